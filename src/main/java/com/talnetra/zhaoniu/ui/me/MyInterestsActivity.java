/*
 * Builds a tabbed list of interests orders. init creates one InterestsFragment per entry of
 * tabStatus, gives the fragments and tabTitles to the pager adapter, and links the tab bar to the
 * pager. The activity listens on EventBus for UpdateInterests and calls refreshOrLoadMoreData(1)
 * on each fragment whose view exists. It registers in init and unregisters in onDestroy.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.model.evenbusbean.UpdateInterests;
import com.talnetra.zhaoniu.ui.adapter.OrderDetailsViewPageAdapter;
import com.talnetra.zhaoniu.ui.me.fragment.InterestsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的权益：每个页签一个 InterestsFragment。
 * InterestsFragment 请求的订单状态 = 参数 + 2（2已投资 3待结算 4已结算 5已流拍）。
 */
public class MyInterestsActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;

    /**
     * Subclass constructors reassign these three, and their constructors run before init.
     * tabTitles and tabStatus are paired by index, so they need the same length and order.
     */
    String title = "我的权益";
    String[] tabTitles = {"已投资", "待结算", "已流拍"};
    int[] tabStatus = {0, 1, 3};
    /**
     * Filled once in init. Every entry is an InterestsFragment, which the cast in updateInterests
     * relies on.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_interests;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. Without that, EventBus would keep holding and
        // calling this activity after it is destroyed.
        EventBus.getDefault().register(this);
        toolbar_title.setText(title);
        for (int i = 0; i < tabStatus.length; i++) {
            fragmentList.add(InterestsFragment.newInstance(tabStatus[i]));
        }
        viewPage.setAdapter(new OrderDetailsViewPageAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
        tab_layout.setupWithViewPager(viewPage);
    }

    //买断价、商品价格修改后刷新列表
    @Subscribe
    public void updateInterests(UpdateInterests updateInterests) {
        for (int i = 0; i < fragmentList.size(); i++) {
            // A fragment whose view is not created yet, or is already destroyed, returns null here
            // and is skipped.
            if (fragmentList.get(i).getView() != null) {
                ((InterestsFragment) fragmentList.get(i)).refreshOrLoadMoreData(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
