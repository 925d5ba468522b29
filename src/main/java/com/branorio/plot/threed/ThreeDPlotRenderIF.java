/*
 * Read access that a 3D plot needs from its render: z label, 3D bound, gradient start and end
 * colors, and reference-frame flag.
 */
package com.branorio.plot.threed;

import javafx.scene.paint.Color;

public interface ThreeDPlotRenderIF {
	public String getZLabel();

	public Bound3D getDataBound();

	public Color getStartColor();

	public Color getEndColor();

	public boolean getReferenceFrame();
}
