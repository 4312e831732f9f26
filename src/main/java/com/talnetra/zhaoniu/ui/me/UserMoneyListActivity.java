/*
 * Shows a paged, searchable list of user balances from the server, with pull-to-refresh and
 * load-more. init sets up the refresh layout and the RecyclerView, and building the list also
 * requests the first page. A search tap, a refresh or a load-more first resets or advances pageNum
 * and isLoadMore, then calls getBalanceList. That call's callbacks replace or extend the shared
 * datas list that the adapter draws. isLoadMore must be set before each request, because both
 * callbacks read it to decide whether to clear the list and which indicator to finish.
 */
package com.talnetra.zhaoniu.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.BalanceInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserMoneyListActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    /**
     * Closes the screen when the back area is tapped.
     */
    @OnClick(R.id.ll_back)
    void close(){
        finish();
    }

    /**
     * Zero-based page index sent as PageIndex. Refresh and search reset it to 0, and each
     * load-more adds one.
     */
    private int pageNum=0;
    /**
     * Sent as PageSize, and also the threshold that decides whether another page is offered.
     */
    private int pageSize=20;

    /**
     * Adapter that renders datas and is notified after each response.
     */
    private SimpleAdapter<BalanceInfo> simpleAdapter;
    /**
     * The same list instance is given to the adapter, so it is only changed in place with clear
     * and addAll. Reassigning it would leave the adapter drawing a stale list.
     */
    private List<BalanceInfo> datas = new ArrayList<>();
    /**
     * True while the latest request is a load-more; the callbacks then append rows instead of
     * replacing them.
     */
    private boolean isLoadMore;
    /**
     * Last submitted search text, starting as "" from init. Refresh and load-more reuse it, so
     * paging stays within the same filter.
     */
    private String searchStr;

    @BindView(R.id.et_search)
    EditText et_search;

    @OnClick(R.id.tv_search)
    void search(){
        // Rapid repeat taps are dropped so one search sends one request.
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        pageNum=0;
        isLoadMore=false;
        // Saved for later refresh and load-more calls. Text edited afterwards has no effect until
        // search is tapped again.
        searchStr=et_search.getText().toString();
        if(TextUtils.isEmpty(searchStr)){
            getBalanceList("");
        }else {
            getBalanceList(searchStr);
        }
    }


    @Override
    public void init(final Bundle savedInstanceState) {
        // Clears the filter before the list is built, because building the list issues the first,
        // unfiltered request.
        toolbar_title.setText("用户余额");
        searchStr="";
        initSmartLayoutListener();
        initRecyclerView();
    }




    private void initSmartLayoutListener() {

        // This activity receives onRefresh and onLoadMore. The header and footer supply the
        // indicators that getBalanceList's callbacks finish.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setRefreshHeader(new ClassicsHeader(this));
        smtRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    public void initRecyclerView() {
        //初始化纵向的列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Each row shows the account, the nickname (or a placeholder when empty) and three
        // balances formatted by getTwoDecimal.
        simpleAdapter = new SimpleAdapter<BalanceInfo>(R.layout.adapter_user_balance_item, datas) {

            @Override
            public void convert(ViewHolder viewHolder, final BalanceInfo item, int position) {

                // Skips binding for a position past the current list size.
                if (datas.size()>position){
                    final TextView tv_name=viewHolder.getView(R.id.tv_name);
                    final TextView tv_account=viewHolder.getView(R.id.tv_account);
                    final TextView tv_balance=viewHolder.getView(R.id.tv_balance);
                    tv_account.setText("账户号："+item.account);
                    tv_name.setText("昵称："+(TextUtils.isEmpty(item.nickName)?"暂无":item.nickName));
                    tv_balance.setText("取现余额："+ CheckTextUtil.getTwoDecimal(item.deposit)+"    消费余额："+CheckTextUtil.getTwoDecimal(item.frozen)+"    投资余额："+CheckTextUtil.getTwoDecimal(item.investment));
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);
        // First load is page 0 with no filter; isLoadMore is still false, so the result replaces
        // the list.
        getBalanceList("");




    }



    /**
     * Sends the stored user id (0 if absent), pageNum, pageSize and the search account to
     * getUserBalance. pageNum and pageSize are read when doInBackground runs, so they must already
     * be set.
     */
    private void getBalanceList(final String searchAccount){
        execute(new ActivityTask<List<BalanceInfo>>() {
            @Override
            public Observable<Result<List<BalanceInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("UserId",SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("PageIndex", pageNum);
                params.put("PageSize",pageSize);
                params.put("SearchAccount",searchAccount);
                return api.getUserBalance(params);
            }

            @Override
            public void postResult(Result<List<BalanceInfo>> result) {
                // Refresh and search drop the old rows even when the new response is empty, so an
                // empty result ends in the no-data view.
                if(!isLoadMore){
                    datas.clear();
                }
                if (result.success() && result.data!=null&& result.data.size()>0){
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page is taken as the last. With pageSize 20, 13 rows disable
                    // load-more. Exactly 20 rows leave it on; if no rows remain, the next
                    // load-more comes back empty and turns it off.
                    if (result.data.size() < pageSize){
                        smtRefresh.setEnableLoadMore(false);
                    }else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                    datas.addAll(result.data);
                    simpleAdapter.notifyDataSetChanged();
                }else{
                    // A failed or empty response stops offering load-more. On a load-more the
                    // earlier rows stay, since clear was skipped.
                    smtRefresh.setEnableLoadMore(false);
                }

                simpleAdapter.notifyDataSetChanged();
                // Decided from the whole list rather than this page, so an empty later page still
                // shows earlier rows.
                if (datas.size() >0){
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Finishes the indicator that matches the request kind; the other would keep
                // spinning.
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // On error the list is left unchanged; only visibility and the indicator are
                // updated, and a failed load-more steps pageNum back so the next one asks again.
                if (datas.size() >0){
                    no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                if (isLoadMore) {
                    pageNum--;
                    smtRefresh.finishLoadMore();
                } else {
                    smtRefresh.finishRefresh();
                }

            }
        });
    }


    /**
     * 1：刷新，2：加载更多
     **/
    public void refreshOrLoadMoreData(int type) {
        // Type 1 restarts at page 0; any other value moves one page on. For example, after pages 0
        // and 1, a load-more asks for page 2.
        if (type == 1) {//刷新
            pageNum=0;
            isLoadMore=false;
        } else {//加载更多
            pageNum++;
            isLoadMore=true;
        }

        // The stored filter is reused, so a load-more continues the current search.
        if (TextUtils.isEmpty(searchStr)){
            getBalanceList("");
        }else {
            getBalanceList(searchStr);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_money_list;
    }



}
