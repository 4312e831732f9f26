/*
 * Unwraps an HttpListResult inside an RxJava map step. Code 200 returns the data list as it
 * stands; any other code is thrown as an ApiException that carries the server's code and error
 * text.
 */
package com.talnetra.zhaoniu.net_work.rx;

import com.talnetra.zhaoniu.net_work.http.ApiException;
import com.talnetra.zhaoniu.net_work.http.HttpListResult;

import io.reactivex.functions.Function;

import java.util.List;

@SuppressWarnings("ALL")
public class HttpResultFuncList<T> implements Function<HttpListResult<T>, List<T>> {
    @Override
    public List<T> apply(HttpListResult<T> tHttpListResult) throws ApiException {
        // A failure code reaches the observer's onError with the server's error.
        if (tHttpListResult.getCode() != 200) {
            throw new ApiException(tHttpListResult.getCode(), tHttpListResult.getError());
        }
        return tHttpListResult.getData();
    }
}
