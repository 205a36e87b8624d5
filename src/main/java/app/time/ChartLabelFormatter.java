/*
 * Turns a chart axis value into a text label by truncating the float to an int and looking that
 * key up in the map. For example, 2.7 becomes key 2. A missing key or a null map yields an empty
 * label.
 */
package app.time;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.model.ChartEntry;

public class ChartLabelFormatter implements IAxisValueFormatter {
    private DecimalFormat decimalFormat = new DecimalFormat("####");
    LinkedHashMap<Integer, ChartEntry> labels;

    public ChartLabelFormatter(LinkedHashMap<Integer, ChartEntry> labels) {
        this.labels = labels;
    }


    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int in = (int) value;
        if (labels != null && labels.get(in) != null) {
            return labels.get(in).getLabel();
        }
        return "";
    }
}
