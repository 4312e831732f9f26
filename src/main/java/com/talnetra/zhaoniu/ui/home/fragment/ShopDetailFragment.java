/*
 * Shows one shop's products, fetched page by page from api.getFirmProducts, either as a two-column
 * grid under a row of category tabs or as a single vertical list. init reads the arguments, picks
 * the layout, sets isCafeAll and loads page 0, for the first tab in grid mode or for type 0 in
 * list mode. Tab clicks, pull-to-refresh and load-more all go through refreshOrLoadMoreData, which
 * sets pageNum and isLoadMore before getProductList runs. postResult reads those same fields to
 * decide whether to clear or append to datas, which both product adapters are built on. Each
 * request also arms a delayed dismissal of the loading dialog.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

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

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseFragment;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.NetProgressDialog;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.HomeProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductType;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.CoffeeChooseActivity;
import com.talnetra.zhaoniu.ui.home.ProductDetailsActivity;
import com.talnetra.zhaoniu.ui.home.ProductDetailsMemberActivity;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopDetailFragment extends NewBaseFragment implements OnRefreshLoadMoreListener {
    private Activity mActivity;
    /**
     * Rows given to whichever product adapter init creates. postResult clears it on refresh and
     * appends to it on load-more, so it holds only the pages loaded since the last refresh.
     */
    private List<ProductInfo> datas = new ArrayList<>();

    /**
     * Category tabs taken from the arguments, and also the set of type ids that isCafe accepts in
     * list mode. It is null when the argument is absent.
     */
    private List<ProductType> productTypes;
    @BindView(R.id.recyclerView_top)
    RecyclerView recyclerView_top;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerView_content;
    private SimpleAdapter<ProductType> simpleHorizontalAdapter;
    private SimpleAdapter<ProductInfo> simpleCustomAdapter;
    private SimpleAdapter<ProductInfo> simpleGridAdapter;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    /**
     * True for the vertical list, where products of every type are requested and then filtered by
     * isCafe. False for the grid with tabs, where each request asks for one type. It also decides
     * which adapter postResult notifies.
     */
    private boolean isCafeAll;

    private HomeProductInfo homeProductInfo;
    /**
     * Together with selectType, picks the layout in init: if either one is 1 the grid with tabs is
     * used, otherwise the list.
     */
    private int status;
    private int selectType;
    /**
     * Sent with each request. When rows are bound, 1 shows the platform price and any other value
     * shows the sell price.
     */
    private int IsMember; //会员

    NetProgressDialog netProgressDialog;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smtRefresh;

    @BindView(R.id.no_data)
    RelativeLayout no_data;

    /**
     * True while the request in flight is a load-more. postResult then appends instead of
     * clearing, and an error rolls pageNum back.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page index sent as PageIndex; refresh resets it to 0 and load-more adds 1.
     * Example: a refresh followed by two load-mores requests pages 0, 1 and 2, each of up to 20
     * rows.
     */
    private int pageNum = 0;
    private int pageSize = 20;
    /**
     * Type id sent as TypeId. It is the selected tab's id in grid mode and 0 in list mode.
     */
    private int curr_typeId = 0;


    /**
     * The keys written here must match the ones getArgumentsData reads back.
     */
    public static ShopDetailFragment newInstance(HomeProductInfo homeProductInfo, int status, int selectType,
                                                 int IsMember,ArrayList<ProductType> productTypes) {
        ShopDetailFragment shopDetailFragment = new ShopDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeProductInfo", homeProductInfo);
        bundle.putInt("status", status);
        bundle.putInt("selectType", selectType);
        bundle.putInt("IsMember", IsMember);
        bundle.putParcelableArrayList("productType", productTypes);
        shopDetailFragment.setArguments(bundle);
        return shopDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_details_new;
    }

    /**
     * Without arguments every field keeps its default: status, selectType and IsMember are 0, and
     * homeProductInfo and productTypes are null.
     */
    private void getArgumentsData() {
        if (getArguments() != null) {
            homeProductInfo = (HomeProductInfo) getArguments().getSerializable("homeProductInfo");
            status = getArguments().getInt("status");
            selectType = getArguments().getInt("selectType");
            IsMember = getArguments().getInt("IsMember");
            productTypes =getArguments().getParcelableArrayList("productType");
        }
    }

    /**
     * Makes this fragment the refresh and load-more listener. mActivity must already be set,
     * because the header and footer are built with it.
     */
    private  void initSmartLayoutListener(){
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);
        smtRefresh.setEnableLoadMore(true);
        smtRefresh.setRefreshHeader(new ClassicsHeader(mActivity));
        smtRefresh.setRefreshFooter(new ClassicsFooter(mActivity));
    }

    @Override
    public void init(View v, Bundle savedInstanceState) {
        // Must be set before the layout and adapter setup below, which all use mActivity.
        mActivity = getActivity();
        getArgumentsData();
        initSmartLayoutListener();
        // The dialog is created here, before getProductList, which calls show on it.
        netProgressDialog =new NetProgressDialog();
        netProgressDialog.createLoadingDialog(mActivity);

        if (status == 1) {  //1.咖啡-已经
            initHorizontalRecyclerView(recyclerView_top);
            initGridView(recyclerView_content);
            isCafeAll=false;
        } else {
            if (selectType == 1) {  //1.咖啡
                initHorizontalRecyclerView(recyclerView_top);
                initGridView(recyclerView_content);
                isCafeAll=false;
            } else {
                // List mode hides the tab row and creates no tab adapter.
                rl_top.setVisibility(View.GONE);
                initCustomRecyclerView(recyclerView_content);
                isCafeAll=true;
            }
        }

         // With no tabs nothing is requested here, so the screen stays empty until the user pulls
         // to refresh.
         if (productTypes != null && productTypes.size() > 0) {
              /*
                curr_typeId
                0     全部，不分类，只针对 美式咖啡-单独的
                ...   其他类型的id 例如10
                 */
            if (isCafeAll)
            {
                curr_typeId = 0;
            } else{
                curr_typeId=productTypes.get(0).id; //默认取第一个元素
                // Set so that the tab adapter draws the first tab as selected.
                productTypes.get(0).isSelect = true;
            }
            getProductList();
        }
    }

    /**
     * Returns the type id used by the latest request, or by the next one.
     */
    public  int getCurrTypeId(){
          return  curr_typeId;
    }

    /**
     * Grid mode shows two products per row, bound to datas. Tapping a cell opens a product page.
     */
    public void initGridView(RecyclerView gridRecyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        // 设置RecyclerView的布局方式为网格布局方式
        gridRecyclerView.setLayoutManager(gridLayoutManager);
        // 设置RecyclerView大小不会改变
        gridRecyclerView.setHasFixedSize(true);

        simpleGridAdapter = new SimpleAdapter<ProductInfo>(R.layout.adapter_shop_detail_grid_item, datas) {
            @Override
            public void convert(ViewHolder holder, ProductInfo productInfo, int position) {
                LinearLayout ll_all = holder.getView(R.id.ll_all);
                ImageView iv_detail_img = holder.getView(R.id.iv_detail_img);

                TextView tv_name = holder.getView(R.id.tv_name);
                TextView price = holder.getView(R.id.price);
                TextView shop_price = holder.getView(R.id.shop_price);
                // Binds only positions that still exist in datas. Otherwise the holder keeps
                // whatever it showed last.
                if (datas.size() > position) {
                    if (!TextUtils.isEmpty(productInfo.getHeadImagePath())) {
                        Glide.with(mActivity).load(AppConfig.HOST_IMG_HEAD + productInfo.getHeadImagePath()).into(iv_detail_img);
                    }
                    if (!TextUtils.isEmpty(productInfo.getName())) {
                        // A subname, when present, is put directly before the name with no
                        // separator. If the name is empty, the text is left as it was.
                        String subName = "";
                        if (!TextUtils.isEmpty(productInfo.getSubname())) {
                            subName = productInfo.getSubname();
                        }
                        tv_name.setText(subName + productInfo.getName());

                    }
                    if (IsMember == 1) {
                        price.setText("\u00a5" + productInfo.getPlatformPrice());
                    } else {
                        price.setText("\u00a5" + productInfo.getSellPrice());
                    }

                    shop_price.setText("\u00a5" + productInfo.getShopPrice());
                    ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            // A stored WAYTYPE of 1 opens ProductDetailsActivity. Any other value,
                            // including the default 0 when nothing is stored, opens
                            // ProductDetailsMemberActivity.
                            if (SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1) {
                                intent = new Intent(mActivity, ProductDetailsActivity.class);
                            } else {
                                intent = new Intent(mActivity, ProductDetailsMemberActivity.class);
                            }
                            // The extras are nested in a Bundle under the key "bundle" rather than
                            // put on the Intent directly.
                            Bundle bundle =new Bundle();
                            bundle.putInt("typeId",productInfo.getTypeId());
                            bundle.putInt("Id",productInfo.getId());
                            // Passes the shop's name from the fragment field, not the product's
                            // name.
                            bundle.putString("shopName", ShopDetailFragment.this.homeProductInfo.getName());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);

                        }
                    });

                }
            }
        };
        gridRecyclerView.setAdapter(simpleGridAdapter);
    }


    /**
     * List mode shows one product per row. Only the customise button is clickable, and it passes
     * the whole ProductInfo to CoffeeChooseActivity.
     */
    public void initCustomRecyclerView(RecyclerView customRecyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        customRecyclerView.setLayoutManager(mLayoutManager);
        customRecyclerView.setHasFixedSize(true);// 设置RecyclerView大小不会改变
        // 设置Adapter
        simpleCustomAdapter = new SimpleAdapter<ProductInfo>(R.layout.adapter_shop_detail_custom_item, datas) {
            @Override
            public void convert(ViewHolder holder, ProductInfo productInfo, int position) {
                ImageView iv_detail_img = holder.getView(R.id.iv_detail_img);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView price = holder.getView(R.id.price);
                TextView shop_price = holder.getView(R.id.shop_price);
                TextView tv_to_custom = holder.getView(R.id.tv_to_custom);
                if (datas.size() > position) {
                    if (!TextUtils.isEmpty(productInfo.getHeadImagePath())) {
                        Glide.with(mActivity).load(AppConfig.HOST_IMG_HEAD + productInfo.getHeadImagePath()).into(iv_detail_img);
                    }
                    if (!TextUtils.isEmpty(productInfo.getName())) {
                        String subName = "";
                        if (!TextUtils.isEmpty(productInfo.getSubname())) {
                            subName = productInfo.getSubname();
                        }
                        tv_name.setText(subName + productInfo.getName());

                    }
                    if (IsMember == 1) {
                        price.setText("\u00a5" + productInfo.getPlatformPrice());
                    } else {
                        price.setText("\u00a5" + productInfo.getSellPrice());
                    }
                    shop_price.setText("\u00a5" + productInfo.getShopPrice());

                    tv_to_custom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), CoffeeChooseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ProductInfo", productInfo);
                            intent.putExtra("bundle", bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }
        };
        customRecyclerView.setAdapter(simpleCustomAdapter);
    }


    /**
     * The tab row binds productTypes, not datas, and draws the selected tab with a different
     * background.
     */
    public void initHorizontalRecyclerView(RecyclerView horizontalRecyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(mLayoutManager);
        horizontalRecyclerView.setHasFixedSize(true);// 设置RecyclerView大小不会改变
        simpleHorizontalAdapter = new SimpleAdapter<ProductType>(R.layout.adapter_shop_detail_horizontal_item, productTypes) {
            @Override
            public void convert(ViewHolder holder, ProductType productType, final int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                if (productTypes.size() > 0) {
                    tvTitle.setText(productType.name);
                    if (productType.isSelect) {
                        tvTitle.setBackgroundResource(R.drawable.shape_shop_title_down);
                    } else {
                        tvTitle.setBackgroundResource(R.drawable.shape_shop_title_up);
                    }
                    tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the tab that is already loaded does nothing, so repeated
                            // taps send no request.
                            if (productTypes.get(position).id == curr_typeId) {
                                return;
                            }
                            curr_typeId = productTypes.get(position).id;
                            // Exactly one tab is marked as selected; init marks the first one.
                            for (int i = 0; i < productTypes.size(); i++) {
                                if (i == position) {
                                    productTypes.get(i).isSelect = true;
                                } else {
                                    productTypes.get(i).isSelect = false;
                                }
                            }
                            // Redraws every tab so the old one loses its highlight, then reloads
                            // page 0 for the new type.
                            notifyDataSetChanged();
                            refreshOrLoadMoreData(1);
                        }
                    });
                }

            }
        };
        //设置adapter
        horizontalRecyclerView.setAdapter(simpleHorizontalAdapter);

    }

    /**
     * Shows the dialog, sends the current shop id, type, membership flag and page, and arms the
     * fallback dismissal. The reply is handled according to isLoadMore, status and selectType as
     * they stand when it arrives.
     */
    private void getProductList() {
        netProgressDialog.show();
        execute(new FragmentTask<List<ProductInfo>>() {
            @Override
            public Observable<Result<List<ProductInfo>>> doInBackground(Map<String, Object> params, ApiService api) {
                // Needs homeProductInfo from the arguments, because its id identifies the shop.
                params.put("FirmId", homeProductInfo.getId());
                params.put("TypeId", curr_typeId);
                params.put("IsMember", IsMember);
                params.put("PageIndex", pageNum);
                params.put("PageSize", pageSize);

                return api.getFirmProducts(params);
            }

            @Override
            public void postResult(Result<List<ProductInfo>> data) {
                netProgressDialog.dismiss();
                // A refresh drops the old rows before anything is added, even when the reply turns
                // out empty or failed.
                if (!isLoadMore) {
                    datas.clear();
                }
                if (data.success() && data.data != null && data.data.size() > 0) {
                    no_data.setVisibility(View.GONE);
                    // Featured case: status and selectType are both 0, which is list mode. Paging
                    // is turned off and only the first product whose name equals the literal below
                    // is kept. On a match the method notifies and finishes right here, skipping
                    // the code after this block. Without a match, datas stays empty.
                    if (status == 0 && selectType == 0) { //精选
                        smtRefresh.setEnableLoadMore(false);
                        for (int i = 0; i < data.data.size(); i++) {
                            if ("美式咖啡".equals(data.data.get(i).getName())) {
                                datas.add(data.data.get(i));
                                simpleCustomAdapter.notifyDataSetChanged();
                                smtRefresh.finishRefresh();
                                return;
                            }
                        }
                    } else {
                        // A short page ends paging. With pageSize 20, a page of 20 rows keeps
                        // load-more on, while a page of 13 turns it off.
                        if (data.data.size() < pageSize) {
                            smtRefresh.setEnableLoadMore(false);
                        } else {
                            smtRefresh.setEnableLoadMore(true);
                        }

                        // List mode requested TypeId 0, so rows are filtered here to the types in
                        // productTypes. Example: with tab ids 10 and 12, a product of type 11 is
                        // dropped and one of type 12 is kept. A page can therefore add fewer rows
                        // than it returned.
                        if (isCafeAll) {
                            List<ProductInfo> products = data.data;
                            for (int i = 0; i < products.size(); i++) {
                                if (isCafe(products.get(i).getTypeId())) {
                                    datas.add(products.get(i));
                                }
                            }

                        } else {
                            datas.addAll(data.data);
                        }


                    }

                } else {
                    // On an empty or unsuccessful reply paging stops, and the empty view shows
                    // only when no rows remain from earlier pages.
                    smtRefresh.setEnableLoadMore(false);
                    if (datas.size() > 0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // The list layout creates only simpleCustomAdapter and the grid layout creates
                // only simpleGridAdapter, as init chose by isCafeAll. An empty refresh has dropped
                // the rows too, so the list is redrawn either way.
                if (isCafeAll) {
                    simpleCustomAdapter.notifyDataSetChanged();
                } else {
                    simpleGridAdapter.notifyDataSetChanged();
                }
                if (isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                } else {
                    smtRefresh.finishRefresh();
                }
            }

            // On error a load-more gives its page back, so a later load-more asks for it again.
            @Override
            public void errorResult(int code, String msg) {
                // The empty view follows whatever rows are still in datas, since a failed request
                // neither clears nor adds any.
                netProgressDialog.dismiss();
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
        hidePayProgress();
    }

    Handler mHandler = new Handler();

    /**
     * Fallback that dismisses the loading dialog 20 seconds after the latest request, whether or
     * not a response has arrived. An earlier request's fallback is dropped, and so is any at destroy.
     */
    public void hidePayProgress() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                netProgressDialog.dismiss();
                netProgressDialog.dismiss();
            }
        }, 1000 * 20);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Linear search over the tab ids. It returns false when productTypes is null or empty.
     */
    public boolean isCafe(int typeId) {
        if (productTypes != null && productTypes.size() > 0) {
            for (int i = 0; i < productTypes.size(); i++) {
                if (typeId == productTypes.get(i).id) {
                    return true;
                }
            }

        }
        return false;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrLoadMoreData(1);
    }

    /**
     * Only stores the flag. Rows already shown keep their price until they are rebound, and the
     * next request sends the new value.
     */
    public void setIsMember(int member) {
        this.IsMember = member;
    }


    /**
     * 1 means refresh from page 0, and any other value loads the next page. Both paths end in
     * getProductList.
     */
    public void refreshOrLoadMoreData(int refreshType) {
        if (refreshType == 1) {
            pageNum = 0;
            isLoadMore = false;
        } else {
            pageNum++;
            isLoadMore = true;
        }
        getProductList();
    }


}
