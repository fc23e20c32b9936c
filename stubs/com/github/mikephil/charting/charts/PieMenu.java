// Stand-in for the chart library fork's PieMenu: a pie of equal slices, each showing its icon; a tap reports the slice's entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class PieMenu extends PieChart {
    public PieMenu(Context context) { super(context); }
    public PieMenu(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    float weight(int i) { return 1; }

    @Override
    void drawLabel(Canvas canvas, int i, float x, float y, float total) {
        Bitmap icon = data.set.icons == null || i >= data.set.icons.size() ? null : data.set.icons.get(i);
        if (icon != null) canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }
}
