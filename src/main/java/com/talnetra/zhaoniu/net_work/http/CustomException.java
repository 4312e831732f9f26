/*
 * Turns any Throwable into an ApiException that carries a numeric code and the Throwable's own
 * message. Parse failures from Android, org.json or Gson get PARSE_ERROR. Connect, unknown-host
 * and socket-timeout failures get NETWORK_ERROR. Everything else gets UNKNOWN.
 */
package com.talnetra.zhaoniu.net_work.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

@SuppressWarnings("ALL")
public class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;


    /**
     * e must be non-null: a null fails every instanceof test, reaches the last branch, and
     * e.getMessage() throws there. A subclass of a listed type, such as a subclass of
     * ConnectException, takes that type's branch.
     */
    public static ApiException handleException(Throwable e) {
        ApiException exception;
        if (e instanceof ParseException || e instanceof JSONException
            || e instanceof JsonParseException) {
            //均视为解析错误
            exception = new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            //均视为网络错误
            exception = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            //均视为网络错误
            exception = new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            exception = new ApiException(UNKNOWN, e.getMessage());
        }
        return exception;
    }
}
