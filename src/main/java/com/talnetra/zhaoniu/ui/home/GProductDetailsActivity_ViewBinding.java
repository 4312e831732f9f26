/*
 * Connects GProductDetailsActivity's annotated fields and click handlers to the views of its
 * inflated layout. The constructor looks up each required view by id, casts it to the field's type
 * and stores it on the activity. For each clickable view it installs a DebouncingOnClickListener
 * that calls the matching activity method. unbind reverses all of this and can run only once per
 * binding.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.talnetra.zhaoniu.R;

/**
 * Keeps the activity and each clickable view so that unbind can detach their listeners later;
 * views that only fill fields are reached through the activity.
 */
public class GProductDetailsActivity_ViewBinding implements Unbinder {
  private GProductDetailsActivity target;

  private View toolbarRightView;

  private View productNumberLessView;

  private View productNumberAddView;

  private View llBackView;

  private View gotoHomePageView;

  private View gotoShopCarView;

  private View addShopCarView;

  private View buyNowView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  public GProductDetailsActivity_ViewBinding(GProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws when the id is absent, and the quoted text names the field or
   * method that needed it. A layout missing any of these ids therefore fails during binding,
   * before any handler can run.
   */
  public GProductDetailsActivity_ViewBinding(final GProductDetailsActivity target, View source) {
    this.target = target;

    target.toolbar_back_text = Utils.findRequiredViewAsType(source, R.id.toolbar_back_text, "field 'toolbar_back_text'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    View view;
    // A view that is both a field and a click target needs only one lookup: the raw View is kept
    // here for unbind, and the cast copy goes into the activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toPing'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    toolbarRightView = view;
    // doClick forwards to the activity's toPing; the product_number_less and product_number_add
    // blocks below follow the same pattern for lessNum and addNum.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPing();
      }
    });
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_num = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tv_product_num'", TextView.class);
    target.tv_dou_content = Utils.findRequiredViewAsType(source, R.id.tv_dou_content, "field 'tv_dou_content'", TextView.class);
    target.iv_product_img = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'iv_product_img'", ImageView.class);
    target.product_sell_price = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'product_sell_price'", TextView.class);
    target.product_shop_price = Utils.findRequiredViewAsType(source, R.id.product_shop_price, "field 'product_shop_price'", TextView.class);
    target.product_detail_number = Utils.findRequiredViewAsType(source, R.id.product_detail_number, "field 'product_detail_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_number_less, "field 'product_number_less' and method 'lessNum'");
    target.product_number_less = Utils.castView(view, R.id.product_number_less, "field 'product_number_less'", ImageView.class);
    productNumberLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lessNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_number_add, "field 'product_number_add' and method 'addNum'");
    target.product_number_add = Utils.castView(view, R.id.product_number_add, "field 'product_number_add'", ImageView.class);
    productNumberAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNum();
      }
    });
    target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ShapeableImageView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
    target.product_describe = Utils.findRequiredViewAsType(source, R.id.product_describe, "field 'product_describe'", TextView.class);
    // Click-only views such as ll_back are never stored on the activity, so these private fields
    // are the binding's only handles for clearing their listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_home_page, "method 'gotoHome'");
    gotoHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_shop_car, "method 'gotoShopCar'");
    gotoShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoShopCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shop_car, "method 'addShopCar'");
    addShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShopCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "method 'buyProduct'");
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyProduct();
      }
    });
  }

  /**
   * target is cleared first, so a second call hits the null check and throws. Every bound field on
   * the activity is then set to null, and every stored click view loses its listener and its
   * reference here.
   */
  @Override
  public void unbind() {
    GProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back_text = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.tv_product_name = null;
    target.tv_product_num = null;
    target.tv_dou_content = null;
    target.iv_product_img = null;
    target.product_sell_price = null;
    target.product_shop_price = null;
    target.product_detail_number = null;
    target.product_number_less = null;
    target.product_number_add = null;
    target.tv_cart_num = null;
    target.iv_head = null;
    target.iv_call = null;
    target.tv_nick = null;
    target.tv_phone = null;
    target.tv_buy_time = null;
    target.product_describe = null;

    // Removing the listeners matters because each anonymous listener captured the activity as
    // target; left in place, a click would still call into the activity after unbind.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    productNumberLessView.setOnClickListener(null);
    productNumberLessView = null;
    productNumberAddView.setOnClickListener(null);
    productNumberAddView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    gotoHomePageView.setOnClickListener(null);
    gotoHomePageView = null;
    gotoShopCarView.setOnClickListener(null);
    gotoShopCarView = null;
    addShopCarView.setOnClickListener(null);
    addShopCarView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
