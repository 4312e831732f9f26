/*
 * Keeps the resultStatus and memo entries of a payment result map; either value is null when the
 * map has no entry for that key.
 */
package com.talnetra.zhaoniu.utils.alipay;

import java.util.Map;

/**
 * 支付宝返回结果（payV2 的结果 map）
 */
public class AuthResult {

    private String resultStatus;
    private String memo;

    /**
     * @param removeBrackets 是否去掉结果值两侧的引号/括号；这里只读 resultStatus 和 memo，它们不带括号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
