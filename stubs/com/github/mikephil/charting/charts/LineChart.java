// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.charts.LineChart,
// with the Chart and BarLineChartBase members the app calls. A plain View that draws in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Draws its data sets (lines, fill, circles, point values), the grid, the axes with their
 * formatters' labels, limit lines, the legend and the description. Horizontal drags scroll the
 * visible x window when touch and drag are on.
 */
public class LineChart extends View implements LineDataProvider {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean drawGridBackground = false;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom = false;
    /** Widest x span shown at once; the window's left edge is viewLowX (clamped when drawn). */
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLowX = -Float.MAX_VALUE;
    private float lastTouchX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Extremes are read live from the data, so a redraw is all that is needed. */
    public void notifyDataSetChanged() {
        // Redraws at once, whereas the library's notifyDataSetChanged only recalculates and leaves
        // the invalidate() call to the app.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zooming is not done by this stand-in: kept only. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Zooming is not done by this stand-in: kept only. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /** Scrolls back to the start of the data (the visible range limit stays). */
    public void fitScreen() {
        viewLowX = -Float.MAX_VALUE;
        invalidate();
    }

    /** Puts x at the left edge, as far as the data reaches to the right. */
    public void moveViewToX(float x) {
        viewLowX = x;
        invalidate();
    }

    /** {left x, x span} of the visible window; clamps viewLowX into the data. */
    public float[] getVisibleXWindow() {
        float min = data.getXMin(), max = data.getXMax();
        if (max - min < 1f) {
            float mid = (min + max) / 2f;
            min = Math.min(min, mid - 0.5f);
            max = Math.max(max, mid + 0.5f);
        }
        float range = Math.min(max - min, visibleXRangeMaximum);
        viewLowX = Math.max(min, Math.min(viewLowX, max - range));
        return new float[]{viewLowX, range};
    }

    @Override
    public float getYChartMin() {
        calculateAxes();
        return axisLeft.getAxisMinimum();
    }

    @Override
    public float getYChartMax() {
        calculateAxes();
        return axisLeft.getAxisMaximum();
    }

    private void calculateAxes() {
        if (data == null) return;
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    /**
     * Only horizontal drags are handled: a move shifts the window by the finger's share of the
     * content width (100 px on a 500 px chart showing 10 x units moves it 2 units). There is no
     * tap highlighting, fling or zoom, unlike the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !dragEnabled || data == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] w = getVisibleXWindow();
            float width = viewPortHandler.getContentRect().width();
            if (width > 0) viewLowX = w[0] - (ev.getX() - lastTouchX) / width * w[1];
            invalidate();
        }
        lastTouchX = ev.getX();
        return true;
    }

    private static float dp(float v) {
        return Utils.convertDpToPixel(v);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calculateAxes();
        float yMin = axisLeft.getAxisMinimum(), yMax = axisLeft.getAxisMaximum();
        // Y labels are always six, evenly spaced from axis minimum to maximum (-1 to 9 gives -1,
        // 1, 3, 5, 7, 9); the library rounds the interval to a nice step and honours a set label
        // count.
        String[] yLabels = new String[6];
        float[] yValues = new float[6];
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yLabelWidth = 0f;
        for (int i = 0; i < 6; i++) {
            yValues[i] = yMin + i * (yMax - yMin) / 5f;
            yLabels[i] = axisLeft.getValueFormatter().getFormattedValue(yValues[i], axisLeft);
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yLabels[i]));
        }
        float lineH = paint.getFontSpacing();
        float legendH = legend.isEnabled() ? dp(legend.getTextSize()) * 2f : 0f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float pad = dp(8f);
        RectF r = viewPortHandler.getContentRect();
        r.set(axisLeft.isEnabled() ? yLabelWidth + pad : pad,
                pad + (xAxis.isEnabled() && !xBottom ? lineH : 0f),
                getWidth() - (axisRight.isEnabled() ? yLabelWidth + pad : pad),
                getHeight() - pad - legendH - (xAxis.isEnabled() && xBottom ? lineH : 0f));
        if (r.width() <= 0 || r.height() <= 0) return;

        float[] w = getVisibleXWindow();
        float lowX = w[0], rangeX = w[1];
        float sx = r.width() / rangeX, sy = r.height() / (yMax - yMin);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, paint);
        }

        // grid and axis lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.GRAY);
        // With granularity on, the step is a sixth of the span rounded up to a whole number (span
        // 10 gives 2); the library uses the granularity value the app sets rather than a fixed 1.
        float step = rangeX / 6f;
        if (xAxis.isGranularityEnabled()) step = Math.max(1f, (float) Math.ceil(step));
        float firstX = (float) Math.ceil(lowX / step) * step;
        if (xAxis.isEnabled()) {
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float x = firstX; x <= lowX + rangeX + 1e-4f; x += step) {
                float px = r.left + (x - lowX) * sx;
                c.drawLine(px, r.top, px, r.bottom, paint);
            }
        }
        paint.setPathEffect(axisLeft.getGridDashPathEffect());
        for (float v : yValues) {
            float py = r.bottom - (v - yMin) * sy;
            c.drawLine(r.left, py, r.right, py, paint);
        }
        paint.setPathEffect(null);
        paint.setColor(Color.DKGRAY);
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) {
            c.drawLine(r.left, r.bottom + yMin * sy, r.right, r.bottom + yMin * sy, paint);
        }
        if (axisLeft.isEnabled()) c.drawLine(r.left, r.top, r.left, r.bottom, paint);
        if (axisRight.isEnabled()) c.drawLine(r.right, r.top, r.right, r.bottom, paint);
        if (xAxis.isEnabled()) c.drawLine(r.left, xBottom ? r.bottom : r.top, r.right, xBottom ? r.bottom : r.top, paint);

        drawLimitLines(c, r, lowX, sx, yMin, sy, true);

        // data sets
        Path path = new Path();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            int n = set.getEntryCount();
            if (!set.isVisible() || n == 0) continue;
            // Points are always joined by straight segments; the library can also draw a set cubic
            // or stepped by its mode.
            path.reset();
            for (int j = 0; j < n; j++) {
                Entry e = set.getEntryForIndex(j);
                float px = r.left + (e.getX() - lowX) * sx, py = r.bottom - (e.getY() - yMin) * sy;
                if (j == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            c.save();
            c.clipRect(r);
            // The fill takes the line's colour and runs to the content bottom; the library uses
            // the set's fill colour and fill formatter.
            if (set.isDrawFilled() && n > 1) {
                Path fill = new Path(path);
                fill.lineTo(r.left + (set.getEntryForIndex(n - 1).getX() - lowX) * sx, r.bottom);
                fill.lineTo(r.left + (set.getEntryForIndex(0).getX() - lowX) * sx, r.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setPathEffect(set.getDashPathEffect());
            c.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            // Circles are drawn for every set, any hole white at half the radius; the library
            // checks the set's circle setting and hole colour and radius.
            for (int j = 0; j < n; j++) {
                Entry e = set.getEntryForIndex(j);
                float px = r.left + (e.getX() - lowX) * sx, py = r.bottom - (e.getY() - yMin) * sy;
                paint.setColor(set.getCircleColor(j));
                c.drawCircle(px, py, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    c.drawCircle(px, py, radius / 2f, paint);
                }
            }
            c.restore();
            if (set.isDrawValuesEnabled()) {
                IValueFormatter f = set.getValueFormatter();
                DecimalFormat df = new DecimalFormat("0.#");
                // Always black here; the library uses the set's value text colour.
                paint.setColor(Color.BLACK);
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                for (int j = 0; j < n; j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (e.getX() < lowX - 1e-4f || e.getX() > lowX + rangeX + 1e-4f) continue;
                    String text = f != null ? f.getFormattedValue(e.getY(), e, i, viewPortHandler) : df.format(e.getY());
                    c.drawText(text, r.left + (e.getX() - lowX) * sx, r.bottom - (e.getY() - yMin) * sy - radius - dp(3f), paint);
                }
            }
        }

        drawLimitLines(c, r, lowX, sx, yMin, sy, false);

        // axis labels
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(dp(axisLeft.getTextSize()));
        for (int i = 0; i < 6; i++) {
            float py = r.bottom - (yValues[i] - yMin) * sy + lineH / 3f;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(yLabels[i], r.left - dp(4f), py, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                c.drawText(axisRight.getValueFormatter().getFormattedValue(yValues[i], axisRight), r.right + dp(4f), py, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float py = xBottom ? r.bottom + lineH : r.top - dp(4f);
            for (float x = firstX; x <= lowX + rangeX + 1e-4f; x += step) {
                c.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), r.left + (x - lowX) * sx, py, paint);
            }
        }

        // legend: a square in the set's colour, then its label
        paint.setTextAlign(Paint.Align.LEFT);
        // Every form but NONE is drawn as a square in one unwrapped row; the library also draws
        // circles and lines and can wrap.
        if (legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE) {
            paint.setTextSize(dp(legend.getTextSize()));
            float lx = r.left, ly = getHeight() - pad;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                if (set.getForm() == Legend.LegendForm.NONE) continue;
                float size = dp(Float.isNaN(set.getFormSize()) ? 8f : set.getFormSize());
                paint.setColor(set.getColor());
                c.drawRect(lx, ly - size, lx + size, ly, paint);
                lx += size + dp(4f);
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                c.drawText(label, lx, ly, paint);
                lx += paint.measureText(label) + dp(10f);
            }
        }
        if (description.isEnabled()) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(description.getText(), getWidth() - pad, getHeight() - pad, paint);
        }
    }

    private void drawLimitLines(Canvas c, RectF r, float lowX, float sx, float yMin, float sy, boolean behindData) {
        AxisBase[] axes = {xAxis, axisLeft, axisRight};
        for (AxisBase axis : axes) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(l.getLineColor());
                paint.setStrokeWidth(dp(l.getLineWidth()));
                paint.setPathEffect(l.getDashPathEffect());
                float x0, y0, x1, y1;
                if (axis == xAxis) {
                    x0 = x1 = r.left + (l.getLimit() - lowX) * sx;
                    y0 = r.top;
                    y1 = r.bottom;
                } else {
                    y0 = y1 = r.bottom - (l.getLimit() - yMin) * sy;
                    x0 = r.left;
                    x1 = r.right;
                }
                c.drawLine(x0, y0, x1, y1, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(l.getTextColor());
                paint.setTextSize(dp(l.getTextSize()));
                // RIGHT_BOTTOM: right of a vertical line at its foot; under a horizontal one at its right end
                if (axis == xAxis) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(l.getLabel(), x1 + dp(4f), y1 - dp(4f), paint);
                } else {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(l.getLabel(), x1 - dp(4f), y1 + paint.getFontSpacing(), paint);
                }
            }
        }
    }
}
