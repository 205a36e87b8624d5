/*
 * Holds the line styling for chart line data sets (colour, fill flag, fill alpha, fill drawable
 * and line width) on top of the highlight settings from LineRadarDataSetBase.
 */
package app.chart.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import app.chart.interfaces.ILineDataSet;
import app.zoom.DensityUtils;

public abstract class LineDataSetBase<T extends Entry> extends LineRadarDataSetBase<T> implements ILineDataSet<T> {

    private int lineColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;

    /**
     * Protected, so subclasses can assign it; this class has no setter for it.
     */
    protected Drawable fillDrawable;

    private boolean drawFilled = false;

    public LineDataSetBase(List<T> entries, String label) {
        super(entries, label);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /**
     * Clamps the width to 0–10 dp before converting it: 12 becomes 10 dp and -1 becomes 0, and the
     * stored value is in pixels.
     */
    public void setLineWidth(float width) {
        if (width < 0f)
            width = 0.f;

        if (width > 10.0f)
            width = 10f;

        lineWidth = DensityUtils.dpToPx(width);
    }

    @Override
    public int getColor() {
        return lineColor;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
