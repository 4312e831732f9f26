/*
 * Binds the address form on the activity: back bar, title texts, name, phone and address inputs,
 * the add-address text and the default-select icon. Four clickable views are routed to close(),
 * addAddress(), chooseDefAddress() and toSaveAddress(). Two of the clicked views are also stored
 * as activity fields. The other two are reachable only through the listener holders kept here,
 * which unbind() uses to detach them.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  private View llBackView;

  private View addAddressView;

  private View llSelectDefaultView;

  private View tvSaveAddressView;

  /**
   * Searches from the decor view, so the layout must be set before this runs.
   */
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // ll_back is both a field and a click target. It is looked up once, cast to LinearLayout for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.toolbar_back_text = Utils.findRequiredViewAsType(source, R.id.toolbar_back_text, "field 'toolbar_back_text'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // add_address follows the same pattern: one lookup, cast to TextView for the field, then the
    // listener for addAddress().
    view = Utils.findRequiredView(source, R.id.add_address, "field 'add_address' and method 'addAddress'");
    target.add_address = Utils.castView(view, R.id.add_address, "field 'add_address'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    // ll_select_default and tv_save_address have no activity field. Only the holders below keep
    // them, and unbind needs those holders.
    view = Utils.findRequiredView(source, R.id.ll_select_default, "method 'chooseDefAddress'");
    llSelectDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDefAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "method 'toSaveAddress'");
    tvSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the two that also carry
    // listeners.
    target.ll_back = null;
    target.toolbar_back_text = null;
    target.toolbar_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_address = null;
    target.add_address = null;
    target.iv_select = null;

    // Listeners are removed through the holders, because two of these views have no field on the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    llSelectDefaultView.setOnClickListener(null);
    llSelectDefaultView = null;
    tvSaveAddressView.setOnClickListener(null);
    tvSaveAddressView = null;
  }
}
