// Stand-in for the chart library's PieData: slice labels and one data set.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

public class n {
    public final ArrayList<String> xVals;
    public final o set;
    public n(ArrayList<String> xVals, o set) { this.xVals = xVals; this.set = set; }
}
