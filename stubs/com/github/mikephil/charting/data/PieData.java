// Stand-in for the chart library's PieData: slice labels and one data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {
    public final ArrayList<String> xVals;
    public final PieDataSet set;
    public PieData(ArrayList<String> xVals, PieDataSet set) { this.xVals = xVals; this.set = set; }
}
