/*
 * Finds the interests page's title view, tab bar and ViewPager and stores them on the activity. It
 * routes clicks on the back area to close(). The back view is kept here so that unbind() can
 * detach its listener. unbind() also nulls the three fields and throws if it is called a second
 * time.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talnetra.zhaoniu.R;

public class MyInterestsActivity_ViewBinding implements Unbinder {
  private MyInterestsActivity target;

  private View llBackView;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public MyInterestsActivity_ViewBinding(MyInterestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInterestsActivity_ViewBinding(final MyInterestsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the required lookup throw.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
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
    MyInterestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.toolbar_title = null;
    target.tab_layout = null;
    target.viewPage = null;

    // Detaching the listener stops the back view from calling close() on an unbound activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
