/*
 * Generic callback that hands back the clicked item together with its position in the list.
 */
package com.talnetra.zhaoniu.listener;

public interface OnItemSingleClickListener<T> {
    void onItemClickListener(T t,int position);

}
