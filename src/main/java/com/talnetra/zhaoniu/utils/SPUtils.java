/*
 * Reads and writes app settings in one private SharedPreferences file through a lazily created
 * shared instance; every call looks the file up again from the application context.
 */
package com.talnetra.zhaoniu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnetra.zhaoniu.base.BaseApplication;

/**
 * 本地存储（SharedPreferences）
 */
public class SPUtils {

    private static final String FILE_NAME = "zhaoniu_sp";
    private static SPUtils instance;

    public static SPUtils get() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    // 每次从当前的Application取，不持有旧的上下文
    private SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * 未保存时返回""
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * apply writes to disk in the background, but a read through sp() right after already sees the
     * new value.
     */
    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
