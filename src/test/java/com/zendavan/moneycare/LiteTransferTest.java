/*
 * Tests the lite build and the hand-over of its data to the full app, all inside Robolectric. The
 * lite tests set the static AppConstants.isLite flag, drive Home and Settings through their views,
 * and check ads, the transaction limit and the share intent that carries a JSON backup. The
 * receiving tests build that intent once with backupIntent, switch the flag back to the full app,
 * and replay it into TransferActivity under different conditions: protection code, malformed
 * backup, signed in, merge choices, server down. A local SyncServer stands in for the sync
 * service, and stopServer puts the static state back after every test.
 */
package com.zendavan.moneycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.User;
import com.zendavan.moneycare.ui.HomeActivity;
import com.zendavan.moneycare.ui.ProtectionActivity;
import com.zendavan.moneycare.ui.SettingsActivity;
import com.zendavan.moneycare.ui.SplashActivity;
import com.zendavan.moneycare.ui.TransactionActivity;
import com.zendavan.moneycare.ui.TransferActivity;
import com.zendavan.syncserver.SyncServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The lite build, and the move of its data into the full app through TransferActivity. */
public class LiteTransferTest extends AppTestBase {

    /**
     * The sign-in credentials that signIn registers with the local SyncServer, and that mergeWith
     * and the other signed-in tests use to read its rows.
     */
    static final String EMAIL = "lite@example.com", PASS = "0123456789abcdef0123456789abcdef01234567";
    /**
     * Captured when the class loads, before any test replaces AppConstants.serverUrl, so
     * stopServer can point the app back at it.
     */
    static final String SERVER_URL = AppConstants.serverUrl;
    SyncServer server;

    /**
     * Runs after every test, including those that never start a server, so the null check guards
     * the stop.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // The static reset runs on every path, so rows and the forced-unavailable flag put there
        // by one test cannot reach the next.
        SyncServer.reset();
        AppConstants.serverUrl = SERVER_URL;
    }

    // ---- helpers ------------------------------------------------------------------------------

    static SQLiteDatabase db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
    }

    /** One category, one account and one expense of today, as the lite user would have them. */
    static void liteData(String description) {
        db().execSQL("INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR) VALUES ('C1', 'Food', 'FF0000')");
        db().execSQL("INSERT INTO ACCOUNT (ID_ACCOUNT, DESCRIPTION) VALUES ('A1', 'Wallet')");
        // The date is built from today's local date at 03:00, so the expense counts as today's
        // whatever time the test runs; the description is bound as a parameter.
        db().execSQL("INSERT INTO TRANSACTIONS (ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, TYPE)"
                + " VALUES ('T1', 'C1', 'A1', ?, 12.5, STRFTIME('%Y-%m-%d 03:00:00', 'now', 'localtime'), 1)", new Object[] {description});
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no
     * rows; the cursor is closed before returning.
     */
    static String query(String sql) {
        Cursor c = db().rawQuery(sql, null);
        String result = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return result;
    }

    /** Home's pie menu slice, as a tap on it. */
    <T extends Activity> T slice(HomeActivity home, int index, Class<T> type) {
        // The entry's second argument carries the slice index; the tests use 0 for Settings and 5
        // for a new transaction, then take the activity that the tap started.
        home.onValueSelected(new Entry(1, index), 0);
        return next(home, type);
    }

    /** The backup the lite build sends from Settings -> "transfer to full". */
    Intent sendFromLite(HomeActivity home) {
        SettingsActivity settings = slice(home, 0, SettingsActivity.class);
        settings.findViewById(R.id.containerTransferToFull).performClick();
        // Returns null when the click started nothing, as liteSaysFullAppMissing expects.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The data in the full app: the backup as the lite build makes it, then the full app's own rows. */
    Intent backupIntent() throws Exception {
        // The lite flag must be on while the backup is made and off before initializeApp, so the
        // intent carries lite data while every later step runs as the full app.
        AppConstants.isLite = true;
        HomeActivity home = startHome();
        liteData("Lunch");
        Intent send = sendFromLite(home);
        AppConstants.isLite = false;
        // The receiving tests count zero transactions after this, so callers depend on the lite
        // rows being gone once it returns and on the backup existing only in the intent.
        MoneyCareApplication.getInstance().initializeApp();
        return send;
    }

    static TransferActivity receive(Intent send) {
        // setup takes the activity through create, start and resume with the share intent, so the
        // first dialog it opens is already the latest one when this returns.
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, send).setup().get();
        idle();
        return transfer;
    }

    static AlertDialog dialog() {
        // Null when no dialog has been shown since the last ShadowAlertDialog.reset; the
        // protection tests depend on that.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Always acts on the latest dialog, so each call must follow the dialog it is meant for; the
     * idle lets the click's follow-up dialog appear before the next check.
     */
    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    void signIn() throws Exception {
        // The base URL is read back from the started server rather than fixed, and
        // AppConstants.serverUrl is repointed to it; stopServer undoes both.
        server = SyncServer.start(0);
        AppConstants.serverUrl = server.getBaseUrl();
        User user = new User();
        // The server-side id from addUser becomes the user id, so the app's sync calls match the
        // account that SyncServer.rows reads.
        user.setId(SyncServer.addUser(EMAIL, PASS));
        user.setEmail(EMAIL);
        user.setPassword(PASS);
        MoneyCareApplication.getInstance().setSyncInfo(user);
    }

    /** Waits for the server's answer: the success or error dialog replacing the progress. */
    static void awaitAnswer(String expected) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, because the server answer
        // arrives off the main thread; the assert after the loop runs even on timeout and then
        // reports the message actually shown.
        for (int i = 0; i < 100 && !(dialog() != null && dialog().isShowing() && message(dialog()).equals(expected)); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(expected, message(dialog()));
    }

    // ---- job 1: the lite build ------------------------------------------------------------------

    HomeActivity adsAndTransferButton(int visibility) throws Exception {
        HomeActivity home = startHome();
        // One visibility value covers Home's ad container and both Settings rows, so lite expects
        // all three VISIBLE and full expects all three GONE.
        assertEquals(visibility, home.findViewById(R.id.addContainer).getVisibility());
        SettingsActivity settings = slice(home, 0, SettingsActivity.class);
        assertEquals(visibility, settings.findViewById(R.id.addContainer).getVisibility());
        assertEquals(visibility, settings.findViewById(R.id.containerTransferToFull).getVisibility());
        return home;
    }

    static Object interstitial(TransactionActivity activity) throws Exception {
        // Reads the private interstitialAd field by reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException and fails both ad tests.
        Field field = TransactionActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void liteShowsAdsAndTransferButton() throws Exception {
        AppConstants.isLite = true;
        HomeActivity home = adsAndTransferButton(View.VISIBLE);
        // The first transaction screen opened has no interstitial and the second one does, so lite
        // shows the ad on the later visit and not the first.
        assertNull(interstitial(slice(home, 5, TransactionActivity.class)));
        assertNotNull(interstitial(slice(home, 5, TransactionActivity.class)));
    }

    @Test
    public void fullHidesAdsAndTransferButton() throws Exception {
        HomeActivity home = adsAndTransferButton(View.GONE);
        assertNull(interstitial(slice(home, 5, TransactionActivity.class)));
        assertNull(interstitial(slice(home, 5, TransactionActivity.class)));
    }

    @Test
    public void liteRefusesTransactionPastLimitWithBuyDialog() throws Exception {
        AppConstants.isLite = true;
        HomeActivity home = startHome();
        liteData("Lunch");
        // Together with the one row from liteData this makes 50 transactions; the save on the new
        // screen then reaches the lite limit.
        for (int i = 0; i < 49; i++) {
            db().execSQL("INSERT INTO TRANSACTIONS (ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, VALUE, DATE, TYPE) VALUES (?, 'C1', 'A1', 1, '2020-01-01 03:00:00', 1)", new Object[] {"X" + i});
        }
        TransactionActivity transaction = slice(home, 5, TransactionActivity.class);
        transaction.findViewById(R.id.btnSave).performClick();
        assertEquals(string(R.string.KEY_MSG_LITE_EXCEDED), message(dialog()));
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(transaction).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zendavan.moneycare", store.getDataString());
        // Still 50 after the buy dialog, so the refused save wrote nothing; the positive button
        // only opens the store listing.
        assertEquals("50", query("SELECT COUNT(*) FROM TRANSACTIONS"));
    }

    @Test
    public void liteSyncSaysFullVersionOnly() throws Exception {
        AppConstants.isLite = true;
        SettingsActivity settings = slice(startHome(), 0, SettingsActivity.class);
        settings.findViewById(R.id.containerSyncData).performClick();
        assertEquals(string(R.string.KEY_SYNC_ONLY_FULL_VERSION), message(dialog()));
        // No activity starts, so in lite the sync row only shows the message.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void liteSendsBackupToFullApp() throws Exception {
        AppConstants.isLite = true;
        HomeActivity home = startHome();
        liteData("Lunch");
        Intent send = sendFromLite(home);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("com.zendavan.moneycare", send.getPackage());
        // Resolving the intent through the package manager proves the full app's TransferActivity
        // is what receives the share.
        assertEquals(TransferActivity.class.getName(),
                home.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        JSONObject backup = new JSONObject(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Lunch", backup.getJSONArray("transactions").getJSONObject(0).getString("description"));
        assertEquals("Wallet", backup.getJSONArray("accounts").getJSONObject(0).getString("description"));
    }

    @Test
    public void liteSaysFullAppMissing() throws Exception {
        AppConstants.isLite = true;
        HomeActivity home = startHome();
        // With the full app's package removed, the send cannot resolve, so the row shows a message
        // and starts nothing.
        shadowOf(home.getPackageManager()).removePackage("com.zendavan.moneycare");
        SettingsActivity settings = slice(home, 0, SettingsActivity.class);
        settings.findViewById(R.id.containerTransferToFull).performClick();
        assertEquals(string(R.string.KEY_MSG_DONT_HAVE_MONEYCAREFULL), message(dialog()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    // ---- job 2: the full app receives the data --------------------------------------------------

    @Test
    public void notSignedInImportsLocallyAndHomeReloads() throws Exception {
        Intent send = backupIntent();
        HomeActivity home = startHome();
        // Home is open before the import, showing its empty state; the check after the import
        // shows it reloads without being restarted.
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
        TransferActivity transfer = receive(send);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_IMPORT), message(dialog()));
        // The neutral merge button is hidden when not signed in, since merging needs the server.
        assertFalse(dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_SUCCESS_BACKUP), message(dialog()));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Lunch", query("SELECT DESCRIPTION FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
        // After the success dialog the transfer restarts through the splash screen and finishes
        // itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transfer.isFinishing());
    }

    /** The share starts the app: it was not entered through the splash screen. */
    @Test
    public void protectionAskedBeforeImportOnColdStart() throws Exception {
        Intent send = backupIntent();
        AppPreferences.setProtectionCode("1357");
        AppPreferences.setUseProtection(true);
        // Marks the app as restricted, as when it is not opened through the splash screen, so the
        // transfer must ask for the code first.
        MoneyCareApplication.getInstance().setUnrestricted(false);
        ShadowAlertDialog.reset();
        TransferActivity transfer = receive(send);
        assertNull(dialog());
        ProtectionActivity protection = next(transfer, ProtectionActivity.class);
        assertFalse(protection.isFinishing());
        // A wrong code leaves the protection screen open, shows no dialog and imports nothing, as
        // the count of 0 confirms.
        keys(protection, "2468");
        waitSecond();
        assertFalse(protection.isFinishing());
        assertNull(dialog());
        assertEquals("0", query("SELECT COUNT(*) FROM TRANSACTIONS"));
        keys(protection, "1357");
        waitSecond();
        assertTrue(protection.isFinishing());
        // Robolectric does not hand the protection result back on its own, so the test passes the
        // started intent and the result code to the transfer by hand.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent,
                shadowOf(protection).getResultCode(), null);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_IMPORT), message(dialog()));
    }

    @Test
    public void protectionNotPassedImportsNothing() throws Exception {
        Intent send = backupIntent();
        AppPreferences.setProtectionCode("1357");
        AppPreferences.setUseProtection(true);
        ShadowAlertDialog.reset();
        TransferActivity transfer = receive(send);
        // A cancelled protection result ends the transfer with no dialog and no import.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertNull(dialog());
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void notABackupShowsErrorAndChangesNothing() throws Exception {
        Intent send = backupIntent();
        // A plain text extra that is not JSON is refused at once with the error dialog, before any
        // import question.
        send.putExtra(Intent.EXTRA_TEXT, "hello");
        TransferActivity transfer = receive(send);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP), message(dialog()));
        assertTrue(transfer.isFinishing());
        assertEquals("0", query("SELECT COUNT(*) FROM TRANSACTIONS"));
    }

    @Test
    public void backupWithoutTablesRollsBackLocalImport() throws Exception {
        Intent send = backupIntent();
        // Local rows added after the backup was made let the test check they survive the failed
        // import.
        liteData("Kept");
        // An empty JSON object passes the first check, so the import question still shows, and
        // only fails during the import itself.
        send.putExtra(Intent.EXTRA_TEXT, "{}");
        TransferActivity transfer = receive(send);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP), message(dialog()));
        assertTrue(transfer.isFinishing());
        // Both the transaction and the category still hold the local values, so the failed import
        // leaves the previous data in place.
        assertEquals("Kept", query("SELECT DESCRIPTION FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals("Food", query("SELECT DESCRIPTION FROM CATEGORY WHERE ID_CATEGORY = 'C1'"));
    }

    @Test
    public void signedInBackupWithoutTablesKeepsTheSyncDate() throws Exception {
        Intent send = backupIntent();
        signIn();
        send.putExtra(Intent.EXTRA_TEXT, "{}");
        Calendar synced = new GregorianCalendar(2026, 0, 5, 10, 0, 0);
        MoneyCareApplication.getInstance().saveLastSyncDate(synced);
        // Replace the server copy; merge with the server's data winning; merge with the app's.
        int[][] choices = {{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE},
                {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}, {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEUTRAL}};
        for (int[] choice : choices) {
            // Each choice gets a fresh transfer; the first click answers the import question, the
            // second the dialog that follows.
            receive(send);
            click(choice[0]);
            click(choice[1]);
            assertEquals(string(R.string.KEY_MSG_TRANSFER_ERROR_BACKUP), message(dialog()));
            // The saved sync date is compared after each path, so a failed backup never moves it
            // forward.
            assertEquals(synced.getTime(), MoneyCareApplication.getInstance().getLastSyncDate().getTime());
        }
    }

    @Test
    public void noOrBackLeavesDataAsItWas() throws Exception {
        Intent send = backupIntent();
        TransferActivity transfer = receive(send);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(transfer.isFinishing());
        transfer = receive(send);
        // Down and up are both sent because the dialog treats back as a full key press; both ways
        // out must finish the transfer.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(transfer.isFinishing());
        assertEquals("0", query("SELECT COUNT(*) FROM TRANSACTIONS"));
    }

    @Test
    public void signedInReplacesServerCopy() throws Exception {
        Intent send = backupIntent();
        signIn();
        // A server-only account that the replace must remove; afterwards the server holds just the
        // backup's Wallet.
        SyncServer.putRow(EMAIL, "accounts", "{\"id\":\"OLD\",\"description\":\"Old\",\"deleted\":false}");
        TransferActivity transfer = receive(send);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_OR_BACKUP_FROM_APP_CONFIRM), message(dialog()));
        click(AlertDialog.BUTTON_POSITIVE);
        awaitAnswer(string(R.string.KEY_MSG_TRANSFER_SUCCESS_BACKUP));
        assertEquals(1, SyncServer.rows(EMAIL, "accounts").size());
        assertEquals("Wallet", SyncServer.rows(EMAIL, "accounts").get(0).get("description").getAsString());
        assertEquals("Lunch", SyncServer.rows(EMAIL, "transactions").get(0).get("description").getAsString());
        // The local row is marked synced and the local sync version matches the server's, so the
        // next sync does not upload it again.
        assertEquals("1", query("SELECT SYNCED FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals(SyncServer.version(EMAIL), MoneyCareApplication.getInstance().getSyncVersion());
        // Dismissing the success dialog is what finishes the transfer.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(transfer.isFinishing());
    }

    /** The server holds T1 with another description, and a row of its own. */
    void mergeWith(int choice) throws Exception {
        Intent send = backupIntent();
        signIn();
        SyncServer.putRow(EMAIL, "accounts", "{\"id\":\"A2\",\"description\":\"Bank\",\"deleted\":false}");
        // The server's conflicting T1 is built from the backup's own JSON, so it has the same id
        // and differs only in description, making the merge choose between Lunch and Dinner.
        JSONObject t1 = new JSONObject(send.getStringExtra(Intent.EXTRA_TEXT)).getJSONArray("transactions").getJSONObject(0);
        SyncServer.putRow(EMAIL, "transactions", t1.put("description", "Dinner").put("deleted", false).toString());
        receive(send);
        assertEquals(string(R.string.KEY_MSG_MERGE_DATA), dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(string(R.string.KEY_MSG_TRANSFER_OR_BACKUP_MERGE_OPTIONS), message(dialog()));
        click(choice);
        awaitAnswer(string(R.string.KEY_MSG_TRANSFER_SUCCESS_BACKUP));
        // Whichever side wins, the server-only account A2 ends up on the device and the server
        // keeps both accounts.
        assertEquals("Bank", query("SELECT DESCRIPTION FROM ACCOUNT WHERE ID_ACCOUNT = 'A2'"));
        assertEquals(2, SyncServer.rows(EMAIL, "accounts").size());
    }

    @Test
    public void signedInMergeAppWins() throws Exception {
        mergeWith(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Lunch", query("SELECT DESCRIPTION FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals("Lunch", SyncServer.rows(EMAIL, "transactions").get(0).get("description").getAsString());
    }

    @Test
    public void signedInMergeServerWins() throws Exception {
        mergeWith(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Dinner", query("SELECT DESCRIPTION FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals("Dinner", SyncServer.rows(EMAIL, "transactions").get(0).get("description").getAsString());
    }

    @Test
    public void serverUnavailableRollsBackImport() throws Exception {
        Intent send = backupIntent();
        signIn();
        SyncServer.forceUnavailable(true);
        TransferActivity transfer = receive(send);
        // Two positive clicks pick import and then replace the server copy, which reaches the
        // unavailable server.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        awaitAnswer(string(R.string.KEY_MSG_SERVICE_UNAVAILABLE));
        // The local import made before the call is undone, leaving no transactions.
        assertEquals("0", query("SELECT COUNT(*) FROM TRANSACTIONS"));
        assertTrue(transfer.isFinishing());
    }

    // ---- job 3: defaults after a local import, and the repair at start -------------------------

    @Test
    public void importResetsDefaultCategory() throws Exception {
        Intent send = backupIntent();
        // A default category id that no imported row has, so the import must replace it.
        AppPreferences.setDefaultCategory("GONE");
        receive(send);
        click(AlertDialog.BUTTON_POSITIVE);
        // After a local import both default preferences hold these fixed ids instead of the stale
        // value.
        assertEquals("86E5D270919C4F4A855BER65F0913A66", AppPreferences.getDefaultCategory());
        assertEquals("DEB37B702D1742F2A52ADT6Y0A7C7FE1", AppPreferences.getDefaultAccount());
    }

    @Test
    public void appStartRepairsOrphansOfVersionSix() throws Exception {
        liteData("Lunch");
        // T2 refers to account NOPE, which does not exist, making it an orphan for the repair to
        // find.
        db().execSQL("INSERT INTO TRANSACTIONS (ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, VALUE, DATE, TYPE) VALUES ('T2', 'C1', 'NOPE', 1, '2020-01-01 03:00:00', 1)");
        // Setting the stored version to 6 makes the next onCreate run the repair step for that
        // version.
        db().execSQL("UPDATE VERSION SET NUMBER = 6");
        MoneyCareApplication.getInstance().onCreate();
        // Only the orphan T2 is marked deleted, T1 stays live, and the version moves to 7.
        assertEquals("1", query("SELECT DELETED FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T2'"));
        assertEquals("0", query("SELECT DELETED FROM TRANSACTIONS WHERE ID_TRANSACTION = 'T1'"));
        assertEquals("7", query("SELECT NUMBER FROM VERSION"));
    }
}
