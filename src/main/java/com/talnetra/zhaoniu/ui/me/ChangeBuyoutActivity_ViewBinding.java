/*
 * Binds the views of the ChangeBuyoutActivity layout to the activity's fields, sends clicks on
 * four views to its methods, and undoes both in unbind. The constructor looks up each id under the
 * given root view and fails at once if one is missing. It keeps the four clickable views in its
 * own fields so their listeners can be removed later. unbind works once per instance: it clears
 * target first, so a second call throws.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class ChangeBuyoutActivity_ViewBinding implements Unbinder {
    private ChangeBuyoutActivity target;
    /**
     * These four fields exist only so unbind can remove the listeners; for redruction and add, the
     * activity's fields point at the same view objects.
     */
    private View redructionView;
    private View addView;
    private View llBackView;
    private View sureView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window; the
     * content view must already be set, or the required lookups fail.
     */
    public ChangeBuyoutActivity_ViewBinding(ChangeBuyoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeBuyoutActivity_ViewBinding(final ChangeBuyoutActivity target, View source) {
        this.target = target;
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.iv_product_img = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'iv_product_img'", ImageView.class);
        target.product_sell_price = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'product_sell_price'", TextView.class);
        target.product_shop_price = Utils.findRequiredViewAsType(source, R.id.product_shop_price, "field 'product_shop_price'", TextView.class);
        target.product_time = Utils.findRequiredViewAsType(source, R.id.product_time, "field 'product_time'", TextView.class);
        target.product_describe = Utils.findRequiredViewAsType(source, R.id.product_describe, "field 'product_describe'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        View view;
        // The description names both the field and the click method, so a missing view produces an
        // error that says which bindings needed it.
        view = Utils.findRequiredView(source, R.id.redruction, "field 'redruction' and method 'reduction'");
        target.redruction = Utils.castView(view, R.id.redruction, "field 'redruction'", TextView.class);
        redructionView = view;
        // Debouncing listener drops a second click arriving right after the first, so rapid taps
        // call reduction only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reduction();
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        // ll_back and sure get no field on the activity; only their click is bound, and the view
        // is kept here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'sure'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBuyoutActivity target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind fail here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_title = null;
        target.tv_product_name = null;
        target.iv_product_img = null;
        target.product_sell_price = null;
        target.product_shop_price = null;
        target.product_time = null;
        target.product_describe = null;
        target.et_name = null;
        target.redruction = null;
        target.add = null;
        target.et_price = null;

        // Each listener captures the final target, so removing it drops that reference to the
        // activity from the view.
        redructionView.setOnClickListener(null);
        redructionView = null;
        addView.setOnClickListener(null);
        addView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
