/*
 * Builds one shared Retrofit client for ApiService and routes server error codes back to callers.
 * getInstance creates an OkHttp client with a logging interceptor followed by a header
 * interceptor, so every request passes through both, then creates the ApiService proxy. The logger
 * parses logged lines as Result and reports non-200 codes to the listener that setListener or
 * withListener stored for the current thread. dispose clears that thread's listener and cancels
 * the client's calls.
 */
package com.talnetra.zhaoniu.net;

import android.text.TextUtils;

import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.SPUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {

    /**
     * Written by getOkhttpClient and read by dispose, so it always refers to the most recently
     * built client.
     */
    private static OkHttpClient okHttpClient;
    public ApiService apiService;
    /** The listener of the request that runs on this thread (see setListener). */
    private static final ThreadLocal<ErrorHttpCallBack> callBack = new ThreadLocal<ErrorHttpCallBack>();

    private static RetrofitManager instance;

    // Logs request and response lines and reports error codes found in JSON bodies to the listener
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            // Only the start and end lines of each exchange go to the app log. Header and body
            // lines skip this step and go straight to the error check below.
            if (message != null && (message.startsWith("-->") || message.startsWith("<--"))) {
                LogS.i("Net="+" Interceptor log  " + message);
            }
            try {
                if (!TextUtils.isEmpty(message)) {
                    // Lines that are not a JSON object fail to parse and the exception is
                    // swallowed, so in practice only JSON bodies reach the check. For example,
                    // {"code":401,"error":"x"} calls errorCallback(401,"x"), while a code of 200
                    // or a body without a positive code calls nothing.
                    Result result = CheckTextUtil.getGson().fromJson(message, Result.class);
                    // Reads the listener on the thread running the request. With
                    // RxJava2CallAdapterFactory.create(), that is the thread that subscribed.
                    ErrorHttpCallBack listener = callBack.get();
                    if (null != listener && result.code > 0) {
                        if (result.code != 200) {
                            listener.errorCallback(result.code,result.error);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    });

    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The token is read on every request, so a token saved after login applies to the next
            // call without rebuilding the client.
            String token = SPUtils.get().getString(AppConfig.TOKEN);
            Request request = chain.request();
            // addHeader appends values, so a header the request already carries keeps its own
            // value as well.
            Request okRequest = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "text/plain; charset=utf-8")
                    .addHeader("Authorization", "Bearer "+token).method(request.method(), request.body())
                    .build();
            return chain.proceed(okRequest);
        }
    };

    private RetrofitManager(OkHttpClient okHttpClient) {
        // Level BODY is what makes response bodies reach log() and therefore the error check. A
        // lower level would stop the error callbacks.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Retrofit requires the base URL to end with a slash and throws otherwise.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.HOST_IMG_HEAD)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ModelGsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            // Created on the first call with a plain null check and no locking. Later calls return
            // the same instance.
            instance = new RetrofitManager(getOkhttpClient());
        }
        return instance;
    }

    private static OkHttpClient getOkhttpClient() {
        new CookieManager();
        // Interceptors run in the order added, so the logger sees each request before Accept and
        // Authorization are added, and the logged requests lack those headers.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .build();
        return okHttpClient;
    }

    public void dispose() {
        // Clears only the calling thread's listener, whereas cancelAll stops every queued and
        // running call of the client, including calls other callers started.
        setListener(null);
        if (null != okHttpClient) {
            okHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * Sets the error listener of the requests that the calling thread runs: a request runs on the
     * thread that subscribes to it, so each caller sets its own there and gets only its own errors.
     */
    public void setListener(ErrorHttpCallBack errorCallBack) {
        callBack.set(errorCallBack);
    }

    /**
     * The observable with this listener set on the thread that runs its request, when it is
     * subscribed: only this caller gets that request's errors.
     */
    public <T> Observable<T> withListener(Observable<T> observable, final ErrorHttpCallBack errorCallBack) {
        return observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // Runs at subscription, before the request executes. The listener then stays on
                // that thread until setListener or dispose replaces or clears it there.
                setListener(errorCallBack);
            }
        });
    }

    public interface ErrorHttpCallBack {
        void errorCallback(int code, String message);
    }
}
