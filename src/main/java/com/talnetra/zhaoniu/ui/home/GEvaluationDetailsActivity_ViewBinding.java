/*
 * Connects GEvaluationDetailsActivity's layout to its fields and tap handlers, and undoes that on
 * unbind. The constructor finds each view by id under the source root and fills the activity's
 * annotated fields. It also attaches a debouncing click listener that calls the matching handler
 * on the activity. References to clicked views are kept here so unbind can detach them. Unbind
 * runs once; a second call throws.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class GEvaluationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which is how a repeated unbind is caught.
   */
  private GEvaluationDetailsActivity target;

  /**
   * Kept only so unbind can clear this view's listener.
   */
  private View ivAllView;

  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View llBackView;

  private View tvAllView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  public GEvaluationDetailsActivity_ViewBinding(GEvaluationDetailsActivity target) {
    // Uses the decor view, so lookups cover the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public GEvaluationDetailsActivity_ViewBinding(final GEvaluationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws, naming the field or
    // method in the message.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_all, "field 'iv_all' and method 'all0'");
    target.iv_all = Utils.castView(view, R.id.iv_all, "field 'iv_all'", ImageView.class);
    ivAllView = view;
    // Icon taps pass through ButterKnife's debouncing listener, which ignores a tap that arrives
    // before the main thread re-enables clicks after the previous one, then call the activity's
    // filter handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all0();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'all1'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1View = view;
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
    // smtRefresh, recyclerView and no_data are plain fields with no click handler.
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The label views tv_all to tv_3 are only click targets; their taps call the tv variants,
    // which set the same filter as the matching icons.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'all0tv'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all0tv();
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
  }

  @Override
  public void unbind() {
    GEvaluationDetailsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching its views after unbinding.
    target.toolbar_title = null;
    target.iv_all = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;

    // Each listener is removed first because it holds the activity; then the stored view is
    // released.
    ivAllView.setOnClickListener(null);
    ivAllView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
