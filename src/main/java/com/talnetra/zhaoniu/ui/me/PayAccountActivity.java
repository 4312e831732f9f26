/*
 * Lists the current user's Alipay payment accounts from the server and either lets the user open
 * an editor for each one, or, when started with type 2, lets a tap on a row pick that account. The
 * start-up order in init is fixed: read the page type from the "bundle" extra, register on
 * EventBus, disable paging, attach the adapter, then fetch the list. The fetched rows go into
 * accountInfos, the one list the adapter also reads. An AccountChange event with code 1 triggers a
 * full refetch. A pick is reported as an AccountChange with code 2, and the screen then finishes.
 */
package com.talnetra.zhaoniu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AccountInfo;
import com.talnetra.zhaoniu.model.evenbusbean.AccountChange;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayAccountActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    private SimpleAdapter<AccountInfo> simpleAdapter;
    /**
     * This exact list instance is handed to the adapter, so it must be changed in place (clear and
     * addAll); assigning a new list would leave the adapter drawing the old one.
     */
    private List<AccountInfo> accountInfos = new ArrayList<>();
    /**
     * Read once in init from the "type" key of the "bundle" extra, defaulting to 0; only the value
     * 2 changes how rows behave.
     */
    private int page_type;

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.ll_add_pay)
    void addPayAccount() {
        // Opens the editor with type 1 and no item; this screen reloads its list when an
        // AccountChange with code 1 arrives.
        Intent intent = new Intent(this, AddPayAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("帐号管理");
        // Registered before the first fetch so events posted while the screen is alive reach
        // toAccountChange; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        page_type = bundle.getInt("type", 0); //2.商家选择支付宝帐号的列表

        initListener();
        initRecycler();
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both switched off, so the whole list comes from a
        // single request with no paging.
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        simpleAdapter = new SimpleAdapter<AccountInfo>(R.layout.adapter_accout_content_item, accountInfos) {
            @Override
            public void convert(ViewHolder holder, AccountInfo item, int dataPosition) {
                // Skips binding when the adapter asks for a position that the backing list no
                // longer holds.
                if (accountInfos.size() > dataPosition) {
                    ImageView imageView = holder.getView(R.id.iv_select);
                    TextView tv_edit = holder.getView(R.id.tv_edit);
                    TextView tv_name = holder.getView(R.id.tv_name);
                    TextView tv_account = holder.getView(R.id.tv_account);
                    LinearLayout ll_content = holder.getView(R.id.ll_content);

                    // A default account (isDefault == 1) shows the red tick; other rows hide the
                    // icon with INVISIBLE rather than GONE, so the icon keeps its space in the
                    // row.
                    imageView.setImageResource(item.getIsDefault() == 1 ? R.drawable.icon_select_red : R.drawable.icon_notselected);
                    if (item.getIsDefault() == 1) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(item.getRealName())) {
                        tv_name.setText("用户名：" + item.getRealName());
                    } else {
                        tv_name.setText("");
                    }
                    if (!TextUtils.isEmpty(item.getPaymentAccount())) {
                        tv_account.setText("帐号：" + item.getPaymentAccount());
                    } else {
                        tv_account.setText("");
                    }
                    // In selection mode the edit button is hidden and a row tap posts
                    // AccountChange(2, account) and closes the screen; this screen's own
                    // subscriber ignores code 2.
                    if (page_type == 2) { //如果是商家选择pay 帐号，就改变界面
                        tv_edit.setVisibility(View.GONE);
                        ll_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new AccountChange(2, item.getPaymentAccount()));
                                finish();
                            }
                        });
                    }

                    tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the same editor as the add button, but with type 2 and the
                            // row's AccountInfo passed as a Serializable under "item".
                            Intent intent = new Intent(PayAccountActivity.this, AddPayAccountActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item", item);
                            bundle.putInt("type", 2);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);
        // The first fetch runs only after the adapter is attached, so notifyDataSetChanged in
        // postResult has an adapter to refresh.
        getMyPayList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getMyPayList() {
        execute(new ActivityTask<List<AccountInfo>>() {
            @Override
            public Observable<Result<List<AccountInfo>>> doInBackground(Map<String, Object> actionParams, ApiService apiService) {
                // Uses the stored USERID, or 0 if none is saved, and always asks for the "alipay"
                // kind.
                return apiService.getUserPay(SPUtils.get().getInt(AppConfig.USERID, 0), "alipay");
            }

            @Override
            public void postResult(Result<List<AccountInfo>> result) {
                // Success with non-null data replaces the rows and hides the placeholder; an empty
                // list still counts, so data = [] leaves zero rows and no placeholder.
                if (result.success() && result.data != null) {
                    no_data.setVisibility(View.GONE);
                    accountInfos.clear();
                    accountInfos.addAll(result.data);

                    simpleAdapter.notifyDataSetChanged();
                } else {
                    // Failure or null data shows the placeholder over whatever rows were already
                    // loaded; the list itself is left untouched.
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                // A request error is handled the same way as an unsuccessful result.
                no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    @Subscribe
    public void toAccountChange(AccountChange accountChange) {
        // Null events and every code other than 1 are ignored; code 1 reloads the whole list from
        // the server.
        if (accountChange != null) {
            if (accountChange.code == 1) {
                getMyPayList();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_account;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
