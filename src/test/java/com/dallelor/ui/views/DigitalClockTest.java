package com.dallelor.ui.views;

import static org.junit.Assert.assertEquals;

import com.dallelor.LockerTestBase;

import org.junit.Test;

public class DigitalClockTest extends LockerTestBase {

    @Test
    public void aSecondTickRollsMinutesHoursAndMidnightOver() {
        DigitalClock clock = new DigitalClock(app);
        assertEquals("10:06", tick(clock, 10, 5, 59));
        assertEquals("11:00", tick(clock, 10, 59, 59));
        assertEquals("00:00", tick(clock, 23, 59, 59));
        assertEquals("23:59", tick(clock, 23, 59, 30));
    }

    private static String tick(DigitalClock clock, int hour, int minute, int second) {
        clock.hour = hour;
        clock.minute = minute;
        clock.second = second;
        clock.updateTask.run();
        return clock.getText().toString();
    }
}
