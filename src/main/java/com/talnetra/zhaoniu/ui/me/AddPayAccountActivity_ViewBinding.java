/*
 * Finds the add-payment-account page's title, name, account and select-icon views and stores them
 * on the activity. It wires three clickable areas to close(), chooseDefAccount() and save(). Each
 * clickable view gets its own field here so unbind() can detach that view's listener. unbind()
 * also nulls the activity's view fields and throws if it runs twice.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class AddPayAccountActivity_ViewBinding implements Unbinder {
  private AddPayAccountActivity target;

  private View llBackView;

  private View rlIsdefaultView;

  private View tvSaveView;

  /**
   * Searches from the decor view, so setContentView must already have run; any id that is missing
   * from the layout makes the lookup throw.
   */
  public AddPayAccountActivity_ViewBinding(AddPayAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPayAccountActivity_ViewBinding(final AddPayAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    // DebouncingOnClickListener ignores clicks on every debounced view until the main thread
    // re-enables them. A fast double tap on save therefore runs save() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_isdefault, "method 'chooseDefAccount'");
    rlIsdefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDefAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AddPayAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails the null check above.
    this.target = null;

    target.toolbar_title = null;
    target.et_name = null;
    target.et_account = null;
    target.iv_select = null;

    // The listeners come off before the references are dropped; otherwise the views would keep
    // calling into the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlIsdefaultView.setOnClickListener(null);
    rlIsdefaultView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
