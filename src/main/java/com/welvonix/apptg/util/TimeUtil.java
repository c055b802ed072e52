/*
 * Formats server time strings for display. A private parse helper maps null, empty or unparsable
 * input to 0, and each public method treats 0 as invalid.
 */
package com.welvonix.apptg.util;

import com.welvonix.common.utils.TimeUtils;

import java.util.Calendar;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    /**
     * One day is 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * MINUTE;

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 的时间写成列表和聊天里显示的样子：
     * 一分钟内“刚刚”，一小时内“N分钟前”，当天“今天 HH:mm”，更早“yyyy-MM-dd HH:mm”。
     * null 给空串，解析不了的原样返回。
     */
    public static String forTime(String time) {
        long now = System.currentTimeMillis();
        long t = parse(time, TimeUtils.sFormatB);
        if (t == 0) {
            return time == null ? "" : time;
        }
        long diff = now - t;
        // The diff >= 0 checks send future times, for example from a server clock 30 s ahead, past
        // the relative branches and on to the dated ones.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * MINUTE) {
            // Integer division rounds down. For example, 150,000 ms gives "2分钟前".
            return diff / MINUTE + "分钟前";
        }
        if (TimeUtils.timeFormatDD(t).equals(TimeUtils.timeFormatDD(now))) {
            return "今天 " + TimeUtils.timeFormat(t, "HH:mm");
        }
        return TimeUtils.timeFormat(t, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd" 当天零点的毫秒数；null 或格式不对给 0。
     */
    public static long getTimeByYMD(String date) {
        return parse(date, TimeUtils.sFormatH);
    }

    /**
     * 吧龄：注册满一年按年（"N年"），不满一年按天（"N天"）。注册时间解析不了给空串。
     */
    public static String getOld(String registerTime) {
        long now = System.currentTimeMillis();
        long t = parse(registerTime, TimeUtils.sFormatB);
        if (t == 0) {
            return "";
        }
        Calendar reg = Calendar.getInstance();
        reg.setTimeInMillis(t);
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(now);
        // Takes the year difference, then subtracts one if this year's anniversary is still ahead.
        // For example, registering in June and checking in May of the next year gives 1, which the
        // check lowers to 0.
        int years = cur.get(Calendar.YEAR) - reg.get(Calendar.YEAR);
        reg.add(Calendar.YEAR, years);
        if (reg.after(cur)) {
            years--;
        }
        if (years >= 1) {
            return years + "年";
        }
        // Counts whole days, rounded down. A registration time in the future is clamped to "0天".
        return Math.max(0, (now - t) / DAY) + "天";
    }

    private static long parse(String time, String format) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            // Any exception counts as unparsable, not only parse errors.
            return TimeUtils.parseTimeUrl(time, format);
        } catch (Exception e) {
            return 0;
        }
    }
}
