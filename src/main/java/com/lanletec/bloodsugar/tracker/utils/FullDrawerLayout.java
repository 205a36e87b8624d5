/*
 * A DrawerLayout whose measure pass classifies each child by its layout gravity and sizes it
 * without further limits. A child with no gravity fills the layout minus its margins. A child
 * whose resolved gravity is left or right is measured from its own layout width and height. Any
 * other gravity throws. The helpers cast to DrawerLayout.LayoutParams, so every child must carry
 * those params.
 */
package com.lanletec.bloodsugar.tracker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class FullDrawerLayout extends DrawerLayout {
    /**
     * Creates a new instance.
     *
     * @param context The drawer's Context.
     * @param attrs   AttributeSet from the XML that this View was inflated from.
     */
    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    boolean isContentChild(View child) {
        // NO_GRAVITY marks the content child.
        final int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return childGravity == Gravity.NO_GRAVITY;
    }

    /**
     * START and END are resolved against the child's layout direction first, so START counts as
     * LEFT in a left-to-right layout and as RIGHT in a right-to-left one; TOP or BOTTOM alone is
     * not a drawer.
     */
    boolean isDrawerChild(View child) {
        final int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        final int absGravity = Gravity.getAbsoluteGravity(childGravity, child.getLayoutDirection());
        return (absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    int getChildAbsoluteGravity(View child) {
        final int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(childGravity, child.getLayoutDirection());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The layout takes its own size straight from the incoming sizes, so a wrap_content or
        // unspecified dimension has no usable size and is rejected.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            // Width or height not fully resolved
            throw new IllegalArgumentException("DrawerLayout must be measured with MeasureSpec.EXACTLY.");
        }

        // Measure children
        setMeasuredDimension(widthSize, heightSize);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            // GONE children are neither measured nor checked for gravity, so a GONE child with an
            // invalid gravity does not throw.
            if (child.getVisibility() == GONE) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isContentChild(child)) { // Content
                // For example, in a 1080 by 1920 layout with 16-pixel margins on every side, the
                // content is measured at exactly 1048 by 1888.
                final int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                final int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                child.measure(contentWidthSpec, contentHeightSpec);
            } else if (isDrawerChild(child)) { // Drawer

                getChildAbsoluteGravity(child);
                // getChildMeasureSpec combines the parent spec, the margins and the drawer's own
                // width. With MATCH_PARENT, an exact 1080 parent and no margins, the drawer gets
                // exactly 1080, so it can span the whole layout.
                final int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        lp.leftMargin + lp.rightMargin,
                        lp.width
                );
                final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        lp.topMargin + lp.bottomMargin,
                        lp.height
                );
                child.measure(drawerWidthSpec, drawerHeightSpec);
            } else { // Error
                // Reached only by a visible child whose gravity is set but has no left or right
                // component after resolution.
                throw new IllegalStateException(
                        "Child " + child + " at index " + i
                                + " does not have a valid layout_gravity - must be Gravity.LEFT, "
                                + "Gravity.RIGHT or Gravity.NO_GRAVITY"
                );
            }
        }
    }


}
