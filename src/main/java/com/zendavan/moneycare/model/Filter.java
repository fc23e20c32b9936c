/*
 * One selectable filter entry: a display name, a selected flag, a count, its FilterType, and, for
 * account filters, the Account it applies to.
 */
package com.zendavan.moneycare.model;

public class Filter {

	/**
	 * Set only through setAccount; FilterSet uses this account's id as the key for account
	 * filters.
	 */
	Account account;
	String name;
	Boolean selected;
	int count=0;
	FilterType type;
	
	public Filter(String name, Boolean selected, int count, FilterType type) {
		
		this.name=name;
		this.selected=selected;
		this.count=count;
		this.type=type;
	}
	
	public String getName() {
		return name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getSelected() {
		return selected;
	}

	public int getCount() {
		return count;
	}

	public FilterType getType() {
		return type;
	}

	public Account getAccount() {
		return account;
	}

}
