// Stand-in for the chart library's BarChart: one bar per entry scaled to the largest, values and x labels as text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;

public class BarChart extends Chart {
    private BarData data;
    private ValueFormatter formatter;
    private boolean drawXLabels = true;
    private int maxVisibleValues = 100;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(BarData data) { this.data = data; invalidate(); }
    public void setValueFormatter(ValueFormatter f) { formatter = f; }
    public void setDrawXLabels(boolean on) { drawXLabels = on; }
    public void setMaxVisibleValueCount(int count) { maxVisibleValues = count; }
    /**
     * These setters down to setDrawGridBackground have empty bodies, so grid, y-label, 3D, shadow
     * and zoom settings change nothing here, whereas the chart library applies them to its drawing
     * and touch handling.
     */
    public void setDrawYLabels(boolean on) { }
    public void set3DEnabled(boolean on) { }
    public void setPinchZoom(boolean on) { }
    public void setDoubleTapToZoomEnabled(boolean on) { }
    public void setDrawBarShadow(boolean on) { }
    public void setDrawVerticalGrid(boolean on) { }
    public void setDrawHorizontalGrid(boolean on) { }
    public void setDrawGridBackground(boolean on) { }
    /** Animates the bars upwards; here it only redraws. */
    public void animateY(int millis) { invalidate(); }

    private BarDataSet set() { return data == null || data.sets.isEmpty() ? null : (BarDataSet) data.sets.get(0); }

    private ArrayList<BarEntry> entries() { BarDataSet s = set(); return s == null ? new ArrayList<BarEntry>() : s.entries; }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<BarEntry> entries = entries();
        int count = entries.size();
        if (count == 0) return;
        float max = 0;
        for (BarEntry e : entries) max = Math.max(max, e.value);
        float text = paint.getTextSize(), slot = getWidth() / (float) count;
        float top = text * 1.5f, bottom = getHeight() - (drawXLabels ? text * 1.5f : 0);
        int[] colors = set().colors;
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            float left = slot * i, height = max <= 0 ? 0 : (bottom - top) * Math.max(e.value, 0) / max;
            paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
            canvas.drawRect(left + slot * 0.15f, bottom - height, left + slot * 0.85f, bottom, paint);
            paint.setColor(Color.DKGRAY);
            if (drawYValues && count <= maxVisibleValues)
                canvas.drawText(formatter == null ? String.valueOf(e.value) : formatter.getFormattedValue(e.value), left + slot / 2, bottom - height - text / 3, paint);
            if (drawXLabels && e.xIndex >= 0 && e.xIndex < data.xVals.size())
                canvas.drawText(data.xVals.get(e.xIndex), left + slot / 2, getHeight() - text / 3, paint);
        }
    }

    @Override
    int hit(float x, float y) {
        int count = entries().size();
        if (count == 0 || x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return -1;
        return Math.min((int) (x * count / getWidth()), count - 1);
    }

    @Override
    Entry entry(int i) { return entries().get(i); }
}
