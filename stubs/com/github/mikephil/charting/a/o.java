// Stand-in for the chart library's PieDataSet: slice entries, colours, gap and optional icons.
package com.github.mikephil.charting.a;

import android.graphics.Bitmap;
import java.util.ArrayList;

public class o {
    public final ArrayList<l> entries;
    public final ArrayList<Integer> colors = new ArrayList<Integer>();
    public ArrayList<Bitmap> icons;
    public float sliceSpace;
    public o(ArrayList<l> entries, String label) { this.entries = entries; }
    public void a(float space) { sliceSpace = space; }
    public void a(int[] c) { colors.clear(); for (int x : c) colors.add(x); }
    public void b(ArrayList<Integer> c) { colors.clear(); colors.addAll(c); }
    public void a(ArrayList<Bitmap> icons) { this.icons = icons; }
}
