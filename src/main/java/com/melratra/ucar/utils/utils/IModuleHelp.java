/*
 * Contract the host app implements to supply configuration (version name, user agent, server, web
 * and socket addresses, bucket name, WeChat app id, debug flag, customer service id, OSS
 * credentials) and to perform login, logout, return-home and relocation actions. Other code
 * reaches it through the static ModuleHelp wrapper.
 */
package com.melratra.ucar.utils.utils;

import android.app.Activity;
import android.content.Context;

public interface IModuleHelp {

    /**
     * 版本号
     */
    String getAppVersionName();

    /**
     * UserAgent
     */
    String getUseragent(Context context);

    /**
     * 服务器域名
     */
    String getBaseUrl();

    /**
     * 网页地址
     */
    String getWebUrl();

    /**
     * bucket_name
     */
    String getBucketName();

    /**
     * socket服务器
     */
    String getSocketUrl();

    /**
     * 微信id
     */
    String getWxAppId();

    /**
     * 是否是debug
     */
    boolean isDebug();

    /**
     * 登录
     */
    void login(final Activity mActivity, final String userId,String phone);

    /**
     * 登出
     */
    void logout(Activity mActivity);

    /**
     * 退出到首页
     */
    void toHome(Activity mActivity);

    /**
     * 重新定位
     */
    void location();

    /**
     * 客服id
     */
    String getSobotId();

    /**
     * oss id
     */
    String getOssId();

    /**
     * oss 秘钥
     */
    String getOssSecret();


}
