// Stand-in for the chart library's value formatter.
package com.github.mikephil.charting.d;

public interface n {
    String a(float value);
}
