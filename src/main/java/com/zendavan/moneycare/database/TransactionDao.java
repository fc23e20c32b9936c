/*
 * Stores, queries and exports money transactions kept in the TRANSACTIONS table, using raw SQL on
 * the database that DatabaseHelper hands out for the application context. Normal edits never
 * remove rows: softDeleteTransaction sets DELETED to 1 and most reads filter on DELETED = 0, while
 * purgeDeletedTransactions and deleteAllTransactions remove rows for good. Every insert, update
 * and soft delete writes SYNCED = 0, toJsonForSync(false) exports exactly those rows, and
 * markSynced then sets the flag across the whole table. Balance methods subtract rows of type 1
 * and 3 from rows of type 2 and 4, shaped by two user preferences. Most methods catch their own
 * exceptions and return 0, null, an empty collection or whatever string was built so far.
 */
package com.zendavan.moneycare.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.TransactionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields; each call asks DatabaseHelper for the database again, so
 * callers need no setup beyond the application context being available.
 */
public class TransactionDao {

    /**
     * Returns the signed total of one account's live rows: types 1 and 3 subtract and every other
     * type adds. With the transfer-balance preference on, every row dated up to the end of the
     * current month counts, so earlier months carry over; with it off, only rows in the current
     * calendar month count. The done-only preference narrows either query further. An account with
     * no matching rows gives 0 because IFNULL turns the empty SUM into 0, and any exception also
     * gives 0.
     */
    public static double getAccountBalance(Account account) {
        double result = 0;

        // The end of the current month is the upper bound for the cumulative query; it is
        // formatted with the app's date pattern and written into the SQL text.
        Calendar endAt = CalendarUtil.getInstance().getEndOfMonth(Calendar.getInstance());
        String endOfMonth = CalendarUtil.formatDateWithPattern(endAt, AppConstants.dateFormat);

        String sql;
        if (AppPreferences.getTransferBalance()) {
            sql = "SELECT IFNULL(SUM(CASE TYPE WHEN 1 THEN (VALUE * -1) WHEN 3 THEN (VALUE * -1) " +
                    "ELSE VALUE END), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "DATE(STRFTIME('%Y-%m-%d', DATE)) <= DATE('" + endOfMonth + "')" +
                    " AND ID_ACCOUNT = ?" +
                    " AND DELETED = 0";
        } else {
            // Calendar.MONTH counts from 0 while STRFTIME('%m') gives 01 to 12, hence the +1: in
            // March MONTH is 2 and the query compares against 3. The CAST turns the zero-padded
            // text into an integer so '03' equals 3.
            sql = "SELECT IFNULL(SUM(CASE TYPE WHEN 1 THEN (VALUE * -1) WHEN 3 THEN (VALUE * -1) " +
                    "ELSE VALUE END), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "CAST(STRFTIME('%m', DATE) AS INTEGER) = " +
                    (Calendar.getInstance().get(Calendar.MONTH) + 1) + " AND " +
                    "CAST(STRFTIME('%Y', DATE) AS INTEGER) = " +
                    Calendar.getInstance().get(Calendar.YEAR) +
                    " AND ID_ACCOUNT = ?" +
                    " AND DELETED = 0";
        }

        // Both branches end inside the WHERE clause, so this AND applies to whichever query was
        // chosen.
        if (AppPreferences.getConsiderJustDone()) {
            sql += " AND DONE = 1";
        }

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // The account id is the only bound parameter; month, year and the end-of-month date
            // are already part of the SQL text.
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(account.getId())});
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * Returns the total of types 2 and 4 minus the total of types 1 and 3, either for the month
     * holding calendar or as a running total up to that month's end. The transfer-balance
     * preference chooses between these two only when the done-only preference is on; with
     * done-only off, the running total over done and pending rows is used. A null or empty
     * accounts list means all accounts.
     */
    public static double getNetBalanceUntil(Calendar calendar, ArrayList accounts) {

        double result = 0;
        String sql = "";

        if (AppPreferences.getConsiderJustDone()) {
            if (!AppPreferences.getTransferBalance()) {
                // Each subquery returns one number, and the outer SELECT DISTINCT over
                // TRANSACTIONS repeats their difference once per table row, then collapses the
                // copies to one. When the table is empty there is no row at all, so moveToFirst
                // fails and the result stays 0.
                sql = "SELECT DISTINCT " +
                        "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                        "CAST(STRFTIME('%m', date) AS INTEGER) = " + (calendar.get(Calendar.MONTH) + 1) + " AND " +
                        "CAST(STRFTIME('%Y', date) AS INTEGER) = " + calendar.get(Calendar.YEAR) +
                        " AND TYPE IN (2, 4) AND DONE = 1 AND DELETED = 0) - " +
                        "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                        "CAST(STRFTIME('%m', date) AS INTEGER) = " + (calendar.get(Calendar.MONTH) + 1) + " AND " +
                        "CAST(STRFTIME('%Y', date) AS INTEGER) = " + calendar.get(Calendar.YEAR) +
                        " AND TYPE IN (1, 3) AND DONE = 1 AND DELETED = 0) " +
                        "FROM TRANSACTIONS";
            } else {
                // The cutoff is the last day of calendar's month, so for a calendar in March every
                // done, live row dated through the end of March counts, whichever month it started
                // in.
                String endOfMonth = CalendarUtil.formatDate(CalendarUtil.getInstance().getEndOfMonth(calendar));
                sql = "SELECT DISTINCT " +
                        "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                        "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                        "TYPE IN (2, 4) AND DONE = 1 AND DELETED = 0) - " +
                        "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                        "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                        "TYPE IN (1, 3) AND DONE = 1 AND DELETED = 0) " +
                        "FROM TRANSACTIONS";
            }
        } else {
            // Same running total as the branch above but without DONE = 1, so pending rows count
            // too.
            String endOfMonth = CalendarUtil.formatDate(CalendarUtil.getInstance().getEndOfMonth(calendar));
            sql = "SELECT DISTINCT " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                    "TYPE IN (2, 4) AND DELETED = 0) - " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                    "TYPE IN (1, 3) AND DELETED = 0) " +
                    "FROM TRANSACTIONS";
        }

        // Restricts both subqueries to the given account ids
        String[] args = null;
        // Each subquery's WHERE gets the same IN list. The final FROM TRANSACTIONS has no WHERE
        // after it, so replace changes only the two subqueries.
        if (accounts != null && accounts.size() > 0) {
            String placeholders = "";
            for (int i = 0; i < accounts.size(); i++) {
                placeholders += "?,";
            }
            // Drops the trailing comma: three ids give ?,?,? .
            String placeholderList = placeholders.substring(0, placeholders.length() - 1);
            sql = sql.replace("FROM TRANSACTIONS WHERE",
                    "FROM TRANSACTIONS WHERE ID_ACCOUNT IN(" + placeholderList + ") AND");
            // Both IN lists take the ids in the same order, so ids [a, b] become args [a, b, a,
            // b]. Elements must be Strings because repeatIds casts them, and since this line is
            // outside the try a ClassCastException reaches the caller instead of becoming 0.
            args = repeatIds(accounts, 2);
        }

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // args stays null when no account filter applies, matching a query with no
            // placeholders.
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * Repeats ids times over in their order by cycling with i % ids.size(): ids [a, b] with times
     * 2 give [a, b, a, b]. An empty ids gives an empty array without ever evaluating the modulo,
     * and each element is cast to String.
     */
    private static String[] repeatIds(ArrayList ids, int times) {
        String[] args = new String[ids.size() * times];
        for (int i = 0; i < args.length; i++) {
            args[i] = (String) ids.get(i % ids.size());
        }
        return args;
    }

    /**
     * COUNT always returns exactly one row, so the result is the number of live rows; an exception
     * gives 0.
     */
    public static int countTransactions() {
        int count = 0;

        String sql = "SELECT COUNT(0) AS REGISTROS FROM TRANSACTIONS WHERE DELETED = 0";
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            Cursor cursor = database.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            count = 0;
        }

        return count;
    }

    /**
     * Counts not-done, live rows whose year, month and day each match date, compared as integers.
     * MONTH is shifted by one as elsewhere, while DAY_OF_MONTH already starts at 1. Because the
     * WHERE fixes a single day, the GROUP BY yields at most one group; when nothing matches it
     * yields no row and the count stays 0. The constant time suffix in the group key does not
     * change how rows group.
     */
    public static int countPendingOnDay(Calendar date) {
        int count = 0;

        String sql = "SELECT COUNT(0) AS TOTAL FROM TRANSACTIONS" +
                " WHERE DONE = 0 AND DELETED = 0 AND " +
                "CAST(STRFTIME('%m', DATE) AS INTEGER) = " +
                (date.get(Calendar.MONTH) + 1) + " AND " +
                "CAST(STRFTIME('%Y', DATE) AS INTEGER) = " +
                date.get(Calendar.YEAR) + " AND " +
                "CAST(STRFTIME('%d', DATE) AS INTEGER) = " +
                date.get(Calendar.DAY_OF_MONTH) +
                " GROUP BY (STRFTIME('%Y', DATE) || '-' || STRFTIME('%m', DATE) || '-' || " +
                "STRFTIME('%d', DATE) || ' ' || '03:00:00')";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            count = 0;
        }

        return count;
    }

    /**
     * Loads one live transaction together with its category, account and optional parent category.
     * The inner joins drop a row whose category or account row is missing, and the left join keeps
     * top-level categories with null parent columns. Returns null when the id is unknown,
     * soft-deleted or unjoinable, or when the query throws. The same select list, in the same
     * order, appears in every query here that is handed to new Transaction(cursor).
     */
    public static Transaction findTransaction(String id) {
        Transaction transaction = null;

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE T.ID_TRANSACTION = ?" +
                " AND T.DELETED = 0";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // String.valueOf turns a null id into the text null, which is then matched as a
            // literal id.
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                transaction = new Transaction(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            transaction = null;
        }

        return transaction;
    }

    // Escapes user text for the spreadsheet XML
    private static String escapeXml(String text) {
        // String.valueOf turns null into the text null, so a missing value is written as that word
        // instead of throwing; htmlEncode escapes characters such as <, & and quotes.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Returns an XML Spreadsheet 2003 workbook with one worksheet listing live transactions dated
     * from from through to, ordered by day and then description. All rows are loaded before any
     * XML is built. The header row has eight bold cells, and each data row writes the same eight
     * columns in the same order. Any exception is swallowed and the string built so far is
     * returned, which is empty when the query itself fails.
     */
    public static String exportToExcelXml(Calendar from, Calendar to) {
        String xml = "";
        ArrayList transactions = new ArrayList();

        try {
            // Both bounds compare only the date part, so a row at any time on the to day is still
            // included; the range is inclusive at both ends.
            String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                    "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                    "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                    "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                    "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                    "FROM TRANSACTIONS T " +
                    "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                    "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                    "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                    "WHERE DATE(STRFTIME('%Y-%m-%d', T.DATE)) >= DATE('" +
                    CalendarUtil.formatDateWithPattern(from, AppConstants.dateFormat) + "') AND " +
                    "DATE(STRFTIME('%Y-%m-%d', T.DATE)) <= DATE('" +
                    CalendarUtil.formatDateWithPattern(to, AppConstants.dateFormat) + "') AND " +
                    "T.DELETED = 0" +
                    " ORDER BY DATE(T.DATE), T.DESCRIPTION";

            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    transactions.add(new Transaction(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Fixed workbook prologue with namespaces, document properties and window settings;
            // none of it depends on the data.
            xml = xml + "<?xml version=\"1.0\"?>\n" +
                    "<?mso-application progid=\"Excel.Sheet\"?>\n" +
                    "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"" +
                    " xmlns:o=\"urn:schemas-microsoft-com:office:office\"" +
                    " xmlns:x=\"urn:schemas-microsoft-com:office:excel\"" +
                    " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"" +
                    " xmlns:html=\"http://www.w3.org/TR/REC-html40\">\n" +
                    "<DocumentProperties" +
                    " xmlns=\"urn:schemas-microsoft-com:office:office\">";

            xml = xml + "<LastAuthor>ExampleStudio</LastAuthor>";
            xml = xml + "<Created>" + CalendarUtil.getInstance().getToday().toString() + "</Created>";
            xml = xml + "<Version>11.5606</Version>\n" +
                    "</DocumentProperties>\n" +
                    "<ExcelWorkbook xmlns=\"urn:schemas-microsoft-com:office:excel\">\n" +
                    "<WindowHeight>6690</WindowHeight>\n" +
                    "<WindowWidth>14355</WindowWidth>";
            xml = xml + "<WindowTopX>0</WindowTopX>\n" +
                    "<WindowTopY>0</WindowTopY>\n" +
                    "<ProtectStructure>False</ProtectStructure>\n" +
                    "<ProtectWindows>False</ProtectWindows>\n" +
                    "</ExcelWorkbook>\n" +
                    "<Styles>";
            xml = xml + "<Style ss:ID=\"Default\" ss:Name=\"Normal\">\n" +
                    "<Alignment ss:Vertical=\"Bottom\"/>\n" +
                    "<Borders/>\n" +
                    "<Font/>\n" +
                    "<Interior/>\n" +
                    "<NumberFormat/>\n" +
                    "<Protection/>\n" +
                    "</Style>";
            // s62 is the one custom style, a bold font, and only the header cells reference it.
            xml = xml + "<Style ss:ID=\"s62\"><Font ss:Bold=\"1\"/></Style></Styles>";
            xml = xml + "<Worksheet ss:Name=\"Money Care\">";
            // ExpandedColumnCount must equal the cells in each row, eight here; adding a column
            // means changing this value, the header row and the data row together.
            xml = xml + "<Table ss:ExpandedColumnCount=\"8\" ss:ExpandedRowCount=\"100000\" x:FullColumns=\"1\" x:FullRows=\"1\">";
            xml = xml + "<Row ss:AutoFitHeight=\"0\">";
            // Header labels come from string resources and are lowercased with the default locale.
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_DESCRIPTION).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_DATE).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_AMOUNT).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_CATEGORY).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_ACCOUNT).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_PAYMENT).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_PAID).toLowerCase() + "</Data></Cell>";
            xml = xml + "<Cell ss:StyleID=\"s62\"><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_TYPE).toLowerCase() + "</Data></Cell>";
            xml = xml + "</Row>";

            Iterator it = transactions.iterator();
            while (it.hasNext()) {

                Transaction transaction = (Transaction) it.next();

                xml = xml + "<Row>";

                String descricao = transaction.getDescription();
                String category;
                // A top-level category shows its own name, or the no-category label for the fixed
                // id; a subcategory shows parent and child joined, for example Food > Groceries.
                if (transaction.getCategory().getParentCategory() == null) {
                    // Built-in "no category" entry
                    if (transaction.getCategory().getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                        category = MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY);
                    } else {
                        category = transaction.getCategory().getDescription();
                    }
                } else {
                    category = transaction.getCategory().getParentCategory().getDescription() + " > " + transaction.getCategory().getDescription();
                }

                // Without a description, a subcategory is shown as description and its parent as category
                if (descricao.trim().isEmpty() && transaction.getCategory().getParentCategory() != null) {
                    // This check only runs for a category that has a parent, since the enclosing
                    // condition requires one.
                    if (transaction.getCategory().getId().equalsIgnoreCase("86E5D270919C4F4A855BER65F0913A66")) {
                        descricao = MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_CATEGORY);
                    } else {
                        descricao = transaction.getCategory().getDescription();
                    }
                    category = transaction.getCategory().getParentCategory().getDescription();
                }

                xml = xml + "<Cell><Data ss:Type=\"String\">" + escapeXml(descricao) + "</Data></Cell>";
                // The cell date uses the localized KEY_DATE_FORMAT pattern, not
                // AppConstants.dateFormat used in the WHERE clause.
                xml = xml + "<Cell><Data ss:Type=\"String\">" + CalendarUtil.formatDateWithPattern(transaction.getDate(), MoneyCareApplication.getAppContext().getString(R.string.KEY_DATE_FORMAT)) + "</Data></Cell>";
                // The amount is written as formatted currency text in a String cell, so the
                // spreadsheet holds it as text, not as a number.
                xml = xml + "<Cell><Data ss:Type=\"String\">" + CurrencyFormatter.getInstance().getCurrencyFormat().format(transaction.getAmount().doubleValue()) + "</Data></Cell>";
                xml = xml + "<Cell><Data ss:Type=\"String\">" + escapeXml(category) + "</Data></Cell>";
                // A fixed account id gets the localized no-account label; any other account shows
                // its escaped description.
                xml = xml + "<Cell><Data ss:Type=\"String\">" + ((transaction.getAccount().getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) ? MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_ACCOUNT) : escapeXml(transaction.getAccount().getDescription())) + "</Data></Cell>";

                // Only repeating rows with repeat type 1 show index/total, such as 3/12 for the
                // third of twelve; every other row shows a dash.
                if (transaction.getRepeat().getRepeatInterval() != RepeatInterval.RepeatIntervalNone && transaction.getRepeat().getRepeatType() == 1) {
                    xml = xml + "<Cell><Data ss:Type=\"String\">" + transaction.getRepeat().getRepeatIndex() + "/" + transaction.getRepeat().getRepeatTotal() + "</Data></Cell>";
                } else {
                    xml = xml + "<Cell><Data ss:Type=\"String\">" + "-" + "</Data></Cell>";
                }
                xml = xml + "<Cell><Data ss:Type=\"String\">" + (transaction.getDone() ? MoneyCareApplication.getAppContext().getString(R.string.KEY_YES) : MoneyCareApplication.getAppContext().getString(R.string.KEY_NO)) + "</Data></Cell>";
                // Any type other than expense or income is labelled as a transfer.
                if (transaction.getType() == TransactionType.TransactionTypeExpense) {
                    xml = xml + "<Cell><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_EXPENSE) + "</Data></Cell>";
                } else if (transaction.getType() == TransactionType.TransactionTypeIncome) {
                    xml = xml + "<Cell><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_INCOME) + "</Data></Cell>";
                } else {
                    xml = xml + "<Cell><Data ss:Type=\"String\">" + MoneyCareApplication.getAppContext().getString(R.string.KEY_TRANSF) + "</Data></Cell>";
                }
                xml = xml + "</Row>";
            }

            // The closing options and tags are appended only after every row was written, so an
            // exception in the loop leaves the workbook unclosed in the returned text.
            xml = xml + "</Table><WorksheetOptions xmlns=\"urn:schemas-microsoft-com:office:excel\">";
            xml = xml + "<Selected/><LeftColumnVisible>1</LeftColumnVisible><Panes><Pane>";
            xml = xml + "<Number>1</Number><ActiveRow>1</ActiveRow><ActiveCol>1</ActiveCol>";
            xml = xml + "</Pane></Panes><ProtectObjects>False</ProtectObjects>";
            xml = xml + "<ProtectScenarios>False</ProtectScenarios></WorksheetOptions></Worksheet>";
            xml = xml + "</Workbook>";
        } catch (Exception e) {
        }

        return xml;
    }

    /**
     * month runs 1 to 12 here and is compared directly with STRFTIME('%m'), unlike the
     * Calendar-based methods that add 1: March is 3. Returns that month's live rows ordered by day
     * then description; nothing matching gives an empty list, and an exception returns the rows
     * read so far.
     */
    public static ArrayList listTransactionsForMonth(int month, int year) {
        ArrayList list = new ArrayList();

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE " +
                "CAST(STRFTIME('%m', T.DATE) AS INTEGER) = " +
                String.valueOf(month) +
                " AND " +
                "CAST(STRFTIME('%Y', T.DATE) AS INTEGER) = " +
                String.valueOf(year) +
                " AND T.DELETED = 0" +
                " ORDER BY DATE(T.DATE), T.DESCRIPTION";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Transaction(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Returns live rows of one repeat series whose REPEAT_INDEX is greater than index. The series
     * is matched two ways, by a row whose own id equals finder and by rows whose REPEAT_FINDER
     * equals finder. With index 2, entries 3, 4 and so on come back, in no set order since the
     * query has no ORDER BY.
     */
    public static ArrayList listRepeatsAfter(String finder, int index) {
        ArrayList list = new ArrayList();

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE (T.ID_TRANSACTION = ?" +
                " OR T.REPEAT_FINDER = ?)" +
                " AND T.REPEAT_INDEX > " + index +
                " AND T.DELETED = 0";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // finder is bound twice, once for each placeholder.
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(finder), String.valueOf(finder)});
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Transaction(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Builds one JSON object per row: all true takes every row, false takes rows with SYNCED = 0,
     * such as rows inserted, updated or soft-deleted since the last markSynced(1). Soft-deleted
     * rows are included, carrying deleted = 1. Category and account are nested through CategoryDao
     * and AccountDao lookups, one of each per row. done is written as 0 or 1 here, while
     * listActiveAsJson writes a boolean.
     */
    public static JSONArray toJsonForSync(boolean all) {
        JSONArray array = new JSONArray();

        String sql;
        if (all) {
            sql = "SELECT ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, " +
                    "REPEAT_FINDER, REPEAT_INDEX, REPEAT_TOTAL, REPEAT_TYPE, REPEAT_INTERVAL, " +
                    "DONE, TYPE, DELETED, TRANSFER_FINDER" +
                    " FROM TRANSACTIONS T";
        } else {
            sql = "SELECT ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, " +
                    "REPEAT_FINDER, REPEAT_INDEX, REPEAT_TOTAL, REPEAT_TYPE, REPEAT_INTERVAL, " +
                    "DONE, TYPE, DELETED, TRANSFER_FINDER" +
                    " FROM TRANSACTIONS T" +
                    " WHERE T.SYNCED = 0";
        }

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject oTransaction = new JSONObject();
                    oTransaction.put("id", cursor.getString(0));
                    oTransaction.put("category", CategoryDao.getCategoryJson(cursor.getString(1)));
                    oTransaction.put("account", AccountDao.getAccountJson(cursor.getString(2)));

                    // A null column, the text NULL in any case, or blank text all become null, and
                    // org.json's put with a null value removes the key, so the object carries no
                    // description entry. insertTransaction and updateTransaction store a null
                    // description as the text null through String.valueOf, which this check
                    // catches.
                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("NULL") && !cursor.getString(3).trim().isEmpty()) {
                        oTransaction.put("description", cursor.getString(3));
                    } else {
                        oTransaction.put("description", null);
                    }

                    // amount is read back as a double, already rounded to two places by the insert
                    // and update statements.
                    oTransaction.put("amount", cursor.getDouble(4));
                    oTransaction.put("date", cursor.getString(5));

                    if (cursor.getString(6) != null && !cursor.getString(6).equalsIgnoreCase("NULL") && !cursor.getString(6).trim().isEmpty()) {
                        oTransaction.put("repeat_finder", cursor.getString(6));
                    } else {
                        oTransaction.put("repeat_finder", null);
                    }

                    oTransaction.put("repeat_index", cursor.getInt(7));
                    oTransaction.put("repeat_total", cursor.getInt(8));
                    oTransaction.put("repeat_type", cursor.getInt(9));
                    oTransaction.put("repeat_interval", cursor.getInt(10));
                    oTransaction.put("done", cursor.getInt(11));
                    oTransaction.put("type", cursor.getInt(12));
                    oTransaction.put("deleted", cursor.getInt(13));

                    if (cursor.getString(14) != null && !cursor.getString(14).equalsIgnoreCase("NULL") && !cursor.getString(14).trim().isEmpty()) {
                        oTransaction.put("transfer_finder", cursor.getString(14));
                    } else {
                        oTransaction.put("transfer_finder", null);
                    }

                    array.put(oTransaction);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return array;
    }

    /**
     * Rows written between a toJsonForSync call and markSynced(1) get flagged too, even though
     * that export did not include them.
     */
    public static void markSynced(int value) {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // There is no WHERE clause, so this sets SYNCED on every row in the table to value.
            // Passing 1 marks everything as synced, and passing 0 queues everything for the next
            // unsynced export.
            String sql = "UPDATE TRANSACTIONS SET SYNCED = " + String.valueOf(value);
            database.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites every column of the row whose id matches from the object's current values and sets
     * SYNCED to 0 so the next unsynced export includes it. The time is set to 03:00:00 and the
     * date written with formatDateAt3am; SQLite rounds the amount to two places, so 12.3456 is
     * stored as 12.35. Ids, description and finders are bound parameters, while numbers and the
     * date are part of the SQL text. An unknown id updates nothing and raises nothing; exceptions
     * are logged at info level and swallowed.
     */
    public static void updateTransaction(Transaction transaction) {
        try {
            Calendar date = transaction.getDate();
            date.set(Calendar.HOUR, 3);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);

            String dateText = CalendarUtil.formatDateAt3am(date);
            Object transferFinder = transaction.getTransferFinder();
            Object repeatFinder = transaction.getRepeat().getRepeatFinder();

            String sql = "UPDATE TRANSACTIONS" +
                    " SET " +
                    "ID_CATEGORY = ?, " +
                    "ID_ACCOUNT = ?, " +
                    "DESCRIPTION = ?, " +
                    "VALUE = " + "ROUND(" + transaction.getAmount().toString() + ",2)" + ", " +
                    "DATE = '" + dateText + "', " +
                    "DONE = " + (transaction.getDone() ? 1 : 0) + ", " +
                    "TYPE = " + transaction.getType().getCode() + ", " +
                    "REPEAT_FINDER = ?, " +
                    "REPEAT_INDEX = " + transaction.getRepeat().getRepeatIndex() + ", " +
                    "REPEAT_TOTAL = " + transaction.getRepeat().getRepeatTotal() + ", " +
                    "REPEAT_TYPE = " + transaction.getRepeat().getRepeatType() + ", " +
                    "REPEAT_INTERVAL = " + transaction.getRepeat().getRepeatInterval().getValue() + ", " +
                    "TRANSFER_FINDER = ?, " +
                    "SYNCED = " + 0 + ", " +
                    "DELETED = " + (transaction.getDeleted() ? 1 : 0) +
                    " WHERE ID_TRANSACTION = ?";

            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // Bind order must follow the ? order in the SQL: category, account, description,
            // repeat finder, transfer finder, then the id in the WHERE. A null finder binds SQL
            // NULL, whereas a null description becomes the text null.
            database.execSQL(sql, new Object[]{
                    String.valueOf(transaction.getCategory().getId()),
                    String.valueOf(transaction.getAccount().getId()),
                    String.valueOf(transaction.getDescription()),
                    repeatFinder,
                    transferFinder,
                    String.valueOf(transaction.getId())});
        } catch (Exception e) { Log.i("MoneyCare", e.getMessage()); }
    }

    /**
     * Gives the same net figure as getNetBalanceUntil but counts done and pending rows alike; here
     * the transfer-balance preference alone picks a single-month sum when off or a running total
     * to the end of calendar's month when on. For a calendar in March, off counts only March rows,
     * while on counts every live row through the end of March.
     */
    public static double getAllNetBalanceUntil(Calendar calendar, ArrayList accounts) {
        double result = 0;
        String sql = "";

        if (!AppPreferences.getTransferBalance()) {
            sql = "SELECT DISTINCT " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "CAST(STRFTIME('%m', date) AS INTEGER) = " + (calendar.get(Calendar.MONTH) + 1) + " AND " +
                    "CAST(STRFTIME('%Y', date) AS INTEGER) = " + calendar.get(Calendar.YEAR) +
                    " AND TYPE IN (2, 4) AND DELETED = 0) - " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "CAST(STRFTIME('%m', date) AS INTEGER) = " + (calendar.get(Calendar.MONTH) + 1) + " AND " +
                    "CAST(STRFTIME('%Y', date) AS INTEGER) = " + calendar.get(Calendar.YEAR) +
                    " AND TYPE IN (1, 3) AND DELETED = 0) " +
                    "FROM TRANSACTIONS";
        } else {
            String endOfMonth = CalendarUtil.formatDate(CalendarUtil.getInstance().getEndOfMonth(calendar));
            sql = "SELECT DISTINCT " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                    "TYPE IN (2, 4) AND DELETED = 0) - " +
                    "(SELECT IFNULL(SUM(VALUE), 0) AS TOTAL FROM TRANSACTIONS WHERE " +
                    "DATE(DATE) <= DATE(\"" + endOfMonth + "\") AND " +
                    "TYPE IN (1, 3) AND DELETED = 0) " +
                    "FROM TRANSACTIONS";
        }

        // Restricts both subqueries to the given account ids
        String[] args = null;
        // Same account restriction as getNetBalanceUntil: both subqueries get the id list and args
        // hold the ids twice.
        if (accounts != null && accounts.size() > 0) {
            String placeholders = "";
            for (int i = 0; i < accounts.size(); i++) {
                placeholders += "?,";
            }
            String placeholderList = placeholders.substring(0, placeholders.length() - 1);
            sql = sql.replace("FROM TRANSACTIONS WHERE",
                    "FROM TRANSACTIONS WHERE ID_ACCOUNT IN(" + placeholderList + ") AND");
            args = repeatIds(accounts, 2);
        }

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * Works like findTransaction without the DELETED filter, so soft-deleted rows come back too;
     * returns null when the id is absent or unjoinable, or on error.
     */
    public static Transaction findAnyTransaction(String id) {
        Transaction transaction = null;

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE T.ID_TRANSACTION = ?";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                transaction = new Transaction(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            transaction = null;
        }

        return transaction;
    }

    /**
     * Returns live rows whose REPEAT_FINDER equals finder and whose index is at least index, so
     * index 3 includes the third entry onward. Unlike listRepeatsAfter, a row whose id equals
     * finder matches only if its own REPEAT_FINDER equals finder too.
     */
    public static ArrayList listRepeatsFrom(String finder, int index) {
        ArrayList list = new ArrayList();

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE (T.REPEAT_FINDER = ?" +
                " AND T.REPEAT_INDEX >= " + index + ")" +
                " AND T.DELETED = 0";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(finder)});
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Transaction(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Removes every row, live or soft-deleted, without any SYNCED change, so none of these rows
     * can reach a later toJsonForSync.
     */
    public static void deleteAllTransactions() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            String sql = "DELETE FROM TRANSACTIONS";
            database.execSQL(sql);
        } catch (Exception e) { }
    }

    /**
     * Inserts a new live row with SYNCED = 0, so it is part of the next unsynced export. The date
     * gets the same 03:00:00 treatment and formatting as in updateTransaction, and SQLite rounds
     * the amount to two places. The date steps run before the try, so an exception there reaches
     * the caller, while any failure from execSQL is swallowed and the caller cannot tell whether
     * the row was written.
     */
    public static void insertTransaction(Transaction transaction) {

        Calendar date = transaction.getDate();
        date.set(Calendar.HOUR, 3);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);

        String dateText = CalendarUtil.formatDateAt3am(date);
        Object transferFinder = transaction.getTransferFinder();
        Object repeatFinder = transaction.getRepeat().getRepeatFinder();

        String sql = "INSERT INTO TRANSACTIONS (" +
                "ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, DONE, TYPE, " +
                "REPEAT_FINDER, REPEAT_INDEX, REPEAT_TOTAL, REPEAT_TYPE, REPEAT_INTERVAL, " +
                "TRANSFER_FINDER, DELETED, SYNCED) " +
                "VALUES (" +
                "?," +
                "?," +
                "?, " +
                "?, " +
                "ROUND(" + transaction.getAmount().doubleValue() + ",2), " +
                "\"" + dateText + "\"" + ", " +
                (transaction.getDone() ? 1 : 0) + ", " +
                (transaction.getType().getCode()) + ", " +
                "?, " +
                (transaction.getRepeat().getRepeatIndex()) + ", " +
                (transaction.getRepeat().getRepeatTotal()) + ", " +
                (transaction.getRepeat().getRepeatType()) + "," +
                transaction.getRepeat().getRepeatInterval().getValue() + ", " +
                "?, " +
                0 + ", " +
                0 + ")";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // Bound in ? order: id, category, account, description, repeat finder, transfer
            // finder; null finders bind SQL NULL.
            database.execSQL(sql, new Object[]{
                    String.valueOf(transaction.getId()),
                    String.valueOf(transaction.getCategory().getId()),
                    String.valueOf(transaction.getAccount().getId()),
                    String.valueOf(transaction.getDescription()),
                    repeatFinder,
                    transferFinder});
        } catch (Exception e) {

        }
    }

    /**
     * True when at least one live row exists, judged by the cursor's row count; an exception
     * leaves false.
     */
    public static Boolean hasTransactions() {
        Boolean result = false;

        String sql = "SELECT * FROM TRANSACTIONS WHERE DELETED = 0";
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Hides the row from the live queries and clears SYNCED, so toJsonForSync(false) sends it with
     * deleted = 1. Only the transaction's id is read.
     */
    public static void softDeleteTransaction(Transaction transaction) {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            String sql = "UPDATE TRANSACTIONS SET DELETED = 1, SYNCED = 0 WHERE ID_TRANSACTION = ?";
            database.execSQL(sql, new Object[]{String.valueOf(transaction.getId())});
        } catch (Exception e) { }
    }

    /**
     * Physically removes soft-deleted rows. A row purged before an unsynced export never appears
     * in it, because toJsonForSync reads the table directly.
     */
    public static void purgeDeletedTransactions() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            String sql = "DELETE FROM TRANSACTIONS WHERE DELETED = 1";
            database.execSQL(sql);
        } catch (Exception e) { }
    }

    /**
     * Produces the same JSON shape as toJsonForSync, limited to live rows and ignoring SYNCED, so
     * deleted is 0 in every object.
     */
    public static JSONArray listActiveAsJson() {
        JSONArray array = new JSONArray();

        String sql = "SELECT ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, " +
                "REPEAT_FINDER, REPEAT_INDEX, REPEAT_TOTAL, REPEAT_TYPE, REPEAT_INTERVAL, " +
                "DONE, TYPE, DELETED, TRANSFER_FINDER" +
                " FROM TRANSACTIONS T" +
                " WHERE T.DELETED = 0";
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject oTransaction = new JSONObject();
                    oTransaction.put("id", cursor.getString(0));
                    oTransaction.put("category", CategoryDao.getCategoryJson(cursor.getString(1)));
                    oTransaction.put("account", AccountDao.getAccountJson(cursor.getString(2)));

                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("NULL") && !cursor.getString(3).trim().isEmpty()) {
                        oTransaction.put("description", cursor.getString(3));
                    } else {
                        oTransaction.put("description", null);
                    }

                    oTransaction.put("amount", cursor.getDouble(4));
                    oTransaction.put("date", cursor.getString(5));

                    if (cursor.getString(6) != null && !cursor.getString(6).equalsIgnoreCase("NULL") && !cursor.getString(6).trim().isEmpty()) {
                        oTransaction.put("repeat_finder", cursor.getString(6));
                    } else {
                        oTransaction.put("repeat_finder", null);
                    }

                    oTransaction.put("repeat_index", cursor.getInt(7));
                    oTransaction.put("repeat_total", cursor.getInt(8));
                    oTransaction.put("repeat_type", cursor.getInt(9));
                    oTransaction.put("repeat_interval", cursor.getInt(10));
                    // done becomes true only for the stored value 1; any other value gives false.
                    oTransaction.put("done", (cursor.getInt(11) == 1));
                    oTransaction.put("type", cursor.getInt(12));
                    oTransaction.put("deleted", cursor.getInt(13));

                    if (cursor.getString(14) != null && !cursor.getString(14).equalsIgnoreCase("NULL") && !cursor.getString(14).trim().isEmpty()) {
                        oTransaction.put("transfer_finder", cursor.getString(14));
                    } else {
                        oTransaction.put("transfer_finder", null);
                    }

                    array.put(oTransaction);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) { }

        return array;
    }

    /**
     * Marks every live, not-done row dated today or earlier as done, between beginTransaction and
     * endTransaction on the database from DatabaseHelper. Each row goes through updateTransaction,
     * which also resets SYNCED so the change gets exported. Returns true when at least one row was
     * found. updateTransaction swallows its own exceptions, so a failing row neither stops the
     * loop nor skips setTransactionSuccessful; an exception raised elsewhere in the try skips it
     * instead.
     */
    public static Boolean markDuePendingAsDone() {
        Boolean result = false;
        SQLiteDatabase database = null;

        try {
            database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            database.beginTransaction();
            ArrayList list = listDuePending();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                result = true;
                Transaction oTransaction = (Transaction) it.next();
                oTransaction.setDone(true);
                updateTransaction(oTransaction);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

        }

        // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise.
        database.endTransaction();
        return result;
    }

    /**
     * Selects live, not-done rows whose date part falls on or before DATE('now'). SQLite computes
     * DATE('now') in UTC, so near midnight the cutoff day can differ from the device's local date.
     * There is no ORDER BY, and an exception returns the rows read so far.
     */
    private static ArrayList listDuePending() {
        ArrayList list = new ArrayList();

        String sql = "SELECT T.ID_TRANSACTION, T.ID_CATEGORY, T.ID_ACCOUNT, T.DESCRIPTION, T.VALUE, T.DATE, " +
                "T.REPEAT_FINDER, T.REPEAT_INDEX, T.REPEAT_TOTAL, T.REPEAT_TYPE, T.REPEAT_INTERVAL, " +
                "T.DONE, T.TYPE, T.DELETED, T.TRANSFER_FINDER, " +
                "C.DESCRIPTION AS CAT_DESC, C.COLOR, A.DESCRIPTION AS ACC_DESC, " +
                "C.PARENT_ID AS CAT_PARENT_ID, CP.DESCRIPTION AS CAT_PARENT_DESC, CP.COLOR AS CAT_PARENT_COR " +
                "FROM TRANSACTIONS T " +
                "INNER JOIN CATEGORY C ON T.ID_CATEGORY = C.ID_CATEGORY " +
                "INNER JOIN ACCOUNT A ON T.ID_ACCOUNT = A.ID_ACCOUNT " +
                "LEFT JOIN CATEGORY CP ON C.PARENT_ID = CP.ID_CATEGORY " +
                "WHERE DATE(STRFTIME('%Y-%m-%d', T.DATE)) <= DATE('now') AND " +
                "T.DONE = 0 AND " +
                "T.DELETED = 0";

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Transaction(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }

        return list;
    }

}
