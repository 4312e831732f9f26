/*
 * ButterKnife binding for CoffeeChooseActivity. The constructor looks up twelve views by id and
 * assigns them to the activity's fields, then attaches debounced click listeners that forward the
 * back, create, choose and next buttons to the activity's close(), createPf(), choosePf() and
 * next(). Every lookup is required, so a missing id fails during binding. unbind() clears both
 * fields and listeners and may run only once.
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

public class CoffeeChooseActivity_ViewBinding implements Unbinder {
  private CoffeeChooseActivity target;

  /**
   * The clickable views are kept so that unbind() can remove their listeners.
   */
  private View llBackView;

  private View createPfView;

  private View choosePfView;

  private View nextView;

  public CoffeeChooseActivity_ViewBinding(CoffeeChooseActivity target) {
    // Binds against the window's decor view, so the ids resolve only once the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeChooseActivity_ViewBinding(final CoffeeChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has a different class.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_dz_price = Utils.findRequiredViewAsType(source, R.id.tv_dz_price, "field 'tv_dz_price'", TextView.class);
    target.tv_taste = Utils.findRequiredViewAsType(source, R.id.tv_taste, "field 'tv_taste'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.createPf, "method 'createPf'");
    createPfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPf();
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePf, "method 'choosePf'");
    choosePfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePf();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CoffeeChooseActivity target = this.target;
    // A second unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.toolbar_title = null;
    target.iv_no_data = null;
    target.rl_info = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv_all_price = null;
    target.tv_dz_price = null;
    target.tv_taste = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds
    // the activity and would otherwise keep it reachable from those views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    createPfView.setOnClickListener(null);
    createPfView = null;
    choosePfView.setOnClickListener(null);
    choosePfView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
