package com.melratra.api.bean.order;

// 订单分类
public class InfoType {
    // 检查表
    public static int INFOTYPE_BLOCK = 1;
    // 故障选择
    public static int INFOTYPE_TROUBLE = 2;
    // 检测项
    public static int INFOTYPE_CHECKITEM = 3;
    // 配件
    public static int INFOTYPE_PARTS = 4;
    // 补充信息
    public static int INFOTYPE_EXTRA = 5;
}
