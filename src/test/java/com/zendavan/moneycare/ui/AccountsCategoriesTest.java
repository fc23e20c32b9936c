/*
 * Robolectric tests for the account and category screens, reached from the home pie menu. Test
 * data goes straight into the app database through the DatabaseHelper singleton, and screens are
 * opened with onValueSelected. Each test then drives clicks, the description round trip through
 * InputTextActivity, and the confirmation and error dialogs. Every UI action is followed by idle
 * before anything is asserted. Checks cover row texts and colours, totals, the default account and
 * category preferences, and the DELETED flags left in the tables.
 */
package com.zendavan.moneycare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.zendavan.moneycare.AppTestBase;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.CategoryDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class AccountsCategoriesTest extends AppTestBase {

    /**
     * A test that adds no account still counts one ACCOUNT row, and likewise one CATEGORY row, so
     * both tables hold a row before any test inserts. Clearing the default toggle must leave these
     * ids in the preferences.
     */
    static final String NO_ACCOUNT = "DEB37B702D1742F2A52ADT6Y0A7C7FE1", NO_CATEGORY = "86E5D270919C4F4A855BER65F0913A66";

    // ---- helpers ----

    /** Starts the app and opens the pie-menu slice (1 Accounts, 3 Categories). */
    <T extends Activity> T open(HomeActivity home, int slice, Class<T> type) {
        // The entry's y value carries the slice number. next then returns the activity that the
        // home screen started, cast to the requested type.
        home.onValueSelected(new Entry(0, slice), 0);
        return next(home, type);
    }

    static void sql(String sql, Object... args) {
        // Arguments are bound as SQL parameters. Writes skip the DAOs, so only screens created
        // afterwards see them.
        DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().execSQL(sql, args);
    }

    static String query(String sql, String... args) {
        Cursor c = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase().rawQuery(sql, args);
        try {
            // Only the first column of the first row is read, as a string, so COUNT(*) of one
            // gives "1"; no rows gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // Closed in finally, so a failing getString does not leave the cursor open.
            c.close();
        }
    }

    static void account(String id, String description) {
        // Only the id and description are set; the other columns take their table defaults, and
        // the tests read DELETED back as "0".
        sql("INSERT INTO ACCOUNT (ID_ACCOUNT, DESCRIPTION) VALUES (?, ?)", id, description);
    }

    static void category(String id, String description, String color, String parent) {
        // A null parent makes a root category; any other value makes a subcategory of that id.
        sql("INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID) VALUES (?, ?, ?, ?)", id, description, color, parent);
    }

    /** A transaction this month; type 1 is an expense, 2 an income. */
    static void transaction(String account, String category, int type, double value) {
        // The id comes from the app's own generator. The date is today formatted by CalendarUtil,
        // so the row falls in the current month, and DONE is 1.
        sql("INSERT INTO TRANSACTIONS (ID_TRANSACTION, ID_CATEGORY, ID_ACCOUNT, DESCRIPTION, VALUE, DATE, DONE, TYPE) VALUES (?, ?, ?, 'x', ?, ?, 1, ?)",
                MoneyCareApplication.getInstance().generateId(), category, account, value,
                CalendarUtil.formatDateAt3am(Calendar.getInstance()), type);
    }

    /** Bank with an income of 100 and Wallet with the given expense, in the list from the app's start. */
    AccountListActivity accounts(double walletExpense) throws Exception {
        // The home screen starts before the inserts and the list opens after them, so the list
        // reads these rows when it is created.
        HomeActivity home = startHome();
        account("A1", "Bank");
        account("A2", "Wallet");
        transaction("A1", NO_CATEGORY, 2, 100);
        // A zero expense leaves Wallet with no transactions, which lets the delete tests remove
        // it.
        if (walletExpense > 0) {
            transaction("A2", NO_CATEGORY, 1, walletExpense);
        }
        return open(home, 1, AccountListActivity.class);
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a missing handler
        // fails the test here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Types a description through the InputTextActivity that the description row opens. */
    void describe(Activity screen, String text) {
        click(screen, R.id.containerDescription);
        // The request intent is peeked without taking it off the queue, because receiveResult
        // later needs that same intent to match the request.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        InputTextActivity input = next(screen, InputTextActivity.class);
        ((EditText) input.findViewById(R.id.txtText)).setText(text);
        click(input, R.id.btnInsert);
        // Results are not delivered on their own in this host. This hands the input screen's code
        // and data back to the description screen's onActivityResult.
        shadowOf(screen).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
    }

    static View row(Activity list, int position) {
        ListView view = list.findViewById(R.id.listData);
        // Builds a fresh row from the adapter with no recycled view, so it works without a layout
        // pass. Each call returns a new view.
        return view.getAdapter().getView(position, null, view);
    }

    static String rowText(Activity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static int count(Activity list) {
        return ((ListView) list.findViewById(R.id.listData)).getAdapter().getCount();
    }

    static void clickRow(Activity list, int position) {
        ListView view = list.findViewById(R.id.listData);
        // The row built by row is passed as the clicked view, and the position doubles as the item
        // id.
        view.performItemClick(row(list, position), position, position);
        idle();
    }

    static AlertDialog answer(int button) {
        // Only the most recently shown dialog is used, so a step that opened no dialog would press
        // a button on an older one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    static void assertAlert(String message) {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Taps a row's delete button in edit mode and answers the confirmation. */
    static void deleteRow(Activity list, int position, int button) {
        // The delete button is only visible in edit mode, which callers must turn on first with
        // btnEdit.
        row(list, position).findViewById(R.id.btnDelete).performClick();
        answer(button);
    }

    static int shade(Drawable shape) {
        // The background must be a GradientDrawable; its single fill colour is read from the
        // default state of its ColorStateList.
        return ((GradientDrawable) shape).getColor().getDefaultColor();
    }

    static String money(double value) {
        // Formats through the app's own formatter, so expected texts follow the same currency and
        // locale as the screens.
        return CurrencyFormatter.getInstance().getCurrencyFormat().format(value);
    }

    // ---- jobs ----

    @Test
    public void accountListShowsAccountsWithBalancesAndTotal() throws Exception {
        // Wallet spends 30.5, so its balance is -30.5, and the total is 100 - 30.5 = 69.5.
        AccountListActivity list = accounts(30.5);

        assertEquals(2, count(list));
        assertEquals("Bank", rowText(list, 0, R.id.lblDescription));
        assertEquals(money(100), rowText(list, 0, R.id.lblBalance));
        assertEquals("Wallet", rowText(list, 1, R.id.lblDescription));
        assertEquals(money(-30.5), rowText(list, 1, R.id.lblBalance));
        // The balance backgrounds are compared by fill colour with the two shape resources:
        // positive for Bank, negative for Wallet.
        assertEquals(shade(list.getDrawable(R.drawable.rounded_shape_account_balance)), shade(row(list, 0).findViewById(R.id.lblBalance).getBackground()));
        assertEquals(shade(list.getDrawable(R.drawable.rounded_shape_account_balance_negative)), shade(row(list, 1).findViewById(R.id.lblBalance).getBackground()));
        assertEquals(money(69.5), ((TextView) list.findViewById(R.id.lblTotal)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.containerNoData).getVisibility());
    }

    @Test
    public void addAndEditAccountWithDefaultToggle() throws Exception {
        AccountListActivity list = open(startHome(), 1, AccountListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.containerNoData).getVisibility());
        click(list, R.id.btnAdd);
        AccountActivity screen = next(list, AccountActivity.class);
        // A new account has nothing to delete, so the delete button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnDelete).getVisibility());
        // The leading and trailing spaces must be trimmed by the screen before it shows the
        // description.
        describe(screen, "  Bank ");
        assertEquals("Bank", ((TextView) screen.findViewById(R.id.txtDescription)).getText().toString());
        click(screen, R.id.btnDefault);
        click(screen, R.id.btnSave);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String id = query("SELECT ID_ACCOUNT FROM ACCOUNT WHERE DESCRIPTION = 'Bank' AND DELETED = 0");
        // A UI-created account gets a generated 32-character id.
        assertEquals(32, id.length());
        assertEquals(id, AppPreferences.getDefaultAccount());

        // The saved result never reaches the list in this test, so the list is reloaded by hand
        // before the first row is clicked.
        list.reloadAccounts();
        clickRow(list, 0);
        screen = next(list, AccountActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDelete).getVisibility());
        // The toggle opens already selected, because this account became the default on the
        // earlier save.
        assertTrue(screen.findViewById(R.id.btnDefault).isSelected());
        describe(screen, "Savings");
        // Toggling the default off and saving must put NO_ACCOUNT back in the preference.
        click(screen, R.id.btnDefault);
        click(screen, R.id.btnSave);

        assertEquals("Savings", query("SELECT DESCRIPTION FROM ACCOUNT WHERE ID_ACCOUNT = ?", id));
        assertEquals(NO_ACCOUNT, AppPreferences.getDefaultAccount());
    }

    @Test
    public void accountWithoutDescriptionIsRefused() throws Exception {
        AccountListActivity list = open(startHome(), 1, AccountListActivity.class);
        // The empty-state container opens the new-account screen, just as btnAdd does.
        click(list, R.id.containerNoData);
        AccountActivity screen = next(list, AccountActivity.class);
        click(screen, R.id.btnSave);

        // KEY_MSG_REQUIRED is formatted with the name of the missing field.
        assertAlert(list.getString(R.string.KEY_MSG_REQUIRED, list.getString(R.string.KEY_DESCRIPTION)));
        assertFalse(screen.isFinishing());
        // The count stays at the one row that existed before, so nothing was saved.
        assertEquals("1", query("SELECT COUNT(*) FROM ACCOUNT"));
    }

    @Test
    public void deleteAccountFromItsScreenUnlessItHasTransactions() throws Exception {
        // A2 is set as default first, so deleting it must reset the preference to NO_ACCOUNT.
        AppPreferences.setDefaultAccount("A2");
        AccountListActivity list = accounts(0);

        clickRow(list, 0);
        AccountActivity screen = next(list, AccountActivity.class);
        // Delete first asks for confirmation. Only after the positive answer does the refusal for
        // an account with transactions appear, here for Bank's income.
        click(screen, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertAlert(list.getString(R.string.KEY_MSG_CANT_DELETE_ACCOUNT));
        assertFalse(screen.isFinishing());
        // Deletion only sets the DELETED flag and keeps the row, so a refused delete leaves the
        // flag at 0.
        assertEquals("0", query("SELECT DELETED FROM ACCOUNT WHERE ID_ACCOUNT = 'A1'"));

        clickRow(list, 1);
        screen = next(list, AccountActivity.class);
        click(screen, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", query("SELECT DELETED FROM ACCOUNT WHERE ID_ACCOUNT = 'A2'"));
        assertEquals(NO_ACCOUNT, AppPreferences.getDefaultAccount());
    }

    @Test
    public void deleteAccountFromListEditMode() throws Exception {
        AccountListActivity list = accounts(0);
        // Edit mode shows each row's delete button and hides its arrow.
        click(list, R.id.btnEdit);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btnDelete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgArrow).getVisibility());

        deleteRow(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertAlert(list.getString(R.string.KEY_MSG_CANT_DELETE_ACCOUNT));
        assertEquals(2, count(list));

        // The negative answer leaves Wallet in place; the positive one then removes it from the
        // list without a manual reload.
        deleteRow(list, 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, count(list));
        deleteRow(list, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, count(list));
        assertEquals("Bank", rowText(list, 0, R.id.lblDescription));
        assertEquals("1", query("SELECT DELETED FROM ACCOUNT WHERE ID_ACCOUNT = 'A2'"));
    }

    @Test
    public void categoryListShowsRootsAndOpensSubcategories() throws Exception {
        HomeActivity home = startHome();
        // These rows form two roots: Food with two children and Rent with none.
        category("C1", "Food", "FF8800", null);
        category("C2", "Restaurant", "FF8800", "C1");
        category("C3", "Market", "FF8800", "C1");
        category("C4", "Rent", "0000FF", null);
        CategoryListActivity list = open(home, 3, CategoryListActivity.class);

        assertEquals(2, count(list));
        assertEquals("Food", rowText(list, 0, R.id.lblDescription));
        // Child names are joined with a comma in alphabetical order, so Market comes before
        // Restaurant even though Restaurant was inserted first.
        assertEquals("Market, Restaurant", rowText(list, 0, R.id.lblSubcategories));
        // The stored colour FF8800 has no alpha, and it is shown fully opaque as 0xFFFF8800.
        assertEquals(0xFFFF8800, ((ColorDrawable) row(list, 0).findViewById(R.id.vwColor).getBackground()).getColor());
        assertEquals("Rent", rowText(list, 1, R.id.lblDescription));
        // A root without children hides its subcategory line.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lblSubcategories).getVisibility());

        // Outside edit mode, clicking a root opens a child list titled with its name. Clicking a
        // child there opens the category editor.
        clickRow(list, 0);
        CategoryListActivity children = next(list, CategoryListActivity.class);
        assertEquals("Food", ((TextView) children.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals(2, count(children));
        assertEquals("Market", rowText(children, 0, R.id.lblDescription));
        clickRow(children, 1);
        CategoryActivity screen = next(children, CategoryActivity.class);
        assertEquals(list.getString(R.string.KEY_EDIT_SUBCATEGORY), ((TextView) screen.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("Restaurant", ((TextView) screen.findViewById(R.id.txtDescription)).getText().toString());
        // Runs after every list and editor above has read through CategoryDao.
        assertCursorsClosed(CategoryDao.class);
    }

    /** Picks a colour in the colour-picker dialog that the colour row opens. */
    static void pickColor(CategoryActivity screen, int red, int green, int blue) {
        // The picker's content holds one other view at index 0 and four seek bars after it, for
        // alpha, red, green and blue.
        click(screen, R.id.containerColor);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup box = (ViewGroup) shadowOf(picker).getView();
        // Alpha is always 255. For example, red 0x12, green 0xAB and blue 0x0C give the colour
        // 0xFF12AB0C, which is stored as 12AB0C.
        int[] values = {255, red, green, blue};
        for (int i = 0; i < 4; i++) {
            ((SeekBar) box.getChildAt(i + 1)).setProgress(values[i]);
        }
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void addAndEditCategoryAndSubcategory() throws Exception {
        CategoryListActivity list = open(startHome(), 3, CategoryListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.containerNoData).getVisibility());
        click(list, R.id.btnAdd);
        CategoryActivity screen = next(list, CategoryActivity.class);
        describe(screen, "Food");
        click(screen, R.id.btnSave);
        // Without a colour, saving is refused with the required-field message and no row is added.
        assertAlert(list.getString(R.string.KEY_MSG_REQUIRED, list.getString(R.string.KEY_COLOR)));
        assertEquals("1", query("SELECT COUNT(*) FROM CATEGORY"));

        pickColor(screen, 0x12, 0xAB, 0x0C);
        assertEquals(0xFF12AB0C, ((ColorDrawable) screen.findViewById(R.id.vwColor).getBackground()).getColor());
        click(screen, R.id.btnDefault);
        click(screen, R.id.btnSave);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored colour drops the alpha and keeps six upper-case hex digits.
        String id = query("SELECT ID_CATEGORY FROM CATEGORY WHERE DESCRIPTION = 'Food' AND PARENT_ID IS NULL");
        assertEquals("12AB0C", query("SELECT COLOR FROM CATEGORY WHERE ID_CATEGORY = ?", id));
        assertEquals(id, AppPreferences.getDefaultCategory());

        // The list is refreshed by hand, since the save result is not delivered back to it.
        list.refreshList();
        clickRow(list, 0);
        CategoryListActivity children = next(list, CategoryListActivity.class);
        // A subcategory created from a child list needs no picked colour; it is saved with its
        // parent's colour.
        click(children, R.id.containerNoData);
        screen = next(children, CategoryActivity.class);
        assertEquals(list.getString(R.string.KEY_NEW_SUBCATEGORY), ((TextView) screen.findViewById(R.id.lblTitle)).getText().toString());
        describe(screen, "Market");
        click(screen, R.id.btnSave);
        assertEquals("12AB0C", query("SELECT COLOR FROM CATEGORY WHERE DESCRIPTION = 'Market' AND PARENT_ID = ?", id));

        // In edit mode, clicking a root opens its editor instead of the child list.
        click(list, R.id.btnEdit);
        clickRow(list, 0);
        screen = next(list, CategoryActivity.class);
        assertEquals(list.getString(R.string.KEY_EDIT_CATEGORY), ((TextView) screen.findViewById(R.id.lblTitle)).getText().toString());
        assertTrue(screen.findViewById(R.id.btnDefault).isSelected());
        describe(screen, "Meals");
        pickColor(screen, 0, 0, 0xFF);
        // The default toggle is already selected for this category, so this click turns it off and
        // saving must store NO_CATEGORY.
        click(screen, R.id.btnDefault);
        click(screen, R.id.btnSave);
        assertEquals("Meals", query("SELECT DESCRIPTION FROM CATEGORY WHERE ID_CATEGORY = ?", id));
        assertEquals("0000FF", query("SELECT COLOR FROM CATEGORY WHERE ID_CATEGORY = ?", id));
        assertEquals(NO_CATEGORY, AppPreferences.getDefaultCategory());
    }

    @Test
    public void deleteCategoryRefusedWhileItOrItsSubcategoriesHaveTransactions() throws Exception {
        HomeActivity home = startHome();
        category("C1", "Food", "FF8800", null);
        category("C2", "Market", "FF8800", "C1");
        category("C3", "Rent", "0000FF", null);
        category("C4", "Home", "0000FF", "C3");
        // The expense belongs to Market, a child of Food, so Food cannot be deleted while it
        // exists.
        transaction(NO_ACCOUNT, "C2", 1, 5);
        CategoryListActivity list = open(home, 3, CategoryListActivity.class);
        click(list, R.id.btnEdit);

        deleteRow(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertAlert(list.getString(R.string.KEY_MSG_CANT_DELETE_CATEGORY));
        assertEquals(2, count(list));

        // Deleting Rent must also flag its child Home. MIN(DELETED) equal to 1 shows that both
        // rows were flagged.
        deleteRow(list, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, count(list));
        assertEquals("1", query("SELECT MIN(DELETED) FROM CATEGORY WHERE ID_CATEGORY IN ('C3', 'C4')"));
        // MAX(DELETED) equal to 0 shows that neither Food nor Market was touched by the refused
        // delete.
        assertEquals("0", query("SELECT MAX(DELETED) FROM CATEGORY WHERE ID_CATEGORY IN ('C1', 'C2')"));

        // The list is still in edit mode, so clicking Food, now the only row, opens its editor.
        clickRow(list, 0);
        CategoryActivity screen = next(list, CategoryActivity.class);
        click(screen, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertAlert(list.getString(R.string.KEY_MSG_CANT_DELETE_CATEGORY));
        assertFalse(screen.isFinishing());
        // Once every transaction is flagged as deleted, it no longer blocks the delete. The retry
        // then flags both Food and its child Market.
        sql("UPDATE TRANSACTIONS SET DELETED = 1");
        click(screen, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals("1", query("SELECT MIN(DELETED) FROM CATEGORY WHERE ID_CATEGORY IN ('C1', 'C2')"));
    }
}
