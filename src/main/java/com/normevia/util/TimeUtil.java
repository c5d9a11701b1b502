/*
 * Formats the time since a past millisecond timestamp as a short Chinese relative phrase, and
 * returns the current time as formatted text.
 */
package com.normevia.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getStandardDate(long timmerStr) {

        StringBuffer sb = new StringBuffer();

        // Every unit is rounded up from the elapsed milliseconds: for t = 90000, seconds is 90,
        // minutess ceil(1.5) = 2, hours1 1 and day1 1, so the minute branch gives "2分钟前".
        long t = System.currentTimeMillis() - timmerStr;
        long seconds = (long) Math.ceil(t / (float) 1000);
        long minutes = (t / 60);
        long minutess = (long) Math.ceil(minutes / (float) 1000);
        long hours = (t / 60 / 60);
        long hours1 = (long) Math.ceil(hours / (float) 1000);
        long days = (t / 24 / 60 / 60);
        long day1 = (long) Math.ceil(days / (float) 1000);

        // Each branch needs the rounded-up count above 1; a count of exactly 60 minutes or seconds
        // is shown as one of the next unit, and 24 or more rounded hours as "1天".
        if (day1 - 1 > 0) {
            sb.append(day1 + "天");
        } else if (hours1 - 1 > 0) {
            if (hours1 >= 24) {
                sb.append("1天");
            } else {
                sb.append(hours1 + "小时");
            }
        } else if (minutess - 1 > 0) {
            if (minutess == 60) {
                sb.append("1小时");
            } else {
                sb.append(minutess + "分钟");
            }
        } else if (seconds - 1 > 0) {
            if (seconds == 60) {
                sb.append("1分钟");
            } else {
                sb.append(seconds + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime(String format) {
        // A new formatter per call; the pattern follows SimpleDateFormat rules and uses the
        // default time zone.
        DateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }
}
