/*
 * Adds a z value and a validity flag to DataPoint, and every constructor marks the point valid.
 * After setValid(false), ThreeDDataModel still keeps the point in its grid but leaves it out of
 * the x, y and z ranges.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.DataPoint;

public class ThreeDDataPoint extends DataPoint {
	protected float z;
	protected boolean valid;

	public ThreeDDataPoint(float x, float y, float z) {
		super(x, y);
		this.z = z;
		valid = true;
	}

	public ThreeDDataPoint(long x, float y, float z) {
		super(x, y);
		this.z = z;
		valid = true;
	}

	public ThreeDDataPoint(long x, float y, float z, float error) {
		super(x, y, error);
		this.z = z;
		valid = true;
	}

	public ThreeDDataPoint(float x, float y, float z, float error) {
		super(x, y, error);
		this.z = z;
		valid = true;
	}

	public float getZ() {
		return z;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}
}
