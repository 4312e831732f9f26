/*
 * Wires LoginActivity's views. Each annotated field is found under a root view and cast to its
 * type. Five clickable views get listeners: back, toolbar right, login, forgot password and the
 * agreement row. These call close, toRegister, toLogin, toChangePassWord and toAgree on the
 * activity. The clickable views are kept so unbind can detach them. unbind nulls the activity's
 * fields and its own reference, and it may run only once.
 */
package com.talnetra.zhaoniu.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View llBackView;

  private View toolbarRightView;

  private View btnLoginView;

  private View tvForgetPasswordView;

  private View llAgreeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names both the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, then calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toRegister'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    // Kept so that unbind can detach the register listener.
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    // toolbar_title has no click handler, so it is only looked up and cast, and no view reference
    // is kept for it.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_login = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'et_login'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'toLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'toChangePassWord'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassWord();
      }
    });
    // ll_agree has a handler but no field, so only its listener is bound and nothing on the
    // activity is set for it.
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'toAgree'");
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgree();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call clears target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the seven bound fields; ll_agree has no field, so it appears only in the listener
    // cleanup below.
    target.ll_back = null;
    target.toolbar_right = null;
    target.toolbar_title = null;
    target.et_login = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_forget_password = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it alive.
    llBackView.setOnClickListener(null);
    llBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
  }
}
