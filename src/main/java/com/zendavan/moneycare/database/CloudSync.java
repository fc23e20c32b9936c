/*
 * Sends local finance data to the sync server and applies its replies inside one SQLite
 * transaction per operation. backupToServer, restoreData, restoreFromServerData and syncFromServer
 * each check and set the application's sync-in-progress flag, begin a transaction on the
 * DatabaseHelper database, wrap the caller's listener in a transaction callback and start a
 * request. The request methods save nothing on success themselves: they pass a start time and the
 * previous last sync date to a response handler. That handler writes local rows, saves the date
 * and version, then calls the wrapper, which commits or rolls back and clears the flag.
 * resetServerData skips both the flag and the transaction.
 */
package com.zendavan.moneycare.database;

import android.database.sqlite.SQLiteDatabase;

import com.zendavan.networking.HttpMethod;
import com.zendavan.networking.NetworkClient;
import com.zendavan.networking.ParameterType;
import com.zendavan.networking.RequestConfig;
import com.zendavan.networking.RequestType;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;
import com.zendavan.moneycare.model.RestoreMergeOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSync {

    /**
     * urlPath goes to setPath as it stands. Callers add the request type, body and extra
     * query parameters after this returns.
     */
    private static RequestConfig createRequest(String urlPath) {
        // Every request starts as a POST to the configured server with a compressed body, a gzip
        // content type, SSL verification on, and encryption and logging off; callers that send
        // JSON set the same compressed-body parameter type again.
        RequestConfig config = new RequestConfig();
        config.setFollowRedirects(true);
        config.setCacheEnabled(true);
        config.setUrl(AppConstants.serverUrl);
        config.setApiKey(AppConstants.clientSecret);
        config.setMethod(HttpMethod.HttpMethodPost);
        config.setParameterType(ParameterType.SMNetworkingParameterTypeCompressedBody);
        config.setRetries(AppConstants.retryCount);
        config.setEncrypted(false);
        config.setVerifySsl(true);
        config.setLogging(false); // the query carries the user's password
        config.setContentType("application/gzip");
        config.setCharset("UTF-8");
        config.setPath(urlPath);

        // These four identity parameters go on every request. sendRestoreRequest reads the list
        // back through getQueryParams, appends to it and sets it again, so its extra parameters
        // follow these four.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("api_version", AppConstants.clientVersion));
        nvps.add(new BasicNameValuePair("device_id", MoneyCareApplication.getInstance().getDeviceInfo().getId()));
        nvps.add(new BasicNameValuePair("user_pass", MoneyCareApplication.getInstance().getSyncInfo().getPassword()));
        nvps.add(new BasicNameValuePair("user_id", MoneyCareApplication.getInstance().getSyncInfo().getId()));
        config.setQueryParams(nvps);
        return config;
    }

    /**
     * Passing true to each export selects the full data set, in contrast with collectUnsyncedData,
     * which passes false; pushBackup and the merge branch of sendRestoreRequest send this object.
     */
    public static JSONObject collectAllData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categories", CategoryDao.exportCategories(true));
            jsonObject.put("accounts", AccountDao.exportAccounts(true));
            jsonObject.put("transactions", TransactionDao.toJsonForSync(true));
        } catch (JSONException e) { }
        // If any put throws JSONException, the object is returned holding only the keys added
        // before it.
        return jsonObject;
    }

    /**
     * The sync-in-progress flag is set for the whole operation and cleared by
     * BackupTransactionCallback. While it is set, a second call returns without calling callback.
     */
    public static void backupToServer(final SelectionListener callback) {
        // A call made while the flag is set returns without touching the database or calling the
        // callback, so the caller of a rejected second request gets no result at all.
        if (!MoneyCareApplication.getInstance().isSyncInProgress()) {
            MoneyCareApplication.getInstance().setSyncInProgress(true);
            final SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            try {
                // The transaction must be open before pushBackup runs, because its purges and the
                // handler's later synced marks belong to it; BackupTransactionCallback commits
                // only on success.
                db.beginTransaction();
                CloudSync.pushBackup(new BackupTransactionCallback(db, callback));
            } catch (Exception e) {
                // Reached only by exceptions escaping before the request is handed off; pushBackup
                // catches its own and reports them through the wrapper, which ends the transaction
                // itself.
                db.endTransaction();
                MoneyCareApplication.getInstance().setSyncInProgress(false);
                callback.onFailure(new CountedName("", HttpStatus.SC_INTERNAL_SERVER_ERROR));
            }
        }
    }

    /**
     * Merge restore: all local data goes with the chosen option to the merge URL, and
     * RestoreAppResponseHandler applies the reply inside the transaction that
     * RestoreMergeTransactionCallback commits.
     */
    public static void restoreData(final RestoreMergeOption restoreOption, final SelectionListener callback) {
        if (!MoneyCareApplication.getInstance().isSyncInProgress()) {
            MoneyCareApplication.getInstance().setSyncInProgress(true);
            final SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            try {
                db.beginTransaction();
                CloudSync.sendRestoreRequest(true, restoreOption, new RestoreMergeTransactionCallback(db, callback));
            } catch (Exception e) {
                db.endTransaction();
                MoneyCareApplication.getInstance().setSyncInProgress(false);
                callback.onFailure(new CountedName("", HttpStatus.SC_INTERNAL_SERVER_ERROR));
            }
        }
    }

    /**
     * merge picks both body and address: true sends collectAllData to restoreMergeUrl, false sends
     * collectUnsyncedData to syncUrl. For example, syncFromServer passes false with
     * RestoreMergeOptionNormal, so unsynced data goes to syncUrl with client_version but no
     * data_rule.
     */
    public static void sendRestoreRequest(boolean merge, RestoreMergeOption restoreOption, final SelectionListener callback) {
        // Captured first so every failure path, here or in the handler, can put the last sync date
        // back to this value.
        final Calendar previousTime = MoneyCareApplication.getInstance().getLastSyncDate();
        try {
            // Taken when the request is built; the handler saves it as the last sync date only
            // after a 200 reply has been fully applied.
            final Calendar time = new GregorianCalendar();
            String address = AppConstants.restoreMergeUrl;
            JSONObject jsonObject;
            if (merge) {
                jsonObject = CloudSync.collectAllData();
            } else {
                jsonObject = CloudSync.collectUnsyncedData();
                address = AppConstants.syncUrl;
            }
            RequestConfig config = createRequest(address);
            config.setRequestType(RequestType.SMNetworkingRequestTypeCompressedJSON);
            config.setParameterType(ParameterType.SMNetworkingParameterTypeCompressedBody);
            config.setBody(jsonObject.toString());
            List<NameValuePair> nvps = config.getQueryParams();
            nvps.add(new BasicNameValuePair("client_version", MoneyCareApplication.getInstance().getSyncVersion() + ""));
            // data_rule is added only for a non-normal option and carries that option's getValue
            // result as a string.
            if (restoreOption != RestoreMergeOption.RestoreMergeOptionNormal) {
                nvps.add(new BasicNameValuePair("data_rule", restoreOption.getValue() + ""));
            }
            config.setQueryParams(nvps);
            NetworkClient client = new NetworkClient(MoneyCareApplication.getAppContext());
            // execute returns before the response arrives. The handler, not this method, saves the
            // new sync date and version.
            client.execute(config, new RestoreAppResponseHandler(time, callback, previousTime));
        } catch (Exception e) {
            // Synchronous failures while building or sending restore the previous sync date and
            // report status 500 under the name restoreDataFromApp.
            MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
            callback.onFailure(new CountedName("restoreDataFromApp", HttpStatus.SC_INTERNAL_SERVER_ERROR));
        }
    }

    /**
     * Same three keys as collectAllData, but each export is called with false; only the plain sync
     * path of sendRestoreRequest uses it.
     */
    private static JSONObject collectUnsyncedData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categories", CategoryDao.exportCategories(false));
            jsonObject.put("accounts", AccountDao.exportAccounts(false));
            jsonObject.put("transactions", TransactionDao.toJsonForSync(false));
        } catch (JSONException e) { }
        return jsonObject;
    }

    /**
     * Full restore: the server's copy replaces local data through RestoreServerResponseHandler,
     * and the deletes and inserts are committed only by RestoreServerTransactionCallback.
     */
    public static void restoreFromServerData(final SelectionListener callback) {
        if (!MoneyCareApplication.getInstance().isSyncInProgress()) {
            MoneyCareApplication.getInstance().setSyncInProgress(true);
            final SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            try {
                db.beginTransaction();
                CloudSync.downloadServerData(new RestoreServerTransactionCallback(db, callback));
            } catch (Exception e) {
                db.endTransaction();
                MoneyCareApplication.getInstance().setSyncInProgress(false);
                callback.onFailure(new CountedName("", HttpStatus.SC_INTERNAL_SERVER_ERROR));
            }
        }
    }

    /**
     * Incremental sync: unsynced local data goes to syncUrl, and the reply is applied by
     * RestoreAppResponseHandler, the same handler the merge restore uses.
     */
    public static void syncFromServer(final SelectionListener callback) {
        if (!MoneyCareApplication.getInstance().isSyncInProgress()) {
            MoneyCareApplication.getInstance().setSyncInProgress(true);
            final SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            try {
                db.beginTransaction();
                CloudSync.sendRestoreRequest(false, RestoreMergeOption.RestoreMergeOptionNormal, new SyncTransactionCallback(db, callback));
            } catch (Exception e) {
                db.endTransaction();
                MoneyCareApplication.getInstance().setSyncInProgress(false);
                callback.onFailure(new CountedName("", HttpStatus.SC_INTERNAL_SERVER_ERROR));
            }
        }
    }

    /**
     * Soft-deleted rows are purged before the export so they are not sent. When called from
     * backupToServer, the purges sit inside the open transaction and are rolled back if the upload
     * fails.
     */
    public static void pushBackup(final SelectionListener callback) {
        final Calendar previousTime = MoneyCareApplication.getInstance().getLastSyncDate();
        try {
            final Calendar time = new GregorianCalendar();
            CategoryDao.purgeDeleted();
            AccountDao.purgeDeleted();
            TransactionDao.purgeDeletedTransactions();
            JSONObject jsonObject = CloudSync.collectAllData();
            RequestConfig config = createRequest(AppConstants.backupUrl);
            config.setRequestType(RequestType.SMNetworkingRequestTypeCompressedJSON);
            config.setParameterType(ParameterType.SMNetworkingParameterTypeCompressedBody);
            config.setBody(jsonObject.toString());
            NetworkClient client = new NetworkClient(MoneyCareApplication.getAppContext());
            // RestoreVersionResponseHandler applies no received rows; on a 200 it only marks local
            // rows synced and stores the returned version.
            client.execute(config, new RestoreVersionResponseHandler(time, callback, previousTime));
        } catch (Exception e) {
            MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
            callback.onFailure(new CountedName("restoreDataFromApp", HttpStatus.SC_INTERNAL_SERVER_ERROR));
        }
    }

    /**
     * Unlike the other operations, this has no sync-in-progress guard and opens no transaction. The
     * response is read as a plain string.
     */
    public static void resetServerData(final SelectionListener callback) {
        // Carries the same identity parameters as the other requests but no body, and the reply is
        // read as a string because ResetResponseHandler looks only at the status code.
        RequestConfig config = createRequest(AppConstants.resetUrl);
        config.setRequestType(RequestType.SMNetworkingRequestTypeString);
        NetworkClient client = new NetworkClient(MoneyCareApplication.getAppContext());
        client.execute(config, new ResetResponseHandler(callback));
    }

    /**
     * Sends no body; RestoreServerResponseHandler receives the server's full data set and replaces
     * local rows with it.
     */
    private static void downloadServerData(final SelectionListener callback) {
        final Calendar previousTime = MoneyCareApplication.getInstance().getLastSyncDate();
        try {
            final Calendar time = new GregorianCalendar();
            RequestConfig config = createRequest(AppConstants.restoreUrl);
            config.setRequestType(RequestType.SMNetworkingRequestTypeCompressedJSON);
            NetworkClient client = new NetworkClient(MoneyCareApplication.getAppContext());
            client.execute(config, new RestoreServerResponseHandler(time, callback, previousTime));
        } catch (Exception e) {
            MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
            callback.onFailure(new CountedName("restoreDataFromApp", HttpStatus.SC_INTERNAL_SERVER_ERROR));
        }
    }
}
