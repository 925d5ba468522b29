/*
 * Read view of a grid of 3D points addressed by (i, j), with their z range, line and fill colors,
 * fill flag and per-cell validity. It also defines five more style codes; ThreeDDataModel
 * implements it.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.DataSet;

import javafx.scene.paint.Color;

public interface ThreeDDataSet extends DataSet {
	public final static int BOX = 7;
	public final static int SPHERE = 8;
	public final static int CONE = 9;
	public final static int FILL = 10;
	public final static int POINTARRAY = 11;

	public double getZMinimum();

	public double getZMaximum();

	/**
	 * i runs from 0 below getXLength() and j from 0 below getYLength().
	 */
	public float getXValue(int i, int j);

	public float getYValue(int i, int j);

	public float getZValue(int i, int j);

	public long getTime(int i, int j);

	public int getXLength();

	public int getYLength();

	public boolean getFill();

	public Color getLineColor();

	public Color getFillColor();

	public boolean isValid(int i, int j);
}
