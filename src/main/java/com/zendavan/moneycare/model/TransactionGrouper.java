/*
 * Computes the group label for a transaction under one fixed GroupBy mode and carries a groups map
 * and an item list. getGroupKey handles only category, account and day; every other mode returns
 * an empty key.
 */
package com.zendavan.moneycare.model;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TransactionGrouper {

	private GroupBy groupBy;
	HashMap groups;
	ArrayList items;
	/**
	 * Uses the default locale for weekday names.
	 */
	SimpleDateFormat dayFormat=new SimpleDateFormat("dd - EEEE");

	public TransactionGrouper(GroupBy groupBy) {
		
		this.groupBy = groupBy;
		groups = new HashMap();
		items = new ArrayList();
	}

	public GroupBy getGroupBy() {
		return groupBy;
	}

	public String getGroupKey(Transaction transaction) {
		String key = "";
		
		switch (groupBy) {

		case GroupByCategory:
			// A transaction whose category id equals this fixed id, ignoring case, gets the
			// localized no-category label. All others are grouped under their upper-cased category
			// description.
			key = transaction.getCategory().getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66") ? MoneyCareApplication
					.getAppContext()
					.getString(R.string.KEY_NO_CATEGORY)
					: transaction.getCategory().getDescription().toUpperCase();
			break;

		case GroupByAccount:
			// Trimmed, so descriptions that differ only in outer spaces share a group.
			key = transaction.getAccount().getDescription().trim();
			break;
		case GroupByDay:
			// Formats the day of month and the weekday name, for example "05 - Monday".
			key=dayFormat.format(transaction.getDate().getTime());
			break;
		}

		return key;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public HashMap getGroups() {
		return groups;
	}

	public ArrayList getItems() {
		return items;
	}
}
