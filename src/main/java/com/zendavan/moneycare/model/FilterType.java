/*
 * Kinds of filter: three payment statuses, three transaction types, and per-account filters.
 */
package com.zendavan.moneycare.model;

public enum FilterType {
	FilterTypeStatusPaid, FilterTypeStatusUnpaid, FilterTypeStatusDue, FilterTypeIncome, FilterTypeExpenses, FilterTypeTransfers,  FilterTypeAccount;
}
