package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogClickListener;

//充值/提现 确认框：确定回调监听，取消关闭
public class ShowPayTDialog extends Dialog implements View.OnClickListener {

    private TextView tv_ok, tv_cancel;
    private DialogClickListener mDialogClickListener;

    public ShowPayTDialog(@NonNull Context context) {
        super(context);
    }

    //设置点击监听
    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    //设置确定按钮文字（在 show() 之后调用）
    public void setOkTitle(String okStr) {
        tv_ok.setText(okStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_t);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        initSizeView();
    }

    private void initSizeView() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.toDialogClick(1, "");
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
