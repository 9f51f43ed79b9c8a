/*
 * Defines int codes for a repair worker's qualification class and account status, and turns a
 * qualification code into its Chinese label. The two groups reuse the values 0 to 4, so a bare
 * number does not show which group it belongs to.
 */
package com.melratra.api.bean.business.repair;

/**
 * 维修师
 */

public class RepairWorkerStatus {
    public static final int MAINTENANCE_UNSETTLED = 0; //未配置
    public static final int MAINTENANCE_ONE = 1; //一类维修
    public static final int MAINTENANCE_TWO = 2;//二类维修
    public static final int MAINTENANCE_THREE = 3;//三类维修
    public static final int MAINTENANCE_OTHER = 4;//其他

    public static final int USER_STATUS_INIT = 0;// 未激活状态
    public static final int USER_STATUS_NORMAL = 1;// 正常状态
    public static final int USER_STATUS_CHECK = 2;// 待审核状态
    public static final int USER_STATUS_LOCK = 3;// 锁定状态
    public static final int USER_STATUS_REST = 4;// 休息状态
    public static final int USER_STATUS_WORK = 5;//工作状态
    public static final int USER_STATUS_DELETE = 6;//注销状态
    public static final int USER_STATUS_BUSY = 7;//接单状态

    /**
     * Codes 0 to 4 map to their labels. Any other code, such as 5 or -1, falls to default and
     * returns "" rather than null.
     */
    public static String getQualified(int repairQualifiedCode) {
        String repairQualified = "";
        switch (repairQualifiedCode) {
            case MAINTENANCE_UNSETTLED:
                repairQualified = "未配置";
                break;
            case MAINTENANCE_ONE:
                repairQualified = "一类维修";
                break;
            case MAINTENANCE_TWO:
                repairQualified = "二类维修";
                break;
            case MAINTENANCE_THREE:
                repairQualified = "三类维修";
                break;
            case MAINTENANCE_OTHER:
                repairQualified = "其他";
                break;
            default:
                break;
        }
        return repairQualified;
    }

}
