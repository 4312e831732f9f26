/*
 * Application class that prepares the app on startup: MultiDex is installed as the base context
 * attaches, then onCreate initializes ARouter, LitePal and RetrofitFactory and stores itself for
 * static access.
 */
package com.talnetra.zhaoniu.base;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnetra.zhaoniu.model.bean.UserBean;
import com.talnetra.zhaoniu.net_work.RetrofitFactory;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    private static BaseApplication context; //上下文
    public static UserBean userBean = new UserBean();
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ARouter.init(BaseApplication.this); // 初始化ARouter
        LitePal.initialize(this); // 初始化LitePal库
        // Set only after ARouter and LitePal start, so getContext() and getInstance() return null
        // until this line runs.
        context = this;
        RetrofitFactory.init(this);//初始化网络请求类
    }

    /**
     * 获取上下文(获取全局Context）
     */
    public static BaseApplication getContext() {
        return context;
    }


    /**
     * 获取上下文
     */
    public static BaseApplication getInstance() {
        return context;
    }


}
