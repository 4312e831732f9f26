/*
 * Shows the signed-in user's orders awaiting evaluation as a pull-to-refresh, load-more list. init
 * reads the tab index argument, finds views, wires the refresh layout, builds the adapter, then
 * requests page 0. getOrderStatusList sends the stored user id with pageNum and pageSize, and its
 * callbacks replace or append orderEntities depending on isLoadMore and close the matching refresh
 * indicator. refreshOrLoadMoreData sets those two fields before each request, and the host
 * activity also calls it when an order changes. Each order row hosts a nested product list and
 * buttons that open the shop page or the evaluation screen.
 */
package com.talnetra.zhaoniu.ui.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseFragment;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.net_work.OrderEntity;
import com.talnetra.zhaoniu.ui.adapter.OrderStatusListAdapter;
import com.talnetra.zhaoniu.ui.home.GEvaluationActivity;
import com.talnetra.zhaoniu.ui.home.ShopDetailsMemberActivity;
import com.talnetra.zhaoniu.ui.home.mine.presenter.OrderPresenterImpl;
import com.talnetra.zhaoniu.ui.home.mine.view.OrderListView;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * des:  待评价
 */
public class OrderListEvaluationFragment extends NewBaseFragment implements OnRefreshLoadMoreListener, OrderListView {
    private SmartRefreshLayout smtRefresh;
    private RecyclerView recyclerView;
    //分页信息
    private int pageNum = 0;
    /**
     * Page length sent with each request and the threshold used to detect the last page.
     */
    private int pageSize = 10;
    /**
     * Set by refreshOrLoadMoreData and read by the request callbacks to choose between replacing
     * or appending and between the two finish calls.
     */
    private boolean isLoadMore;
    //外部：fragment传值过来的use
    private int orderStatus = 1;
    private OrderStatusListAdapter adapter;
    private OrderPresenterImpl orderPresenter;
    private FragmentActivity mActivity;
    private final List<OrderEntity> testList = new ArrayList<>();
    /**
     * Backing list shared with simpleTypeAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private final List<OrderEntity> orderEntities = new ArrayList<>();
    private SimpleAdapter<OrderEntity> simpleTypeAdapter;

    /**
     * The position is stored under "orderStatus" and read back in getArgumentsData.
     */
    public static OrderListEvaluationFragment newInstance(int position) {
        OrderListEvaluationFragment baseFragment = new OrderListEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", position);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_details_list;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Kept for building the refresh header and footer, which need a context.
        mActivity = getActivity();
        //获取数据
        getArgumentsData();
        //初始化View
        initViews(view);
        //监听器
        initSmartLayoutListener();
        //初始化数据
        initRecyclers();
        //网络请求的数据
        getOrderStatusList();
    }

    /**
     * 获取数据
     */
    private void getArgumentsData() {
        if (getArguments() != null) {
            // Without arguments orderStatus keeps its default of 1.
            orderStatus = getArguments().getInt("orderStatus");
        }
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        smtRefresh = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    //上下拉刷新
    private void initSmartLayoutListener() {
        // This fragment handles both gestures through onRefresh and onLoadMore.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);
        smtRefresh.setEnableLoadMore(true);
        smtRefresh.setRefreshHeader(new ClassicsHeader(mActivity));
        smtRefresh.setRefreshFooter(new ClassicsFooter(mActivity));
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","orderStatus: " + orderStatus);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter requests after the base teardown; does nothing when no
        // presenter is set.
        cancelAllRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down is type 1: back to page 0 and replace the list.
        refreshOrLoadMoreData(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pull-up is any other type: next page, appended.
        refreshOrLoadMoreData(2);
    }


    /**
     * type 1 means refresh from page 0 and replace the list. Any other value means advance one page
     * and append.
     */
    public void refreshOrLoadMoreData(int type) {
        //首次调用
        if (type == 1) {
            pageNum = 0;
            isLoadMore = false;
        } else {
            // For example, after a refresh at page 0, two load-mores ask for pages 1 and then 2.
            pageNum++;
            isLoadMore = true;
        }

        // When the host activity calls this before the view exists, the paging fields are still
        // reset but no request is sent; init later requests with them.
        if (smtRefresh == null) {
            return;
        }
        getOrderStatusList();
    }

    /**
     * 取消所有的网络请求
     */
    private void cancelAllRequest() {
        if (null != orderPresenter) {
            orderPresenter.cancelAllRequest();
            // Cleared so a second call skips the cancel.
            orderPresenter = null;
        }
    }


    private int getUid() {
        return SPUtils.get().getInt(AppConfig.USERID, 0);
    }

    /**
     * 请求订单列表
     */
    private void getOrderStatusList() {
        // The task fills the request parameters and names the endpoint; its two callbacks handle
        // the outcome on this fragment's fields.
        execute(new FragmentTask<List<OrderEntity>>() {
            @Override
            public Observable<Result<List<OrderEntity>>> doInBackground(Map<String, Object> param, ApiService api) {
                // The user id falls back to 0 when none is stored.
                param.put("Uid", SPUtils.get().getInt(AppConfig.USERID, 0));
                param.put("PageIndex", pageNum);
                param.put("PageSize", pageSize);
                return api.getAllEvaluationList(param);
            }

            @Override
            public void postResult(Result<List<OrderEntity>> result) {
                // A failed or null-data result leaves the list as it is but still closes the
                // indicator below.
                if (result.success() && result.data != null) {
                    // A refresh replaces the list; a load-more keeps the rows already shown.
                    if (!isLoadMore) {
                        orderEntities.clear();
                    }
                    // A page shorter than pageSize rows is treated as the last one, so load-more
                    // turns off. For example, 7 rows means no further pages.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);
                    } else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                    orderEntities.addAll(result.data);
                    // Full rebind, since a refresh can replace every row.
                    simpleTypeAdapter.notifyDataSetChanged();
                }
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                // A failed load-more takes back its page, so the next load-more asks for it again.
                if (isLoadMore) {
                    // Refresh failures need no correction because pageNum is already 0 there.
                    pageNum--;
                    smtRefresh.finishLoadMore();
                } else {
                    smtRefresh.finishRefresh();
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void renderOrderListData(List<OrderEntity> orderListsEntities) {

    }

    private void initRecyclers() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL); //设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(layoutManager);

        // Row layout for one order; each bind sets fresh click listeners and the nested product
        // list for whichever order the recycled row now shows.
        simpleTypeAdapter = new SimpleAdapter<OrderEntity>(R.layout.fragment_order_details_list_type_item, orderEntities) {
            @Override
            public void convert(ViewHolder holder, final OrderEntity item, int dataPosition
            ) {
                //注意：重点数据的判断
                if (orderEntities.size() > dataPosition) {
                    LinearLayout ll_go_shop = holder.getView(R.id.ll_go_shop);
                    TextView tvStoreName = holder.getView(R.id.tvStoreName);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    TextView tv_buy_again = holder.getView(R.id.tv_buy_again);
                    RecyclerView mRecyclerView = holder.getView(R.id.recyclerView_content);

                    View line_top = holder.getView(R.id.line_top);
                    // Only the first row shows the top divider; recycled rows must hide it again,
                    // hence the else branch.
                    if (dataPosition == 0) {//顶部显示
                        line_top.setVisibility(View.VISIBLE);
                    } else {
                        line_top.setVisibility(View.GONE);
                    }
                    //商铺名字
                    if (!TextUtils.isEmpty(item.firmName)) {
                        tvStoreName.setText(item.firmName);
                    } else {
                        // Cleared explicitly so a recycled row does not keep another shop's name.
                        tvStoreName.setText("");
                    }

                    // Labels are fixed because every order in this list awaits evaluation.
                    tvStatus.setText("待评价");
                    tv_buy_again.setText("去评价");


                    //商铺快速链接跳转
                    ll_go_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shop id and selection type travel inside a nested Bundle under
                            // the key "bundle", not as direct extras.
                            Intent intent = new Intent(OrderListEvaluationFragment.this.getActivity(), ShopDetailsMemberActivity.class);
                            Bundle bundle = new Bundle();
                            //商家id
                            bundle.putInt("shopId", item.firmId);
                            // selectType is 1 when the stored way type is 1 and 0 otherwise,
                            // including when none is stored.
                            if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {//是上门自提
                                bundle.putInt("selectType", 1);
                            } else {
                                bundle.putInt("selectType", 0);
                            }
                            intent.putExtra("bundle", bundle);
                            OrderListEvaluationFragment.this.getActivity().startActivity(intent);
                        }
                    });

                    tv_buy_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Quick repeated taps are dropped so the evaluation screen opens once.
                            if (CheckTextUtil.isFastDoubleClick()) {
                                return;
                            }
                            // Orders without products do nothing on tap; otherwise only the first
                            // product's ids are passed, so the evaluation targets that product.
                            if (null != item.products && item.products.size() > 0) {
                                Intent intent = new Intent(OrderListEvaluationFragment.this.getActivity(), GEvaluationActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("firmName", item.firmName);
                                bundle.putString("OrderNumber", item.orderNumber);
                                bundle.putInt("transactionFirmId", item.products.get(0).id);
                                bundle.putInt("productId", item.products.get(0).productId);
                                intent.putExtra("bundle", bundle);

                                startActivity(intent);
                            }
                        }
                    });

                    //商品详情信息
                    if (item.products != null) {
                        initContentRecycler(mRecyclerView, item.products, dataPosition);
                    } else {
                        // Detaching the adapter keeps a recycled row from showing a previous
                        // order's products.
                        mRecyclerView.setAdapter(null);
                    }
                }
            }
        };
        recyclerView.setAdapter(simpleTypeAdapter);


    }


    //显示具体的数据

    /**
     * @param mRecyclerView 商品详情
     * @param list_content
     * @param position
     */
    private void initContentRecycler(RecyclerView mRecyclerView, List<OrderEntity.ProductsBean> list_content, int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL); //设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(layoutManager);
        // A fresh layout manager and adapter are set each time the parent row binds, so the nested
        // list always reflects the current order's products.
        mRecyclerView.setAdapter(new SimpleAdapter<OrderEntity.ProductsBean>(R.layout.fragment_order_details_list_content_item, list_content) {
            @Override
            public void convert(ViewHolder holder, final OrderEntity.ProductsBean item, int dataPosition) {

                if (list_content.size() > dataPosition) {

                    RelativeLayout rl_content = holder.getView(R.id.rl_content);

                    ImageView item_img = holder.getView(R.id.ivCover);
                    TextView item_name = holder.getView(R.id.tvName);
                    TextView item_price = holder.getView(R.id.tvPrice);
                    TextView item_number = holder.getView(R.id.tvNumber);

                    //图片
                    if (!TextUtils.isEmpty(item.productHeadImage)) {
                        // Loads only when a path is present; the path is appended to
                        // AppConfig.HOST_IMG_HEAD.
                        Glide.with(OrderListEvaluationFragment.this.getActivity()).load(AppConfig.HOST_IMG_HEAD + item.productHeadImage).into(item_img);
                    }
                    // 商品名称
                    if (!TextUtils.isEmpty(item.productName)) {
                        // A present subName is prefixed with no separator, so subName "A" and
                        // productName "B" show "AB".
                        item_name.setText((TextUtils.isEmpty(item.subName) ? "" : item.subName) + item.productName);
                    }

                    // The shown amount is unit price times quantity plus postage; for example
                    // price 5, quantity 3 and postFee 2 total 17.
                    item_price.setText("¥" + (item.price * item.quantity + item.postFee));
                    // For quantity 3 this shows "共 3 件".
                    item_number.setText("共 " + item.quantity + " 件");
                }
            }
        });
    }

}
