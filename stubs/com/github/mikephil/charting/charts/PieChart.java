// Stand-in for the chart library's PieChart: slices proportional to the values, clockwise from rotationAngle, with labels; turned by a drag when rotation is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart {
    protected PieData data;
    private final RectF oval = new RectF();
    private float rotation = 270;
    /**
     * rotationEnabled starts false, so touches go to the base chart until setRotationEnabled(true)
     * is called; MPAndroidChart's pie turns by drag by default.
     */
    private boolean drawXValues = true, usePercent, highlightEnabled = true, rotationEnabled, dragging;
    private float downX, downY, downAngle;
    private int highlighted = -1;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(PieData data) { this.data = data; highlighted = -1; invalidate(); }
    /** Highlights the given values; null clears the highlight. */
    public void highlightValues(com.github.mikephil.charting.utils.Highlight[] highlights) { highlighted = -1; invalidate(); }
    public void setRotationAngle(float angle) { rotation = angle; invalidate(); }
    public void setUsePercentValues(boolean on) { usePercent = on; }
    public void setDrawXValues(boolean on) { drawXValues = on; }
    public void setHighlightEnabled(boolean on) { highlightEnabled = on; }
    /**
     * These hole and centre-text setters are empty, and onDraw fills whole wedges, while
     * MPAndroidChart's pie draws a centre hole by default, in the set colour and radius, with
     * optional centre text.
     */
    public void setHoleColor(int color) { }
    public void setHoleRadius(float percent) { }
    public void setDrawCenterText(boolean on) { }
    public void setDrawHoleEnabled(boolean on) { }
    public void setRotationEnabled(boolean on) { rotationEnabled = on; }
    /** Animates the slices in; here it only redraws. */
    public void animateXY(int millisX, int millisY) { invalidate(); }

    int count() { return data == null ? 0 : data.set.entries.size(); }
    float weight(int i) { return Math.abs(data.set.entries.get(i).value); }

    private float total() {
        float t = 0;
        for (int i = 0; i < count(); i++) t += weight(i);
        return t;
    }

    private float sweep(int i, float total) { return total <= 0 ? 0 : 360 * weight(i) / total; }

    int color(int i) {
        int size = data.set.colors.size();
        return size == 0 ? Color.GRAY : data.set.colors.get(i % size);
    }

    float radius() { return Math.min(getWidth(), getHeight()) * 0.45f; }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = total(), cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(), start = rotation;
        for (int i = 0; i < count(); i++) {
            float sweep = sweep(i, total), gap = Math.min(data.set.sliceSpace, sweep / 2), rr = i == highlighted ? r * 1.08f : r;
            oval.set(cx - rr, cy - rr, cx + rr, cy + rr);
            paint.setColor(color(i));
            canvas.drawArc(oval, start + gap / 2, sweep - gap, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            drawLabel(canvas, i, cx + (float) Math.cos(mid) * r * 0.6f, cy + (float) Math.sin(mid) * r * 0.6f, total);
            start += sweep;
        }
    }

    void drawLabel(Canvas canvas, int i, float x, float y, float total) {
        paint.setColor(Color.WHITE);
        float value = data.set.entries.get(i).value;
        if (drawXValues && i < data.xVals.size()) {
            canvas.drawText(data.xVals.get(i), x, y, paint);
            y += paint.getTextSize();
        }
        if (drawYValues)
            canvas.drawText(usePercent ? String.format("%.1f %%", total <= 0 ? 0 : value * 100 / total) : String.valueOf(value), x, y, paint);
    }

    @Override
    int hit(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f, r = radius(), total = total();
        if (count() == 0 || total <= 0 || dx * dx + dy * dy > r * r) return -1;
        float angle = (((float) Math.toDegrees(Math.atan2(dy, dx)) - rotation) % 360 + 360) % 360, end = 0;
        for (int i = 0; i < count(); i++) {
            end += sweep(i, total);
            if (angle < end) return i;
        }
        return count() - 1;
    }

    /** With rotation on, a drag turns the pie by the angle swept around its centre; only a touch within the slop is a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!rotationEnabled) return super.onTouchEvent(e);
        float angle = (float) Math.toDegrees(Math.atan2(e.getY() - getHeight() / 2f, e.getX() - getWidth() / 2f));
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            downAngle = angle - rotation;
            dragging = false;
        } else {
            dragging |= Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dragging) setRotationAngle(angle - downAngle);
            else if (e.getActionMasked() == MotionEvent.ACTION_UP) return super.onTouchEvent(e);
        }
        return true;
    }

    @Override
    Entry entry(int i) { return data.set.entries.get(i); }

    @Override
    void select(int i) {
        if (highlightEnabled) {
            highlighted = i;
            invalidate();
        }
    }
}
