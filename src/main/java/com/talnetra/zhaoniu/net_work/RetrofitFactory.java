/*
 * Builds one OkHttp client and one Retrofit instance, kept in static fields, and wraps every call
 * with caching, outcome logging and token renewal. Requests pass through the logging, api and
 * token interceptors in that order, so the api interceptor times and reports the final response,
 * including any retry after a token refresh. The token interceptor detects an expired token from
 * the JSON body, refreshes it with a synchronous call and resends the request once. Logs, errors
 * and new tokens reach the app only through the HttpErrorCallBack given to setListener, and
 * init(context) must run before the first getInstance.
 */
package com.talnetra.zhaoniu.net_work;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.common.SysUtil;
import com.talnetra.zhaoniu.net_work.http.HttpListResult;
import com.talnetra.zhaoniu.net_work.http.HttpResult;
import com.talnetra.zhaoniu.net_work.http.Token;
import com.talnetra.zhaoniu.utils.CheckTextUtil;
import com.talnetra.zhaoniu.utils.DateUtils;
import com.talnetra.zhaoniu.utils.SPUtils;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Null until setListener is called; every use below checks for null, so without a listener all
     * logs, errors and new tokens are dropped.
     */
    private HttpErrorCallBack callBack;

    private static OkHttpClient apiOkHttpClient;
    private static Retrofit retrofit;
    private static RetrofitFactory instance;
    private static Context mContext;

    /**
     * In-memory copies of the access and refresh tokens, filled from SPUtils on the first refresh
     * and replaced after each successful one.
     */
    private String token;
    private String refreshToken;

    /**
     * Drops any existing instance and builds a new one, so the client, its cache and the Retrofit
     * object are rebuilt with this context; a listener set on the old instance is lost.
     */
    public static void init(Context context) {
        mContext = context;
        if (instance != null) {
            instance = null;
        }
        getInstance();
    }

    public static RetrofitFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                instance = new RetrofitFactory();
            }
        }
        return instance;
    }

    /**
     * The client must exist first, since initRetrofit passes apiOkHttpClient to the builder.
     */
    public RetrofitFactory() {
        initApiOkHttp();
        initRetrofit();
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit;
    }

    /**
     * Every service shares the AppConfig.HOST_IMG_HEAD base URL, and Retrofit builds RxJava 2
     * Observables or Calls from the interface methods and parses bodies with Gson.
     */
    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(apiOkHttpClient)
                .baseUrl(AppConfig.HOST_IMG_HEAD)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Logging level NONE keeps the logging interceptor silent; response bodies are logged through
     * parseResponse and the listener instead. The disk cache sits in a "cache" folder under the
     * cache directory, limited to 1024 * 1024 * 200 = 209,715,200 bytes. Application interceptors
     * run in the order added, so apiInterceptor wraps tokenInterceptor.
     */
    private void initApiOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        File cacheFile = new File(mContext.getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 200); //200Mb
        apiOkHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(false) //就是说不进行自动重连
                .addInterceptor(loggingInterceptor)
                .addInterceptor(apiInterceptor)
                .addInterceptor(tokenInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sets cache headers according to connectivity, runs the rest of the chain, then reports the
     * call's start and end times, status and outcome to apiLogCallback.
     */
    private final Interceptor apiInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long startTime = DateUtils.getSystemTimeMillis();
            String reqApi = request.url().toString();
            String method = request.method();
            // No request id is generated; the empty string is passed to every log callback.
            String reqId = "";
            // Offline, FORCE_CACHE is set first, but the header call in the else branch below
            // replaces that Cache-Control value with its own.
            if (!SysUtil.hasInternet(RetrofitFactory.mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            if (SysUtil.hasInternet(RetrofitFactory.mContext)) {
                // Online requests accept cached responses up to 3600 seconds (one hour) old.
                request = request.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 3600)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "text/plain; charset=utf-8")
                        .addHeader("Accept-Encoding", "*")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Content-Encoding", "application/json")
                        .addHeader("format", "JSON")
                        .build();
            } else {
                // max-stale is 60 * 60 * 24 * 28 = 2,419,200 seconds, so a cached response up to
                // 28 days past expiry may be used. With only-if-cached, OkHttp never goes to the
                // network and returns a 504 response when nothing is cached.
                request = request.newBuilder()
                        .removeHeader("Pragma") //比较特殊，需要先清除才能生效
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            }

            // When the chain throws, getResponse logs the failure and throws it on to the caller.
            Response response = getResponse(chain, request, reqApi, method, reqId, startTime);
            if (response != null) {
                long endTime = DateUtils.getSystemTimeMillis();
                int code = response.code();
                String errorType = "";
                String errorMsg = "";
                String message = response.message();
                // Only status 200 counts as success (errorType 1); any other status, even 204, is
                // logged as errorType 2 with the status message.
                if (code == HttpURLConnection.HTTP_OK) { //成功
                    errorType = String.valueOf(1);
                    errorMsg = "";
                } else {
                    errorType = String.valueOf(2);
                    errorMsg = message;
                }
                if (callBack != null) {
                    callBack.apiLogCallback(reqApi, method, reqId,
                            String.valueOf(startTime),
                            String.valueOf(endTime),
                            errorType,
                            String.valueOf(code),
                            errorMsg);
                }
            }
            Objects.requireNonNull(response);
            return response;
        }
    };

    /**
     * Because isTokenExpired reads a copy of the body, the first response is still readable when
     * it is returned. On expiry the original request is resent once with the new token header; if
     * no new token comes back, the expired response goes to the caller unchanged.
     */
    private final Interceptor tokenInterceptor = chain -> {
        Response response = chain.proceed(chain.request());
        if (isTokenExpired(response)) {
            Log.d("OkHttp", "isTokenExpired == true");
            String newToken = getNewToken();
            if (TextUtils.isEmpty(newToken)) return response;
            Request newRequest = chain.request()
                    .newBuilder()
                    .header("token", newToken)
                    .build();
            return chain.proceed(newRequest);
        }
        return response;
    };

    /**
     * Proceeds with the chain and logs the response body on success. On failure it reports
     * errorType 3 for a timeout or failed connection and 4 for anything else, with status 0, then
     * rethrows so the caller's observer receives the error.
     */
    private Response getResponse(Interceptor.Chain chain, Request request, String reqApi, String method, String reqId, long startTime) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            long endTime = DateUtils.getSystemTimeMillis();
            String errorType = "";
            String errorMsg = "";
            if (!(e instanceof SocketTimeoutException) && !(e instanceof ConnectException)) {
                // 其他网络错误
                errorType = String.valueOf(4);
            } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                // 1、连接超时 2、无网络
                errorType = String.valueOf(3);
            }
            if (callBack != null) {
                callBack.apiLogCallback(reqApi, method, reqId,
                        String.valueOf(startTime),
                        String.valueOf(endTime),
                        errorType,
                        String.valueOf(0),
                        e.toString());
                // These branches pick out failures that look like cancelled or closed calls and
                // pass them to exceptionCallback; other exceptions are only logged.
                // SocketTimeoutException extends InterruptedIOException, so a timeout is reported
                // as errorType 3 and also reaches exceptionCallback.
                if (e instanceof SocketException && !TextUtils.isEmpty(e.getMessage()) && Objects.requireNonNull(e.getMessage()).contains("closed")) {
                    Log.i("MYM", "取消接口请求, 不作处理");
                    callBack.exceptionCallback(reqApi, method, e);
                } else if (e instanceof InterruptedIOException) {
                    Log.i("MYM", "取消接口请求, 不作处理");
                    callBack.exceptionCallback(reqApi, method, e);
                } else if (e instanceof IOException && !TextUtils.isEmpty(e.getMessage()) && Objects.requireNonNull(e.getMessage()).contains("Canceled")) {
                    Log.i("MYM", "取消接口请求, 不作处理");
                    callBack.exceptionCallback(reqApi, method, e);
                } else if (e instanceof StreamResetException && !TextUtils.isEmpty(e.getMessage()) && Objects.requireNonNull(e.getMessage()).contains("CANCEL")) {
                    Log.i("MYM", "取消接口请求, 不作处理");
                    callBack.exceptionCallback(reqApi, method, e);
                } else if (e instanceof SSLHandshakeException && !TextUtils.isEmpty(e.getMessage()) && Objects.requireNonNull(e.getMessage()).contains("closed")) {
                    Log.i("MYM", "取消接口请求, 不作处理");
                    callBack.exceptionCallback(reqApi, method, e);
                }
            }
            throw e;
        }
        if (response != null) {
            parseResponse(response);
        }
        return response;
    }

    /**
     * Logs the status line and body through the listener without consuming the body. Any exception
     * here is caught and logged, so logging never fails the request.
     */
    private void parseResponse(Response response) {
        try {
            ResponseBody body = response.body();
            if (body == null) return;
            if (callBack != null) {
                callBack.httpLog("parseResponse: " + "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url());
            }
            // 获取响应内容
            long contentLength = body.contentLength();
            // 开启解析过程
            BufferedSource source = body.source();
            // Loading the whole body into the source's buffer and reading only a clone of it
            // leaves every byte in place for the converter that reads the body later; the whole
            // body is held in memory meanwhile.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // UTF-8 is used when the content type is missing or names no charset.
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    if (callBack != null) {
                        callBack.httpLog("parseResponse: " + "Couldn't decode the response body; charset is likely malformed.");
                        callBack.httpLog("parseResponse: " + "<-- END HTTP");
                    }
                    return;
                }
            }
            // contentLength is -1 when the size is unknown, so only a body declared empty skips
            // printing.
            if (contentLength != 0 && charset != null) {
                if (callBack != null) {
                    callBack.httpLog("parseResponse:" + buffer.clone().readString(charset));
                }
            }
            if (callBack != null) {
                callBack.httpLog("parseResponse: " + "<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack != null) {
                callBack.httpLog("parseResponse: " + e.toString());
            }
        }
    }

    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.d("HttpLogInfo", message);
        }
    }

    /**
     * peekBody reads a copy, leaving the response body for later readers; an empty body parses to
     * null and counts as not expired.
     */
    private boolean isTokenExpired(Response response) throws IOException {
        // The server tells of an expired token by the code inside the JSON body, not the HTTP status.
        HttpResult<?> result = CheckTextUtil.getGson().fromJson(response.peekBody(Long.MAX_VALUE).charStream(), HttpResult.class);
        return result != null && result.getCode() == 10026;
    }

    private String getNewToken() throws IOException {
        String newToken = "";
        // The tokens are the ones stored at log-in until a refresh here replaces them.
        if (TextUtils.isEmpty(token)) {
            token = SPUtils.get().getString(AppConfig.TOKEN);
            refreshToken = SPUtils.get().getString(AppConfig.REFRESHTOKEN);
        }
        // With no token at all, no refresh is tried, and the caller sees an empty string.
        if (TextUtils.isEmpty(token)) return newToken;
        // The refresh request sends the current access token in the token header and the refresh
        // token as a JSON body field named refreshToken.
        HashMap<String, String> params = new HashMap<>();
        params.put("refreshToken", refreshToken);

        // The call runs synchronously on the interceptor's thread through the same client, so it
        // too passes through every interceptor; a network failure throws IOException out of the
        // interceptor.
        ApiService apiService = getRetrofit().create(ApiService.class);
        Call<HttpResult<Token>> newCall = apiService.refreshToken(token, params);
        HttpResult<Token> result = newCall.execute().body();
        if(result != null) {
            // Success is judged by code 200 inside the body. The listener is given the Token
            // first, and then the new refresh and access tokens replace the in-memory pair.
            if(result.getCode() == 200) {
                if(result.getData() != null) {
                    Token token_info = result.getData();
                    if(callBack != null) {
                        callBack.newTokenCallback(token_info);
                    }
                    refreshToken = token_info.getRefreshToken();
                    newToken = token_info.getAccessToken();
                    token = newToken;
                }
            } else {
                // A failed refresh is reported to refreshTokenExpired only when error text is
                // present; otherwise the empty token is returned silently.
                if(!TextUtils.isEmpty(result.getError())) {
                    String error = result.getError();
                    Log.d("OkHttp","getNewToken: " + error);

                    if(callBack != null) {
                        callBack.refreshTokenExpired(result.getCode(), error);
                    }
                }
            }
        }
        return newToken;
    }

    /**
     * The listener belongs to this instance, so it must be set again after each init.
     */
    public void setListener(HttpErrorCallBack c) {
        this.callBack = c;
    }

    public interface HttpErrorCallBack {
        void errorCallback(int code, String message);

        void retryGetData(String request, Exception err);

        void exceptionCallback(String request, String method, Exception err);

        void httpLog(String message);

        void newTokenCallback(Token token);

        void apiLogCallback(String request, String method, String reqId, String start, String end, String errorType, String code, String errorMsg);

        void refreshTokenExpired(int code, String message);
    }

    /**
     * Unwraps a list result to its data. Any non-null error, even an empty string, goes to
     * errorCallback, yet the data is still returned.
     */
    private class HttpResultFuncList<T> implements Function<HttpListResult<T>, List<T>> {
        @Override
        public List<T> apply(HttpListResult<T> httpResult) throws Exception {
            if (httpResult.getError() != null) {
                if (callBack != null) {
                    callBack.errorCallback(httpResult.getCode(), httpResult.getError());
                }
            }
            return httpResult.getData();
        }
    }

    /**
     * Unwraps a single-object result, reporting to errorCallback only when the error text is
     * non-empty.
     */
    private class HttpResultFuncJustData<T> implements Function<HttpResult<T>, T> {
        @Override
        public T apply(HttpResult<T> httpResult) throws Exception {
            if(!TextUtils.isEmpty(httpResult.getError())) {
                if(callBack != null) {
                    callBack.errorCallback(httpResult.getCode(), httpResult.getError());
                }
            }
            return httpResult.getData();
        }
    }
}
