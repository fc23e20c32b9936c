/*
 * Builds report rows of transaction totals and percentage shares for a date range, grouped by
 * parent category, by category under one parent, by account, by month or by transaction type.
 * Every query returns the same five columns (an ID, a description, a color, TOTAL and PERCENT),
 * and each row becomes a ReportRow. Rows are then relabelled or recoloured in Java. Start, end and
 * type are bound twice, once for the subquery that gives the denominator and once for the main
 * query, because the placeholders are positional. A method returns null if any exception occurs
 * and an empty list if no rows match. The Expense/Income methods only fix the type argument.
 */
package com.zendavan.moneycare.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.ReportRow;
import com.zendavan.moneycare.model.TransactionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ReportQueries {

    // region By parent category
    public static ArrayList getTotalsByParentCategory(Calendar start, Calendar end, TransactionType type) {
        ArrayList result = new ArrayList();

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // The inner query joins each transaction to its own category and to every child of
            // that category, then maps each match to IFNULL(PARENT_ID, ID_CATEGORY), which is the
            // parent. DISTINCT folds the duplicates so each transaction counts once. Example: P
            // has children X and Y, t1 = 10 is in P and t2 = 5 is in X. The three matches of t1
            // collapse to (t1, P, 10), so P totals 15. The denominator subquery uses the same
            // DISTINCT over (ID_TRANSACTION, VALUE), so P's PERCENT is 15 * 100 / 15 = 100.
            String sql = "SELECT T.ID," +
                    " T.DESCRIPTION," +
                    " C.COLOR," +
                    " ROUND(SUM(T.VALUE), 2) AS TOTAL," +
                    " ROUND(((SUM(T.VALUE) * 100) / " +
                    "( SELECT ROUND(SUM(VALUE), 2) AS TOTAL" +
                    " FROM ( SELECT DISTINCT T.ID_TRANSACTION, T.VALUE FROM TRANSACTIONS T" +
                    " INNER JOIN CATEGORY C ON (T.ID_CATEGORY = C.ID_CATEGORY" +
                    " OR T.ID_CATEGORY = C.PARENT_ID)" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ? AND T.DELETED = 0 AND C.DELETED = 0" +
                    " ))), 2) AS PERCENT" +
                    " FROM (SELECT DISTINCT T.ID_TRANSACTION, IFNULL(C.PARENT_ID, C.ID_CATEGORY) AS ID, C1.DESCRIPTION, T.VALUE FROM TRANSACTIONS T" +
                    " INNER JOIN CATEGORY C ON (T.ID_CATEGORY = C.ID_CATEGORY" +
                    " OR T.ID_CATEGORY = C.PARENT_ID)" +
                    " INNER JOIN CATEGORY C1 ON (C1.ID_CATEGORY = IFNULL(C.PARENT_ID, C.ID_CATEGORY))" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ? AND T.DELETED = 0 AND C.DELETED = 0" +
                    ") AS T" +
                    " INNER JOIN CATEGORY C ON T.ID = C.ID_CATEGORY" +
                    " GROUP BY T.ID, T.DESCRIPTION, C.COLOR" +
                    " ORDER BY T.DESCRIPTION";

            // The order must follow the placeholders in the SQL text: start, end, type for the
            // subquery, then the same three again. DATE(?) has to be able to parse whatever
            // AppConstants.dateFormat produces.
            Cursor cursor = database.rawQuery(sql, new String[]{CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode()),
                    CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode())});

            if (cursor.moveToFirst()) {
                do {
                    ReportRow item = new ReportRow(cursor);
                    // Rows for the fixed default category ID are shown with the localized "no
                    // category" text instead of their stored description.
                    if (item.getName().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                        item.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY));
                    }

                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("ERRO", e.getLocalizedMessage());
            // Null tells the caller that the query failed, unlike an empty list, which means no
            // matching rows.
            result = null;
        }

        return result;
    }

    /**
     * Same report restricted to expense transactions.
     */
    public static ArrayList getExpenseByParentCategory(Calendar start, Calendar end) {
        return getTotalsByParentCategory(start, end, TransactionType.TransactionTypeExpense);
    }

    public static ArrayList getIncomeByParentCategory(Calendar start, Calendar end) {
        return getTotalsByParentCategory(start, end, TransactionType.TransactionTypeIncome);
    }
    // endregion

    // region By category
    public static ArrayList getTotalsByCategory(Calendar start, Calendar end, TransactionType type, String parentCategoryId) {
        ArrayList result = new ArrayList();

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // Only a direct category match is used here, with no child expansion. Rows are limited
            // to the given parent and its direct children, which is why parentCategoryId is bound
            // twice in each half. Only deleted transactions are filtered out, not deleted
            // categories. Example: P has 10 directly and child X has 5, giving P at 10 * 100 / 15
            // = 66.67 and X at 33.33. ROUND returns a real, so the division is not integer
            // division.
            String sql = "SELECT DISTINCT C.ID_CATEGORY, C.DESCRIPTION, C.COLOR, ROUND(SUM(T.VALUE), 2) AS TOTAL," +
                    " ROUND((((SUM(VALUE) * 100) / ( " +
                    "SELECT DISTINCT ROUND(SUM(T.VALUE), 2) AS TOTAL" +
                    " FROM TRANSACTIONS T" +
                    " INNER JOIN CATEGORY C ON (T.ID_CATEGORY = C.ID_CATEGORY)" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ?" +
                    " AND (C.ID_CATEGORY = ? OR C.PARENT_ID = ?) AND T.DELETED = 0" +
                    " )" +
                    ")), 2) AS PERCENT" +
                    " FROM TRANSACTIONS T" +
                    " INNER JOIN CATEGORY C ON (T.ID_CATEGORY = C.ID_CATEGORY)" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ?" +
                    " AND (C.ID_CATEGORY = ? OR C.PARENT_ID = ?) AND T.DELETED = 0" +
                    " GROUP BY C.ID_CATEGORY, C.DESCRIPTION, C.COLOR" +
                    " ORDER BY C.DESCRIPTION";

            // Ten arguments: start, end, type, parent, parent for the subquery, then the same five
            // for the main query.
            Cursor cursor = database.rawQuery(sql, new String[]{CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode()), parentCategoryId, parentCategoryId,
                    CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode()), parentCategoryId, parentCategoryId});

            if (cursor.moveToFirst()) {
                do {
                    ReportRow item = new ReportRow(cursor);
                    if (item.getName().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                        item.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY));
                    }

                    // The stored C.COLOR is replaced by a random opaque color, so colors change on
                    // every call.
                    Random random = new Random();
                    item.setColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));

                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("ERRO", e.getLocalizedMessage());
            result = null;
        }

        return result;
    }

    // endregion

    // region By account
    public static ArrayList getTotalsByAccount(Calendar start, Calendar end, TransactionType type) {
        ArrayList result = new ArrayList();

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // NULL AS COLOR keeps the shared five-column shape; a random color is set later. The
            // denominator sums transactions without joining ACCOUNT, so the shares reach 100 only
            // when every matching transaction has an account row. ORDER BY uses A.TYPE only to
            // order rows that share a description.
            String sql = "SELECT A.ID_ACCOUNT, A.DESCRIPTION, NULL AS COLOR, ROUND(SUM(T.VALUE), 2) AS TOTAL," +
                    " ROUND((SUM(T.VALUE) * 100) / " +
                    "( SELECT ROUND(SUM(VALUE), 2) FROM TRANSACTIONS" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ? AND DELETED = 0" +
                    ")" +
                    ", 2) AS PERCENT" +
                    " FROM TRANSACTIONS T" +
                    " INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', T.DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', T.DATE)) <= DATE(?)" +
                    " AND T.TYPE = ? AND T.DELETED = 0" +
                    " GROUP BY A.ID_ACCOUNT, A.DESCRIPTION" +
                    " ORDER BY A.DESCRIPTION, A.TYPE";

            Cursor cursor = database.rawQuery(sql, new String[]{CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode()),
                                                                        CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode())});

            if (cursor.moveToFirst()) {
                do {
                    ReportRow item = new ReportRow(cursor);
                    // The fixed default account ID is shown with the localized "no account" text.
                    if (item.getName().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
                        item.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_ACCOUNT));
                    }

                    Random random = new Random();
                    item.setColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));

                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("ERRO", e.getLocalizedMessage());
            result = null;
        }

        // As in the other reports, the list holds ReportRow items, or is null after an exception.
        return result;
    }

    public static ArrayList getExpenseByAccount(Calendar start, Calendar end) {
        return getTotalsByAccount(start, end, TransactionType.TransactionTypeExpense);
    }

    public static ArrayList getIncomeByAccount(Calendar start, Calendar end) {
        return getTotalsByAccount(start, end, TransactionType.TransactionTypeIncome);
    }
    // endregion

    // region By month
    public static ArrayList getTotalsByMonth(Calendar start, Calendar end, TransactionType type) {
        ArrayList result = new ArrayList();

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // The second column groups transactions into a per-month key built as year, '-',
            // month, '-01 03:00:00'. That key fills the description slot and is parsed back in
            // Java. No ORDER BY is given. The denominator is the sum over the whole range, so each
            // month's PERCENT is its share of that sum.
            String sql = "SELECT NULL," +
                    " STRFTIME('%Y', T.DATE) || '-' || STRFTIME('%m', T.DATE) || '-01 03:00:00'," +
                    " NULL," +
                    " ROUND(SUM(T.VALUE), 2) AS TOTAL," +
                    " ROUND((SUM(T.VALUE) * 100) / " +
                    "( SELECT ROUND(SUM(VALUE), 2) FROM TRANSACTIONS" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE(?)" +
                    " AND TYPE = ? AND DELETED = 0" +
                    ")" +
                    ", 2) AS PERCENT" +
                    " FROM TRANSACTIONS T" +
                    " WHERE DATE(STRFTIME('%Y-%m-%d', T.DATE)) >= DATE(?) AND DATE(STRFTIME('%Y-%m-%d', T.DATE)) <= DATE(?)" +
                    " AND T.TYPE = ? AND DELETED = 0" +
                    " GROUP BY STRFTIME('%Y', T.DATE) || '-' || STRFTIME('%m', T.DATE) || '-01 03:00:00'";

            Cursor cursor = database.rawQuery(sql, new String[]{CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode()),
                    CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat), String.valueOf(type.getCode())});

            if (cursor.moveToFirst()) {
                do {
                    ReportRow item = new ReportRow(cursor);
                    // The pattern must match the fixed key built in the SQL; if parsing fails, the
                    // exception ends the whole report with null.
                    Calendar date = CalendarUtil.parseDate(item.getDescription(), "yyyy-MM-dd HH:mm:ss");

                    Random random = new Random();
                    int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

                    // The key is replaced by a short month name and year for display.
                    item.setDescription(CalendarUtil.formatDateWithPattern(date, "MMM yyyy"));
                    item.setColor(color);

                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("ERRO", e.getLocalizedMessage());
            result = null;
        }

        return result;
    }

    /**
     * Same month report restricted to expense transactions.
     */
    public static ArrayList getExpenseByMonth(Calendar start, Calendar end) {
        return getTotalsByMonth(start, end, TransactionType.TransactionTypeExpense);
    }

    public static ArrayList getIncomeByMonth(Calendar start, Calendar end) {
        return getTotalsByMonth(start, end, TransactionType.TransactionTypeIncome);
    }
    // endregion

    // region By type
    public static ArrayList getTotalsByType(Calendar start, Calendar end) {
        ArrayList result = new ArrayList();

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // Type codes 1 and 2 are both summed in the denominator, so the two rows are shares of
            // their combined total; expense 300 and income 700 give 30 and 70. Unlike the other
            // reports, the date column is passed to DATE() directly, so only four arguments are
            // bound.
            String sql = "SELECT NULL AS ID," +
                    " T.TYPE," +
                    " NULL AS COLOR," +
                    " ROUND(SUM(T.VALUE), 2) AS TOTAL," +
                    " ROUND((SUM(T.VALUE) * 100) / " +
                    "( SELECT ROUND(SUM(VALUE), 2) FROM TRANSACTIONS" +
                    " WHERE DATE(DATE) >= DATE(?) AND DATE(DATE) <= DATE(?)" +
                    " AND TYPE IN (1, 2) AND DELETED = 0" +
                    ")" +
                    ", 2) AS PERCENT" +
                    " FROM TRANSACTIONS T" +
                    " WHERE DATE(DATE) >= DATE(?) AND DATE(DATE) <= DATE(?)" +
                    " AND T.TYPE IN (1, 2) AND DELETED = 0" +
                    " GROUP BY T.TYPE";
            Cursor cursor = database.rawQuery(sql, new String[]{CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat),
                    CalendarUtil.formatDateWithPattern(start, AppConstants.dateFormat), CalendarUtil.formatDateWithPattern(end, AppConstants.dateFormat)});

            if (cursor.moveToFirst()) {
                do {
                    ReportRow item = new ReportRow(cursor);

                    // The TYPE value sits in the description slot; code 1 is labelled as expense
                    // in red, and any other value, which can only be 2 here, as income in green.
                    if (item.getDescription().equalsIgnoreCase("1")) {
                        item.setDescription(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_EXPENSE));
                        item.setColor(Color.RED);
                    } else {
                        item.setDescription(MoneyCareApplication.getInstance().getResources().getString(R.string.KEY_INCOME));
                        item.setColor(Color.GREEN);
                    }

                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("ERRO", e.getLocalizedMessage());
            result = null;
        }

        return result;
    }
    // endregion
}
