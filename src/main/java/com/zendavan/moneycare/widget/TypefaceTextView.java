/*
 * A TextView whose font comes from its typeface XML attribute. Construction reads that name and
 * checks a static cache of at most 12 typefaces, evicting the least recently used, shared by all
 * TypefaceTextViews. A missing font is created from the assets fonts folder and cached, so each
 * name is loaded only while it is absent from the cache.
 */
package com.zendavan.moneycare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavan.moneycare.R;

public class TypefaceTextView extends TextView {

    // Typefaces already loaded from assets, keyed by font file name
    private static LruCache fontCache = new LruCache(12);

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypefaceTextView, 0, 0);
        try {
            final String typefaceAssetPath = typedArray.getString(R.styleable.TypefaceTextView_typeface);
            // In the layout editor preview, or with an empty or missing name, no font is applied
            // and the default one stays.
            if (!isInEditMode() && !TextUtils.isEmpty(typefaceAssetPath)) {
                Typeface typeface = (Typeface) fontCache.get(typefaceAssetPath);
                if (typeface == null) {
                    // With typeface="MyFont.ttf" the file read is assets/fonts/MyFont.ttf; the
                    // cache key is just MyFont.ttf.
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", typefaceAssetPath));
                    fontCache.put(typefaceAssetPath, typeface);
                }
                setTypeface(typeface);
            }
        } finally {
            // Done in finally so the TypedArray is released even if createFromAsset throws.
            typedArray.recycle();
        }
    }
}
