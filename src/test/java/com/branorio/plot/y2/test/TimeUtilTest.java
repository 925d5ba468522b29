/*
 * Checks the y2.test TimeUtil: isFullLength accepts a tag whose last field has all its digits and
 * rejects a one-digit hour, and seconds with a fraction keep 250 milliseconds in both the ISO form
 * and the time-tag form.
 */
package com.branorio.plot.y2.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimeUtilTest {

	@Test
	void fullLengthMeansWholeFields() {
		assertTrue(TimeUtil.isFullLength("2015/064/12:30:15"));
		assertTrue(TimeUtil.isFullLength("2015/064/12"));
		assertFalse(TimeUtil.isFullLength("2015/064/1"));
	}

	@Test
	void secondsWithAFractionKeepTheirMilliseconds() {
		double seconds = 1425340800.25;
		// A quarter of a second past whole seconds must print as .250, not be cut to whole
		// seconds.
		assertEquals("2015-03-03T00:00:00.250Z", TimeUtil.getDateFormatFromSeconds(seconds));
		assertTrue(TimeUtil.getTimeTagFromSeconds(seconds).endsWith(".250"), TimeUtil.getTimeTagFromSeconds(seconds));
	}
}
