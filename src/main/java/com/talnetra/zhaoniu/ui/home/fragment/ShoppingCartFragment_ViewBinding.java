/*
 * Connects the views of ShoppingCartFragment to its fields and makes four of them call the
 * fragment on click: tv_editor runs editorCart, iv_select_all runs selectAll, tv_pay runs toPay
 * and tv_delete runs delete. The four clicked views are also kept in this object, so that unbind
 * can detach their listeners after clearing the fragment's fields. The binding can be unbound only
 * once.
 */
package com.talnetra.zhaoniu.ui.home.fragment;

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

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  private View tvEditorView;

  private View ivSelectAllView;

  private View tvPayView;

  private View tvDeleteView;

  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    target.cart_num = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cart_num'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so the same View becomes the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tv_editor' and method 'editorCart'");
    target.tv_editor = Utils.castView(view, R.id.tv_editor, "field 'tv_editor'", TextView.class);
    tvEditorView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so one quick double tap runs editorCart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editorCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'iv_select_all' and method 'selectAll'");
    target.iv_select_all = Utils.castView(view, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    ivSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'toPay'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'delete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.smtRefresh = Utils.findRequiredViewAsType(source, R.id.smtRefresh, "field 'smtRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cart_num = null;
    target.tv_editor = null;
    target.iv_select_all = null;
    target.ll_pay = null;
    target.tv_all_price = null;
    target.tv_pay = null;
    target.tv_delete = null;
    target.smtRefresh = null;
    target.recyclerView = null;
    target.no_data = null;

    // Removing the listeners releases their references to the fragment, which the views would
    // otherwise keep after unbind.
    tvEditorView.setOnClickListener(null);
    tvEditorView = null;
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
