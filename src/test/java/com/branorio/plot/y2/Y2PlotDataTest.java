/*
 * Checks Y2PlotData axis bounds: a log left axis over small values, natural log base on either
 * axis, removal of a captioned set, and the tick count of the x axis over a long time span.
 */
package com.branorio.plot.y2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class Y2PlotDataTest {

	@Test
	void logLeftAxisOfSmallValuesHasAFinitePositiveStart() {
		Y2PlotData plotData = new Y2PlotData();
		// Index 0 selects the left axis.
		plotData.setScaleStyle(DataBound.LOG, 0);
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 0.06f, 1f, 0.3f });
		// The add runs under a preemptive ten-second timeout, so a bound search that never ends
		// fails the test.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> plotData.addDataSet(model));
		double start = plotData.getYBound().getStart();
		// With the smallest y 0.06, the log start must be positive and at most 0.06, and the end
		// at least the largest y, 1.
		assertTrue(start > 0 && start <= 0.06, "start " + start);
		assertTrue(plotData.getYBound().getEnd() >= 1);
	}

	@Test
	void naturalLogBaseReachesTheBound() {
		Y2PlotData plotData = new Y2PlotData();
		plotData.setLogBase(Y2PlotData.BASENATRUAL, 0);
		assertEquals(Math.E, plotData.getYBound().getBaseNumber());
		// The right axis takes its base before it has data.
		plotData.setLogBase(Y2PlotData.BASENATRUAL, 1);
		// The right axis has no set yet, so its base must already be kept when setLogBase is
		// called.
		assertEquals(Math.E, plotData.getY2Bound().getBaseNumber());
	}

	@Test
	void removeDataSetTakesAY2DataModel() throws Exception {
		Y2PlotData plotData = new Y2PlotData();
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f }, new float[] { 3f, 4f });
		model.setCaption("Gain");
		plotData.addDataSet(model);
		plotData.removeDataSet(model);
		// Removing the only set leaves the plot data empty.
		assertTrue(plotData.isEmpty());
	}

	@Test
	void aLongTimeSpanKeepsTheTickCountInBounds() {
		Y2PlotData plotData = new Y2PlotData();
		Y2DataModel model = new Y2DataModel();
		model.addDataPoint(new Y2DataPoint(1425340800.0, 1f));
		model.addDataPoint(new Y2DataPoint(1425340800.0 + 1000 * 86400.0, 2f));
		plotData.addDataSet(model);
		DataBound x = plotData.getXBound();
		// (end - start) / increment is the number of tick steps; 1000 days of data must keep it at
		// MAX_TICKS + 2 or fewer.
		double ticks = (x.getEnd() - x.getStart()) / x.getIncrement();
		assertTrue(ticks <= Y2PlotData.MAX_TICKS + 2, "1000 days give " + ticks + " ticks");
	}
}
