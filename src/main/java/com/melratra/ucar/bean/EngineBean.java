/*
 * Describes one goods record: id, name, number, two prices, two image strings, content, weight,
 * unit, brand id and brand object, a spec array, an ossServer string and its list of
 * ProductsEntity. Every member is a plain getter or setter with no checks or conversions.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class EngineBean {

	private long goodsId;
	private String goodsName;
	private String goodsNo;
	/**
	 * Both prices, goodsWeight and goodsSpecArray are typed as Object, so their concrete type is
	 * whatever was stored; callers must check it before casting or doing arithmetic.
	 */
	private Object goodsSellPrice;
	private Object goodsMarketPrice;
	private String goodsShowImg;
	private String goodsImg;
	private String goodsContent;
	private Object goodsWeight;
	private String goodsUnit;
	/**
	 * The brand is held twice, as goodsBrandId and as the goodsBrand object; nothing here keeps
	 * the two in step, so setting one leaves the other unchanged.
	 */
	private long goodsBrandId;
	private Object goodsSpecArray;
	/**
	 * Held apart from the image strings; nothing here joins it to goodsShowImg or goodsImg.
	 */
	private String ossServer;
	private GoodsBrandEntity goodsBrand;
	/**
	 * Null until setProducts runs; the setter stores the given reference, not a copy.
	 */
	private List<ProductsEntity> products;

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public void setGoodsSellPrice(Object goodsSellPrice) {
		this.goodsSellPrice = goodsSellPrice;
	}

	public void setGoodsMarketPrice(Object goodsMarketPrice) {
		this.goodsMarketPrice = goodsMarketPrice;
	}

	public void setGoodsShowImg(String goodsShowImg) {
		this.goodsShowImg = goodsShowImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setGoodsContent(String goodsContent) {
		this.goodsContent = goodsContent;
	}

	public void setGoodsWeight(Object goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public void setGoodsBrandId(long goodsBrandId) {
		this.goodsBrandId = goodsBrandId;
	}

	public void setGoodsSpecArray(Object goodsSpecArray) {
		this.goodsSpecArray = goodsSpecArray;
	}

	public void setOssServer(String ossServer) {
		this.ossServer = ossServer;
	}

	public void setGoodsBrand(GoodsBrandEntity goodsBrand) {
		this.goodsBrand = goodsBrand;
	}

	public void setProducts(List<ProductsEntity> products) {
		this.products = products;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public Object getGoodsSellPrice() {
		return goodsSellPrice;
	}

	public Object getGoodsMarketPrice() {
		return goodsMarketPrice;
	}

	public String getGoodsShowImg() {
		return goodsShowImg;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsContent() {
		return goodsContent;
	}

	public Object getGoodsWeight() {
		return goodsWeight;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public long getGoodsBrandId() {
		return goodsBrandId;
	}

	public Object getGoodsSpecArray() {
		return goodsSpecArray;
	}

	public String getOssServer() {
		return ossServer;
	}

	public GoodsBrandEntity getGoodsBrand() {
		return goodsBrand;
	}

	public List<ProductsEntity> getProducts() {
		return products;
	}

}
