/*
 * Shows CustomMineColumnBean entries as rows of icon plus title and passes row taps to an optional
 * listener. The constructor keeps the given list by reference and does not copy it, so changes the
 * caller makes to it show after a notify call. A null list gives zero rows. Each bind sets the
 * icon from a resource id and the title, then attaches a click handler. When tapped, that handler
 * passes the bound item and its position to whichever listener is set at that moment.
 */
package com.talnetra.zhaoniu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.OnItemSingleClickListener;
import com.talnetra.zhaoniu.model.bean.CustomMineColumnBean;

import java.util.List;

public class UserCenterFunctionAreaListAdapter extends RecyclerView.Adapter<UserCenterFunctionAreaListAdapter.UserCenterFunctionAreaViewHolder> {

    /**
     * Shared with the caller and may be null; getItemCount treats null as empty, but
     * onBindViewHolder needs it non-null.
     */
    private final List<CustomMineColumnBean> dataList;
    private final LayoutInflater mInflater;
    /**
     * Public and replaceable at any time; it is read when a row is tapped, not when it is bound.
     */
    public OnItemSingleClickListener<CustomMineColumnBean> onItemClickListener;

    public UserCenterFunctionAreaListAdapter(Context context, List<CustomMineColumnBean> list) {
        dataList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemSingleClickListener<CustomMineColumnBean> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public UserCenterFunctionAreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.fragment_mine_function_area_list_item, parent, false);
        return new UserCenterFunctionAreaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserCenterFunctionAreaViewHolder holder, int position) {
        // The item and position are captured here for the click lambda below. Each bind installs a
        // new handler, so a recycled row reports the item it now shows.
        final CustomMineColumnBean item = dataList.get(position);
        holder.ivLogo.setImageResource(item.getImageResourcesId());
        holder.name.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding, or cleared later, is respected
            // without a rebind.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClickListener(item, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public static class UserCenterFunctionAreaViewHolder extends RecyclerView.ViewHolder {


        private final ImageView ivLogo;
        private final TextView name;

        public UserCenterFunctionAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivFunctionLogo);
            name = itemView.findViewById(R.id.tvFunctionName);
        }
    }
}
