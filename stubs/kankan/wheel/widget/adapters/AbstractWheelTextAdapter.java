// Stand-in for the wheel widget's text adapter: inflates the item layout and puts the item's text in its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int id) { itemTextResource = id; }

    protected abstract CharSequence getItemText(int index);

    /**
     * Builds a view for any index, while the library's adapter returns null outside 0 to
     * getItemsCount() - 1.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        CharSequence value = getItemText(index);
        if (text != null) text.setText(value == null ? "" : value);
        return convertView;
    }
}
