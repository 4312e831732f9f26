/*
 * Binds MainActivity's annotated view fields to views found by id in a source view. It also wires
 * each of the four tab containers' clicks to the matching tab method. The constructor does all
 * lookups and wiring at once. unbind reverses it, nulling the activity's fields and detaching the
 * listeners. A lookup of a missing view, or of a view of the wrong type, throws during
 * construction.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * The tab views are kept only so that unbind can detach their click listeners.
     */
    private View homeTabView;
    private View cartTabView;
    private View mineTabView;
    private View gTabView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the source, so the lookups search the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The description string only feeds the exception message when the id is absent or the
        // view is not a FrameLayout.
        target.frameControl = Utils.findRequiredViewAsType(source, R.id.frameControl, "field 'frameControl'", FrameLayout.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding. castView then checks the type
        // before assignment.
        view = Utils.findRequiredView(source, R.id.home_tab, "field 'home_tab' and method 'showHome'");
        target.home_tab = Utils.castView(view, R.id.home_tab, "field 'home_tab'", RelativeLayout.class);
        homeTabView = view;
        // The debouncing listener suppresses repeated clicks before calling showHome. The other
        // three tabs use the same pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHome();
            }
        });
        target.tv_cart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tv_cart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cart_tab, "field 'cart_tab' and method 'showCart'");
        target.cart_tab = Utils.castView(view, R.id.cart_tab, "field 'cart_tab'", RelativeLayout.class);
        cartTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCart();
            }
        });
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mine_tab' and method 'showMine'");
        target.mine_tab = Utils.castView(view, R.id.mine_tab, "field 'mine_tab'", RelativeLayout.class);
        mineTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMine();
            }
        });
        target.tv_g = Utils.findRequiredViewAsType(source, R.id.tv_g, "field 'tv_g'", TextView.class);
        view = Utils.findRequiredView(source, R.id.g_tab, "field 'g_tab' and method 'showG'");
        target.g_tab = Utils.castView(view, R.id.g_tab, "field 'g_tab'", RelativeLayout.class);
        gTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showG();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameControl = null;
        target.tv_home = null;
        target.home_tab = null;
        target.tv_cart = null;
        target.cart_tab = null;
        target.tv_mine = null;
        target.mine_tab = null;
        target.tv_g = null;
        target.g_tab = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // they captured as target.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        cartTabView.setOnClickListener(null);
        cartTabView = null;
        mineTabView.setOnClickListener(null);
        mineTabView = null;
        gTabView.setOnClickListener(null);
        gTabView = null;
    }
}
