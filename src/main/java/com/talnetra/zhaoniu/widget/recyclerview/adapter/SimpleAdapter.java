/*
 * Base adapter for lists whose rows all use one layout: it inflates layoutId for each new holder
 * and hands each bound row's item and position to the subclass's convert.
 */
package com.talnetra.zhaoniu.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnetra.zhaoniu.widget.recyclerview.delegate.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器。持有传入的list本身（不复制），list改动后调用notify即可刷新
 */
public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final int layoutId;
    private final List<T> datas;

    public SimpleAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the row gets layout params from the parent, and
        // RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the caller's list directly, so changes to that list must be made on the
        // UI thread and followed by a notify call before the next layout.
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
