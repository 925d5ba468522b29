/*
 * Extends the 2D bound with a start, end and step for the z axis, all readable and settable.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.Bound2D;

public class Bound3D extends Bound2D {
	private double z_start;
	private double z_end;
	private double z_increment;

	public Bound3D(double x_s, double x_e, double y_s, double y_e, double z_s, double z_e, double incx, double incy,
			double incz) {
		super(x_s, x_e, y_s, y_e, incx, incy);
		z_start = z_s;
		z_end = z_e;
		z_increment = incz;
	}

	public Bound3D(double x_s, double x_e, double y_s, double y_e, double z_s, double z_e) {
		super(x_s, x_e, y_s, y_e);
		z_start = z_s;
		z_end = z_e;
		// A z step of -1 marks it as unset; ThreeDPlotData treats a negative z step as one to
		// compute from the data.
		z_increment = -1;
	}

	public double getZStart() {
		return z_start;
	}

	public double getZEnd() {
		return z_end;
	}

	public double getZIncrement() {
		return z_increment;
	}

	public void setZStart(double z_s) {
		z_start = z_s;
	}

	public void setZEnd(double z_e) {
		z_end = z_e;
	}

	public void setZIncrement(double z_inc) {
		z_increment = z_inc;
	}
}
