/*
 * Connects PayAccountActivity's annotated view fields and click methods to views in its layout,
 * and undoes that link on unbind. Lookups that fail raise an error that names the field or method,
 * using the quoted descriptions. The two clickable views are kept in fields so unbind can remove
 * their listeners.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class PayAccountActivity_ViewBinding implements Unbinder {
  private PayAccountActivity target;

  private View llBackView;

  private View llAddPayView;

  public PayAccountActivity_ViewBinding(PayAccountActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PayAccountActivity_ViewBinding(final PayAccountActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    // Clicks go through DebouncingOnClickListener, so a burst of taps is forwarded to close or
    // addPayAccount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pay, "method 'addPayAccount'");
    llAddPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPayAccount();
      }
    });
  }

  @Override
  public void unbind() {
    PayAccountActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;

    // Detaching the listeners keeps the views from holding the activity after unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llAddPayView.setOnClickListener(null);
    llAddPayView = null;
  }
}
