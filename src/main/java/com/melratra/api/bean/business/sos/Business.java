/*
 * Holds numeric service codes, repair 100 with subcategories 101 to 106 and tire 200, and converts
 * repair subcategory codes to order type numbers.
 */
package com.melratra.api.bean.business.sos;

public class Business {
    public static int REPAIR = 100;//维修
    public static final int REPAIR_ENGINE = 101;//发动机
    public static final int REPAIR_TRANS = 102;//变速箱
    public static final int REPAIR_BRAKING = 103;//制动系统
    public static final int REPAIR_AXLE = 104;//桥箱和轴
    public static final int REPAIR_ELECTRIC = 105;//电气系统
    public static final int REPAIR_CARBODY = 106;//车身

    public static int TIRE = 200;//轮胎匹配。替换等；

    /**
     * Maps repair subcategories 101 through 106 to order types 6 through 11, so 103 gives 8; any
     * other value, such as 200, matches no case and comes back unchanged.
     */
    public static int l2ToOrderType(int l2){
        switch (l2){
            case REPAIR_ENGINE:
                l2 = 6;
                break;
            case REPAIR_TRANS:
                l2 = 7;
                break;
            case REPAIR_BRAKING:
                l2 =  8;
                break;
            case REPAIR_AXLE:
                l2 =  9;
                break;
            case REPAIR_ELECTRIC:
                l2 =  10;
                break;
            case REPAIR_CARBODY:
                l2 =  11;
                break;
        }
        return l2;
    }

}
