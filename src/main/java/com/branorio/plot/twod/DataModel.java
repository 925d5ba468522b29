package com.branorio.plot.twod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.scene.paint.Color;

/*******************************************************************************
 * Default implementation of DataSet. This class allows users to create a
 * DataModel with a pre-defined list of data points specifically for a plot.
 * 
 * 
 *******************************************************************************
 */
public class DataModel implements DataSet {
	protected List<DataPoint> data_points; // list of data points
	
	protected Color color; // color of this data images
	
	protected String caption; // caption for labeling this data set
	
	protected int line_style; // style for connecting datapoints
	
	protected int point_style; // style for plotting datapoints

	/**
	 * The x and y ranges start at sentinel values. Until a point is added, the minimum getters
	 * return Float.MAX_VALUE and the maximum getters return negative infinity.
	 */
	protected float x_minimum; // minimum x

	protected float x_maximum; // maximum x
	
	protected float y_minimum; // minimum y
	
	protected float y_maximum; // maximum y

	/**
	 * The time range covers only points whose time is nonzero. Other points go to the x range.
	 */
	protected long time_minimum; // minimum of time

	protected long time_maximum; // maximum of time

	protected final static int X = 0; 
	
	protected final static int Y = 1;
	
	protected float line_width; // the width of line connecting data points
	
	protected boolean hasError;

	/**
	 * Default constructor
	 */
	public DataModel() {
		
		initDefaultValue();
		data_points = new ArrayList<DataPoint>();
	}

	/**
	 * Use float arrays to construct a DataModel. Each pair of elements is added
	 * to the list of DataPoint.
	 * 
	 * @param x
	 *            x values
	 * @param y
	 *            y values
	 */
	public DataModel(float x[], float y[]) {
		int i;
		DataPoint data;
		initDefaultValue();
		data_points = new ArrayList<DataPoint>();
		// The y (and error) arrays must be at least as long as x. Longer arrays have their extra
		// elements ignored, and shorter ones throw ArrayIndexOutOfBoundsException.
		for (i = 0; i < x.length; i++) {
			data = new DataPoint(x[i], y[i]);
			addDataPoint(data);
		}
	}

	/**
	 * Use a long array of times to construct a DataModel. Each element of array
	 * is added to the list of DataPoint.
	 * 
	 * @param x
	 *            times
	 * @param y
	 *            array
	 * @param error
	 *            array
	 */
	public DataModel(long x[], float y[], float error[]) {
		int i;
		DataPoint data;
		initDefaultValue();
		data_points = new ArrayList<DataPoint>();
		for (i = 0; i < x.length; i++) {
			data = new DataPoint(x[i], y[i], error[i]);
			addDataPoint(data);
		}
	}

	/**
	 * Use a long array of times to construct a DataModel. Each element of array
	 * is added to the list of DataPoint.
	 * 
	 * @param x
	 *            times
	 * @param y
	 *            array
	 */
	public DataModel(long x[], float y[]) {
		int i;
		DataPoint data;
		initDefaultValue();
		data_points = new ArrayList<DataPoint>();
		for (i = 0; i < x.length; i++) {
			data = new DataPoint(x[i], y[i]);
			addDataPoint(data);
		}
	}

	
	/**
	 * Use float arrays to construct a DataModel with error bar. Each set of
	 * elements is added to the list of DataPoint.
	 * 
	 * @param x
	 *            x values
	 * @param y
	 *            array
	 * @param error
	 *            array of error
	 */
	public DataModel(float x[], float y[], float error[]) {
		int i;
		DataPoint data;
		initDefaultValue();
		data_points = new ArrayList<DataPoint>();
		for (i = 0; i < x.length; i++) {
			data = new DataPoint(x[i], y[i], error[i]);
			addDataPoint(data);
		}
		// Error values widen the y range in every constructor. Only this one also sets the
		// error-bar flag.
		hasError = true;
	}

	/**
	 * Initial and set default values for attributes
	 */
	protected void initDefaultValue() {
		hasError = false;
		point_style = DEFAULT;
		line_style = PLAIN;
		color = Color.BLACK;
		line_width = 1.0f;
		time_maximum = 0;
		// Because it starts at the current clock, time_minimum can only drop from there. A series
		// lying wholly after construction reports the construction time as its minimum.
		time_minimum = System.currentTimeMillis();
		// Any finite value replaces these sentinels on the first comparison.
		y_minimum =  Float.MAX_VALUE;
		x_minimum =  Float.MAX_VALUE;
		y_maximum =  Float.NEGATIVE_INFINITY;
		x_maximum =  Float.NEGATIVE_INFINITY;
	}

	/**
	 * Get color of images
	 * 
	 * @return color.
	 */
	@Override
	public Color getColor() {
		return color;
	}

	/**
	 * Set color of image
	 * 
	 * @param c
	 *            the new color
	 */
	public void setColor(Color c) {
		color = c;
	}

	/**
	 * Get caption
	 * 
	 * @return caption of data.
	 */
	@Override
	public String getCaption() {
		return caption;
	}

	/**
	 * Set new caption.
	 * 
	 * @param c
	 *            the new caption
	 */
	public void setCaption(String c) {
		caption = c;
	}

	/**
	 * Get the style to plot data point, one of the point styles of DataSet.
	 * 
	 * @return point style
	 */
	@Override
	public int getPointStyle() {
		return point_style;
	}

	/**
	 * Set style for plotting data point
	 * 
	 * @param style
	 *            the new style
	 */
	public void setPointStyle(int style) {
		point_style = style;
	}

	/**
	 * Get list of data points
	 * 
	 * @return list of data points
	 */
	@Override
	public List<DataPoint> getDataPoints() {
		return data_points;
	}

	/**
	 * Reset list of data points
	 * 
	 * @param list
	 *            the new list of data points
	 */
	public void setDataPoints(List<DataPoint> list) {
		// The list is kept by reference. Later changes made through the caller's list skip range
		// tracking.
		data_points = list;
		// With no point, the ranges are not recomputed and keep their earlier values.
		if (list.size() > 0)
			resetMinMax(); // update range of values
	}

	/**
	 * Add a new data point to the tail of list in data object.
	 * 
	 * @param d_p
	 */
	public void addDataPoint(DataPoint d_p) {
		int size = data_points.size();
		// Adding at index size appends to the tail.
		data_points.add(size, d_p);
		// Adding can only widen the ranges and never narrows them.
		resetMinMaxX(d_p); // update range of x value
		resetMinMaxY(d_p); // udpate range of y value
	}

	/**
	 * Remove a specified data point from original list of data points in data
	 * model.
	 * 
	 * @param d_p
	 */
	public void removeData(DataPoint d_p) {
		// DataPoint does not override equals, so this removes the first element that is the same
		// object. Afterwards every range is rebuilt from the remaining points.
		data_points.remove(d_p);
		resetMinMax();
	}

	/**
	 * Set attribute used for error bar flag
	 * 
	 * @param h
	 *            true if error bar is applied.
	 */
	public void setHasError(boolean h) {
		hasError = h;
	}

	/**
	 * Check whether error bar is needed
	 * 
	 * @return true if error bar.
	 */
	@Override
	public boolean hasError() {
		return hasError;
	}

	/**
	 * Add a new data point to data model by increasing x order.
	 * 
	 * @param d_p
	 *            an instance of DataPoint
	 * @return the index of added data point
	 */
	public int insertDataPoint(DataPoint d_p) {
		float x = d_p.getX();
		DataPoint d;
		int data_size;
		int i;
		int index = -1;

		data_size = data_points.size();
		// This assumes the list is already sorted by x. The new point goes before the first point
		// whose x is at least its own, so equal x values land ahead of existing ones. For example,
		// inserting x 3 into 1, 3, 5 gives index 1, and inserting x 7 appends at index 3.
		if (data_size != 0) {
			for (i = 0; i < data_size; i++) {
				d = data_points.get(i);
				if (x <= d.getX()) { // found proper place to put data point
					data_points.add(i, d_p);
					index = i;
					break;
				}
			}
			if (index == -1) {
				data_points.add(d_p);
				index = data_points.size() - 1;
			}
		} else {
			data_points.add(d_p);
			index = 0;
		}
		resetMinMaxX(d_p); // update range of X axis
		resetMinMaxY(d_p); // update range of Y axis
		return index;
	}

	/**
	 * Get data point at a specified x value. This method return a data point
	 * with x = x_value, or null for time-based data.
	 * 
	 * @param x_value
	 *            specified x value
	 * @return DataPoint
	 */
	public DataPoint getDataPointAt(float x_value) {
		// Throws IndexOutOfBoundsException on an empty list. Only the first point decides whether
		// the list is time-based. The match uses exact float equality.
		DataPoint d_p = data_points.get(0);
		if (d_p.getTime() > 0)
			return null;
		Iterator<DataPoint> it = data_points.iterator();
		while (it.hasNext()) {
			d_p = it.next();
			if (d_p.getX() == x_value)
				return d_p;
		}
		return null;
	}

	/**
	 * Remove data point from data points list with a specified X value
	 * 
	 * @param x_value
	 *            specified x value
	 */
	public void removeDataPointAt(float x_value) {
		DataPoint d_p;
		int i;
		// Only the first match is removed, and the ranges keep their earlier values.
		d_p = data_points.get(0);
		if (d_p.getTime() <= 0) {
			if (d_p.getX() == x_value) {
				data_points.remove(0);
				return;
			} else {
				for (i = 1; i < data_points.size(); i++) {
					d_p = data_points.get(i);
					if (d_p.getX() == x_value) {
						data_points.remove(i);
						break;

					}
				}
			}
		}

	}

	/**
	 * Set data point at an index of array in data model
	 * 
	 * @param d_p
	 *            new data point
	 * @param index
	 *            index of element in array
	 */
	public void setDataPoint(DataPoint d_p, int index) {
		// This replaces the point without updating the ranges or the x order.
		data_points.set(index, d_p);
	}

	/**
	 * Reset the range of x axis
	 * 
	 * @param d_p
	 *            new data point
	 */
	protected void resetMinMaxX(DataPoint d_p) {
		long time = d_p.getTime();
		// Time 0 marks an x-based point, so a point at epoch zero counts as x-based.
		if (time != 0) { // time-based data point
			time_minimum = (time_minimum > time) ? time : time_minimum;
			time_maximum = (time_maximum < time) ? time : time_maximum;
		} else { // x-based data point
			float x = d_p.getX();
			x_minimum = (x_minimum > x) ? x : x_minimum;
			x_maximum = (x_maximum < x) ? x : x_maximum;
		}
	}

	/**
	 * Reset range of y axis
	 * 
	 * @param d_p
	 *            new data point
	 */
	protected void resetMinMaxY(DataPoint d_p) {
		float y = d_p.getY();
		// The error widens the y range both ways. For example, y 5 with error 2 stretches the
		// range to cover 3 through 7.
		y_minimum = (y_minimum > y - d_p.getError()) ? y - d_p.getError() : y_minimum;
		y_maximum = (y_maximum < y + d_p.getError()) ? y + d_p.getError() : y_maximum;
	}

	/**
	 * Reset range of the X and Y uses when data points are removed
	 */
	public void resetMinMax() {
		// Only one of the two x-axis ranges is cleared, chosen by whether the data is time-based
		// (a positive time maximum). The other keeps its values while all points are replayed below.
		if (time_maximum == 0) {
			x_minimum = Float.MAX_VALUE;
			x_maximum = Float.NEGATIVE_INFINITY;
		} else {
			time_minimum = Long.MAX_VALUE;
			time_maximum = 0;
		}
		y_minimum = Float.MAX_VALUE;
		y_maximum = Float.NEGATIVE_INFINITY;

		Iterator<DataPoint> it = data_points.iterator();
		while (it.hasNext()) {
			DataPoint d_p = it.next();
			resetMinMaxX(d_p);
			resetMinMaxY(d_p);
		}

	}

	/**
	 * Set style for plotting lines
	 * 
	 * @param style
	 *            integer
	 */
	public void setLineStyle(int style) {
		line_style = style;
	}

	/**
	 * Get line style
	 * 
	 * @return select line style
	 */
	@Override
	public int getLineStyle() {
		return line_style;
	}

	/**
	 * Get minimum x value in data model
	 * 
	 * @return minimum x
	 */
	@Override
	public float getXMinimum() {
		return x_minimum;
	}

	/**
	 * Get minimum y value in data model
	 * 
	 * @return minimum y
	 */
	@Override
	public float getYMinimum() {
		return y_minimum;
	}

	/**
	 * Get maximum x value in data model
	 * 
	 * @return maximum x
	 */
	@Override
	public float getXMaximum() {
		return x_maximum;
	}

	/**
	 * Get maximum y value in data model
	 * 
	 * @return maximum y
	 */
	@Override
	public float getYMaximum() {
		return y_maximum;
	}

	/**
	 * Get maximun date for data
	 * 
	 * @return maxium date
	 */
	@Override
	public long getTimeMaximum() {
		return time_maximum;
	}

	/**
	 * Get minimum date for data
	 * 
	 * @return minimum date
	 */
	@Override
	public long getTimeMinimum() {
		return time_minimum;
	}

	/**
	 * Fire data change event
	 */
	@Override
	public void fireDataChanged() {
	}

	/**
	 * Get line width
	 * 
	 * @return line width
	 */
	@Override
	public float getLineWidth() {
		return line_width;
	}

	/**
	 * Set line width
	 * 
	 * @param l
	 *            the new line width
	 */
	public void setLineWidth(float l) {
		line_width = l;
	}

	/**
	 * Sample a function over its bound and add the results as data points
	 * 
	 * @param f
	 *            function to sample
	 */
	public void addFunction(FunctionIF f) {
		Bound1DF bound = f.getBound();
		float x_start = bound.getStart();
		float x_end = bound.getEnd();
		float increment = bound.getIncrement();
		// The count is truncated, and the loop stops before it, so x_end is never sampled. For
		// example, 0 to 1 with step 0.3 gives 3 points: 0, 0.3 and 0.6. A zero increment over a
		// positive span casts infinity to Integer.MAX_VALUE.
		int num_of_datapoints = (int) ((x_end - x_start) / increment);
		float x,y;
		for (int i=0;i<num_of_datapoints;i++) {
			// Each x is computed from i rather than by repeated addition, so float rounding does
			// not build up across steps.
			x = x_start + increment * i;
			y = f.function(x);
			addDataPoint(new DataPoint(x,y));
		}
	}
}
