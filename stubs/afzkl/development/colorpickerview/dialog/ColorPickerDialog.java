// Stand-in for the colour picker library's dialog: alpha, red, green and blue bars over a preview swatch.
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar[] bars = new SeekBar[4];
    private final View preview;
    private int color;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        color = initialColor;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(color);
        box.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * context.getResources().getDisplayMetrics().density));
        // Four 0–255 bars set alpha, red, green and blue here, where the library's dialog offers a
        // hue bar and a saturation–value panel, and shows the old and new colours.
        for (int k = 0; k < 4; k++) {
            bars[k] = new SeekBar(context);
            bars[k].setMax(255);
            bars[k].setProgress((color >>> (24 - 8 * k)) & 0xFF);
            bars[k].setOnSeekBarChangeListener(this);
            box.addView(bars[k]);
        }
        setAlphaSliderVisible(false);
        setView(box);
    }

    /** Shows or hides the alpha bar. */
    public void setAlphaSliderVisible(boolean visible) { bars[0].setVisibility(visible ? View.VISIBLE : View.GONE); }

    /** The chosen colour as ARGB. */
    public int getColor() { return color; }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        color = Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
        preview.setBackgroundColor(color);
    }

    @Override public void onStartTrackingTouch(SeekBar bar) { }
    @Override public void onStopTrackingTouch(SeekBar bar) { }
}
