/*
 * Holds the server's API endpoint paths as String constants, one per operation, with the Chinese
 * comment above each naming what it does. They are static final String literals, so they are
 * compile-time constants and can appear in annotation arguments. The values carry no scheme or
 * host, only the path part, so they become full URLs only once combined with a base address.
 * Related calls share prefixes such as api/authenticate, api/users, api/CartProducts,
 * api/userpayment, api/transactions, api/recipes, api/products, api/inverstmentorders, api/payment
 * and api/area.
 */
package com.talnetra.zhaoniu.common;

/**
 * Text in braces, like {id}, {userId} or {userid}/{paymenttype}, is a placeholder that must be
 * filled before a request is made; its name is part of the string, so api/recipes/{id} and
 * api/recipes/{recipeId} differ only in that name. Some constants hold identical strings, for
 * example REQUEST_GET_USER_INFO and REQUEST_UPDATE_USER_INFO, REQUEST_SET_PAY_CASH and
 * REQUEST_GET_USER_CASH, or REQUEST_ADD_EVALUATION and REQUEST_GET_EVALUATION, so nothing in the
 * value tells them apart and each must be edited on its own. Spelling and letter case are part of
 * each address and are sent as written.
 */
public class UrlConstans {
    //登陆
    public static final String REQUEST_LOGIN = "api/authenticate";
    //账号注册
    public static final String REQUEST_REGISTER = "api/authenticate/register";

    //账号重置密码
    public static final String REQUEST_RESET_PASSWORD = "api/authenticate/restpassword";

    //账号停用
    public static final String REQUEST_INACTIVE = "api/users/Inactive/{id}";

    //刷新Token
    public static final String REQUEST_REFRESH_TOKEN = "api/authenticate/refreshtoken";

    //获取用户个人信息
    public static final String REQUEST_GET_USER_INFO = "api/users/{id}";

    //更新-用户个人信息
    public static final String REQUEST_UPDATE_USER_INFO = "api/users/{id}";

    //更新-用户个人头像
    public static final String REQUEST_UPDATE_USER_HEAD = "api/users/profile/{userId}";

    //提现 支付
    public static final String REQUEST_SET_PAY_CASH = "api/cash";

    //用户余额金额
    public static final String REQUEST_USER_BALANCE_LIST = "api/users/balance";

    //获取用户提现余额
    public static final String REQUEST_GET_USER_CASH = "api/cash";

    //用户资金流水--余额明细,账单
    public static final String REQUEST_GET_ALL_TRANSACTIONS = "api/transactions/usertrans";

    //用户购物车列表
    public static final String REQUEST_GET_CART_PRODUCTS = "api/CartProducts/{uid}";

    //用户添加购物车
    public static final String REQUEST_ADD_CART_PRODUCTS = "api/CartProducts";

    //用户批量删除购物车
    public static final String REQUEST_DELETE_CART_PRODUCTS_ALL = "api/CartProducts/deleteall";

    //用户删除购物车商品
    public static final String REQUEST_DELETE_CART_PRODUCTS = "api/CartProducts/{id}";

    //用户更新购物车商品
    public static final String REQUEST_UPDATE_CART_PRODUCTS = "api/CartProducts/{id}";



    //添加用户的支付账户
    public static final String REQUEST_ADD_USER_PAY = "api/userpayment";


    //获取用户的支付账户
    public static final String REQUEST_GET_USER_PAY = "api/userpayment/{userid}/{paymenttype}";

    //获取用户的全部支付账户
    public static final String REQUEST_GET_USER_PAY_ALL = "api/userpayment/getall/{userid}/{paymenttype}";

    //更新-用户的支付账户
    public static final String REQUEST_UPDATE_USER_PAY = "api/userpayment/{id}";

    //添加订单
    public static final String REQUEST_ADD_ORDER = "api/transactions";

    //用户取消订单
    public static final String REQUEST_CANCEL_ORDER = "api/transactions/cancel";


    //用户评价列表
    public static final String REQUEST_GET_EVALUATION_LIST = "api/transactions/evaluatetrans";


    //获取用户地址
    public static final String REQUEST_GET_USER_ADDRESS = "api/deliveraddress/all/{userId}";

    //更新用户地址
    public static final String REQUEST_UPDATE_ADDRESS = "api/deliveraddress/{id}";

    //添加用户地址
    public static final String REQUEST_ADD_ADDRESS = "api/deliveraddress";

    //提交评价
    public static final String REQUEST_ADD_EVALUATION = "api/evaluation";


    //获取首页轮播图
    public static final String REQUEST_BANNER = "api/slideimg";

    //获取用户协议
    public static final String REQUEST_AGREEMENT = "api/agreement";

    //首页商品推荐
    public static final String REQUEST_HOME_PRODUCT = "api/firms";

    //随机获取配方
    public static final String REQUEST_GET_RANDOM_RECIPES = "api/recipes/rondom";
    //获取用户配方列表
    public static final String REQUEST_GET_USER_RECIPES = "api/recipes/userrecipes";

    //添加配方
    public static final String REQUEST_ADD_RECIPES = "api/recipes";

    //删除配方
    public static final String REQUEST_DELETE_RECIPES = "api/recipes/{id}";

    //获取单个配方
    public static final String REQUEST_GET_ID_RECIPES = "api/recipes/{recipeId}";

    //更新配方
    public static final String REQUEST_UPDATE_RECIPES = "api/recipes/updaterecipe";

    //获取门店信息
    public static final String REQUEST_GET_FIRMS = "api/firms/{id}";
    
    //获取门店配方
    public static final String REQUEST_GET_FIRM_PRODUCTS = "api/products/FirmProducts";

    //通过firmProductId获取门店配方信息
    public static final String REQUEST_FIRM_PRODUCT_INFO = "api/products/{productId}";

    //通过parentFirmProductId获取会员享用商品信息
    public static final String REQUEST_FIRM_PRODUCT_MEMBER_INFO = "api/products/member/{productId}";

    //获取门店配方列表类型
    public static final String REQUEST_GET_FIRM_PRODUCT_TYPE = "/api/products/GetProductTypes";

    //会员下单
    public static final String REQUEST_ADD_MEMBER_ORDER = "api/inverstmentorders";

    //会员订单更新
    public static final String REQUEST_UPDATE_MEMBER_ORDER = "api/inverstmentorders/{orderNumber}";

    //出售会员时改价
    public static final String REQUEST_SELL_MEMBER_PRICE = "api/inverstmentorders/{id}/{price}/{subname}";

    //创建咖啡投资订单
    public static final String REQUEST_CREATE_COFFEE_INVEST_ORDER = "api/inverstmentorders/CreateCoffeeInvestOrder";

    //查询用户投资
    public static final String REQUEST_INVESTMENT_ORDER = "api/inverstmentorders/UserInvestmentOrder";

    //余额支付
    public static final String REQUEST_PAY_BALANCE = "api/payment/balance";

    //获取支付宝订单签名
    public static final String REQUEST_GET_ALIPAY_SIGN = "api/payment/sign";

    //获取微信订单签名
    public static final String REQUEST_GET_WECHAT_SIGN = "api/payment/wechatsign";

    //提现
    public static final String REQUEST_ALIPAY_WITHDRAW = "api/payment/withdraw";

    //获取我的评价列表
    public static final String REQUEST_GET_EVALUATION = "api/evaluation";

    //取消会员订单
    public static final String REQUEST_CANCEL_MEMBER_ORDER = "api/inverstmentorders/CancleOrder";

    //批量投资orderNumbers
    public static final String REQUEST_GET_BATCH_INVEST = "api/inverstmentorders/BatchInvest";

    //获取省份
    public static final String REQUEST_GET_PROVINCE = "/api/area/province";

    //获取城市
    public static final String REQUEST_GET_CITY = "api/area/city/{pid}";

    //获取区
    public static final String REQUEST_GET_AREA = "api/area/district/{cid}";

    //获取验证码
    public static final String REQUEST_GET_VER_CODE = "api/shortmessage";

    //修改投资的商品价格
    public static final String REQUEST_SET_PRICE = "api/inverstmentorders/SetPrice";

    //获取兑换券信息
    public static final String REQUEST_GET_DOU = "api/bean/getall";

    //产品搜索
    public static final String REQUEST_PRODUCTS_SEARCH = "api/products/search";

    //获取可复购的非门店商品投资订单
    public static final String REQUEST_GET_InvestOrderNonFirmProducts = "api/inverstmentorders/InvestOrderNonFirmProducts";

    //获取可复购的门店商品投资订单
    public static final String REQUEST_GET_InvestOrderFirmProducts = "api/inverstmentorders/InvestOrderFirmProducts";

}
