/*
 * One moving-average setting: how many records the window spans, its display position, whether it
 * is shown (SHOWSTATUS_SHOW 1 or SHOWSTATUS_HIDE 0) and a user id; PriceDetailPresenter builds
 * three of these by default.
 */
package com.bramerel.main.entity;

public class PriceMa {
	public static final int SHOWSTATUS_SHOW = 1;
	public static final int SHOWSTATUS_HIDE = 0;
	private int userId;
	private int showindex;
	private int showstatus;
	private int day;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getShowindex() {
		return showindex;
	}

	public void setShowindex(int showindex) {
		this.showindex = showindex;
	}

	public int getShowstatus() {
		return showstatus;
	}

	public void setShowstatus(int showstatus) {
		this.showstatus = showstatus;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

}
