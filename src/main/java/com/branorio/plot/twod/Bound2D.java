package com.branorio.plot.twod;

/**
 * This class define the boundaries, started and ended points, and increments of x and y directions.
 * 
 */
public class Bound2D {
	/**
	 * Fields are package-visible, so classes in this package can read and change them without the
	 * setters.
	 */
	double x_start;
	double x_end;
	double y_start;
	double y_end;
	double x_increment;
	double y_increment;

	/**
	 * Constructor
	 * 
	 * @param x_s
	 *            x start
	 * @param x_e
	 *            x end
	 * @param y_s
	 *            y start
	 * @param y_e
	 *            y end
	 * @param incx
	 *            x increment
	 * @param incy
	 *            y increment
	 */
	public Bound2D(double x_s, double x_e, double y_s, double y_e, double incx, double incy) {
		// Values are stored as given, with no check that start lies below end or that increments
		// are positive.
		x_start = x_s;
		x_end = x_e;
		x_increment = incx;
		y_increment = incy;
		y_start = y_s;
		y_end = y_e;
	}
	/**
	 * Constructor. Increments are left unset (-1).
	 * 
	 * @param x_s
	 *            x start
	 * @param x_e
	 *            x end
	 * @param y_s
	 *            y start
	 * @param y_e
	 *            y end
	 */
	public Bound2D(double x_s, double x_e, double y_s, double y_e) {
		x_start = x_s;
		x_end = x_e;
		y_start = y_s;
		y_end = y_e;
		// -1 is the marker for an unset increment; DefaultPlotRender passes the same value.
		x_increment = -1;
		y_increment = -1;
	}
	/**
	 * Get x start
	 * 
	 * @return XStart
	 */
	public double getXStart() {
		return x_start;
	}

	/**
	 * Set x start
	 * 
	 * @param x_s
	 *            XStart
	 */
	public void setXStart(double x_s) {
		x_start = x_s;
	}

	/**
	 * Get y start
	 * 
	 * @return y start
	 */
	public double getYStart() {
		return y_start;
	}

	/**
	 * Set y start
	 * 
	 * @param y_s
	 *            y start
	 */
	public void setYStart(double y_s) {
		y_start = y_s;
	}

	/**
	 * Get x end
	 * 
	 * @return get x end
	 */
	public double getXEnd() {
		return x_end;
	}

	/**
	 * Set x end
	 * 
	 * @param x_e
	 *            x end
	 */
	public void setXEnd(double x_e) {
		x_end = x_e;
	}

	/**
	 * Get y end
	 * 
	 * @return y end
	 */
	public double getYEnd() {
		return y_end;
	}

	/**
	 * Set y end
	 * 
	 * @param y_e
	 *            y end
	 */
	public void setYEnd(double y_e) {
		y_end = y_e;
	}

	/**
	 * Get x increment
	 * 
	 * @return x increment
	 */
	public double getXIncrement() {
		return x_increment;
	}

	/**
	 * Set x increment
	 * 
	 * @param x_i
	 *            X axis increment
	 */
	public void setXIncrement(double x_i) {
		x_increment = x_i;
	}

	/**
	 * Get y increment
	 * 
	 * @return y increment
	 */
	public double getYIncrement() {
		return y_increment;
	}

	/**
	 * Set y increment
	 * 
	 * @param y_i
	 *            y axis increment
	 */
	public void setYIncrement(double y_i) {
		y_increment = y_i;
	}
	
	// y runs from y_start (top) down to y_end (bottom)
	public boolean contains(double x,double y) {
		// Every side is inclusive. Nothing matches unless x_start <= x_end and y_end <= y_start.
		// For example, with the (1, 0, 1, 0) bound, no x passes.
		return x <= x_end && x >= x_start && y >= y_end && y <= y_start;
	}
}
