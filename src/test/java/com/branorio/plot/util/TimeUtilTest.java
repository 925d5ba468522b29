/*
 * Checks that the getCalendar parsers in the util, ui and ui.swing packages all read ".7" after
 * the seconds as 700 milliseconds rather than 7.
 */
package com.branorio.plot.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class TimeUtilTest {

	@Test
	void fractionalSecondsKeepTheirMilliseconds() {
		String tag = "2015/064/10:20:12.7";
		assertEquals(700, TimeUtil.getCalendar(tag).get(Calendar.MILLISECOND));
		assertEquals(700, com.branorio.plot.ui.Util.getCalendar(tag).get(Calendar.MILLISECOND));
		assertEquals(700, com.branorio.plot.ui.swing.Util.getCalendar(tag).get(Calendar.MILLISECOND));
	}
}
