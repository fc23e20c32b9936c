/*
 * Robolectric tests for the settings, protection, export, reset and info screens. The file also
 * holds the static helpers that ReminderTest and ReportTest import: raw SQL, row counts,
 * transaction inserts, home menu taps, list picks, date confirmation and the latest dialog
 * message. Robolectric records a started activity and its result but does not pass the result
 * back, so pick, confirmDate and the protection tests call receiveResult on the opening screen
 * themselves. startHome, next, idle, keys and waitSecond come from AppTestBase.
 */
package com.zendavan.moneycare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zendavan.moneycare.AppTestBase;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.GroupBy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SettingsTest extends AppTestBase {

    /**
     * These are the ids of the category row and account row that a reset keeps. The tests expect
     * the default category and account to point back to them after a reset.
     */
    static final String NO_CATEGORY = "86E5D270919C4F4A855BER65F0913A66", NO_ACCOUNT = "DEB37B702D1742F2A52ADT6Y0A7C7FE1";

    static void sql(String sql, Object... args) {
        // The arguments are bound to the ? markers in order.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL(sql, args);
    }

    static long count(String table) {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase(), table);
    }

    /** A transaction described by its id, on the fixed account. Type 1 is an expense. */
    static void tx(String id, String category, double value, int type, boolean done, Calendar date) {
        // In SimpleDateFormat the digits, colons and space are not pattern letters, so every row
        // is stored at 03:00:00 on the calendar's day. The format uses the default zone at call
        // time, which may have been moved by ReminderTest.hour. The description repeats the id,
        // done is stored as 1 or 0, and every row uses the fixed account.
        sql("INSERT INTO TRANSACTIONS (ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, DONE, TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                id, category, NO_ACCOUNT, id, value, new SimpleDateFormat("yyyy-MM-dd 03:00:00").format(date.getTime()), done ? 1 : 0, type);
    }

    /** Taps the given slice of the home pie menu. */
    static void open(HomeActivity home, int slice) {
        // The chart's selection listener is called directly with an entry carrying the slice
        // number, just as a tap on that slice would call it.
        home.onValueSelected(new com.github.mikephil.charting.data.Entry(60f, slice), 0);
    }

    /** Taps a row of the selection screen and hands its result back to the screen that opened it. */
    static void pick(Activity from, InputSelectionActivity picker, int position) {
        picker.listView.performItemClick(null, position, position);
        // Handing back the picker's own start intent lets Robolectric match the request the
        // opening screen made, so its onActivityResult receives the picker's code and data.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Sets the date on the date screen, confirms it and hands it back to the screen that opened it. */
    static void confirmDate(Activity from, InputDateActivity date, int year, int month, int day) {
        // The month is zero-based, as in Calendar.
        date.datePicker.updateDate(year, month, day);
        date.findViewById(R.id.btnInsert).performClick();
        shadowOf(from).receiveResult(date.getIntent(), shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
    }

    static String dialogMessage() {
        // This reads the message of the dialog shown most recently, so it has to be called right
        // after the action that shows it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private SettingsActivity settings(HomeActivity home) {
        open(home, 0);
        return next(home, SettingsActivity.class);
    }

    @Test
    public void togglesAreStoredAndTheFirstTwoReloadHome() throws Exception {
        HomeActivity home = startHome();
        SettingsActivity settings = settings(home);
        View noData = home.findViewById(R.id.containerNoData);
        // The unpaid expense is inserted after settings is open, so home only shows it after a
        // reload.
        tx("Lunch", NO_CATEGORY, 10, 1, false, new GregorianCalendar());

        settings.findViewById(R.id.btnTransferBalance).performClick();
        idle();
        assertTrue(AppPreferences.getTransferBalance());
        assertTrue(settings.transferBalanceButton.isSelected());
        // After idle, home has reloaded and found the transaction, so the no-data view is hidden.
        assertEquals(View.INVISIBLE, noData.getVisibility());

        // Deleting the rows first means only a reload can bring the no-data view back, which shows
        // that this second toggle also reloads home.
        sql("DELETE FROM TRANSACTIONS");
        settings.findViewById(R.id.btnConsiderJustCleared).performClick();
        idle();
        assertTrue(AppPreferences.getConsiderJustDone());
        assertTrue(settings.considerJustClearedButton.isSelected());
        assertEquals(View.VISIBLE, noData.getVisibility());

        settings.findViewById(R.id.btnAutomaticPayment).performClick();
        assertTrue(AppPreferences.getAutomaticPayment());
        assertTrue(settings.automaticPaymentButton.isSelected());
        // A second tap on the same toggle turns it off and clears its selected state.
        settings.findViewById(R.id.btnTransferBalance).performClick();
        assertFalse(AppPreferences.getTransferBalance());
        assertFalse(settings.transferBalanceButton.isSelected());
    }

    @Test
    public void groupByIsStoredAndHomeRegroups() throws Exception {
        HomeActivity home = startHome();
        tx("Lunch", NO_CATEGORY, 10, 1, false, new GregorianCalendar());
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.containerGroupBy).performClick();
        InputSelectionActivity picker = next(settings, InputSelectionActivity.class);
        assertEquals(4, picker.listView.getAdapter().getCount());
        // Position 1 of the four choices is GroupByCategory, and idle lets home regroup.
        pick(settings, picker, 1);
        idle();
        assertEquals(GroupBy.GroupByCategory, AppPreferences.getGroupBy());
        // The only transaction uses NO_CATEGORY, so it lands in a single group keyed by the
        // no-category label.
        assertEquals(1, home.groups.getGroups().size());
        assertTrue(home.groups.getGroups().containsKey(home.getString(R.string.KEY_NO_CATEGORY)));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
    }

    @Test
    public void protectionRecordsTheCodeTwiceAndTurnsOff() throws Exception {
        HomeActivity home = startHome();
        SettingsActivity settings = settings(home);
        // Protection is off, so this tap opens the code screen to record a new code.
        settings.protectionButton.performClick();
        ProtectionActivity protection = next(settings, ProtectionActivity.class);
        // 9973 is refused as a code.
        keys(protection, "9973");
        assertEquals(protection.getString(R.string.KEY_MSG_FORBIDDEN_ACCESS_CODE), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first accepted entry is held, and the title asks for it to be repeated.
        keys(protection, "1234");
        assertEquals(protection.getString(R.string.KEY_LABEL_REPEAT_ACCESS_CODE), protection.titleLabel.getText().toString());
        keys(protection, "1243");
        assertEquals(protection.getString(R.string.KEY_MSG_ERROR_CONFIRM_ACCESS_CODE), protection.titleLabel.getText().toString());
        // After a mismatch, the screen stays open for another try.
        waitSecond();
        assertFalse(protection.isFinishing());
        keys(protection, "1234");
        waitSecond();
        assertTrue(protection.isFinishing());
        // Settings stores the recorded code and marks the toggle as selected only when it receives
        // this result.
        shadowOf(settings).receiveResult(protection.getIntent(), shadowOf(protection).getResultCode(), shadowOf(protection).getResultIntent());
        assertTrue(AppPreferences.getUseProtection());
        assertEquals("1234", AppPreferences.getProtectionCode());
        assertTrue(settings.protectionButton.isSelected());

        // Tapping while protection is on turns it off and clears the code to an empty string.
        settings.protectionButton.performClick();
        assertFalse(AppPreferences.getUseProtection());
        assertEquals("", AppPreferences.getProtectionCode());
        assertFalse(settings.protectionButton.isSelected());

        // Cancel while recording stores nothing.
        settings.protectionButton.performClick();
        protection = next(settings, ProtectionActivity.class);
        keys(protection, "5678");
        protection.findViewById(R.id.btnKeyboardExit).performClick();
        shadowOf(settings).receiveResult(protection.getIntent(), shadowOf(protection).getResultCode(), shadowOf(protection).getResultIntent());
        // The exit key finishes the screen with RESULT_CANCELED, so settings stores nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(protection).getResultCode());
        assertFalse(AppPreferences.getUseProtection());
        assertEquals("", AppPreferences.getProtectionCode());
    }

    @Test
    public void protectionAsksAtStartAndOnReturnFromBackgroundAndNoMasterCodeTurnsItOff() throws Exception {
        // Setting these before home starts makes the launch ask for the code in verify mode.
        AppPreferences.setUseProtection(true);
        AppPreferences.setProtectionCode("1234");
        HomeActivity home = startHome();
        ProtectionActivity protection = next(home, ProtectionActivity.class);
        assertFalse(protection.recordMode);
        keys(protection, "1111");
        assertEquals(protection.getString(R.string.KEY_MSG_ERROR_ACCESS_CODE), protection.titleLabel.getText().toString());
        waitSecond();
        assertFalse(protection.isFinishing());
        // Only the stored code finishes the screen, with RESULT_OK, and only after the pause.
        keys(protection, "1234");
        waitSecond();
        assertTrue(protection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(protection).getResultCode());

        // Moving between screens asks nothing.
        open(home, 0);
        // The controller is kept so that each lifecycle and focus step of settings can be driven
        // by hand.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().windowFocusChanged(true);
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.containerExportToExcel).performClick();
        SettingsExportActivity export = next(settings, SettingsExportActivity.class);
        // This is a move inside the app: settings pauses and loses focus while export gains it,
        // and on return export loses focus before settings regains it. In this sequence no code
        // request may start.
        controller.pause().windowFocusChanged(false);
        export.onWindowFocusChanged(true);
        controller.stop();
        export.findViewById(R.id.btnBack).performClick();
        controller.restart().start().resume();
        export.onWindowFocusChanged(false);
        controller.windowFocusChanged(true);
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Leaving the app and coming back asks for the code.
        controller.pause().windowFocusChanged(false).stop().restart().start();
        protection = next(settings, ProtectionActivity.class);
        assertFalse(protection.recordMode);
        // A fixed code in the source neither unlocks nor erases the user's code.
        keys(protection, "9973546309");
        // The entry is handled like any wrong code: the error title shows, the screen stays open
        // and both stored values are unchanged.
        assertEquals(protection.getString(R.string.KEY_MSG_ERROR_ACCESS_CODE), protection.titleLabel.getText().toString());
        assertFalse(protection.isFinishing());
        assertTrue(AppPreferences.getUseProtection());
        assertEquals("1234", AppPreferences.getProtectionCode());
    }

    @Test
    public void exportWritesTheFileAndOffersItThroughTheChooser() throws Exception {
        HomeActivity home = startHome();
        // The description Groceries is the text looked for in the exported file.
        tx("Groceries", NO_CATEGORY, 12.5, 1, false, new GregorianCalendar());
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.containerExportToExcel).performClick();
        SettingsExportActivity export = next(settings, SettingsExportActivity.class);

        // An end date before the start date is refused.
        export.findViewById(R.id.containerEndDate).performClick();
        confirmDate(export, next(export, InputDateActivity.class), 2000, 0, 1);
        export.findViewById(R.id.btnDone).performClick();
        assertEquals(export.getString(R.string.KEY_INVALID_DATE), dialogMessage());
        assertNull(shadowOf(export).getNextStartedActivity());

        export.findViewById(R.id.containerEndDate).performClick();
        // With a valid range, Done writes the file and starts a chooser that wraps a send intent
        // carrying the file as its stream.
        confirmDate(export, next(export, InputDateActivity.class), 2100, 0, 1);
        export.findViewById(R.id.btnDone).performClick();
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith("/export.xls"));
        // Although the file is named .xls, its contents are an XML workbook that starts with the
        // XML declaration and ends with the Workbook element.
        String xml = new String(Files.readAllBytes(new File(file.getPath()).toPath()), "UTF-8");
        assertTrue(xml.startsWith("<?xml"));
        assertTrue(xml.contains("Groceries"));
        assertTrue(xml.trim().endsWith("</Workbook>"));

        // A file that can't be written is reported, and nothing is offered.
        File target = new File(file.getPath());
        // The file is replaced by a directory of the same name, and the directory gets a child so
        // that File.delete can't remove it. Each step must succeed, and the && chain makes a
        // failure of any step fail the assertion.
        assertTrue(target.delete() && target.mkdir() && new File(target, "busy").createNewFile());
        export.findViewById(R.id.btnDone).performClick();
        assertEquals(export.getString(R.string.KEY_MSG_ERROR_MAKE_FILE_EXPORT), dialogMessage());
        assertNull(shadowOf(export).getNextStartedActivity());
    }

    @Test
    public void resetAppOnlyWipesBackToTheFixedRowsAndReloadsHome() throws Exception {
        HomeActivity home = startHome();
        // An earlier home screen, destroyed as on rotation, takes no more reloads.
        HomeActivity earlier = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().destroy().get();
        Object earlierList = earlier.allTransactions;
        sql("INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR) VALUES ('FOOD', 'Food', 'FF0000')");
        sql("INSERT INTO ACCOUNT (ID_ACCOUNT, DESCRIPTION) VALUES ('BANK', 'Bank')");
        tx("Lunch", "FOOD", 10, 1, false, new GregorianCalendar());
        // The defaults point at rows the reset removes, so the test can see them fall back to the
        // fixed ids.
        AppPreferences.setDefaultCategory("FOOD");
        AppPreferences.setDefaultAccount("BANK");
        // Reloading by hand hides the no-data view, so its later return shows that the reset
        // reloaded home.
        home.reloadTransactions();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.containerNoData).getVisibility());

        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.containerReset).performClick();
        // This confirms the reset in its dialog, and idle lets the wipe and the reload finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the fixed category and the fixed account survive, and all transactions are gone.
        assertEquals(1, count("CATEGORY"));
        assertEquals(1, count("ACCOUNT"));
        assertEquals(0, count("TRANSACTIONS"));
        assertEquals(NO_CATEGORY, AppPreferences.getDefaultCategory());
        assertEquals(NO_ACCOUNT, AppPreferences.getDefaultAccount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
        // The destroyed screen still holds the very same list object, so it was not reloaded.
        assertSame(earlierList, earlier.allTransactions);
        assertEquals(settings.getString(R.string.KEY_RESET_SUCCESS_APP), dialogMessage());
        // Confirming the success dialog finishes settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void infoScreenOpensMailChooserPagesAndTheStore() throws Exception {
        HomeActivity home = startHome();
        // Slice 2 of the home menu opens the info screen.
        open(home, 2);
        InfoActivity info = next(home, InfoActivity.class);
        int[] ids = {R.id.containerTextTwitter, R.id.containerTextFacebook, R.id.containerTextHelp, R.id.containerTextRate};
        String[] pages = {"http://www.twitter.com/examplestudio", "http://www.facebook.com/exampleapp", "http://www.studio.example/moneycare/help",
                "market://details?id=com.zendavan.moneycare"};
        // Each of the four rows starts an ACTION_VIEW for its page, and the info screen stays
        // open.
        for (int i = 0; i < ids.length; i++) {
            info.findViewById(ids[i]).performClick();
            Intent view = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
        assertFalse(info.isFinishing());

        // The mail row starts a chooser around a send intent addressed to one recipient. The body
        // is two blank lines, then the app name and version and the device fields taken from
        // Build. The info screen then finishes.
        info.findViewById(R.id.containerTextEmail).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contato@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("\n\nApp: Money Care Full - 1.0\nManufacturer: " + android.os.Build.MANUFACTURER + "\nAndroid SDK: "
                + android.os.Build.VERSION.SDK_INT + "\nModel: " + android.os.Build.MODEL, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(info.isFinishing());
    }
}
