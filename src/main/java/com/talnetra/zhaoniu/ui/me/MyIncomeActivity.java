/*
 * Reuses the interests page with a single settled tab. It replaces the parent's title and tab
 * arrays before init reads them.
 */
package com.talnetra.zhaoniu.ui.me;

/**
 * 我的收益：已结算的权益订单（InterestsFragment 参数 2，即状态 4），其余同 MyInterestsActivity。
 */
public class MyIncomeActivity extends MyInterestsActivity {

    public MyIncomeActivity() {
        title = "我的收益";
        tabTitles = new String[]{"已结算"};
        tabStatus = new int[]{2};
    }
}
