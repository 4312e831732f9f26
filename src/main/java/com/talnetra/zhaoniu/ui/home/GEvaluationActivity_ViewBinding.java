/*
 * Wires GEvaluationActivity's layout views into its fields and sends taps on them to its handler
 * methods, then removes those links again. The constructor looks up each view by id under the
 * given root and stores it in the activity's field. For each clickable view it also keeps its own
 * reference, so that unbind can later detach the listener. Unbind must run after binding and at
 * most once; a second call throws.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class GEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private GEvaluationActivity target;

  /**
   * Clickable views are held here only so unbind can clear their listeners; the activity has no
   * field for ll_back or the tv_ views.
   */
  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View llBackView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tvPingView;

  public GEvaluationActivity_ViewBinding(GEvaluationActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GEvaluationActivity_ViewBinding(final GEvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // so the layout must contain every one of these views.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // iv_1 is both stored in a field and made clickable, which is why the lookup message names
    // both the field and all1.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'all1'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1View = view;
    // Taps pass through ButterKnife's debouncing listener, which ignores a tap that arrives before
    // the main thread re-enables clicks after the previous one, then call all1 on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'all2'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv_3' and method 'all3'");
    target.iv_3 = Utils.castView(view, R.id.iv_3, "field 'iv_3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all3();
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.et_ping = Utils.findRequiredViewAsType(source, R.id.et_ping, "field 'et_ping'", EditText.class);
    // ll_back, tv_1 to tv_3 and tv_ping are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'all1tv'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all1tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'all2tv'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all2tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'all3tv'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all3tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ping, "method 'toPing'");
    tvPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPing();
      }
    });
  }

  @Override
  public void unbind() {
    GEvaluationActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so they cannot be used
    // after unbinding.
    target.toolbar_title = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tvStoreName = null;
    target.et_ping = null;

    // Each listener is removed before the stored view is released, because the anonymous listeners
    // hold the activity.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tvPingView.setOnClickListener(null);
    tvPingView = null;
  }
}
