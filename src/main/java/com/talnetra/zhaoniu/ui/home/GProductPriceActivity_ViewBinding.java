/*
 * Connects the pricing screen's fields and click methods to views in its layout. The constructor
 * looks up each view by id, assigns the fields, and attaches a debouncing click listener to each
 * clickable view that calls the matching activity method. unbind() reverses this by nulling the
 * fields and removing the listeners, and it may run only once per binding.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

/**
 * 商品定价
 */
public class GProductPriceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null means the binding has already been cleared.
     */
    private GProductPriceActivity target;

    /**
     * Kept only so unbind() can remove the click listeners, including on ll_back, tv_to_price and
     * tv_ok, which have no field in the activity.
     */
    private View redructionAllView;
    private View addAllView;
    private View tvDiView;
    private View tvGaoView;
    private View llBackView;
    private View tvToPriceView;
    private View tvOkView;

    public GProductPriceActivity_ViewBinding(GProductPriceActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GProductPriceActivity_ViewBinding(final GProductPriceActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is not found or the view is the wrong type; the quoted text
        // names the field in that error.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // A view that is both a field and a click target is looked up once, then cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.redruction_all, "field 'redruction_all' and method 'reduction'");
        target.redruction_all = Utils.castView(view, R.id.redruction_all, "field 'redruction_all'", Button.class);
        redructionAllView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive right after one it
        // has accepted, so a double tap on a bulk button applies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reduction();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_all, "field 'add_all' and method 'add'");
        target.add_all = Utils.castView(view, R.id.add_all, "field 'add_all'", Button.class);
        addAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_di, "field 'tv_di' and method 'di'");
        target.tv_di = Utils.castView(view, R.id.tv_di, "field 'tv_di'", Button.class);
        tvDiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.di();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gao, "field 'tv_gao' and method 'gao'");
        target.tv_gao = Utils.castView(view, R.id.tv_gao, "field 'tv_gao'", Button.class);
        tvGaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gao();
            }
        });
        // et_price gets a field only; its text is read by the activity's handlers rather than
        // through a click binding.
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_price, "method 'toPrice'");
        tvToPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ok'");
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
    }

    @Override
    public void unbind() {
        GProductPriceActivity target = this.target;
        // A second unbind() throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views it was given.
        target.toolbar_title = null;
        target.recyclerView = null;
        target.redruction_all = null;
        target.add_all = null;
        target.tv_di = null;
        target.tv_gao = null;
        target.et_price = null;

        // Removing each listener drops the anonymous listener that holds target, so the views no
        // longer reference the activity.
        redructionAllView.setOnClickListener(null);
        redructionAllView = null;
        addAllView.setOnClickListener(null);
        addAllView = null;
        tvDiView.setOnClickListener(null);
        tvDiView = null;
        tvGaoView.setOnClickListener(null);
        tvGaoView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvToPriceView.setOnClickListener(null);
        tvToPriceView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
