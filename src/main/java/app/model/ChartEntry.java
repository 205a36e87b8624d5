package app.model;

/**
 * One chart point from HealthDbHelper.buildReportMap: the x-axis label and the value.
 */
public class ChartEntry {
    String label;
    float value;

    public ChartEntry() {
    }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public float getValue() { return value; }
    public void setValue(float value) { this.value = value; }
}
