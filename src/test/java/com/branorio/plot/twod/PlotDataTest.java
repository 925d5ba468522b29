package com.branorio.plot.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		assertEquals(5f, days.getStart());
		assertEquals(11f, days.getEnd());
		Bound1DF minutes = timePlot(5 * 60000L).getTimeLabelBound();
		assertEquals(12f, minutes.getStart());
		assertEquals(14f, minutes.getEnd());
	}
}
