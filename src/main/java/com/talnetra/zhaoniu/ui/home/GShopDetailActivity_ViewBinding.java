/*
 * Binds the activity's annotated fields and click methods to views in its layout, and clears them
 * again. The constructor looks each required view up by id, casts it to the field's type and sets
 * debouncing listeners that call the activity's methods; unbind nulls every field and listener,
 * and may run only once per binding.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class GShopDetailActivity_ViewBinding implements Unbinder {

    private GShopDetailActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View ivAllView;
    private View ivMView;
    private View llBackView;
    private View tvAllView;
    private View rlSelectView;

    public GShopDetailActivity_ViewBinding(GShopDetailActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public GShopDetailActivity_ViewBinding(final GShopDetailActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent from the layout, naming the field or
        // method in the message.
        target.toolbar_title = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.iv_shop_image = Utils.findRequiredViewAsType(source,
                R.id.iv_shop_image, "field 'iv_shop_image'", ImageView.class);

        View viewiv_all = Utils.findRequiredView(source,
                R.id.iv_all, "field 'iv_all' and method 'selectAllI'");
        target.iv_all = Utils.castView(viewiv_all, R.id.iv_all, "field 'iv_all'", ImageView.class);
        ivAllView = viewiv_all;
        // The debouncing listener drops a click that follows another too quickly.
        viewiv_all.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAllI();
            }
        });

        View viewiv_m = Utils.findRequiredView(source,
                R.id.iv_m, "field 'iv_m', method 'selectMI', and method 'selectMT'");
        target.iv_m = Utils.castView(viewiv_m, R.id.iv_m, "field 'iv_m'", ImageView.class);
        ivMView = viewiv_m;
        // One click on iv_m runs both methods bound to it, selectMI first and then selectMT.
        viewiv_m.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMI();
                target.selectMT();
            }
        });

        target.smtRefresh = Utils.findRequiredViewAsType(source,
                R.id.smartRefreshLayout, "field 'smtRefresh'", SmartRefreshLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source,
                R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.recyclerView_top = Utils.findRequiredViewAsType(source,
                R.id.recyclerView_top, "field 'recyclerView_top'", RecyclerView.class);
        target.recyclerView_content = Utils.findRequiredViewAsType(source,
                R.id.recyclerView_content, "field 'recyclerView_content'", RecyclerView.class);
        target.no_data = Utils.findRequiredViewAsType(source,
                R.id.no_data, "field 'no_data'", RelativeLayout.class);

        // ll_back, tv_all and rl_select have no field in the activity, only a click method.
        View viewll_back = Utils.findRequiredView(source,
                R.id.ll_back, "method 'close'");
        llBackView = viewll_back;
        viewll_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });

        View viewtv_all = Utils.findRequiredView(source,
                R.id.tv_all, "method 'selectAllT'");
        tvAllView = viewtv_all;
        viewtv_all.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAllT();
            }
        });

        View viewrl_select = Utils.findRequiredView(source,
                R.id.rl_select, "method 'goToSearch'");
        rlSelectView = viewrl_select;
        viewrl_select.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSearch();
            }
        });
    }

    @Override
    public void unbind() {
        GShopDetailActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar_title = null;
        target.iv_shop_image = null;
        target.iv_all = null;
        target.iv_m = null;
        target.smtRefresh = null;
        target.rl_top = null;
        target.recyclerView_top = null;
        target.recyclerView_content = null;
        target.no_data = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        ivAllView.setOnClickListener(null);
        ivAllView = null;

        ivMView.setOnClickListener(null);
        ivMView = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        tvAllView.setOnClickListener(null);
        tvAllView = null;

        rlSelectView.setOnClickListener(null);
        rlSelectView = null;
    }
}
