/*
 * Plain holder for one market sort: a display name, a unit, a numeric id and a user-selection
 * flag, read and written only through getters and setters.
 */
package com.bramerel.main.entity;

public class MarketSort {
	private String sortName;
	private String sortUnit;
	/**
	 * MainPresenter.price joins these ids, comma-separated, into its latest-price request.
	 */
	private int id;
	private boolean userSelect;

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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isUserSelect() {
		return userSelect;
	}

	public void setUserSelect(boolean userSelect) {
		this.userSelect = userSelect;
	}

}
