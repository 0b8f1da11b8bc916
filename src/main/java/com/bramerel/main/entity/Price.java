/*
 * Plain bean for one point of a moving-average series. The ints default to 0 and the strings to
 * null until set.
 */
package com.bramerel.main.entity;

/**
 * One moving-average value of one day; showstatus and showindex come from its PriceMa.
 */
public class Price {
	/**
	 * Ints start at 0 until set, so an unset status or index cannot be told from a set 0.
	 */
	private int showstatus;
	private int showindex;
	/**
	 * Kept beside date as a separate int; nothing in this class relates the two.
	 */
	private int day;
	private String date;
	private String price;
	private String upDown;

	public int getShowstatus() {
		return showstatus;
	}

	public void setShowstatus(int showstatus) {
		this.showstatus = showstatus;
	}

	public int getShowindex() {
		return showindex;
	}

	public void setShowindex(int showindex) {
		this.showindex = showindex;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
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

}
