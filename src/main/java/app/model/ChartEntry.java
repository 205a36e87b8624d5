package app.model;

/**
 * One aggregated chart point from a report query: the x label (a date or period) and its value.
 */
public class ChartEntry {
    private String label;
    private float value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
