/*
 * Interface for an object exposing a raw transaction list and a FilterSet that callers can read
 * and replace.
 */
package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.FilterSet;

import java.util.ArrayList;

public interface FilterSource {
	
	public ArrayList getTransactions();
	public FilterSet getFilters();
	public void setFilters(FilterSet filters);

}
