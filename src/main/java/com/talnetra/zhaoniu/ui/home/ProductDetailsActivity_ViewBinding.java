/*
 * Connects ProductDetailsActivity to its layout: the constructor finds each required view by id,
 * stores it in the matching activity field, and attaches click listeners that call the activity's
 * handler methods. unbind reverses every step. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must already be set. Views that carry a
 * click handler are also kept in this class's own fields, so unbind can detach their listeners.
 * Every listener is a DebouncingOnClickListener, which drops a click that comes too soon after
 * another.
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
 * Holds one target at a time; unbind sets target to null, and that null is what marks the bindings
 * as cleared.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
    private ProductDetailsActivity target;

    /**
     * Click views are kept here, apart from the activity's fields, so unbind can remove their
     * listeners; five of these eight have no field on the activity.
     */
    private View toolbar_rightView;
    private View product_number_lessView;
    private View product_number_addView;
    private View ll_backView;
    private View goto_home_pageView;
    private View goto_shop_carView;
    private View add_shop_carView;
    private View buy_nowView;

    /**
     * Binds against the window's decor view, so it must run after the activity's layout has been
     * set.
     */
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, and the
     * description string names the field or method in that error.
     */
    public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
        this.target = target;

        target.toolbar_back_text = Utils.findRequiredViewAsType(source, R.id.toolbar_back_text, "field 'toolbar_back_text'", TextView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // toolbar_right is both a field and a click source, so it is looked up untyped, then cast,
        // and the same view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toPing'");
        target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
        toolbar_rightView = view;
        // A click here calls toPing, which opens the evaluation screen for the current product.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPing();
            }
        });
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_dou_content = Utils.findRequiredViewAsType(source, R.id.tv_dou_content, "field 'tv_dou_content'", TextView.class);
        target.iv_product_img = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'iv_product_img'", ImageView.class);
        target.product_sell_price = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'product_sell_price'", TextView.class);
        target.product_shop_price = Utils.findRequiredViewAsType(source, R.id.product_shop_price, "field 'product_shop_price'", TextView.class);
        target.product_detail_number = Utils.findRequiredViewAsType(source, R.id.product_detail_number, "field 'product_detail_number'", TextView.class);
        // The minus and plus buttons follow the same pattern: a typed field, a kept view, and a
        // listener that calls lessNum or addNum.
        view = Utils.findRequiredView(source, R.id.product_number_less, "field 'product_number_less' and method 'lessNum'");
        target.product_number_less = Utils.castView(view, R.id.product_number_less, "field 'product_number_less'", ImageView.class);
        product_number_lessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lessNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.product_number_add, "field 'product_number_add' and method 'addNum'");
        target.product_number_add = Utils.castView(view, R.id.product_number_add, "field 'product_number_add'", ImageView.class);
        product_number_addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNum();
            }
        });
        // The remaining display views are plain typed lookups with no click handling.
        target.tv_cart_num = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ShapeableImageView.class);
        target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
        target.tv_product_num = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tv_product_num'", TextView.class);
        target.product_sales_number = Utils.findRequiredViewAsType(source, R.id.product_sales_number, "field 'product_sales_number'", TextView.class);
        target.product_describe = Utils.findRequiredViewAsType(source, R.id.product_describe, "field 'product_describe'", TextView.class);
        // From here on, the views have only a click method and no activity field, so the kept view
        // is their only reference.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
        ll_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_home_page, "method 'gotoHome'");
        goto_home_pageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_shop_car, "method 'gotoShopCar'");
        goto_shop_carView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoShopCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_shop_car, "method 'addShopCar'");
        add_shop_carView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addShopCar();
            }
        });
        // The buy button is the last binding; its handler returns without doing anything while the
        // product details are still null.
        view = Utils.findRequiredView(source, R.id.buy_now, "method 'buyProduct'");
        buy_nowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyProduct();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is nulled, so a second unbind throws
        // IllegalStateException instead of clearing twice.
        ProductDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field on the activity is nulled, so the activity no longer refers to the
        // views after unbinding.
        target.toolbar_back_text = null;
        target.toolbar_title = null;
        target.toolbar_right = null;
        target.tv_product_name = null;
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
        target.tv_product_num = null;
        target.product_sales_number = null;
        target.product_describe = null;

        // Each kept click view drops its listener, which refers to target, and then loses its own
        // reference.
        toolbar_rightView.setOnClickListener(null);
        toolbar_rightView = null;
        product_number_lessView.setOnClickListener(null);
        product_number_lessView = null;
        product_number_addView.setOnClickListener(null);
        product_number_addView = null;
        ll_backView.setOnClickListener(null);
        ll_backView = null;
        goto_home_pageView.setOnClickListener(null);
        goto_home_pageView = null;
        goto_shop_carView.setOnClickListener(null);
        goto_shop_carView = null;
        add_shop_carView.setOnClickListener(null);
        add_shop_carView = null;
        buy_nowView.setOnClickListener(null);
        buy_nowView = null;
    }
}
