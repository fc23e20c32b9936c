// Stand-in for the chart library's BarDataSet: bar entries with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
    public final ArrayList<BarEntry> entries;
    public int[] colors = new int[0];
    /**
     * The label is dropped; the library's data set keeps it for the legend.
     */
    public BarDataSet(ArrayList<BarEntry> entries, String label) { this.entries = entries; }
    public void setColors(int[] colors) { this.colors = colors; }
}
