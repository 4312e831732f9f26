/*
 * Connects a CoffeeValueAddedActivity to its layout. The constructor fills the activity's six view
 * fields by id and attaches debounced click listeners that call selectXu, close and toPay. unbind
 * clears those fields, detaches the listeners, and throws if called a second time.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class CoffeeValueAddedActivity_ViewBinding implements Unbinder {
  private CoffeeValueAddedActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them. The activity has no fields
   * for ll_back and btn_pay.
   */
  private View ivSelectXuView;
  private View llBackView;
  private View btnPayView;

  public CoffeeValueAddedActivity_ViewBinding(CoffeeValueAddedActivity target) {
    // Searches the whole window, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeValueAddedActivity_ViewBinding(final CoffeeValueAddedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // id is missing or the view has another type.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.rc_content = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rc_content'", RecyclerView.class);
    // iv_select_xu is found once and serves as both the activity's field and the selectXu click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_select_xu, "field 'iv_select_xu' and method 'selectXu'");
    target.iv_select_xu = Utils.castView(view, R.id.iv_select_xu, "field 'iv_select_xu'", ImageView.class);
    ivSelectXuView = view;
    // Debouncing ignores a repeat tap that arrives before clicks are re-enabled, so one quick
    // double tap toggles renewal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectXu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'toPay'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
  }

  @Override
  public void unbind() {
    CoffeeValueAddedActivity target = this.target;
    // The first unbind sets target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.et_name = null;
    target.tv_add_price = null;
    target.tv_all_price = null;
    target.rc_content = null;
    target.iv_select_xu = null;

    // Removing the listeners drops their references to the activity.
    ivSelectXuView.setOnClickListener(null);
    ivSelectXuView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
