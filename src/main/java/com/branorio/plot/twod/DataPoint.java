package com.branorio.plot.twod;

import com.branorio.plot.ui.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class defines a data point stored to DataModel.
 * 
 * 
 */

public class DataPoint {
	protected float x; // x value
	protected float y; // y value
	protected float error; // error bar
	/**
	 * Zero means the point is x-based. Time-based points leave x at 0.
	 */
	protected long time; // time in milliseconds
	protected List<DataAttribute> attr_list; // list of attribute

	/**
	 * Constructor
	 * 
	 * @param x
	 *            x value.
	 * @param y
	 *            y value.
	 */
	public DataPoint(float x, float y) {
		this.x = x;
		this.y = y;
		// An error of zero leaves the y range exactly at y.
		error = 0;
	}

	/**
	 * Constructor
	 * 
	 * @param x
	 *            x value.
	 * @param y
	 *            y value.
	 * @param e
	 *            error measuring y value.
	 */
	public DataPoint(float x, float y, float e) {
		this.x = x;
		this.y = y;
		this.error = e;
	}

	/**
	 * Constructor
	 * 
	 * @param time
	 *            the time at which y value recorded.
	 * @param y
	 *            y value.
	 * @param e
	 *            error measuring y value.
	 */
	public DataPoint(long time, float y, float e) {
		// x stays 0 for time-based points, and DataModel routes them by time alone.
		this.time = time;
		this.y = y;
		this.error = e;
	}

	/**
	 * Constructor
	 * 
	 * @param time
	 *            the time at which y value recorded.
	 * @param y
	 *            y value.
	 */
	public DataPoint(long time, float y) {
		this.time = time;
		this.y = y;
	}

	/**
	 * Constructor
	 * 
	 * @param jTime
	 *            the start time at which y value began to be recorded.
	 * @param y
	 *            y value.
	 */
	public DataPoint(String jTime, float y) {
		// The time is the calendar's millisecond value. Error stays 0.
		Calendar cal = Util.getCalendar(jTime);
		time = cal.getTimeInMillis();
		this.y = y;
	}

	public float getY() {
		return y;
	}

	public float getError() {
		return error;
	}

	/**
	 * Get x value
	 * 
	 * @return x.
	 */
	public float getX() {
		return x;
	}

	/**
	 * Get time
	 * 
	 * @return time.
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Set y value
	 * 
	 * @param newValue
	 *            new value.
	 */
	public void setY(float newValue) {
		y = newValue;
	}

	/**
	 * Add attribute to dataPoint
	 * 
	 * @param attr
	 *            new attribute.
	 */
	public void addAttribute(DataAttribute attr) {
		// The list is created on the first add, so getAttributeList returns null until then.
		if (attr_list == null)
			attr_list = new ArrayList<DataAttribute>();
		attr_list.add(attr);
	}

	/**
	 * Get attribute list
	 * 
	 * @return attribute list or null if no attribute available.
	 */
	public List<DataAttribute> getAttributeList() {
		// Returns the live list, so changes made through it alter this point.
		return attr_list;
	}
}
