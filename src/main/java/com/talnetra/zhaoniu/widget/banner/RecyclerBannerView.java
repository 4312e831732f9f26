/*
 * Builds a horizontal RecyclerView pager with a row of indicator dots overlaid at its bottom
 * centre. setDataCommit copies the items, rebuilds one dot per item and returns to page 0, while
 * the adapter asks the listener for each page's view and forwards clicks to it. A scroll listener
 * reads the fully visible page when scrolling stops and stores it in currentIndex, which
 * refreshIndicator uses to highlight one dot. The listener should be set before setDataCommit:
 * dots get their image only there, and pages stay empty while it is null.
 */
package com.talnetra.zhaoniu.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：横向一页一张，底部指示器标出当前页。每页的View和点击由 OnListener 提供
 */
public class RecyclerBannerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayout indicatorLayout;
    /**
     * The view's own list, filled by addAll, so adding or removing items in the caller's list
     * later does not change the pages without another setDataCommit.
     */
    private final List<Object> datas = new ArrayList<>();
    private OnListener listener;
    /**
     * Index of the highlighted dot: 0 after setDataCommit, then the first fully visible page each
     * time scrolling goes idle.
     */
    private int currentIndex;

    public RecyclerBannerView(Context context) {
        this(context, null);
    }

    public RecyclerBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Snaps every fling to a single page, so when scrolling stops one page is fully visible
        // and its position can be read.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new BannerAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION when no item is fully visible, for example with an empty list;
                    // the previous index is kept in that case.
                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        currentIndex = index;
                        refreshIndicator();
                    }
                }
            }
        });
        // Added before the indicator, so the indicator draws on top of the pages.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * 设置轮播数据并回到第一页
     */
    public void setDataCommit(List<?> list) {
        datas.clear();
        datas.addAll(list);
        currentIndex = 0;
        // notifyDataSetChanged rebinds every page; the index was reset directly above rather than
        // left to the scroll listener, which only updates it when a scroll settles.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            if (listener != null) {
                dot.setImageResource(listener.getIndicatorResource());
            }
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot, dotParams);
        }
        refreshIndicator();
    }

    // 当前页的点不透明，其余半透明
    private void refreshIndicator() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            // Both the selected state and the alpha mark the current dot, so a state-list image
            // and a plain image both show which page is current.
            dot.setSelected(i == currentIndex);
            dot.setAlpha(i == currentIndex ? 1f : 0.35f);
        }
    }

    private int dp(int value) {
        // Same rounding as ScreenUtils.dip2px: 8 dp at density 3 gives 24.5, truncated to 24 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            // A recycled page still holds the previous item's view, so it is cleared before the
            // new one is added.
            page.removeAllViews();
            if (listener == null) {
                return;
            }
            final Object data = datas.get(position);
            // The returned view must have no parent, since it is added to this page; the click
            // handler below captures this position and item, and setDataCommit rebinds every page,
            // so they match the current data.
            page.addView(listener.getItemView(position, data));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position, data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    public interface OnListener<T> {
        /**
         * 第index页的View
         */
        ViewGroup getItemView(int index, T data);

        void onClick(int index, T data);

        /**
         * 指示器图片
         */
        int getIndicatorResource();
    }
}
