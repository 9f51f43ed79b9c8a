/*
 * Builds web page addresses by joining page paths onto BaseUrl.BASE_WEB_URL or BaseUrl.BASE_URL.
 * The fields are static final but not compile-time constants, so they are computed once when H5Url
 * loads and keep the BaseUrl values of that moment. Entries that end in '=' expect the caller to
 * append a value such as a token, user id or order id. Entries with %1$s-style placeholders are
 * String.format templates.
 */
package com.melratra.ucar.utils.okhttp;

/**
 * Example: String.format(RATING, 5, orderId, orderCode, orderType) fills stars, orderId, orderCode
 * and orderType in that order, and String.format(PAY_MILE_SUCCESS, code, amount) fills orderCode
 * and then payAmount. Neither the joins nor String.format URL-encode values. EVALUTE_URL ends with
 * '&' so that further parameters can follow. QR_CODE_JUMP_ADDRESS, the INSURANCE entries,
 * APPINLINE_MESSAGECENTER, GETRULES, LOANINDEX and RECOMMENDACTIVEDRI sit under BASE_URL rather
 * than the web base.
 */
public class H5Url {
    /**
     * 帮助中心
     */
    public static final String HELP_CENTER=BaseUrl.BASE_WEB_URL+"helpCenter";
    /**
     * 服务条款
     */
    public static final String USER_AGREEMENT=BaseUrl.BASE_WEB_URL+"userAgreement?type=1";
    /**
     * 关于我们
     */
    public static final String ABOUT_US=BaseUrl.BASE_WEB_URL+"aboutUs?type=1";
    /**
     * 司机版本
     */
    public static final String DRIVER_VERSION=BaseUrl.BASE_WEB_URL+"versition?type=1";

    /**
     * 扫码跳转地址
     */
    public static final String QR_CODE_JUMP_ADDRESS=BaseUrl.BASE_URL+"xActivity/tactivity/module/receiveSpree.html?userId=";

    /**
     * 支付宝付款说明
     */
    public static final String ALIPAY_DIRECTIONS=BaseUrl.BASE_WEB_URL+"alipayDirections";

    /**
     * 优惠券使用说明
     */
    public static final String COUPON_EXPLAIN_HTML=BaseUrl.BASE_WEB_URL+"couponCaption";
    /**
     * 安心保-登录
     */
    public static final String INSURANCE_LOGIN = BaseUrl.BASE_URL + "insurance/login?login=true&token=";
    /**
     * 安心保-方案
     */
    public static final String INSURANCE_SEARCHORDER = BaseUrl.BASE_URL + "insurance/searchOrder?login=true&token=";

    /**
     * 款项支付成功
     */
    public static final String PAY_MILE_SUCCESS = BaseUrl.BASE_WEB_URL + "paySucess?orderCode=%1$s&payAmount=%2$s";
    /**
     * 消息中心
     */
    public static final String APPINLINE_MESSAGECENTER = BaseUrl.BASE_URL + "appInline/messageCenter.html?token=";
    /**
     * 我要提现
     */
    public static final String TAKEMONEY = BaseUrl.BASE_WEB_URL + "takeMoney";
    /**
     * 评价记录
     */
    public static final String RATINGLIST = BaseUrl.BASE_WEB_URL + "ratingList?score=%1$s&workerId=%2$s&orgId=%3$s";

    /**
     * 流量明星
     */
    public static final String MONEYRAIDERS = BaseUrl.BASE_WEB_URL + "moneyRaiders?type=";

    /**
     * 提现规则
     */
    public static final String GETRULES = BaseUrl.BASE_URL + "getCash/hcxdweb/index.html#/getRules?type=1";
    /**
     * 意见反馈列表
     */
    public static final String FEEDBACKLIST = BaseUrl.BASE_WEB_URL + "feedBackList?type=1&osType=android";
    /**
     * 意见反馈输入页
     */
    public static final String FEEDBACKINPUT = BaseUrl.BASE_WEB_URL + "feedBackInput?type=1&osType=android";

    /**
     * 司机推荐有奖活动
     */
    public static final String RECOMMENDACTIVEDRI = BaseUrl.BASE_URL + "xActivity/tactivity/module/sendFriendsCoupon.html";
    /**
     * 订单取消要传的值
     */
    public static final String ORDERCANCELLED = BaseUrl.BASE_WEB_URL + "orderCancelled?scan=true&orderId=";
    /**
     * 订单完成要传的值
     */
    public static final String ORDERCOMPLETE = BaseUrl.BASE_WEB_URL + "orderComplete?scan=true&orderId=";



    /**
     * 加油——订单完成要传的值
     */
    public static final String OILORDERCOMPLETE = BaseUrl.BASE_WEB_URL + "orderOilComplete?scan=false&orderId=";
    /**
     * 加油——订单取消要传的值
     */
    public static final String OILORDERCANCELLED = BaseUrl.BASE_WEB_URL + "orderOilCancelled?orderId=";

    /**
     * 加油——支付成功要传的值
     */
    public static final String ORDERUNRATE = BaseUrl.BASE_WEB_URL + "orderUnrate?scan=false&orderId=";


    /**
     * 对司机对评价
     */
    public static final String EVALUTE_URL = BaseUrl.BASE_WEB_URL + "ratingCoupon?scan=false&";
    /**
     * 金融导航首页
     */
    public static final String LOANINDEX = BaseUrl.BASE_URL + "getCash/hcxdweb/index.html#/loanIndex";

    /**
     * 平台价格优势
     */
    public static final String SEEPRICE = BaseUrl.BASE_WEB_URL + "seePrice?orderType=%1$s&orgId=%2$s";


    /**
     * 评价司机
     */
    public static final String RATING = BaseUrl.BASE_WEB_URL + "rating?stars=%1$s&orderId=%2$s&orderCode=%3$s&orderType=%4$s";
}
