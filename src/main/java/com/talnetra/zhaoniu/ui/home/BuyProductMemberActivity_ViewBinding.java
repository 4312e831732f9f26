/*
 * Binds BuyProductMemberActivity's nine annotated fields to views found by id under the given
 * root. Clicks on the back and buy-now views are routed to close and submitOrder. The two
 * clickable views are kept here so unbind can remove their listeners; unbind also nulls every
 * field it filled and may be called only once.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class BuyProductMemberActivity_ViewBinding implements Unbinder {
  private BuyProductMemberActivity target;

  private View llBackView;

  private View buyNowView;

  public BuyProductMemberActivity_ViewBinding(BuyProductMemberActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BuyProductMemberActivity_ViewBinding(final BuyProductMemberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.platform_price = Utils.findRequiredViewAsType(source, R.id.platform_price, "field 'platform_price'", TextView.class);
    target.shop_price = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shop_price'", TextView.class);
    target.platform_time = Utils.findRequiredViewAsType(source, R.id.platform_time, "field 'platform_time'", TextView.class);
    // et_name is looked up as a TextView, so any TextView subclass with that id, such as an
    // EditText, satisfies it.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    // The back view is needed only for its click handler, so it gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "method 'submitOrder'");
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    BuyProductMemberActivity target = this.target;
    // Throws on a second call, before touching the listener views that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.platform_price = null;
    target.shop_price = null;
    target.platform_time = null;
    target.et_name = null;
    target.tv_describe = null;
    target.tv_all_price = null;

    // Listeners are removed so the views no longer call into the released activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
