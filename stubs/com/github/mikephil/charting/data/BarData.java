// Stand-in for the chart library's BarData: x labels and bar data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    public final ArrayList<String> xVals;
    public final ArrayList sets;
    public BarData(ArrayList<String> xVals, ArrayList sets) { this.xVals = xVals; this.sets = sets; }
}
