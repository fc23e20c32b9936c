// Stand-in for the pull-to-refresh library's base view: wraps a refreshable view; a downward pull at its top calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements View.OnTouchListener {
    public enum Mode { DISABLED, PULL_FROM_START }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float startY = Float.NaN;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = view;
        view.setOnTouchListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final T getRefreshableView() { return refreshableView; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setOnRefreshListener(OnRefreshListener<T> listener) { this.listener = listener; }
    /**
     * Ignored here; in the library, over-scrolling past the top can also start a refresh.
     */
    public void setPullToRefreshOverScrollEnabled(boolean on) { }

    /** True when the wrapped view shows its very top, so a pull may start. */
    protected abstract boolean isReadyForPull();
    /** Shows or hides the refreshing indicator. */
    protected abstract void showRefreshing(boolean on);

    public void setRefreshing() {
        if (mode == Mode.DISABLED || refreshing) return;
        refreshing = true;
        showRefreshing(true);
        if (listener != null) listener.onRefresh(this);
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = mode == Mode.PULL_FROM_START && isReadyForPull() ? e.getY() : Float.NaN;
                break;
            case MotionEvent.ACTION_UP:
                if (e.getY() - startY > 40 * getResources().getDisplayMetrics().density) setRefreshing();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                startY = Float.NaN;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        onTouch(this, e);
        return true;
    }
}
