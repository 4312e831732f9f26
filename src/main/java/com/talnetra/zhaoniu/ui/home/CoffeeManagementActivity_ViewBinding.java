/*
 * Connects a CoffeeManagementActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers. unbind reverses this by clearing those fields and detaching the listeners,
 * and it may be called only once. The one-argument constructor searches from the activity window's
 * decor view, so the content view must already be set. The two-argument form lets any root view be
 * searched.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class CoffeeManagementActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private CoffeeManagementActivity target;

  /**
   * Views that received click listeners, kept only so unbind can detach them. ll_back, tv_find and
   * tv_clean are kept here even though the activity has no field for them.
   */
  private View tvTasteView;
  private View btnDeleteView;
  private View btnEditView;
  private View btnChooseView;
  private View llBackView;
  private View tvFindView;
  private View tvCleanView;

  public CoffeeManagementActivity_ViewBinding(CoffeeManagementActivity target) {
    // getDecorView searches the whole window, so the layout must already be inflated or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeManagementActivity_ViewBinding(final CoffeeManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // id is missing from source or the view has another type. A layout change therefore fails here
    // at bind time rather than later as a null.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // When a view is both a field and a click target, it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_taste, "field 'tv_taste' and method 'toSelect'");
    target.tv_taste = Utils.castView(view, R.id.tv_taste, "field 'tv_taste'", TextView.class);
    tvTasteView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables clicks,
    // so a quick double tap calls toSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelect();
      }
    });
    target.et_low_price = Utils.findRequiredViewAsType(source, R.id.et_low_price, "field 'et_low_price'", EditText.class);
    target.et_high_price = Utils.findRequiredViewAsType(source, R.id.et_high_price, "field 'et_high_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'toDelete'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'toEdit'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose, "field 'btn_choose' and method 'toChoose'");
    target.btn_choose = Utils.castView(view, R.id.btn_choose, "field 'btn_choose'", Button.class);
    btnChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoose();
      }
    });
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    // ll_back, tv_find and tv_clean are only click targets, so they are looked up as plain View
    // with no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'toFind'");
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'toClean'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClean();
      }
    });
  }

  @Override
  public void unbind() {
    CoffeeManagementActivity target = this.target;
    // A second unbind fails this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.tv_taste = null;
    target.et_low_price = null;
    target.et_high_price = null;
    target.btn_delete = null;
    target.btn_edit = null;
    target.btn_choose = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the
    // retained views no longer keep it reachable.
    tvTasteView.setOnClickListener(null);
    tvTasteView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnChooseView.setOnClickListener(null);
    btnChooseView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
