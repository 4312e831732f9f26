/*
 * Connects WithdrawalActivity's view fields and click handlers to views in its layout. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up the
 * title, account, amount and balance views by id, casting them to the field types. It also
 * attaches click listeners for back, save, the full-balance shortcut and account selection. unbind
 * undoes this once, clearing the fields and all four listeners, and throws if called again.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private WithdrawalActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View llBack;

  private View btnSave;

  private View tvAllBalance;

  private View rlRight;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is not in the layout or the view is not of the requested type; the
    // description string names the field in that failure.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.tv_current_balance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tv_current_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'");
    btnSave = view;
    // The debouncing listener ignores a click that follows another too quickly, which keeps
    // btnSave from opening its dialog twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_balance, "method 'allWithDrawal'");
    tvAllBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allWithDrawal();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'goChooseAccount'");
    rlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChooseAccount();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity holds no references to these views after unbinding.
    target.toolbar_title = null;
    target.tv_name = null;
    target.et_account = null;
    target.tv_current_balance = null;

    // Listeners are removed so the views no longer call into the activity.
    llBack.setOnClickListener(null);
    llBack = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
    tvAllBalance.setOnClickListener(null);
    tvAllBalance = null;
    rlRight.setOnClickListener(null);
    rlRight = null;
  }
}
