/*
 * Report kinds, each with a stored integer from 1 to 7; no constant uses 0.
 */
package com.zendavan.moneycare.model;

public enum ReportType {

	ReportTypeExpensesByCategory(1), ReportTypeIncomeByCategory(
			2), ReportTypeExpensesByAccount(
					3), ReportTypeIncomeByAccount(
							4), ReportTypeExpensesVersusIncome(
									5), ReportTypeExpensesByMonth(
											6), ReportTypeIncomeByMonth(7);

	private final int value;

	ReportType(int v) {
		this.value = v;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Maps the stored integer back; for example, fromValue(5) gives
	 * ReportTypeExpensesVersusIncome. Values of 0 or less, or above 7, return null.
	 */
	public static ReportType fromValue(int v) {

		ReportType e = null;
		switch (v) {
		case 1:
			e = ReportTypeExpensesByCategory;
			break;
		case 2:
			e = ReportTypeIncomeByCategory;
			break;
		case 3:
			e = ReportTypeExpensesByAccount;
			break;
		case 4:
			e = ReportTypeIncomeByAccount;
			break;
		case 5:
			e = ReportTypeExpensesVersusIncome;
			break;
		case 6:
			e = ReportTypeExpensesByMonth;
			break;
		case 7:
			e = ReportTypeIncomeByMonth;
			break;
		}

		return e;
	}

}
