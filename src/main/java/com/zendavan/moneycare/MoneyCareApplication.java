/*
 * Application subclass that runs first: onCreate stores the instance and context in statics, then
 * starts billing, upgrades the database and re-arms alarms. It holds app-wide flags and counters,
 * the sync user loaded lazily from preferences with a device record attached, the last sync date
 * and version kept in default shared preferences, and the one tracked progress dialog. handleError
 * and handleTransferResponse pick which dialog or screen follows a server code or a lite-build
 * transfer, and hand the user's choice to listener classes that keep a reference to this instance.
 */
package com.zendavan.moneycare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.Tracker;
import com.zendavan.moneycare.common.AlarmScheduler;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.BillingManager;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.database.BackupHelper;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.listener.ExtendedSelectionListener;
import com.zendavan.moneycare.model.Memo;
import com.zendavan.moneycare.model.User;
import com.zendavan.moneycare.ui.BuyEnableSyncActivity;
import com.zendavan.moneycare.ui.TermsActivity;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.UUID;

/**
 * App-wide state: the splash gate, the protection screen on return, the sync lock, the sync user,
 * date and version, the shared progress and error dialogs, and the app reset.
 */
public class MoneyCareApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance must not be called before then.
     */
    private static MoneyCareApplication instance;
    /**
     * Package-private so tests and same-package code can read it; preferences() depends on it
     * being set.
     */
    static Context appContext;

    /**
     * Public and read or written directly by other classes, with no accessor.
     */
    public boolean syncRunning, licenseChecked, restoreInProgress;
    private boolean unrestricted, syncInProgress;
    private int pendingCount, failureCount;
    private User syncInfo;
    private ProgressDialog progressDialog;
    private final Tracker tracker = new Tracker();

    public static MoneyCareApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before the calls below, so anything those calls reach already finds
        // them.
        instance = this;
        appContext = getApplicationContext();
        BillingManager.getInstance().initialize();
        BackupHelper.upgradeDatabase();
        // Alarms are re-armed only while the user-alert preference is on.
        if (AppPreferences.getUserAlert()) AlarmScheduler.resetAlarms();
    }

    /**
     * A deep copy of the given object, made by serialising it and reading it back.
     */
    public static Object deepCopy(Object object) {
        // Writes the object to memory and reads it back, so the copy shares no mutable state with
        // the original when the whole graph is serialisable.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(object);
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            // On any failure, such as a non-serialisable member, the same object is returned, so
            // the caller then holds the original, not a copy.
            return object;
        }
    }

    public Tracker getAnalytics() {
        return tracker;
    }

    /** True once the app was entered through the splash screen. */
    public void setUnrestricted(boolean unrestricted) {
        this.unrestricted = unrestricted;
    }

    public boolean isUnrestricted() {
        return unrestricted;
    }

    /** The "sync in progress" lock. */
    public void setSyncInProgress(boolean syncInProgress) {
        this.syncInProgress = syncInProgress;
    }

    public boolean isSyncInProgress() {
        return syncInProgress;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /** A new unique row id (32 upper-case hex characters) on every call. */
    public String generateId() {
        // A random UUID has 36 characters; dropping its 4 hyphens leaves 32 hex digits,
        // upper-cased here.
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** This device: a stable id made once, the manufacturer, the model and the OS version. */
    public Memo getDeviceInfo() {
        // The first call makes the id and commits it synchronously; every later call reads the
        // same id back, so the device keeps one id across launches.
        String id = preferences().getString("MONEY_CARE_DEVICE_ID", null);
        if (id == null) {
            id = generateId();
            preferences().edit().putString("MONEY_CARE_DEVICE_ID", id).commit();
        }
        Memo device = new Memo();
        device.setId(id);
        device.setName(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setVersion(Build.VERSION.RELEASE);
        return device;
    }

    /** The signed-in sync user, or null. */
    public User getSyncInfo() {
        // Cached after the first non-null load; while no credentials are stored this returns null
        // and checks preferences again on every call.
        if (syncInfo == null) {
            syncInfo = AppPreferences.getSyncCredentials();
        }
        // A device record is attached only when missing, so one loaded with a device keeps it.
        if (syncInfo != null && syncInfo.getDevice() == null) {
            syncInfo.setDevice(getDeviceInfo());
        }
        return syncInfo;
    }

    public void setSyncInfo(User user) {
        syncInfo = user;
    }

    /** Signs out of sync. */
    public void resetSyncState() {
        // Clears the cache, the stored credentials and the sync version (back to 0); the last sync
        // date is left as it is.
        syncInfo = null;
        AppPreferences.setSyncCredentials(null);
        saveSyncVersion(0);
    }

    /** Null when no sync has finished. */
    public Calendar getLastSyncDate() {
        String date = preferences().getString("MONEY_CARE_LAST_SYNC_DATE", null);
        // Read back with parseStorageDate, so it must match the format that saveLastSyncDate
        // writes with CalendarUtil.formatDate.
        return date == null ? null : CalendarUtil.getInstance().parseStorageDate(date);
    }

    public void saveLastSyncDate(Calendar date) {
        if (date == null) {
            // A null date removes the key, so getLastSyncDate then returns null again.
            preferences().edit().remove("MONEY_CARE_LAST_SYNC_DATE").commit();
        } else {
            preferences().edit().putString("MONEY_CARE_LAST_SYNC_DATE", CalendarUtil.formatDate(date)).commit();
        }
    }

    public long getSyncVersion() {
        return preferences().getLong("MONEY_CARE_SYNC_VERSION", 0);
    }

    public void saveSyncVersion(Number version) {
        // Any Number is accepted and stored as a long; a null version would fail here.
        preferences().edit().putLong("MONEY_CARE_SYNC_VERSION", version.longValue()).commit();
    }

    public void showProgress(Activity activity) {
        // Any earlier dialog is closed first, so only one progress dialog is ever tracked; the new
        // one is indeterminate and not cancelable.
        dismissProgress();
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.KEY_LOADING), true, false);
    }

    public void dismissProgress() {
        // Cleared even when it was not showing, so a later call never dismisses a stale dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showServiceUnavailable(Activity activity) {
        // Not cancelable, so the dialog stays until its OK button is pressed.
        new AlertDialog.Builder(activity).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_SERVICE_UNAVAILABLE)
                .setPositiveButton(R.string.KEY_OK, new ServiceUnavailableOkListener(this))
                .setOnKeyListener(new ServiceUnavailableKeyListener(this))
                .setCancelable(false).show();
    }

    public void showInvalidApiVersion(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_INVALID_API_VERSION)
                .setPositiveButton(R.string.KEY_OK, new InvalidApiVersionOkListener(this))
                .setOnKeyListener(new InvalidApiVersionKeyListener(this))
                .setCancelable(false).show();
    }

    /**
     * Server codes the screens leave to the app: 503, 505, 402 (no paid sync account: buy sync, or,
     * with a purchase stored, agree to the terms and register) and the rest.
     */
    public void handleError(int code, Activity activity) {
        // 503 is service unavailable; 505 is taken as an unsupported API version; 402 means no
        // paid sync account.
        if (code == HttpStatus.SC_SERVICE_UNAVAILABLE) {
            showServiceUnavailable(activity);
        } else if (code == 505) {
            showInvalidApiVersion(activity);
        } else if (code == 402) {
            // With no stored sync purchase the user is sent to buy sync; with one, to the terms
            // screen before registering.
            activity.startActivity(new Intent(activity, AppPreferences.getSyncPurchase() == null ? BuyEnableSyncActivity.class : TermsActivity.class));
        } else {
            // Any other code is shown inside the message, with an OK button that only closes the
            // dialog.
            new AlertDialog.Builder(activity).setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(getString(R.string.KEY_MSG_SERVER_ERROR, code))
                    .setPositiveButton(R.string.KEY_OK, null)
                    .setOnKeyListener(new ServerErrorKeyListener(this))
                    .setCancelable(false).show();
        }
    }

    /** Wipes the local data back to the fixed rows. */
    public void initializeApp() {
        // Deletes the non-default categories and accounts and every transaction, then points the
        // default category and account preferences at fixed ids.
        CategoryDao.deleteNonDefault();
        AccountDao.deleteNonDefault();
        TransactionDao.deleteAllTransactions();
        AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
        AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");
    }

    /**
     * Takes the backup text sent by the lite build and asks whether to import it: locally when not
     * signed in; signed in, replacing the server copy or merging with it.
     */
    public void handleTransferResponse(String text, Activity activity, ExtendedSelectionListener callback) {
        JSONObject json;
        try {
            // Unparseable text shows an error and tells the callback of the failure with a null
            // error, so the caller is always answered.
            json = new JSONObject(text);
        } catch (Exception e) {
            new AlertDialog.Builder(activity).setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP)
                    .setPositiveButton(R.string.KEY_OK, null).show();
            callback.onFailure(null);
            return;
        }
        // No and the key listener both get the callback, so a refusal reaches it as well.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.KEY_APP_TITLE)
                .setMessage(R.string.KEY_MSG_TRANSFER_IMPORT)
                .setNegativeButton(R.string.KEY_NO, new CallbackDismissClickListener(this, callback))
                .setOnKeyListener(new CancelDialogKeyListener(this, callback))
                .setCancelable(false);
        // Signed out, Yes imports the backup locally; signed in, Yes goes through
        // TransferFromAppDialogListener and a third button offers a merge through
        // TransferDialogHost.
        if (getSyncInfo() == null) {
            builder.setPositiveButton(R.string.KEY_YES, new ImportBackupClickListener(this, activity, json, callback));
        } else {
            builder.setPositiveButton(R.string.KEY_YES, new TransferFromAppDialogListener(this, activity, json, callback))
                    .setNeutralButton(R.string.KEY_MSG_MERGE_DATA, new TransferDialogHost(this, activity, json, callback));
        }
        builder.show();
    }
}
