// Stand-in for the chart library's PieDataSet: slice entries, colours, gap and optional icons.
package com.github.mikephil.charting.data;

import android.graphics.Bitmap;
import java.util.ArrayList;

public class PieDataSet {
    public final ArrayList<Entry> entries;
    public final ArrayList<Integer> colors = new ArrayList<Integer>();
    public ArrayList<Bitmap> icons;
    public float sliceSpace;
    /**
     * The label is dropped; the library's data set keeps it for the legend and getLabel.
     */
    public PieDataSet(ArrayList<Entry> entries, String label) { this.entries = entries; }
    public void setSliceSpace(float space) { sliceSpace = space; }
    public void setColors(int[] c) { colors.clear(); for (int x : c) colors.add(x); }
    public void setColors(ArrayList<Integer> c) { colors.clear(); colors.addAll(c); }
    public void setIcons(ArrayList<Bitmap> icons) { this.icons = icons; }
}
