/*
 * Checks network availability through the system ConnectivityManager, returning true only when an
 * active network exists and reports itself connected.
 */
package com.talnetra.zhaoniu.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SysUtil {

    /**
     * 是否有可用网络
     */
    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the result is false before
        // isConnected() is ever called.
        return info != null && info.isConnected();
    }
}
