/*
 * Converts between epoch milliseconds, Date objects and display strings, using three shared
 * SimpleDateFormat patterns plus two created per call. Formatting and parsing use the device's
 * default time zone and locale. Empty input yields "", while unparseable input either yields ""
 * (dateToStamp) or throws (the millisecond parsers).
 */
package com.norlavik.www.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static SimpleDateFormat formatWord = new SimpleDateFormat("yyyy年MM月dd日");
    private static SimpleDateFormat formatRod = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat formatSing = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 获得显示类型:"yyyy年MM月dd日 HH:mm"
     *
     * @param date
     * @return
     */
    public static String getSingTime(Date date) {
        return formatSing.format(date);
    }

    /**
     * 获得显示类型:"yyyy-MM-dd"
     *
     * @param times
     * @return
     */
    public static String getTimeDayRod(long times) {
        // The long is turned into a decimal string and parsed straight back by the private
        // overload.
        return getTimeDayRod(Long.toString(times));
    }

    /**
     * 获得显示类型:"yyyy-MM-dd"
     *
     * @param time
     * @return
     */
    private static String getTimeDayRod(String time) {
        if (!TextUtils.isEmpty(time)) {
            // A non-numeric string throws NumberFormatException here; only an empty or null string
            // is handled.
            long millis = Long.valueOf(time);
            Date date = new Date(millis);
            return formatRod.format(date);
        }
        return "";
    }

    /**
     * 获得显示类型:"yyyy年MM月dd日"
     *
     * @param time
     * @return
     */
    public static String getTimeDayWord(String time) {
        if (!TextUtils.isEmpty(time)) {
            // The value must be epoch milliseconds, not seconds; seconds would format to a date
            // near 1970.
            long millis = Long.valueOf(time);
            Date date = new Date(millis);
            return formatWord.format(date);
        }
        return "";
    }
    public static String getTodayDate() {
        Date date = new Date();
        // EEEE gives the full weekday name in the default locale, appended after two spaces to the
        // month and day.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");

        String week = "  " + format.format(date);
        return format2.format(date) + week;
    }

    /**
     * 将时间转换为时间戳
     *
     * @param time
     * @return
     */
    public static String dateToStamp(String time) {
        String res = "";
        try {
            // Parses to midnight of that day in the default time zone. On a ParseException the
            // result stays "".
            Date date = formatRod.parse(time);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
        }
        return res;
    }
}
