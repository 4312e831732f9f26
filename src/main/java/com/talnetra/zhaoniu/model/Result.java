/*
 * Generic response envelope whose payload may arrive in data or in result. success is true only
 * for code 200, and errorResult builds a local failure with code 1 and the given text, which
 * success then reports as false.
 */
package com.talnetra.zhaoniu.model;

public class Result<Data> {
    public int code;
    public String status;
    public Data data;
    public String error;
    public String message;
    public Data result;
    public String second;
    public String user_sig;


    public static Result errorResult(String error) {
        Result result = new Result();
        result.code = 1;
        result.error = error;
        return result;
    }

    public boolean success() {
        return code == 200;
    }
}
