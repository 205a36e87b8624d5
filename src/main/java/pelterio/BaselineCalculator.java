package pelterio;

import app.chart.datasets.DataSet;
import app.chart.provider.LineDataProvider;

/**
 * Computes the y baseline for one data set of a line chart.
 */
public interface BaselineCalculator {

    float computeBaseline(DataSet e, LineDataProvider chart);
}
