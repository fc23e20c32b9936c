/*
 * Robolectric tests for the report filter and report screens. The filter fixture starts home,
 * inserts a small category tree with this month's expenses and opens the filter from home slice 4.
 * A type is picked and dates are set through the selection and date screens. Done then either
 * shows a dialog or starts ReportActivity, which shows a list and switchable pie and bar charts.
 * Tapping a category bar or row opens a second level for that category, which goes no deeper. Each
 * test ends by checking that ReportQueries closed its cursors.
 */
package com.zendavan.moneycare.ui;

import static com.zendavan.moneycare.ui.SettingsTest.confirmDate;
import static com.zendavan.moneycare.ui.SettingsTest.dialogMessage;
import static com.zendavan.moneycare.ui.SettingsTest.pick;
import static com.zendavan.moneycare.ui.SettingsTest.open;
import static com.zendavan.moneycare.ui.SettingsTest.sql;
import static com.zendavan.moneycare.ui.SettingsTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavan.moneycare.AppTestBase;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.database.ReportQueries;
import com.zendavan.moneycare.model.ReportRow;

import org.junit.Test;

import java.util.GregorianCalendar;

public class ReportTest extends AppTestBase {

    /** Food (with its child Lunch) and Rent, with expenses of 10 on Food, 30 on Lunch and 70 on Rent this month. */
    private void categoryExpenses() {
        // FOOD and RENT have no parent, so they are the top-level rows of the first report.
        sql("INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR) VALUES ('FOOD', 'Food', 'FF0000'), ('RENT', 'Rent', '0000FF')");
        // LUNCH points to FOOD through PARENT_ID, so its expense is folded into Food at the first
        // level.
        sql("INSERT INTO CATEGORY (ID_CATEGORY, DESCRIPTION, COLOR, PARENT_ID) VALUES ('LUNCH', 'Lunch', '00FF00', 'FOOD')");
        tx("T1", "FOOD", 10, 1, true, new GregorianCalendar());
        tx("T2", "LUNCH", 30, 1, true, new GregorianCalendar());
        tx("T3", "RENT", 70, 1, true, new GregorianCalendar());
    }

    /**
     * The rows are inserted after home has started, and the report still shows them because it
     * queries when Done is pressed.
     */
    private ReportFilterActivity filter() throws Exception {
        HomeActivity home = startHome();
        categoryExpenses();
        open(home, 4);
        return next(home, ReportFilterActivity.class);
    }

    /**
     * Positions used by the tests: 0 for expenses by category, 1 for income by category, 2 for
     * expenses by account, and 4 and 5 for the two non-category reports.
     */
    private void chooseType(ReportFilterActivity filter, int position) {
        filter.findViewById(R.id.containerType).performClick();
        pick(filter, next(filter, InputSelectionActivity.class), position);
    }

    private static String row(ListView list, int position) {
        // Passing no recycled view makes the adapter inflate a new row. The description and total
        // labels are joined with one space to match the expected strings.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.lblDescription)).getText() + " " + ((TextView) view.findViewById(R.id.lblTotal)).getText();
    }

    @Test
    public void reportShowsChartsAndListAndOpensTheSecondLevel() throws Exception {
        ReportFilterActivity filter = filter();
        chooseType(filter, 0);
        assertEquals("Expenses by category", filter.typeText.getText().toString());
        filter.findViewById(R.id.containerStartDate).performClick();
        // Month 0 is January, so the start date becomes 1 January 2000, which is early enough to
        // include this month's rows.
        confirmDate(filter, next(filter, InputDateActivity.class), 2000, 0, 1);
        assertEquals(2000, filter.startDate.get(GregorianCalendar.YEAR));

        filter.findViewById(R.id.btnDone).performClick();
        ReportActivity report = next(filter, ReportActivity.class);
        assertEquals("Expenses by category", ((TextView) report.findViewById(R.id.lblReportTitle)).getText().toString());
        ListView list = report.findViewById(R.id.listData);
        assertEquals(2, list.getAdapter().getCount());
        // Food's total is 10 of its own plus 30 from Lunch, which is 40. Out of the 110 total,
        // that is 36.36%, and Rent's 70 is 63.64%.
        assertEquals("Food $ 40.00 (36.36%)", row(list, 0));
        assertEquals("Rent $ 70.00 (63.64%)", row(list, 1));
        // The row's actual amount holds the percentage, not the money value.
        assertEquals(36.36f, ((ReportRow) report.reportData.get(0)).getActualAmount().floatValue(), 0.001f);

        // Only one of the two charts is visible at a time, and the list button hides them both.
        report.findViewById(R.id.btnPieChart).performClick();
        assertEquals(View.VISIBLE, report.pieChart.getVisibility());
        assertEquals(View.GONE, report.barChart.getVisibility());
        report.findViewById(R.id.btnList).performClick();
        assertEquals(View.GONE, report.pieChart.getVisibility());
        report.findViewById(R.id.btnBarChart).performClick();
        assertEquals(View.VISIBLE, report.barChart.getVisibility());

        // A tap on the first bar opens Food's second level: Food itself and its child Lunch.
        long now = SystemClock.uptimeMillis();
        // A touch at a quarter of the width and half the height lands in the left half of a chart
        // with two bars, which is Food's bar.
        report.barChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, report.barChart.getWidth() / 4f, report.barChart.getHeight() / 2f, 0));
        ReportActivity level2 = next(report, ReportActivity.class);
        ListView list2 = level2.findViewById(R.id.listData);
        // At the second level, Food's own 10 and Lunch's 30 are split over 40, giving 25% and 75%.
        assertEquals("Food $ 10.00 (25.0%)", row(list2, 0));
        assertEquals("Lunch $ 30.00 (75.0%)", row(list2, 1));
        // The second level goes no deeper.
        list2.performItemClick(null, 1, 1);
        assertNull(shadowOf(level2).getNextStartedActivity());

        // A tap on Rent in the list opens its own second level.
        list.performItemClick(null, 1, 1);
        ListView rent = next(report, ReportActivity.class).findViewById(R.id.listData);
        // Rent has no child, so its second level holds only itself, at 100%.
        assertEquals(1, rent.getAdapter().getCount());
        assertEquals("Rent $ 70.00 (100.0%)", row(rent, 0));
        assertCursorsClosed(ReportQueries.class);
    }

    @Test
    public void missingTypeNoDataInvalidDatesAndNonCategoryReports() throws Exception {
        ReportFilterActivity filter = filter();
        // With no type chosen, Done shows the required-type message and starts nothing.
        filter.findViewById(R.id.btnDone).performClick();
        assertEquals("Type is required.", dialogMessage());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // Income by category: there is none.
        chooseType(filter, 1);
        // Only expenses exist, so the income report finds no rows.
        filter.findViewById(R.id.btnDone).performClick();
        assertEquals(filter.getString(R.string.KEY_MSG_DOES_NOT_EXIST_DATA), dialogMessage());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // An end date before the start date is refused.
        filter.findViewById(R.id.containerEndDate).performClick();
        // Both the type and the end date are now wrong, and the message shown is the date one.
        confirmDate(filter, next(filter, InputDateActivity.class), 2000, 0, 1);
        filter.findViewById(R.id.btnDone).performClick();
        assertEquals(filter.getString(R.string.KEY_INVALID_DATE), dialogMessage());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // Expenses by account: one row, and a tap on it opens nothing.
        filter.findViewById(R.id.containerEndDate).performClick();
        // A far-future end date makes the range valid again for the remaining reports.
        confirmDate(filter, next(filter, InputDateActivity.class), 2100, 0, 1);
        chooseType(filter, 2);
        filter.findViewById(R.id.btnDone).performClick();
        ReportActivity report = next(filter, ReportActivity.class);
        ListView list = report.findViewById(R.id.listData);
        // All three expenses are on the single fixed account: 10 + 30 + 70 = 110.
        assertEquals("No account $ 110.00 (100.0%)", row(list, 0));
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(report).getNextStartedActivity());

        // Expenses versus income, and expenses by month.
        chooseType(filter, 4);
        filter.findViewById(R.id.btnDone).performClick();
        // These two reports are only checked for opening a report screen.
        next(filter, ReportActivity.class);
        chooseType(filter, 5);
        filter.findViewById(R.id.btnDone).performClick();
        next(filter, ReportActivity.class);
        assertCursorsClosed(ReportQueries.class);
    }
}
