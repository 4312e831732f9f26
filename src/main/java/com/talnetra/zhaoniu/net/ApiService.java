/*
 * Declares the app's HTTP endpoints for Retrofit, which builds a request from each method against
 * the base URL set in RetrofitManager. Most methods return an RxJava Observable of Result wrapping
 * the parsed payload, so nothing is sent until something subscribes, and each new subscription
 * sends the request again. Body calls take a RequestBody the caller has already built, list and
 * search calls take a map that becomes the query string, and ids are placed in the URL path. The
 * last two methods instead return a plain Call of the raw ResponseBody.
 */
package com.talnetra.zhaoniu.net;

import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.AccountInfo;
import com.talnetra.zhaoniu.model.bean.AddOrderInfo;
import com.talnetra.zhaoniu.model.bean.AddressInfo;
import com.talnetra.zhaoniu.model.bean.AgreementInfo;
import com.talnetra.zhaoniu.model.bean.AreaInfo;
import com.talnetra.zhaoniu.model.bean.BalanceInfo;
import com.talnetra.zhaoniu.model.bean.CarProductBean;
import com.talnetra.zhaoniu.model.bean.CashInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeDouInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeInvestInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRandomInfo;
import com.talnetra.zhaoniu.model.bean.CoffeeRecipeListItem;
import com.talnetra.zhaoniu.model.bean.Company;
import com.talnetra.zhaoniu.model.bean.EvaluationInfo;
import com.talnetra.zhaoniu.model.bean.GPriceInfo;
import com.talnetra.zhaoniu.model.bean.HomeProductInfo;
import com.talnetra.zhaoniu.model.bean.InterestsInfo;
import com.talnetra.zhaoniu.model.bean.LoginInfo;
import com.talnetra.zhaoniu.model.bean.ProductDetailInfo;
import com.talnetra.zhaoniu.model.bean.ProductInfo;
import com.talnetra.zhaoniu.model.bean.ProductTitleInfo;
import com.talnetra.zhaoniu.model.bean.SlideImgInfo;
import com.talnetra.zhaoniu.model.bean.UserBean;
import com.talnetra.zhaoniu.model.bean.WithDrawInfo;
import com.talnetra.zhaoniu.net_work.OrderEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * The caller builds the body, so its fields and media type are set there. The reply is parsed
     * as LoginInfo, the same type that toLogin, login and refresh_token return.
     */
    @POST("api/authenticate/register")
    Observable<Result<LoginInfo>> toRegister(@Body RequestBody body);

    //注册获取验证码
    @POST("api/shortmessage")
    Observable<Result<LoginInfo>> getVerCode(@Body RequestBody body);

    /**
     * Same endpoint as login further down, but this method sends a caller-built body, while login
     * sends form fields.
     */
    @POST("api/authenticate")
    Observable<Result<LoginInfo>> toLogin(@Body RequestBody body);

    /**
     * Result<Object> leaves any payload untyped, so callers can only rely on the outcome fields of
     * Result.
     */
    @POST("api/authenticate/restpassword")
    Observable<Result<Object>> resetPassWord(@Body RequestBody body);

    /**
     * Like every call here, this one also carries the Authorization header that RetrofitManager's
     * header interceptor adds, with whatever token is currently stored.
     */
    @POST("api/authenticate/refreshtoken")
    Observable<Result<LoginInfo>> refresh_token(@Body RequestBody body);

    //获取用户信息
    @GET("api/users/{id}")
    Observable<Result<UserBean>> getUserInfo(@Path("id") int id);

    @PUT("api/users/Inactive/{id}")
    Observable<Result<Object>> inactiveUser(@Path("id") Integer id);

    /**
     * The id goes into the path and the new values go in the body. As with inactiveUser, a null id
     * makes the call fail before anything is sent.
     */
    @PUT("api/users/{id}")
    Observable<Result<Object>> updateUserInfo(@Path("id") Integer id, @Body RequestBody body);

    //上传头像
    @Multipart
    @POST("api/users/profile/{userId}")
    Observable<Result<Object>> updateUserHead(@Path("userId") String userId, @Part MultipartBody.Part file);

    //用户获取商品详细信息
    @GET("api/products/{productId}")
    Observable<Result<ProductDetailInfo>> getProductInfo(@Path("productId") Integer productId);

    //用户获取会员商品详细信息
    @GET("api/products/member/{productId}")
    Observable<Result<ProductDetailInfo>> getProductMemberInfo(@Path("productId") Integer productId);

    //商品列表
    @GET("api/products/FirmProducts")
    Observable<Result<List<ProductInfo>>> getFirmProducts(@QueryMap Map<String, Object> params);

    //商品搜索
    @GET("api/products/search")
    Observable<Result<List<ProductInfo>>> getSearchProducts(@QueryMap Map<String, Object> params);

    //商品标题
    @GET("/api/products/GetProductTypes")
    Observable<Result<List<ProductTitleInfo>>> getProductType();

    //用户获取所有收货地址
    @GET("api/deliveraddress/all/{userId}")
    Observable<Result<List<AddressInfo>>> getUserAllAddress(@Path("userId") String userId);

    //商家信息
    @GET("api/firms/{id}")
    Observable<Result<HomeProductInfo>> getFirms(@Path("id") Integer id);

    //创建会员订单
    @POST("api/inverstmentorders")
    Observable<Result<AddOrderInfo>> addMemberOrder(@Body RequestBody body);

    //修改会员订单
    @PUT("api/inverstmentorders/{orderNumber}")
    Observable<Result<Object>> updateMemberOrder(@Path("orderNumber") String orderNumber, @Body RequestBody body);

    //修改会员价格
    @PUT("api/inverstmentorders/{id}/{price}/{subname}")
    Observable<Result<Object>> sellMemberPrice(@Path("id") int id, @Path("price") String price,@Path("subname") String subname);

    //我的权益
    @GET("api/inverstmentorders/UserInvestmentOrder")
    Observable<Result<List<InterestsInfo>>> getMyInterests(@QueryMap Map<String, Object> params);

    //取消会员订单
    @PUT("api/inverstmentorders/CancleOrder")
    Observable<Result<Object>> cancelMemberOrder(@QueryMap Map<String, Object> params);

    //提现
    @POST("api/cash")
    Observable<Result<AddOrderInfo>> setPayCash(@Body RequestBody body);

    //支付宝提现
    @POST("api/payment/withdraw")
    Observable<Result<WithDrawInfo>> alipay_withdraw(@Body RequestBody body);

    //提现记录查询
    @GET("api/cash")
    Observable<Result<CashInfo>> getUserCash(@QueryMap Map<String, Object> params);

    //获取余额详细
    @GET("api/users/balance")
    Observable<Result<List<BalanceInfo>>> getUserBalance(@QueryMap Map<String, Object> params);

    //获取某种类型的款项列表
    @GET("api/userpayment/getall/{userid}/{paymenttype}")
    Observable<Result<List<AccountInfo>>> getUserPay(@Path("userid") int userId, @Path("paymenttype") String paymenttype);

    //修改支付款项
    @PUT("api/userpayment/{id}")
    Observable<Result<Object>> updateUserPay(@Path("id") int id, @Body RequestBody body);

    @FormUrlEncoded
    @POST("api/authenticate")
    Observable<Result<LoginInfo>> login(@Field("UserName") String userName,
                                        @Field("Password") String password,
                                        @Field("VerifyCode") String verifyCode,
                                        @Field("Type") String type,
                                        @Field("SecurityKey") String securityKey);

    //用户添加款项
    @POST("api/userpayment")
    Observable<Result<Object>> addUserPay(@Body RequestBody body);

    //用户添加收货地址
    @POST("api/deliveraddress")
    Observable<Result<Object>> addAddress(@Body RequestBody body);

    //用户修改收货地址
    @PUT("api/deliveraddress/{id}")
    Observable<Result<Object>> putAddress(@Path("id") int id, @Body RequestBody body);

    /**
     * Last step of the area lookup chain: getProvince lists provinces, a province id feeds
     * getCity, and a city id is passed here as cid.
     */
    @GET("api/area/district/{cid}")
    Observable<Result<List<AreaInfo>>> getArea(@Path("cid") String cid);

    /**
     * The pid value is URL-encoded into the path, so any string id works, but it must not be null.
     */
    @GET("api/area/city/{pid}")
    Observable<Result<List<AreaInfo>>> getCity(@Path("pid") String pid);

    /**
     * The leading slash resolves the path against the host root and drops any path segment of the
     * base URL, unlike the relative paths used by most methods here. getProductType works the same
     * way.
     */
    @GET("/api/area/province")
    Observable<Result<List<AreaInfo>>> getProvince();

    //用户获取购物车商品信息
    @GET("api/CartProducts/{uid}")
    Observable<Result<List<CarProductBean>>> getMyCartProductInfo(@Path("uid") Integer uid);

    //用户更新购物车商品信息
    @PUT("api/CartProducts/{id}")
    Observable<Result<Object>> upDateCartProductInfo(@Path("id") Integer id, @Body RequestBody body);

    //用户添加购物车
    @POST("api/CartProducts")
    Observable<Result<Object>> addCartProduct(@Body RequestBody body);

    //创建订单
    @POST("api/transactions")
    Observable<Result<AddOrderInfo>> addOrder(@Body RequestBody body);

    //取消退款订单
    @PUT("api/transactions/cancel")
    Observable<Result<Object>> cancelOrder(@QueryMap Map<String, Object> params);

    //添加秘方
    @POST("api/recipes")
    Observable<Result<AddOrderInfo>> addRecipes(@Body RequestBody body);
    //修改秘方
    @POST("api/recipes/updaterecipe")
    Observable<Result<AddOrderInfo>> upDateRecipes(@Body RequestBody body);

    //用户我的咖啡秘方
    @GET("api/recipes/userrecipes")
    Observable<Result<List<CoffeeRecipeListItem>>> getUserRecipes(@QueryMap Map<String, Object> params);

    /**
     * Fetches a single recipe as CoffeeRecipeListItem, the same type getUserRecipes returns in its
     * list, so one model serves both screens.
     */
    @GET("api/recipes/{recipeId}")
    Observable<Result<CoffeeRecipeListItem>> getIdRecipes(@Path("recipeId") String recipeId);

    /**
     * Each map entry becomes one query parameter. Retrofit throws if a key or value in the map is
     * null, so callers must drop empty filters instead of passing null.
     */
    @GET("api/recipes/rondom")
    Observable<Result<List<CoffeeRandomInfo>>> getRandomRecipes(@QueryMap Map<String, Object> params);

    //用户咖啡豆
    @GET("api/bean/getall")
    Observable<Result<List<CoffeeDouInfo>>> getAllDou(@QueryMap Map<String, Object> params);


    //用户删除秘方
    @DELETE("api/recipes/{id}")
    Observable<Result<Object>> deleteRecipes(@Path("id") String id);

    //用户删除购物车所有的商品信息
    @DELETE("api/CartProducts/deleteall")
    Observable<Result<Object>> deleteCartProductAll(@QueryMap Map<String, Object> params);

    //用户删除商品信息
    @DELETE("api/CartProducts/{id}")
    Observable<Result<Object>> deleteCartProduct(@Path("id") String id);

    //轮播图
    @GET("api/slideimg")
    Observable<Result<List<SlideImgInfo>>> getSlideImg();

    //公司简介
    @GET("api/firms/id")
    Observable<Result<List<SlideImgInfo>>> getShopInfo();

    //商家介绍主页分类
    @GET("api/products/FirmProducts")
    Observable<Result<List<SlideImgInfo>>> getShopProduct();

    //公司信息
    @GET("api/firms")
    Observable<Result<List<HomeProductInfo>>> gethomeProduct();

    //公司协议
    @GET("api/agreement")
    Observable<Result<AgreementInfo>> getAgreement(@QueryMap Map<String, Object> params);

    //支付宝签名
    @POST("api/payment/sign")
    Observable<Result<AddOrderInfo>> getAliSign(@Body RequestBody body);

    //微信签名
    @POST("api/payment/wechatsign")
    Observable<Result<AddOrderInfo>> getWechatSign(@Body RequestBody body);

    //支付余额
    @POST("api/payment/balance")
    Observable<Result<Object>> payBalance(@Body RequestBody body);

    //公司
    @GET("api/shop_address.json")
    Observable<Result<List<Company>>> getCompany();

    /**
     * Takes the same kind of query map as getInvestOrderFirmProducts and returns the same
     * GPriceInfo type. Only the endpoint path differs.
     */
    @GET("api/inverstmentorders/InvestOrderNonFirmProducts")
    Observable<Result<GPriceInfo>> getInvestOrderNonFirmProducts(@QueryMap Map<String, Object> params);

    /**
     * The firm-products counterpart of the call above, parsed into the same GPriceInfo model.
     */
    @GET("api/inverstmentorders/InvestOrderFirmProducts")
    Observable<Result<GPriceInfo>> getInvestOrderFirmProducts(@QueryMap Map<String, Object> params);

    /**
     * Same path as addEvaluation. The GET method and the query map select listing, and the POST
     * method selects creation.
     */
    @GET("api/evaluation")
    Observable<Result<List<EvaluationInfo>>> getEvaluation(@QueryMap Map<String, Object> params);

    /**
     * Posts a new evaluation built by the caller. The reply is left untyped, so only the outcome
     * fields of Result are meaningful.
     */
    @POST("api/evaluation")
    Observable<Result<Object>> addEvaluation(@Body RequestBody body);

    /**
     * Returns AddOrderInfo, like addOrder and addMemberOrder, so the created order is read the
     * same way for all three.
     */
    @POST("api/inverstmentorders/CreateCoffeeInvestOrder")
    Observable<Result<AddOrderInfo>> createCoffeeInvestOrder(@Body RequestBody body);

    /**
     * Takes no parameters, so the server decides which batches are returned.
     */
    @GET("api/inverstmentorders/BatchInvest")
    Observable<Result<List<CoffeeInvestInfo>>> getBatchInvest();

    /**
     * Sends the new price in the body, whereas sellMemberPrice puts id, price and subname in the
     * path of its PUT.
     */
    @PUT("api/inverstmentorders/SetPrice")
    Observable<Result<Object>> setPrice(@Body RequestBody body);

    //交易管理所有交易列表
    @GET("api/transactions/usertrans")
    Observable<Result<List<OrderEntity> >> getAllTransactions(@QueryMap Map<String, Object> params);
    //交易管理带评价的交易列表
    @GET("api/transactions/evaluatetrans")
    Observable<Result<List<OrderEntity> >> getAllEvaluationList(@QueryMap Map<String, Object> params);

    /**
     * Returns a Retrofit Call of the raw ResponseBody, so it bypasses the Rx adapter and the
     * Result wrapper. The caller must execute or enqueue it and close the body. The leading slash
     * also resolves against the host root.
     */
    @FormUrlEncoded
    @POST("/NewsServlet")
    Call<ResponseBody> testFormUrlEncoded(@Field("UserName") String username,
                                          @Field("Password") String password,
                                          @Field("VerifyCode") String verifyCode,
                                          @Field("Type") String type,
                                          @Field("SecurityKey") String securityKey);

    /**
     * Map variant of the call above: each entry becomes one form field, and Retrofit throws if a
     * key or value is null.
     */
    @FormUrlEncoded
    @POST("/NewsServlet")
    Call<ResponseBody> testFormUrlEncoded2(@FieldMap Map<String, Object> map);

}
