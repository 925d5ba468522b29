/*
 * Converts between epoch-based times, packed hex values and "year/day-of-year/hh:mm:ss.mmm"
 * strings. Every calendar built here uses a zero-offset time zone, so its fields read as UTC.
 * getStringFormat produces the text form for both millisecond and seconds inputs, and addLength
 * supplies its zero padding. The string parser fills fields from the right, so shorter strings
 * keep the default leading fields. All methods are static and share only the weekday name table.
 */
package com.branorio.plot.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

public class TimeUtil {
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
	 * Saturday.
	 */
	private static final String [] week = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	
	public static String getDayOfTheWeek() {
		GregorianCalendar cal = new GregorianCalendar();
		// The zone has a zero offset whatever its ID, so the weekday returned is the UTC one.
		cal.setTimeZone(new SimpleTimeZone(0, "EST"));
		cal.setTimeInMillis(System.currentTimeMillis());
		return week[(cal.get(Calendar.DAY_OF_WEEK) - 1)];
	}
	
	/**
	 * Slices the first 16 hex digits into groups of 4, 3, 2, 2, 2 and 3, joined by "/", "/", ":",
	 * ":" and ".". Negative inputs always give 16 digits; non-negative ones do only from 2^60
	 * upward, and below that null is returned.
	 */
	public static String getTimeTagFromLong(long data) {
		String timetag = null;
		String s1 = Long.toHexString(data);
		if(s1.length() < 16)
			return null;
		timetag = s1.substring(0, 4) + "/" + 
		s1.substring(4, 7) + "/" + 
		s1.substring(7, 9) + ":" + 
		s1.substring(9, 11) + ":" + 
		s1.substring(11, 13) + "." +
		s1.substring(13, 16);
		return timetag;
	}
	
	/**
	 * Parse the given time and return the result as a Calendar object.
	 * DOY is 1 based (1-366). Note this calendar is calibrated to GMT
	 * Time should be in the form yyyy/XXX/hh:mm:ss.xxx
	 * where
	 * XXX is Day of Year; hh is hour in 24 hour format; mm is minute; 
	 * ss is seconds; xxx is milliseconds (some fields can be omitted)
	 */
	public static Calendar getCalendar(String jTime) {
		// default year, day of year, hour, minute, second
		float[] t = new float[] { 1970, 1, 0, 0, 0 };
		// "-" is a delimiter too, so a minus sign is dropped rather than parsed.
		StringTokenizer st = new StringTokenizer(jTime, "/:-");

		int numTokens = st.countTokens();
		for( int i = 0; i < numTokens; i++ ) {
			// Tokens are right-aligned into t: "12:30:15.5" has three tokens, which fill hour,
			// minute and second while year 1970 and day 1 stay. More than five tokens gives a
			// negative index and an ArrayIndexOutOfBoundsException; a non-numeric token throws
			// NumberFormatException.
			t[5-numTokens+i] = Float.parseFloat(st.nextToken());
		}
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.set(Calendar.YEAR, (int) t[0]);
		cal.set(Calendar.DAY_OF_YEAR, (int) t[1]);
		cal.set(Calendar.HOUR_OF_DAY, (int) t[2]);
		cal.set(Calendar.MINUTE, (int) t[3]);
		// The cast truncates, so 15.5 seconds sets SECOND to 15 here.
		cal.set(Calendar.SECOND, (int) t[4]);
		// Milliseconds come from the fraction of the seconds field, so 15.5 gives 500. Rounding
		// keeps float error from losing a millisecond.
		cal.set(Calendar.MILLISECOND, Math.round((t[4] - (int)t[4])*1000f) );

		return cal;
	}
	
	public static Calendar getCalendar(long mili) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(mili);
		return cal;
	}
	
	/**
	 * Strictly later: equal times return false.
	 */
	public static boolean isFirstLatterThanSecond(String jTime1, String jTime2) {
		Calendar cal1 = getCalendar(jTime1);
		Calendar cal2 = getCalendar(jTime2);
		long t1 = cal1.getTimeInMillis();
		long t2 = cal2.getTimeInMillis();
		return (t1 > t2);
	}
	
	public static String getTimeTagFromMiliSeconds(long s) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(s);
		return getStringFormat(cal);
	}
	
	public static int getDOY(long ltime) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(ltime);
		return cal.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Takes seconds, truncates to whole milliseconds and moves the date back 20 calendar years
	 * before formatting, so 0 gives "1950/001/00:00:00.000".
	 */
	public static String getTimeTagFromMiliSeconds(double s) {
		long mili_sec = (long) (s*1000d);
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(mili_sec);
		cal.add(Calendar.YEAR, -20);
		return getStringFormat(cal);
	}
	
	/**
	 * Treats s as minutes: 1.5 becomes 90000 ms, which is 00:01:30 on 1 January 1970 UTC.
	 */
	public static Calendar getCalendarFromDouble(double s) {
		long mili_sec = (long) (s*1000d*60);
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(mili_sec);
		return cal;
	}
	
	/**
	 * Produces yyyy/DDD/hh:mm:ss.mmm with fixed-width, zero-padded fields after the year.
	 */
	protected static String getStringFormat(Calendar cal) {
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
		if(jDay.length() < 3)
			jDay = addLength(jDay, 3);
		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if(hour.length() < 2)
			hour = addLength(hour, 2);
		String min = String.valueOf(cal.get(Calendar.MINUTE));
		if(min.length() < 2)
			min = addLength(min, 2);
		String sec = String.valueOf(cal.get(Calendar.SECOND));
		if(sec.length() < 2)
			sec = addLength(sec, 2);
		String milsec = String.valueOf(cal.get(Calendar.MILLISECOND));
		if(milsec.length() < 3)
			milsec = addLength(milsec, 3);
		return year + "/" + jDay + "/" + hour + ":" + min + ":" + sec + "." + milsec;
	}
	
	/**
	 * Left-pads with zeros up to l characters, so ("7", 3) gives "007"; a string already l long or
	 * longer comes back unchanged.
	 */
	protected static String addLength(String s, int l) {
		int length = s.length();
		for( int i = 0; i < l - length; i++ ) {
			s = "0" + s;
		}
		return s;
	}
	
	/**
	 * Same padding as addLength but with spaces, which right-aligns the text.
	 */
	public static String addWhiteSpace(String s, int l) {
		int length = s.length();
		for( int i = 0; i < l - length; i++ ) {
			s = " " + s;
		}
		return s;
	}
	
	public static String getCurrentYear() {
		Calendar cal = getCurrentCalendar();
		return String.valueOf(cal.get(Calendar.YEAR));
	}
	
	/**
	 * Zero-padded to three digits, e.g. "045" for 14 February.
	 */
	public static String getCurrentDayOfTheYear() {
		Calendar cal = getCurrentCalendar();
		String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
		if(jDay.length() < 3)
			jDay = addLength(jDay, 3);
		return jDay;
	}
	
	public static Calendar getCurrentCalendar() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal;
	}
	

	
	public static void main(String [ ] args)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		
		cal.set(Calendar.YEAR, 2014);
		// Calendar months start at 0, so 5 is June, and 18 June 2014 prints as day 169.
		cal.set(Calendar.MONTH, 5);
		cal.set(Calendar.DAY_OF_MONTH, 18);
		cal.set(Calendar.HOUR_OF_DAY, 13);
		cal.set(Calendar.MINUTE, 15);
		cal.set(Calendar.SECOND, 56);

		// MILLISECOND is never set, so the printed milliseconds come from the moment the calendar
		// was created.
		System.out.println(TimeUtil.getStringFormat(cal));
		System.out.println(cal.getTimeInMillis());
	}

}
