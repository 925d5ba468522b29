/*
 * Extends the 2D plot data with a z range collected from added 3D data sets and a Bound3D shared
 * with the render. addDataSet only widens the ranges and sets change flags. getThreeDBound later
 * recomputes each flagged axis and clears its flag. For z, the step is recomputed when the
 * render's step is negative, and start and end are rounded outward from the data unless the render
 * fixed them.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;

import javafx.scene.paint.Color;

public class ThreeDPlotData extends PlotData {
	protected double z_minimum, z_maximum;
	private boolean z_changed;
	private final DefaultThreeDPlotRender threed_pri;
	private final Bound3D threed_bound;
	/**
	 * z_start_end_set means the render fixed a z range (end above start); refreshZ means the z
	 * step is negative, so it is derived from the data.
	 */
	boolean z_start_end_set, refreshZ;

	public ThreeDPlotData(DefaultThreeDPlotRender render) {
		super(render);
		threed_pri = render;
		// pri and bound point at the render's objects, so the inherited 2D code edits the same
		// Bound3D.
		pri = render;
		threed_bound = render.getDataBound();
		bound = threed_bound;
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		z_start_end_set = threed_bound.getZEnd() > threed_bound.getZStart();
		refreshZ = threed_bound.getZIncrement() < 0;
	}

	public void addDataSet(ThreeDDataModel dataSet) {
		super.addDataSet(dataSet);
		// This only widens the range; the flag makes the next getThreeDBound call run reevaluateZ.
		if (z_minimum > dataSet.getZMinimum()) {
			z_minimum = dataSet.getZMinimum();
			z_changed = true;
		}
		if (z_maximum < dataSet.getZMaximum()) {
			z_maximum = dataSet.getZMaximum();
			z_changed = true;
		}
	}

	public Color getStartColor() {
		return threed_pri.getStartColor();
	}

	public Color getEndColor() {
		return threed_pri.getEndColor();
	}

	public String getZLabel() {
		return threed_pri.getZLabel();
	}

	public Bound3D getThreeDBound() {
		// Each axis is recomputed only if flagged since the last call, and its flag is then
		// cleared.
		if (x_changed || time_changed) {
			reevaluateX();
			x_changed = false;
			time_changed = false;
		}
		if (y_changed) {
			reevaluateY();
			y_changed = false;
		}
		if (z_changed) {
			reevaluateZ();
			z_changed = false;
		}
		return threed_bound;
	}

	@Override
	protected void reevaluateY() {
		if (y_changed) {
			double scale = y_maximum - y_minimum;
			if (refresh_y)
				bound.setYIncrement(findIncrement(scale));
			if (!y_start_end_set) {
				bound.setYStart(findStartEndValue(bound.getYIncrement(), y_minimum, true));
				bound.setYEnd(findStartEndValue(bound.getYIncrement(), y_maximum, false));
			}
		}
		y_changed = false;
	}

	protected void reevaluateZ() {
		if (z_changed) {
			double z_increment;
			if (refreshZ) {
				double scale = z_maximum - z_minimum;
				z_increment = findIncrement(scale);
				threed_bound.setZIncrement(z_increment);
			} else
				z_increment = threed_bound.getZIncrement();
			// When the render fixed the z range, start and end are left untouched.
			if (!z_start_end_set) {
				// A log plot uses logarithmic rounding, which ignores the step.
				if (pri.getStyle() == PlotRenderIF.LOGPLOT) {
					threed_bound.setZStart(findLogStartEndValue(z_minimum, true));
					threed_bound.setZEnd(findLogStartEndValue(z_maximum, false));
				} else {
					double z_start = findStartEndValue(z_increment, z_minimum, true);
					double z_end = findStartEndValue(z_increment, z_maximum, false);
					threed_bound.setZStart(z_start);
					threed_bound.setZEnd(z_end);
				}
			}
			z_changed = false;
		}
	}

	public boolean getReferenceFrame() {
		return threed_pri.getReferenceFrame();
	}

}
