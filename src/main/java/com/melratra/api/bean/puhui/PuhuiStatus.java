/*
 * Holds status code strings for Puhui replies.
 */
package com.melratra.api.bean.puhui;

public class PuhuiStatus {
    public static String STATUS_SUCCESS = "0000";
    /**
     * QUOTAFROZEN_FFROZEN and QUOTASTATUS_OPEN share the same text, so a code only has meaning
     * against the field it was read from.
     */
    public static String QUOTAFROZEN_FFROZEN = "000001"; //冻结
    public static String QUOTAFROZEN_NORMAL = "000002"; //正常
    public static String QUOTASTATUS_OPEN = "000001"; //开通
    public static String QUOTASTATUS_close = "000002"; //关闭
}
