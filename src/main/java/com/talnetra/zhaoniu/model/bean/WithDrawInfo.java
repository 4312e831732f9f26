/*
 * Holds an amount, a message and a public isSuccess flag.
 */
package com.talnetra.zhaoniu.model.bean;

/**提交提现bean
 */
public class WithDrawInfo {
    private double amount;
    private String message;
    public boolean isSuccess;
}
