package com.branorio.plot.y2;

import java.util.List;

import javafx.scene.paint.Color;

/**
 * Line style and point style codes overlap numerically; for example, PLAIN and CIRCLE are both 1.
 * Passing one kind where the other is expected is not caught.
 */
public interface Y2DataSet {

	public final static int PLAIN = 1;
	public final static int DOTTED = 2;
	public final static int DASHED = 3;
	public final static int DASHED_DOTTED = 4;
	
	public final static int DEFAULT = 0;
	public final static int CIRCLE = 1;
	public final static int SOLID_CIRCLE = 2;
	public final static int SQUARE = 3;
	public final static int SOLID_SQUARE = 4;
	public final static int TRIANGLE = 5;
	public final static int SOLID_TRIANGLE = 6;
	
	/**
	 * Scale index values. Y2DataModel maps any other value to LEFT.
	 */
	public final static int LEFT = 0;
	public final static int RIGHT = 1;

	/**
	 * Returns the color of the data set which will be used to plot the data
	 * points.
	 */
	Color getColor();

	void setColor(Color color);

	/**
	 * Returns the caption that identifies this data set which may be used in
	 * the legend.
	 */
	String getCaption();

	void setCaption(String caption);

	/**
	 * Returns the minimum X value of this dataset which may be used for layout
	 * calculations.
	 */
	float getXMinimum();

	/**
	 * Returns the maximum X value of this dataset which may be used for layout
	 * calculations.
	 */
	float getXMaximum();

	/**
	 * Returns the maximum Y value of this dataset which may be used for layout
	 * calculations.
	 */
	float getYMaximum();

	/**
	 * Returns the minimum Y value of this dataset which may be used for layout
	 * calculations.
	 */
	float getYMinimum();

	/**
	 * Bounds of the time-based points, tracked separately from the x bounds.
	 */
	double getTimeMinimum();

	double getTimeMaximum();

	/**
	 * Returns a List of point objects that represents the data points of this
	 * dataset.
	 */
	List<Y2DataPoint> getDataPoints();

	void addDataPoint(Y2DataPoint dataPoint);

	int getLineStyle();

	void setLineStyle(int style);

	int getPointStyle();

	void setPointStyle(int style);

	float getLineWidth();

	void setLineWidth(float width);
	
	boolean hasError();
	
	/**
	 * Each Y2DataSet has two scale to reference, an integer 0 indicates it references the 
	 * left scale while 1 indicates it references the right scale	
	 */
	int getScaleIndex();
	
	void setScaleIndex(int index);

}
