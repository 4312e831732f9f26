/*
 * Connects GEvaluationFragment to its inflated view. The constructor finds each required view by
 * id, assigns it to the fragment's field, and attaches debounced listeners that call switchTab and
 * goToSearch. unbind clears those fields and detaches both listeners. It may run only once.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.widget.banner.RecyclerBannerView;

public class GEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private GEvaluationFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvSwitchView;
  private View rlFindView;

  public GEvaluationFragment_ViewBinding(final GEvaluationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'switchTab'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab();
      }
    });
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recycleBanner = Utils.findRequiredViewAsType(source, R.id.recycleBanner, "field 'recycleBanner'", RecyclerBannerView.class);
    // rl_find has no field on the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_find, "method 'goToSearch'");
    rlFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
  }

  @Override
  public void unbind() {
    GEvaluationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_switch = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.recycleBanner = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    rlFindView.setOnClickListener(null);
    rlFindView = null;
  }
}
