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

//提现确认：显示金额和账户，确定回调 type 1，取消关闭
public class ToWithdrawalDialog extends Dialog implements View.OnClickListener {

    private TextView tv_price, tv_account, tv_ok, tv_cancel;
    private DialogClickListener mDialogClickListener;

    public ToWithdrawalDialog(@NonNull Context context) {
        super(context);
    }

    //设置点击监听
    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    //设置提现金额和账户（在 show() 之后调用）
    public void setAllTitle(String amount, String account) {
        tv_price.setText("提现金额：¥" + amount);
        tv_account.setText("提现账户：" + account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_withdrawal);
        tv_price = findViewById(R.id.tv_price);
        tv_account = findViewById(R.id.tv_account);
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
