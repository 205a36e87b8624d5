// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.utils.MPPointF.
package com.github.mikephil.charting.utils;

/** A point in pixels. */
public class MPPointF {
    public float x;
    public float y;

    public static MPPointF getInstance(float x, float y) {
        MPPointF p = new MPPointF();
        p.x = x;
        p.y = y;
        return p;
    }
}
