/*
 * Binds SettingActivity to its layout. It fills toolbar_title, toolbar_right and tv_cache, and
 * gives each of nine views a click listener that calls the matching handler on the activity. Every
 * view that gets a listener is also held in a field of this binding, so unbind can detach it.
 * unbind clears both the activity's fields and these references, and throws if it is called a
 * second time.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View toolbarRightView;

  private View llBackView;

  private View rlFeedbackView;

  private View rlCacheView;

  private View rlContactView;

  private View rlAboutView;

  private View btnOutView;

  private View tvAgreeView;

  private View tvPrivacyView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root used for every lookup, so views anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // toolbar_right is both a bound field and the cancel-account click target, so one lookup
    // serves both uses. The description names both uses for the error Utils raises if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toCancellation'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    toolbarRightView = view;
    // Each listener is a DebouncingOnClickListener, which ignores taps that arrive in quick
    // succession. The activity handlers that also call isFastDoubleClick add a second guard on top
    // of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancellation();
      }
    });
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    // Views bound only for clicks, such as the back area, are never stored on the activity. Only
    // this binding keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'toFeedBack'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'toCache'");
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'toContact'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'toAbout'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    // btn_out is wired to toLoginOut, which opens the logout dialog. It is not wired to the
    // activity's loginOut method.
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'toLoginOut'");
    btnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'toAgree'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'toPrivacy'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The local copy of target lets the rest of the method clear the activity's fields after
    // this.target is nulled, which is what makes a repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.toolbar_right = null;
    target.tv_cache = null;

    // Each listener is removed before its reference is dropped. This way the views no longer hold
    // the anonymous listeners, and those listeners hold the activity.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
