// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** A line series as LineData and LineChart read it. Sizes are in dp. */
public interface ILineDataSet {
    /**
     * Declares only the members this code reads; the library's ILineDataSet extends
     * ILineRadarDataSet and has many more.
     */
    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    boolean isVisible();

    int getColor();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    boolean isDrawFilled();

    int getFillAlpha();

    int getCircleColor(int index);

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    Legend.LegendForm getForm();

    float getFormSize();
}
