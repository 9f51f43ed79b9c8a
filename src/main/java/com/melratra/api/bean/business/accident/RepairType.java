/*
 * Maps a numeric repair type code to its display label.
 */
package com.melratra.api.bean.business.accident;

public class RepairType {
    private static final int l0 =  0;
    private static final int l1 =  1;
    private static final int l2 =  2;
    private static final int l3 =  3;
    private static final int l9 =  9;
    public static String getMsg(int rtid){
        String msg = "";
        switch (rtid) {
            // Codes 0 and 9 share one label through the fall-through, while any unlisted code such
            // as 4 returns an empty string.
            case l0:
            case l9:
                msg = "其他";
                break;
            case l1:
                msg = "一类维修厂";
                break;
            case l2:
                msg = "二类维修厂";
                break;
            case l3:
                msg = "三类维修厂";
                break;
            default:
                break;
        }
        return msg;
    }
}
