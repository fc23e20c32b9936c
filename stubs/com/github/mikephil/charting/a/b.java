// Stand-in for the chart library's BarDataSet: bar entries with their colours.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

public class b {
    public final ArrayList<c> entries;
    public int[] colors = new int[0];
    public b(ArrayList<c> entries, String label) { this.entries = entries; }
    public void a(int[] colors) { this.colors = colors; }
}
