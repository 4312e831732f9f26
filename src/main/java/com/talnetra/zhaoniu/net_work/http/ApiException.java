/*
 * Checked exception that keeps an integer error code next to its message.
 */
package com.talnetra.zhaoniu.net_work.http;

/**
 * 带错误码的请求异常（见 CustomException）
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
