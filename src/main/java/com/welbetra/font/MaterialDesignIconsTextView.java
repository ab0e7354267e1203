/*
 * Icon-font text view. The first instance built outside the layout editor loads fonts/MD.ttf from
 * assets into the shared static Typeface, and every instance then applies that cached face.
 */
package com.welbetra.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignIconsTextView extends AppCompatTextView {

    public static Typeface typeface;

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (this.isInEditMode()) {
            return;
        }

        loadTypeface();
    }

    public final void loadTypeface() {
        // The field is null only until the first load, so later instances skip parsing the asset.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MD.ttf");
        }

        setTypeface(typeface);
    }

}
