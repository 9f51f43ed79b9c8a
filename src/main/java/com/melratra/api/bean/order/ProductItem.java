package com.melratra.api.bean.order;

import java.math.BigDecimal;

/**
 * A row of the payment goods list: a goods line, or a heading whose money sums its group.
 * infoType is one of the Goods.INFOTYPE_* codes; line draws a divider above the row.
 */
public class ProductItem {
    private String name;
    private double count;
    private BigDecimal money;
    private int infoType;
    /**
     * line is not a constructor argument. It starts false and changes only through setLine.
     */
    private boolean line;

    public ProductItem(String name, double count, BigDecimal money, int infoType) {
        this.name = name;
        this.count = count;
        this.money = money;
        this.infoType = infoType;
    }

    public String getName() {
        return name;
    }

    public double getCount() {
        return count;
    }

    public BigDecimal getMoney() {
        return money;
    }

    /**
     * money can be replaced after construction, so a heading's total can be set once its group is
     * summed.
     */
    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public int getInfoType() {
        return infoType;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }
}
