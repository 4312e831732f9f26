/*
 * Wires a BuyProductActivity to its layout. The constructor looks up the title, address widgets,
 * price text, refresh layout and list by id and stores them in the activity's fields. It also
 * attaches click listeners that call isSelectAddress, close, addAddress and submitOrder. The
 * clickable views are kept in this object so unbind can detach their listeners later. unbind must
 * run at most once; it clears every field it set and drops the activity reference.
 */
package com.talnetra.zhaoniu.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnetra.zhaoniu.R;

public class BuyProductActivity_ViewBinding implements Unbinder {
  private BuyProductActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the activity itself
   * keeps no reference to the back, add-address and buy-now views.
   */
  private View ivSelectView;

  private View llBackView;

  private View rlAddAddressView;

  private View buyNowView;

  public BuyProductActivity_ViewBinding(BuyProductActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BuyProductActivity_ViewBinding(final BuyProductActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // One lookup serves both the iv_select field and its click handler. The description string
    // appears in the exception findRequiredView throws when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'isSelectAddress'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isSelectAddress();
      }
    });
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_address, "method 'addAddress'");
    rlAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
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
    BuyProductActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.iv_select = null;
    target.iv_address = null;
    target.tv_address = null;
    target.tv_all_price = null;
    target.smtRefresh = null;
    target.recyclerView = null;

    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAddAddressView.setOnClickListener(null);
    rlAddAddressView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
