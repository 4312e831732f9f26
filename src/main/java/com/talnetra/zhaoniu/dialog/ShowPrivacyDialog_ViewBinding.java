/*
 * Binds a ShowPrivacyDialog's views from a source view into its fields and attaches two click
 * handlers, then undoes all of it in unbind. The constructor looks up each required view by id and
 * casts it where a typed field needs it. It also keeps the two clickable views so that unbind can
 * clear their listeners. unbind works once only: a second call finds target already null and
 * throws.
 */
package com.talnetra.zhaoniu.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ShowPrivacyDialog_ViewBinding implements Unbinder {
  private ShowPrivacyDialog target;

  /**
   * Kept only so unbind can detach the cancel listener, because the cancel view is never stored on
   * the target.
   */
  private View tvCancelView;

  private View tvOkView;

  public ShowPrivacyDialog_ViewBinding(final ShowPrivacyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'agree'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    // The debouncing listener filters rapid repeat taps before agree is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.v_b = Utils.findRequiredView(source, R.id.v_b, "field 'v_b'");
    target.ll_b = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'll_b'", LinearLayout.class);
    target.rl_home = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rl_home'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShowPrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ok = null;
    target.tv_content = null;
    target.v_b = null;
    target.ll_b = null;
    target.rl_home = null;

    // The anonymous listeners reference the target, so they are removed from the views before the
    // view references are dropped.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
