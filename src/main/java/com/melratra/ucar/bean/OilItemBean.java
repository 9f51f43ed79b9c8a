/*
 * Holds one oil product entry for a car model: brand and model text, oil id and name, fill text,
 * keg and vat quantities and prices, and a sum price. Each accessor only stores or returns its
 * field. No price is computed here, so oilSumPrice is whatever a caller set and is never checked
 * against the keg and vat prices. Every field type is serializable, so the Serializable marker
 * lets Java serialization write it.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OilItemBean implements Serializable {

    private String carBrand;
    private String modelName;
    private String modelTag;
    private String modelType;
    private String oilFill;
    /**
     * This is a wrapper type, so it can be null; unboxing a null value, as in long id =
     * getOilId(), throws NullPointerException.
     */
    private Long oilId;
    private String oilKeg;
    /**
     * The BigDecimal amounts start as null, not zero, so adding them needs null checks first.
     */
    private BigDecimal oilKegFill;
    private BigDecimal oilKegPrice;
    private String oilName;
    private BigDecimal oilSumPrice;
    /**
     * Also a wrapper that may be null; arithmetic such as getOilVat() + 1 unboxes it and throws on
     * null.
     */
    private Integer oilVat;
    private BigDecimal oilVatFill;
    private BigDecimal oilVatPrice;


    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getOilFill() {
        return oilFill;
    }

    public void setOilFill(String oilFill) {
        this.oilFill = oilFill;
    }

    public Long getOilId() {
        return oilId;
    }

    public void setOilId(Long oilId) {
        this.oilId = oilId;
    }

    public String getOilKeg() {
        return oilKeg;
    }

    public void setOilKeg(String oilKeg) {
        this.oilKeg = oilKeg;
    }

    public BigDecimal getOilKegFill() {
        return oilKegFill;
    }

    public void setOilKegFill(BigDecimal oilKegFill) {
        this.oilKegFill = oilKegFill;
    }

    public BigDecimal getOilKegPrice() {
        return oilKegPrice;
    }

    public void setOilKegPrice(BigDecimal oilKegPrice) {
        this.oilKegPrice = oilKegPrice;
    }

    public String getOilName() {
        return oilName;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public BigDecimal getOilSumPrice() {
        return oilSumPrice;
    }

    public void setOilSumPrice(BigDecimal oilSumPrice) {
        this.oilSumPrice = oilSumPrice;
    }

    public Integer getOilVat() {
        return oilVat;
    }

    public void setOilVat(Integer oilVat) {
        this.oilVat = oilVat;
    }

    public BigDecimal getOilVatFill() {
        return oilVatFill;
    }

    public void setOilVatFill(BigDecimal oilVatFill) {
        this.oilVatFill = oilVatFill;
    }

    public BigDecimal getOilVatPrice() {
        return oilVatPrice;
    }

    public void setOilVatPrice(BigDecimal oilVatPrice) {
        this.oilVatPrice = oilVatPrice;
    }
}
