package com.melratra.api.bean.order;

/**
 * Item type codes of order goods, read as Goods.INFOTYPE_*; the values are those of InfoType.
 */
public class Goods extends InfoType {
}
