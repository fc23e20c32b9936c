/*
 * Maintains the app's SQLite data through a VERSION table and converts its data to and from JSON
 * backups. upgradeDatabase reads the stored number with getVersion and runs the cleanup steps for
 * that number; each step writes its own new number through setVersion, so version 5 moves to 6 and
 * then to 7. createBackup gathers the app version name and the active categories, accounts and
 * transactions into one JSON object, and restoreBackup replaces the current rows with the contents
 * of such an object. Each method gets the database from the DatabaseHelper singleton and catches
 * its own exceptions, so callers see no exception; only restoreBackup reports failure, through its
 * boolean.
 */
package com.zendavan.moneycare.database;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.model.Transaction;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupHelper {

    // region Vacuum database
    public static void vacuumDatabase() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // VACUUM rebuilds the database file to give back space left by deleted rows. Any
            // failure is caught here, so callers carry on as if it had run.
            database.execSQL("VACUUM");
        } catch (Exception e) {
        }
    }
    // endregion

    // region Set version
    public static void setVersion(int version) {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // The number is joined straight into the SQL and there is no WHERE clause, so every
            // row of VERSION gets the new value.
            database.execSQL("UPDATE VERSION SET NUMBER = " + version);
        } catch (Exception e) {
        }
    }
    // endregion

    // region UpgradeDatabase
    public static void upgradeDatabase() {
        try {
            // getVersion returns 0 when the table is empty or the read fails, and 0 matches no
            // case, so nothing runs.
            int version = BackupHelper.getVersion();

            switch (version) {
                // The steps are chained: version 5 runs removeLegacyTransactions, which sets 6,
                // then fixOrphanTransactions, which sets 7. Version 7 or any other number matches
                // no case, so running this again does nothing.
                case 5:
                    BackupHelper.removeLegacyTransactions();
                    BackupHelper.fixOrphanTransactions();
                    break;
                case 6:
                    BackupHelper.fixOrphanTransactions();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
    // endregion

    // region Get version
    public static int getVersion() {
        int result = 0;

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // Only the first row is read; any other rows in VERSION are ignored.
            Cursor cursor = database.rawQuery("SELECT NUMBER FROM VERSION", null);

            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
        }

        return result;
    }
    // endregion

    // region Remove legacy transactions for version 5 of APP
    public static void removeLegacyTransactions() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // These rows are hard-deleted: first every transaction of the two fixed account IDs,
            // then the one fixed transaction ID.
            String idAccount1 = "44B34DEF60EF5301A2EF21923191758B";
            String idAccount2 = "9DE00876060AD1F54CC7DD993B63F4E5";
            String sql = "DELETE FROM TRANSACTIONS WHERE ID_ACCOUNT = '" + idAccount1 + "' OR ID_ACCOUNT = '" + idAccount2 + "'";
            database.execSQL(sql);

            String idTransaction = "0484F734ACDDC67A987C465AA7D76A02";
            sql = "DELETE FROM TRANSACTIONS WHERE ID_TRANSACTION = '" + idTransaction + "'";
            database.execSQL(sql);

            BackupHelper.vacuumDatabase();

            // Reached only if both deletes succeed, because an exception jumps to the catch and
            // leaves the version at 5.
            BackupHelper.setVersion(6);
        } catch (Exception e) {
        }
    }
    // endregion

    // region Fix Orphan transactions
    public static void fixOrphanTransactions() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();

            // Orphans are soft-deleted (DELETED = 1) rather than removed, and SYNCED is cleared on
            // the same rows.
            String sql = "UPDATE TRANSACTIONS SET SYNCED = 0 , DELETED = 1 " +
                    "WHERE ID_ACCOUNT NOT IN ( SELECT ID_ACCOUNT FROM ACCOUNT)";
            database.execSQL(sql);

            sql = "UPDATE TRANSACTIONS SET SYNCED = 0 , DELETED = 1 " +
                    "WHERE ID_CATEGORY NOT IN ( SELECT ID_CATEGORY FROM CATEGORY)";
            database.execSQL(sql);

            // restore default category and account
            AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
            AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");

            // Must run after the two updates above, because it treats as live only transactions
            // that still have DELETED = 0. For example, if transfer A loses its account and is
            // soft-deleted above, a transaction B whose TRANSFER_FINDER equals A's ID no longer
            // finds a live match and is soft-deleted here too.
            sql = "UPDATE TRANSACTIONS SET SYNCED = 0 , DELETED = 1 " +
                    "WHERE TRANSFER_FINDER IS NOT NULL AND TRANSFER_FINDER NOT IN ( " +
                    "SELECT ID_TRANSACTION FROM TRANSACTIONS WHERE DELETED = 0)";
            database.execSQL(sql);

            // Version 7 is written only if all three updates succeeded.
            BackupHelper.setVersion(7);
        } catch (Exception e) {
        }
    }
    // endregion

    // region Create backup
    public static JSONObject createBackup() {
        // On failure the object keeps whatever keys were already put, so a partial backup can be
        // returned without any sign of failure.
        JSONObject result = new JSONObject();

        try {
            // versionName is read from the installed package so the backup records which app
            // version wrote it.
            PackageInfo app = MoneyCareApplication.getAppContext().getPackageManager().getPackageInfo(MoneyCareApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            result.put("app_version", app.versionName);

            result.put("categories", CategoryDao.getActiveCategoriesJson());
            result.put("accounts", AccountDao.getActiveAccountsJson());
            result.put("transactions", TransactionDao.listActiveAsJson());
        } catch (Exception e) {
        }

        return result;
    }
    // endregion

    // region Restore backup
    public static boolean restoreBackup(JSONObject backup) {
        // The current data is removed before the JSON is read, and nothing wraps these steps in
        // one database transaction. A bad backup therefore leaves whatever was deleted or inserted
        // up to the failure point, and the method returns false.
        boolean result = true;
        try {
            TransactionDao.deleteAllTransactions();
            // Only non-default accounts and categories are deleted, so the default rows survive
            // even if the backup does not contain them.
            AccountDao.deleteNonDefault();
            CategoryDao.deleteNonDefault();

            // Categories and accounts are inserted before transactions, which refer to them
            // through ID_CATEGORY and ID_ACCOUNT. A missing key throws and ends the restore with
            // false.
            JSONArray array = backup.getJSONArray("categories");
            Category category;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                category = new Category(jsonObject);
                CategoryDao.insertCategory(category);
            }

            array = backup.getJSONArray("accounts");
            Account account;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                account = new Account(jsonObject);
                AccountDao.insertAccount(account);
            }

            array = backup.getJSONArray("transactions");
            Transaction transaction;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                transaction = new Transaction(jsonObject);
                TransactionDao.insertTransaction(transaction);
            }

            // The default category and account preferences are reset to the fixed IDs that
            // deleteNonDefault kept.
            AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
            AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");

        } catch (Exception e) {
            result = false;
        } finally {
            // Returning from finally gives true only when every step finished without an
            // exception.
            return result;
        }
    }
    // endregion
}
