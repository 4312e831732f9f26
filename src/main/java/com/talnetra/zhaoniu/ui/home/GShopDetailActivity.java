/*
 * Shows one shop's product page: the shop image, a horizontal row of product sub-types and a
 * two-column grid of products, paged by pull-to-refresh and load-more. Loading runs as a chain:
 * init reads the shop id from the intent bundle, getShopInfo fetches the shop, its success calls
 * getProductType, and that call, once it has sub-types, selects the first and calls
 * getProductList. The type row, the all and member buttons, refresh and load-more all go through
 * refreshOrLoadMoreData, which sets pageNum and isLoadMore before getProductList sends
 * curr_typeId, IsMember and the page. getProductList does nothing until the shop has loaded,
 * because it needs the shop's id.
 */
package com.talnetra.zhaoniu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.talnetra.zhaoniu.dialog.NetProgressDialog;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.HomeProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductTitleInfo;
import com.talnetra.zhaoniu.model.bean.ProductType;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself with EventBus in init and unregisters in onDestroy, and serves as its own
 * refresh and load-more listener.
 */
public class GShopDetailActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.iv_shop_image)
    ImageView iv_shop_image;
    @BindView(R.id.recyclerView_top)
    RecyclerView recyclerView_top;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerView_content;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_m)
    ImageView iv_m;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    /**
     * Created once in init; shown for each product request and dismissed by that request's result,
     * its error or the 20 second fallback in hidePayProgress.
     */
    NetProgressDialog netProgressDialog;
    private Activity mActivity;
    private int shopId;
    private int selectType;
    private HomeProductInfo homeProductInfo;
    /**
     * Sent as the IsMember request parameter: the all buttons set 0 and the member-price buttons
     * set 2.
     */
    private int IsMember = 0;
    private List<ProductInfo> datas = new ArrayList<>();
    private SimpleAdapter<ProductInfo> simpleGridAdapter;

    private List<ProductType> productTypes = new ArrayList<>();

    private SimpleAdapter<ProductType> simpleHorizontalAdapter;

    /**
     * Read by the result handlers to decide whether to append or replace rows, and whether to
     * finish a load-more or a refresh.
     */
    private boolean isLoadMore; //是否上拉加载更多
    /**
     * Zero-based page index: a refresh resets it to 0 and each load-more adds 1, so the third
     * request after a refresh asks for page 2.
     */
    private int pageNum = 0;
    /**
     * Also the threshold for paging: a returned page shorter than this means there are no more
     * rows and load-more is switched off.
     */
    private int pageSize = 20;
    /**
     * Stays 0 until the sub-types arrive, then holds the first sub-type's id; a tap on another tab
     * replaces it.
     */
    private int curr_typeId = 0; //当前TypeId
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gshop_detail;
    }

    //关闭页面
    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    //选择全部整体
    @OnClick(R.id.iv_all)
    void selectAllI() {
        // The filter is set before the refresh so that the request below sends the new value.
        IsMember = 0;
        iv_all.setImageResource(R.drawable.icon_select_red);
        iv_m.setImageResource(R.drawable.icon_notselected);
        // 1 means refresh, so the list restarts from page 0 under the new filter.
        refreshOrLoadMoreData(1);
    }

    //选择全部文字
    @OnClick(R.id.tv_all)
    void selectAllT() {
        // Same steps as selectAllI, bound to the text view instead of the icon.
        IsMember = 0;
        iv_all.setImageResource(R.drawable.icon_select_red);
        iv_m.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    //点击会员价图片
    @OnClick(R.id.iv_m)
    void selectMI() {
        // 2 is the value this screen sends for the member-price filter.
        IsMember = 2;
        iv_m.setImageResource(R.drawable.icon_select_red);
        iv_all.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    //点击会员价
    @OnClick(R.id.iv_m)
    void selectMT() {
        IsMember = 2;
        iv_m.setImageResource(R.drawable.icon_select_red);
        iv_all.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    //搜索
    @OnClick(R.id.rl_select)
    void goToSearch() {
        // Returns without opening search when taps come too close together, as CheckTextUtil
        // judges it.
        if (CheckTextUtil.isFastDoubleClick())
            return;
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        // The same InShopMall value of 1 that getProductList sends with every product request.
        bundle.putInt("InShopMall", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered before any request, so productBottom can close this screen at any point until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mActivity = this;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Precondition: the starting intent carries a Bundle under the key bundle; getBundleExtra
        // returns null otherwise and this line throws.
        shopId = bundle.getInt("shopId");
        selectType = bundle.getInt("selectType", 0);
        toolbar_title.setText("朝牛商场");
        netProgressDialog = new NetProgressDialog();
        // The dialog must exist before getProductList runs, because that method shows it.
        netProgressDialog.createLoadingDialog(mActivity);
        initSmartLayoutListener();
        // Both adapters are attached to their still-empty lists here, so later fetches only fill
        // those lists and notify.
        initHorizontalRecyclerView(recyclerView_top);
        initGridView(recyclerView_content);
        isCafeAll = false;
        // Starts the fetch chain; products load only after the shop and then the types have
        // arrived.
        getShopInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed screen, and
        // drops the pending fallback dismissal of the dialog.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe
    public void productBottom(ProductBottomTab productBottomTab) {
        // Any ProductBottomTab event whose message is neither addCart nor buy closes this screen;
        // those two messages leave it open.
        if (productBottomTab != null) {
            if (!productBottomTab.message.equals("addCart") && !productBottomTab.message.equals("buy"))
                finish();
        }
    }

    private void setTopView() {
        // Falls back to the placeholder when the shop has no image path; otherwise the path is
        // appended to the image host prefix.
        if (!TextUtils.isEmpty(homeProductInfo.getImage())) {
            Glide.with(this).load(AppConfig.HOST_IMG_HEAD + homeProductInfo.getImage()).into(iv_shop_image);
        } else {
            iv_shop_image.setImageResource(R.drawable.placeholder_default_img);
        }
    }

    //SmartRefreshLayout 配置
    private void initSmartLayoutListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);
        // Load-more starts on; each product result then switches it on or off from the length of
        // the page it returns.
        smtRefresh.setEnableLoadMore(true);

        smtRefresh.setRefreshHeader(new ClassicsHeader(mActivity));
        smtRefresh.setRefreshFooter(new ClassicsFooter(mActivity));
    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down restarts at page 0, while onLoadMore above moves on to the next page.
        refreshOrLoadMoreData(1);
    }

    public void setIsMember(int IsMember) {
        this.IsMember = IsMember;
    }

    //刷新或加载更多，上面下拉刷新和点击改变的时候都用这方法
    public void refreshOrLoadMoreData(int type) {
        // Any type other than 1 counts as load-more; the callers in this class pass 1 or 2.
        if (type == 1) {  //刷新
            pageNum = 0;
            isLoadMore = false;
        } else {  //加载更多
            pageNum += 1;
            isLoadMore = true;
        }
        getProductList();
    }

    public void initGridView(RecyclerView recyclerView) {
        // Two products per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setHasFixedSize(true);

        // The adapter holds the same datas list the result handlers edit, so they only need
        // notifyDataSetChanged afterwards.
        simpleGridAdapter = new SimpleAdapter<ProductInfo>(R.layout.adapter_shop_detail_grid_item, datas) {

            @Override
            public void convert(ViewHolder holder, final ProductInfo item, final int dataPosition) {
                LinearLayout llAll = holder.getView(R.id.ll_all);
                final ImageView ivDetailImg = holder.getView(R.id.iv_detail_img);
                final TextView tvName = holder.getView(R.id.tv_name); //名称
                TextView price = holder.getView(R.id.price); //销售价
                TextView shopPrice = holder.getView(R.id.shop_price); //市场价shop_price

                // Skips binding when the position lies past the list, leaving the recycled view as
                // it was.
                if (datas.size() > dataPosition) {
                    //item图片
                    if (!TextUtils.isEmpty(item.getHeadImagePath())) {
                        Glide.with(mActivity).load(AppConfig.HOST_IMG_HEAD + item.getHeadImagePath()).into(ivDetailImg);
                    } else {
                        ivDetailImg.setImageResource(R.drawable.placeholder_default_img);
                    }
                    //商品名称
                    if (!TextUtils.isEmpty(item.getName())) {
                        // The subname, if present, is put in front of the name with no separator;
                        // with no name the text view keeps whatever it showed before.
                        tvName.setText((TextUtils.isEmpty(item.getSubname()) ? "" : item.getSubname()) + item.getName());
                    }
                    price.setText("¥" + (IsMember == 1 ? item.getPlatformPrice() : item.getSellPrice()));
                    shopPrice.setText("¥" + item.getShopPrice());

                    llAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到商品详情
                            Intent mIntent = null;
                            // WAYTYPE in preferences picks the detail screen: 1 opens
                            // GProductDetailsActivity, any other value, including a missing one
                            // read as 0, opens ProductDetailsMemberActivity.
                            if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                                mIntent = new Intent(mActivity, GProductDetailsActivity.class);
                            } else {
                                mIntent = new Intent(mActivity, ProductDetailsMemberActivity.class);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("typeId", item.getTypeId());
                            bundle.putInt("Id", item.getId()); //productinfo的ID
                            // homeProductInfo is set by now, since products are only requested
                            // after the shop has loaded.
                            bundle.putString("shopName", homeProductInfo.getName());
                            mIntent.putExtra("bundle", bundle);
                            startActivity(mIntent);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(simpleGridAdapter);
    }

    public void initHorizontalRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        simpleHorizontalAdapter = new SimpleAdapter<ProductType>(R.layout.adapter_shop_detail_horizontal_item, productTypes) {

            @Override
            public void convert(ViewHolder holder, final ProductType item, final int dataPosition) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                if (productTypes.size() > 0) {
                    tvTitle.setText(item.name);
                    // The selected tab gets the down background and every other tab the up one.
                    if (item.isSelect) {
                        tvTitle.setBackgroundResource(R.drawable.shape_shop_title_down);
                    } else {
                        tvTitle.setBackgroundResource(R.drawable.shape_shop_title_up);
                    }

                    tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the tab already shown does nothing; otherwise its id
                            // becomes curr_typeId, only this position stays marked and the grid
                            // refreshes from page 0 under that type.
                            if (!(productTypes.get(dataPosition).id == curr_typeId)) {
                                curr_typeId = productTypes.get(dataPosition).id;
                                for (int i = 0; i < productTypes.size(); i++) {
                                    if (i == dataPosition) {
                                        productTypes.get(i).isSelect = true;
                                    } else {
                                        productTypes.get(i).isSelect = false;
                                    }
                                }
                                // Redraws the whole row so that the previously selected tab loses
                                // its highlight.
                                notifyDataSetChanged();
                                refreshOrLoadMoreData(1);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(simpleHorizontalAdapter);
    }

    private boolean isCafeAll;

    //获取商家信息
    private void getShopInfo() {
        // Failures are ignored, so if the shop fails to load the type row and the product grid
        // stay empty.
        execute(new ActivityTask<HomeProductInfo>() {
            @Override
            public Observable<Result<HomeProductInfo>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getFirms(shopId);
            }

            @Override
            public void postResult(Result<HomeProductInfo> result) {
                // Only a successful result carrying data moves the chain on to the product types.
                if (result.success() && result.data != null) {
                    homeProductInfo = result.data;
                    setTopView(); //显示商家头部信息
                    getProductType();
                }
            }

            @Override
            public void errorResult(int code, String message) {
            }
        });
    }

    //获取商品类型
    private void getProductType() {
        execute(new ActivityTask<List<ProductTitleInfo>>() {
            @Override
            public Observable<Result<List<ProductTitleInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getProductType();
            }

            @Override
            public void postResult(Result<List<ProductTitleInfo>> result) {
                if (result.success() && result.data != null && result.data.size() > 0) {
                    productTypes.clear();
                    for (int i = 0; i < result.data.size(); i++) {
                        // Only the top-level type with id 1 is used; its sub-types become the
                        // tabs, the first one marked selected. For example, types 1 with sub-types
                        // 5 and 6, and 2 with sub-type 7, give tabs 5 and 6, with 5 selected.
                        if (result.data.get(i).getId() == 1) {
                            if (result.data.get(i).getSubTypes() != null && result.data.get(i).getSubTypes().size() > 0) {
                                for (int j = 0; j < result.data.get(i).getSubTypes().size(); j++) {
                                    ProductType productType = new ProductType();
                                    productType.name = result.data.get(i).getSubTypes().get(j).getName();
                                    productType.id = result.data.get(i).getSubTypes().get(j).getId();
                                    productType.parentId = result.data.get(i).getSubTypes().get(j).getParentId();
                                    if (j == 0) {
                                        productType.isSelect = true;
                                    } else {
                                        productType.isSelect = false;
                                    }
                                    productTypes.add(productType);
                                }
                            }
                        }
                    }
                    // With no sub-types found, curr_typeId keeps its old value and no product
                    // request is made.
                    if (productTypes.size() > 0) {
                        simpleHorizontalAdapter.notifyDataSetChanged();
                        curr_typeId = productTypes.get(0).id;
                        // The first product request uses the first tab, with pageNum and
                        // isLoadMore still at their starting values of 0 and false.
                        getProductList();
                    }
                }
            }

            @Override
            public void errorResult(int code, String message) {
            }
        });
    }

    //获取商品列表
    private void getProductList() {
        // Returns before the dialog is shown when the shop has not loaded yet, so an early tap or
        // pull sends no request.
        if (homeProductInfo == null) {
            return;
        }
        netProgressDialog.show();
        execute(new ActivityTask<List<ProductInfo>>() {
            @Override
            public Observable<Result<List<ProductInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                // FirmId comes from the loaded shop record, not from the shopId read out of the
                // intent.
                params.put("FirmId", homeProductInfo.getId());
                params.put("TypeId", curr_typeId);
                params.put("InShopMall", 1);
                params.put("IsMember", IsMember);
                params.put("PageIndex", pageNum);
                params.put("PageSize", pageSize);
                return api.getFirmProducts(params);
            }

            @Override
            public void postResult(Result<List<ProductInfo>> result) {
                netProgressDialog.dismiss();
                // On refresh the old rows are dropped even if the request then fails to return
                // data; the list and the empty view then show that.
                if (!isLoadMore)
                    datas.clear();
                if (result.success() && result.data != null) {
                    // On load-more the new page is appended after the rows already shown; on
                    // refresh it fills the list that was just cleared.
                    datas.addAll(result.data);
                    // Switched off here and set again below from the length of the returned page.
                    smtRefresh.setEnableLoadMore(false);
                    if (datas.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    if (isLoadMore)
                        smtRefresh.finishLoadMore(true);
                    else
                        smtRefresh.finishRefresh();
                    simpleGridAdapter.notifyDataSetChanged();
                    // A short page ends paging: with pageSize 20, a page of 12 rows turns
                    // load-more off and a page of 20 keeps it on, so the next pull asks for the
                    // following page.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);
                    } else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                } else {
                    // A refresh that brings no rows has dropped the old ones all the same.
                    no_data.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                    simpleGridAdapter.notifyDataSetChanged();
                    // finishLoadMore(false) tells the footer that the load did not succeed.
                    if (isLoadMore)
                        smtRefresh.finishLoadMore(false);
                    else
                        smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                netProgressDialog.dismiss();
                // On error the rows already shown stay, and the empty view appears only if there
                // are none. A failed load-more gives its page back, to be asked again.
                if (datas.size() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                if (isLoadMore) {
                    pageNum -= 1;
                    smtRefresh.finishLoadMore();
                } else
                    smtRefresh.finishRefresh();
            }
        });
        // Schedules a fallback dismissal 20 seconds after the request is started, whatever the
        // request's outcome.
        hidePayProgress();
    }

    /**
     * Created as the activity is constructed on the main thread, so posted work runs there;
     * onDestroy removes anything still pending.
     */
    Handler mHandler = new Handler();

    //关闭Progress
    public void hidePayProgress() {
        // The 20000 ms delay counts from the call in getProductList, not from the end of the
        // request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                netProgressDialog.dismiss();
                netProgressDialog.dismiss();
            }
        }, 20000);
    }

}
