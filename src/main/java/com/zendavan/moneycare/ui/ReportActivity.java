/*
 * Shows one report's rows in three views: a bar chart, a pie chart and a list. All three are built
 * from the same row list, which arrives as the "data" extra of the launching Intent. onCreate
 * first finds and styles the views and attaches listener objects that receive this activity. It
 * then reads the extras "reportType", "startDate", "endDate", "data" and "title", and only after
 * that calls the three setup methods, because each of them reads reportData. Tapping a chart value
 * on a first-level category report queries the totals inside the tapped category and opens another
 * instance of this activity with a "level" extra; that extra blocks any further drilling from the
 * second screen.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.adapter.ReportAdapter;
import com.zendavan.moneycare.common.PercentValueFormatter;
import com.zendavan.moneycare.database.ReportQueries;
import com.zendavan.moneycare.model.ReportRow;
import com.zendavan.moneycare.model.ReportType;
import com.zendavan.moneycare.model.TransactionType;
import com.zendavan.moneycare.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportActivity extends BaseActivity implements com.github.mikephil.charting.interfaces.OnChartValueSelectedListener {

    /**
     * Report kind read from the "reportType" extra; onValueSelected drills down only for the two
     * by-category kinds.
     */
    ReportType reportType;
    /**
     * Raw list of ReportRow objects from the "data" extra. Its order fixes the x index of every
     * chart entry, so entry.getXIndex() maps straight back to a position in this list.
     */
    ArrayList reportData;
    /**
     * The report range from the launching Intent, passed on to the per-category query when
     * drilling down. A drill-down screen is started without these extras, so there they stay null,
     * but that screen never drills further.
     */
    Calendar startDate;
    Calendar endDate;

    /**
     * Interface Elements
     */
    ListView reportList;
    BarChart barChart;
    PieChart pieChart;
    ImageView barChartButton;
    ImageView pieChartButton;
    ImageView listButton;
    private TypefaceTextView titleLabel;

    private ReportAdapter adapter;

    /**
     * Builds one bar data set in list order. For each row the value is its actual amount, the x
     * label is its description and the color is its own color, so bar i, label i and color i all
     * describe reportData.get(i). For example, rows of 120.5 and 80 become bars at x indices 0 and
     * 1.
     */
    private void setupBarChart(){
        ArrayList<com.github.mikephil.charting.data.BarEntry> yVals1 = new ArrayList<com.github.mikephil.charting.data.BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();

        // Sized to the row count so each row's color lands at its own index; setColors then
        // applies them to the bars in the same order.
        int[] colors = new int[reportData.size()];

        int index = 0;
        // Unchecked cast: every element of the raw list must be a ReportRow, or this loop throws
        // ClassCastException.
        for(ReportRow row : (ArrayList<ReportRow>)(reportData)){
            // The amount is narrowed to float for the chart. The x index is the running position,
            // which onValueSelected relies on to find the row again.
            yVals1.add(new com.github.mikephil.charting.data.BarEntry(row.getActualAmount().floatValue(), index));
            xVals.add(row.getDescription());
            colors[index] = row.getColor();
            index++;
        }

        com.github.mikephil.charting.data.BarDataSet set = new com.github.mikephil.charting.data.BarDataSet(yVals1, "Report");
        set.setColors(colors);
        ArrayList dataSets = new ArrayList();
        dataSets.add(set);

        com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(xVals, dataSets);

        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Same row-to-entry mapping as setupBarChart, but into a single pie data set with no gap
     * between slices. Values show as percentages because onCreate turns on usePercentValues.
     */
    private void setupPieChart(){
        ArrayList<com.github.mikephil.charting.data.Entry> yVals1 = new ArrayList<com.github.mikephil.charting.data.Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        int[] colors = new int[reportData.size()];

        int index = 0;
        for(ReportRow row : (ArrayList<ReportRow>)(reportData)){
            yVals1.add(new com.github.mikephil.charting.data.Entry(row.getActualAmount().floatValue(), index));
            xVals.add(row.getDescription());
            colors[index] = row.getColor();
            index++;
        }

        com.github.mikephil.charting.data.PieDataSet set = new com.github.mikephil.charting.data.PieDataSet(yVals1, "Report");
        set.setSliceSpace(0f);
        set.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(xVals, set);

        pieChart.setData(data);
        // Clears any highlighted slice so the chart starts with nothing selected. The null is cast
        // to Highlight[] to pick that overload.
        pieChart.highlightValues((com.github.mikephil.charting.utils.Highlight[]) null);
        pieChart.invalidate();
    }

    /**
     * The list shows the same rows through ReportAdapter, and item taps go to a listener that
     * receives this activity.
     */
    private void setupList(){
        adapter = new ReportAdapter(this, reportData);
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(new ReportCategoryItemClickListener(this));
    }

    /**
     * Drill-down on a chart tap. It runs only when an entry exists, this screen is not itself a
     * drill-down (there is no "level" extra), and the report groups by category. The tapped
     * entry's x index selects the row, and the row's name picks the category for the totals query.
     * A second screen opens only when that query returns rows; it carries the same title and
     * report type plus "level" = 2. A null or empty result leaves the user on this screen.
     */
    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry entry, int index) {
        if(entry != null){
            if(!getIntent().hasExtra("level") && (reportType == ReportType.ReportTypeExpensesByCategory || reportType == ReportType.ReportTypeIncomeByCategory)) {
                // The x index equals the position in reportData, because both charts assign a
                // running index in list order.
                ReportRow row = (ReportRow) (reportData.get(entry.getXIndex()));

                //Lets get the data for the selected category and show a detail report now.
                ArrayList aux;
                if (reportType == ReportType.ReportTypeExpensesByCategory) {
                    aux = ReportQueries.getTotalsByCategory(startDate, endDate, TransactionType.TransactionTypeExpense, row.getName());
                } else {
                    aux = ReportQueries.getTotalsByCategory(startDate, endDate, TransactionType.TransactionTypeIncome, row.getName());
                }

                if (aux != null && aux.size() > 0) {
                    Intent i = new Intent(this, ReportActivity.class);
                    i.putExtra("title", getIntent().getExtras().getString("title"));
                    i.putExtra("data", aux);
                    i.putExtra("reportType", reportType);
                    i.putExtra("level", 2);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Clearing a selection needs no action, so this handler is empty.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        setupAds();

        MoneyCareApplication.getInstance().getAnalytics().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("App").setAction("Acessou relat\u00f3rios").build());

        //Lets get all our interface elements from our XML view.
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        barChart = (BarChart) findViewById(R.id.barChart);
        barChartButton = (ImageView) findViewById(R.id.btnBarChart);
        pieChartButton = (ImageView) findViewById(R.id.btnPieChart);
        listButton = (ImageView) findViewById(R.id.btnList);
        titleLabel = (TypefaceTextView) findViewById(R.id.lblReportTitle);
        reportList = (ListView) findViewById(R.id.listData);

        //Lets setup our types interactions button here.
        barChartButton.setImageResource(R.drawable.btn_report_type_bar_on);
        pieChartButton.setImageResource(R.drawable.btn_report_type_pie_off);
        listButton.setImageResource(R.drawable.btn_report_type_text_off);

        //Lets configure any of our bar chart click events here.
        backButton.setOnClickListener(new ReportCloseClickListener(this));
        barChartButton.setOnClickListener(new ReportBarTypeClickListener(this));
        pieChartButton.setOnClickListener(new ReportPieTypeClickListener(this));
        listButton.setOnClickListener(new ReportTextTypeClickListener(this));

        //Lets configure our bar chart look and feel.
        barChart.setDescription("");
        barChart.setDrawYValues(true);
        barChart.setDrawYLabels(false);
        barChart.setDrawXLabels(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.set3DEnabled(false);

        barChart.setPinchZoom(true);

        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawVerticalGrid(false);
        barChart.setDrawHorizontalGrid(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawLegend(false);

        barChart.setOnChartValueSelectedListener(this);

        // Bar values are drawn on the bars, and this formatter controls how they are written.
        PercentValueFormatter format = new PercentValueFormatter();
        barChart.setValueFormatter(format);

        barChart.animateY(2500);

        //Now we need to setup our pie chart.
        pieChart = (PieChart) findViewById(R.id.pieChart);

        pieChart.setDescription("");
        pieChart.setHoleColor(Color.rgb(235, 235, 235));
        pieChart.setHoleRadius(0f);
        pieChart.setDrawYValues(true);
        pieChart.setDrawXValues(false);

        pieChart.setDrawCenterText(false);

        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setDrawLegend(false);

        pieChart.animateXY(1500, 1500);

        //Now lets process our stuff
        reportType = (ReportType)getIntent().getSerializableExtra("reportType");
        startDate = (Calendar)getIntent().getSerializableExtra("startDate");
        endDate = (Calendar)getIntent().getSerializableExtra("endDate");
        // The launching Intent must carry a non-null "data" list, because setupBarChart,
        // setupPieChart and setupList all iterate or wrap it. The charts are configured above,
        // before this data arrives.
        reportData = (ArrayList) getIntent().getSerializableExtra("data");
        titleLabel.setText(getIntent().getExtras().getString("title"));


        // These three calls can run in any order; each reads only reportData and touches only its
        // own view.
        setupBarChart();
        setupPieChart();
        setupList();
    }
}
