package com.melratra.api.bean.business.tire;

/**
 * A service item a seller offers, priced per unit. brandCode tells the kind (for example
 * TIRE_MILE for the mileage fee) and typeCode the truck type it is for.
 */
public class ServiceBean {
    /**
     * Only count, check and allprice have setters; the other fields keep the values the object was
     * built with.
     */
    private String goodsId;
    private String name;
    private String brandCode;
    private String typeCode;
    private double price;
    private int count;
    private boolean check;
    /**
     * Total for this item, set from outside; changing price or count does not update it.
     */
    private double allprice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setAllprice(double allprice) {
        this.allprice = allprice;
    }
}
