/*
 * Generic response wrapper whose data is a list of T, with a code and error text.
 */
package com.talnetra.zhaoniu.net_work.http;

import java.util.List;

public class HttpListResult<T> {
    private int code;
    private List<T> data;
    private String error;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
