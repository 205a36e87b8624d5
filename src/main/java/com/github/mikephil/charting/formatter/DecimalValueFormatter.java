package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formats chart values with a fixed number of decimals and grouping separators, e.g. 2 digits
 * turns 1234.5 into "1,234.50".
 */
public class DecimalValueFormatter implements IValueFormatter {

    /** decimalformat for formatting */
    protected DecimalFormat formatter;

    /**
     * the number of digits the formatter uses
     */
    protected int digits;

    /**
     * Constructor.
     *
     * @param digits the number of digits after the decimal point
     */
    public DecimalValueFormatter(int digits) {
        this.digits = digits;

        StringBuffer b = new StringBuffer();
        // Zero or negative digits leave the pattern without a decimal point, so values print as
        // whole numbers.
        for (int i = 0; i < digits; i++) {

            if (i == 0)
                b.append(".");

            b.append("0");
        }

        String format = "###,###,###,##0" + b.toString();

        formatter = new DecimalFormat(format);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatter.format(value);
    }

    /**
     * Returns the number of digits this DecimalValueFormatter is currently
     * using.
     */
    public int getDecimalDigits() {
        return digits;
    }
}
