/*
 * Converts between epoch-millisecond timestamps and date strings in a few fixed patterns, formats
 * durations as mm:ss or as minute and second text, and shifts timestamps by one calendar month.
 * Each call builds its own SimpleDateFormat, since instances are not safe to share across threads,
 * and uses Locale.ENGLISH so digits are not localized. Formatting and parsing use the default time
 * zone.
 */
package com.welvonix.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * sFormatB and sFormatE hold the same pattern, and getSqlDate chooses between sFormatE and
     * sFormatA by string length.
     */
    private static String sFormatA = "yyyy-MM-dd HH:mm:ss.SSS";
    public static String sFormatB = "yyyy-MM-dd HH:mm:ss";
    private static String sFormatC = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static String sFormatD = "yyyy-MM-dd'T'HH:mm:ss";
    private static String sFormatE = "yyyy-MM-dd HH:mm:ss";
    static String sFormatF = "yyyy-MM-dd'T'HH:mm:ss.SSS Z";
    public static String sFormatG = "MM/dd HH:mm";
    public static String sFormatH = "yyyy-MM-dd";

    /**
     * 时间戳转换时间
     * 2007-02-12 15:30:00
     *
     * @param ts
     * @return
     */
    public static String timeFormat(long ts) {
        // timeFormat(ts) and getFulldata produce identical output.
        return new SimpleDateFormat(sFormatB, Locale.ENGLISH).format(ts);
    }

    static public String getFulldata(long datetime) {
        return new SimpleDateFormat(sFormatB, Locale.ENGLISH).format(datetime);
    }

    /**
     * 时间戳转换时间
     * "yyyy-MM-dd"
     *
     * @param ts
     * @return
     */
    public static String timeFormatDD(long ts) {
        return new SimpleDateFormat(sFormatH, Locale.ENGLISH).format(ts);
    }

    /**
     * 时间戳按指定格式转换时间
     *
     * @param ts
     * @return
     */
    public static String timeFormat(long ts, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(ts);
    }


    /**
     * 时间戳转换时间
     * 服务器需要的特定格
     * 2007-02-12T15:30:00.000
     *
     * @param ts
     * @return
     */
    public static String timeFormatUrl(long ts) {
        return new SimpleDateFormat(sFormatC, Locale.ENGLISH).format(ts);
    }

    /**
     * 按指定格式解析时间字符串为时间戳
     *
     * @param time
     * @return
     */
    public static long parseTimeUrl(String time, String formatTime) throws ParseException {
        // Throws ParseException when the start of the text does not match. The formatter is
        // lenient, so out-of-range fields roll over instead of failing.
        return new SimpleDateFormat(formatTime, Locale.ENGLISH).parse(time).getTime();
    }

    /**
     * 得到当前年份组成的字符串
     *
     * @return
     */
    public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        return timeFormat(calendar.getTimeInMillis(), "yyyy");
    }


    /**
     * 解析时间字符串为时间戳
     *
     * @param time
     * @return
     */
    public static long parseTimeUrl(String time) throws ParseException {
        return new SimpleDateFormat(sFormatC, Locale.ENGLISH).parse(time).getTime();
    }


    public static String timeFormatSecond(int timeLong) {
        //换算为分钟
        int minute = timeLong / 60;
        // 125 gives minute 2 and second 5, so the result is "02:05"; minutes are not wrapped into
        // hours, so 3725 gives "62:05".
        int second = timeLong % 60;
        String sMinute = minute < 10 ? "0" + minute : minute + "";
        String sSecond = second < 10 ? "0" + second : second + "";
        return sMinute + ":" + sSecond;
    }

    /**
     * Takes milliseconds, and integer division drops the sub-second part, so 125999 gives 125 s
     * and "02:05".
     */
    public static String timeFormatForSeconds(int timeLong) {
        //换算为分钟
        int timeLongS = timeLong / 1000;
        int minute = timeLongS / 60;
        int second = timeLongS % 60;
        String sMinute = minute < 10 ? "0" + minute : minute + "";
        String sSecond = second < 10 ? "0" + second : second + "";
        return sMinute + ":" + sSecond;
    }

    /**
     * Turns h:mm:ss, mm:ss or plain seconds into seconds: "1:02:03" gives 3600 + 120 + 3 = 3723,
     * and "02:05" gives 125. With four or more parts only the last part counts, and non-numeric
     * parts throw NumberFormatException.
     */
    public static int timeFormatString(String timeLong) {
        String[] times = timeLong.split(":");
        int cnt = 0;
        if (times.length == 3) {
            cnt = Integer.parseInt(times[0]) * 60 * 60;
            cnt += Integer.parseInt(times[1]) * 60;
        } else if (times.length == 2) {
            cnt = Integer.parseInt(times[0]) * 60;
        }
        cnt += Integer.parseInt(times[times.length - 1]);

        return cnt;
    }

    public static String timeFormatForSecond(int second) {
        int minute = second / 60;
        second = second % 60;
        StringBuilder timeDesc = new StringBuilder();
        // Minutes are left out when zero: 125 gives "2分钟5秒" and 45 gives "45秒".
        if (minute != 0) {
            timeDesc.append(minute).append("分钟");
        }
        timeDesc.append(second).append("秒");
        return timeDesc.toString();
    }

    /*** 获得当前时间一个月之前时间字符串
     * @return
     */
    public static String getDate() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // add() stays in the month before: March 31 becomes the last day of February.
        c.add(Calendar.MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat(sFormatC, Locale.ENGLISH);
        return format.format(c.getTime());
    }

    public static String getLoadMoreDate(String aDate) {
        return getLoadMonthDate(aDate, false);
    }

    /**
     * dateSecond goes straight into new Date, so it is read as epoch milliseconds.
     */
    public static long getLoadMoreMillisecond(long dateSecond, boolean isNext) {
        return getMonthCalendar(dateSecond, isNext).getTime().getTime();
    }

    /**
     * @param aDate yyyy-MM-dd'T'HH:mm:ss.SSS 格式
     * @param nextMonth true 下一月 false 上一月
     * @return yyyy-MM-dd'T'HH:mm:ss.SSS 格式
     **/

    private static String getLoadMonthDate(String aDate, boolean nextMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat(sFormatC, Locale.ENGLISH);
        Calendar c = getLoadMoreDateCalendar(aDate, nextMonth);
        return sdf.format(c.getTime());
    }

    private static Calendar getLoadMoreDateCalendar(String aDate, boolean isNext) {
        long dateSecond = 0;
        try {
            dateSecond = TimeUtils.parseTimeUrl(aDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getMonthCalendar(dateSecond, isNext);
    }

    private static Calendar getMonthCalendar(long dateSecond, boolean isNext) {
        Date date = new Date(dateSecond);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Same month arithmetic as getDate(): January 31 plus one month becomes the last day of February.
        c.add(Calendar.MONTH, isNext ? 1 : -1);
        return c;
    }


    /**
     * 删除“+08:00”时间
     *
     * @param serverTime
     * @return
     */
    public static String deleteServerReturnTime8(String serverTime) {
        // Only the first "+08:00" is found and everything from it on is cut, so "12:30:00+08:00"
        // becomes "12:30:00"; other offsets are left unchanged.
        int startTimeEndIndex = serverTime.indexOf("+08:00");
        if (startTimeEndIndex == -1)
            return serverTime;
        return serverTime.substring(0, startTimeEndIndex);
    }


    /**
     * 解析时间字符串为时间戳
     *
     * @param aDate
     * @return
     */
    public static long getSqlDate(String aDate) {
        // Every 'T' is replaced, turning the ISO form into the space-separated one. A null aDate
        // skips this step but then fails at aDate.length() with a NullPointerException that the
        // catch below does not handle.
        if (!TextUtils.isEmpty(aDate) && aDate.contains("T")) {
            aDate = aDate.replace("T", " ");
        }

        Date date = null;
        try {
            // Nineteen characters is exactly yyyy-MM-dd HH:mm:ss, so that length uses the pattern
            // without milliseconds and any other length is tried with .SSS. A failed parse leaves
            // date null, and the method returns 0.
            if (aDate.length() == 19) {
                date = new SimpleDateFormat(sFormatE, Locale.ENGLISH).parse(aDate);
            } else {
                date = new SimpleDateFormat(sFormatA, Locale.ENGLISH).parse(aDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return 0;
        return date.getTime();
    }

}
