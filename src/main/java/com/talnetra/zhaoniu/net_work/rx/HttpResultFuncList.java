package com.talnetra.zhaoniu.net_work.rx;

import com.talnetra.zhaoniu.net_work.http.HttpListResult;

import io.reactivex.functions.Function;

import java.util.List;

@SuppressWarnings("ALL")
public class HttpResultFuncList<T> implements Function<HttpListResult<T>, List<T>> {
    @Override
    public List<T> apply(HttpListResult<T> tHttpListResult) {
        tHttpListResult.getCode();
        return tHttpListResult.getData();
    }
}
