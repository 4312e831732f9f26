/*
 * String constants, mostly key names and fixed values for local settings; all but P_PARAMETER are
 * non-final public statics, so any code can reassign them app-wide.
 */
package com.talnetra.zhaoniu.common;

/**
 * @apiNote 本地配置类
 */
public class AppConfig {

    /**
     * The only final member, so it is a compile-time constant that cannot be reassigned.
     */
    public static final String P_PARAMETER = "p_paramter" ;

    public static String TOKEN = "token";
    public static String TOKENTYPE = "Bearer";
    public static String REFRESHTOKEN = "refreshToken";

    public static String USER = "user";
    public static String HOST_IMG_HEAD = "http://img.example";
    public static String WAYTYPE = "way"; //支付方式
    public static String SHOWPRI = "is_agreed"; //是否同意协议
    public static String USERID = "user_Id"; //用户id
    public static String FIRMUSER = "isFirmUser"; //是否是商家
    public static String SHOPID = "shop_id"; //门店id
    public static String ADDRESS_TYPE = "address";
    public static String orderNumber  = "OrderNumber";
    public static String parameter  = "parameter";
    public static String usertype  = "user_type";

}
