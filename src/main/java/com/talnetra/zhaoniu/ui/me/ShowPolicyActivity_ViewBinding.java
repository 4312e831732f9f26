/*
 * Finds the policy page's title and content text views and stores them on the activity. It routes
 * clicks on the back area to close(). unbind() nulls both fields and removes the listener through
 * the back view kept in llBackView.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ShowPolicyActivity_ViewBinding implements Unbinder {
  private ShowPolicyActivity target;

  private View llBackView;

  /**
   * The decor view is the search root, so the layout has to be set already.
   */
  public ShowPolicyActivity_ViewBinding(ShowPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPolicyActivity_ViewBinding(final ShowPolicyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The back area is used only for its click, so it has no activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ShowPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.toolbar_title = null;
    target.tv_content = null;

    // The listener is removed before the reference is dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
