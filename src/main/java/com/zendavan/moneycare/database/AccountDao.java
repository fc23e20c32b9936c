/*
 * Static helpers read and write the ACCOUNT table through the shared database from DatabaseHelper,
 * fetched anew on each call, and turn rows into Account objects or org.json structures. One fixed
 * account id is kept apart: counts and JSON exports skip it, deleteNonDefault spares it, the two
 * loaders give it a localized description, and softDeleteAccount falls back to it as the default
 * account. Inserts, updates and soft deletes set SYNCED to 0, so the unsynced export picks those
 * rows up until markSynced overwrites the flag across the table. purgeDeleted then removes
 * soft-deleted rows for good. Query failures are caught and turn into null, false, an empty result
 * or no change.
 */
package com.zendavan.moneycare.database;

import android.database.Cursor;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.Account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Camada de acesso a dados da tabela ACCOUNT. Encapsula todas as operações
 * de CRUD, listagens, sincronização e verificações relacionadas a contas.
 */
public class AccountDao {

    /**
     * Builds one Account per non-deleted row, ordered by ORDEM and then DESCRIPTION, so rows
     * stored with the 99999 fallback come after rows with a chosen order. Unlike the JSON exports,
     * the fixed account row is included when it is not deleted. The Account cursor constructor
     * receives the columns in this select order. An empty table yields an empty list, while a
     * failed query yields null, so callers must tell the two apart.
     */
    public static ArrayList listAccounts() {
        ArrayList list = new ArrayList();

        try {
            String SQL = "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE DELETED = 0 ORDER BY ORDEM, DESCRIPTION";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Account(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    /**
     * True only when at least one non-deleted account other than the fixed id exists. The fixed
     * row on its own gives false, and so does a failed query.
     */
    public static Boolean hasActiveAccounts() {
        Boolean hasAccounts = false;

        try {
            String SQL = "SELECT * FROM ACCOUNT WHERE ID_ACCOUNT != \"DEB37B702D1742F2A52ADT6Y0A7C7FE1\" AND DELETED = 0";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);
            if (cursor.getCount() > 0) {
                hasAccounts = true;
            }
            cursor.close();
        } catch (Exception e) {
        }

        return hasAccounts;
    }

    public static void insertAccount(Account account) {
        // An unset (zero) sort order is stored as 99999, so the row sorts last; a chosen order is kept.
        Integer ordem = account.getSortOrder() == 0 ? 99999 : account.getSortOrder();

        // New rows start with DELETED = 0 and SYNCED = 0, so they appear in listings and in the
        // unsynced export at once. The id and description are bound as parameters.
        String SQL = "INSERT INTO ACCOUNT (ID_ACCOUNT, DESCRIPTION, DELETED, SYNCED, ORDEM) VALUES (" +
                "?, ?, 0, 0, " +
                ordem + ")";

        try {
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{account.getId(), account.getDescription()});
        } catch (final Exception ignored) {
        }
    }

    /**
     * Looks up by id without a DELETED filter, so soft-deleted accounts still load; findAccount is
     * the variant that hides them. Returns null when no row matches or the query fails.
     */
    public static Account loadAccount(String idAccount) {
        Account account = null;

        try {
            String SQL = "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE ID_ACCOUNT = ?";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idAccount});

            if (cursor.moveToFirst()) {
                account = new Account(cursor);
                // The fixed account's stored description is replaced with the localized
                // KEY_NO_ACCOUNT string, so its shown name follows the app's resources; the id
                // comparison ignores case.
                if (account.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
                    account.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_ACCOUNT));
                }
            }
            cursor.close();
        } catch (Exception e) {
            account = null;
        }

        return account;
    }

    /**
     * Same lookup as loadAccount plus DELETED = 0, so a soft-deleted id returns null just like an
     * unknown one.
     */
    public static Account findAccount(String idAccount) {
        Account account = null;

        try {
            String SQL = "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE ID_ACCOUNT = ? AND DELETED = 0";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idAccount});

            if (cursor.moveToFirst()) {
                account = new Account(cursor);
                if (account.getId().equalsIgnoreCase("DEB37B702D1742F2A52ADT6Y0A7C7FE1")) {
                    account.setDescription(MoneyCareApplication.getAppContext().getString(R.string.KEY_NO_ACCOUNT));
                }
            }
            cursor.close();
        } catch (Exception e) {
            account = null;
        }

        return account;
    }

    /**
     * Removes every account row except the fixed one, whether deleted or not. SYNCED is not
     * updated for these rows, so the removal itself never reaches the export.
     */
    public static void deleteNonDefault() {
        try {
            String SQL = "DELETE FROM ACCOUNT WHERE ID_ACCOUNT != \"DEB37B702D1742F2A52ADT6Y0A7C7FE1\"";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (Exception ignored) {
        }
    }

    /**
     * Overwrites the description and the deleted flag from the object and sets SYNCED = 0 so the
     * row is exported again. ORDEM keeps its stored value, and an unknown id changes no rows.
     */
    public static void updateAccount(Account account) {
        try {
            String SQL = "UPDATE ACCOUNT SET DESCRIPTION = ?" +
                    ", SYNCED = 0, DELETED = " + (account.getDeleted() ? 1 : 0) +
                    " WHERE ID_ACCOUNT = ?";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{account.getDescription(), account.getId()});
        } catch (Exception e) {
        }
    }

    public static void softDeleteAccount(Account account) {
        try {
            String SQL = "UPDATE ACCOUNT SET DELETED = 1, SYNCED = 0 WHERE ID_ACCOUNT = ?";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL, new Object[]{account.getId()});

            // Runs only after the UPDATE has not thrown. When the removed account was the saved
            // default, the default moves to the fixed account id, so the preference stops pointing
            // at the removed row.
            if (account.getId().equalsIgnoreCase(AppPreferences.getDefaultAccount())) {
                AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts non-deleted transactions for the account and answers true only for a count of 0. If
     * the query fails the answer stays false, the same answer as for an account that has
     * transactions.
     */
    public static Boolean hasNoTransactions(String idAccount) {
        Boolean noTransactions = false;

        try {
            String SQL = "SELECT COUNT(0) FROM TRANSACTIONS WHERE DELETED = 0 AND ID_ACCOUNT = ?";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idAccount});

            if (cursor.moveToFirst()) {
                noTransactions = cursor.getInt(0) == 0;
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return noTransactions;
    }

    /**
     * Returns an object with id, description and deleted (the column's integer, 0 or 1). An
     * unknown id or a failed query gives an empty object rather than null. In SQLite, == compares
     * like =.
     */
    public static JSONObject getAccountJson(String idAccount) {
        JSONObject jsonObject = new JSONObject();

        try {
            String SQL = "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE ID_ACCOUNT == ?";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, new String[]{idAccount});
            if (cursor.moveToFirst()) {
                jsonObject.put("id", cursor.getString(0));
                jsonObject.put("description", cursor.getString(1));
                jsonObject.put("deleted", cursor.getInt(2));
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return jsonObject;
    }

    /**
     * Sets SYNCED to the given value on every account row at once, with no WHERE clause. After
     * markSynced(1), exportAccounts(false) returns nothing until a row is written again.
     */
    public static void markSynced(int value) {
        try {
            String SQL = "UPDATE ACCOUNT SET SYNCED = " + value;
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Physically removes the rows that softDeleteAccount or updateAccount only flagged.
     */
    public static void purgeDeleted() {
        try {
            String SQL = "DELETE FROM ACCOUNT WHERE DELETED = 1";
            DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(SQL);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Each non-deleted account except the fixed one gets the same JSON shape as getAccountJson.
     * With no ORDER BY, the array follows whatever order SQLite returns.
     */
    public static JSONArray getActiveAccountsJson() {
        JSONArray accounts = new JSONArray();

        try {
            String SQL = "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE DELETED = 0 " +
                    "AND ID_ACCOUNT != \"DEB37B702D1742F2A52ADT6Y0A7C7FE1\"";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);

            if (cursor.moveToFirst()) {
                do {
                    JSONObject accountJson = new JSONObject();
                    accountJson.put("id", cursor.getString(0));
                    accountJson.put("description", cursor.getString(1));
                    accountJson.put("deleted", cursor.getInt(2));
                    accounts.put(accountJson);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return accounts;
    }

    /**
     * With includeAll true, every row but the fixed one is exported, deleted ones included with
     * deleted = 1; with false, only rows still carrying SYNCED = 0. Example: after markSynced(1)
     * and a single updateAccount call, the false variant yields just that one account.
     */
    public static JSONArray exportAccounts(boolean includeAll) {
        JSONArray jsonArray = new JSONArray();

        try {
            String SQL = includeAll
                    ? "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE ID_ACCOUNT != \"DEB37B702D1742F2A52ADT6Y0A7C7FE1\""
                    : "SELECT ID_ACCOUNT, DESCRIPTION, DELETED FROM ACCOUNT WHERE SYNCED = 0 AND ID_ACCOUNT != \"DEB37B702D1742F2A52ADT6Y0A7C7FE1\"";
            Cursor cursor = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", cursor.getString(0));
                    jsonObject.put("description", cursor.getString(1));
                    jsonObject.put("deleted", cursor.getInt(2));
                    jsonArray.put(jsonObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return jsonArray;
    }
}
