/*
 * Checks PlotData bounds for time and log styles. timePlot builds a three-point time set from a
 * fixed start over the given span, with the midpoint at half the span, and calls getBound before
 * any test reads getTimeLabelBound.
 */
package com.branorio.plot.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlotDataTest {
	static final long DAY_064_2015 = 1425340800000L;

	static PlotData timePlot(long span) {
		long[] t = { DAY_064_2015, DAY_064_2015 + span / 2, DAY_064_2015 + span };
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(PlotRenderIF.TIMEPLOT);
		PlotData data = new PlotData(render);
		data.addDataSet(new DataModel(t, new float[] { 1f, 2f, 3f }));
		data.getBound();
		return data;
	}

	@Test
	void timeLabelsCutDayAndHourForDaysButMinutesAndSecondsForMinutes() {
		Bound1DF days = timePlot(3 * 86400000L).getTimeLabelBound();
		// A three-day span is expected to give a label bound of 5 to 11, and a five-minute span 12
		// to 14, as the test name describes.
		assertEquals(5f, days.getStart());
		assertEquals(11f, days.getEnd());
		Bound1DF minutes = timePlot(5 * 60000L).getTimeLabelBound();
		assertEquals(12f, minutes.getStart());
		assertEquals(14f, minutes.getEnd());
	}

	@Test
	void logBoundsBracketWideRangeData() {
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(PlotRenderIF.LOGPLOT);
		PlotData data = new PlotData(render);
		data.addDataSet(new DataModel(new float[] { 1f, 2f, 3f }, new float[] { 1f, 30f, 1000f }));
		Bound2D bound = data.getBound();
		// The log start must stay positive and no larger than the smallest y (1); the end must
		// reach the largest y (1000) while staying finite.
		assertTrue(bound.getYStart() > 0 && bound.getYStart() <= 1, "start " + bound.getYStart());
		assertTrue(bound.getYEnd() >= 1000 && bound.getYEnd() < Double.POSITIVE_INFINITY);
	}
}
