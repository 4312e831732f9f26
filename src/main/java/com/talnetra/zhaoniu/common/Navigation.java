/*
 * Starts the login or order-details screen through ARouter by route path; ARouter must already be
 * initialized, as BaseApplication.onCreate does.
 */
package com.talnetra.zhaoniu.common;

import com.alibaba.android.arouter.launcher.ARouter;

public class Navigation {

    public static void goLoginPage() {
        ARouter.getInstance().build(ApiConstant.RoutePath.LOGIN_ACTIVITY).navigation();
    }

    public static void goOrderDetailsPage() {
        ARouter.getInstance().build(ApiConstant.RoutePath.ORDER_DETAILS_ACTIVITY).navigation();
    }
}
