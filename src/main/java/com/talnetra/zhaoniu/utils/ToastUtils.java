/*
 * Shows short toasts through the application context, either directly or by posting the call to an
 * activity's UI thread.
 */
package com.talnetra.zhaoniu.utils;

import android.app.Activity;
import android.widget.Toast;

import com.talnetra.zhaoniu.base.BaseApplication;

/**
 * 吐司
 */
public class ToastUtils {

    public static void showToast(String msg) {
        // Needs a thread with a Looper, normally the main thread; other threads go through
        // showToastOnUiThread.
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在主线程显示（可在子线程调用）
     */
    public static void showToastOnUiThread(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }
}
