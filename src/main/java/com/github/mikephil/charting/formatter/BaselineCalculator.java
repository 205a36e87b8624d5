/*
 * Contract for computing the y value at which a line data set's baseline sits, given the chart's
 * line data.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface BaselineCalculator {

    float computeBaseline(ILineDataSet e, LineDataProvider chart);
}
