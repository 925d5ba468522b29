package com.branorio.plot.twod;

/**
 * This class define the boundary, started and ended points, and increment of one direction.
 * 
 */
public class Bound1DF {
	float start;
	float end;
	float increment;

	/**
	 * Constructor
	 * 
	 * @param s
	 *            start
	 * @param e
	 *            end
	 * @param inc
	 *            increment
	 */
	public Bound1DF(float s, float e, float inc) {
		start = s;
		end = e;
		increment = inc;
	}

	/**
	 * Get start
	 * 
	 * @return start
	 */
	public float getStart() {
		return start;
	}

	/**
	 * Get end
	 * 
	 * @return end
	 */
	public float getEnd() {
		return end;
	}

	/**
	 * Get increment
	 * 
	 * @return increment
	 */
	public float getIncrement() {
		return increment;
	}
}
