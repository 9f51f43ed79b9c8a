/*
 * A mutable fuel price entry with a long id, a name and a BigDecimal price; the price keeps
 * decimal values exact and stays null until setPrice is called.
 */
package com.melratra.ucar.bean;

import java.math.BigDecimal;

/**
 * A fuel price of a provider.
 */
public class PriceBean {
    private long id;
    private String name;
    private BigDecimal price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
