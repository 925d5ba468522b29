/*
 * Holds an axis range (start, end, increment) with a scale type and log base, and widens the range
 * as data arrives. reset puts the range in an empty state that the first updateBoundValue call
 * overwrites. setScale calls reset because that empty state depends on the scale. The log helpers
 * convert to and from the chosen base.
 */
package com.branorio.plot.y2;

public class DataBound {
	
	public final static int LINEAR = 0;
	public final static int LOG = 1;
	public final static int TIME = 2;
	
	public final static int BASENATRUAL = 3;
	public final static int BASETEN = 4;
	
	protected double start;
	protected double end;
	protected double increment;
	
	protected int scale;
	protected int log_base;
	
	/**
	 * scale must be assigned before reset, which reads it.
	 */
	public DataBound() {
		this.scale = LINEAR;
		reset();
		increment = -1;
	}
	
	/**
	 * Leaves scale LINEAR and log_base 0, which getLogbase reports as BASETEN.
	 */
	public DataBound(double start, double end, double inc) {
		this.start = start;
		this.end = end;
		this.increment = inc;
	}
	
	public final void reset() {
		if(scale == TIME) {
			end = 0;
			// For TIME the empty range runs from now, in whole seconds, down to 0, so any earlier
			// start or later end widens it.
			start = System.currentTimeMillis()/1000;
		} else {
			// Start at the largest double and end at negative infinity, so the first update
			// replaces both.
			start = Double.MAX_VALUE;
			end = Double.NEGATIVE_INFINITY;
		}
		
	}
	
	public double getStart() {
		return start;
	}

	public void setStart(double t_s) {
		this.start = t_s;
	}

	public double getEnd() {
		return end;
	}

	public void setEnd(double t_e) {
		this.end = t_e;
	}

	public double getIncrement() {
		return increment;
	}

	public void setIncrement(double t_inc) {
		this.increment = t_inc;
	}
	
	public int getLogbase() {
		if(log_base == 0)
			return BASETEN;
		return log_base;
	}
	
	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
		reset();
	}

	public void setLogbase(int base) {
		if(base == BASETEN || base == BASENATRUAL) {
			log_base = base;
		} else {
			log_base = BASETEN;
		}
	}
	
	public double getBaseNumber() {
		double base = 10;
		switch(log_base) {
		case BASENATRUAL:
			base = Math.E;
			break;
		case BASETEN:
			base = 10;
			break;
		default:
			base = 10;
		}
		return base;
	}
	
	/**
	 * Only widens the range and returns true if either end moved; for example, range 2..5 given
	 * (3, 7) sets end to 7 and returns true.
	 */
	public boolean updateBoundValue(double t_s, double t_e) {
		boolean value_changed = false;
		if(start > t_s) {
			start = t_s;
			value_changed = true;
		}
		if(end < t_e) {
			end = t_e;
			value_changed = true;
		}
		return value_changed;
	}
	
	public double getLogValue(double v) {
		double log = 0;
		switch(log_base) {
		case BASENATRUAL:
			log = Math.log(v);
			break;
		case BASETEN:
			log = Math.log10(v);
			break;
		default:
			log = Math.log10(v);
		}
		return log;
	}
	
	public double getValueFromLog(double log_value) {
		switch(log_base) {
		case BASENATRUAL:
			return Math.exp(log_value);
		case BASETEN:
			return Math.pow(10, log_value);
		default:
			return Math.pow(10, log_value);
		}
	}

}
