/*
 * Formats a Date as an ISO 8601 timestamp in a chosen time zone, building it field by field into a
 * pre-sized StringBuilder; the one-argument form uses UTC without milliseconds and ends in Z.
 */
package app.time;

import j$.util.DesugarTimeZone;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class Iso8601Format {
    private static final TimeZone utcZone = DesugarTimeZone.getTimeZone("UTC");

    public static String format(Date date) {
        return format(date, false, utcZone);
    }

    public static String format(Date date, boolean includeMillis, TimeZone timeZone) {
        Calendar calendar = new GregorianCalendar(timeZone, Locale.US);
        calendar.setTime(date);

        // Capacity hint only: 19 for the date-time, 4 for milliseconds, then 6 for an offset such
        // as +05:30 or 1 for Z. It uses the raw offset, so during daylight time the estimate can
        // differ, which affects only capacity.
        int size = 19;
        if (includeMillis) {
            size += 4;
        }
        size += timeZone.getRawOffset() != 0 ? 6 : 1;

        StringBuilder sb = new StringBuilder(size);
        appendPadded(sb, calendar.get(Calendar.YEAR), 4);
        sb.append('-');
        appendPadded(sb, calendar.get(Calendar.MONTH) + 1, 2);
        sb.append('-');
        appendPadded(sb, calendar.get(Calendar.DAY_OF_MONTH), 2);
        sb.append('T');
        appendPadded(sb, calendar.get(Calendar.HOUR_OF_DAY), 2);
        sb.append(':');
        appendPadded(sb, calendar.get(Calendar.MINUTE), 2);
        sb.append(':');
        appendPadded(sb, calendar.get(Calendar.SECOND), 2);
        if (includeMillis) {
            sb.append('.');
            appendPadded(sb, calendar.get(Calendar.MILLISECOND), 3);
        }

        // getOffset returns milliseconds at that instant, including daylight time. For example,
        // -19800000 divides to -330 minutes, giving hours 5 and minutes 30 as absolute values, and
        // the sign test yields -05:30.
        int offsetMinutes = timeZone.getOffset(calendar.getTimeInMillis());
        if (offsetMinutes == 0) {
            sb.append('Z');
        } else {
            int totalMinutes = offsetMinutes / 60000;
            int hours = Math.abs(totalMinutes / 60);
            int minutes = Math.abs(totalMinutes % 60);
            sb.append(offsetMinutes >= 0 ? '+' : '-');
            appendPadded(sb, hours, 2);
            sb.append(':');
            appendPadded(sb, minutes, 2);
        }
        return sb.toString();
    }

    /**
     * Left-pads with zeros to the width but never truncates: 7 at width 2 becomes 07, and 12345 at
     * width 4 stays 12345.
     */
    private static void appendPadded(StringBuilder sb, int value, int width) {
        String s = Integer.toString(value);
        for (int padding = width - s.length(); padding > 0; padding--) {
            sb.append('0');
        }
        sb.append(s);
    }
}
