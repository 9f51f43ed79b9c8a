/*
 * Holds the text for one tire purchase line: brand, mode, figure name and number, figure price,
 * parts and parts price. All seven values are Strings, including the prices and the figure number,
 * so any arithmetic or numeric sorting needs parsing first.
 */
package com.melratra.ucar.bean;

public class BuyTireListitemBean {

	private String tireBrand;
	private String tireMode;
	private String figureName;
	private String figureNumber;
	private String tireFigurePrice;
	private String tireParts;
	private String tirePartsPrice;

	/**
	 * The only constructor, so every instance starts with all seven values. Each parameter is a
	 * String, so swapping two arguments still compiles; the order must match the field list, with
	 * tireParts before tirePartsPrice.
	 */
	public BuyTireListitemBean(String tireBrand, String tireMode,
			String figureName, String figureNumber, String tireFigurePrice,String tireParts,String tirePartsPrice) {
		this.tireBrand = tireBrand;
		this.tireMode = tireMode;
		this.figureName = figureName;
		this.figureNumber = figureNumber;
		this.tireFigurePrice = tireFigurePrice;
		this.tireParts = tireParts;
		this.tirePartsPrice = tirePartsPrice;
	}

	public String getTireBrand() {
		return tireBrand;
	}

	public void setTireBrand(String tireBrand) {
		this.tireBrand = tireBrand;
	}

	public String getTireMode() {
		return tireMode;
	}

	public void setTireMode(String tireMode) {
		this.tireMode = tireMode;
	}

	public String getFigureName() {
		return figureName;
	}

	public void setFigureName(String figureName) {
		this.figureName = figureName;
	}

	public String getFigureNumber() {
		return figureNumber;
	}

	public void setFigureNumber(String figureNumber) {
		this.figureNumber = figureNumber;
	}

	public String getTireFigurePrice() {
		return tireFigurePrice;
	}

	public void setTireFigurePrice(String tireFigurePrice) {
		this.tireFigurePrice = tireFigurePrice;
	}

	public String getTireParts() {
		return tireParts;
	}

	public void setTireParts(String tireParts) {
		this.tireParts = tireParts;
	}

	public String getTirePartsPrice() {
		return tirePartsPrice;
	}

	public void setTirePartsPrice(String tirePartsPrice) {
		this.tirePartsPrice = tirePartsPrice;
	}
}
