/*
 * Plain bean for the detail header. Every field but updown is text; year and monthDay are kept
 * apart rather than as one date, and unset fields are null.
 */
package com.bramerel.main.entity;

/**
 * The header of the price-detail screen: a sort's latest day and its recent averages.
 */
public class MarketSetSort {
	private String marketName;
	private String sortName;
	private String sortUnit;
	private String year;
	private String monthDay;
	private String price;
	private String range;
	/**
	 * The one numeric field, and boxed: it stays null when never set, and auto-unboxing a null
	 * throws NullPointerException.
	 */
	private Double updown;
	private String days3ago;
	private String days5ago;
	private String currentWeek;

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getSortUnit() {
		return sortUnit;
	}

	public void setSortUnit(String sortUnit) {
		this.sortUnit = sortUnit;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonthDay() {
		return monthDay;
	}

	public void setMonthDay(String monthDay) {
		this.monthDay = monthDay;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	/**
	 * Callers that compare this to zero or do arithmetic must check it for null first.
	 */
	public Double getUpdown() {
		return updown;
	}

	public void setUpdown(Double updown) {
		this.updown = updown;
	}

	public String getDays3ago() {
		return days3ago;
	}

	public void setDays3ago(String days3ago) {
		this.days3ago = days3ago;
	}

	public String getDays5ago() {
		return days5ago;
	}

	public void setDays5ago(String days5ago) {
		this.days5ago = days5ago;
	}

	public String getCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(String currentWeek) {
		this.currentWeek = currentWeek;
	}

}
