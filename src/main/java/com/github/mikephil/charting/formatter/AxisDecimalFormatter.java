package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;

import app.zoom.ZoomController;

/**
 * Same pattern rules as DecimalValueFormatter, but the digit count can be changed after
 * construction.
 */
public class AxisDecimalFormatter implements AxisValueFormatter {

    protected DecimalFormat formatter;

    /**
     * the number of digits the formatter uses
     */
    protected int digits;

    /**
     * Constructor that specifies to how many digits the value should be
     * formatted.
     */
    public AxisDecimalFormatter(int digits) {
        // The formatter exists only once setDecimalDigits has run.
        setDecimalDigits(digits);
    }

    @Override
    public String format2(float value, AxisBase axis, int count, ZoomController mZoomController) {
        return formatter.format(value);
    }

    /**
     * Sets the number of digits for the formatter
     */
    public void setDecimalDigits(int digits) {
        this.digits = digits;

        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {

            if (i == 0)
                b.append(".");

            b.append("0");
        }

        String format = "###,###,###,##0" + b.toString();
        // Replaces the old formatter, so later calls use the new digit count.
        formatter = new DecimalFormat(format);
    }
}
