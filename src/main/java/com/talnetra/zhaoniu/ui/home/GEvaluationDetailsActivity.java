/*
 * Shows the paged list of evaluations for one product, fetched from the server, with a filter on
 * the device for all, good, medium or bad ratings. init reads the product id, sets up
 * pull-to-refresh and the list, and requests page 0. Refresh and load-more gestures change pageNum
 * and isLoadMore, then run the same request again. Every page that arrives is kept in datas, and
 * setDataCurr copies the entries that match selectIndex into data_cur, the list the adapter shows.
 * Tapping a filter icon or its label only re-filters pages already loaded and never starts a new
 * request.
 */
package com.talnetra.zhaoniu.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.EvaluationInfo;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.widget.recyclerview.adapter.SimpleAdapter;
import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GEvaluationDetailsActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.iv_all)
    ImageView iv_all;//全部
    @BindView(R.id.iv_1)
    ImageView iv_1;//好评
    @BindView(R.id.iv_2)
    ImageView iv_2;//中评
    @BindView(R.id.iv_3)
    ImageView iv_3;//差评
    @BindView(R.id.smtRefresh)
    SmartRefreshLayout smtRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    RelativeLayout no_data;

    //选择的类型是 （4：全部  1好评 0中评 -1差评）
    private int selectIndex=4;
    /**
     * Every evaluation loaded so far across pages, in arrival order; a refresh replaces it and
     * load-more appends to it.
     */
    private List<EvaluationInfo> datas=new ArrayList<>();
    /**
     * Filtered subset of datas handed to the adapter; it is cleared and refilled in place, never
     * reassigned.
     */
    private List<EvaluationInfo> data_cur=new ArrayList<>();
    private int productId;
    /**
     * Zero-based page index sent as PageIndex; 0 is the first page.
     */
    private int pageNum=0;
    private int pageSize=20;
    /**
     * Set before each request and read by postResult and errorResult to choose between appending
     * and replacing, and to know which indicator to stop.
     */
    private boolean isLoadMore;
    private SimpleAdapter<EvaluationInfo> simpleAdapter;


    @OnClick(R.id.ll_back)
    void close() {
        this.finish();
    }

    /**
     * Icon and label taps share this logic; returning early when the filter is already active
     * avoids an identical refilter and redraw.
     */
    @OnClick(R.id.iv_all)
    void all0(){
        if(selectIndex==4){
            return;
        }
        selectIndex=4;
        setSelectImage(4);
        setDataCurr();
    }

    @OnClick(R.id.tv_all)
    void all0tv(){
        if(selectIndex==4){
            return;
        }
        selectIndex=4;
        setSelectImage(4);
        setDataCurr();
    }

    /**
     * The value 1 is compared with each entry's evaluation field, so only entries rated 1 stay
     * listed.
     */
    @OnClick(R.id.iv_1)
    void all1(){
        if(selectIndex==1){
            return;
        }
        selectIndex=1;
        setSelectImage(1);
        setDataCurr();
    }

    @OnClick(R.id.tv_1)
    void all1tv(){
        if(selectIndex==1){
            return;
        }
        selectIndex=1;
        setSelectImage(1);
        setDataCurr();

    }

    @OnClick(R.id.iv_2)
    void all2(){
        if(selectIndex==0){
            return;
        }
        selectIndex=0;
        setSelectImage(0);
        setDataCurr();

    }

    @OnClick(R.id.tv_2)
    void all2tv(){
        if(selectIndex==0){
            return;
        }
        selectIndex=0;
        setSelectImage(0);
        setDataCurr();
    }

    @OnClick(R.id.iv_3)
    void all3(){
        if(selectIndex==-1){
            return;
        }
        selectIndex=-1;
        setSelectImage(-1);
        setDataCurr();
    }

    @OnClick(R.id.tv_3)
    void all3tv(){
        if(selectIndex==-1){
            return;
        }
        selectIndex=-1;
        setSelectImage(-1);
        setDataCurr();
    }


    /**
     * The parameter shadows the field. Exactly one of the four icons gets the red selected
     * drawable; any value other than 4, 1, 0 or -1 leaves the icons unchanged.
     */
    public void setSelectImage(int selectIndex){
       if(selectIndex==4){
           iv_all.setImageResource(R.drawable.icon_select_red);
           iv_1.setImageResource(R.drawable.icon_notselected);
           iv_2.setImageResource(R.drawable.icon_notselected);
           iv_3.setImageResource(R.drawable.icon_notselected);
       }else if(selectIndex==1){
           iv_all.setImageResource(R.drawable.icon_notselected);
           iv_1.setImageResource(R.drawable.icon_select_red);
           iv_2.setImageResource(R.drawable.icon_notselected);
           iv_3.setImageResource(R.drawable.icon_notselected);
       }else if(selectIndex==0){
           iv_all.setImageResource(R.drawable.icon_notselected);
           iv_1.setImageResource(R.drawable.icon_notselected);
           iv_2.setImageResource(R.drawable.icon_select_red);
           iv_3.setImageResource(R.drawable.icon_notselected);
       }else if(selectIndex==-1){
           iv_all.setImageResource(R.drawable.icon_notselected);
           iv_1.setImageResource(R.drawable.icon_notselected);
           iv_2.setImageResource(R.drawable.icon_notselected);
           iv_3.setImageResource(R.drawable.icon_select_red);
       }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("评价详情");
        // The launching intent must carry a bundle extra named "bundle"; if that bundle has no
        // productId key, getInt yields 0.
        productId = this.getIntent().getBundleExtra("bundle").getInt("productId");
        initListener();
        initRecycler();
        // The first request runs with pageNum 0 and isLoadMore false, so its result replaces
        // datas.
        getEvaluationList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Type 2 means load the next page; type 1 means refresh from page 0.
        refreshOrLoadMoreData(2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshOrLoadMoreData(1);
    }

    private void initListener() {
        smtRefresh.setOnRefreshLoadMoreListener(this);
        smtRefresh.setEnableRefresh(true);
        smtRefresh.setEnableLoadMore(true);
        smtRefresh.setRefreshHeader(new ClassicsHeader(this));
        smtRefresh.setRefreshFooter(new ClassicsFooter(this));
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is built over data_cur, not datas, so filtering changes which rows it shows.
        simpleAdapter = new SimpleAdapter<EvaluationInfo>(R.layout.adpter_evaluation_detail_item, data_cur) {
            @Override
            public void convert(ViewHolder holder, final EvaluationInfo item, final int dataPosition) {
                if (GEvaluationDetailsActivity.this.datas.size() <= dataPosition) {
                    return;
                }
                ShapeableImageView ivHead = holder.getView(R.id.iv_head);
                TextView tvName=holder.getView(R.id.tv_name);
                TextView tvTime= holder.getView(R.id.tv_time);
                TextView tvContent=holder.getView(R.id.tv_content);
                // Falls back to userAccount when userName is null or empty.
                tvName.setText(TextUtils.isEmpty(item.userName)?item.userAccount:item.userName);
                tvTime.setText(item.createTime);
                tvContent.setText(item.comment);

                // Relative head-image paths are prefixed with AppConfig.HOST_IMG_HEAD; the default
                // image is shown while the image loads and if loading fails.
                if (!TextUtils.isEmpty(item.userHeadImage)) {
                    Glide.with(GEvaluationDetailsActivity.this)
                            .load(AppConfig.HOST_IMG_HEAD + item.userHeadImage)
                            .placeholder(R.drawable.placeholder_default_img)
                            .error(R.drawable.placeholder_default_img)
                            .into(ivHead);
                } else {
                    // Set explicitly so a recycled row does not keep the previous user's avatar.
                    ivHead.setImageResource(R.drawable.placeholder_default_img);
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    public void refreshOrLoadMoreData(int type) {
        if (type == 1) {
            // A refresh restarts at page 0 and lets the result replace datas.
            pageNum = 0;
            isLoadMore = false;
        } else {
            // Load-more asks for the next page; for example, after pages 0 and 1 have loaded,
            // pageNum goes from 1 to 2.
            pageNum++;
            isLoadMore = true;
        }
        getEvaluationList();
    }


    private void getEvaluationList() {
        execute(new ActivityTask<List<EvaluationInfo>>() {
            @Override
            public Observable<Result<List<EvaluationInfo>>> doInBackground(Map<String, Object> param, ApiService apiService) {
                // Keys are sent exactly as written; PageIndex and PageSize together choose the
                // page requested.
                param.put("ProductId",productId);
                param.put("PageIndex",pageNum);
                param.put("PageSize",pageSize);
                return apiService.getEvaluation(param);
            }
            @Override
            public void postResult(Result<List<EvaluationInfo>> result) {
                if(result.success() && result.data!=null && result.data.size()>0){//返回值不为空，列表加载数据
                    no_data.setVisibility(View.GONE);
                    if (isLoadMore == false) {
                        //如果不是加载更多，就清空datas 然后再添加或刷新数据
                        datas.clear();
                    }

                    // A short page ends paging: with pageSize 20, a page of 13 items turns
                    // load-more off, while a full page of 20 keeps it on.
                    if(result.data.size() < pageSize) {
                        //当前页返回的数据量小于请求的数量
                        //置为不可加载更多
                        smtRefresh.setEnableLoadMore(false);
                    }else{
                        //允许加载更多
                        smtRefresh.setEnableLoadMore(true);
                    }
                    datas.addAll(result.data);
                    // Re-filter right after appending, so the current tab shows matching new rows
                    // at once.
                    setDataCurr();

                }else{
                    // On failure or an empty page, datas is left as it was. A refresh that returns
                    // nothing therefore keeps the earlier rows on screen, and no_data appears only
                    // if nothing has been loaded.
                    smtRefresh.setEnableLoadMore(false);//如果没有数据了 关闭上拉加载
                    //没有更多数据
                    if (datas.size()>0) {
                        no_data.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // The indicator that is stopped must match the gesture that started the request;
                // otherwise the header or footer keeps spinning.
                if(isLoadMore) {
                    smtRefresh.finishLoadMore(true);
                }else{
                    smtRefresh.finishRefresh();
                }
            }

            @Override
            public void errorResult(int resultCode, String errorMsg) {
                // Errors keep whatever is already loaded; the empty view appears only when datas
                // is empty. A failed load-more steps pageNum back, so the next one asks for the
                // same page again.
                if (isLoadMore) {
                    pageNum--;
                }
                if (datas.size()>0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                if (isLoadMore) {
                    smtRefresh.finishLoadMore();
                } else {
                    smtRefresh.finishRefresh();
                }
            }
        });
    }


    //给当前显示的数据赋值
    public void setDataCurr(){
        // The filter covers every loaded page. With evaluations [1, 0, 1, -1] and selectIndex 1,
        // data_cur gets the first and third entries; selectIndex 4 copies all four.
        data_cur.clear();
        if(selectIndex==4){//全部
            data_cur.addAll(datas);
        }else{
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).evaluation==selectIndex){
                    data_cur.add(datas.get(i));
                }
            }
        }
        // Every row is rebound because the filtered contents may be completely different.
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gevaluation_details;
    }
}
