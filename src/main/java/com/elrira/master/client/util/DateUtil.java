/*
 * Turns server time strings into shorter display forms through one parse-then-format helper, and
 * works out clock times a number of minutes ahead.
 */
package com.elrira.master.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The server's times are "yyyy-MM-dd HH:mm:ss" strings. A string in another form is shown as it
 * came.
 */
public class DateUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** "2015-06-01 18:30:00" gives "2015-06-01 18:30". */
    public static String dateToStrLong(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /** "2015-06-01 18:30:00" gives "2015-06-01". */
    public static String dateToStr(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /** The time of day the given number of minutes from now, as "H:m" (e.g. "9:5"). */
    public static String getPreTime(String minutes) {
        // Integer.parseInt throws NumberFormatException for a string that is not a number; a
        // negative count gives a time in the past.
        Date date = addMinutes(new Date(), Integer.parseInt(minutes));
        return new SimpleDateFormat("H:m").format(date);
    }

    public static Date addMinutes(Date date, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    private static String reformat(String time, String pattern) {
        try {
            // Both formats use the device's default time zone, so only the pattern changes between
            // input and output; parse also ignores any text after the seconds.
            Date date = new SimpleDateFormat(SERVER_FORMAT).parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
