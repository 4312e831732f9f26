/*
 * ButterKnife binding for PayActivity. The constructor looks up each bound view under a root view,
 * assigns the annotated fields on the activity and attaches click listeners that call the
 * activity's @OnClick methods. unbind reverses this by nulling the activity's fields and detaching
 * each listener. The clickable views are kept in fields here only so that unbind can reach them.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null value is how a second unbind is
   * detected.
   */
  private PayActivity target;

  private View tvPayView;

  private View rlBalanceView;

  private View toolbarRightView;

  private View llBackView;

  private View rlAlipayView;

  private View rlWechatView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_select_alipay = Utils.findRequiredViewAsType(source, R.id.iv_select_alipay, "field 'iv_select_alipay'", ImageView.class);
    target.iv_select_wechat = Utils.findRequiredViewAsType(source, R.id.iv_select_wechat, "field 'iv_select_wechat'", ImageView.class);
    target.iv_select_balance = Utils.findRequiredViewAsType(source, R.id.iv_select_balance, "field 'iv_select_balance'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'toPay'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap on the pay
    // button calls toPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rl_balance' and method 'balance'");
    target.rl_balance = Utils.castView(view, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    rlBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toCancelOrder'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancelOrder();
      }
    });
    // ll_back, rl_alipay and rl_wechat bind only methods, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'alipay'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'wechat'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws rather than silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.iv_select_alipay = null;
    target.iv_select_wechat = null;
    target.iv_select_balance = null;
    target.tv_pay = null;
    target.rl_balance = null;
    target.toolbar_right = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
  }
}
