/*
 * A centered dialog for changing one price within a range. After the dialog is shown, setTitleNum
 * supplies the bounds, the current price and the item position, and fills in the field and the
 * hint. Confirming with tvOk parses the input and checks it against the inclusive bounds. An
 * unchanged price closes the dialog silently; a new one goes to the listener with the position,
 * then the dialog closes. Tapping rl_home closes it without a result.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.utils.ToastUtils;

//修改价格
public class ShowEditDialog extends Dialog implements View.OnClickListener {

    private EditText et_price;
    private TextView tv_one, tv_ok;
    private DialogClickListener mDialogClickListener;
    /**
     * startNum and endNum are inclusive bounds; sellPrice is the current price, used to detect an
     * unchanged entry.
     */
    private float sellPrice, startNum, endNum;
    private RelativeLayout rl_home;
    /**
     * Echoed back to the listener so the caller knows which item the new price belongs to.
     */
    private int dataPosition;

    /**
     * Given a range of 10 to 20 and a current price of 15: "15" closes the dialog, "18.5" calls
     * the listener with the position and "18.5", and "25" shows the range toast and keeps the
     * dialog open. Text that is empty or not a number makes parseFloat throw, and the catch
     * absorbs it, so the dialog stays open with no message.
     */
    void tvOk() {
        try {
            String good_price = et_price.getText().toString().trim();
            float f = Float.parseFloat(good_price);
            if (f < startNum || f > endNum) {
                ToastUtils.showToast("请输入价格( ¥" + startNum + " - ¥" + endNum + " )");
            } else {
                if (f == sellPrice) {
                    dismiss();
                    return;
                } else {
                    if (mDialogClickListener != null) {
                        // Sends the trimmed text as typed, not the parsed float, so "18.50"
                        // arrives as "18.50".
                        mDialogClickListener.toDialogClick(dataPosition, good_price);
                        // Without a listener a changed price is neither reported nor closes the
                        // dialog.
                        dismiss();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    //设置点击监听
    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    //设置标题
    public void setTitleNum(float startNum, float sellNum, float endNum, int position) {
        this.startNum = startNum;
        sellPrice = sellNum;
        this.endNum = endNum;
        dataPosition = position;
        et_price.setText(sellNum + "");
        // Puts the cursor after the prefilled price so typing continues at the end.
        et_price.setSelection(et_price.getText().toString().trim().length());
        tv_one.setText("请输入当前价格 范围（ ¥" + startNum + " - ¥" + endNum + " ）");
    }

    public ShowEditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_edit);
        et_price = findViewById(R.id.et_price);
        tv_one = findViewById(R.id.tv_one);
        tv_ok = findViewById(R.id.tv_ok);
        rl_home = findViewById(R.id.rl_home);
        tv_ok.setOnClickListener(this);
        // A tap on rl_home dismisses the dialog without a result, the same as touching outside.
        rl_home.setOnClickListener(this);
        initSizeView();
        initData();
    }

    private void initSizeView() {
        Window window = this.getWindow();
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;// 高
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            tvOk();
        } else if (id == R.id.rl_home) {
            dismiss();
        }
    }

    private void initData() {
    }
}
