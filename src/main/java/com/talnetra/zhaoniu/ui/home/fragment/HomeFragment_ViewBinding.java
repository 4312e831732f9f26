/*
 * Connects HomeFragment to its inflated view. It assigns the four required views to the fragment's
 * fields, and it routes debounced taps on tv_switch to switchTab and on rl_find to goToSearch.
 * unbind nulls those fields and removes both listeners, and it throws if it is called a second
 * time.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View tvSwitchView;
  private View rlFindView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails if tv_switch is missing from the view. The message names both the field and the click
    // method.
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
    // rl_find is bound only for its click and has no matching field.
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
    HomeFragment target = this.target;
    // Stops a repeated unbind from running again.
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
