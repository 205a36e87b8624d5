// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right); it may draw a line at zero. */
public class YAxis extends AxisBase {
    private boolean drawZeroLine = false;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
