/*
 * Holds one sample: y, an error value, and either a float x or a time in seconds, plus a lazily
 * created attribute list. A positive time makes the point a time point, and getX then returns the
 * time instead of x.
 */
package com.branorio.plot.y2;

import com.branorio.plot.twod.DataAttribute;
import com.branorio.plot.ui.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Y2DataPoint {

	protected float x;
	protected float y;
	protected float error;
	protected double time;
	protected List<DataAttribute> attr_list;

	public Y2DataPoint(float x, float y) {
		this.x = x;
		this.y = y;
		this.error = 0;
	}

	public Y2DataPoint(float x, float y, float e) {
		this.x = x;
		this.y = y;
		this.error = e;
	}

	public Y2DataPoint(double time, float y, float e) {
		this.time = time;
		this.y = y;
		this.error = e;
	}

	public Y2DataPoint(double time, float y) {
		this.time = time;
		this.y = y;
	}

	public Y2DataPoint(String jTime, float y) {
		Calendar cal = Util.getCalendar(jTime);
		// Long division truncates to whole seconds before the value is stored.
		this.time = cal.getTimeInMillis()/1000;
		this.y = y;
	}

	public float getY() {
		return y;
	}

	public boolean isTime() {
		return (time > 0);
	}

	public float getError() {
		return error;
	}

	public double getX() {
		if(time > 0)
			return time;
		return x;
	}

	public void setY(float newValue) {
		y = newValue;
	}
	
	/**
	 * Converts seconds to milliseconds, e.g. time 1.5 gives 1500.
	 */
	public long getTime() {
		return (long)(time*1000d); 
	}
	
	public void addAttribute(DataAttribute attr) {
		// The list is created on the first add, so getAttributeList returns null before that.
		if(attr_list == null)
			attr_list = new ArrayList<DataAttribute>();
		attr_list.add(attr);
	}
	
	public List<DataAttribute> getAttributeList() {
		return attr_list;
	}

}
