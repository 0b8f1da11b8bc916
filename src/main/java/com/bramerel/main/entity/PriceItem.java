/*
 * One row of price-detail data: PriceDetailPresenter.refash fills it from a MarketPrice dated on
 * or after the chosen start, copying market name, alias, alias id, date and range, then attaches
 * the computed averages.
 */
package com.bramerel.main.entity;

import java.util.List;

public class PriceItem {
	private String marketName;
	private String alias;
	private String aliasId;
	private String date;
	/**
	 * One Price per maList entry, in the same order, each averaging that entry's day count of
	 * records ending at this row's date.
	 */
	private List<Price> priceList;
	private String avg;
	private boolean check;
	private String range;

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAliasId() {
		return aliasId;
	}

	public void setAliasId(String aliasId) {
		this.aliasId = aliasId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<Price> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<Price> priceList) {
		this.priceList = priceList;
	}

	public String getAvg() {
		return avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

}
