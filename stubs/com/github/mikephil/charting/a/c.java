// Stand-in for the chart library's BarEntry: an entry drawn as a bar.
package com.github.mikephil.charting.a;

public class c extends l {
    public c(float value, int xIndex) { super(value, xIndex); }
}
