// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/** The text at the chart's bottom right. */
public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
