/*
 * Shows a centered, full-width permission prompt whose text and button behavior depend on an
 * integer flag from 1 to 5. A caller builds it with an Activity, shows it, and then calls
 * setFlagTitle, because the views it writes to are found in onCreate. onClick reads the same flag
 * to choose what to do: tell the DialogClickListener, open the app's system settings page through
 * goToSettingPermission, or dismiss. The listener receives the flag value and a tag string, either
 * "join" or "live".
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.listener.DialogClickListener;

public class ShowPermissionDialog extends Dialog implements View.OnClickListener {
    private TextView tv_cancle, tv_ok;

    /**
     * Chooses both the labels and the click behavior. A value outside 1 to 5 leaves the labels
     * unchanged and makes both buttons do nothing.
     */
    private int flag;
    /**
     * Used only to read the package name and to start the settings screen.
     */
    private Activity activity;

    private TextView tv_content;

    DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public ShowPermissionDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_layout);

        tv_content = findViewById(R.id.tv_content);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);

        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        initSizeView();
        initData();
    }

    /**
     * Writes to views that onCreate looks up, so it must run after the dialog has been shown;
     * before that, tv_content is still null. With flag 1 the left button gets an entry label in
     * place of a cancel label.
     */
    public void setFlagTitle(int flag) {
        this.flag = flag;
        if (flag == 1) {
            tv_content.setText("存储权限");
            tv_cancle.setText("进入");
        } else if (flag == 2) {
            tv_content.setText("存储权限");
            tv_cancle.setText("取消");
        } else if (flag == 3) {
            tv_content.setText("相机权限");
            tv_cancle.setText("取消");
        } else if (flag == 4) {
            tv_content.setText("音频录制权限");
            tv_cancle.setText("取消");
        } else if (flag == 5) {
            tv_content.setText("相机权限");
            tv_cancle.setText("取消");
        }
    }

    private void initSizeView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // This call replaces the MATCH_PARENT height set on params above, so the window spans the
        // full width, wraps its content height and sits centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // On the left button, flags 1, 4 and 5 tell the listener before dismissing, while flags 2
        // and 3 only close the dialog.
        if (i == R.id.tv_cancle) {
            if (flag == 1) {//存储权限
                if (dialogClickListener != null) {
                    dialogClickListener.toDialogClick(1, "join");
                }
                dismiss();
            } else if (flag == 2) {//存储权限
                dismiss();
            } else if (flag == 3) {//相机权限
                dismiss();
            } else if (flag == 4) {//live 录音
                if (dialogClickListener != null) {
                    dialogClickListener.toDialogClick(4, "live");
                }
                dismiss();
            } else if (flag == 5) {//live 相机
                if (dialogClickListener != null) {
                    dialogClickListener.toDialogClick(5, "live");
                }
                dismiss();
            }
        } else if (i == R.id.tv_ok) {
            // With flag 1 the dialog stays open after settings opens, unlike every other flag.
            if (flag == 1) {//存储权限
                goToSettingPermission();
            } else if (flag == 2) {//存储权限
                goToSettingPermission();
                dismiss();
            } else if (flag == 3) {
                goToSettingPermission();
                dismiss();
            } else if (flag == 4) {//live 录音
                goToSettingPermission();
                if (dialogClickListener != null) {
                    dialogClickListener.toDialogClick(4, "live");
                }
                dismiss();
            } else if (flag == 5) {//live 相机
                goToSettingPermission();
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.toDialogClick(5, "live");
                }
            }
        }
    }

    /**
     * Opens the system app-details page for this package, where the user can grant permissions by
     * hand. FLAG_ACTIVITY_NEW_TASK starts that screen in its own task.
     */
    private void goToSettingPermission() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }
}
