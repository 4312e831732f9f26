/*
 * Shows a home screen with an image banner above a vertical list of shops, where tapping a shop
 * always opens GShopDetailActivity with selectType 1. init hides the switch button, sets up the
 * listeners and the adapter, and then waits 1.5 seconds before requesting slides. The slide
 * request starts the product request whether it succeeds or fails, and the product request calls
 * setDatas on either outcome; setDatas passes bannerList to the banner and redraws the list. The
 * adapter and the request callbacks share one list instance, so it is changed in place and never
 * replaced. Refresh and load-more are disabled, and their callbacks are empty.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseFragment;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.HomeProductInfo;
import com.talnetra.zhaoniu.model.bean.SlideImgInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.ui.home.GShopDetailActivity;
import com.talnetra.zhaoniu.ui.home.MainActivity;
import com.talnetra.zhaoniu.ui.home.SearchActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.ScreenUtils;
import com.talnetra.zhaoniu.widget.banner.RecyclerBannerView;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GEvaluationFragment extends NewBaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleBanner)
    RecyclerBannerView recycleBanner;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    /**
     * Created in initRecycler and null until then, so setDatas must not run before init has built
     * the adapter.
     */
    private SimpleAdapter<HomeProductInfo> simpleAdapter;
    /**
     * The adapter holds this same instance, so getHomeProduct clears and refills it in place and
     * then triggers notifyDataSetChanged.
     */
    private List<HomeProductInfo> list = new ArrayList<>();
    /**
     * getSlideImg appends to this list without clearing it; setDatas hands whatever it holds at
     * that moment to the banner.
     */
    public List<SlideImgInfo> bannerList = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; here
     * it only delays the first slide request.
     */
    Handler mHandler = new Handler();

    /**
     * Tells MainActivity which tab to show. The argument is true exactly when the button's current
     * text equals the home_save_money string, so the label itself records the current state.
     */
    @OnClick(R.id.tv_switch)
    void switchTab(){
        // A tap that CheckTextUtil reports as a rapid repeat is dropped, so MainActivity.switchTab
        // is not called twice in a row.
        if(CheckTextUtil.isFastDoubleClick()){
            return;
        }
        ((MainActivity)getActivity()).switchTab(getActivity().getResources().getString(R.string.home_save_money).equals(tv_switch.getText().toString()));

    }

    @OnClick(R.id.rl_find)
    void goToSearch(){
        if(CheckTextUtil.isFastDoubleClick()){
            return;
        }
        // The search extras go into an inner Bundle stored under the key "bundle", not directly on
        // the Intent; InShopMall and typeId are both 0.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("InShopMall", 0);
        bundle.putInt("typeId", 0);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * false sets home_save_money and true sets home_make_money. switchTab compares the text with
     * home_save_money, so these two methods must use the same strings.
     */
    public void switchTabText(boolean isShowCart){
        if(!isShowCart){
            tv_switch.setText(getActivity().getResources().getString(R.string.home_save_money));
        }else{
            tv_switch.setText(getActivity().getResources().getString(R.string.home_make_money));
        }
    }

    @Override
    public int getLayoutId() {
        // The layout is fragment_home, the same one HomeFragment uses, so both bind the same view
        // ids.
        return R.layout.fragment_home;
    }

    public static GEvaluationFragment newInstance() {

        // The only argument is "position" with the value 0.
        Bundle args = new Bundle();
        args.putInt("position", 0);
        GEvaluationFragment fragment = new GEvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {

        // The switch button starts hidden on this screen, so the label that switchTabText sets is
        // not visible here.
        tv_switch.setVisibility(View.GONE);
        initListener();
        initRecycler();

        // Data loading is pushed back by 1500 ms. Everything after it, including the product
        // request and setDatas, is chained from its callbacks, so the banner and the list stay
        // empty until at least this delay has passed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSlideImg();
            }
        }, 1500L);
    }

    /**
     * The refresh and load-more gestures are turned off, so onRefresh and onLoadMore are not
     * triggered by the user. bannerListener builds the banner pages.
     */
    private void initListener(){
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);
        recycleBanner.setOnListener(bannerListener);
    }

    private void initRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Binds each HomeProductInfo in list to the adapter_item_home_content layout. The adapter
        // reads the shared list, so its size follows list.clear and list.addAll.
        simpleAdapter = new SimpleAdapter<HomeProductInfo>(R.layout.adapter_item_home_content, list) {
            @Override
            public void convert(ViewHolder holder, final HomeProductInfo item, int position) {
                // A position past the end of the current list is skipped, which can happen when
                // rows bind between list.clear() and notifyDataSetChanged().
                if(list.size() > position) {
                    RelativeLayout rl_all = holder.getView(R.id.rl_all);
                    ImageView iv_logo = holder.getView(R.id.iv_logo);
                    TextView nameTv = holder.getView(R.id.name);
                    TextView timeTv = holder.getView(R.id.time);

                    // A view is only written when its field is non-empty. An item with an empty
                    // image, name or time leaves that view as it was, so a recycled row keeps what
                    // it showed last.
                    if(!TextUtils.isEmpty(item.getImage())){
                        // The image path is relative: with HOST_IMG_HEAD "h/" and image "a.png",
                        // Glide loads "h/a.png".
                        Glide.with(getActivity()).load(AppConfig.HOST_IMG_HEAD + item.getImage()).into(iv_logo);
                    }
                    if(!TextUtils.isEmpty(item.getName())){
                        nameTv.setText(item.getName());
                    }
                    // The work time is shown after a fixed business-hours label.
                    if(!TextUtils.isEmpty(item.getWorkTime())){
                        timeTv.setText("营业时间:" + item.getWorkTime());
                    }

                    // item is final and captured, so each row opens the shop with its own id;
                    // selectType is always 1 from this screen.
                    rl_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), GShopDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("shopId", item.getId());
                            bundle.putInt("selectType", 1);
                            intent.putExtra("bundle", bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requesting slides is the first step of loading. Both callbacks start getHomeProduct, so each
     * call here leads to one product request.
     */
    private void getSlideImg(){
        execute(new FragmentTask<List<SlideImgInfo>>() {
            @Override
            public Observable<Result<List<SlideImgInfo>>> doInBackground(Map<String, Object> params, ApiService apiService) {
                return apiService.getSlideImg();
            }

            @Override
            public void postResult(Result<List<SlideImgInfo>> result) {
                // The product request starts before the success check, so the list still loads
                // when result.success() is false.
                getHomeProduct();
                if (result.success()) {
                    // A successful result whose data is null leaves bannerList unchanged.
                    if(result.data != null){
                        bannerList.addAll(result.data);
                    }
                }
            }

            @Override
            public void errorResult(int code, String message) {
                getHomeProduct();
            }
        });
    }

    /**
     * Success clears the list and refills it, so success with null data empties it. A failed
     * result or errorResult leaves the old items in place. setDatas runs on every outcome.
     */
    private void getHomeProduct(){
        execute(new FragmentTask<List<HomeProductInfo>>() {
            @Override
            public Observable<Result<List<HomeProductInfo>>> doInBackground(Map<String, Object> params, ApiService apiService) {
                return apiService.gethomeProduct();
            }

            @Override
            public void postResult(Result<List<HomeProductInfo>> result) {
                if(result.success()){
                    list.clear();
                    if(result.data != null){
                        list.addAll(result.data);
                    }
                }
                setDatas();
            }

            @Override
            public void errorResult(int code, String message) {
                setDatas();
            }
        });
    }

    /**
     * Needs simpleAdapter, so it only works after initRecycler. It resends the whole bannerList
     * and redraws the entire list.
     */
    public void setDatas() {
        recycleBanner.setDataCommit(bannerList);
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh is disabled in initListener, so this is never reached by a gesture.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Load-more is disabled in initListener as well.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    /**
     * banner
     */
    RecyclerBannerView.OnListener bannerListener = new RecyclerBannerView.OnListener<SlideImgInfo>() {
        // Each banner page is a FrameLayout that does not clip its children and holds one
        // ImageView. The image fills the frame, and its URL is HOST_IMG_HEAD followed by
        // getImgUrl().
        @Override
        public ViewGroup getItemView(int index, SlideImgInfo pData) {

            FrameLayout root = new FrameLayout(getActivity());
            root.setClipChildren(false);
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(rootParams);
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(viewParams);
            // FIT_XY stretches the image to fill the view and does not keep its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 15dp on the left and right is converted to pixels with dip2px for this screen's
            // density; there is no vertical padding.
            imageView.setPadding(ScreenUtils.dip2px(getActivity(), 15), 0, ScreenUtils.dip2px(getActivity(), 15), 0);
            root.addView(imageView);
            Glide.with(getActivity())
                    .load(AppConfig.HOST_IMG_HEAD + pData.getImgUrl())
                    .into(imageView);
            return root;
        }

        // Tapping a banner page does nothing.
        @Override
        public void onClick(int index, SlideImgInfo pData) {

        }

        @Override
        public int getIndicatorResource() {
            // The banner uses this drawable for its selected indicator.
            return R.drawable.banner_indicator_selected;
        }
    };
}
