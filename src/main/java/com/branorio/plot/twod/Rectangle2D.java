package com.branorio.plot.twod;

/**
 * The rectangle a user drags out on a plot to select a region.
 * 
 */
public class Rectangle2D {
	public double x;
	public double y;
	public double width;
	public double height;
}
