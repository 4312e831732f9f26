/*
 * ButterKnife binding for SearchActivity. It binds seven views to the activity's fields, among
 * them the content and history lists, the search box, the refresh layout and the flow layout.
 * Debounced listeners route the back, search and clear-history buttons to close(), toSearch() and
 * toDeleteHistory(). unbind() undoes all of this once, and a second call throws.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held only so that unbind() can detach their click listeners.
   */
  private View llBackView;

  private View toSearchView;

  private View toDeleteHistoryView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set for the ids to be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view's class
    // does not match.
    target.recyclerView_content = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerView_content'", RecyclerView.class);
    target.recyclerView_history = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'recyclerView_history'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_search, "method 'toSearch'");
    toSearchView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one search runs per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_delete_history, "method 'toDeleteHistory'");
    toDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDeleteHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind() a second time throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_content = null;
    target.recyclerView_history = null;
    target.et_search = null;
    target.no_data = null;
    target.smtRefresh = null;
    target.flow = null;
    target.rl_history = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // anonymous listeners that point at the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    toSearchView.setOnClickListener(null);
    toSearchView = null;
    toDeleteHistoryView.setOnClickListener(null);
    toDeleteHistoryView = null;
  }
}
