// Stand-in for the chart library fork's PieMenu: a pie of equal slices, each showing its icon and label; a tap reports the slice's entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
        if (i < data.xVals.size()) {
            // Dark text on light slices, white on dark ones.
            paint.setColor(Color.luminance(color(i)) > 0.18f ? Color.BLACK : Color.WHITE);
            canvas.drawText(data.xVals.get(i), x, y + (icon == null ? 0 : icon.getHeight() / 2f) + paint.getTextSize(), paint);
        }
    }
}
