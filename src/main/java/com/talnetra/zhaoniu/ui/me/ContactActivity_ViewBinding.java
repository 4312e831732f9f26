/*
 * Finds the contact page's title view and its five detail text views (address, phone, fax, zip
 * code, email) and stores them on the activity. It routes clicks on the back area to close().
 * unbind() nulls all six fields and detaches the listener through the back view kept here. A
 * second call throws.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View llBackView;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has the wrong
    // type.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_fax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tv_fax'", TextView.class);
    target.tv_zip_code = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tv_zip_code'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // The back area has no field on the activity. It is kept only in llBackView for unbind.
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
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail the check above.
    this.target = null;

    target.toolbar_title = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_fax = null;
    target.tv_zip_code = null;
    target.tv_email = null;

    // The listener comes off before the reference is dropped, so the view no longer calls into the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
