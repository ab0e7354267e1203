/*
 * Text view that picks between two Roboto faces from a style attribute. Construction reads the
 * style from XML, and loadRobotoTypeface maps style 0 to the black face and every other value to
 * the regular face. Each face is created from assets only while its slot in the nested static
 * holder is null, so normally once per process. The static loader can also be called without a
 * view, given any Context.
 */
package com.welbetra.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.attrs.AttrIdTable;

public class RobotoTextView extends AppCompatTextView {

    // Lazy loaded Typefaces
    public static class RobotoTypefaces {

        public static Typeface regularTypeface;
        public static Typeface blackTypeface;

        public static Typeface getBlackTypeface() {
            return blackTypeface;
        }

        public static Typeface setBlackTypeface(Typeface blackTypeface1) {
            blackTypeface = blackTypeface1;
            return blackTypeface1;
        }

        public static Typeface getRegularTypeface() {
            return regularTypeface;
        }

        public static Typeface setRegularTypeface(Typeface regularTypeface1) {
            regularTypeface = regularTypeface1;
            return regularTypeface1;
        }

    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.isInEditMode()) {
            return;
        }
        applyStyleAttributes(attrs);
    }

    public final void applyStyleAttributes(AttributeSet attrs) {
        // The default 13 is not 0, so views without the attribute get the regular face.
        int style = 13;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIdTable.robotoTextViewAttrs);
            style = typedArray.getInt(0, 13 /* default value */);
            // recycle returns the TypedArray to the framework pool, so it must come after getInt;
            // the array must not be read afterwards.
            typedArray.recycle();
        }
        setTypeface(typefaceForStyle(style));
    }

    public final Typeface typefaceForStyle(int style) {
        return loadRobotoTypeface(getContext(), style);
    }

    public static Typeface loadRobotoTypeface(Context context, int style) {
        Typeface typeface;

        // Example: style 0 gives Roboto-Black, while 1 or 13 gives Roboto-Regular.
        if (style==0) {

            if (RobotoTypefaces.getBlackTypeface() == null) {

                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");

                RobotoTypefaces.setBlackTypeface(typeface);

            }

            return RobotoTypefaces.getBlackTypeface();

        }else {

            if (RobotoTypefaces.getRegularTypeface() == null) {

                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

                RobotoTypefaces.setRegularTypeface(typeface);

            }
            return RobotoTypefaces.getRegularTypeface();

        }


    }

    public void setRobotoTypeface(int style) {
        setTypeface(typefaceForStyle(style));
    }

    public void setText(RobotoTextView textView) {
    }

}
