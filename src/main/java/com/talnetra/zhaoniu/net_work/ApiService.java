/*
 * Declares the HTTP endpoints that Retrofit turns into calls. The list endpoints return
 * Observables of HttpListResult for RxJava use, while refreshToken returns a plain Call so the
 * token interceptor can run it synchronously.
 */
package com.talnetra.zhaoniu.net_work;

import com.talnetra.zhaoniu.model.bean.SlideImgInfo;
import com.talnetra.zhaoniu.net_work.http.HttpListResult;
import com.talnetra.zhaoniu.net_work.http.HttpResult;
import com.talnetra.zhaoniu.net_work.http.Token;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/slideimg")
    Observable<HttpListResult<SlideImgInfo>> getSlideImg();

    /**
     * The leading slash resolves this path against the host root rather than against the base
     * URL's path.
     */
    @POST("/api/authenticate/refreshtoken")
    Call<HttpResult<Token>> refreshToken(
            @Header("token") String token,
            @Body Map<String, String> refreshTokenReq
    );

    @GET("/api/transactions/usertrans")
    Observable<HttpListResult<OrderEntity>> getOrderInfoList(@Query("Uid") int uid, @Query("Status") int status, @Query("PageIndex") int index, @Query("PageSize") int size, @Query("OrderBy") String orderBy);
}
