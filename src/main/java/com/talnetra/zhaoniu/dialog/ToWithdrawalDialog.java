/*
 * Withdrawal confirmation built on TitleDialog with its own layout. An added two-argument
 * setAllTitle fills the amount line, prefixed with a yuan sign, and the account line; it looks up
 * the views by id, so it too works only after show().
 */
package com.talnetra.zhaoniu.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;

//提现确认：显示金额和账户，确定回调 type 1，取消关闭（同 TitleDialog，换布局）
public class ToWithdrawalDialog extends TitleDialog {

    public ToWithdrawalDialog(@NonNull Context context) {
        super(context);
    }

    //设置提现金额和账户（在 show() 之后调用）
    public void setAllTitle(String amount, String account) {
        ((TextView) findViewById(R.id.tv_price)).setText("提现金额：¥" + amount);
        ((TextView) findViewById(R.id.tv_account)).setText("提现账户：" + account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_to_withdrawal;
    }
}
