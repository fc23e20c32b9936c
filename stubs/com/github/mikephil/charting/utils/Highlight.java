// Stand-in for the chart library's highlight: no members are called.
package com.github.mikephil.charting.utils;

public class Highlight {
}
