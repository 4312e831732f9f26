/*
 * Collects static helpers shared by many screens. They cover a click-rate guard, one shared Gson,
 * the app's version name, a single tracked loading dialog, two-decimal money text, and helpers
 * that add, clear, fill and print coffee-bean recipe slots. lastClickTime and loadDialog are
 * static, so every screen shares the same click window and the same tracked dialog.
 */
package com.talnetra.zhaoniu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.dialog.NetProgressDialog;
import com.talnetra.zhaoniu.model.bean.CoffeeAddRecipeItem;
import com.talnetra.zhaoniu.model.bean.CoffeeRandomInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具：防重复点击、Gson、版本号、加载框、金额格式、咖啡豆显示
 */
public class CheckTextUtil {

    private static final int FAST_CLICK_TIME = 500;//两次点击的最短间隔（毫秒）
    /**
     * Updated only when a click is let through, so rejected clicks do not extend the window.
     */
    private static long lastClickTime;
    private static final Gson gson = new Gson();
    private static NetProgressDialog loadDialog;

    /**
     * 距上次点击不足500毫秒返回true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1300 ms make the second return true while lastClickTime
        // stays 1000, so a third click at 1550 ms is allowed.
        if (time - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * 清单里的 versionName
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which includes versionName; if the
            // package is not found the result is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 显示加载框（已有的先关掉）
     */
    public static void startLoad(Activity activity) {
        // Closing the old dialog first keeps only one tracked dialog. Otherwise the old one would
        // lose its reference and could not be dismissed here.
        endLoad();
        loadDialog = new NetProgressDialog();
        loadDialog.createLoadingDialog(activity);
        loadDialog.show();
    }

    public static void endLoad() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * 保留两位小数（四舍五入），如 12.5 -> "12.50"
     */
    public static String getTwoDecimal(double num) {
        // Goes through String.valueOf, so BigDecimal rounds the shortest decimal text rather than
        // the binary value. 2.675 gives "2.68" here, while new BigDecimal(2.675) would round to
        // 2.67.
        return getTwoDecimal(String.valueOf(num));
    }

    public static String getTwoDecimal(float num) {
        // String.valueOf(float) gives the float's own shortest text, so 0.1f is formatted as 0.10.
        return getTwoDecimal(String.valueOf(num));
    }

    public static String getTwoDecimal(String num) {
        // HALF_UP rounds 1.005 to "1.01". Text that is not a plain number, such as empty text, or
        // NaN and Infinity passed in through the numeric overloads, throws NumberFormatException.
        return new BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getTwoPointValue(float num) {
        return getTwoDecimal(num);
    }

    /**
     * 选了豆子且重量大于0的格子才加入配方
     */
    public static void addToList(ArrayList<CoffeeAddRecipeItem> list, CoffeeRandomInfo info) {
        // A slot with no chosen bean (beanId 0) or a weight of 0 or less is left out. The item's
        // price is copied from beanPrice.
        if (info.beanId != 0 && info.weight > 0) {
            CoffeeAddRecipeItem item = new CoffeeAddRecipeItem();
            item.beanId = info.beanId;
            item.weight = info.weight;
            item.price = info.beanPrice;
            list.add(item);
        }
    }

    /**
     * 清空一个格子：口味、豆子、重量、单价
     */
    public static void cleanDouView(TextView taste, TextView dou, TextView num, TextView price, CoffeeRandomInfo info) {
        taste.setText("");
        dou.setText("");
        num.setText("");
        price.setText("¥0.00");
        // Resets the fields that addToList checks, so a cleared slot is no longer added to the
        // recipe.
        info.taste = "";
        info.name = "";
        info.beanId = 0;
        info.weight = 0;
        info.beanPrice = 0;
    }

    /**
     * 按服务器返回的豆子填一个格子
     */
    public static void setDouView(TextView taste, TextView dou, TextView num, TextView price, CoffeeRandomInfo info) {
        taste.setText(info.beanTaste);
        dou.setText(info.beanName);
        // Concatenating with an empty string turns the weight into text, so setText never takes
        // the number as a resource id.
        num.setText("" + info.weight);
        // Example: a beanPrice of 12.5 is shown as "¥12.50".
        price.setText("¥" + getTwoPointValue(info.beanPrice));
    }

    /**
     * 配方内容（豆子列表的JSON）转成每行 "豆子名  重量克"；不是列表时原样返回
     */
    public static CharSequence setDetailDouInfo(String recipeContent) {
        List<CoffeeRandomInfo> beans;
        try {
            // If the text is not valid JSON or not a JSON array, Gson throws and the raw recipe
            // text is returned unchanged.
            beans = gson.fromJson(recipeContent, new TypeToken<List<CoffeeRandomInfo>>() {
            }.getType());
        } catch (Exception e) {
            return recipeContent;
        }
        StringBuilder sb = new StringBuilder();
        for (CoffeeRandomInfo bean : beans) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // Example: two beans give "A  20克" and "B  15克" on separate lines; a null beanName is
            // printed as "null".
            sb.append(bean.beanName).append("  ").append(bean.weight).append("克");
        }
        // The StringBuilder itself is returned as the CharSequence, and an empty list gives empty
        // text.
        return sb;
    }

    /**
     * 底部导航：选中的用主题色
     * @param type 1首页 2购物车 3我的 4G
     */
    public static void setTabDrawable(Context context, TextView textView, boolean select, int type) {
        // setSelected lets state-based drawables on the view follow the selection, while the text
        // colour is set directly from the two colour resources.
        textView.setSelected(select);
        textView.setTextColor(ContextCompat.getColor(context, select ? R.color.colorPrimary : R.color.text_333));
    }
}
