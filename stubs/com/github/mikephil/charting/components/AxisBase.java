// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** An axis: its range (fixed or from the data), label formatter, grid style and limit lines. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean granularityEnabled = false;
    private DashPathEffect gridDashPathEffect;
    private boolean drawLimitLinesBehindData = false;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customAxisMin = false, customAxisMax = false;
    private float axisMinimum, axisMaximum;

    public void setValueFormatter(IAxisValueFormatter f) {
        valueFormatter = f;
    }

    /** The formatter set, else one that prints up to one decimal. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            DecimalFormat df = new DecimalFormat("0.#");
            valueFormatter = (value, axis) -> df.format(value);
        }
        return valueFormatter;
    }

    /** Labels then fall only on whole steps of 1. */
    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void addLimitLine(LimitLine l) {
        limitLines.add(l);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /** Sets the range from the data's extremes, plus 10% of the span on each unfixed end. */
    public void calculate(float dataMin, float dataMax) {
        float span = dataMax - dataMin;
        if (span == 0f) span = Math.max(Math.abs(dataMax), 1f);
        if (!customAxisMin) axisMinimum = dataMin - span * 0.1f;
        if (!customAxisMax) axisMaximum = dataMax + span * 0.1f;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
