/*
 * Connects two views in a LoginOutDialog layout to its loginOut and cancel methods. The
 * constructor finds each required view in source, keeps a reference to it, and attaches a click
 * listener that forwards to the target. unbind reverses this and may run only once, because it
 * clears target and a second call throws.
 */
package com.talnetra.zhaoniu.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class LoginOutDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also serves as the check against a second
   * unbind.
   */
  private LoginOutDialog target;

  private View btnLoginOutView;

  private View tvCancelView;

  @UiThread
  public LoginOutDialog_ViewBinding(final LoginOutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'loginOut'");
    btnLoginOutView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so rapid taps do not trigger loginOut twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the target.
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
