/*
 * Finds the top-up page's title view and amount input and stores them on the activity. It wires
 * the back area to close() and the save button to btnSave(). Both clicked views are kept here
 * because the activity has no field for them, and unbind() needs them to remove the listeners.
 * unbind() also nulls the two fields.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetra.zhaoniu.R;

public class TopUpActivity_ViewBinding implements Unbinder {
  private TopUpActivity target;

  private View llBackView;

  private View btnSaveView;

  /**
   * Searches from the decor view, so setContentView must have run before this.
   */
  public TopUpActivity_ViewBinding(TopUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'");
    btnSaveView = view;
    // Debounced, so a quick double tap on the save button runs btnSave() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    TopUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail the null check.
    this.target = null;

    target.toolbar_title = null;
    target.et_account = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
