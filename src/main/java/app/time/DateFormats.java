/*
 * Shared date and time patterns and formatter instances. The pattern strings are read once, when
 * the class initializes, to build timeFormatter, dateFormatter and the others, so reassigning a
 * public non-final pattern later leaves those formatters unchanged. Each formatter is a single
 * static instance shared by all callers.
 */
package app.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public final static SimpleDateFormat dateTimeAmPm = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
    public static String timeFormat = "hh:mm a ";
    public static String timeMillisFormat = "HH:mm:ss.SSS a";
    public static String dateSlashFormat = "yyyy/MM/dd";
    public static String dateFormat = "dd/MM/yyyy";

    public final static DateFormat timeFormatter = new SimpleDateFormat(timeFormat);
    public final static DateFormat slashDateFormatter = new SimpleDateFormat(dateSlashFormat);
    public final static DateFormat dateFormatter = new SimpleDateFormat(dateFormat);
    public static final SimpleDateFormat timeFormatDisplay = new SimpleDateFormat(timeFormat);
    /**
     * Built as "dd/MM/yyyy,EEE - HH:mm:ss.SSS a", combining date, weekday and a 24-hour time with
     * milliseconds.
     */
    public static final SimpleDateFormat dateTimeWeekday = new SimpleDateFormat(dateFormat + ",EEE - " + timeMillisFormat);
    public static final SimpleDateFormat monthDay = new SimpleDateFormat("LLL dd");

    public final static DateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat dateTimeAmPmFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");


    /**
     * Used in backup file names: underscores instead of separators, on a 24-hour clock.
     */
    public final static SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");

    public static String appName = "Debt Payoff Manager";
    public static String formatDate(long timeStamp, DateFormat dateFormat) {
        return dateFormat.format(new Date(timeStamp));
    }

}
