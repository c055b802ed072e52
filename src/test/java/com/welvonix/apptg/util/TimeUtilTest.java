package com.welvonix.apptg.util;

import static org.junit.Assert.assertEquals;

import com.welvonix.common.utils.TimeUtils;

import org.junit.Test;

public class TimeUtilTest {

    private static long at(String time) throws Exception {
        return TimeUtils.parseTimeUrl(time, TimeUtils.sFormatB);
    }

    @Test
    public void forTimeShowsHowLongAgo() throws Exception {
        long now = at("2024-05-10 12:00:00");
        assertEquals("刚刚", TimeUtil.forTime("2024-05-10 11:59:30", now));
        assertEquals("25分钟前", TimeUtil.forTime("2024-05-10 11:35:00", now));
        assertEquals("今天 08:05", TimeUtil.forTime("2024-05-10 08:05:00", now));
        assertEquals("2024-05-09 23:10", TimeUtil.forTime("2024-05-09 23:10:00", now));
        assertEquals("", TimeUtil.forTime(null, now));
    }

    @Test
    public void pinEndDateIsTheStartOfThatDay() throws Exception {
        assertEquals(at("2024-05-10 00:00:00"), TimeUtil.getTimeByYMD("2024-05-10"));
        assertEquals(0, TimeUtil.getTimeByYMD(null));
        assertEquals(0, TimeUtil.getTimeByYMD("soon"));
    }

    @Test
    public void accountAgeInDaysThenYears() throws Exception {
        long now = at("2024-05-10 12:00:00");
        assertEquals("9天", TimeUtil.getOld("2024-05-01 10:00:00", now));
        assertEquals("365天", TimeUtil.getOld("2023-05-11 00:00:00", now));
        assertEquals("1年", TimeUtil.getOld("2023-05-10 12:00:00", now));
        assertEquals("1年", TimeUtil.getOld("2022-06-01 00:00:00", now));
    }
}
