/*
 * Shows a paged, pull-to-refresh list of one user's orders, filtered by a single order status,
 * where each order row holds a nested list of its products. init reads the status from the
 * arguments, makes this fragment the refresh layout's listener, builds the outer adapter over
 * orderEntities and then requests the first page. Refresh and load-more both go through
 * refreshOrLoadMoreData, which sets pageNum and isLoadMore before calling getOrderStatusList. The
 * request callbacks read those same fields to decide whether to replace or append rows and which
 * finish call to make. Row taps open the shop, product or payment screens, each with its extras
 * wrapped in a Bundle under the "bundle" key.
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
import com.talnetra.zhaoniu.ui.home.PayActivity;
import com.talnetra.zhaoniu.ui.home.ProductDetailsActivity;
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

public class OrderListFragment extends NewBaseFragment implements OnRefreshLoadMoreListener, OrderListView {

    private FragmentActivity mActivity;
    private SmartRefreshLayout smtRefresh;
    private RecyclerView recyclerView;

    /**
     * Set by refreshOrLoadMoreData and read only when the response arrives. It tells postResult
     * whether to append to orderEntities or replace it, and tells errorResult whether to roll back
     * pageNum.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page index sent as PageIndex. The first load and every refresh use 0, and each
     * load-more adds one, so two load-mores after a refresh ask for page 2.
     */
    private int pageNum = 0;
    /**
     * Rows asked for per request. postResult also compares the returned row count against it to
     * decide whether more pages may exist.
     */
    private int pageSize = 10;
    /**
     * Sent as the Status filter. It stays 0 when the fragment has no arguments.
     */
    private int orderStatus = 0;

    private final List<OrderEntity> testList = new ArrayList<>();

    /**
     * Stores the status in the fragment arguments under "orderStatus", where getArgumentsData
     * reads it back in init. Android keeps arguments when it recreates a fragment, so the filter
     * survives recreation.
     */
    public static OrderListFragment newInstance(int orderStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_details_list;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The order matters: the views must be found before the listener and adapter setup,
        // because both use smtRefresh and recyclerView. The request runs last so that
        // simpleTypeAdapter exists by the time postResult calls notifyDataSetChanged.
        getArgumentsData();
        initViews(view);
        initSmartLayoutListener();
        initRecyclers();

        // The first load keeps pageNum at 0 and isLoadMore false, so its response replaces the
        // list instead of appending to it.
        getOrderStatusList();
    }

    private void getArgumentsData() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            orderStatus = getArguments().getInt("orderStatus");
        }
    }


    private void initViews(View view) {
        smtRefresh = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private OrderStatusListAdapter adapter;

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new OrderStatusListAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    private void initSmartLayoutListener() {

        // One listener receives both gestures; onRefresh and onLoadMore below pass type 1 and 2 to
        // refreshOrLoadMoreData.
        smtRefresh.setOnRefreshLoadMoreListener(this);

        smtRefresh.setEnableRefresh(true);
        smtRefresh.setEnableLoadMore(true);

        smtRefresh.setRefreshHeader(new ClassicsHeader(mActivity));
        smtRefresh.setRefreshFooter(new ClassicsFooter(mActivity));
    }

    private OrderPresenterImpl orderPresenter;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "orderStatus: " + orderStatus);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a non-null orderPresenter is cancelled and released, and nothing here assigns it, so
        // this call does nothing unless it is set elsewhere.
        cancelAllRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Type 1 resets paging. refreshOrLoadMoreData treats any other value as load-more.
        refreshOrLoadMoreData(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void refreshOrLoadMoreData(int type) {
        if (type == 1) {//刷新
            pageNum = 0;
            isLoadMore = false;
        } else {
            // pageNum is advanced before the request; errorResult rolls it back, so a failed
            // load-more asks for the same page on the next attempt.
            pageNum++;
            isLoadMore = true;
        }
        // If init has not yet bound the views, the counters are still updated but no request is
        // sent.
        if (smtRefresh == null) return;

        getOrderStatusList();
    }

    @Override
    public void renderOrderListData(List<OrderEntity> list) {
    }

    private void cancelAllRequest() {
        if (orderPresenter != null) {
            orderPresenter.cancelAllRequest();
            orderPresenter = null;
        }
    }

    private int getUid() {
         // Reads the stored user id, falling back to 0 when none is saved; it is sent as Uid with
         // every page request.
         return SPUtils.get().getInt(AppConfig.USERID, 0);
    }

    private SimpleAdapter<OrderEntity> simpleTypeAdapter;

    /**
     * Backing list shared with simpleTypeAdapter. postResult changes this same instance in place
     * and then notifies the adapter, so it must never be replaced with a new list.
     */
    private final List<OrderEntity> orderEntities = new ArrayList<>();

    private void getOrderStatusList() {
        execute(new FragmentTask<List<OrderEntity>>() {
            @Override
            public io.reactivex.Observable<Result<List<OrderEntity>>> doInBackground(Map<String, Object> param, ApiService apiService) {
                // The four paging and filter values are read when the request is built, so they
                // reflect whatever refreshOrLoadMoreData set just before.
                param.put("Uid", getUid());
                param.put("Status", orderStatus);
                param.put("PageIndex", pageNum);
                param.put("PageSize", pageSize);
                return apiService.getAllTransactions(param);
            }

            @Override
            public void postResult(Result<List<OrderEntity>> result) {
                // A failed result or null data leaves the rows unchanged, but the code below still
                // stops the matching refresh or load-more indicator.
                if (result.success() && result.data != null) {
                    if (!isLoadMore) {
                        orderEntities.clear();
                    }
                    // A page shorter than pageSize rows is taken as the last page, so load-more is
                    // turned off.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);
                    } else {
                        smtRefresh.setEnableLoadMore(true);
                    }
                    orderEntities.addAll(result.data);
                    simpleTypeAdapter.notifyDataSetChanged();
                }
                // The finish call is chosen from the same flag that chose append or replace, so
                // only the indicator the user started is stopped.
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int responseCode, String errorMsg) {
                if (isLoadMore) {
                    pageNum--;
                    smtRefresh.finishLoadMore();
                } else {
                    // A failed refresh keeps the rows already shown and leaves pageNum unchanged.
                    smtRefresh.finishRefresh();
                }
            }
        });
    }

    private void initRecyclers() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //添加布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        // Outer adapter: one item per order, inflated from the type_item layout and bound in place
        // to orderEntities.
        simpleTypeAdapter = new SimpleAdapter<OrderEntity>(R.layout.fragment_order_details_list_type_item, orderEntities) {
            @Override
            public void convert(ViewHolder holder, final OrderEntity item, int dataPosition) {
                // Skips binding when dataPosition is past the end of the list.
                if (orderEntities.size() > dataPosition) {
                    LinearLayout llGoShop = holder.getView(R.id.ll_go_shop);
                    TextView tvShopName = holder.getView(R.id.tvStoreName);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    TextView tvBuyAgain = holder.getView(R.id.tv_buy_again);
                    RecyclerView recyclerViewContent = holder.getView(R.id.recyclerView_content);
                    View line_top = holder.getView(R.id.line_top);

                    // The top divider shows only above the first order; each bind sets it
                    // explicitly because holders are reused.
                    if (dataPosition == 0) {
                        line_top.setVisibility(View.VISIBLE);
                    } else {
                        line_top.setVisibility(View.GONE);
                    }
                    // An empty firmName clears the text, so a reused holder does not keep the
                    // previous order's shop name.
                    if (!TextUtils.isEmpty(item.firmName)) {
                        tvShopName.setText(item.firmName);
                    } else {
                        tvShopName.setText("");
                    }
                    // Status picks both the status label and the action button text. Only status 0
                    // gets the payment label; -1, 1, 2 and 3 get the reorder label, with 2 and 3
                    // sharing one status label. Any other value sets neither text.
                    if (item.status == -1) {
                        tvStatus.setText("已取消");
                        tvBuyAgain.setText("再来一单");
                    } else if (item.status == 0) {
                        tvStatus.setText("已提交");
                        tvBuyAgain.setText("去支付");
                    } else if (item.status == 1) {
                        tvStatus.setText("待确定");
                        tvBuyAgain.setText("再来一单");
                    } else if (item.status == 2) {
                        tvStatus.setText("已完成");
                        tvBuyAgain.setText("再来一单");
                    } else if (item.status == 3) {
                        tvStatus.setText("已完成");
                        tvBuyAgain.setText("再来一单");
                    }
                    // Tapping the shop header opens the shop page for item.firmId. selectType is 1
                    // only when the stored WAYTYPE is 1, and 0 otherwise.
                    llGoShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ShopDetailsMemberActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("shopId", item.firmId);
                            if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                                bundle.putInt("selectType", 1);
                            } else {
                                bundle.putInt("selectType", 0);
                            }
                            intent.putExtra("bundle", bundle);
                            getActivity().startActivity(intent);
                        }
                    });

                    tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 0 sends the order number and amount to PayActivity with
                            // orderType 1. The click reads item.status when tapped, using the item
                            // captured at bind time.
                            if (item.status == 0) {//去支付
                                Intent intent = new Intent(getActivity(), PayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNumber", item.orderNumber);
                                bundle.putDouble("allPrice", item.amount);
                                bundle.putInt("orderType", 1);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            } else {
                                // An order with exactly one product opens that product's detail
                                // page with typeId 0. Null, empty or multi-product lists fall back
                                // to the shop page, built the same way as the header tap.
                                if (item.products != null && item.products.size() == 1) {
                                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("typeId", 0);
                                    bundle.putInt("Id", item.products.get(0).productId);
                                    bundle.putString("shopName", item.firmName);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ShopDetailsMemberActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("shopId", item.firmId);
                                    if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                                        bundle.putInt("selectType", 1);
                                    } else {
                                        bundle.putInt("selectType", 0);
                                    }
                                    intent.putExtra("bundle", bundle);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    });
                    // Orders without a product list empty the inner list, so a reused holder does
                    // not show the previous order's products.
                    if (item.products != null) {
                        initContentRecycler(recyclerViewContent, item.products, dataPosition);
                    } else {
                        recyclerViewContent.setAdapter(null);
                    }
                }
            }
        };
        recyclerView.setAdapter(simpleTypeAdapter);
    }

    /**
     * Each bind gives the nested list a fresh layout manager and adapter over the order's own
     * product list, so no inner state carries over between reused rows.
     */
    private void initContentRecycler(RecyclerView mRecyclerView, List<OrderEntity.ProductsBean> list_content, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //添加布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new SimpleAdapter<OrderEntity.ProductsBean>(R.layout.fragment_order_details_list_content_item, list_content) {
            @Override
            public void convert(ViewHolder holder, final OrderEntity.ProductsBean item, int dataPosition) {
                if (list_content.size() > dataPosition) {
                    RelativeLayout rlContent = holder.getView(R.id.rl_content);
                    ImageView ivCover = holder.getView(R.id.ivCover);
                    TextView tvName = holder.getView(R.id.tvName);
                    TextView tvPrice = holder.getView(R.id.tvPrice);
                    TextView tvNumber = holder.getView(R.id.tvNumber);

                    // An empty image path starts no Glide load. Otherwise the path is appended to
                    // AppConfig.HOST_IMG_HEAD to form the address.
                    if (!TextUtils.isEmpty(item.productHeadImage)) {
                        Glide.with(getActivity()).load(AppConfig.HOST_IMG_HEAD + item.productHeadImage).into(ivCover);
                    }
                    if (!TextUtils.isEmpty(item.productName)) {
                        // subName, when present, is placed directly before productName, so subName
                        // "A" and productName "B" show "AB". An empty productName sets no text.
                        tvName.setText((TextUtils.isEmpty(item.subName) ? "" : item.subName) + item.productName);
                    }
                    // The line total includes postage: price 12.5, quantity 2 and postFee 3 give
                    // 28.0, which CheckTextUtil.getTwoDecimal formats before the currency sign is
                    // prefixed.
                    tvPrice.setText("¥" + CheckTextUtil.getTwoDecimal((item.price * item.quantity) + item.postFee));
                    tvNumber.setText("共 " + item.quantity + " 件");
                }
            }
        });
    }
}
