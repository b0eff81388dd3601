/*
 * Holds shared Joda formatters and turns millisecond times into text, either as calendar strings
 * through a chosen formatter or as an elapsed-time string.
 */
package tv.talnolio.utility;

import java.util.Formatter;

import org.joda.time.DateTimeUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtility {
    /**
     * The formatters with no zone set print in Joda's default time zone.
     */
    public static final DateTimeFormatter LONG_DATE_FORMATTER = DateTimeFormat.forPattern("MMMM dd, yyyy");
    /**
     * The Z is literal text. Printing uses the formatter's zone, which is set to UTC.
     */
    public static final DateTimeFormatter ISO_TIMESTAMP_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
    public static final DateTimeFormatter MINUTES_SECONDS_FORMATTER = DateTimeFormat.forPattern("mm:ss");
    /**
     * HH is the 24-hour clock field, so no AM/PM marker is needed.
     */
    public static final DateTimeFormatter FILE_TIMESTAMP_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss");
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

    /**
     * Reads Joda's clock, so a fixed time set through DateTimeUtils also applies to every format
     * call made without an explicit time.
     */
    public static long currentTimeMillis() {
        return DateTimeUtils.currentTimeMillis();
    }

    public static String format(DateTimeFormatter dateTimeFormatter) {
        return format(currentTimeMillis(), dateTimeFormatter);
    }

    public static String format(long millis, DateTimeFormatter dateTimeFormatter) {
        // A null formatter yields an empty string instead of an exception.
        if (dateTimeFormatter == null) {
            return "";
        }
        return dateTimeFormatter.print(millis);
    }

    /**
     * Turns milliseconds into H:MM:SS when at least one hour is present, otherwise MM:SS, and the
     * hours are not capped. For example, 3,725,000 ms is 3,725 s, which splits into 5 s, 2 min and
     * 1 h, giving 1:02:05. An input of 65,000 ms gives 01:05.
     */
    public static String formatDuration(long j) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter();
        long j2 = j / 1000;
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        j2 /= 60 * 60;
        stringBuilder.setLength(0);
        return j2 > 0 ? formatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(j2), Long.valueOf(j4), Long.valueOf(j3)}).toString() : formatter.format("%02d:%02d", new Object[]{Long.valueOf(j4), Long.valueOf(j3)}).toString();
    }
}
