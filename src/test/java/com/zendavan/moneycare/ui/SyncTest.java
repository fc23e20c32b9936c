/*
 * Drives the app's sync sign-in, registration, purchase, reset and sync screens with Robolectric
 * against an in-process SyncServer whose static users and rows each test seeds and then inspects.
 * Each test begins at the home screen, reaches Settings by selecting a chart entry, and then
 * passes from screen to screen with next(), clicking buttons and dialog buttons and reading the
 * newest AlertDialog's message. Server replies come on another thread, so every step ends in
 * await() until a progress dialog closes or isSyncInProgress turns false. Outcomes are compared as
 * sorted id-to-description maps of live app rows and server rows, so row order never matters.
 * AppConstants.serverUrl and clientVersion are shared statics, so setup saves the URL and teardown
 * restores both along with the server and the test purchase.
 */
package com.zendavan.moneycare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.AppTestBase;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.billing.BillingHelper;
import com.zendavan.moneycare.billing.Purchase;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.common.HashUtil;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.User;
import com.zendavan.syncserver.SyncServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** The sync jobs, from the home screen's Settings slice, against the sync server stand-in. */
public class SyncTest extends AppTestBase {
    /**
     * The account address for every test; SyncServer keys users and rows by it, and
     * appRows/serverRows compare against it.
     */
    static final String EMAIL = "ann@mail.example";
    /**
     * Started fresh for each test; its base URL becomes AppConstants.serverUrl, so every request
     * the app makes reaches it.
     */
    SyncServer server;
    /**
     * The URL AppConstants held before startServer replaced it, put back in stopServer so later
     * test classes see the original value.
     */
    String defaultServer;
    /**
     * Kept so sync tests can read allTransactions after a sync reloads the home screen; settings()
     * also fills it.
     */
    HomeActivity home;

    /**
     * reset() runs before start() so users, rows and forced faults left by an earlier test cannot
     * carry over; the URL is saved before it is overwritten.
     */
    @Before
    public void startServer() throws Exception {
        defaultServer = AppConstants.serverUrl;
        SyncServer.reset();
        server = SyncServer.start(0);
        AppConstants.serverUrl = server.getBaseUrl();
    }

    /**
     * Undoes every static change a test may make; clientVersion is reset to "1", the value
     * syncServerErrorsRollBackAndShowTheirMessages changes and every other sync expects.
     */
    @After
    public void stopServer() {
        server.stop();
        SyncServer.reset();
        BillingHelper.setTestPurchase(null);
        AppConstants.serverUrl = defaultServer;
        AppConstants.clientVersion = "1";
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void loginOfUnknownUserLeadsToBuySync() throws Exception {
        // No user exists on the server and no purchase is stored, so sign-in sends the user to the
        // purchase screen.
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        BuyEnableSyncActivity buy = next(login, BuyEnableSyncActivity.class);

        // Without a test purchase from BillingHelper, enabling sync shows the error and stores
        // nothing.
        buy.findViewById(R.id.btnEnable).performClick();
        assertEquals(buy.getString(R.string.KEY_BUYENABLESYNC_ERROR_MESSAGE), message());
        assertNull(AppPreferences.getSyncPurchase());

        // Once BillingHelper yields this purchase, the same button stores it, starts the login
        // screen again and finishes the purchase screen.
        BillingHelper.setTestPurchase(new Purchase("order", "token", "sig", 1L, "com.zendavan.moneycare.sync"));
        buy.findViewById(R.id.btnEnable).performClick();
        assertEquals("order", AppPreferences.getSyncPurchase().getOrderId());
        next(buy, SyncUserLoginActivity.class);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void loginWithPurchaseButNoAccountLeadsToTermsAndRegister() throws Exception {
        // A stored purchase but no server account sends sign-in to the terms screen instead of the
        // purchase screen.
        AppPreferences.setSyncPurchase(new Purchase("order", "token", "sig", 1L, "com.zendavan.moneycare.sync"));
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        TermsActivity terms = next(login, TermsActivity.class);

        terms.findViewById(R.id.btnAgree).performClick();
        // Declining finishes the terms screen; the second tap on the same activity then accepts
        // and opens registration.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(terms.isFinishing());
        terms.findViewById(R.id.btnAgree).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        UserRegisterActivity register = next(terms, UserRegisterActivity.class);

        // Each form breaks one rule and none creates the account, as hasUser checks below;
        // "secret" against an empty confirmation names the confirmation field rather than
        // reporting a mismatch, and two empty fields name the password first.
        assertEquals(register.getString(R.string.KEY_MSG_INVALID_EMAIL), submit(register, "ann", "secret", "secret"));
        assertEquals(register.getString(R.string.KEY_MSG_PASSWORD_NO_MATCH), submit(register, EMAIL, "secret", "other"));
        assertEquals(String.format(register.getString(R.string.KEY_MSG_REQUIRED), register.getString(R.string.KEY_CONFIRM_PASSWORD)),
                submit(register, EMAIL, "secret", ""));
        assertEquals(String.format(register.getString(R.string.KEY_MSG_REQUIRED), register.getString(R.string.KEY_PASSWORD)),
                submit(register, EMAIL, "", ""));
        assertFalse(SyncServer.hasUser(EMAIL));

        // A valid form creates the user; sending the same form again gets the already-registered
        // message instead of a second account.
        assertEquals(register.getString(R.string.KEY_MSG_SUCCESS_USER_ACCOUNT_CREATE), submit(register, EMAIL, "secret", "secret"));
        assertTrue(SyncServer.hasUser(EMAIL));
        assertEquals(register.getString(R.string.KEY_MSG_EMAIL_ALREADY_USER_ACCOUNT_CREATE), submit(register, EMAIL, "secret", "secret"));

        // The original login screen still works and now goes straight to the logged-in screen,
        // since the purchase is stored and the account exists.
        signIn(login, EMAIL, "secret");
        next(login, UserLoggedInActivity.class);
    }

    @Test
    public void registerWithoutStoredPurchaseLeadsToBuySync() throws Exception {
        AppPreferences.setSyncPurchase(new Purchase("order", "token", "sig", 1L, "com.zendavan.moneycare.sync"));
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        TermsActivity terms = next(login, TermsActivity.class);
        terms.findViewById(R.id.btnAgree).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        UserRegisterActivity register = next(terms, UserRegisterActivity.class);
        // Clearing the stored purchase after reaching registration leaves account creation without
        // the purchase it sends to the server.
        AppPreferences.setSyncPurchase(null);

        // submitPurchase fails at once with 402, without the started callback that shows progress.
        submit(register, EMAIL, "secret", "secret");
        // Registration therefore hands over to the purchase screen, and the server still has no
        // user.
        next(register, BuyEnableSyncActivity.class);
        assertFalse(SyncServer.hasUser(EMAIL));
    }

    @Test
    public void loginRefusesBadInputAndCredentials() throws Exception {
        // The server keeps the SHA-1 hex of the password, the same form signedIn() writes into the
        // preferences.
        SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret"));
        SyncUserLoginActivity login = loginScreen();

        // Each sign-in breaks one rule in turn, an empty email, an email ending in "@", an empty
        // password, a wrong password and then an unverified account, so each message proves one
        // check.
        signIn(login, "", "secret");
        assertEquals(String.format(login.getString(R.string.KEY_MSG_REQUIRED), login.getString(R.string.KEY_EMAIL)), message());
        signIn(login, "ann@", "secret");
        assertEquals(login.getString(R.string.KEY_MSG_INVALID_EMAIL), message());
        signIn(login, EMAIL, "");
        assertEquals(String.format(login.getString(R.string.KEY_MSG_REQUIRED), login.getString(R.string.KEY_PASSWORD)), message());
        signIn(login, EMAIL, "wrong");
        assertEquals(login.getString(R.string.KEY_MSG_ERROR_LOGIN), message());
        SyncServer.setVerified(EMAIL, false);
        signIn(login, EMAIL, "secret");
        assertEquals(login.getString(R.string.KEY_MSG_ACCOUNT_NOT_VERIFIED), message());
        // After all these refusals no screen was started and the application holds no sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MoneyCareApplication.getInstance().getSyncInfo());
    }

    @Test
    public void loginOpensLoggedInScreenAndSurvivesRestart() throws Exception {
        SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret"));
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        UserLoggedInActivity in = next(login, UserLoggedInActivity.class);
        assertTrue(login.isFinishing());
        // Sign-in starts a sync; waiting for it to end lets the last-update label show a date
        // rather than the no-sync text.
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals(EMAIL, text(in, R.id.lblEmail));
        assertNotNull(MoneyCareApplication.getInstance().getLastSyncDate());
        assertFalse(in.getString(R.string.KEY_MSG_NO_SYNC_FINISHED).equals(text(in, R.id.lblLastUpdate)));
        // Neither the login nor the sync after it writes the password to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(HashUtil.sha1Hex("secret")));
        }

        // Clearing syncInfo by reflection leaves only what outlives the field, as after a restart;
        // Settings must still open the logged-in screen for this address.
        setField(MoneyCareApplication.getInstance(), "syncInfo", null);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.containerSyncData).performClick();
        assertEquals(EMAIL, text(next(settings, UserLoggedInActivity.class), R.id.lblEmail));
    }

    @Test
    public void firstSyncAppDataOnlyReplacesServerCopy() throws Exception {
        // Item 0 keeps the app's data only: the server's S row is dropped, and X takes the app's
        // description on both sides.
        firstSyncChoice(0);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app, X=app}", serverRows().toString());
        assertEquals("{A=app, X=app}", appRows().toString());
    }

    @Test
    public void firstSyncServerDataOnlyReplacesAppCopyAndReloadsHome() throws Exception {
        // Item 1 keeps the server's data only: the app's A row is dropped, and the reloaded home
        // screen shows S and X.
        firstSyncChoice(1);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{S=server, X=server}", appRows().toString());
        assertEquals("{S=server, X=server}", serverRows().toString());
        assertEquals(2, home.allTransactions.size());
    }

    @Test
    public void firstSyncMergeServerWins() throws Exception {
        // Item 2 merges, and the positive button lets the server win the shared X, giving A, S and
        // X=server on both sides and three rows on the home screen.
        firstSyncChoice(2);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app, S=server, X=server}", appRows().toString());
        assertEquals("{A=app, S=server, X=server}", serverRows().toString());
        assertEquals(3, home.allTransactions.size());
    }

    @Test
    public void firstSyncMergeAppWins() throws Exception {
        firstSyncChoice(2);
        // The neutral button lets the app win X instead; A and S are carried across the same way
        // in both merges.
        press(AlertDialog.BUTTON_NEUTRAL);
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app, S=server, X=app}", appRows().toString());
        assertEquals("{A=app, S=server, X=app}", serverRows().toString());
    }

    @Test
    public void firstSyncCancelSignsOut() throws Exception {
        // Item 3 cancels the first sync, which signs the user out and leaves the server's rows
        // untouched.
        UserLoggedInActivity in = firstSyncChoice(3);
        assertNull(MoneyCareApplication.getInstance().getSyncInfo());
        next(in, SyncUserLoginActivity.class);
        assertEquals("{S=server, X=server}", serverRows().toString());
    }

    @Test
    public void syncAtStartAndPullToRefreshExchangeChanges() throws Exception {
        signedIn("secret");
        // The server row and the app row both exist before home starts, so the sync at start must
        // upload A and download S.
        SyncServer.putRow(EMAIL, "transactions", tx("S", "server"));
        insert("A", "app");
        home = startHome();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app, S=server}", serverRows().toString());
        assertEquals("{A=app, S=server}", appRows().toString());
        assertEquals(2, home.allTransactions.size());
        assertCursorsClosed(CategoryDao.class);

        SyncServer.putRow(EMAIL, "transactions", tx("T", "later"));
        // A removal reaches the app as a server row with deleted set to true; after the refresh S
        // is gone from the live app rows while the new T has arrived.
        JsonObject gone = com.google.gson.JsonParser.parseString(tx("S", "server")).getAsJsonObject();
        gone.addProperty("deleted", true);
        SyncServer.putRow(EMAIL, "transactions", gone.toString());
        home.pullToRefreshListView.setRefreshing();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app, T=later}", appRows().toString());
        assertEquals(2, home.allTransactions.size());
    }

    @Test
    public void syncRefusedWith403SignsOut() throws Exception {
        // The stored hash is of "stale" while the server expects the hash of "secret", so the sync
        // at start is refused and the stored sign-in is dropped.
        signedIn("stale");
        home = startHome();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertNull(MoneyCareApplication.getInstance().getSyncInfo());
        // Selecting a chart entry opens Settings, whose sync entry now leads to login rather than
        // the logged-in screen.
        home.onValueSelected(new Entry(0f, 0), 0);
        SettingsActivity settings = next(home, SettingsActivity.class);
        settings.findViewById(R.id.containerSyncData).performClick();
        next(settings, SyncUserLoginActivity.class);
    }

    @Test
    public void syncServerErrorsRollBackAndShowTheirMessages() throws Exception {
        signedIn("secret");
        insert("A", "app");
        // With the URL pointed away from the running server, the expected server-error message
        // carries 0 as its code.
        AppConstants.serverUrl = "http://127.0.0.1:1/";
        home = startHome();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals(home.getString(R.string.KEY_MSG_SERVER_ERROR, 0), message());

        AppConstants.serverUrl = server.getBaseUrl();
        // An unavailable server shows its own message, and its row count stays at zero, so A was
        // not uploaded.
        SyncServer.forceUnavailable(true);
        home.pullToRefreshListView.setRefreshing();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals(home.getString(R.string.KEY_MSG_SERVICE_UNAVAILABLE), message());
        assertTrue(serverRows().isEmpty());

        SyncServer.forceUnavailable(false);
        // A client version of "0" is refused with the API-version message.
        AppConstants.clientVersion = "0";
        home.pullToRefreshListView.setRefreshing();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals(home.getString(R.string.KEY_MSG_INVALID_API_VERSION), message());

        // With every fault cleared the next refresh uploads A, so the failed attempts left it
        // waiting on the app side.
        AppConstants.clientVersion = "1";
        home.pullToRefreshListView.setRefreshing();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        assertEquals("{A=app}", serverRows().toString());
    }

    @Test
    public void forgotPassword() throws Exception {
        SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret"));
        SyncUserLoginActivity login = loginScreen();
        login.findViewById(R.id.btnForgotPassword).performClick();
        UserForgotPasswordActivity forgot = next(login, UserForgotPasswordActivity.class);

        assertEquals(String.format(forgot.getString(R.string.KEY_MSG_REQUIRED), forgot.getString(R.string.KEY_EMAIL)), send(forgot, ""));
        assertEquals(forgot.getString(R.string.KEY_MSG_INVALID_EMAIL), send(forgot, "ann"));
        // An address the server does not know comes back as the server-error message with code
        // 404.
        assertEquals(forgot.getString(R.string.KEY_MSG_SERVER_ERROR, 404), send(forgot, "bob@mail.example"));
        SyncServer.setVerified(EMAIL, false);
        assertEquals(forgot.getString(R.string.KEY_MSG_ACCOUNT_NOT_VERIFIED_RESEND), send(forgot, EMAIL));
        SyncServer.setVerified(EMAIL, true);
        // Only a verified account gets the success message; confirming its dialog finishes the
        // screen.
        assertEquals(forgot.getString(R.string.KEY_MSG_REMEMBER_SUCCESS_PASSWORD), send(forgot, EMAIL));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logout() throws Exception {
        UserLoggedInActivity in = loggedInScreen();
        in.findViewById(R.id.btnExit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(MoneyCareApplication.getInstance().getSyncInfo());
        next(in, SyncUserLoginActivity.class);
        // Logging out drops the local sign-in only; the account remains on the server.
        assertTrue(SyncServer.hasUser(EMAIL));
    }

    @Test
    public void removeAccountAfterTwoConfirmations() throws Exception {
        UserLoggedInActivity in = loggedInScreen();
        // A last-sync date is saved first so the test can see removal clear it.
        MoneyCareApplication.getInstance().saveLastSyncDate(java.util.Calendar.getInstance());
        in.findViewById(R.id.btnRemoveAccount).performClick();
        // Removal takes two confirmations, one dialog after the other, before the server account
        // is deleted.
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        // Removal answers on another thread, so the wait is on the screen finishing rather than on
        // a progress dialog.
        await(() -> in.isFinishing());
        assertFalse(SyncServer.hasUser(EMAIL));
        assertNull(MoneyCareApplication.getInstance().getSyncInfo());
        assertNull(MoneyCareApplication.getInstance().getLastSyncDate());
        next(in, SyncUserLoginActivity.class);
    }

    @Test
    public void resetAppAndServerRollsBackWhenServerFails() throws Exception {
        signedIn("secret");
        SyncServer.putRow(EMAIL, "transactions", tx("S", "server"));
        insert("A", "app");
        // The server is down from the start, so the sync that runs when Settings opens also fails;
        // waiting for it keeps that failure apart from the reset's.
        SyncServer.forceUnavailable(true);
        SettingsActivity settings = settings();
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        settings.findViewById(R.id.containerReset).performClick();
        // The neutral button asks for the reset of app and server data; with the server down the
        // app keeps its row A.
        press(AlertDialog.BUTTON_NEUTRAL);
        await(() -> !settings.progressDialog.isShowing());
        assertEquals(settings.getString(R.string.KEY_RESET_ERROR_APP), message());
        assertEquals("{A=app}", appRows().toString());

        SyncServer.forceUnavailable(false);
        settings.findViewById(R.id.containerReset).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        await(() -> !settings.progressDialog.isShowing());
        assertEquals(settings.getString(R.string.KEY_RESET_SUCCESS_APP), message());
        // With the server up, the same reset empties both sides and the home screen that
        // settings() stored in the field.
        assertTrue(appRows().isEmpty());
        assertTrue(serverRows().isEmpty());
        assertEquals(0, home.allTransactions.size());
    }

    // ---- helpers ----------------------------------------------------------------------------

    SettingsActivity settings() throws Exception {
        // Stores the new home screen in the field; selecting a chart entry is what makes home
        // start Settings.
        home = startHome();
        home.onValueSelected(new Entry(0f, 0), 0);
        return next(home, SettingsActivity.class);
    }

    SyncUserLoginActivity loginScreen() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.containerSyncData).performClick();
        // The sync entry opens the login screen only while no sign-in is held.
        return next(settings, SyncUserLoginActivity.class);
    }

    UserLoggedInActivity loggedInScreen() throws Exception {
        // Creates the account, signs in and waits for the first sync, so the caller starts on an
        // idle logged-in screen.
        SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret"));
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        UserLoggedInActivity in = next(login, UserLoggedInActivity.class);
        await(() -> !MoneyCareApplication.getInstance().isSyncInProgress());
        return in;
    }

    /** Server and app both hold data (X on both sides), so the logged-in screen asks how to join them. */
    UserLoggedInActivity firstSyncChoice(int item) throws Exception {
        SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret"));
        SyncServer.putRow(EMAIL, "transactions", tx("S", "server"));
        SyncServer.putRow(EMAIL, "transactions", tx("X", "server"));
        insert("A", "app");
        insert("X", "app");
        SyncUserLoginActivity login = loginScreen();
        signIn(login, EMAIL, "secret");
        UserLoggedInActivity in = next(login, UserLoggedInActivity.class);
        // Clicks the given item of the list dialog the logged-in screen shows; the tests use 0 for
        // app data, 1 for server data, 2 for merge and 3 for cancel.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        return in;
    }

    /** The sign-in a previous run left in the preferences. */
    void signedIn(String password) throws Exception {
        // The server always holds the hash of "secret"; the preferences get the hash of the given
        // password, so any other password makes a sign-in the server refuses.
        User user = new User();
        // addUser returns the server's id for the account, which the stored user must carry.
        user.setId(SyncServer.addUser(EMAIL, HashUtil.sha1Hex("secret")));
        user.setEmail(EMAIL);
        user.setPassword(HashUtil.sha1Hex(password));
        AppPreferences.setSyncCredentials(user);
    }

    void signIn(SyncUserLoginActivity login, String email, String password) throws Exception {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        // A rule broken before any request may leave progressDialog null, which also ends the
        // wait; otherwise it waits for the dialog to close.
        await(() -> login.progressDialog == null || !login.progressDialog.isShowing());
    }

    String submit(UserRegisterActivity register, String email, String password, String confirmation) throws Exception {
        register.emailField.setText(email);
        register.passwordField.setText(password);
        register.confirmPasswordField.setText(confirmation);
        register.findViewById(R.id.btnCreateAccount).performClick();
        await(() -> register.progressDialog == null || !register.progressDialog.isShowing());
        // The newest dialog's message, which after a step that showed no dialog is the previous
        // one's.
        return message();
    }

    String send(UserForgotPasswordActivity forgot, String email) throws Exception {
        forgot.emailField.setText(email);
        forgot.findViewById(R.id.btnSend).performClick();
        await(() -> forgot.progressDialog == null || !forgot.progressDialog.isShowing());
        return message();
    }

    /** Runs the main looper until the condition holds: the server answers on another thread. */
    static void await(BooleanSupplier condition) throws Exception {
        idle();
        // At most 200 rounds of 50 ms sleeps, about ten seconds, before the final assert fails
        // with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String message() {
        // String.valueOf turns a dialog without a message into the text "null" rather than
        // throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static void press(int button) {
        // Clicks a button of the newest dialog, then idles so the click's effects are in place for
        // the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static String tx(String id, String description) {
        // Every row shares the same category, account, amount and flags and is dated today, so
        // rows from app and server differ only in id and description.
        return "{\"id\":\"" + id + "\",\"description\":\"" + description + "\","
                + "\"category\":{\"id\":\"86E5D270919C4F4A855BER65F0913A66\",\"description\":\"\",\"color\":\"999999\",\"deleted\":false},"
                + "\"account\":{\"id\":\"DEB37B702D1742F2A52ADT6Y0A7C7FE1\",\"description\":\"\",\"deleted\":false},"
                + "\"amount\":10,\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 03:00:00\","
                + "\"repeat_index\":0,\"repeat_total\":0,\"repeat_type\":1,\"repeat_interval\":-1,\"done\":true,\"type\":1,\"deleted\":false}";
    }

    static void insert(String id, String description) throws Exception {
        // Writes straight through TransactionDao, so the row exists in the app database before any
        // screen or sync starts.
        TransactionDao.insertTransaction(new Transaction(new JSONObject(tx(id, description))));
    }

    static TreeMap<String, String> appRows() {
        TreeMap<String, String> rows = new TreeMap<String, String>();
        // Only rows with DELETED = 0 are read, so rows a sync marked deleted but kept do not
        // appear; the TreeMap sorts by id, so toString gives a stable form such as {A=app,
        // S=server}.
        Cursor c = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase()
                .rawQuery("SELECT ID_TRANSACTION, DESCRIPTION FROM TRANSACTIONS WHERE DELETED = 0", null);
        while (c.moveToNext()) {
            rows.put(c.getString(0), c.getString(1));
        }
        c.close();
        return rows;
    }

    static TreeMap<String, String> serverRows() {
        TreeMap<String, String> rows = new TreeMap<String, String>();
        // Builds the same sorted id-to-description map as appRows(), so the two compare by their
        // strings.
        for (JsonObject row : SyncServer.rows(EMAIL, "transactions")) {
            rows.put(row.get("id").getAsString(), row.get("description").getAsString());
        }
        return rows;
    }

    static void setField(Object owner, String name, Object value) throws Exception {
        // getDeclaredField searches only the owner's own class, so the field must be declared
        // there and not inherited.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
