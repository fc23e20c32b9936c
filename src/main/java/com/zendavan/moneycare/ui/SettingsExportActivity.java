/*
 * Exports transactions from a chosen date range as an Excel XML spreadsheet and hands the file to
 * an email app. The dates default to the displayed month. They change through picker activities
 * whose results arrive in onActivityResult and pass through setStartDate and setEndDate, which
 * keep each field and its label in step. exportToExcel validates, asks TransactionDao for the XML
 * text, writes it to export.xls, and opens a chooser for an ACTION_SEND email. An IOException
 * while writing shows a non-cancelable error dialog instead.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.database.TransactionDao;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class SettingsExportActivity extends BaseActivity {

    //Here are our activity result identifiers
    static int requestStartDate = 1;
    /**
     * Request codes compared in onActivityResult; the picker listeners must start their activities
     * with these same codes.
     */
    static int requestEndDate = 2;

    RelativeLayout startDateContainer;
    RelativeLayout endDateContainer;
    TypefaceTextView titleLabel;
    TypefaceTextView startDateText;
    TypefaceTextView endDateText;
    ImageView doneButton;

    /**
     * Both are set in onCreate, so neither is null before the user picks a date.
     */
    Calendar startDate;
    Calendar endDate;

    private void setStartDate(Calendar c){
        startDate = c;
        startDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(c));
    }

    private void setEndDate(Calendar c){
        endDate = c;
        endDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(c));
    }

    /**
     * Nothing is queried or written unless validation passes; a failure has already shown its own
     * dialog.
     */
    final void exportToExcel(){
        if(validateInputs()) {
            String excelString = TransactionDao.exportToExcelXml(startDate, endDate); //This is our excel xml format that we will be saving as our file.
            File f;

            try {
                //Create new file
                String filePath = "";
                // External storage is used only when its state is MEDIA_MOUNTED; otherwise the
                // file goes in the app cache directory. The file name is fixed, so each export
                // replaces the previous one.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filePath = Environment.getExternalStorageDirectory() + "/export.xls";
                } else {
                    filePath = MoneyCareApplication.getAppContext().getCacheDir() + "/export.xls";
                }

                f = new File(filePath);

                // The result of delete is ignored; FileWriter truncates an existing file anyway.
                if (f.exists()) {
                    f.delete();
                }

                // try-with-resources closes the writer, flushing the text before the file is
                // attached. An IOException from opening, writing or closing goes to the catch
                // below.
                try (FileWriter fw = new FileWriter(new File(filePath))) {
                    fw.write(excelString);
                }

                //Now we will send out our file with an email activity.
                File fileIn = new File(filePath);
                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type steers the chooser toward email apps, and the file is
                // attached as a file Uri.
                intentEmail.setType("message/rfc822");
                intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileIn));
                intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.KEY_EXPORT_MAIL_SUBJECT));
                intentEmail.putExtra(Intent.EXTRA_TEXT, getString(R.string.KEY_EXPORT_MAIL_MESSAGE));
                startActivity(Intent.createChooser(intentEmail, "Send email..."));
            } catch (IOException e) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.KEY_APP_TITLE)
                        .setMessage(R.string.KEY_MSG_ERROR_MAKE_FILE_EXPORT)
                        .setPositiveButton(R.string.KEY_OK, null)
                        .setOnKeyListener(new ExportKeyIgnoreListener(this))
                        .show();
            }
        }
    }

    /**
     * Same checks as the report filter, minus the type: start label, end label, then range, with
     * only the first failure shown. Equal start and end dates pass.
     */
    private Boolean validateInputs(){
        Boolean result = true;
        String message = "";
        if(startDateText.getText().toString().isEmpty()){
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
                    .setOnKeyListener(new ExportKeyIgnoreListener(this))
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
        // Results other than RESULT_OK are ignored. An OK reply must carry its Intent, with a
        // Calendar under "date".
        if(resultCode == RESULT_OK){
            if(requestCode == requestStartDate){
                Calendar date = (Calendar) data.getSerializableExtra("date");
                setStartDate(date);
            }else if(requestCode == requestEndDate){
                Calendar date = (Calendar) data.getSerializableExtra("date");
                setEndDate(date);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_export_activity);
        setupAds();

        //Lets load up all our interface components here from our XML view.
        titleLabel = (TypefaceTextView) findViewById(R.id.lblTitle);
        startDateText = (TypefaceTextView) findViewById(R.id.txtStartDate);
        endDateText = (TypefaceTextView) findViewById(R.id.txtEndDate);
        startDateContainer = (RelativeLayout) findViewById(R.id.containerStartDate);
        endDateContainer = (RelativeLayout) findViewById(R.id.containerEndDate);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);

        //Now lets configure all our click actions for our elements 
        startDateContainer.setOnClickListener(new StartDatePickClickListener(this));
        endDateContainer.setOnClickListener(new EndDatePickClickListener(this));
        backButton.setOnClickListener(new ExportFinishClickListener(this));
        doneButton.setOnClickListener(new ExportActionClickListener(this));

        //Lets setup default start and end dates for report
        startDate = CalendarUtil.getInstance().getStartOfMonth(CalendarUtil.getInstance().getDisplayedCalendar());
        // The default range runs from getStartOfMonth of the displayed calendar to getEndOfMonth
        // of that start. The labels are filled directly, so validation passes without any picking.
        endDate = CalendarUtil.getInstance().getEndOfMonth(startDate);
        startDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(startDate));
        endDateText.setText(CalendarUtil.getInstance().formatWithUserFormat(endDate));
    }
}
