/*
 * Checks Y2DataModel: long arrays become time points whose x is the long value as a double, and
 * removing or replacing points rebuilds the x and y ranges. A Y2PlotData holding such a set
 * reports itself time-variable.
 */
package com.branorio.plot.y2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Y2DataModelTest {

	@Test
	void longArraysAreTimes() {
		long[] t = { 1425340800L, 1425344400L, 1425348000L };
		Y2DataModel model = new Y2DataModel(t, new float[] { 1f, 2f, 3f });
		assertTrue(model.getDataPoints().get(0).isTime());
		// The time maximum is the last long, 1425348000, carried over as a double.
		assertEquals(1425348000.0, model.getTimeMaximum());
		assertEquals(1425344400.0, model.getDataPoints().get(1).getX());
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(model);
		assertTrue(plotData.isTimeVariable());
	}

	@Test
	void removingTheLargestXShrinksTheXRange() {
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f, 3f, 4f }, new float[] { 5f, 6f, 7f, 8f });
		model.removeData(model.getDataPoints().get(3));
		// Dropping the point at x = 4 leaves the range 1 to 3.
		assertEquals(1f, model.getXMinimum());
		assertEquals(3f, model.getXMaximum());
	}

	@Test
	void settingASinglePointListRebuildsTheBounds() {
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f }, new float[] { 5f, 6f });
		model.setDataPoints(new java.util.ArrayList<>(java.util.List.of(new Y2DataPoint(1.5f, 9f))));
		// After the list holds only (1.5, 9), the maximum x and minimum y both come from that one
		// point.
		assertEquals(1.5f, model.getXMaximum());
		assertEquals(9f, model.getYMinimum());
	}
}
