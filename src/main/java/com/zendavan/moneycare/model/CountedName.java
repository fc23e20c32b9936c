package com.zendavan.moneycare.model;

/**
 * Holds a name and a count, but only the count has a getter.
 */
public class CountedName {

	private String name;
	private int count;

	public CountedName(String name, int count) {
		this.name = name;
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
}
