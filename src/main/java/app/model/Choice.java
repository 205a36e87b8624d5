package app.model;

/**
 * A date-format choice in Settings: the pattern, a sample date written with it, and whether it is
 * the selected one.
 */
public class Choice {
    String pattern;
    String sample;
    boolean selected;

    public Choice() {
    }

    public String getPattern() { return pattern; }
    public String getName() { return pattern; }
    public void setPattern(String pattern) { this.pattern = pattern; }

    public String getDetail() { return sample; }
    public void setSample(String sample) { this.sample = sample; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
