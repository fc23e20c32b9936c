// Stand-in for the wheel widget's WheelView: shows visibleItems rows with the current one centred; a vertical drag moves it.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;

public class WheelView extends LinearLayout {
    private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter adapter;
    private int visibleItems = 5, current;
    private Drawable foreground;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setVisibleItems(int count) { visibleItems = Math.max(1, count); rebuild(); }
    public void setWheelBackground(int resource) { setBackgroundResource(resource); }
    public void setWheelForeground(int resource) { foreground = getContext().getDrawable(resource); invalidate(); }
    /** Sets the top, middle and bottom shadow colours; this stand-in draws no shadows. */
    public void setShadowColor(int start, int middle, int end) { }
    public void setViewAdapter(WheelViewAdapter adapter) { this.adapter = adapter; current = clamp(current); rebuild(); }
    public int getCurrentItem() { return current; }
    /** Adds a listener told of every change of the current item. */
    public void addChangingListener(OnWheelChangedListener listener) { listeners.add(listener); }

    private int clamp(int i) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        return Math.max(0, Math.min(i, count - 1));
    }

    /**
     * An index outside the items is clamped to the nearest end here, while the library's wheel
     * ignores it when the wheel is not cyclic.
     */
    public void setCurrentItem(int index) {
        int old = current;
        current = clamp(index);
        if (current == old) return;
        rebuild();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) l.onChanged(this, old, current);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        for (int row = 0, first = current - (visibleItems - 1) / 2; row < visibleItems; row++) {
            int i = first + row;
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foreground != null) {
            int rowHeight = getHeight() / visibleItems, top = (visibleItems - 1) / 2 * rowHeight;
            foreground.setBounds(0, top, getWidth(), top + rowHeight);
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return true; }

    /**
     * A drag only steps the current item by whole rows, with no smooth offset, fling or
     * scrolling-listener callbacks as in the library's wheel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float rowHeight = Math.max(1, getHeight() / (float) visibleItems);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE || e.getActionMasked() == MotionEvent.ACTION_UP) {
            int rows = (int) ((lastY - e.getY()) / rowHeight);
            if (rows != 0) {
                lastY -= rows * rowHeight;
                setCurrentItem(current + rows);
            }
        }
        return true;
    }
}
