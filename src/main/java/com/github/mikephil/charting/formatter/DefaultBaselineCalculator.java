package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Default implementation of the BaselineCalculator interface.
 * Returns zero when the data set crosses zero, otherwise the chart's
 * lower or upper y limit, clamped to zero by the chart data.
 */
public class DefaultBaselineCalculator implements BaselineCalculator {

    @Override
    public float computeBaseline(ILineDataSet e, LineDataProvider mChart) {
        float chartMax = mChart.getYChartMax();
        float chartMin = mChart.getYChartMin();

        LineData data = mChart.getLineData();

        if (e.getYMax() > 0 && e.getYMin() < 0)
            return 0;
        else {
            if (data.getYMax() > 0)
                chartMax = 0;

            if (data.getYMin() < 0)
                chartMin = 0;

            // Example: chart range -5..10 with an all-positive set gives 0, because the chart data
            // has negatives.
            return e.getYMin() >= 0 ? chartMin : chartMax;
        }
    }
}
