/*
 * Checks the date and number helpers used for price reports: week bounds, parsing to seconds,
 * counting back days, and rounding of averages. Dates are built at local midnight so results do
 * not depend on the machine's time zone.
 */
package com.bramerel.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class FormatTest {

    /**
     * The Date of local midnight on an ISO date.
     */
    private static Date day(String date) {
        return new Date(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    @Test
    public void weekRunsMondayToSundayAroundASunday() {
        // 2026-12-19 is a Saturday, the 20th a Sunday and the 21st a Monday: Saturday and Sunday
        // share the week from the 14th, and Monday opens a new one.
        String[][] cases = {
                {"2026-12-19", "2026-12-14", "2026-12-20"},
                {"2026-12-20", "2026-12-14", "2026-12-20"},
                {"2026-12-21", "2026-12-21", "2026-12-27"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], DateFormatUtil.getFirstDateOfWeek(day(c[0])));
            assertEquals(c[0], c[2], DateFormatUtil.getLastDateOfWeek(day(c[0])));
        }
    }

    @Test
    public void parseGivesLocalMidnightSecondsOrZero() {
        assertEquals(day("2026-12-17").getTime() / 1000, DateFormatUtil.parse("2026-12-17"));
        // Text in another pattern gives 0 rather than an exception.
        assertEquals(0, DateFormatUtil.parse("12/17/2026"));
        // Seven days back is six days before today: today counts as one of the seven.
        assertEquals(DateFormatUtil.parse(LocalDate.now().minusDays(6).toString()), DateFormatUtil.dayAgo(7));
    }

    @Test
    public void movingAverageRoundsHalfUpThenDropsTrailingZeros() {
        // 15 / 3 is 5.00, shown as "5"; 10 / 3 gives 3.33; 0.05 / 2 = 0.025 rounds half up to
        // 0.03.
        assertEquals("5", NumFormatUtil.two(PreciseCountUtil.divide(4 + 5 + 6, 3, 2)));
        assertEquals("3.33", NumFormatUtil.two(PreciseCountUtil.divide(10, 3, 2)));
        assertEquals("0.03", NumFormatUtil.two(PreciseCountUtil.divide(0.05, 2, 2)));
        // Ties go to the even integer: 2.5 gives "2", 3.5 gives "4".
        assertEquals("2", NumFormatUtil.zore(2.5));
        assertEquals("4", NumFormatUtil.zore(3.5));
    }
}
