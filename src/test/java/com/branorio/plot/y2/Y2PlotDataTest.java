package com.branorio.plot.y2;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class Y2PlotDataTest {

	@Test
	void logLeftAxisOfSmallValuesHasAFinitePositiveStart() {
		Y2PlotData plotData = new Y2PlotData();
		plotData.setScaleStyle(DataBound.LOG, 0);
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 0.06f, 1f, 0.3f });
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> plotData.addDataSet(model));
		double start = plotData.getYBound().getStart();
		assertTrue(start > 0 && start <= 0.06, "start " + start);
		assertTrue(plotData.getYBound().getEnd() >= 1);
	}
}
