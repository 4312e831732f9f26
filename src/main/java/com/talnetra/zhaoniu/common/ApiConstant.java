/*
 * ARouter route paths for screens; each value's first segment, "activity", is the group ARouter
 * derives by default, and Navigation uses two of them.
 */
package com.talnetra.zhaoniu.common;

public class ApiConstant {


    public static class RoutePath {
        public static final String LOGIN_ACTIVITY = "/activity/login/loginPage";
        public static final String MAIN_ACTIVITY = "/activity/home/mainActivity";
        public static final String Home_FRAGMENT = "/activity/home/homeFragment";
        public static final String ORDER_DETAILS_ACTIVITY = "/activity/mine/orderDetailsActivity";
    }

}
