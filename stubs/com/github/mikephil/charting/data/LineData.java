// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.data.LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The data sets of one line chart. Extremes are read from the sets each time, so they follow edits. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** Points in all sets together. */
    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet set : dataSets) n += set.getEntryCount();
        return n;
    }

    /** Gives every data set this formatter for its point labels. */
    public void setValueFormatter(IValueFormatter f) {
        for (ILineDataSet set : dataSets) set.setValueFormatter(f);
    }

    public float getXMin() {
        return extreme(0);
    }

    public float getXMax() {
        return extreme(1);
    }

    public float getYMin() {
        return extreme(2);
    }

    public float getYMax() {
        return extreme(3);
    }

    /** Over the sets that have points; 0 when none has. */
    private float extreme(int which) {
        float r = Float.NaN;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            float v = which == 0 ? set.getXMin() : which == 1 ? set.getXMax() : which == 2 ? set.getYMin() : set.getYMax();
            if (Float.isNaN(r) || (which % 2 == 0 ? v < r : v > r)) r = v;
        }
        return Float.isNaN(r) ? 0f : r;
    }
}
