// Stand-in for the chart library's BarEntry: an entry drawn as a bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float value, int xIndex) { super(value, xIndex); }
}
