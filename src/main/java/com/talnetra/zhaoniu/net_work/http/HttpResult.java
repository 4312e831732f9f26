/*
 * Generic response wrapper carrying a code, one data value of type T and error text.
 */
package com.talnetra.zhaoniu.net_work.http;

public class HttpResult<T> {
    private int code;
    private T data;
    private String error;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
