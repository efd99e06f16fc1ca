/*
 * Checks the date and time helpers with fixed inputs. It covers duration strings to milliseconds
 * and back, relative "time ago" labels measured against the current clock, and calendar-day
 * comparison. It runs under Robolectric because the relative label takes an Android Context.
 */
package com.wellaren.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

	@Test
	public void parseDurationTakesOneToThreePartsElseZero() {
		// Each colon-separated part is weighed by its position from the right: 1 h, 2 min and 3 s
		// give 3723 s, or 3723000 ms. More than three parts, a part that is not a number, or null
		// all yield 0 rather than an exception.
		assertEquals(3723000, DateTimeUtils.parseDuration("1:02:03"));
		assertEquals(123000, DateTimeUtils.parseDuration("2:03"));
		assertEquals(45000, DateTimeUtils.parseDuration("45"));
		assertEquals(0, DateTimeUtils.parseDuration("1:2:3:4"));
		assertEquals(0, DateTimeUtils.parseDuration("a:01"));
		assertEquals(0, DateTimeUtils.parseDuration(null));
	}

	@Test
	public void formatDurationKeepsHoursPast24() {
		assertEquals("1:02:03", DateTimeUtils.formatDuration(3723000));
		// 9999 ms is cut down to 9 whole seconds, not rounded up, and the hours are not wrapped at
		// 24.
		assertEquals("0:00:09", DateTimeUtils.formatDuration(9999));
		assertEquals("25:00:00", DateTimeUtils.formatDuration(25 * 3600000L));
	}

	@Test
	public void formatTimeAgoShowsTheLargestUnit() {
		Context c = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		// Offsets are built from the current clock, so each one sits well inside its unit. 2 days
		// 5 hours shows only days, 3 h 1 min only hours, and 7 min 5 s only minutes. A future date
		// gives "0m" and null gives an empty string.
		assertEquals("2d", DateTimeUtils.formatTimeAgo(c, new Date(now - (2 * 24 + 5) * 3600000L)));
		assertEquals("3h", DateTimeUtils.formatTimeAgo(c, new Date(now - 3 * 3600000L - 60000)));
		assertEquals("7m", DateTimeUtils.formatTimeAgo(c, new Date(now - 7 * 60000L - 5000)));
		assertEquals("0m", DateTimeUtils.formatTimeAgo(c, new Date(now + 3600000L)));
		assertEquals("", DateTimeUtils.formatTimeAgo(c, (Date) null));
	}

	@Test
	public void isSameDayComparesTheCalendarDay() {
		Calendar morning = Calendar.getInstance();
		// Times near both ends of the same day must compare equal, while the same month and day a
		// year later must not, so the year is part of the comparison.
		morning.set(2026, Calendar.MARCH, 3, 0, 5);
		Calendar evening = Calendar.getInstance();
		evening.set(2026, Calendar.MARCH, 3, 23, 55);
		Calendar nextYear = Calendar.getInstance();
		nextYear.set(2027, Calendar.MARCH, 3, 0, 5);
		assertTrue(DateTimeUtils.isSameDay(morning.getTime(), evening.getTime()));
		assertFalse(DateTimeUtils.isSameDay(morning.getTime(), nextYear.getTime()));
	}
}
