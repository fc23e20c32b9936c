// Stand-in for the sticky-list-headers list view: a ListView showing a row's header above it where the header id changes (headers do not stick).
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Wraps the adapter so each row is a vertical LinearLayout holding the item view, preceded by a
 * header only at position 0 or where the header id changes; ids 5, 5, 7 give headers on rows 0 and
 * 2.
 */
public class StickyListHeadersListView extends ListView {
    public StickyListHeadersListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(final StickyListHeadersAdapter inner) {
        super.setAdapter(inner == null ? null : new BaseAdapter() {
            @Override public int getCount() { return inner.getCount(); }
            @Override public Object getItem(int i) { return inner.getItem(i); }
            @Override public long getItemId(int i) { return inner.getItemId(i); }
            @Override public boolean hasStableIds() { return inner.hasStableIds(); }
            @Override public boolean isEnabled(int i) { return inner.isEnabled(i); }
            @Override public int getViewTypeCount() { return inner.getViewTypeCount(); }
            @Override public int getItemViewType(int i) { return inner.getItemViewType(i); }
            @Override public void registerDataSetObserver(DataSetObserver o) { inner.registerDataSetObserver(o); }
            @Override public void unregisterDataSetObserver(DataSetObserver o) { inner.unregisterDataSetObserver(o); }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                View header = null, item = null;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.VERTICAL);
                } else {
                    header = (View) row.getTag();
                    item = row.getChildAt(row.getChildCount() - 1);
                    row.removeAllViews();
                }
                if (i == 0 || inner.getHeaderId(i) != inner.getHeaderId(i - 1)) {
                    header = inner.getHeaderView(i, header, row);
                    row.addView(header);
                    row.setTag(header);
                }
                row.addView(inner.getView(i, item, row));
                return row;
            }
        });
    }
}
