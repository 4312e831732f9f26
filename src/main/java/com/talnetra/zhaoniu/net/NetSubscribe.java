/*
 * Base RxJava observer for API calls. Subclasses supply onNext, while subscription and completion
 * are ignored. Every error is reduced to a message and logged, with a toast shown for network and
 * unknown errors but not for HTTP status errors.
 */
package com.talnetra.zhaoniu.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnetra.zhaoniu.utils.LogS;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class NetSubscribe<T> implements Observer<T> {
    private Context mContext;

    public NetSubscribe(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Toast.makeText needs a thread with a Looper, so subscribers must observe on the main thread.
     * The message from the HTTP branch is the status reason phrase, for example "Not Found".
     */
    @Override
    public void onError(Throwable e) {
        String errorMsg;
        if (e instanceof IOException) {
            Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
            errorMsg = "网络异常";
        } else if (e instanceof HttpException) {     //   HTTP错误
            HttpException error = (HttpException) e;
            errorMsg = error.response().message();

        } else {                                      //   不明错误
            errorMsg = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "unknown error";
            Toast.makeText(mContext,"数据异常",Toast.LENGTH_SHORT).show();
        }
        LogS.i("NetSubscribe="+"errorMsg="+errorMsg);
    }


}
