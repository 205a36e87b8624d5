// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.utils.ViewPortHandler.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area (inside the axis labels and legend), in pixels. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
