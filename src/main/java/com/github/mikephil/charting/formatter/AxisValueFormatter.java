package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import app.zoom.ZoomController;

/**
 * Interface that allows custom formatting of values.
 */
public interface AxisValueFormatter {

    /**
     * Called when a value is to be formatted.
     */
    String format2(float value, AxisBase axis, int position, ZoomController mZoomController);

}
