/*
 * Top-up or withdrawal confirmation that keeps TitleDialog's views, sizing and OK/cancel handling
 * but uses its own layout.
 */
package com.talnetra.zhaoniu.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;

//充值/提现 确认框：确定回调监听，取消关闭（同 TitleDialog，换布局）
public class ShowPayTDialog extends TitleDialog {

    public ShowPayTDialog(@NonNull Context context) {
        super(context);
    }

    //设置确定按钮文字（在 show() 之后调用）
    public void setOkTitle(String okStr) {
        // tv_ok is assigned only in TitleDialog.onCreate, so before show() it is null.
        tv_ok.setText(okStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_t;
    }
}
