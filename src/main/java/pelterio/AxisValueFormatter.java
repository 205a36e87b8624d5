package pelterio;

import app.chart.data.Axis;
import app.zoom.ZoomController;

/**
 * Interface that allows custom formatting of values.
 */
public interface AxisValueFormatter {

    /**
     * Called when a value is to be formatted.
     */
    String format2(float value, Axis axis, int position, ZoomController mZoomController);

}
