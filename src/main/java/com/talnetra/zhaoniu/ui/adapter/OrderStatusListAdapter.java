/*
 * Drives a RecyclerView of order rows. The row count comes from an internal list: setData replaces
 * its contents and loadMoreData appends to it, and each then refreshes the whole list. Binding
 * does not read that list. Every row gets the same fixed store, status, product, price, count and
 * button text, and its cover image comes from an empty source with placeholder_default_img as both
 * placeholder and error drawable. Each inflated row builds one view holder, which finds its eight
 * views once so later binds can reuse them.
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

import com.bumptech.glide.Glide;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.net_work.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusListAdapter extends RecyclerView.Adapter<OrderStatusListAdapter.OrderStatusListItemViewHolder> {

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * The adapter's own list: callers' elements are copied in by addAll, so later changes to a
     * caller's list do not change the row count until the next setData or loadMoreData.
     */
    private final List<OrderEntity> mDataList = new ArrayList<>();
    public OrderStatusListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows. An empty list leaves zero rows, and a null list throws from addAll before
     * any refresh.
     */
    public void setData(List<OrderEntity> newDataList) {
        mDataList.clear();
        mDataList.addAll(newDataList);
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page after the existing rows. notifyDataSetChanged rebinds every visible row, not
     * only the new range.
     */
    public void loadMoreData(List<OrderEntity> newDataList) {
        mDataList.addAll(newDataList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderStatusListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the XML root's layout params apply.
        View itemView = mInflater.inflate(R.layout.fragment_order_details_list_item, parent, false);
        return new OrderStatusListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderStatusListItemViewHolder holder, int position) {
        holder.storeName.setText("蜗牛咖啡");
        holder.storeAddress.setText("(大理店)");
        holder.orderStatus.setText("已取消");
        Glide.with(context).load("")
                .placeholder(R.drawable.placeholder_default_img)
                .error(R.drawable.placeholder_default_img)
                .into(holder.orderCover);
        holder.orderName.setText("越南咖啡");
        holder.orderPrice.setText("$20");
        holder.orderNumber.setText("共1件");
        holder.anotherList.setText("再来一单");
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds the row views from fragment_order_details_list_item so binding does not repeat
     * findViewById on every scroll.
     */
    public static class OrderStatusListItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView storeName;
        private final TextView storeAddress;
        private final TextView orderStatus;
        private final ImageView orderCover;
        private final TextView orderName;
        private final TextView orderPrice;
        private final TextView orderNumber;
        private final TextView anotherList;

        public OrderStatusListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.tvStoreName);
            storeAddress = itemView.findViewById(R.id.tvAddress);
            orderStatus = itemView.findViewById(R.id.tvStatus);
            orderCover = itemView.findViewById(R.id.ivCover);
            orderName = itemView.findViewById(R.id.tvName);
            orderPrice = itemView.findViewById(R.id.tvPrice);
            orderNumber = itemView.findViewById(R.id.tvNumber);
            anotherList = itemView.findViewById(R.id.tvAnotherList);
        }
    }
}
