/*
 * Integer codes 0 to 4 for where an advert is shown; AdvertListParams starts with code 1.
 */
package com.melratra.api.bean.user.ad;

public class AdvertType {
    public static final int STARTPAGE = 0;//启动页
    public static final int DIALOG = 1;//起飞页弹窗
    public static final int HOMEMIDDLE = 2;//首页中部
    public static final int EVALUATE = 3;//评价中心
    public static final int OILHOME = 4;//加油首页广告
}
