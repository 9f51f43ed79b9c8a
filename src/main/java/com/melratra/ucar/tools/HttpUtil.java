/*
 * Holds the second version's endpoint addresses as string constants, each joining the backend base
 * with a fixed path; callers read them and append any value themselves.
 */
package com.melratra.ucar.tools;

import com.melratra.ucar.utils.okhttp.BaseUrl;

/**
 * The second version's server addresses, all under the app's backend (BaseUrl.BASE_URL, set
 * once in AppApplication). A constant ending in "=" or "/" is completed by its caller (an id, a
 * phone, a score, a city, a code).
 */
public class HttpUtil {

    /**
     * Copied once when HttpUtil is initialized, so every constant below keeps the base seen then;
     * a later change to BaseUrl.BASE_URL does not reach them.
     */
    private static final String BASE = BaseUrl.BASE_URL;

    // 用户
    public static final String USER_LOGOUT = BASE + "user/v2_0_0/logout";
    public static final String USER_EDIT_URL = BASE + "user/v2_0_0/edit";
    public static final String POST_USER_ADD_CARPHOTO = BASE + "user/v2_0_0/licence";
    public static final String USER_CASHPASSWORD_SET = BASE + "user/v2_0_0/cashPassword";
    /**
     * Both SMS addresses end at phone=, so the phone number is appended directly, for example
     * GET_VERTIFICATION_CODE + phone.
     */
    public static final String GET_VERTIFICATION_CODE = BASE + "sms/v2_0_0/code?phone=";
    public static final String USER_CODE_VALIDATE = BASE + "sms/v2_0_0/validate?phone=";
    public static final String VERSION_UPDATE_URL = BASE + "version/v2_0_0/check";

    // 首页
    public static final String SHOW_ADVERTISEMENT = BASE + "advert/v2_0_0/show";
    public static final String JUDGE_CITY_OPEN = BASE + "city/v2_0_0/open?city=";
    public static final String GET_NEAR_OILER = BASE + "worker/v2_0_0/near/oiler";
    public static final String GET_NEAR_TIRE_REPAIRMAN = BASE + "worker/v2_0_0/near/tire";
    public static final String GET_TIREDATA = BASE + "tire/v2_0_0/data";

    // 订单
    public static final String ORDER_BACK = BASE + "order/v2_0_0/grade";
    public static final String ORDER_HISTORY_CHAT = BASE + "order/v2_0_0/chat/history";
    public static final String ORDER_QUERY = BASE + "order/v2_0_0/query";
    public static final String ORDER_QUERYORDEROFDRIVER = BASE + "order/v2_0_0/query/repair";

    // 车辆
    public static final String POST_TRUCK_LIST = BASE + "truck/v2_0_0/list";
    /**
     * The truck id goes straight after the "=": an id of 12 gives BASE +
     * "truck/v2_0_0/current?truckId=12".
     */
    public static final String MODIFY_CURRENT_TRUCK = BASE + "truck/v2_0_0/current?truckId=";

    // 钱包
    public static final String USER_WALLET_INFO = BASE + "wallet/v2_0_0/info";
    public static final String WALLET_QUERY_DETAIL = BASE + "wallet/v2_0_0/detail";
    public static final String REMAIN_MONEY_DETAIL = BASE + "wallet/v2_0_0/reward/detail";
    public static final String WALLET_REWARD = BASE + "wallet/v2_0_0/withdraw";
    public static final String SCORE_RECORD = BASE + "score/v2_0_0/record";
    public static final String SCORE_EXCHANGE_RATE = BASE + "score/v2_0_0/rate";
    /**
     * The score to exchange is appended as the query value, like the card id on CARD_CURRENT_SET.
     */
    public static final String SCORE_EXCHANGE = BASE + "score/v2_0_0/exchange?score=";

    // 银行卡
    public static final String POST_ADD_BANK = BASE + "card/v2_0_0/add";
    public static final String CARD_CURRENT_SET = BASE + "card/v2_0_0/current?id=";
    public static final String CARD_DELETE = BASE + "card/v2_0_0/delete";

    // 分享
    public static final String SUBMIT_SHARE = BASE + "share/v2_0_0/submit";

    // 页面
    public static final String QR_CODE_JUMP_ADDRESS = BASE + "web2/receive/";
    /**
     * Ends in a slash, so the caller appends a path segment, as with QR_CODE_JUMP_ADDRESS;
     * MY_REWARD instead takes the token as a query value.
     */
    public static final String RECOMMEND_ACTIVITY = BASE + "web2/activity/";
    public static final String MY_REWARD = BASE + "web2/reward?token=";
    /**
     * Has no trailing parameter, so it is used as it stands.
     */
    public static final String USER_AGREEMENT = BASE + "web2/agreement";
}
