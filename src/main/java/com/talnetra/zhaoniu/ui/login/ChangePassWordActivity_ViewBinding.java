/*
 * Wires ChangePassWordActivity's views. Each annotated field is looked up under a root view and
 * cast to its declared type. The three clickable views get listeners that call close,
 * getVerificationCode or toChangePassWord on the activity. Those three views are kept in fields so
 * unbind can detach their listeners. unbind then clears the activity's fields and drops the
 * activity reference, and it may run only once.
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

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  private ChangePassWordActivity target;

  private View llBackView;

  private View tvVerificationCodeView;

  private View btnPhoneConfirmView;

  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'close'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // Kept so that unbind can remove this listener later.
    llBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, then calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_verification_code = Utils.findRequiredViewAsType(source, R.id.et_phone_verification_code, "field 'et_phone_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tv_verification_code' and method 'getVerificationCode'");
    target.tv_verification_code = Utils.castView(view, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
    tvVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_confirm, "field 'btn_phone_confirm' and method 'toChangePassWord'");
    target.btn_phone_confirm = Utils.castView(view, R.id.btn_phone_confirm, "field 'btn_phone_confirm'", Button.class);
    btnPhoneConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassWord();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds views from its layout.
    target.toolbar_right = null;
    target.toolbar_title = null;
    target.ll_back = null;
    target.et_phone = null;
    target.et_phone_verification_code = null;
    target.tv_verification_code = null;
    target.et_password = null;
    target.btn_phone_confirm = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it alive.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
    btnPhoneConfirmView.setOnClickListener(null);
    btnPhoneConfirmView = null;
  }
}
