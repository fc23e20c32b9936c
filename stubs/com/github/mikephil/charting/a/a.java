// Stand-in for the chart library's BarData: x labels and bar data sets.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

public class a {
    public final ArrayList<String> xVals;
    public final ArrayList sets;
    public a(ArrayList<String> xVals, ArrayList sets) { this.xVals = xVals; this.sets = sets; }
}
