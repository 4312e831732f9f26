/*
 * Wraps a plain Dialog that shows an animated image and an optional message while a network
 * request runs. createLoadingDialog must be called first; until then show, dismiss and both cancel
 * setters do nothing, and setMsg returns early. Each show restarts the image animation.
 */
package com.talnetra.zhaoniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.zhaoniu.R;

public class NetProgressDialog {

    private TextView mTextMsg;
    private ImageView spaceshipImage;
    private Dialog mDialog;
    private Animation hyperspaceJumpAnimation;

    public void createLoadingDialog(Context context) {
        // Inflated with no parent; the dialog takes ownership of the layout through setContentView
        // below.
        View v = LayoutInflater.from(context).inflate(R.layout.net_loading_progress, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.beauty_ll_progress);// 加载布局
        spaceshipImage = v.findViewById(R.id.beauty_iv_progress_img);

        mTextMsg = v.findViewById(R.id.beauty_tv_msg);
        // 加载动画
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.net_progress_animation);


        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        // The custom style gives the dialog its appearance; the content view is added with
        // WRAP_CONTENT size in both directions.
        mDialog = new Dialog(context, R.style.NetLoadingDialog);// 创建自定义样式dialog

        // Back-key cancel is on by default; callers can change it through setCancelable.
        mDialog.setCancelable(true);// 可以用“返回键”取消
        mDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));// 设置布局
    }

    public void setCancelable(boolean flag) {
        if (null != mDialog) {
            mDialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (null != mDialog) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
            // The animation is started again on every show, not only when the dialog is created.
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }

    }

    /**
     * Makes a GONE message visible before setting the text. An INVISIBLE message is left as it is.
     */
    public void setMsg(String strMsg) {
        if (null == mTextMsg) {
            return;
        }

        if (mTextMsg.getVisibility() == View.GONE) {
            mTextMsg.setVisibility(View.VISIBLE);
        }

        mTextMsg.setText(strMsg);

    }
}
