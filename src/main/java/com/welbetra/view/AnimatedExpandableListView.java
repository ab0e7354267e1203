/*
 * Adds animated open and close to ExpandableListView. Opening marks the group in the adapter's
 * fadingIn set and expands it; getChildView then fades in each child it builds for that group and
 * clears the mark at the last child. Closing fades out the group's visible child rows and
 * collapses the group only after the fade has run.
 */
package com.welbetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/** An ExpandableListView whose groups can open (children fade in) and close (children fade out) with an animation. */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of both fades in milliseconds, and the delay before a fading group collapses.
     */
    private static final long DURATION = 300;

    private ExpandableAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an ExpandableAdapter carries fadingIn; with any other adapter this is null and
        // groups open without a fade.
        this.adapter = adapter instanceof ExpandableAdapter ? (ExpandableAdapter) adapter : null;
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // The mark must be set before expandGroup, since expanding builds the child views that
        // read it.
        if (adapter != null) adapter.fadingIn.add(groupPos);
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        boolean animated = false;
        for (int i = 0; i < getChildCount(); i++) {
            // getChildCount counts only rows on screen, so row i is flat position first-visible +
            // i, turned here into a packed group/child position.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(position) == groupPos) {
                getChildAt(i).startAnimation(fade(1, 0));
                animated = true;
            }
        }
        // No child of the group on screen means nothing to fade, so the group collapses at once.
        if (!animated) return collapseGroup(groupPos);
        // The delay keeps the rows alive while they fade; the method returns true before the
        // collapse has happened.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, DURATION);
        return true;
    }

    static Animation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        return animation;
    }

    /** An adapter whose children are made by getRealChildView / counted by getRealChildrenCount. */
    public static abstract class ExpandableAdapter extends BaseExpandableListAdapter {

        final Set<Integer> fadingIn = new HashSet<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (fadingIn.contains(groupPosition)) {
                view.startAnimation(fade(0, 1));
                // A group whose last child is never built keeps its mark, so its children fade
                // again when next built.
                if (isLastChild) fadingIn.remove(groupPosition);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
