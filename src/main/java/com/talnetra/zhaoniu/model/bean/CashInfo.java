/*
 * Read-only balance snapshot. The three amounts are floats, so a value such as 0.1 is approximate
 * and needs rounding for display.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 用户资金：余额、投资金额、冻结金额
 */
public class CashInfo {

    private float deposit;//余额
    private float investment;//投资金额
    private float frozen;//冻结金额

    public float getDeposit() {
        return deposit;
    }

    public float getInvestment() {
        return investment;
    }

    public float getFrozen() {
        return frozen;
    }
}
