/*
 * Checks that DataModel samples a function over its bound and keeps its x and y ranges in step
 * when points are removed or the list is replaced.
 */
package com.branorio.plot.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.branorio.plot.ui.SimpleFunctions;

class DataModelTest {

	@Test
	void addFunctionSamplesTheBoundByItsIncrementUpToItsEnd() {
		DataModel model = new DataModel();
		model.addFunction(new SimpleFunctions(SimpleFunctions.SIN, 0f, 1f, 0.25f));
		List<DataPoint> points = model.getDataPoints();
		// With start 0, end 1 and increment 0.25 the samples are x = 0, 0.25, 0.5 and 0.75, so the
		// end itself is not sampled and there are four points.
		assertEquals(4, points.size());
		assertEquals(0.75f, points.get(3).getX(), 1e-6f);
		// The third sample sits at x = 0.5, so its y is sin(0.5) to float precision.
		assertEquals((float) Math.sin(0.5), points.get(2).getY(), 1e-6f);
	}

	@Test
	void removingTheLargestXShrinksTheXRange() {
		DataModel model = new DataModel(new float[] { 1f, 2f, 3f, 4f }, new float[] { 5f, 6f, 7f, 8f });
		model.removeData(model.getDataPoints().get(3));
		// Dropping the point at x = 4 leaves x values 1 to 3.
		assertEquals(1f, model.getXMinimum());
		assertEquals(3f, model.getXMaximum());
	}

	@Test
	void settingASinglePointListRebuildsTheRanges() {
		DataModel model = new DataModel(new float[] { 1f, 2f }, new float[] { 5f, 6f });
		model.setDataPoints(new java.util.ArrayList<>(List.of(new DataPoint(1.5f, 9f))));
		// After the list holds only (1.5, 9), the maximum x and the minimum y both come from that
		// one point.
		assertEquals(1.5f, model.getXMaximum());
		assertEquals(9f, model.getYMinimum());
	}
}
