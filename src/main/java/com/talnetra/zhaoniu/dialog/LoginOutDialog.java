/*
 * Logout confirmation as a DialogFragment. The layout is inflated and ButterKnife binds two click
 * handlers: one dismisses and then calls the host's loginOut(), the other only dismisses.
 */
package com.talnetra.zhaoniu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.ui.me.SettingActivity;

/**
 * 退出登录确认框，由 SettingActivity 显示；确定时走 SettingActivity.loginOut()
 */
public class LoginOutDialog extends DialogFragment {

    /**
     * Each call returns a new instance with no arguments.
     */
    public static LoginOutDialog getInstance() {
        return new LoginOutDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_out, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_login_out)
    void loginOut() {
        // The host must be a SettingActivity, or this cast throws ClassCastException. The activity
        // is read before dismiss() so the reference is still held once the fragment is removed.
        SettingActivity activity = (SettingActivity) getActivity();
        dismiss();
        activity.loginOut();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        dismiss();
    }
}
