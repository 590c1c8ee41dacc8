/*
 * Builds every web page and API endpoint address from a single host string, read once from the
 * "brother.host" system property with a built-in fallback. Page URLs append a path under "/ba"
 * directly to HOST_URL, while API endpoints append a service path to BASE_API_URL, which is the
 * host plus "/api". All values are static finals computed when the class is initialized, so the
 * property must be set before any constant here is first read, and changing it afterwards has no
 * effect.
 */
package com.talbetia.brother.model.api;

public class ApiConstants {

    /**
     * System.getProperty returns the second argument when the property is unset, so the host is
     * never null.
     */
    public static final String HOST_URL = System.getProperty("brother.host", "https://www.vendor.example");
    public static final String BASE_API_URL = HOST_URL + "/api";

    /**
     * URLs
     */

    public static final String URL_HELP_CENTER = HOST_URL + "/ba/placeOrder.html";
    /**
     * Page addresses are built on HOST_URL and do not include the "/api" segment.
     */
    public static final String URL_USER_PROTOCOL = HOST_URL + "/ba/1/agreementh.html";
    public static final String URL_SERVICE_PROCESS = HOST_URL + "/ba/2/service.html";
    public static final String URL_COUPON_LIST = HOST_URL + "/ba/discount.html";
    public static final String URL_ORDER_LIST = HOST_URL + "/ba/orderList.html";
    public static final String URL_MAIN_RECOVERY = HOST_URL + "/ba/model.html";
    public static final String URL_MAIN_HOME = HOST_URL + "/ba/home.html";
    public static final String URL_STORE = HOST_URL + "/ba/store.html";
    public static final String URL_ADDRESS_LIST = HOST_URL + "/ba/allAddress.html";
    public static final String URL_ABOUT = HOST_URL + "/ba/aboutUs.html";
    public static final String URL_FEEDBACK = HOST_URL + "/ba/feedback.html";
    public static final String URL_SHARE = HOST_URL + "/ba/share.html";

    /**
     * 登录、注册
     */
    public static final String LOGIN_CODE = BASE_API_URL + "/user-api/login/verificationLogin";
    /**
     * Each login constant is the base API URL plus a fixed path under the user service.
     */
    public static final String LOGIN_PASSWORD = BASE_API_URL + "/user-api/login/passwordLogin";
    public static final String REGISTER = BASE_API_URL + "/user-api/login/register";
    public static final String FORGET_PASSWORD = BASE_API_URL + "/user-api/login/retrievePwd";

    /***
     *验证码
     */
    public static final String VALIDATE_CODE_TAKE = BASE_API_URL + "/sms-api/sms/outSms";

    public static final String VALIDATE_CODE_CHECK = BASE_API_URL + "/sms/Verification";
    /**
     * 检测更新
     */
    public static final String APP_VERSION = BASE_API_URL + "/version-api/edition/getLastEditionByPlatform";

    /**
     *上传渠道
     */
    public static final String CHANNEL_UPLOAD = BASE_API_URL + "/common/channel";

    /**
     * 第三方
     */
    public static final String LOGIN_THIRD = BASE_API_URL + "/user-api/login/wxLogin";
    public static final String BIND_PHONE = BASE_API_URL + "/user-api/user/wxBindPhone";

    /**
     * 用户
     */
    public static final String USER_DETAIL = BASE_API_URL + "/user/queryUserByPhone";
    public static final String USER_SAVE = BASE_API_URL + "/user/update";

    /**
     * city
     */
    public static final String CITY_LOAD = BASE_API_URL + "/city/queryByParentId";
    public static final String CITY_GET = BASE_API_URL + "/city/querycity";

    /**
     *地址
     */
    public static final String ADDRESS_LOAD = BASE_API_URL + "/address/queryAddressByUser";
    public static final String ADDRESS_DELETE = BASE_API_URL + "/address/delete";
    public static final String ADDRESS_SAVE = BASE_API_URL + "/address/add";
    public static final String ADDRESS_UPDATE = BASE_API_URL + "/address/update";

    /**
     *订单
     */
    public static final String ORDER_LIST = BASE_API_URL + "/order/queryOrderByUser";
    public static final String ORDER_GET = BASE_API_URL + "/order/query";
}
