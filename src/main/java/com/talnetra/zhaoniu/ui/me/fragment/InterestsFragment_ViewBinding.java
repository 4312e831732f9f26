/*
 * Finds the interests list fragment's empty-state layout, RecyclerView and SmartRefreshLayout in
 * the given root view and stores them on the fragment. unbind() nulls them again. No click
 * listeners are bound here.
 */
package com.talnetra.zhaoniu.ui.me.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class InterestsFragment_ViewBinding implements Unbinder {
  private InterestsFragment target;

  /**
   * source is the fragment's own root view; there is no decor-view constructor. The
   * smartRefreshLayout id fills the field smtRefresh.
   */
  public InterestsFragment_ViewBinding(final InterestsFragment target, View source) {
    this.target = target;

    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smtRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InterestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.no_data = null;
    target.recyclerView = null;
    target.smtRefresh = null;
  }
}
