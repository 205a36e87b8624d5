package pelterio;

import java.text.DecimalFormat;

import app.viewport.ViewPortHandler;

/**
 * Formats chart values with a fixed number of decimals and grouping separators, e.g. 2 digits
 * turns 1234.5 into "1,234.50".
 */
public class DecimalValueFormatter implements ValueFormatter {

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
    public String format(float value, ViewPortHandler viewPortHandler) {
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
