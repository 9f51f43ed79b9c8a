/*
 * Static holder for a single IModuleHelp that forwards every call to it. Until init supplies a
 * non-null implementation, isDebug returns false, action methods do nothing, and getters return
 * "", except getSobotId, getOssId and getOssSecret, which return null.
 */
package com.melratra.ucar.utils.utils;

import android.app.Activity;
import android.content.Context;

public class ModuleHelp {

    /**
     * Shared by all static methods. Each init call replaces the previous value.
     */
    private static IModuleHelp help;

    public static void init(IModuleHelp help) {
        ModuleHelp.help = help;
    }

    /**
     * 版本号
     */
    public static String getAppVersionName() {
        // The empty-string fallback lets callers concatenate or parse without a null check before
        // init.
        return help != null ? help.getAppVersionName() : "";
    }

    /**
     * UserAgent
     */
    public static String getUseragent(Context context) {
        return help != null ? help.getUseragent(context) : "";
    }

    /**
     * 服务器域名
     */
    public static String getBaseUrl() {
        return help != null ? help.getBaseUrl() : "";
    }

    /**
     * 网页地址
     */
    public static String getWebUrl() {
        return help != null ? help.getWebUrl() : "";
    }

    /**
     * bucket_name
     */
    public static String getBucketName() {
        return help != null ? help.getBucketName() : "";
    }

    /**
     * socket服务器
     */
    public static String getSocketUrl() {
        return help != null ? help.getSocketUrl() : "";
    }

    /**
     * 微信id
     */
    public static String getWxAppId() {
        return help != null ? help.getWxAppId() : "";
    }

    /**
     * 是否是debug
     */
    public static boolean isDebug() {
        // Short-circuits to false when no implementation is set.
        return help != null && help.isDebug();
    }

    /**
     * 登录
     */
    public static void login(final Activity mActivity, final String userId,String phone) {
        // Without an implementation the call is silently dropped, so the caller gets no sign that
        // login did not happen.
        if (help != null) {
            help.login(mActivity, userId,phone);
        }
    }

    /**
     * 登出
     */
    public static void logout(Activity mActivity) {
        if (help != null) {
            help.logout(mActivity);
        }
    }

    /**
     * 退出到首页
     */
    public static void toHome(Activity mActivity) {
        if (help != null) {
            help.toHome(mActivity);
        }
    }

    /**
     * 重新定位
     */
    public static void location() {
        if (help != null) {
            help.location();
        }
    }

    /**
     * 客服id
     */
    public static String getSobotId() {
        // Unlike the other string getters this yields null before init, so callers must check for
        // null.
        return help == null ? null : help.getSobotId();
    }

    /**
     * oss id
     */
    public static String getOssId() {
        return help == null ? null : help.getOssId();
    }

    /**
     * oss 秘钥
     */
    public static String getOssSecret() {
        return help == null ? null : help.getOssSecret();
    }



}
