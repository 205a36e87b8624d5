// Stand-in for MPAndroidChart 3.0.3 (not on Maven Central): com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/** The row of data set colours and labels under the chart. */
public class Legend extends ComponentBase {
    /** NONE hides an entry; a data set's DEFAULT takes the legend's form, which draws a square. */
    public enum LegendForm { NONE, DEFAULT }

    private LegendForm form = LegendForm.DEFAULT;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
