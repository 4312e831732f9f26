/*
 * Shows one shop's header and its products in a paged, pull-to-refresh list. The list is filtered
 * by a left-hand category column and, when the buying-mode row is shown, by an all/member toggle.
 * init reads the shop id and mode from the launching bundle, then getShopInfo loads the shop. Only
 * when that succeeds does getProductType build the categories, select the first one and request
 * the first page, so every product request depends on homeProductInfo. Category taps, mode taps
 * and pulls go through refreshOrLoadMoreData, which sets the shared pageNum and isLoadMore before
 * getProductList sends curr_typeId and IsMember. An EventBus subscription closes the screen on
 * bottom-bar events other than adding to cart or buying.
 */
package com.talnetra.zhaoniu.ui.home;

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
import com.talnetra.zhaoniu.model.bean.HomeProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductTitleInfo;
import com.talnetra.zhaoniu.model.bean.ProductType;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.fragment.ShopDetailFragment;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopDetailsMemberActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.toolbar_back_text)
    TextView toolbar_back_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    //店铺信息
    @BindView(R.id.tv_detail_shop_name)
    TextView tv_detail_shop_name;
    @BindView(R.id.tv_detail_shop_address)
    TextView tv_detail_shop_address;
    @BindView(R.id.tv_detail_business_time)
    TextView tv_detail_business_time;
    @BindView(R.id.iv_shop_image)
    ImageView iv_shop_image;

    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    RelativeLayout no_data;// 没有数据时显示
    @BindView(R.id.type_name)
    TextView type_name;
    //商品分类
    @BindView(R.id.recyclerView_type)
    RecyclerView recyclerView_type;

    /**
     * Shop returned by getShopInfo; null until that call succeeds. refreshOrLoadMoreData,
     * getProductList and the product-detail launch all read it.
     */
    private HomeProductInfo homeProductInfo;

    private SimpleAdapter<ProductInfo> simpleAdapter;
    /**
     * Read from the launching bundle's "shopId", and getInt gives 0 when it is absent. It is used
     * only to ask for the shop; product requests send the id of the returned shop instead.
     */
    private int shopId;
    /**
     * Any value other than 1 hides the mode row and fixes IsMember at 1. It also decides whether
     * getProductType adds ShopDetailFragment.
     */
    private int selectType;//0:进入的时候隐藏选择购买板块；1：展示选择购买方式
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_m)
    ImageView iv_m;
    private boolean isSelectAll = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_details_member;
    }

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.rl_select)
    void goToSearch() {
        if (CheckTextUtil.isFastDoubleClick()) {
            return;
        }
        // The search screen gets InShopMall 0 and the category id selected now, which is 1 until
        // categories have loaded.
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("InShopMall", 0);
        bundle.putInt("typeId", curr_typeId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Switches to the all-products mode (IsMember 0), swaps the two check icons and reloads from
     * page 0. Tapping tv_all does the same through selectAllT.
     */
    @OnClick(R.id.iv_all)
    void selectAllI() {
        isSelectAll = true;
        IsMember = 0;
        iv_all.setImageResource(R.drawable.icon_select_red);
        iv_m.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    @OnClick(R.id.tv_all)
    void selectAllT() {
        isSelectAll = true;
        IsMember = 0;
        iv_all.setImageResource(R.drawable.icon_select_red);
        iv_m.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    /**
     * Member mode sends IsMember 2. Like mode 0, it shows each row's sell price, since only mode 1
     * shows the platform price.
     */
    @OnClick(R.id.iv_m)
    void selectMI() {
        isSelectAll = false;
        IsMember = 2;
        iv_m.setImageResource(R.drawable.icon_select_red);
        iv_all.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    /**
     * Same steps as selectMI, bound to the same view id.
     */
    @OnClick(R.id.iv_m)
    void selectMT() {
        isSelectAll = false;
        IsMember = 2;
        iv_m.setImageResource(R.drawable.icon_select_red);
        iv_all.setImageResource(R.drawable.icon_notselected);
        refreshOrLoadMoreData(1);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_back_text.setText("店铺详情");
        toolbar_back_text.setVisibility(View.VISIBLE);
        toolbar_title.setText("");

        // Registered here and unregistered in onDestroy; productBottom receives ProductBottomTab
        // posts only in between.
        EventBus.getDefault().register(this);

        // The launching intent must carry a "bundle" extra, because extras is used without a null
        // check.
        Bundle extras = getIntent().getBundleExtra("bundle");
        shopId = extras.getInt("shopId");
        selectType = extras.getInt("selectType", 0);
        // Example: selectType 1 shows the row and starts at IsMember 0 (all). selectType 0, or any
        // other value, hides the row and locks IsMember at 1, so prices come from
        // getPlatformPrice.
        if (selectType == 1) {//1：展示选择购买方式
            ll_select.setVisibility(View.VISIBLE);
            IsMember = 0;
        } else {
            ll_select.setVisibility(View.GONE);
            IsMember = 1;
        }
        // The refresh listener and both adapters are set up before getShopInfo starts, since its
        // results feed both lists.
        initListener();
        initRecycler();
        getShopInfo();
    }

    /**
     * Called after a successful getShopInfo. Each field is written only when it is non-empty, so
     * an empty server value leaves the layout's text in place. Image paths are relative and get
     * AppConfig.HOST_IMG_HEAD prepended.
     */
    private void setTopView() {
        if (!TextUtils.isEmpty(homeProductInfo.getImage()))
            Glide.with(this)
                    .load(AppConfig.HOST_IMG_HEAD + homeProductInfo.getImage())
                    .into(iv_shop_image);
        if (!TextUtils.isEmpty(homeProductInfo.getName()))
            tv_detail_shop_name.setText(homeProductInfo.getName());
        if (!TextUtils.isEmpty(homeProductInfo.getWorkTime()))
            tv_detail_business_time.setText("营业时间:" + homeProductInfo.getWorkTime());
        if (!TextUtils.isEmpty(homeProductInfo.getAddress()))
            tv_detail_shop_address.setText(homeProductInfo.getAddress());
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);//启用刷新
        // Both refresh and load-more start enabled. getProductList later turns load-more off when
        // a page comes back short or empty.
        smtRefresh.setEnableLoadMore(true);//启用加载
        smtRefresh.setRefreshHeader(new ClassicsHeader(this));
        smtRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    /**
     * Left-hand categories. getProductType refills this list in place, and the adapter holds the
     * same list, so a notify is enough to show the change.
     */
    private SimpleAdapter<ProductType> simpleAdapter_type;
    private List<ProductType> types = new ArrayList<>();

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager_type = new LinearLayoutManager(this);
        linearLayoutManager_type.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_type.setLayoutManager(linearLayoutManager_type);
        simpleAdapter_type = new SimpleAdapter<ProductType>(R.layout.adapter_shop_details_type_item, types) {
            @Override
            public void convert(ViewHolder holder, final ProductType data, final int dataPosition) {
                if (types.size() > dataPosition) {
                    TextView typeName = holder.getView(R.id.tv_type_name);
                    View line = holder.getView(R.id.line);
                    RelativeLayout rl_type = holder.getView(R.id.rl_type);
                    // Selected category: white background, indicator line and darker text. Other
                    // categories use the hint background with no line.
                    if (data.isSelect) {
                        line.setVisibility(View.VISIBLE);
                        rl_type.setBackgroundColor(getResources().getColor(R.color.white));
                        typeName.setTextColor(getResources().getColor(R.color.text_color1));
                    } else {
                        line.setVisibility(View.GONE);
                        rl_type.setBackgroundColor(getResources().getColor(R.color.line_hint));
                        typeName.setTextColor(getResources().getColor(R.color.text_color2));

                    }

                    if (!TextUtils.isEmpty(data.name)) {
                        typeName.setText(data.name);
                    } else {
                        typeName.setText("");
                    }
                    rl_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the category that is already selected does nothing, so no
                            // reload is sent. Otherwise the loop leaves only the tapped position
                            // selected.
                            if (data.isSelect) {
                                return;
                            } else {
                                for (int i = 0; i < types.size(); i++) {
                                    if (dataPosition == i) {
                                        types.get(i).isSelect = true;
                                    } else {
                                        types.get(i).isSelect = false;
                                    }
                                }
                                notifyDataSetChanged();
                                // curr_typeId must be set before the reload, because
                                // getProductList reads it when it builds the request.
                                curr_typeId = data.id;
                                type_name.setText(data.name);
                                // A new category starts again from the first page.
                                refreshOrLoadMoreData(1);
                            }
                        }
                    });
                }
            }
        };
        recyclerView_type.setAdapter(simpleAdapter_type);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares datas with getProductList, which changes that list and then calls
        // notifyDataSetChanged.
        simpleAdapter = new SimpleAdapter<ProductInfo>(R.layout.adapter_shop_details_member_item, datas) {
            @Override
            public void convert(ViewHolder holder, final ProductInfo data, final int dataPosition) {
                if (datas.size() > dataPosition) {
                    ImageView iv_detail_img = holder.getView(R.id.iv_detail_img);
                    TextView tv_name = holder.getView(R.id.tv_name);
                    TextView price = holder.getView(R.id.price);
                    TextView shop_price = holder.getView(R.id.shop_price);
                    TextView tv_detail = holder.getView(R.id.tv_detail);
                    if (!TextUtils.isEmpty(data.getHeadImagePath()))
                        Glide.with(ShopDetailsMemberActivity.this)
                                .load(AppConfig.HOST_IMG_HEAD + data.getHeadImagePath())
                                .into(iv_detail_img);
                    if (!TextUtils.isEmpty(data.getName())) {
                        // The subname is prefixed with no separator; for example, subname "Iced "
                        // and name "Latte" give "Iced Latte".
                        String subname = TextUtils.isEmpty(data.getSubname()) ? "" : data.getSubname();
                        tv_name.setText(subname + data.getName());
                    }
                    // The price depends on IsMember at bind time: 1 shows getPlatformPrice, while
                    // 0 and 2 show getSellPrice. shop_price always shows getShopPrice.
                    price.setText("¥" + (IsMember == 1 ? data.getPlatformPrice() : data.getSellPrice()));
                    shop_price.setText("¥" + data.getShopPrice());


                    tv_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看详情
                            Intent intent;
                            // A stored WAYTYPE of 1 opens ProductDetailsActivity; any other value,
                            // including the default 0, opens the member variant. Both get the
                            // product's type id, its id and the shop name.
                            if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                                intent = new Intent(ShopDetailsMemberActivity.this, ProductDetailsActivity.class);
                            } else {
                                intent = new Intent(ShopDetailsMemberActivity.this, ProductDetailsMemberActivity.class);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("typeId", data.getTypeId());
                            bundle.putInt("Id", data.getId());
                            bundle.putString("shopName", homeProductInfo.getName());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    private void getShopInfo() {
        execute(new ActivityTask<HomeProductInfo>() {

            @Override
            public Observable<Result<HomeProductInfo>> doInBackground(Map<String, Object> parameters, ApiService api) {
                return api.getFirms(shopId);
            }

            @Override
            public void postResult(Result<HomeProductInfo> result) {
                // On failure, or when data is null, nothing is shown and the product list is never
                // loaded. The error callback shows the server's message.
                if (result.success() && result.data != null) {
                    // homeProductInfo is stored before getProductType runs, so that getProductList
                    // and refreshOrLoadMoreData can read it.
                    homeProductInfo = result.data;
                    getProductType();
                    setTopView();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Category sent as TypeId; it stays 1 until getProductType picks the first subtype.
     */
    private int curr_typeId = 1;
    /**
     * True while a load-more request is pending. postResult and errorResult read it to decide
     * whether to append or replace, and which spinner to end.
     */
    private boolean isLoadMore;
    private List<ProductInfo> datas = new ArrayList<>();
    /**
     * Zero-based page index sent as PageIndex. It is reset to 0 on refresh, increased on
     * load-more, and decreased again if that load fails.
     */
    private int pageNum = 0;
    /**
     * A page shorter than 20 rows is taken as the last one.
     */
    private int pageSize = 20;
    /**
     * Mode sent as IsMember: 0 for all, 2 for member, and 1 when the mode row is hidden. It also
     * picks which price a row shows.
     */
    private int IsMember = 0;//0全部

    public void refreshOrLoadMoreData(int type) {
        // Products need the shop id from getShopInfo: a pull or a mode tap before it has come
        // only ends the spinner.
        if (homeProductInfo == null) {
            smtRefresh.finishRefresh();
            smtRefresh.finishLoadMore();
            return;
        }
        // Type 1 is a refresh from page 0 that replaces the list; any other value asks for the
        // next page and appends it. Example: after pages 0 and 1, a load-more sets pageNum to 2.
        if (type == 1) {
            pageNum = 0;
            isLoadMore = false;
        } else {
            pageNum++;
            isLoadMore = true;
        }
        getProductList();
    }

    //获取商品类型：咖啡(id 1)的子类型作为左侧分类，第一个默认选中
    private void getProductType() {
        execute(new ActivityTask<List<ProductTitleInfo>>() {
            @Override
            public Observable<Result<List<ProductTitleInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                return api.getProductType();
            }

            @Override
            public void postResult(Result<List<ProductTitleInfo>> result) {
                if (result.success() && result.data != null) {
                    // Cleared first, so a repeat call replaces the categories instead of adding to
                    // them.
                    types.clear();
                    for (int i = 0; i < result.data.size(); i++) {
                        if (result.data.get(i).getId() == 1 && result.data.get(i).getSubTypes() != null) {
                            for (int j = 0; j < result.data.get(i).getSubTypes().size(); j++) {
                                ProductType productType = new ProductType();
                                productType.name = result.data.get(i).getSubTypes().get(j).getName();
                                productType.id = result.data.get(i).getSubTypes().get(j).getId();
                                productType.parentId = result.data.get(i).getSubTypes().get(j).getParentId();
                                productType.isSelect = j == 0;
                                types.add(productType);
                            }
                        }
                    }
                    // With no subtypes nothing else happens: no product request, no header text
                    // and no fragment.
                    if (types.size() > 0) {
                        simpleAdapter_type.notifyDataSetChanged();
                        curr_typeId = types.get(0).id;
                        type_name.setText(types.get(0).name);
                        // This first request uses the initial paging state (page 0, not load-more)
                        // and does not go through refreshOrLoadMoreData.
                        getProductList();
                        // 省钱模式(selectType 0)：精选(status 0)里的美式咖啡是定制咖啡的入口
                        if (selectType != 1) {
                            // The fragment gets its own ArrayList holding the same ProductType
                            // objects. commitAllowingStateLoss lets the add go through even after
                            // state has been saved.
                            getSupportFragmentManager().beginTransaction().add(R.id.frameControl,
                                    ShopDetailFragment.newInstance(homeProductInfo, 0, selectType, IsMember,
                                            new ArrayList<ProductType>(types))).commitAllowingStateLoss();
                        }
                    }
                }
            }

            @Override
            public void errorResult(int code, String message) {
            }
        });
    }

    private void getProductList() {
        execute(new ActivityTask<List<ProductInfo>>() {
            @Override
            public Observable<Result<List<ProductInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                // Values are read when the request is built, so the server sees the category, mode
                // and page current at that moment. FirmId comes from the loaded shop, not from
                // shopId.
                params.put("FirmId", homeProductInfo.getId());
                params.put("TypeId", curr_typeId);
                params.put("IsMember", IsMember);
                params.put("PageIndex", pageNum);
                params.put("PageSize", pageSize);
                return api.getFirmProducts(params);
            }

            @Override
            public void postResult(Result<List<ProductInfo>> result) {
                // A refresh clears the rows before the result is checked, so a refresh that fails
                // or returns nothing leaves an empty list and shows no_data.
                if (!isLoadMore)
                    datas.clear();
                if (result.success() && result.data != null && result.data.size() > 0) {
                    no_data.setVisibility(View.GONE);
                    // Example with pageSize 20: a page of 20 rows keeps load-more on, while 7 rows
                    // mean the last page and turn it off.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);
                    } else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                    datas.addAll(result.data);
                } else {
                    // An empty load-more stops further paging but keeps the rows already shown.
                    smtRefresh.setEnableLoadMore(false);
                    if (datas.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                simpleAdapter.notifyDataSetChanged();
                // Ends the spinner that matches the request kind, so the layout leaves its loading
                // state.
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int code, String message) {
                // On a network error the current rows are kept. The empty view shows only when
                // there is nothing listed. A failed load-more gives its page back, to be asked again.
                if (datas.size() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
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
     * A pull-up at the bottom asks for the next page; onRefresh below restarts from page 0.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }

    /**
     * 订阅方法，当接收到消息时，会调用该方法
     *
     * @param productBottomTab 底部操作事件
     */
    @Subscribe
    public void productBottom(ProductBottomTab productBottomTab) {
        // Any event other than "addCart" or "buy" closes this screen; those two leave it open.
        if (productBottomTab != null) {
            if (!productBottomTab.message.equals("addCart") && !productBottomTab.message.equals("buy")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering to, or keeping a reference to, a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
