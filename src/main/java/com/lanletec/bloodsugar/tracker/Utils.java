package com.lanletec.bloodsugar.tracker;

import java.text.DecimalFormat;

/**
 * Number formatting of the report screen: at most two decimals, no trailing zeros.
 */
public class Utils {

    public static String DispalyNumberFormat(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
