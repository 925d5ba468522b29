package com.branorio.plot.y2.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GOESNOPReaderTest {

	@Test
	void demoDataSelectsTheDemoRange() {
		GOESNOPReader reader = new GOESNOPReader();
		double start = TimeUtil.getTimeFromString("2015/064");
		double end = TimeUtil.getTimeFromString("2015/067");
		double[] time = reader.getTimes(start, end);
		double[] gain = reader.getSelectedGain(0);
		double[] bbc = reader.getSelectedBBC(0);
		assertTrue(time.length > 0);
		assertEquals(time.length, gain.length);
		assertEquals(time.length, bbc.length);
		assertTrue(time[0] >= start && time[time.length - 1] <= end);
		for (int i = 1; i < time.length; i++)
			assertTrue(time[i] > time[i - 1]);
		assertTrue(gain[0] > 0 && bbc[0] > 100);
	}
}
