/*
 * Grouping modes for transaction lists, each mapped to a stored integer from 0 to 5.
 */
package com.zendavan.moneycare.model;

public enum GroupBy {
	
	GroupByNone(0), GroupByCategory(1), GroupByAccount(2), GroupByMonth(3), GroupByType(4), GroupByDay(5);
	
	private final int value;
	
	GroupBy(int v) {
		this.value= v;
	}

	public  int getValue() {
		return this.value;
	}
	
	/**
	 * Reverse lookup from the stored integer. Any value outside 0 to 5 matches no case and returns
	 * null.
	 */
	public static GroupBy fromValue(int v) {
		GroupBy e=null;
		switch(v) {
			case 0:
				e=  GroupByNone;
				break;
			case 1:
				e=  GroupByCategory;
				break;
			case 2:
				e=  GroupByAccount;
				break;
			case 3:
				e=  GroupByMonth;
				break;
			case 4:
				e = GroupByType;
				break;
			case 5:
				e= GroupByDay;
				break;
		}
		
		return e;
	}
}
