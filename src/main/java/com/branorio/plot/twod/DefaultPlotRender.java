package com.branorio.plot.twod;

/**
 * This class is an implementation of PlotRenderIF interface. Users only need to
 * override the default settings by setting new values.
 * 
 * 
 */
public class DefaultPlotRender implements PlotRenderIF {
	protected int axis_style;
	
	protected boolean is_error_bar;
	
	protected int style;
	
	protected Bound2D bound;
	
	protected String title;
	
	protected String x_label;
	
	protected long time_start;
	
	protected long time_end;
	
	/**
	 * Zero until set.
	 */
	protected long time_increment = 0;
	
	protected String y_label;
	
	protected int log_base;

	/**
	 * Constructor
	 */
	public DefaultPlotRender() {
		// The start is above the end (1 > 0), leaving an empty time range until both are set.
		time_start = 1;
		time_end = 0;
		axis_style = 0;

		is_error_bar = false;
		style = PLAIN;
		// Bound2D.contains rejects every point while x start 1 exceeds x end 0. The y range from 1
		// down to 0 already holds under contains. The -1 increments are Bound2D's unset marker.
		bound = new Bound2D(1, 0, 1, 0, -1, -1);
		log_base = BASETEN; // default log base
	}

	/**
	 * Set label for x axis
	 * 
	 * @param l
	 *            caption of x axis
	 */
	public void setXLabel(String l) {
		x_label = l;
	}

	/**
	 * Set label for y axis
	 * 
	 * @param l
	 *            caption of y axis
	 */
	public void setYLabel(String l) {
		y_label = l;
	}

	/**
	 * Set increment for x axis
	 * 
	 * @param inc
	 *            increment
	 */
	public void setXIncrement(double inc) {
		// Every axis setter writes into the single Bound2D returned by getBound, so changes made
		// through either path are seen by both.
		bound.setXIncrement(inc);
	}

	/**
	 * Set increment for y axis
	 * 
	 * @param inc
	 *            increment
	 */
	public void setYIncrement(double inc) {
		bound.setYIncrement(inc);
	}

	/**
	 * Get bound of plot
	 * 
	 * @return bound of plot
	 */
	@Override
	public Bound2D getBound() {
		return bound;
	}

	/**
	 * Set start x value
	 * 
	 * @param x
	 *            ,smallest value of x axis
	 */
	public void setXStart(double x) {
		// No check keeps start below end, so the order in which start and end are set does not
		// matter.
		bound.setXStart(x);
	}

	/**
	 * Set the end x value
	 * 
	 * @param x
	 *            , the largest value of x axis
	 */
	public void setXEnd(double x) {
		bound.setXEnd(x);
	}

	/**
	 * Set start y value
	 * 
	 * @param y
	 *            , the start value of y axis
	 */
	public void setYStart(double y) {
		bound.setYStart(y);
	}

	/**
	 * Set the end y value
	 * 
	 * @param y
	 *            , the end value of y axis
	 */
	public void setYEnd(double y) {
		bound.setYEnd(y);
	}

	/**
	 * Set the flag for displaying error bar
	 * 
	 * @param e
	 *            true if draw error bar
	 */
	public void setErrorBar(boolean e) {
		is_error_bar = e;
	}

	/**
	 * Get style for drawing axis.
	 * 
	 * @return axis style
	 */
	@Override
	public int getAxisStyle() {
		return axis_style;
	}

	/**
	 * Set axis style.
	 * 
	 * @param s
	 *            , the new axis style
	 */
	public void setAxisStyle(int s) {
		axis_style = s;
	}

	/**
	 * Get style used to draw data points.
	 * 
	 * @return style
	 */
	@Override
	public int getStyle() {
		return style;
	}

	/**
	 * Set new style.
	 * 
	 * @param s
	 *            dataModel style
	 */
	public void setStyle(int s) {
		style = s;
	}

	/**
	 * Check if error bars are drawn
	 * 
	 * @return true if error bars are drawn.
	 */
	@Override
	public boolean isErrorBar() {
		return is_error_bar;
	}

	/**
	 * Get start time in millisecond. The default value is 1.
	 * 
	 * @return start time in millisecond
	 */
	@Override
	public long getStartTime() {
		return time_start;
	}

	/**
	 * Set start time of the first reading
	 * 
	 * @param t
	 *            new start time
	 */
	public void setStartTime(long t) {
		time_start = t;
	}

	/**
	 * Set end time of the last reading
	 * 
	 * @param t
	 *            time in millisecond
	 */
	public void setEndTime(long t) {
		time_end = t;
	}

	/**
	 * Get the end time of the last reading
	 * 
	 * @return end time in millisecond
	 */
	@Override
	public long getEndTime() {
		return time_end;
	}

	/**
	 * Set new time increment
	 * 
	 * @param t
	 *            time increment for x axis
	 */
	public void setTimeIncrement(long t) {
		time_increment = t;
	}

	/**
	 * Gets time increment of x axis
	 * 
	 * @return time increment for time axis
	 */
	@Override
	public long getTimeIncrement() {
		return time_increment;
	}

	/**
	 * Get base of log used to scale the y axis
	 * 
	 * @return log base
	 */
	@Override
	public int getLogBase() {
		return log_base;
	}

	/**
	 * Set the base of log used to scale the y axis
	 * 
	 * @param base
	 *            new log base
	 */
	public void setLogBase(int base) {
		log_base = base;
	}

	/**
	 * Get label of x axis
	 * 
	 * @return x label
	 */
	@Override
	public String getXLabel() {
		return x_label;
	}

	/**
	 * Get label for y axis
	 * 
	 * @return y label
	 */
	@Override
	public String getYLabel() {
		return y_label;
	}
}
