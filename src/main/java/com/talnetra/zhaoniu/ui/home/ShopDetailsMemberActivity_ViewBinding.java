/*
 * Connects ShopDetailsMemberActivity to its layout. The constructor finds each required view by
 * id, casts it into the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers. unbind reverses this, nulling the fields and detaching the listeners, and
 * can run only once. The click-view fields here are kept only so unbind can clear the listeners it
 * set.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class ShopDetailsMemberActivity_ViewBinding implements Unbinder {
  private ShopDetailsMemberActivity target;

  private View ivAllClickView;

  private View ivMClickView;

  private View llBackClickView;

  private View rlSelectClickView;

  private View tvAllClickView;

  public ShopDetailsMemberActivity_ViewBinding(ShopDetailsMemberActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailsMemberActivity_ViewBinding(final ShopDetailsMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has another view
    // type. The string names the field in that error.
    target.toolbar_back_text = Utils.findRequiredViewAsType(source, R.id.toolbar_back_text, "field 'toolbar_back_text'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_detail_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_detail_shop_name, "field 'tv_detail_shop_name'", TextView.class);
    target.tv_detail_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_shop_address, "field 'tv_detail_shop_address'", TextView.class);
    target.tv_detail_business_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_business_time, "field 'tv_detail_business_time'", TextView.class);
    target.iv_shop_image = Utils.findRequiredViewAsType(source, R.id.iv_shop_image, "field 'iv_shop_image'", ImageView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.recyclerView_type = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'recyclerView_type'", RecyclerView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    // iv_all is both a field and a click target, so it is looked up once, cast into the field, and
    // given a click that goes to selectAllI.
    view = Utils.findRequiredView(source, R.id.iv_all, "field 'iv_all' and method 'selectAllI'");
    target.iv_all = Utils.castView(view, R.id.iv_all, "field 'iv_all'", ImageView.class);
    ivAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllI();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_m, "field 'iv_m', method 'selectMI', and method 'selectMT'");
    target.iv_m = Utils.castView(view, R.id.iv_m, "field 'iv_m'", ImageView.class);
    ivMClickView = view;
    // A tap on iv_m runs selectMI and then selectMT, the two handlers bound to this id. Each sets
    // member mode and calls refreshOrLoadMoreData(1).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMI();
        target.selectMT();
      }
    });
    // ll_back, rl_select and tv_all are only click targets, not fields, so their views are kept
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'goToSearch'");
    rlSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'selectAllT'");
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllT();
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailsMemberActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back_text = null;
    target.toolbar_title = null;
    target.tv_detail_shop_name = null;
    target.tv_detail_shop_address = null;
    target.tv_detail_business_time = null;
    target.iv_shop_image = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;
    target.type_name = null;
    target.recyclerView_type = null;
    target.ll_select = null;
    target.iv_all = null;
    target.iv_m = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    ivAllClickView.setOnClickListener(null);
    ivAllClickView = null;
    ivMClickView.setOnClickListener(null);
    ivMClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    rlSelectClickView.setOnClickListener(null);
    rlSelectClickView = null;
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
  }
}
