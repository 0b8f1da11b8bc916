/*
 * Plain bean with a getter and a setter for each field. Every value, price and change included, is
 * kept as text, so callers convert numbers themselves; unset fields are null.
 */
package com.bramerel.main.entity;

/**
 * One day of one sort, as the server sends it; aliasId is the sort id, or "-1" for the ad row.
 */
public class MarketPrice {
	private String aliasId;
	private String alias;
	private String marketName;
	private String date;
	/**
	 * Text, not a number: a caller that computes with it must parse it and handle a value that
	 * does not parse.
	 */
	private String price;
	private String upDown;
	private String range;

	public String getAliasId() {
		return aliasId;
	}

	public void setAliasId(String aliasId) {
		this.aliasId = aliasId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUpDown() {
		return upDown;
	}

	public void setUpDown(String upDown) {
		this.upDown = upDown;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

}
