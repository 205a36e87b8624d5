// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.data.LineDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** One line series: its points and how the line, its circles, fill, values and legend entry look. */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private String label;
    private boolean visible = true;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled = false;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private float valueTextSize = 9f;
    private DashPathEffect dashPathEffect;
    private DashPathEffect highlightDashPathEffect;
    private IValueFormatter valueFormatter;
    private Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    private float formSize = Float.NaN;
    private float formLineWidth = Float.NaN;
    private DashPathEffect formLineDashEffect;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        return extreme(true, false);
    }

    @Override
    public float getXMax() {
        return extreme(true, true);
    }

    @Override
    public float getYMin() {
        return extreme(false, false);
    }

    @Override
    public float getYMax() {
        return extreme(false, true);
    }

    private float extreme(boolean x, boolean max) {
        float r = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (Entry e : values) {
            float v = x ? e.getX() : e.getY();
            r = max ? Math.max(r, v) : Math.min(r, v);
        }
        return r;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** Width in dp, kept within 0.2..10. */
    public void setLineWidth(float width) {
        // The library applies the same clamp but stores the width in pixels; this stub keeps dp.
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** A zero line length draws the line solid. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // Unlike the library, which always builds the effect and clears it only through
        // disableDashedLine.
        dashPathEffect = lineLength > 0 ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /** Touch highlights are not drawn here: kept only. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    @Override
    public int getFillAlpha() {
        // Fixed at 85, the library's default alpha; this stub has no setFillAlpha, so the value
        // cannot change.
        return 85;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor(int index) {
        // The index is ignored and the one stored colour is returned. The library keeps a list of
        // circle colours and returns the colour at that index.
        return circleColor;
    }

    /** Radius in dp (at least 1). */
    public void setCircleRadius(float radius) {
        // Unlike the library, this stub stores the radius as given rather than converting it to
        // pixels. A radius below 1 is dropped here without a log entry.
        if (radius >= 1f) circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean hole) {
        drawCircleHole = hole;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Entry icons are not drawn here: kept only. */
    public void setDrawIcons(boolean draw) {
        drawIcons = draw;
    }

    public void setValueTextSize(float size) {
        // Stored in dp, unlike the library, which converts the value text size to pixels.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setForm(Legend.LegendForm form) {
        this.form = form;
    }

    @Override
    public Legend.LegendForm getForm() {
        return form;
    }

    /** Legend square size in dp; unset (NaN) takes the legend's. */
    public void setFormSize(float size) {
        formSize = size;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    /** For line-shaped legend forms, which this stand-in has not: kept only. */
    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    /** For line-shaped legend forms, which this stand-in has not: kept only. */
    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDashEffect = effect;
    }
}
