/*
 * Shows one user's buyout records for one status as a paged, pull-to-refresh list, each row
 * linking to screens for changing the buyout, viewing prices or opening the shop. init reads the
 * status from the arguments, wires the refresh layout, builds the adapter over datas and starts
 * the first request. Pull and load-more gestures go through refreshOrLoadMoreData, which sets
 * pageNum and isLoadMore before getProductList runs. postResult then replaces or appends rows,
 * switches load-more on or off and toggles the empty view. datas is the single list that the
 * adapter, the result callbacks and the row listeners all share.
 */
package com.talnetra.zhaoniu.ui.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.talnetra.zhaoniu.model.bean.InterestsInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.GProductPriceActivity;
import com.talnetra.zhaoniu.ui.home.ShopDetailsMemberActivity;
import com.talnetra.zhaoniu.ui.me.ChangeBuyoutActivity;
import com.talnetra.zhaoniu.utils.DateUtils;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterestsFragment extends NewBaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Empty-state view; it is shown only when a request finishes and no rows are held.
     */
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smtRefresh;//刷新加载控件
    private SimpleAdapter<InterestsInfo> simpleAdapter;

    /**
     * Zero-based page index, sent as PageIndex; a pull resets it to 0 and each load-more adds one.
     */
    private int pageNum = 0;
    /**
     * Rows asked for per page; a page shorter than this is taken as the last one and switches
     * load-more off.
     */
    private int pageSize = 10;
    /**
     * Set before each request: false makes postResult clear datas before adding the page, true
     * makes it append and end the footer rather than the header.
     */
    private boolean isLoadMore;//是否加载更多

    /**
     * Factory that stores the status under "status", which getArgumentsData reads back and shifts
     * by two.
     */
    public static InterestsFragment newInstance(int interestsStatus) {
        InterestsFragment fragment = new InterestsFragment();
        Bundle args = new Bundle();
        args.putInt("status", interestsStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentActivity mActivity;
    /**
     * Status sent with the request and tested when binding rows; it is 3 when the fragment was
     * created with status 1.
     */
    private int interestsStatus;

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Must run before initRecyclerView, since that call starts the first request, which sends
        // interestsStatus.
        getArgumentsData();
        // Assigned before the listener and adapter setup, which pass mActivity to the header,
        // footer, layout manager and Glide.
        mActivity = getActivity();
        initSmartLayoutListener();
        initRecyclerView();
    }

    private void getArgumentsData() {
        if (getArguments() != null) {
            // Worked numbers: newInstance(0) gives 2 and newInstance(1) gives 3, the value that
            // hides the two price buttons. Without arguments the field stays 0.
            interestsStatus = getArguments().getInt("status") + 2;//本地标记 3 特殊
        }

    }

    private void initSmartLayoutListener() {
        // This fragment receives both gestures, and each one ends up in refreshOrLoadMoreData.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);//启用下拉刷新功能
        smtRefresh.setEnableLoadMore(true);//启用上拉加载功能
        smtRefresh.setRefreshHeader(new ClassicsHeader(mActivity));
        smtRefresh.setRefreshFooter(new ClassicsFooter(mActivity));
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Row binder over datas; each call fills one row's texts and image and attaches listeners
        // that capture that row's record.
        this.simpleAdapter = new SimpleAdapter<InterestsInfo>(R.layout.adapter_interests_item, datas) {
            @Override
            public void convert(ViewHolder holder, final InterestsInfo data, final int position) {
                // A position beyond the current list size leaves the row unbound.
                if (datas.size() <= position) {
                    return;
                }
                //店铺入口
                LinearLayout ll_go_shop = holder.getView(R.id.ll_go_shop);
                //封面
                ImageView ivCover = holder.getView(R.id.ivCover);
                //店铺名称
                TextView tvStoreName = holder.getView(R.id.tvStoreName);
                //产品名
                TextView tvName = holder.getView(R.id.name);
                TextView tvMPrice = holder.getView(R.id.tv_m_price);
                TextView tvSPrice = holder.getView(R.id.tv_s_price);
                //买断时间
                TextView tvTime = holder.getView(R.id.time);
                //改买断
                TextView tv_to_price = holder.getView(R.id.tv_to_price);

                TextView tv_p_price = holder.getView(R.id.tv_p_price);
                TextView tv_g_price = holder.getView(R.id.tv_g_price);
                //顶部线
                View line_top = holder.getView(R.id.line_top);

                // Only the first row shows the top divider.
                if (position == 0) {
                    line_top.setVisibility(View.VISIBLE);
                } else {
                    line_top.setVisibility(View.GONE);
                }

                // Both price buttons are hidden for local status 3 and shown for every other
                // status.
                if (interestsStatus == 3) {
                    tv_p_price.setVisibility(View.GONE);
                    tv_g_price.setVisibility(View.GONE);
                } else {
                    tv_p_price.setVisibility(View.VISIBLE);
                    tv_g_price.setVisibility(View.VISIBLE);
                }

                // An exception while filling this row's fields is printed, so a bad record leaves
                // the row partly filled instead of crashing the list; the click listeners below
                // are still set to this record.
                try {
                    // The text is the buyout-time label followed by the range that DateUtils
                    // builds from the record's start and end times.
                    tvTime.setText("买断时间：" + DateUtils.getDateRange(data.startTime, data.endTime));
                    // A record without a firm keeps whatever store name the view already had.
                    if (data.firm != null) {
                        tvStoreName.setText(data.firm.name);
                    }
                    if (data.products != null) {
                        if (data.products.size() == 1) {
                            // The title is the product's subname followed directly by its name,
                            // with no separator.
                            tvName.setText(data.products.get(0).subname + data.products.get(0).name);
                            tvMPrice.setText("¥" + data.products.get(0).platformPrice);
                            tvSPrice.setText("¥" + data.products.get(0).shopPrice);
                            if (!TextUtils.isEmpty(data.products.get(0).headImagePath)) {
                                // The cover URL is AppConfig.HOST_IMG_HEAD plus the product's
                                // relative path; no load is made when the path is empty.
                                Glide.with(mActivity)
                                        .load(AppConfig.HOST_IMG_HEAD + data.products.get(0).headImagePath)
                                        .into(ivCover);
                            }
                        } else {
                            // An empty products list sets no product fields.
                            if (data.products.size() > 1) {
                                // When a record has several products, shownProductIndex picks the
                                // one that fills the row. Note this branch shows sellPrice, while
                                // the single-product branch shows platformPrice.
                                int i = data.shownProductIndex();
                                tvName.setText(data.products.get(i).subname + data.products.get(i).name);
                                tvMPrice.setText("¥" + data.products.get(i).sellPrice);
                                tvSPrice.setText("¥" + data.products.get(i).shopPrice);
                                if (!TextUtils.isEmpty(data.products.get(i).headImagePath)) {
                                    Glide.with(mActivity)
                                            .load(AppConfig.HOST_IMG_HEAD + data.products.get(i).headImagePath)
                                            .into(ivCover);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tv_to_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChangeBuyoutActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole record goes to ChangeBuyoutActivity under "info", inside a
                        // bundle stored under "bundle".
                        bundle.putSerializable("info", data);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });

                tv_p_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GProductPriceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", data);
                        // Both price buttons open GProductPriceActivity with the same record;
                        // "type" 1 here and 2 below tells which price view is meant.
                        bundle.putSerializable("type", 1);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });

                tv_g_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GProductPriceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", data);
                        bundle.putSerializable("type", 2);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });

                //店铺跳转
                ll_go_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShopDetailsMemberActivity.class);
                        Bundle bundle = new Bundle();
                        // The shop is chosen by the record's firmId.
                        bundle.putInt("shopId", data.firmId);
                        // selectType is 1 only when the stored WAYTYPE preference is 1; any other
                        // value, or none (default 0), gives 0.
                        if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                            bundle.putInt("selectType", 1);
                        } else {
                            bundle.putInt("selectType", 0);
                        }
                        intent.putExtra("bundle", bundle);
                        getActivity().startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(simpleAdapter);
        // First load: pageNum is 0 and isLoadMore is false, so the result fills an empty list.
        getProductList();
    }

    /*
     * 获取数据
     * */
    private void getProductList() {
        execute(new NewBaseFragment.FragmentTask<List<InterestsInfo>>() {
            @Override
            public Observable<Result<List<InterestsInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                // A missing stored user id is sent as 0.
                params.put("userId", SPUtils.get().getInt(AppConfig.USERID, 0));
                params.put("status", interestsStatus);
                params.put("PageIndex", pageNum);
                params.put("PageSize", pageSize);
                return api.getMyInterests(params);
            }

            @Override
            public void postResult(Result<List<InterestsInfo>> result) {
                // Only a successful, non-empty page changes the rows; a failure or an empty page
                // goes to the else branch.
                if (result.success() && result.data != null && result.data.size() > 0) {
                    no_data.setVisibility(View.GONE);
                    if (!isLoadMore) {
                        // On a pull, the old rows are dropped only now that new ones have arrived,
                        // so a refresh that returns nothing keeps the list.
                        datas.clear();
                    }
                    // Worked numbers: with pageSize 10, a page of 7 switches load-more off and a
                    // page of 10 keeps it on.
                    if (result.data.size() < pageSize) {
                        smtRefresh.setEnableLoadMore(false);//关闭上拉加载功能
                    } else {
                        smtRefresh.setEnableLoadMore(true);//启用上拉加载功能
                    }
                    datas.addAll(result.data);

                    //调试日志
                    if (datas.size() > 0) {
                        // Logs the product names of the first record only, whichever page was just
                        // loaded.
                        List<InterestsInfo.Product> products = datas.get(0).products;

                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                LogS.i(" data==  " + products.get(i).name);
                            }
                        }
                    }


                    simpleAdapter.notifyDataSetChanged();

                } else {
                    // A failed or empty page switches load-more off; the empty view appears only
                    // if no earlier rows remain.
                    smtRefresh.setEnableLoadMore(false);//关闭上拉加载功能
                    if (datas.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Ends the indicator that started this request, the footer for load-more and the
                // header for a pull.
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }

            }

            @Override
            public void errorResult(int code, String message) {
                // On a network error the existing rows stay, and the empty-view is shown only when
                // there are none; a failed load-more steps pageNum back so the next one asks again.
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

    //刷新管理
    public void refreshOrLoadMoreData(int refreshType) {
        // Type 1 means a pull; any other value is treated as load-more.
        if (refreshType == 1) {//如果是下拉刷新需要重置页码
            pageNum = 0;
            // Resetting both fields before the request is what lets postResult replace the list
            // and request page 0.
            isLoadMore = false;//这里只是一个标记下拉刷新的操作，加载的方法仍然走getProductList
        } else {
            isLoadMore = true;
            // The index is raised before the request; errorResult lowers it again if that request
            // fails.
            pageNum++;
        }
        getProductList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 2 stands for load-more; any value but 1 would act the same.
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }


    /**
     * 数据源
     */
    private List<InterestsInfo> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Layout resource for this fragment; the views bound by @BindView come from it.
        return R.layout.fragment_interests;
    }

}
