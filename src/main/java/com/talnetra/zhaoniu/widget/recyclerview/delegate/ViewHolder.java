/*
 * Wraps a row view and caches findViewById results by id, so each id found is looked up only once
 * per holder.
 */
package com.talnetra.zhaoniu.widget.recyclerview.delegate;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder：按id查找子View并缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id not found stores null, which makes the next call for it search again.
            views.put(id, view);
        }
        return (V) view;
    }
}
