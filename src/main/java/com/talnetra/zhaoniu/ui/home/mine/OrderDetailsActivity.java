/*
 * Hosts the order list screen: a tabbed pager whose tab titles come from a string array, with one
 * list fragment per title. init registers with the event bus, wires the toolbar back button, then
 * builds the fragments and binds the pager and tabs; onDestroy unregisters. Two bus events drive
 * it from outside: an order change makes the tabs reload their first page, and a bottom-tab
 * selection closes the screen.
 */
package com.talnetra.zhaoniu.ui.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.ApiConstant;
import com.talnetra.zhaoniu.model.evenbusbean.OrderChange;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.ui.adapter.OrderDetailsViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 *
 * 订单列表
 * */
@Route(path = ApiConstant.RoutePath.ORDER_DETAILS_ACTIVITY)
public class OrderDetailsActivity extends NewBaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Filled only by initData; toOrderChange reads it by index, so its order must match the tab
     * titles.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered first so events posted while the screen exists reach the subscribers below;
        // unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        initToolBarView();
        // Must run before initData, which uses viewPager and tabLayout.
        initViews();
        initData();
    }

    private void initToolBarView() {
        RelativeLayout layout_toolbar = findViewById(R.id.layout_toolbar);
        LinearLayout ll_back = layout_toolbar.findViewById(R.id.ll_back);
        TextView toolbar_title = layout_toolbar.findViewById(R.id.toolbar_title);
        ll_back.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.order_details_title));
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPage);
    }

    private void initData() {
        // Cleared so a repeated call does not stack a second set of fragments.
        fragmentList.clear();
        String[] stringArray = getResources().getStringArray(R.array.tab_order_list);
        for (int i = 0; i < stringArray.length; i++) {
            // The last tab gets the evaluation fragment and every other tab a plain order list;
            // with four titles that makes indices 0 to 2 OrderListFragment and index 3
            // OrderListEvaluationFragment. Each fragment receives its tab index as its status
            // argument.
            if (i == stringArray.length - 1) {
                fragmentList.add(OrderListEvaluationFragment.newInstance(i));
            } else {
                fragmentList.add(OrderListFragment.newInstance(i));
            }
        }

        OrderDetailsViewPageAdapter viewPagerAdapter = new OrderDetailsViewPageAdapter(getSupportFragmentManager(), fragmentList, stringArray);
        viewPager.setAdapter(viewPagerAdapter);
        // Tab labels come from the adapter's page titles, which are built from the same string
        // array.
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            onFinish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onFinish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onFinish() {
        finish();
    }

    /**
     * On any order change, all four tabs reload from their first page (type 1).
     */
    @Subscribe
    public void toOrderChange(OrderChange orderChange) {
        if (null != orderChange) {
            // Acts only once at least four fragments exist; the casts below rely on the
            // type-by-index layout initData produces for four titles. A fragment whose view is not
            // built yet resets its paging but sends no request.
            if (fragmentList.size() > 3) {
                if (fragmentList.get(0) != null) {
                    ((OrderListFragment) (fragmentList.get(0))).refreshOrLoadMoreData(1);
                }
                if (fragmentList.get(1) != null) {
                    ((OrderListFragment) (fragmentList.get(1))).refreshOrLoadMoreData(1);
                }
                if (fragmentList.get(2) != null) {
                    ((OrderListFragment) (fragmentList.get(2))).refreshOrLoadMoreData(1);
                }
                if (fragmentList.get(3) != null) {
                    ((OrderListEvaluationFragment) (fragmentList.get(3))).refreshOrLoadMoreData(1);
                }
            }
        }
    }

    //底部选择
    @Subscribe
    public void productBottom(ProductBottomTab productBottomTab) {
        if (null != productBottomTab) {
            // Any bottom-tab event closes this screen, whatever tab it names.
            finish();
        }
    }
}
