/*
 * A GridView that, while expanded (the default), measures itself at the full height of all its
 * rows instead of scrolling. This lets it sit inside a scrolling parent; setExpanded(false)
 * restores normal measuring. onMeasure does the work and reports any failure to Crashlytics,
 * tagged with the class name.
 */
package com.welbetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ScrollableGridView extends GridView {
	
	public static final String TAG = ScrollableGridView.class.getSimpleName();
	
	 public boolean expanded = true;

    public ScrollableGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            if (isExpanded()) {
                // Calculate entire height by providing a very large height hint.
                // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold.
                final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);

                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Writing the measured height into the layout params fixes the view's size in its
                // parent. If no layout params are set yet, this throws, and the catch below
                // reports the error instead.
                layoutParams.height = getMeasuredHeight();
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

}
