/*
 * Binds CoffeeEditActivity's title field and routes clicks on the back, random and confirm views
 * to close, Random and Sure. The three clickable views are kept in fields so unbind can remove
 * their listeners, and unbind may run only once.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class CoffeeEditActivity_ViewBinding implements Unbinder {
  private CoffeeEditActivity target;

  private View llBackView;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View btnRandomView;

  private View btnSureView;

  public CoffeeEditActivity_ViewBinding(CoffeeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeEditActivity_ViewBinding(final CoffeeEditActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // If btn_random is absent from the layout, findRequiredView throws with this description
    // naming method 'Random'.
    view = Utils.findRequiredView(source, R.id.btn_random, "method 'Random'");
    btnRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Random();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'Sure'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Sure();
      }
    });
  }

  @Override
  public void unbind() {
    CoffeeEditActivity target = this.target;
    // Fails on a repeated call instead of dereferencing the listener views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    btnRandomView.setOnClickListener(null);
    btnRandomView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
