/*
 * Holds the render settings for a 3D plot: a Bound3D, a z label, two gradient colors and a
 * reference-frame flag. It reuses the 2D render for everything else. The z setters write into the
 * same bound object that the 2D code sees as its bound.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.DefaultPlotRender;

import javafx.scene.paint.Color;

public class DefaultThreeDPlotRender extends DefaultPlotRender implements ThreeDPlotRenderIF {
	/**
	 * Start 1 above end 0 on each axis, with negative steps, means no fixed range; ThreeDPlotData
	 * then derives the z start, end and step from the data.
	 */
	private Bound3D three_d_bound = new Bound3D(1.d, 0.d, 1.d, 0.d, 1.d, 0.d, -1.d, -1.d, -1.d);
	private String z_label;
	private Color start_color, end_color;
	private boolean reference_frame;

	public DefaultThreeDPlotRender() {
		super();
		// Sharing this object as the inherited bound means the 2D setters and the z setters below
		// edit one bound.
		bound = three_d_bound;
		end_color = null;
		start_color = null;
		z_label = null;
		// The reference frame is on unless turned off, and both gradient colors start as null.
		reference_frame = true;
	}

	@Override
	public Bound3D getDataBound() {
		return three_d_bound;
	}

	@Override
	public String getZLabel() {
		return z_label;
	}

	@Override
	public void setStyle(int s) {
		// The bar styles are stored as PLAIN. Every other value is kept as given.
		if (s >= BARCHART && s <= BARTIMEPLOT)
			style = PLAIN;
		else
			style = s;
	}

	public void setZStart(double z_start) {
		three_d_bound.setZStart(z_start);
	}

	public void setZEnd(double z_end) {
		three_d_bound.setZEnd(z_end);
	}

	public void setZIncrement(double z_inc) {
		three_d_bound.setZIncrement(z_inc);
	}

	public void setZLabel(String l) {
		z_label = l;
	}

	public void setStartColor(Color s_c) {
		start_color = s_c;
	}

	public void setEndColor(Color e_c) {
		end_color = e_c;
	}

	public void setGradientPaint(Color s_c, Color e_c) {
		start_color = s_c;
		end_color = e_c;
	}

	@Override
	public Color getStartColor() {
		return start_color;
	}

	@Override
	public Color getEndColor() {
		return end_color;
	}

	@Override
	public boolean getReferenceFrame() {
		return reference_frame;
	}

	public void setReferenceFrame(boolean r) {
		reference_frame = r;
	}
}
