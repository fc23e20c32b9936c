// Stand-in for the chart library's chart base: shared settings, paint and tap-to-select.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnChartValueSelectedListener listener;
    protected boolean drawYValues = true;

    public Chart(Context context) { this(context, null); }
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The description and legend setters ignore their argument in this stub, unlike the chart
     * library, which draws that text and legend on the chart.
     */
    public void setDescription(String text) { }
    public void setDrawLegend(boolean on) { }
    public void setDrawYValues(boolean on) { drawYValues = on; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Index of the entry under (x, y), or -1. */
    abstract int hit(float x, float y);
    abstract Entry entry(int i);
    void select(int i) { }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int i = hit(e.getX(), e.getY());
            if (i >= 0) {
                select(i);
                if (listener != null) listener.onValueSelected(entry(i), 0);
            }
        }
        return true;
    }
}
