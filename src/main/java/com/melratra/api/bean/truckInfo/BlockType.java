/*
 * Maps integer service-group codes 1 through 8 to display labels and to repair order-id strings.
 * It also shifts those codes into a separate order-type numbering by a fixed offset of 5. Every
 * method is a static lookup with no shared state, and a code outside a method's cases yields an
 * empty string rather than null.
 */
package com.melratra.api.bean.truckInfo;

public class BlockType {
    /**
     * 发动机
     */
    public final static int ENGINE = 1;

    /**
     * 离合变速
     */
    public final static int GEARBOX = 2;

    /**
     * 转向制动
     */
    public final static int BRAKING = 3;

    /**
     * 车桥悬挂
     */
    public final static int AXLE = 4;

    /**
     * 电气电子
     */
    public final static int ELECTRIC = 5;

    /**
     * 车身车厢
     */
    public final static int CARBODY = 6;

    /**
     * 保养
     */
    public final static int MAINTAIN = 7;

    /**
     * 驱动形式
     */
    public final static int DRIVETYPE = 8;

    /**
     * 发动机
     */
    public final static String ORDER_ID_ENGINE = "REPAIR_ENGINE";

    /**
     * 变速箱
     */
    public final static String ORDER_ID_TRANS = "REPAIR_TRANS";

    /**
     * 转向制动
     */
    public final static String ORDER_ID_BRAKE = "REPAIR_BRAKE";

    /**
     * 车桥悬挂
     */
    public final static String ORDER_ID_BRIDGE = "REPAIR_BRIDGE";

    /**
     * 电气
     */
    public final static String ORDER_ID_ELEC = "REPAIR_ELEC";

    /**
     * 车身
     */
    public final static String ORDER_ID_BODY = "REPAIR_BODY";

    /**
     * 保养
     */
    public final static String ORDER_ID_MAINTAIN = "REPAIR_MAINTAIN";


    /**
     * Returns the full group label, with a slash for combined groups, so GEARBOX gives "离合/变速".
     * Codes outside 1 to 8 skip every case and return "".
     */
    public static String getBlockName(int type) {
        String name = "";
        switch (type) {
            case ENGINE:
                name = "发动机";
                break;
            case GEARBOX:
                name = "离合/变速";
                break;
            case BRAKING:
                name = "转向/制动";
                break;
            case AXLE:
                name = "车桥/悬挂";
                break;
            case ELECTRIC:
                name = "电气";
                break;
            case CARBODY:
                name = "车身";
                break;
            case MAINTAIN:
                name = "保养";
                break;
            case DRIVETYPE:
                name = "驱动形式";
        }
        return name;
    }

    /**
     * Returns a narrower component label than getBlockName, so BRAKING gives "前桥" rather than
     * "转向/制动". ELECTRIC, CARBODY, MAINTAIN and unknown codes match no case and return "".
     */
    public static String getBlockDescribe(int type) {
        String name = "";
        switch (type) {
            case ENGINE:
                name = "发动机";
                break;
            case GEARBOX:
                name = "变速箱";
                break;
            case BRAKING:
                name = "前桥";
                break;
            case AXLE:
                name = "中后桥";
                break;
            case DRIVETYPE:
                name = "驱动形式";
                break;
        }
        return name;
    }

    /**
     * 根据服务项获取订单id
     */
    public static String getBlock(int type) {
        // Only codes 1 to 7 have an order id. DRIVETYPE (8) and any other code match no case and
        // return "", so callers get an empty id rather than null.
        String blockName = "";
        switch (type) {
            case ENGINE:
                blockName = ORDER_ID_ENGINE;
                break;
            case GEARBOX:
                blockName = ORDER_ID_TRANS;
                break;
            case BRAKING:
                blockName = ORDER_ID_BRAKE;
                break;
            case AXLE:
                blockName = ORDER_ID_BRIDGE;
                break;
            case ELECTRIC:
                blockName = ORDER_ID_ELEC;
                break;
            case CARBODY:
                blockName = ORDER_ID_BODY;
                break;
            case MAINTAIN:
                blockName = ORDER_ID_MAINTAIN;
                break;
        }
        return blockName;
    }


    /**
     * Order types are block codes shifted up by 5, so ENGINE (1) becomes 6 and MAINTAIN (7)
     * becomes 12. No range check is made on the input.
     */
    public static int blockTypeToOrderType(int blockType) {
        return blockType + 5;
    }

    /**
     * Inverse of blockTypeToOrderType, so 12 minus 5 gives MAINTAIN (7). An order type below 6
     * yields zero or a negative block code, which none of the lookups above match.
     */
    public static int orderTypeToBlockType(int orderType) {
        return orderType - 5;
    }
}
