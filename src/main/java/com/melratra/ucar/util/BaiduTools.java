/*
 * Configures the StatService analytics library in one call: it sets the app key and a 30-second
 * session timeout, sets log sending to no delay with a time-interval strategy of interval 1, and
 * turns debug logging on.
 */
package com.melratra.ucar.util;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class BaiduTools {
    public static void getInformation(Context context){
        /**设置appkey*/
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        /**会话超时时间30秒*/
        StatService.setSessionTimeOut(30);
        StatService.setOn(context, 1);
        
        /**日志发送策略*/
        StatService.setLogSenderDelayed(0);
        /**按时间间隔发送日志*/
        StatService.setSendLogStrategy(context, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        /**true时调试模式开启，打印调试log，正式发布时，应该设置为false；默认为false.*/
        StatService.setDebugOn(true);
    }
    
}
