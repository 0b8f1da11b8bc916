package com.bramerel.main.entity;

import java.util.List;

/**
 * A market with its sorts, as the server lists them.
 */
public class Market {
	private int id;
	private List<MarketSort> sortList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<MarketSort> getSortList() {
		return sortList;
	}

	public void setSortList(List<MarketSort> sortList) {
		this.sortList = sortList;
	}

}
