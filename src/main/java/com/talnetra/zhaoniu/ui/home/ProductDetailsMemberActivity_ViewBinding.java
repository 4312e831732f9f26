/*
 * Binds ProductDetailsMemberActivity's annotated view fields and click handlers to the views under
 * a root view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. Each lookup goes through
 * Utils.findRequired*, which throws when the id is absent. Each click goes through a
 * DebouncingOnClickListener. The four clickable views are kept so that unbind can detach their
 * listeners.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ProductDetailsMemberActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The null check in unbind relies on this to reject a
     * second call.
     */
    private ProductDetailsMemberActivity target;

    /**
     * These four views are held only so that unbind can remove their listeners. ll_back,
     * ll_goto_home and buy_now have no matching field on the activity.
     */
    private View toolbarRightView;
    private View llBackView;
    private View llGotoHomeView;
    private View buyNowView;

    public ProductDetailsMemberActivity_ViewBinding(ProductDetailsMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailsMemberActivity_ViewBinding(final ProductDetailsMemberActivity target, View source) {
        this.target = target;

        target.toolbar_back_text = Utils.findRequiredViewAsType(source, R.id.toolbar_back_text, "field 'toolbar_back_text'", TextView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);

        // toolbar_right is both a field and a click target. The view is found once, cast to
        // TextView for the field, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'toPing'");
        target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
        toolbarRightView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread's
        // next posted run, so a quick double tap calls toPing once.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override
        public void doClick(View p0) {
            target.toPing();
        }
        });


        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.iv_product_img = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'iv_product_img'", ImageView.class);
        target.product_sell_price = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'product_sell_price'", TextView.class);
        target.product_shop_price = Utils.findRequiredViewAsType(source, R.id.product_shop_price, "field 'product_shop_price'", TextView.class);
        target.product_all_price = Utils.findRequiredViewAsType(source, R.id.product_all_price, "field 'product_all_price'", TextView.class);
        target.product_sales_number = Utils.findRequiredViewAsType(source, R.id.product_sales_number, "field 'product_sales_number'", TextView.class);
        target.product_describe = Utils.findRequiredViewAsType(source, R.id.product_describe, "field 'product_describe'", TextView.class);
        target.tv_product_num = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tv_product_num'", TextView.class);

        // The local view variable is reused for each click-only view. Only the field below keeps
        // each one reachable for unbind.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override
        public void doClick(View p0) {
            target.close();
        }
        });

        view = Utils.findRequiredView(source, R.id.ll_goto_home, "method 'gotoHome'");
        llGotoHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override
        public void doClick(View p0) {
            target.gotoHome();
        }
        });

        view = Utils.findRequiredView(source, R.id.buy_now, "method 'buyProduct'");
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override
        public void doClick(View p0) {
            target.buyProduct();
        }
        });
    }

    @Override
    public void unbind() {
        ProductDetailsMemberActivity target = this.target;
        // Rejects a second unbind. The target is nulled right after, so a repeat call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field on the activity is set back to null. Code that runs after unbind must
        // not touch these fields.
        target.toolbar_back_text = null;
        target.toolbar_title = null;
        target.toolbar_right = null;
        target.tv_product_name = null;
        target.iv_product_img = null;
        target.product_sell_price = null;
        target.product_shop_price = null;
        target.product_all_price = null;
        target.product_sales_number = null;
        target.product_describe = null;
        target.tv_product_num = null;

        // Each listener captures the target, so it is detached before the view reference is
        // dropped.
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        llGotoHomeView.setOnClickListener(null);
        llGotoHomeView = null;

        buyNowView.setOnClickListener(null);
        buyNowView = null;
    }
}
