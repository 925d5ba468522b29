/*
 * Carries a maximum, a minimum and an integer index, set once in the constructor and read through
 * getters, for UpdateListener.update.
 */
package com.branorio.plot.y2;

public class UpdateEvent {
	
	protected double maximum;
	protected double minimum;
	protected int index;
	
	public UpdateEvent(double max, double min, int index) {
		this.maximum = max;
		this.minimum = min;
		this.index = index;
	}
	
	public double getMaximum() {
		return maximum;
	}
	
	public double getMinimum() {
		return minimum;
	}
	
	public int getIndex() {
		return index;
	}

}
