/*
 * Turns an employee-count code from 1 to 5 into the display label for that size range.
 */
package com.melratra.api.bean.business.accident;

public class EmployeeNumber {
    private static final int lt5 =  1;//5人以下
    private static final int t5_10 =  2;//5-10人
    private static final int t10_20 =  3;//10-20人
    private static final int t20_50 =  4;//20-50人
    private static final int gt20 =  5;//50人以上
    /**
     * Any code outside 1 to 5, including 0 or a negative value, falls to the default branch and
     * returns an empty string, never null.
     */
    public static String getMsg(int eid){
        String msg = "";
        switch (eid) {
            case lt5:
                msg = "5人以下";
                break;
            case t5_10:
                msg = "5-10人";
                break;
            case t10_20:
                msg = "10-20人";
                break;
            case t20_50:
                msg = "20-50人";
                break;
            case gt20:
                msg = "50人以上";
                break;
            default:
                break;
        }
        return msg;
    }
}
