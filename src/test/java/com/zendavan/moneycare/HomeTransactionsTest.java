/*
 * Drives the home screen and the transaction form end to end. Each test stores rows through the
 * DAOs, starts the app from its launcher, then works the form's pickers through open and back,
 * which pass parcelled copies of intents and results as Android would. Assertions read the list
 * adapter, whose item 0 is not a row, so rows start at adapter position 1, together with the
 * month's rows from TransactionDao and the latest alert's message. The requestCodes map carries
 * each picker's request code from open to back, so a picker must be opened through open before
 * back returns it.
 */
package com.zendavan.moneycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.CurrencyFormatter;
import com.zendavan.moneycare.database.AccountDao;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.BaseEntity;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.model.Filter;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.RepeatInterval;
import com.zendavan.moneycare.model.Transaction;
import com.zendavan.moneycare.model.TransactionType;
import com.zendavan.moneycare.ui.AccountListActivity;
import com.zendavan.moneycare.ui.AccountSelectionActivity;
import com.zendavan.moneycare.ui.CategoryListActivity;
import com.zendavan.moneycare.ui.CategorySelectionActivity;
import com.zendavan.moneycare.ui.HomeActivity;
import com.zendavan.moneycare.ui.InfoActivity;
import com.zendavan.moneycare.ui.InputDateActivity;
import com.zendavan.moneycare.ui.InputNumberActivity;
import com.zendavan.moneycare.ui.InputRepeatOptionsActivity;
import com.zendavan.moneycare.ui.InputTextActivity;
import com.zendavan.moneycare.ui.ReportFilterActivity;
import com.zendavan.moneycare.ui.SettingsActivity;
import com.zendavan.moneycare.ui.TransactionActivity;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The month list's jobs, driven from the launcher through the app's own views and pickers. */
public class HomeTransactionsTest extends AppTestBase {

    /** On StartApp's screen only the lower rim of the pie shows: each slice is turned to point down, then tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pieSlicesOpenTheirScreens() throws Exception {
        // The pie sits in the home screen's menu view; angles are in degrees, with 90 pointing
        // straight down, since y grows downward.
        HomeActivity home = startHome();
        View pie = home.findViewById(R.id.menu), window = home.getWindow().getDecorView();
        int[] at = new int[2];
        pie.getLocationInWindow(at);
        // r is a quarter of the pie's smaller side; drags run at 1.3 r and taps at r.
        float cx = at[0] + pie.getWidth() / 2f, cy = at[1] + pie.getHeight() / 2f, r = Math.min(pie.getWidth(), pie.getHeight()) / 4f;
        // The expected screen for each slice, slice 0 first.
        Class<?>[] screens = {SettingsActivity.class, AccountListActivity.class, InfoActivity.class,
                CategoryListActivity.class, ReportFilterActivity.class, TransactionActivity.class};
        // Total turn so far; it carries over, so each slice starts from where the last one left
        // the pie.
        double turned = 0;
        // For slice 0, unturned, the centre is at 180: ((90 - 180) % 360 + 540) % 360 - 180 = -90,
        // so there is a drag of -60 and one of -30. Every later slice then needs exactly -60.
        // Adding 540 before the second % keeps the result in -180 to 180 despite Java's negative
        // remainders.
        for (int slice = 0; slice < 6; slice++) {
            // The slices start at 150 degrees, 60 each; a drag turns the pie by at most one slice.
            double left = ((90 - (150 + 60 * slice + 30 + turned)) % 360 + 540) % 360 - 180;
            // The loop stops within half a degree; turned and left change by the same step, so
            // their sum stays fixed.
            for (double step; Math.abs(left) > 0.5; turned += step, left -= step) {
                step = Math.max(-60, Math.min(60, left));
                // The arc is centred on straight down: a step of -60 drags from 120 to 60 degrees.
                touch(window, cx, cy, r * 1.3f, 90 - step / 2, 90 + step / 2);
            }
            // A tap with every point at 90 degrees, on the slice now pointing down.
            touch(window, cx, cy, r, 90, 90);
            // getNextStartedActivity removes the intent it returns, so each check sees only its
            // own slice's start.
            assertEquals(screens[slice].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A finger put down on the screen at the first angle around (cx, cy), moved along the arc to the second, and lifted. */
    static void touch(View window, float cx, float cy, float r, double from, double to) {
        // Eleven points, evenly spaced in angle: down at i = 0, up at i = 10, moves between.
        for (int i = 0; i <= 10; i++) {
            double angle = Math.toRadians(from + (to - from) * i / 10);
            float x = cx + r * (float) Math.cos(angle), y = cy + r * (float) Math.sin(angle);
            // Only the lower rim of the pie is on screen, so every point must fall inside the
            // window.
            assertTrue(x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event and down times are 0 and meta state is 0; the events go straight to the decor
            // view.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Runs what the gesture posted on the main looper, such as an activity start.
        idle();
    }

    @Test
    public void addsExpenseThroughEveryPicker() throws Exception {
        // Food is a root category with Lunch as its child, both read back from the database.
        category("Lunch", category("Food", null));
        account("Bank");
        HomeActivity home = startHome();
        // The digits 1234 are saved as 12.34, as the assertion below shows.
        TransactionActivity form = newForm(home, "Pizza", "1234", 5);
        CategorySelectionActivity roots = open(form, R.id.containerCategory, CategorySelectionActivity.class);
        pickRow(roots, "Food");
        // Picking Food, which has a child, started a second picker from the first, so it is opened
        // with id 0 and no click.
        CategorySelectionActivity children = open(roots, 0, CategorySelectionActivity.class);
        pickRow(children, "Lunch");
        // Each picker finished itself on the tap (confirm 0); results go one level up, children to
        // roots and roots to the form.
        back(roots, children, 0);
        back(form, roots, 0);
        AccountSelectionActivity accounts = open(form, R.id.containerOriginAccount, AccountSelectionActivity.class);
        pickRow(accounts, "Bank");
        back(form, accounts, 0);
        click(form, R.id.btnSave);

        // The month's only row.
        Transaction saved = rows().get(0);
        assertEquals("Pizza 12.34 5 Lunch Bank TransactionTypeExpense", saved.getDescription() + " " + saved.getAmount() + " "
                + saved.getDate().get(Calendar.DAY_OF_MONTH) + " " + saved.getCategory().getDescription() + " "
                + saved.getAccount().getDescription() + " " + saved.getType());
        // The home list already shows the new row after the save.
        assertEquals("[Pizza]", descriptions(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
    }

    @Test
    public void saveWithoutRequiredDescriptionAlertsAndSavesNothing() throws Exception {
        HomeActivity home = startHome();
        TransactionActivity form = open(home, R.id.containerNoData, TransactionActivity.class);
        click(form, R.id.btnSave);
        // The required message names the description field.
        assertEquals(form.getString(R.string.KEY_MSG_REQUIRED, form.getString(R.string.KEY_DESCRIPTION)), alertMessage());
        // A refused save leaves the form open.
        assertFalse(form.isFinishing());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void editsTappedRowAndReloadsHome() throws Exception {
        // Rows list in date order, so Gym on day 3 is row 1, after Rent on day 2.
        insert("Rent", 500, TransactionType.TransactionTypeExpense, day(0, 2), true, null);
        insert("Gym", 40, TransactionType.TransactionTypeExpense, day(0, 3), true, null);
        HomeActivity home = startHome();
        TransactionActivity form = tapRow(home, 1);
        assertEquals("Gym", text(form, R.id.txtDescription));
        describe(form, "Swim");
        click(form, R.id.btnSave);
        // rows() keeps the same date order, so the renamed row is still at index 1.
        assertEquals("Swim", rows().get(1).getDescription());
        assertEquals("[Rent, Swim]", descriptions(home));
    }

    @Test
    public void deletesSingleRowAndSeriesOnlyThisOrThisAndLater() throws Exception {
        // Installments fall on days 1, 8, 15 and 22, and Coffee on day 28 is the fifth row, index
        // 4.
        series("Loan", 1, 2, 3, 4);
        insert("Coffee", 3, TransactionType.TransactionTypeExpense, day(0, 28), true, null);
        HomeActivity home = startHome();
        // A single row needs only the one confirmation in delete; no series question follows.
        delete(tapRow(home, 4));
        assertEquals("[Loan, Loan, Loan, Loan]", descriptions(home));
        // Row 1 is installment 2; after the confirmation comes a series question, whose negative
        // button deletes only this one, leaving indexes 1, 3 and 4.
        delete(tapRow(home, 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[1, 3, 4]", indexes(rows()));
        // Row 1 is now installment 3; the positive answer deletes it and every later one, so only
        // 1 stays.
        delete(tapRow(home, 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[1]", indexes(rows()));
    }

    @Test
    public void createsInstallmentsWithTheRepeatWheels() throws Exception {
        HomeActivity home = startHome();
        TransactionActivity form = newForm(home, "Sofa", "10000", 1);
        InputRepeatOptionsActivity repeat = open(form, R.id.containerRepeat, InputRepeatOptionsActivity.class);
        WheelView count = repeat.findViewById(R.id.wvRepeatCount), type = repeat.findViewById(R.id.wvRepeatType);
        // Count at item 2, then the type wheel to item 1 and back to 0:
        // InputRepeatTypeWheelListener resets count to 0.
        count.setCurrentItem(2);
        type.setCurrentItem(1);
        type.setCurrentItem(0);
        assertEquals(0, count.getCurrentItem());
        // With count at item 3 and type at item 1, installments are selected and the save gives
        // four rows.
        count.setCurrentItem(3);
        type.setCurrentItem(1);
        assertTrue(repeat.findViewById(R.id.btnInstallments).isSelected());
        back(form, repeat, R.id.btnFinish);
        click(form, R.id.btnSave);

        List<Transaction> rows = rows();
        assertEquals("[1, 2, 3, 4]", indexes(rows));
        // Weekly from day 1: 1, 8, 15, 22.
        assertEquals("[1, 8, 15, 22]", days(rows));
        // Adapter position 2 is the second row, labelled with its index over the total.
        assertEquals("Sofa 2/4", text(list(home).getAdapter().getView(2, null, list(home)), R.id.lblDescription));
    }

    @Test
    public void editingMiddleOccurrenceAppliesToLaterOnes() throws Exception {
        series("Loan", 1, 2, 3, 4);
        HomeActivity home = startHome();
        // Row 1 is installment 2 of the four.
        TransactionActivity form = tapRow(home, 1);
        describe(form, "Car");
        click(form, R.id.btnSave);
        // Saving a series row asks first; the positive answer renames this row and the later ones
        // while keeping indexes and days.
        assertEquals(form.getString(R.string.KEY_MSG_UPDATE_RECURRENT), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<Transaction> rows = rows();
        assertEquals("[1, 2, 3, 4]", indexes(rows));
        assertEquals("[1, 8, 15, 22]", days(rows));
        assertEquals("[Loan, Car, Car, Car]", descriptions(home));
    }

    @Test
    public void transferWritesBothHalvesAndKeepsThemInStep() throws Exception {
        account("Bank");
        account("Cash");
        HomeActivity home = startHome();
        TransactionActivity form = open(home, R.id.containerNoData, TransactionActivity.class);
        // Switches the form to a transfer, which adds the destiny account field.
        click(form, R.id.btnTransf);
        amount(form, "5000");
        AccountSelectionActivity origin = open(form, R.id.containerOriginAccount, AccountSelectionActivity.class);
        pickRow(origin, "Bank");
        back(form, origin, 0);
        AccountSelectionActivity destiny = open(form, R.id.containerDestinyAccount, AccountSelectionActivity.class);
        pickRow(destiny, "Bank");
        back(form, destiny, 0);
        click(form, R.id.btnSave);
        // The same account on both sides is refused with an alert, and nothing is stored.
        assertEquals(form.getString(R.string.KEY_SAME_ACCOUNT), alertMessage());
        assertTrue(rows().isEmpty());
        destiny = open(form, R.id.containerDestinyAccount, AccountSelectionActivity.class);
        pickRow(destiny, "Cash");
        back(form, destiny, 0);
        click(form, R.id.btnSave);

        List<Transaction> rows = rows();
        // The order of the halves in rows() is not relied on: out is the expense half.
        Transaction out = rows.get(0).getType() == TransactionType.TransactionTypeExpenseTransfer ? rows.get(0) : rows.get(1);
        // indexOf(out) ^ 1 maps 0 to 1 and 1 to 0, the other of the two rows.
        Transaction in = rows.get(rows.indexOf(out) ^ 1);
        assertEquals("Bank Cash TransactionTypeIncomeTransfer", out.getAccount().getDescription() + " "
                + in.getAccount().getDescription() + " " + in.getType());
        // Checked as one joined string, which holds when out's finder is in's id and in's finder
        // is out's id.
        assertEquals(in.getId() + out.getId(), out.getTransferFinder() + in.getTransferFinder());

        // Editing the income half to 7000 (70.00) changes the expense half's amount too, while
        // each half keeps its account.
        form = tapRow(home, rows.indexOf(in));
        amount(form, "7000");
        click(form, R.id.btnSave);
        assertEquals(70.0, TransactionDao.findTransaction(out.getId()).getAmount().doubleValue(), 0.001);
        assertEquals("Cash", TransactionDao.findTransaction(in.getId()).getAccount().getDescription());
        // Deleting one half removes both.
        delete(tapRow(home, 0));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void rowIconAndFormButtonMarkPaidAndTheBalanceFollows() throws Exception {
        // With this setting on, the balance cell follows Rent's paid state: -500 once paid, and
        // back to its first value once unpaid.
        AppPreferences.setConsiderJustDone(true);
        insert("Rent", 500, TransactionType.TransactionTypeExpense, day(0, 2), false, null);
        HomeActivity home = startHome();
        String unpaid = text(home, R.id.txtCellBalance);
        // Taps the icon in the row view at adapter position 1, the first row, rather than the row
        // itself.
        list(home).getAdapter().getView(1, null, list(home)).findViewById(R.id.imgIcon).performClick();
        idle();
        assertTrue(rows().get(0).getDone());
        assertEquals(money(-500), text(home, R.id.txtCellBalance));

        TransactionActivity form = tapRow(home, 0);
        // A paid row opens with the status button selected; clicking it makes the row unpaid
        // before the save.
        assertTrue(form.findViewById(R.id.btnStatus).isSelected());
        click(form, R.id.btnStatus);
        click(form, R.id.btnSave);
        assertFalse(rows().get(0).getDone());
        assertEquals(unpaid, text(home, R.id.txtCellBalance));
    }

    @Test
    public void pickedDateAfterTodayIsSavedUnpaidAndTodayPaid() throws Exception {
        HomeActivity home = startHome();
        // Five days ahead, possibly in next month; the queries find the rows by description, so
        // the month does not matter.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);
        // Map.of has no fixed order, so the checks below do not depend on which form is saved
        // first.
        Map<String, Calendar> dates = Map.of("Later", later, "Now", Calendar.getInstance());
        for (String description : dates.keySet()) {
            TransactionActivity form = open(home, R.id.containerNoData, TransactionActivity.class);
            describe(form, description);
            amount(form, "100");
            date(form, dates.get(description));
            click(form, R.id.btnSave);
        }
        // DONE is 0 for the date after today and 1 for today's.
        assertEquals("0", LiteTransferTest.query("SELECT DONE FROM TRANSACTIONS WHERE DESCRIPTION = 'Later'"));
        assertEquals("1", LiteTransferTest.query("SELECT DONE FROM TRANSACTIONS WHERE DESCRIPTION = 'Now'"));
    }

    @Test
    public void automaticPaymentMarksDueRowsOnResume() throws Exception {
        AppPreferences.setAutomaticPayment(true);
        insert("Water", 30, TransactionType.TransactionTypeExpense, Calendar.getInstance(), false, null);
        // The unpaid row dated now is marked paid by the time the home screen has resumed, both in
        // the database and in the list's item.
        HomeActivity home = startHome();
        assertTrue(rows().get(0).getDone());
        assertTrue(((Transaction) list(home).getAdapter().getItem(1)).getDone());
    }

    @Test
    public void arrowsAndMonthListChangeTheShownMonth() throws Exception {
        // The only row, on the 1st of last month.
        insert("Old", 10, TransactionType.TransactionTypeExpense, day(-1, 1), true, null);
        HomeActivity home = startHome();
        // last is last month's expected label: MMM/yyyy upper-cased in the default locale.
        String now = text(home, R.id.lblCurrentMont), last = new SimpleDateFormat("MMM/yyyy").format(day(-1, 1).getTime()).toUpperCase(Locale.getDefault());
        // The right arrow moves one month back, to the month holding Old.
        click(home, R.id.btnRightArrow);
        assertEquals(last + " [Old]", text(home, R.id.lblCurrentMont) + " " + descriptions(home));
        click(home, R.id.btnLeftArrow);
        assertEquals(now, text(home, R.id.lblCurrentMont));
        // This month has no rows, so the empty-list view shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerNoData).getVisibility());

        // The label opens the month list; its item 98 is last month, as the assertion after the
        // tap shows.
        click(home, R.id.lblCurrentMont);
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerMonthSelection).getVisibility());
        ((ListView) home.findViewById(R.id.listMonthSelection)).performItemClick(null, 98, 98);
        idle();
        assertEquals(last + " [Old]", text(home, R.id.lblCurrentMont) + " " + descriptions(home));
        // Choosing a month closes the list.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.containerMonthSelection).getVisibility());
        click(home, R.id.lblCurrentMont);
        // From the open list, btnCurrentMonth jumps back to this month.
        click(home, R.id.btnCurrentMonth);
        assertEquals(now, text(home, R.id.lblCurrentMont));
    }

    @Test
    public void balancePanelOpensClosesAndShowsTheMonth() throws Exception {
        AppPreferences.setTransferBalance(true);
        // Paid income of 100 on the 1st of last month is what gets carried in.
        insert("Old", 100, TransactionType.TransactionTypeIncome, day(-1, 1), true, null);
        insert("Salary", 1000, TransactionType.TransactionTypeIncome, day(0, 1), true, null);
        insert("Rent", 300, TransactionType.TransactionTypeExpense, day(0, 2), false, null);
        HomeActivity home = startHome();
        click(home, R.id.containerBalance);
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerBalanceOpen).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerCellLastMonthBalance).getVisibility());
        // Income 1000, expense 300 (the unpaid Rent counts), balance 800 = 1000 - 300 + 100
        // carried, last month 100, current month 800.
        assertEquals(money(1000) + money(300) + money(800) + money(100) + money(800),
                text(home, R.id.txtCellIncome) + text(home, R.id.txtCellExpense) + text(home, R.id.txtCellBalance)
                        + text(home, R.id.txtCellLastMonthBalance) + text(home, R.id.txtCellCurrentMonth));
        // Tapping the open panel hides it as GONE.
        click(home, R.id.containerBalanceOpen);
        assertEquals(View.GONE, home.findViewById(R.id.containerBalanceOpen).getVisibility());
    }

    @Test
    public void filtersByStatusTypeAccountAndSearch() throws Exception {
        insert("Rent", 500, TransactionType.TransactionTypeExpense, day(0, 1), true, null);
        // Salary is dated today, unpaid and on Bank, whose id is BANK; the other two rows use the
        // default account.
        insert("Salary", 900, TransactionType.TransactionTypeIncome, Calendar.getInstance(), false, account("Bank"));
        insert("Old bill", 20, TransactionType.TransactionTypeExpense, day(0, 1), false, null);
        HomeActivity home = startHome();
        click(home, R.id.btnFilter);
        ListView filters = home.findViewById(R.id.listFilter);
        // Eight filter rows; 6 and 7 are the two accounts in either order, so bank is whichever
        // holds BANK.
        assertEquals(8, filters.getAdapter().getCount());
        int bank = ((Filter) filters.getAdapter().getItem(6)).getAccount().getId().equals("BANK") ? 6 : 7;
        // Filter taps keep their state across shown calls, so each call taps on top of what
        // earlier calls left.
        assertEquals("[Rent]", shown(home, filters, 0));
        // Row 0 again and then row 1 gives the two unpaid rows.
        assertEquals("[Old bill, Salary]", shown(home, filters, 0, 1));
        // Due: unpaid and dated before today, so a row of today is not due at any hour.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? "[Old bill]" : "[]", shown(home, filters, 1, 2));
        // Salary is the only income row; Old bill and Rent are the expense rows.
        assertEquals("[Salary]", shown(home, filters, 2, 3));
        assertEquals("[Old bill, Rent]", shown(home, filters, 3, 4));
        assertEquals("[]", shown(home, filters, bank));
        assertEquals("[Salary]", shown(home, filters, 4));
        // Bank is tapped again before the search, and the list it gives is ignored.
        shown(home, filters, bank);

        EditText search = home.findViewById(R.id.txtDescription);
        // Surrounding spaces and upper case still match "Old bill".
        search.setText(" BILL ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("[Old bill]", descriptions(home));
        // A search closes the filter panel.
        assertEquals(View.GONE, home.findViewById(R.id.containerFilter).getVisibility());
    }

    @Test
    public void groupsByCategoryWithHeadersAndTotals() throws Exception {
        // Set before startHome so the first load is already grouped.
        AppPreferences.setGroupBy(GroupBy.GroupByCategory);
        Category food = category("Food", null);
        insert("Refund", 5, TransactionType.TransactionTypeIncome, day(0, 1), true, null);
        insert("Lunch", 12, TransactionType.TransactionTypeExpense, day(0, 2), true, food);
        insert("Dinner", 30, TransactionType.TransactionTypeExpense, day(0, 3), true, food);
        HomeActivity home = startHome();
        ListAdapter rows = list(home).getAdapter();
        // Positions 1 and 2 are Lunch and Dinner under Food; only the first of a group shows the
        // header.
        View first = rows.getView(1, null, list(home)), second = rows.getView(2, null, list(home));
        // The header is the upper-cased name with the group total, -(12 + 30) = -42.
        assertEquals("FOOD " + money(-42), text(first, R.id.lblTitleHeader) + " " + text(first, R.id.lblAmoutHeader));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgLine).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.containerHeader).getVisibility());
        // Position 3 reuses first's view as convertView; its header must be rewritten to Refund's
        // "No category" with +5, and its line hidden.
        View last = rows.getView(3, first, list(home));
        assertEquals("No category " + money(5), text(last, R.id.lblTitleHeader) + " " + text(last, R.id.lblAmoutHeader));
        assertEquals(View.GONE, last.findViewById(R.id.imgLine).getVisibility());
        // Row 2 opens Refund, so taps follow the grouped order, not the date order.
        assertEquals("Refund", text(tapRow(home, 2), R.id.txtDescription));
    }

    @Test
    public void groupsByAccountAndByDay() throws Exception {
        // Rent is on Bank on day 2; Tip is on the default account on day 1.
        insert("Rent", 100, TransactionType.TransactionTypeExpense, day(0, 2), true, account("Bank"));
        insert("Tip", 7, TransactionType.TransactionTypeIncome, day(0, 1), true, null);
        AppPreferences.setGroupBy(GroupBy.GroupByAccount);
        HomeActivity home = startHome();
        View row = list(home).getAdapter().getView(1, null, list(home));
        assertEquals("Bank " + money(-100), text(row, R.id.lblTitleHeader) + " " + text(row, R.id.lblAmoutHeader));
        // A new startHome is needed to pick up the changed grouping; by day, the first header is
        // day 1 as "dd - EEEE" with Tip's +7.
        AppPreferences.setGroupBy(GroupBy.GroupByDay);
        home = startHome();
        row = list(home).getAdapter().getView(1, null, list(home));
        assertEquals(new SimpleDateFormat("dd - EEEE").format(day(0, 1).getTime()) + " " + money(7),
                text(row, R.id.lblTitleHeader) + " " + text(row, R.id.lblAmoutHeader));
    }

    @Test
    public void recycledRowShowsTheDescriptionAgain() throws Exception {
        // An empty description hides its label; the Loan row reusing that view must show it again
        // as "Loan 1/2".
        insert("", 8, TransactionType.TransactionTypeExpense, day(0, 1), true, category("Food", null));
        series("Loan", 1, 2);
        HomeActivity home = startHome();
        View row = list(home).getAdapter().getView(1, null, list(home));
        assertEquals(View.GONE, row.findViewById(R.id.lblDescription).getVisibility());
        row = list(home).getAdapter().getView(2, row, list(home));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lblDescription).getVisibility());
        assertEquals("Loan 1/2", text(row, R.id.lblDescription));
    }

    // ---- helpers ----

    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /**
     * Idles after the click so the work it posted has run.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view (0: none) and opens the screen it started, as Android does: with a parcelled copy of the intent. */
    <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Id 0 skips the click when the start already happened.
        if (id != 0) click(from, id);
        // Peeked first, since getNextStartedActivity takes the intent off the queue.
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from a parcelled copy, so the screen gets unmarshalled extras rather than the
        // test's own objects.
        T opened = Robolectric.buildActivity(type, parcelled(intent)).setup().get();
        idle();
        // The code is kept only when the peeked for-result entry is this very intent, so a plain
        // start records none.
        if (forResult != null && forResult.intent == intent) requestCodes.put(opened, forResult.requestCode);
        return opened;
    }

    /** Clicks the picker's confirm view (0: it finished itself) and hands a parcelled copy of its result back. */
    void back(Activity to, Activity picker, int confirm) {
        // Confirm 0 is for pickers that finished themselves on a tap.
        if (confirm != 0) click(picker, confirm);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Unboxes the code open stored, so the picker must have been opened through open from a
        // for-result start; a null result passes on as null.
        shadowOf(to).callOnActivityResult(requestCodes.get(picker), shadowOf(picker).getResultCode(), result == null ? null : parcelled(result));
        idle();
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds so reading starts at what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy no longer needs the parcel once it is read.
        parcel.recycle();
        // Extras are read later with this loader, which can find the app's model classes.
        copy.setExtrasClassLoader(HomeTransactionsTest.class.getClassLoader());
        return copy;
    }

    /** A new transaction from the empty list, with its description, amount typed as digits, and day. */
    TransactionActivity newForm(HomeActivity home, String description, String digits, int day) {
        // The new form is opened through the empty-list view's click.
        TransactionActivity form = open(home, R.id.containerNoData, TransactionActivity.class);
        describe(form, description);
        amount(form, digits);
        date(form, day);
        return form;
    }

    void describe(TransactionActivity form, String description) {
        InputTextActivity text = open(form, R.id.containerDescription, InputTextActivity.class);
        ((EditText) text.findViewById(R.id.txtText)).setText(description);
        // btnInsert confirms the text, and back hands it to the form.
        back(form, text, R.id.btnInsert);
    }

    void amount(TransactionActivity form, String digits) {
        InputNumberActivity number = open(form, R.id.containerAmount, InputNumberActivity.class);
        ((EditText) number.findViewById(R.id.txtText)).setText(digits);
        back(form, number, R.id.btnInsert);
    }

    void date(TransactionActivity form, int dayOfMonth) {
        date(form, day(0, dayOfMonth));
    }

    void date(TransactionActivity form, Calendar day) {
        // DatePicker months are 0-based like Calendar.MONTH, so the fields pass straight through
        // below.
        InputDateActivity date = open(form, R.id.containerDate, InputDateActivity.class);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        back(form, date, R.id.btnInsert);
    }

    TransactionActivity tapRow(HomeActivity home, int index) {
        ListView list = list(home);
        // index + 1 skips the adapter's leading item; position and id are both that adapter
        // position.
        list.performItemClick(list.getAdapter().getView(index + 1, null, list), index + 1, index + 1);
        return open(home, 0, TransactionActivity.class);
    }

    void delete(TransactionActivity form) {
        click(form, R.id.btnDelete);
        // Confirms the first alert only; a series question, if one follows, is left for the
        // caller.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickRow(Activity picker, String description) {
        ListView list = picker.findViewById(R.id.listData);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows must be Category or Account objects; anything else fails the cast.
            if (description.equals(item instanceof Category ? ((Category) item).getDescription() : ((Account) item).getDescription())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // Fails when no row has that description.
        throw new AssertionError("no row " + description);
    }

    /** Taps the given filter rows, then returns the descriptions the home list shows. */
    static String shown(HomeActivity home, ListView filters, int... rows) {
        for (int row : rows) {
            filters.performItemClick(null, row, row);
            idle();
        }
        return descriptions(home);
    }

    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static ListView list(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.listViewData)).getRefreshableView();
    }

    static String descriptions(HomeActivity home) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list(home).getAdapter();
        // Starts at 1, skipping the leading item; with no adapter the result is [].
        for (int i = 1; adapter != null && i < adapter.getCount(); i++) shown.add(((Transaction) adapter.getItem(i)).getDescription());
        return shown.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String money(double value) {
        // Uses the app's own currency format, so the expected text matches the cells in any
        // locale.
        return CurrencyFormatter.getInstance().getCurrencyFormat().format(value);
    }

    static List<Transaction> rows() {
        CalendarUtil calendar = CalendarUtil.getInstance();
        // The displayed month, not today's, so the rows follow arrow navigation.
        return TransactionDao.listTransactionsForMonth(calendar.getDisplayedMonth(), calendar.getDisplayedYear());
    }

    static String indexes(List<Transaction> rows) {
        List<Integer> indexes = new ArrayList<>();
        for (Transaction row : rows) indexes.add(row.getRepeat().getRepeatIndex());
        return indexes.toString();
    }

    static String days(List<Transaction> rows) {
        List<Integer> days = new ArrayList<>();
        for (Transaction row : rows) days.add(row.getDate().get(Calendar.DAY_OF_MONTH));
        return days.toString();
    }

    /** The given day of this month, shifted by whole months. */
    static Calendar day(int months, int day) {
        Calendar date = Calendar.getInstance();
        // The day is set before the months are shifted: day(-1, 1) is the 1st of last month, and
        // with day 1 the shift never clamps.
        date.set(Calendar.DAY_OF_MONTH, day);
        date.add(Calendar.MONTH, months);
        return date;
    }

    /** Stores a row; owner is its account or category (null: the fixed ones). */
    static Transaction insert(String description, double amount, TransactionType type, Calendar date, boolean done, BaseEntity owner) {
        Transaction row = new Transaction();
        row.setId(MoneyCareApplication.getInstance().generateId());
        row.setDescription(description);
        row.setAmount(amount);
        row.setType(type);
        row.setDate(date);
        row.setDone(done);
        // A Category owner sets the category and an Account owner the account; the other field, or
        // both when owner is null, falls back to the default rows in preferences.
        row.setCategory(owner instanceof Category ? (Category) owner : CategoryDao.findCategory(AppPreferences.getDefaultCategory()));
        row.setAccount(owner instanceof Account ? (Account) owner : AccountDao.findAccount(AppPreferences.getDefaultAccount()));
        TransactionDao.insertTransaction(row);
        return row;
    }

    /** A weekly series of unpaid installments from day 1, stored in the given order of their indexes (1 first). */
    static void series(String description, int... order) {
        String name = null;
        for (int index : order) {
            // Index i falls on day 7i - 6: days 1, 8, 15, 22 for indexes 1 to 4.
            Transaction row = insert(description, 50, TransactionType.TransactionTypeExpense, day(0, 7 * index - 6), false, null);
            // The first inserted row's id becomes the finder shared by the whole series.
            name = name == null ? row.getId() : name;
            row.getRepeat().setRepeatFinder(name);
            row.getRepeat().setRepeatIndex(index);
            row.getRepeat().setRepeatTotal(order.length);
            row.getRepeat().setRepeatInterval(RepeatInterval.RepeatIntervalWeek);
            // The repeat fields are written by this update after the insert.
            TransactionDao.updateTransaction(row);
        }
    }

    static Category category(String name, Category parent) {
        Category category = new Category();
        // The id is the upper-cased name, such as FOOD, which tests can look rows up by.
        category.setId(name.toUpperCase());
        category.setDescription(name);
        category.setColor("336699");
        category.setParentCategory(parent);
        CategoryDao.insertCategory(category);
        // Returns the stored row as read back, not the object built here.
        return CategoryDao.findCategory(category.getId());
    }

    static Account account(String name) {
        Account account = new Account();
        // The id is the upper-cased name, such as BANK, which the filter test looks for.
        account.setId(name.toUpperCase());
        account.setDescription(name);
        AccountDao.insertAccount(account);
        return AccountDao.findAccount(account.getId());
    }
}
