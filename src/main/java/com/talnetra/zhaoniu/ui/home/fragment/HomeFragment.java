/*
 * Shows the home banner and shop list with a visible label switch and a mode flag that decides
 * which detail screen a shop opens. init sets up the listeners and the adapter, requests slides at
 * once, and sets the switch label from the saved WAYTYPE preference. The slide request leads to
 * the product request, which leads to setDatas, on any outcome. When a row is tapped, it reads
 * isGEvaluation to choose the detail activity and reads WAYTYPE to choose selectType.
 * switchTabShow and switchTabText can be called from outside once the views are bound.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.talnetra.zhaoniu.ui.home.ShopDetailsMemberActivity;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ScreenUtils;
import com.talnetra.zhaoniu.widget.banner.RecyclerBannerView;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends NewBaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleBanner)
    RecyclerBannerView recycleBanner;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    /**
     * Created in initRecycler; setDatas needs it to be non-null.
     */
    private SimpleAdapter<HomeProductInfo> simpleAdapter;
    /**
     * Defaults to false, which sends taps to ShopDetailsMemberActivity. It is read at tap time, so a
     * later switchTabShow call also changes where rows already on screen lead.
     */
    private boolean isGEvaluation;
    /**
     * Shared with the adapter by reference; it is always changed in place.
     */
    private List<HomeProductInfo> list = new ArrayList<>();
    /**
     * getSlideImg adds slides here without clearing; setDatas passes the list to the banner.
     */
    public List<SlideImgInfo> bannerList = new ArrayList<>();

    /**
     * The label is the state: text equal to home_save_money sends true to MainActivity.switchTab,
     * and any other text sends false.
     */
    @OnClick(R.id.tv_switch)
    void switchTab(){
        // Rapid repeat taps are ignored so the tab switch runs once.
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
        // Search opens with InShopMall 0 and typeId 0, wrapped in an inner Bundle under "bundle".
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("InShopMall", 0);
        bundle.putInt("typeId", 0);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /**
     * false sets home_save_money and true sets home_make_money; switchTab depends on this same
     * pair of strings.
     */
    public void switchTabText(boolean isShowCart){
        if(!isShowCart){
            tv_switch.setText(getActivity().getResources().getString(R.string.home_save_money));
        }else{
            tv_switch.setText(getActivity().getResources().getString(R.string.home_make_money));
        }
    }

    /**
     * 设置是否为G评价模式，是则隐藏切换按钮
     * @param isG
     */
    public void switchTabShow(boolean isG){
        // Uses tv_switch, so this may only be called after binding. The visibility and the flag
        // always change together.
        tv_switch.setVisibility(isG ? View.GONE : View.VISIBLE);
        isGEvaluation = isG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();
        // The only argument is position 0.
        args.putInt("position", 0);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Binding must be finished first, because these calls use smtRefresh, recycleBanner and
        // recyclerView.
        initListener();
        initRecycler();
        // Slides are requested with no delay. The label that is set next does not wait for them: a
        // WAYTYPE of 1 gives home_make_money, and any other value, including the default 0, gives
        // home_save_money.
        getSlideImg();
//        按保存的状态设置切换文字
        switchTabText(SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1);

    }

    private void initListener(){
        // Gestures cannot trigger onRefresh or onLoadMore because both features are disabled;
        // bannerListener builds the banner pages.
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(false);
        smtRefresh.setEnableLoadMore(false);
        recycleBanner.setOnListener(bannerListener);
    }

    private void initRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Binds rows from the shared list using adapter_item_home_content.
        simpleAdapter = new SimpleAdapter<HomeProductInfo>(R.layout.adapter_item_home_content, list) {
            @Override
            public void convert(ViewHolder holder, final HomeProductInfo item, int position) {
                // Positions past the current list size are skipped, for example between
                // list.clear() and the redraw.
                if(list.size() > position) {
                    RelativeLayout rl_all = holder.getView(R.id.rl_all);
                    ImageView iv_logo = holder.getView(R.id.iv_logo);
                    TextView nameTv = holder.getView(R.id.name);
                    TextView timeTv = holder.getView(R.id.time);

                    // Empty fields are skipped, so a recycled view keeps its earlier content for
                    // that field.
                    if(!TextUtils.isEmpty(item.getImage())){
                        // The URL is HOST_IMG_HEAD followed by the item's relative image path.
                        Glide.with(getActivity()).load(AppConfig.HOST_IMG_HEAD + item.getImage()).into(iv_logo);
                    }
                    if(!TextUtils.isEmpty(item.getName())){
                        nameTv.setText(item.getName());
                    }
                    if(!TextUtils.isEmpty(item.getWorkTime())){
                        timeTv.setText("营业时间:" + item.getWorkTime());
                    }

                    // item is captured per row, so each row passes its own shop id.
                    rl_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent;
                            // If isGEvaluation is true the row opens GShopDetailActivity;
                            // otherwise it opens ShopDetailsMemberActivity.
                            if(isGEvaluation){
                                intent = new Intent(getActivity(), GShopDetailActivity.class);
                            }else{
                                intent = new Intent(getActivity(), ShopDetailsMemberActivity.class);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("shopId", item.getId());
                            // WAYTYPE is read on each tap: 1 gives selectType 1, and any other
                            // value, including a missing one that defaults to 0, gives 0.
                            if(SPUtils.get().getInt(AppConfig.WAYTYPE, 0) == 1){
                                bundle.putInt("selectType", 1);
                            }else{
                                bundle.putInt("selectType", 0);
                            }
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
     * Loading starts here. Both callbacks call getHomeProduct, so the list loads whether or not
     * the slide request succeeds.
     */
    private void getSlideImg(){
        execute(new FragmentTask<List<SlideImgInfo>>() {
            @Override
            public Observable<Result<List<SlideImgInfo>>> doInBackground(Map<String, Object> params, ApiService apiService) {
                return apiService.getSlideImg();
            }

            @Override
            public void postResult(Result<List<SlideImgInfo>> result) {
                // The product request is started before the success check, so a failed slide
                // result still leads to the product request.
                getHomeProduct();
                if (result.success()) {
                    // When data is null, bannerList keeps its previous contents.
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
     * On success the list is rebuilt, and success with null data leaves it empty. On failure the
     * old items stay. setDatas runs in every case.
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
     * Resends the whole bannerList to the banner and redraws every row. It needs initRecycler to
     * have run.
     */
    public void setDatas() {
        recycleBanner.setDataCommit(bannerList);
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh is disabled, so gestures do not reach this.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Load-more is disabled too.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    /**
     * banner
     */
    RecyclerBannerView.OnListener bannerListener = new RecyclerBannerView.OnListener<SlideImgInfo>() {
        // A banner page is an unclipped FrameLayout holding one FIT_XY ImageView. The image is
        // loaded from HOST_IMG_HEAD followed by getImgUrl().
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
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 15dp on each side is converted to pixels; the top and bottom have no padding.
            imageView.setPadding(ScreenUtils.dip2px(getActivity(), 15), 0, ScreenUtils.dip2px(getActivity(), 15), 0);
            root.addView(imageView);
            Glide.with(getActivity())
                    .load(AppConfig.HOST_IMG_HEAD + pData.getImgUrl())
                    .into(imageView);
            return root;
        }

        // Banner taps have no effect.
        @Override
        public void onClick(int index, SlideImgInfo pData) {

        }

        @Override
        public int getIndicatorResource() {
            return R.drawable.banner_indicator_selected;
        }
    };
}
