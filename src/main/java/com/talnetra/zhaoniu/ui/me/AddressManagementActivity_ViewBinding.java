/*
 * Connects AddressManagementActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that in unbind. The constructor looks up each view by id, stores it in the
 * target, and attaches debouncing click listeners that call close and addAddress. unbind clears
 * the fields and the listeners so the view tree is no longer referenced.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class AddressManagementActivity_ViewBinding implements Unbinder {
  private AddressManagementActivity target;

  private View llBackView;

  private View llAddAddressView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public AddressManagementActivity_ViewBinding(AddressManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressManagementActivity_ViewBinding(final AddressManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the view is missing; the description string is the name the error message gives.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    // ll_add_address has no field in the activity, so the view is kept here only to clear its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_add_address, "method 'addAddress'");
    llAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressManagementActivity target = this.target;
    // A second unbind fails; after the first one, the activity's bound fields are null and must
    // not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.toolbar_title = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llAddAddressView.setOnClickListener(null);
    llAddAddressView = null;
  }
}
