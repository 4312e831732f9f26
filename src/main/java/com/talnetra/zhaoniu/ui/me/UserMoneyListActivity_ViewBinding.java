/*
 * Connects UserMoneyListActivity's view fields and click handlers to views in its layout. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each
 * required view by id, casting it to the field type, and attaches click listeners that call close
 * and search. unbind undoes this once, clearing the fields and listeners, and throws if called
 * again.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class UserMoneyListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private UserMoneyListActivity target;

  /**
   * Kept so unbind can detach the listener from this same view.
   */
  private View llBack;

  private View tvSearch;

  public UserMoneyListActivity_ViewBinding(UserMoneyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserMoneyListActivity_ViewBinding(final UserMoneyListActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is not in the layout or the view is not of the requested type; the
    // description string names the field in that failure.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBack = view;
    // The debouncing listener ignores a click that follows another too quickly. search also
    // applies its own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    UserMoneyListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity holds no references to these views after unbinding.
    target.toolbar_title = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;
    target.et_search = null;

    llBack.setOnClickListener(null);
    llBack = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
