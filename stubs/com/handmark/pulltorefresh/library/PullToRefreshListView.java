// Stand-in for the pull-to-refresh library's list view: a ListView with one non-selectable header that shows "Refreshing…".
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView indicator;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        indicator = new TextView(context);
        // One fixed text line takes the place of the library's loading header, which also shows a
        // spinner and pull and release labels while the user drags.
        indicator.setText("Refreshing\u2026");
        indicator.setVisibility(View.GONE);
        FrameLayout header = new FrameLayout(context);
        header.addView(indicator);
        getRefreshableView().addHeaderView(header, null, false);
    }

    public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { getRefreshableView().setOnItemClickListener(listener); }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected void showRefreshing(boolean on) { indicator.setVisibility(on ? View.VISIBLE : View.GONE); }
}
