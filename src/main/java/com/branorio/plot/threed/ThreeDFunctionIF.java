/*
 * Supplies a point for each (x, y) and the Bound2D whose start, end and steps set the sampling
 * grid.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.Bound2D;

public interface ThreeDFunctionIF {
	public ThreeDDataPoint function(float x, float y);

	public Bound2D getBound();
}
