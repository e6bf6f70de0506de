/*
 * Turns a server timestamp into a relative label by counting whole minutes elapsed and stepping up
 * through hours and days.
 */
package com.elrira.master.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * A "yyyy-MM-dd HH:mm:ss" time told from now: "刚刚", "N分钟前", "N小时前", "昨天", "前天",
     * "N天前", and past ten days the date itself. A string in another form is returned as it is.
     */
    public static String friendlyTime(String dateStr) {
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            return dateStr;
        }
        // Integer division truncates: 59 s is 0 minutes, so "刚刚"; a time in the future gives a
        // negative count and also "刚刚".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        // Days are whole 24-hour spans of elapsed time, not calendar days: 23 hours ago gives
        // "23小时前" even when it fell on the previous date, and 30 hours ago gives "昨天".
        long days = hours / 24;
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
