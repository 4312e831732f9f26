/*
 * Binds PersonalInformationActivity to its layout. The constructor looks up the toolbar title, the
 * head image and the two edit fields into the activity's fields. It attaches click listeners that
 * forward taps on the head image, the back area, the camera icon and the save text to the matching
 * activity methods. Each clicked view is kept in a field so that unbind can later detach its
 * listener. unbind nulls every field it set and refuses a second call, so it runs once per
 * binding.
 */
package com.talnetra.zhaoniu.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.talnetra.zhaoniu.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View ivHeadView;

  private View llBackView;

  private View ivCameraView;

  private View tvSaveView;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // iv_head is both a bound field and a click target, so the raw view is fetched once, cast for
    // the field and kept for the listener. If the view is absent, Utils throws with the quoted
    // description in its message.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'chooseImg'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ShapeableImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
    // does not open chooseImg several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImg();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'close'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'chooseImgToo'");
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImgToo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'toSaveUserInfo'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on view fields that
    // were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.iv_head = null;
    target.et_name = null;
    target.et_phone = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
