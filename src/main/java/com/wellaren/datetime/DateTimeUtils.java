/*
 * Converts colon-separated duration strings to milliseconds and formats milliseconds back as
 * H:MM:SS. It also builds relative "ago" text from string resources, and formats dates and times
 * in the locale's medium or short style with an optional time zone. Every method except isSameDay
 * catches exceptions and returns a fallback: 0, "0:00:00", an empty string or null.
 */
package com.wellaren.datetime;

import android.content.Context;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateTimeUtils {

	public static String sharedKey = "YOUR_SHARED_KEY";

	/**
	 * Reads one, two or three parts as seconds, minutes:seconds or hours:minutes:seconds and
	 * returns milliseconds, so "1:02:03" gives 3723000 and "90" gives 90000. Any other part count,
	 * a non-number or null input returns 0.
	 */
	public static int parseDuration(final String duration) {
		int date = 0;
		try {
			final String[] h = duration.split(":");
			if (h.length == 3)
				date = (((Integer.parseInt(h[0]) * 60 * 60) + (Integer.parseInt(h[1]) * 60) + Integer.parseInt(h[2])) * 1000);
			else if (h.length == 2)
				date = (((Integer.parseInt(h[0]) * 60) + Integer.parseInt(h[1])) * 1000);
			else if (h.length == 1)
				date = (Integer.parseInt(h[0]) * 1000);
		} catch (Exception ex) {
		}

		return date;
	}

	/**
	 * Renders milliseconds as H:MM:SS, so 3723000 gives "1:02:03" and 25 hours "25:00:00". Only
	 * minutes and seconds are zero-padded.
	 */
	public static String formatDuration(final long time) {
		String duration = "0:00:00";
		try {

			long seconds = 0;
			long minutes = 0;
			long hours = 0;
			long temp;

			// Seconds
			long s = time / 1000;
			if (s >= 60) {
				seconds = s % 60;
			} else {
				seconds = s;
			}

			// Minutes
			temp = (s / 60);

			// temp is total minutes, not a remainder: 3723 seconds gives 62, so minutes becomes 2
			// and hours 62 / 60 = 1.
			if (temp >= 60) {
				minutes = temp % 60;
			} else {
				minutes = temp;
			}

			// Hours
			hours = (temp / 60);

			duration = String.valueOf(hours) + ":"
					+ (minutes >= 10 ? String.valueOf(minutes) : "0" + String.valueOf(minutes)) + ":"
					+ (seconds >= 10 ? String.valueOf(seconds) : "0" + String.valueOf(seconds));

		} catch (Exception ex) {
		}
		return duration;
	}

	/**
	 * Shows only the largest nonzero unit among days, hours and minutes. For example, 90000000 ms
	 * ago is 1500 minutes, or 25 hours, so days is 1 and the days resource is used. Future times
	 * clamp to zero, and anything under a minute shows zero minutes.
	 */
	private static String formatTimeAgo(final Context c, final long dateTime) {
		String time = "";
		try {
			final Date now = new Date();

			// second
			long seconds = (now.getTime() - dateTime) / 1000;
			if (seconds < 0)
				seconds = 0;

			long minutes = 0;
			long hours = 0;
			long temp;
			long days = 0;

			long s = seconds;
			if (s >= 60) {
				seconds = s % 60;
			} else {
				seconds = s;
			}

			// Minutes
			temp = (s / 60);

			if (temp >= 60) {
				minutes = temp % 60;
			} else {
				minutes = temp;
			}

			// Hours
			temp = (temp / 60);

			if (temp >= 24) {
				hours = temp % 24;
			} else {
				hours = temp;
			}

			// Days
			days = (temp / 24);

			if (days > 0)
				time = String.format(c.getString(R.string.days_ago_short), days);
			else if (hours > 0)
				time = String.format(c.getString(R.string.hours_ago_short), hours);
			else
				time = String.format(c.getString(R.string.minutes_ago_short), minutes);
		} catch (Exception ex) {

		}

		return time;
	}

	/**
	 * A null date returns an empty string.
	 */
	public static String formatTimeAgo(final Context c, final Date date) {
		if (date == null) {
			return "";
		}

		else {
			return formatTimeAgo(c, date.getTime());
		}
	}

	/**
	 * Returns null when date or con is null; con is not otherwise read. A null timeZone keeps the
	 * formatter's default zone.
	 */
	public static String formatMediumDate(ApplicationContext con, Date date, TimeZone timeZone) {
		String html = null;
		try {
			if (date != null && con != null) {
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
				if (timeZone != null) {
					dateFormat.setTimeZone(timeZone);
				}
				html = dateFormat.format(date);
			}
		} catch (Exception ex) {
		}
		return html;
	}

	/**
	 * Compares year and day of year in the default time zone; both dates must be non-null.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Same null rules as formatMediumDate, using the SHORT date style.
	 */
	public static String formatShortDate(ApplicationContext con, Date date, TimeZone timeZone) {
		String html = null;
		try {
			if (date != null && con != null) {
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
				if (timeZone != null) {
					dateFormat.setTimeZone(timeZone);
				}
				html = dateFormat.format(date);
			}
		} catch (Exception ex) {
		}
		return html;
	}

	/**
	 * Formats only the time of day, in SHORT style, with the same null rules.
	 */
	public static String formatShortTime(ApplicationContext con, Date date, TimeZone timeZone) {
		String html = null;
		try {
			if (date != null && con != null) {
				DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
				if (timeZone != null) {
					dateFormat.setTimeZone(timeZone);
				}
				html = dateFormat.format(date);
			}
		} catch (Exception ex) {
		}
		return html;
	}
}
