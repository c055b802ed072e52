/*
 * Checks TimeUtil's three formatters against times built relative to now: forTime turns a
 * timestamp string into a relative or dated label, getTimeByYMD parses a day to its midnight in
 * milliseconds, and getOld gives an account age. Expected values come from TimeUtils parsing and
 * formatting.
 */
package com.welvonix.apptg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvonix.common.utils.TimeUtils;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilTest {

    /**
     * Parses a timestamp string with the sFormatB pattern into epoch milliseconds.
     */
    private static long at(String time) throws Exception {
        return TimeUtils.parseTimeUrl(time, TimeUtils.sFormatB);
    }

    /**
     * Formats the moment ms milliseconds before now, matching the input forTime and getOld expect.
     */
    private static String ago(long ms) {
        return TimeUtils.timeFormat(System.currentTimeMillis() - ms);
    }

    @Test
    public void forTimeShowsHowLongAgo() throws Exception {
        assertEquals("刚刚", TimeUtil.forTime(ago(30 * 1000L)));
        // The extra ten seconds keep the elapsed time clear of the 25-minute boundary.
        assertEquals("25分钟前", TimeUtil.forTime(ago(25 * 60 * 1000L + 10 * 1000L)));
        assertEquals("今天 23:59", TimeUtil.forTime(TimeUtils.timeFormatDD(System.currentTimeMillis()) + " 23:59:59"));
        assertEquals("2024-05-09 23:10", TimeUtil.forTime("2024-05-09 23:10:00"));
        assertEquals("", TimeUtil.forTime(null));
    }

    @Test
    public void pinEndDateIsTheStartOfThatDay() throws Exception {
        assertEquals(at("2024-05-10 00:00:00"), TimeUtil.getTimeByYMD("2024-05-10"));
        assertEquals(0, TimeUtil.getTimeByYMD(null));
        // Unparseable text yields 0, the same as null.
        assertEquals(0, TimeUtil.getTimeByYMD("soon"));
    }

    @Test
    public void accountAgeInDaysThenYears() throws Exception {
        assertEquals("9天", TimeUtil.getOld(ago(9 * 24 * 3600 * 1000L + 2 * 3600 * 1000L)));
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals("1年", TimeUtil.getOld(TimeUtils.timeFormat(yearAgo.getTimeInMillis())));
        // Twelve hours later is no longer a full year ago, so the age is shown in days; either 364
        // or 365 is accepted.
        yearAgo.add(Calendar.HOUR_OF_DAY, 12);
        assertTrue(TimeUtil.getOld(TimeUtils.timeFormat(yearAgo.getTimeInMillis())).matches("36[45]天"));
    }
}
