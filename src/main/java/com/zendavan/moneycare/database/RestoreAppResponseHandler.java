/*
 * Applies a merge or sync reply to the local tables. On a 200 it may first clear local data, then
 * handles categories, accounts and transactions in that order: each received row is updated,
 * inserted or soft-deleted, then deleted rows are purged and the table is marked synced. Only then
 * are the start time and the server version saved, before onSuccess. A network failure, non-200
 * status or JSONException restores the previous sync date and reports restoreDataFromApp with the
 * status code. From restoreData or syncFromServer the callback is a transaction wrapper, which
 * commits on success and rolls every write back on failure.
 */
package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.model.CountedName;
import com.zendavan.moneycare.model.Transaction;

import java.util.Calendar;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RestoreAppResponseHandler implements RequestListener {
    /**
     * startTime becomes the last sync date on success; previousTime is written back on each
     * failure path.
     */
    final Calendar startTime;
    final Calendar previousTime;
    final SelectionListener callback;

    RestoreAppResponseHandler(Calendar startTime, SelectionListener callback, Calendar previousTime) {
        this.startTime = startTime;
        this.callback = callback;
        this.previousTime = previousTime;
    }

    @Override
    public void onRequestStarted() { }

    @Override
    public void onRequestFailed(ResponseError responseError, NetworkResult networkResult) {
        // A network failure has written no rows, so only the sync date is restored before
        // reporting.
        MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
        callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
    }

    @Override
    public void onRequestFinished(Object response, NetworkResult networkResult) {
        switch (networkResult.getStatusCode()) {
            case HttpStatus.SC_OK:
                JSONObject data = (JSONObject) response;
                try {
                    // A reply without delete_app_data throws JSONException here, before any local
                    // change. When true, non-default categories and accounts and all transactions
                    // are deleted before the received rows are applied.
                    if (data.getBoolean("delete_app_data")) {
                        CategoryDao.deleteNonDefault();
                        AccountDao.deleteNonDefault();
                        TransactionDao.deleteAllTransactions();
                        // After the wipe, the default category and account preferences are set to
                        // fixed ids.
                        AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
                        AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");
                    }

                    // If this key is missing, JSONException abandons the rest of the reply while
                    // earlier writes are still pending in the open transaction; the wrapper's
                    // onFailure then rolls them back.
                    JSONArray categories = data.getJSONArray("categories");
                    if (categories != null && categories.length() > 0) {
                        for (int x = 0; x < categories.length(); x++) {
                            JSONObject object = categories.getJSONObject(x);
                            Category received = new Category(object);
                            // Whether the row exists locally decides between update and insert. A
                            // received row flagged deleted is soft-deleted whether or not it
                            // exists.
                            Category existing = CategoryDao.loadCategory(received.getId());
                            if (!received.getDeleted()) {
                                if (existing != null) {
                                    CategoryDao.updateCategory(received);
                                } else {
                                    CategoryDao.insertCategory(received);
                                }
                            } else {
                                CategoryDao.softDeleteCategory(received);
                            }
                        }
                    }
                    // Purge runs before markSynced, so rows just soft-deleted are removed and only
                    // the surviving rows are marked synced with 1.
                    CategoryDao.purgeDeleted();
                    CategoryDao.markSynced(1);

                    JSONArray accounts = data.getJSONArray("accounts");
                    if (accounts != null && accounts.length() > 0) {
                        for (int x = 0; x < accounts.length(); x++) {
                            JSONObject object = accounts.getJSONObject(x);
                            Account received = new Account(object);
                            Account existing = AccountDao.loadAccount(received.getId());
                            if (!received.getDeleted()) {
                                if (existing != null) {
                                    AccountDao.updateAccount(received);
                                } else {
                                    AccountDao.insertAccount(received);
                                }
                            } else {
                                AccountDao.softDeleteAccount(received);
                            }
                        }
                    }
                    AccountDao.purgeDeleted();
                    AccountDao.markSynced(1);

                    JSONArray transactions = data.getJSONArray("transactions");
                    if (transactions != null && transactions.length() > 0) {
                        for (int x = 0; x < transactions.length(); x++) {
                            JSONObject object = transactions.getJSONObject(x);
                            Transaction received = new Transaction(object);
                            // Transactions are looked up with findAnyTransaction, but the update,
                            // insert or soft-delete choice follows the same rule as for
                            // categories.
                            Transaction existing = TransactionDao.findAnyTransaction(received.getId());
                            if (!received.getDeleted()) {
                                if (existing != null) {
                                    TransactionDao.updateTransaction(received);
                                } else {
                                    TransactionDao.insertTransaction(received);
                                }
                            } else {
                                TransactionDao.softDeleteTransaction(received);
                            }
                        }
                    }
                    TransactionDao.purgeDeletedTransactions();
                    TransactionDao.markSynced(1);

                    // Read after all three tables are applied, so a missing version fails the
                    // whole reply; the sync date and version are saved only when every step has
                    // succeeded.
                    Long version = data.getLong("version");
                    MoneyCareApplication.getInstance().saveLastSyncDate(startTime);
                    MoneyCareApplication.getInstance().saveSyncVersion(version);
                    callback.onSuccess();

                } catch (JSONException e) {
                    MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                    callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
                }
                break;
            default:
                // Any status other than 200, including other 2xx codes, is treated as a failure
                // with no local writes.
                MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
                break;
        }
    }
}
