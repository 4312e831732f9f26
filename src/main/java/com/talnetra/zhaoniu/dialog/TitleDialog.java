/*
 * Centered prompt dialog whose layout comes from getLayoutId(), so subclasses swap layouts and
 * keep the view lookup, sizing and click handling. onCreate inflates the layout, finds the four
 * text views and wires OK and cancel to onClick. The text setters touch those views, so they work
 * only after show() has run onCreate. OK dismisses and then reports type 1 with an empty string to
 * the listener if one is set; cancel only dismisses.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

//提示框：确定回调 type 1，取消关闭
public class TitleDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until onCreate runs. Any layout returned by getLayoutId() must contain tv_ok and
     * tv_cancel, because onCreate attaches listeners to them.
     */
    protected TextView tv_title, tv_content, tv_ok, tv_cancel;
    private DialogClickListener mDialogClickListener;

    public TitleDialog(@NonNull Context context) {
        super(context);
    }

    //设置点击监听
    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    //显示顶部标题
    public void showTop() {
        tv_title.setVisibility(View.VISIBLE);
    }

    //设置内容、确定和取消的文字（在 show() 之后调用）
    public void setAllTitle(String content, String okStr, String cancelStr) {
        tv_content.setText(content);
        tv_ok.setText(okStr);
        tv_cancel.setText(cancelStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        initSizeView();
    }

    //ShowPayTDialog、ToWithdrawalDialog 换用自己的布局
    protected int getLayoutId() {
        return R.layout.dialog_title;
    }

    private void initSizeView() {
        Window window = getWindow();
        // The transparent background lets the layout's own shape show. Width fills the screen,
        // height wraps the content, and a touch outside cancels.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            dismiss();
            // With no listener set, OK only closes the dialog.
            if (mDialogClickListener != null) {
                mDialogClickListener.toDialogClick(1, "");
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
