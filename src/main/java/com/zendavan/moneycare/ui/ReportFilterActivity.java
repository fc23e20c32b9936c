/*
 * Lets the user choose a report type and a date range, then runs the matching query and opens
 * ReportActivity with the results. The type and the dates are picked in other activities started
 * by click listeners. Their answers return through onActivityResult, keyed by the static request
 * codes, and pass through setType, setStartDate and setEndDate, which keep each field and its
 * label in step. submitReport validates the choices, maps the selected RequestParam back to a
 * ReportType, runs the query, and then either launches the report screen or shows a no-data
 * dialog.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.ReportQueries;
import com.zendavan.moneycare.model.ReportType;
import com.zendavan.moneycare.model.RequestParam;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportFilterActivity extends BaseActivity {

    //Here are our result identifiers.
    static int requestType = 0;
    /**
     * Request codes that onActivityResult compares against. They must match the codes the picker
     * listeners start with, and each must differ from the others.
     */
    static int requestStartDate = 1;
    static int requestEndDate = 2;

    /**
     * Internal Fields
     */
    ArrayList reportTypes;
    /**
     * Set only through setType, so it is null until a type is picked. validateInputs guards this
     * by checking the type label, not this field.
     */
    RequestParam selectedType;
    Calendar startDate;
    Calendar endDate;
    ArrayList reportData;

    /**
     * Interface elements
     */
    RelativeLayout typeContainer;
    RelativeLayout startDateContainer;
    RelativeLayout endDateContainer;
    TypefaceTextView titleLabel;
    TypefaceTextView typeText;
    TypefaceTextView startDateText;
    TypefaceTextView endDateText;
    ImageView doneButton;

    /**
     * Keeps selectedType and its label in step. validateInputs tests the label, so a non-empty
     * label stands for a chosen type.
     */
    private void setType(RequestParam type){
        selectedType = type;
        typeText.setText(type.getName());
    }

    private void setStartDate(Calendar c){
        startDate = c;
        startDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(c));
    }

    private void setEndDate(Calendar c){
        endDate = c;
        endDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(c));
    }

    /**
     * Performs the validation of the form and then submits the query to selected to the database.
     */
    final void submitReport(){
        // Nothing is queried unless every input passes validation; a failure has already shown its
        // own dialog.
        if(validateInputs()){
            // onCreate stores each option's ReportType number as a string, so it is parsed back to
            // an int and mapped with fromValue. For example, the first option holds
            // String.valueOf(ReportTypeExpensesByCategory.getValue()) and returns to
            // ReportTypeExpensesByCategory here.
            ReportType selectedReport = ReportType.fromValue(Integer.parseInt(selectedType.getValue()));
            // Each report kind maps to exactly one ReportQueries call over the chosen start and
            // end dates; expenses-versus-income uses getTotalsByType.
            switch (selectedReport){
                case ReportTypeExpensesByCategory: {
                    reportData = ReportQueries.getExpenseByParentCategory(startDate, endDate);
                    break;
                }
                case ReportTypeIncomeByCategory: {
                    reportData = ReportQueries.getIncomeByParentCategory(startDate, endDate);
                    break;
                }
                case ReportTypeExpensesByAccount: {
                    reportData = ReportQueries.getExpenseByAccount(startDate, endDate);
                    break;
                }
                case ReportTypeIncomeByAccount: {
                    reportData = ReportQueries.getIncomeByAccount(startDate, endDate);
                    break;
                }
                case ReportTypeExpensesVersusIncome: {
                    reportData = ReportQueries.getTotalsByType(startDate, endDate);
                    break;
                }
                case ReportTypeExpensesByMonth: {
                    reportData = ReportQueries.getExpenseByMonth(startDate, endDate);
                    break;
                }
                case ReportTypeIncomeByMonth: {
                    reportData = ReportQueries.getIncomeByMonth(startDate, endDate);
                    break;
                }
                default: {break;}
            }

            // Only a non-empty result opens the report; a null or empty result shows a
            // non-cancelable dialog instead. The dates are passed along so ReportActivity can run
            // its category drill-down over the same range.
            if(reportData != null && reportData.size() > 0){
                Intent i = new Intent(this, ReportActivity.class);
                i.putExtra("title", selectedType.getName());
                i.putExtra("data", reportData);
                i.putExtra("reportType", selectedReport);
                i.putExtra("startDate", startDate);
                i.putExtra("endDate", endDate);
                startActivity(i);
            }else{
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(getString(R.string.KEY_APP_TITLE))
                        .setMessage(getString(R.string.KEY_MSG_DOES_NOT_EXIST_DATA))
                        .setPositiveButton(R.string.KEY_OK, null)
                        .setOnKeyListener(new ReportFilterKeyListener(this))
                        .show();
            }
        }
    }

    /**
     * Checks the type label, then the start label, then the end label, then the range, and shows
     * only the first failure in a dialog. Equal dates pass because only endDate.before(startDate)
     * fails. For example, start and end both on the 1st is valid, but an end on the 31st of the
     * previous month is rejected.
     */
    private Boolean validateInputs(){
        Boolean result = true;
        String message = "";
        if(typeText.getText().toString().isEmpty()){
            result = false;
            // KEY_MSG_REQUIRED is used as a format string, with the missing field's name as its
            // argument.
            message = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_TYPE));
        }else if(startDateText.getText().toString().isEmpty()){
            result = false;
            message = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_START_DATE));
        }else if(endDateText.getText().toString().isEmpty()){
            result = false;
            message = String.format(getString(R.string.KEY_MSG_REQUIRED), getString(R.string.KEY_END_DATE));
        }else if(endDate.before(startDate)){
            result = false;
            message = getString(R.string.KEY_INVALID_DATE);
        }

        if(!result){
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(message)
                    .setPositiveButton(R.string.KEY_OK, null)
                    .setOnKeyListener(new ReportFilterDialogKeyListener(this))
                    .show();
        }
        return result;
    }

    /**
     * Here we check for any request parameters and make corresponding actions.
     *
     * @param requestCode The request code that we sent with each request.
     * @param resultCode Our result code for the request.
     * @param data Data returned by the activity when it was closed.
     */
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        // Any result other than RESULT_OK, such as a cancel, leaves the current choices as they
        // are. An OK reply must carry its Intent, because data is read without a null check.
        if(resultCode == RESULT_OK){
            if(requestCode == requestType){
                // The type picker answers with a RequestParam under "selectedValue". This local
                // shares the field's name, and setType stores it into the field.
                RequestParam selectedType = (RequestParam)data.getSerializableExtra("selectedValue");
                setType(selectedType);
            }else if(requestCode == requestStartDate){
                // Both date pickers answer with a Calendar under "date".
                Calendar date = (Calendar)data.getSerializableExtra("date");
                setStartDate(date);
            }else if(requestCode == requestEndDate){
                Calendar date = (Calendar)data.getSerializableExtra("date");
                setEndDate(date);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_filter_activity);
        setupAds();
        
        //Lets load all our interface elements from the XML.
        titleLabel = (TypefaceTextView) findViewById(R.id.lblTitle);
        typeText = (TypefaceTextView) findViewById(R.id.txtType);
        startDateText = (TypefaceTextView) findViewById(R.id.txtStartDate);
        endDateText = (TypefaceTextView) findViewById(R.id.txtEndDate);
        typeContainer = (RelativeLayout) findViewById(R.id.containerType);
        startDateContainer = (RelativeLayout) findViewById(R.id.containerStartDate);
        endDateContainer = (RelativeLayout) findViewById(R.id.containerEndDate);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);

        //Now lets configure all our elements and set the correct events to the elements.
        typeContainer.setOnClickListener(new ReportFilterTypeClickListener(this));
        startDateContainer.setOnClickListener(new ReportStartDateClickListener(this));
        endDateContainer.setOnClickListener(new ReportEndDateClickListener(this));
        backButton.setOnClickListener(new ReportFilterCloseClickListener(this));
        doneButton.setOnClickListener(new ReportFilterApplyClickListener(this));

        //Now lets load all our report types
        reportTypes = new ArrayList<RequestParam>();
        // Each option's name comes from a string resource, and its value is the ReportType number
        // as a string, which submitReport parses back. The type label starts empty, so a type must
        // still be picked before submitting.
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE1), String.valueOf(ReportType.ReportTypeExpensesByCategory.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE2), String.valueOf(ReportType.ReportTypeIncomeByCategory.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE3), String.valueOf(ReportType.ReportTypeExpensesByAccount.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE4), String.valueOf(ReportType.ReportTypeIncomeByAccount.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE5), String.valueOf(ReportType.ReportTypeExpensesVersusIncome.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE6), String.valueOf(ReportType.ReportTypeExpensesByMonth.getValue())));
        reportTypes.add(new RequestParam(getString(R.string.KEY_REPORT_TYPE7), String.valueOf(ReportType.ReportTypeIncomeByMonth.getValue())));

        //Lets setup default start and end dates for report 
        startDate = CalendarUtil.getInstance().getStartOfMonth(CalendarUtil.getInstance().getDisplayedCalendar());
        // The default range runs from getStartOfMonth of the calendar CalendarUtil currently
        // displays to getEndOfMonth of that start. Both labels are filled directly, so the date
        // checks pass even if the user never opens a picker.
        endDate = CalendarUtil.getInstance().getEndOfMonth(startDate);
        startDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(startDate));
        endDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(endDate));
    }
}
