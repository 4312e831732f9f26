/*
 * Searches products by keyword with paged pull-to-refresh, and keeps a local search history. The
 * search button, a history tag or a refresh starts at page 0, while load-more advances pageNum.
 * getSearchInfo then sends the keyword, member flag, page, size, optional type and InShopMall. A
 * non-empty page is saved to history and fills or extends datas; an empty or failed first page
 * hides the list and shows the history tags. History is stored as LitePal HistoryInfo rows,
 * deduplicated by name, capped at ten and shown newest first.
 */
package com.talnetra.zhaoniu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.model.litepal.HistoryInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;
import com.talnetra.zhaoniu.widget.FlowLayout;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class SearchActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerView_content;
    @BindView(R.id.recyclerView_history)
    RecyclerView recyclerView_history;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;


    /**
     * Backing list of simpleAdapter. It is mutated in place and never reassigned, since the
     * adapter holds this same instance.
     */
    private List<ProductInfo> datas = new ArrayList<>();
    private SimpleAdapter<ProductInfo> simpleAdapter;
    /**
     * Zero-based index sent as PageIndex. Refresh resets it to 0, load-more increments it before
     * the request, and a failed load-more steps it back.
     */
    private int pageNum = 0;
    /**
     * A page shorter than this disables load-more, because it marks the last page.
     */
    private int pageSize = 20;
    /**
     * Decides whether postResult appends or replaces, and which finish call ends the layout's
     * animation.
     */
    private boolean isLoadMore;
    /**
     * Sent as TypeId only when positive. It is -1 before init or when the extra is missing, and 0
     * when the bundle lacks the key.
     */
    private int typeId = -1;
    /**
     * The value 1 routes item taps to GProductDetailsActivity. Any positive value filters results
     * by name, and the value is always sent as InShopMall.
     */
    private int InShopMall;

    /**
     * History rows in display order, newest first once findAllLitePal has reversed them.
     */
    private List<HistoryInfo> data_history = new ArrayList<>();

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.to_search)
    void toSearch(){
        // refreshOrLoadMoreData repeats this empty check, since it also serves refresh and history
        // taps.
        String searchStr = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showToast("请输入搜索内容");
            return;
        }
        // A new search starts again from the first page and replaces the list.
        refreshOrLoadMoreData(1);
    }

    @OnClick(R.id.to_delete_history)
    void toDeleteHistory(){
        deleteAllLitePal();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, and lets productBottom close this screen.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        try {
            // A missing "bundle" extra makes getInt throw on null. The exception is caught,
            // leaving typeId at -1 and InShopMall at 0.
            Bundle bundle = intent.getBundleExtra("bundle");
            InShopMall = bundle.getInt("InShopMall",0);
            typeId = bundle.getInt("typeId",0);
        }catch (Exception e){

        }

        // History tags are shown before any search so that a previous keyword can be picked.
        findAllLitePal();

        initListener();

        initRecycler();
    }

    public void addTextToFlow( ) {
        //动态new TextVIew ，并且设置相关属性
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every tag. Margins and padding are raw pixel
        // values, while setTextSize(12) is in sp.
        layoutParams.setMargins(10, 5, 10, 5);

        if (flow != null) {
            // Clearing first lets each history reload rebuild the tags without duplicating them.
            flow.removeAllViews();//移除所有
        }

        for (int i = 0; i < data_history.size(); i++) {
            TextView tv = new TextView(this);
            tv.setPadding(20, 8, 20, 8);
            tv.setText(data_history.get(i).getName());
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.search_history_bg_shape);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(ContextCompat.getColor(this, R.color.text_color1));
            tv.setTextSize(12);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckTextUtil.isFastDoubleClick()) return;
                    // The tag's text goes into the search box because refreshOrLoadMoreData reads
                    // the keyword from et_search.
                    et_search.setText(tv.getText().toString());
                    refreshOrLoadMoreData(1);
                }
            });
            //添加到布局当中
            flow.addView(tv, layoutParams);
        }
    }

    private void initListener() {
        // This activity handles both gestures, through onRefresh and onLoadMore.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setRefreshHeader(new ClassicsHeader(this));
        smtRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView_content.setLayoutManager(layoutManager);
        simpleAdapter = new SimpleAdapter<ProductInfo>(R.layout.adapter_shop_details_item, datas) {
            @Override
            public void convert(ViewHolder holder, final ProductInfo itemData, int dataPosition) {
                // Binds only positions that exist in datas. A position at or past its size leaves
                // the row as it was.
                if (datas.size() > dataPosition) {
                    ImageView image = holder.getView(R.id.iv_detail_img);
                    TextView shopsName = holder.getView(R.id.tv_name);
                    TextView shopsPrice = holder.getView(R.id.price);
                    TextView shopsPriceOriginal = holder.getView(R.id.shop_price);
                    TextView detail = holder.getView(R.id.tv_detail);

                    if (!TextUtils.isEmpty(itemData.getHeadImagePath()))
                        Glide.with(SearchActivity.this).load(AppConfig.HOST_IMG_HEAD + itemData.getHeadImagePath())
                                .into(image);

                    // A null subname or name counts as empty; for example, a null subname and name
                    // "B" show "B".
                    shopsName.setText((itemData.getSubname() == null ? "" : itemData.getSubname())
                            + (itemData.getName() != null ? itemData.getName() : ""));

                    shopsPrice.setText("¥" + itemData.getSellPrice());
                    shopsPriceOriginal.setText("¥" + itemData.getShopPrice());

                    detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // InShopMall 1 opens GProductDetailsActivity; otherwise WAYTYPE 1
                            // opens ProductDetailsActivity and any other value opens the member
                            // details screen, as the shop screens do.
                            Intent intent = InShopMall==1?new Intent(SearchActivity.this, GProductDetailsActivity.class):
                                    SPUtils.get().getInt(AppConfig.WAYTYPE, 0) != 1 ?
                                    new Intent(SearchActivity.this, ProductDetailsMemberActivity.class) :
                                    new Intent(SearchActivity.this, ProductDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // Matches what ProductDetailsMemberActivity.init reads: typeId, Id and
                            // shopName in a nested "bundle".
                            bundle.putInt("typeId", itemData.getTypeId());
                            bundle.putInt("Id", itemData.getId());
                            bundle.putString("shopName", itemData.getName());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView_content.setAdapter(simpleAdapter);
    }

    private void getSearchInfo(final String KeyWord) {
        execute(new NewBaseActivity.ActivityTask<List<ProductInfo>>() {
            @Override
            public Observable<Result<List<ProductInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                params.put("KeyWord", KeyWord);
                // IsMember is 1 unless the stored WAYTYPE is 1. This is the same test that picks
                // the member detail screen on an item tap.
                params.put("IsMember", SPUtils.get().getInt(AppConfig.WAYTYPE, 0) != 1 ? 1 : 0);
                params.put("PageIndex", pageNum);
                params.put("PageSize", pageSize);
                if(typeId>0) params.put("TypeId", typeId);
                params.put("InShopMall", InShopMall);
                return api.getSearchProducts(params);
            }

            @Override
            public void postResult(Result<List<ProductInfo>> result) {
                LogS.i("==- post " + result.success());
                // Only a successful, non-empty page counts as a hit, and only then is the keyword
                // saved to history.
                if (result.success() && result.data != null && result.data.size() > 0) {

                    addToLitePal(KeyWord);

                    smtRefresh.setVisibility(View.VISIBLE);

                    rl_history.setVisibility(View.GONE);

                    // A refresh replaces the list, while a load-more appends to it.
                    if (!isLoadMore) datas.clear();

                    // With pageSize 20, a page of 12 turns load-more off, and a page of exactly 20
                    // keeps it on. In that case the end is found only by a following empty page.
                    if (result.data.size() < pageSize) smtRefresh.setEnableLoadMore(false);
                    else smtRefresh.setEnableLoadMore(true);

                    // Shop-mall searches keep only items whose name contains "挂耳", so a full page
                    // can show fewer rows, or none; an item with no name is left out.
                    if(InShopMall>0){ //只保留名称含挂耳的产品

                        for (int i=0;i<result.data.size();i++){
                            if(result.data.get(i).getName() != null && result.data.get(i).getName().contains("挂耳"))
                            datas.add(result.data.get(i));
                        }

                    }else datas.addAll(result.data);

                    simpleAdapter.notifyDataSetChanged();
                } else if (isLoadMore) {
                    // An empty next page only ends paging; the results loaded so far stay.
                    smtRefresh.setEnableLoadMore(false);
                } else {
                    // A first page with no items: the toast, the hidden list and the history tags
                    // take its place.
                    ToastUtils.showToast("暂无该产品");
                    smtRefresh.setVisibility(View.GONE);
                    findAllLitePal();
                    smtRefresh.setEnableLoadMore(false);
                }

                LogS.i("==- post  isLoadMore" + isLoadMore);
                // Exactly one finish call runs per request, so the header or footer animation
                // always stops.
                if (isLoadMore) smtRefresh.finishLoadMore(true);
                else smtRefresh.finishRefresh();

                // The empty view follows datas, not the response. A shop-mall page whose items
                // were all filtered out therefore still shows no_data.
                if(datas.size()>0){
                    no_data.setVisibility(View.GONE);
                    recyclerView_content.setVisibility(View.VISIBLE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView_content.setVisibility(View.GONE);
                    findAllLitePal();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                if (isLoadMore) {
                    // The failed page is asked for again by the next load-more, below the results
                    // loaded so far, which stay shown.
                    pageNum--;
                } else {
                    // A failed first page hides the list and brings the history back.
                    smtRefresh.setVisibility(View.GONE);
                    findAllLitePal();
                }
                LogS.i("==- post  isLoadMore" + isLoadMore);
                if (isLoadMore) smtRefresh.finishLoadMore();
                else smtRefresh.finishRefresh();

                // Same visibility rule as in postResult, so a failed load-more keeps the earlier
                // rows shown.
                if(datas.size()>0){
                    no_data.setVisibility(View.GONE);
                    recyclerView_content.setVisibility(View.VISIBLE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView_content.setVisibility(View.GONE);
                    findAllLitePal();
                }
            }
        });
    }

    /**
     * Type 1 means refresh from the first page; any other value loads the next page.
     */
    public void refreshOrLoadMoreData(int type) {
        if (type == 1) {
            pageNum = 0;
            isLoadMore = false;
        } else {
            // Advanced before the request so that getSearchInfo sends the next page. errorResult
            // steps it back on failure.
            pageNum++;
            isLoadMore = true;
        }

        String searchStr = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showToast("请输入搜索内容");
            // The animation is still finished when the box is empty, so the layout leaves its
            // loading state.
            if (isLoadMore) smtRefresh.finishLoadMore();
            else smtRefresh.finishRefresh();
            return;
        }
        getSearchInfo(searchStr);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Any value other than 1 means load the next page.
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void productBottom(ProductBottomTab productBottomTab) {
        // Any non-null ProductBottomTab closes this screen. ProductDetailsMemberActivity.gotoHome
        // posts one, so going home from a result also closes the search.
        if (productBottomTab != null) {
            finish();
        }
    }

    //查询所有保存的搜索历史
    public void findAllLitePal() {
        // The rows are reversed before display, so the row findAll returns last appears first.
        List<HistoryInfo> historyList = LitePal.findAll(HistoryInfo.class);
        if (historyList != null && historyList.size() > 0) {

            rl_history.setVisibility(View.VISIBLE);
            data_history.clear();
            data_history.addAll(historyList);
            Collections.reverse(data_history);//倒叙
            addTextToFlow();
        } else rl_history.setVisibility(View.GONE);

    }

    //保存数据
    public void addToLitePal(String searchStr) {

        List<HistoryInfo> list = LitePal.where("name = ?", searchStr).find(HistoryInfo.class);//条件查找
        // An existing row with the same name leaves history unchanged, so a repeated keyword keeps
        // its old position.
        if (list != null && list.size() > 0) return;//去重

        List<HistoryInfo> historyList = LitePal.findAll(HistoryInfo.class);//限制条数
        // At ten or more rows, the first row findAll returns is deleted before saving. For
        // example, with ten saved, a new keyword removes the first and history stays at ten.
        if (historyList != null && historyList.size() >= 10)
            LitePal.deleteAll(HistoryInfo.class, "name = ?", historyList.get(0).getName());

        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.setName(searchStr);
        historyInfo.save();// 保存数据

    }

    //清除所有保存的搜索历史
    public void deleteAllLitePal() {
        int deleteResult = LitePal.deleteAll(HistoryInfo.class, "");
        // deleteAll returns the number of rows removed. Only when some were removed are the
        // in-memory list cleared and the block hidden.
        if (deleteResult > 0) {
            data_history.clear();
            rl_history.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
