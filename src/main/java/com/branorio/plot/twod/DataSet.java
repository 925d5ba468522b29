package com.branorio.plot.twod;

import java.util.List;

import javafx.scene.paint.Color;

/**
 * This interface defines methods that a data set should implement in order to
 * be plotted.
 * 
 * 
 */
public interface DataSet {
	/**
	 * Plain line
	 */
	public final static int PLAIN = 1;

	/**
	 * Dotted line
	 */
	public final static int DOTTED = 2;

	/**
	 * Dashed line
	 */
	public final static int DASHED = 3;

	/**
	 * Dashed dotted line
	 */
	public final static int DASHED_DOTTED = 4;

	/**
	 * Default point style
	 */
	public final static int DEFAULT = 0;

	/**
	 * Circle point style
	 */
	public final static int CIRCLE = 1;

	/**
	 * Solid circle point style
	 */
	public final static int SOLID_CIRCLE = 2;

	/**
	 * Square point style
	 */
	public final static int SQUARE = 3;

	/**
	 * Solid square point style
	 */
	public final static int SOLID_SQUARE = 4;

	/**
	 * Triangle point style
	 */
	public final static int TRIANGLE = 5;

	/**
	 * Solid triangle point style
	 */
	public final static int SOLID_TRIANGLE = 6;

	/**
	 * Get caption
	 * 
	 * @return caption
	 */
	public String getCaption();

	/**
	 * Get minimum x
	 * 
	 * @return minimum x
	 */
	public float getXMinimum();

	/**
	 * Get maximum x
	 * 
	 * @return maximum x
	 */
	public float getXMaximum();

	/**
	 * Get maximum y
	 * 
	 * @return maximum y
	 */
	public float getYMaximum();

	/**
	 * Get minimum y
	 * 
	 * @return minimum y
	 */
	public float getYMinimum();

	/**
	 * Get minimum time in milliseconds
	 * 
	 * @return minimum of time in millisecond
	 */
	public long getTimeMinimum();

	/**
	 * Get maximum time in milliseconds
	 * 
	 * @return maximum of time in millisecond
	 */
	public long getTimeMaximum();

	/**
	 * Get data points in dataset
	 * 
	 * @return the list of data points
	 */
	public List<DataPoint> getDataPoints();

	/**
	 * Get line style
	 * 
	 * @return line style
	 */
	public int getLineStyle();

	/**
	 * Get point style
	 * 
	 * @return point style
	 */
	public int getPointStyle();

	/**
	 * Get color for drawing
	 * 
	 * @return color
	 */
	public Color getColor();

	/**
	 * Get width of line
	 * 
	 * @return width of line
	 */
	public float getLineWidth();

	/**
	 * Check if there is error bar
	 * 
	 * @return true if there is error bar
	 */
	public boolean hasError();

	/**
	 * Fire data change event
	 */
	public void fireDataChanged();
}
