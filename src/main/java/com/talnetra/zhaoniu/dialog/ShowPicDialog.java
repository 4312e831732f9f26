/*
 * Bottom-anchored chooser with take, pick and cancel buttons. The caller sets a type through
 * initData and a DialogClickListener. A take or pick click passes that type, together with "take"
 * or "pick", to the listener, and every button dismisses the dialog.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogClickListener;

public class ShowPicDialog extends Dialog implements View.OnClickListener {

    private TextView tv_cancel;
    /**
     * Value handed back to the listener, so one listener can tell several choosers apart; it stays
     * 0 unless initData is called before a click.
     */
    private int type;
    DialogClickListener dialogClickListener;
    private TextView tv_pick;
    private TextView tv_take;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public ShowPicDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_choose);

        tv_take = findViewById(R.id.tv_take);
        tv_pick = findViewById(R.id.tv_pick);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_take.setOnClickListener(this);
        tv_pick.setOnClickListener(this);

        initSizeView();
    }

    private void initSizeView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity.BOTTOM together with the full-width, content-height layout below pins the sheet
        // to the bottom edge. The MATCH_PARENT height on params is replaced by setLayout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside closes the dialog without any listener call, the same as the cancel
        // button.
        setCanceledOnTouchOutside(true);
    }

    public void initData(int type) {
        this.type = type;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_pick) {
            // The listener is optional; without it a click only closes the dialog, and the type is
            // not reported.
            if (dialogClickListener != null) {
                dialogClickListener.toDialogClick(type, "pick");
            }
            dismiss();
        } else if (i == R.id.tv_take) {
            if (dialogClickListener != null) {
                dialogClickListener.toDialogClick(type, "take");
            }
            dismiss();
        }
    }

}
