/*
 * Stores the points of one plotted series with its drawing style, and keeps running y bounds plus
 * separate x and time bounds for layout. Each point feeds either the time bounds or the x bounds,
 * depending on Y2DataPoint.isTime, which is true for a positive time. Appending methods widen the
 * bounds point by point, while removals and inserts rebuild them with resetMinMax.
 * updateDataPoints drops leading points below a cutoff and appends new ones, acting as a sliding
 * window. Bounds start as empty sentinels, so the first point sets both ends.
 */
package com.branorio.plot.y2;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.FunctionIF;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

public class Y2DataModel implements Y2DataSet{
	
	protected List<Y2DataPoint> data_points;
	protected Color color;
	protected String caption;
	protected int line_style;
	protected int point_style;
	
	protected double x_minimum;
	protected double x_maximum;
	protected float y_minimum;
	protected float y_maximum;
	
	protected double time_minimum;
	protected double time_maximum;
	
	protected final static int X = 0;
	protected final static int Y = 1;
	
	protected float line_width;
	
	protected boolean hasError;
	protected int scale_index;
	
	public Y2DataModel() {
		initDefaultValue();
		data_points = new ArrayList<Y2DataPoint>();
	}
	
	public Y2DataModel(float[] x, float[] y) {
		initDefaultValue();
		data_points = new ArrayList<Y2DataPoint>();
		// y must be at least as long as x, or indexing throws; the same holds for error in the
		// three-array constructors.
		for( int i = 0; i < x.length; i++ ) {
			Y2DataPoint data = new Y2DataPoint(x[i], y[i]);
			this.addDataPoint(data);
		}
	}
	
	public Y2DataModel(long [] x, float [] y, float [] error) {
		initDefaultValue();
		data_points = new ArrayList<Y2DataPoint>();
		for( int i = 0; i < x.length; i++ ) {
			// Casting to double selects the time constructor, so positive longs become time
			// points; hasError stays false here, unlike the float version.
			Y2DataPoint data = new Y2DataPoint((double) x[i], y[i], error[i]);
			this.addDataPoint(data);
		}
			
	}
	
	public Y2DataModel(long [] x, float [] y) {
		initDefaultValue();
		data_points = new ArrayList<Y2DataPoint>();
		for( int i = 0; i < x.length; i++ ) {
			Y2DataPoint data = new Y2DataPoint((double) x[i], y[i]);
			this.addDataPoint(data);
		}
	}
	
	public Y2DataModel(float [] x, float [] y, float [] error) {
		initDefaultValue();
		data_points = new ArrayList<Y2DataPoint>();
		for( int i = 0; i < x.length; i++ ) {
			Y2DataPoint data = new Y2DataPoint(x[i], y[i], error[i]);
			this.addDataPoint(data);
		}
		hasError = true;
	}
	
	protected void initDefaultValue() {
		hasError = false;
		point_style = DEFAULT;
		line_style = PLAIN;
		color = Color.BLACK;
		line_width = 1f;
		
		time_maximum = 0;
		// The empty time range starts at the current epoch second and ends at 0, the same empty
		// state DataBound uses for TIME.
		time_minimum = System.currentTimeMillis()/1000;
		
		scale_index = LEFT;
		
		// The largest float and negative infinity act as empty sentinels, so any first value
		// becomes both minimum and maximum.
		y_minimum = Float.MAX_VALUE;
		x_minimum = Float.MAX_VALUE;
		y_maximum = Float.NEGATIVE_INFINITY;
		x_maximum = Float.NEGATIVE_INFINITY;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color c) {
		this.color = c;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public void setCaption(String c) {
		this.caption = c;
	}

	@Override
	public int getPointStyle() {
		return point_style;
	}

	@Override
	public void setPointStyle(int style) {
		point_style = style;
	}

	@Override
	public List<Y2DataPoint> getDataPoints() {
		return this.data_points;
	}
	
	/**
	 * The given list is stored, not copied, so later edits by the caller change this model. Bounds
	 * are recomputed when there is at least one point.
	 */
	public void setDataPoints(List<Y2DataPoint> list) {
		data_points = list;
		if(list.size() > 0)
			resetMinMax();
	}
	
	public boolean isEmpty() {
		return data_points.isEmpty();
	}
	
	public void clear() {
		this.data_points.clear();
		// Unlike initDefaultValue, this sets the empty time minimum to the largest double rather
		// than the current time.
		time_minimum = Double.MAX_VALUE;
		time_maximum = 0d;
		
		x_minimum = Float.MAX_VALUE;
		x_maximum = Float.NEGATIVE_INFINITY;
		y_maximum = Float.NEGATIVE_INFINITY;
		y_minimum = Float.MAX_VALUE;
	}
	
	/**
	 * Appends with the same per-point widening as addDataPoint; error values are not included in
	 * the y bounds.
	 */
	public void addDataPoints(List<Y2DataPoint> list) {
		for( Y2DataPoint y2_data : list ) {
			data_points.add(y2_data);
			double x = y2_data.getX();
			if(y2_data.isTime()) {
				if(x < time_minimum) {
					this.time_minimum = x;
				}
				if(x > time_maximum) {
					this.time_maximum = x;
				}
			} else {
				if(x > x_maximum) {
					x_maximum = x;
				}
				if(x < x_minimum) {
					x_minimum = x;
				}
			}
			
			float value = y2_data.getY();
			if(value > y_maximum) {
				y_maximum = value;
			}
			if(value < y_minimum) {
				y_minimum = value;
			}
		}
	}
	
	@Override
	public final void addDataPoint(Y2DataPoint d_p) {
		int size = data_points.size();
		// Appends at the end; no ordering by x is kept.
		data_points.add(size, d_p);
		double x = d_p.getX();
		if(d_p.isTime()) {
			if(x > time_maximum)
				this.time_maximum = x;
			if(x < time_minimum)
				this.time_minimum = x;
		} else {
			if(x > x_maximum)
				x_maximum = x;
			if(x < x_minimum)
				x_minimum = x;
		}
		
		float value = d_p.getY();
		if(value > y_maximum)
			y_maximum = value;
		if(value < y_minimum)
			y_minimum = value;
	}
	
	public void removeData(Y2DataPoint d_p) {
		// Y2DataPoint does not override equals, so this removes the first reference to the same
		// object, then rebuilds all bounds.
		data_points.remove(d_p);
		resetMinMax();
	}
	
	public void setHasError(boolean h) {
		hasError = h;
	}

	@Override
	public boolean hasError() {
		return hasError;
	}
	
	/**
	 * The data point is inserted before the first data point whose x value is
	 * not smaller than that which needs inserted.
	 * @param d_p
	 * @return index
	 */
	public int insertDataPoint(Y2DataPoint d_p) {
		// With x values 1, 3, 3, 5, inserting x 3 returns index 1 and inserting x 6 appends at
		// index 4; the list stays ascending only if it already was.
		double x = d_p.getX();
		int index = -1;
		int data_size = data_points.size();
		if(data_size != 0) {
			for( int i = 0; i < data_size; i++ ) {
				Y2DataPoint d = data_points.get(i);
				if(x <= d.getX()) {
					data_points.add(i, d_p);
					index = i;
					break;
				}
			}
			if(index == -1) {
				data_points.add(d_p);
				index = data_points.size() - 1;
			}
		} else {
			data_points.add(d_p);
			index = 0;
		}
		resetMinMax();
		return index;
	}
	
	/**
	 * Matches with an exact == on the double x, returning the first hit or null.
	 */
	public Y2DataPoint getDataPointAt(double x_value) {
		for( Y2DataPoint d_p : data_points ) {
			if(d_p.getX() == x_value)
				return d_p;
		}
		return null;
	}
	
	/**
	 * Removes only the first point whose x equals x_value exactly; bounds are not recomputed.
	 */
	public Y2DataPoint removeDataPointAt(double x_value) {
		for( int i = 0; i < data_points.size(); i++ ) {
			Y2DataPoint d_p = data_points.get(i);
			if(d_p.getX() == x_value) {
				return data_points.remove(i);
			}
		}
		return null;
	}
	
	/**
	 * Replaces in place without touching the bounds; an index outside the list throws.
	 */
	public void setDataPoint(Y2DataPoint d_p, int index) {
		data_points.set(index, d_p);
	}
	
	/**
	 * These helpers only widen the bounds, never shrink them.
	 */
	protected void resetMinMaxX(Y2DataPoint d_p) {
		double x = d_p.getX();
		if(d_p.isTime()) {
			time_minimum = time_minimum > x ? x : time_minimum;
			time_maximum = time_maximum < x ? x : time_maximum;
		} else {
			x_minimum = x_minimum > x ? x : x_minimum;
			x_maximum = x_maximum < x ? x : x_maximum;
		}
	}
	
	protected void resetMinMaxY(Y2DataPoint d_p) {
		float y = d_p.getY();
		// Unlike the other bound updates, the y range here includes each error bar, e.g. y 5 with
		// error 1 covers 4 to 6.
		y_minimum = y_minimum > (y-d_p.getError()) ? (y-d_p.getError()) : y_minimum;
		y_maximum = y_maximum < (y+d_p.getError()) ? (y+d_p.getError()) : y_maximum;
	}
	
	/**
	 * For x data only the x bounds restart; for time data (a positive time maximum) only the time
	 * bounds restart and the x bounds keep their old values. The rebuild ignores error values.
	 */
	public void resetMinMax() {
		// A zero time maximum means no time point has been seen since the bounds were last
		// emptied.
		if(time_maximum == 0) {
			x_minimum = Float.MAX_VALUE;
			x_maximum = Double.NEGATIVE_INFINITY;
		} else {
			time_minimum = System.currentTimeMillis()/1000d;
			time_maximum = 0d;
		}
		y_minimum = Float.MAX_VALUE;
		y_maximum = Float.NEGATIVE_INFINITY;
		for( Y2DataPoint y2_data : data_points ) {
			double x = y2_data.getX();
			if(y2_data.isTime()) {
				if(x > time_maximum)
					this.time_maximum = x;
				if(x < time_minimum)
					this.time_minimum = x;
			} else {
				if(x > x_maximum)
					x_maximum = x;
				if(x < x_minimum)
					x_minimum = x;
			}
			
			float value = y2_data.getY();
			if(value > y_maximum)
				y_maximum = value;
			if(value < y_minimum)
				y_minimum = value;
		}
	}

	@Override
	public void setLineStyle(int style) {
		line_style = style;
	}

	@Override
	public int getLineStyle() {
		return line_style;
	}

	@Override
	public float getXMinimum() {
		// Narrowed to float, so large x values lose precision here.
		return (float)x_minimum;
	}

	@Override
	public float getYMinimum() {
		return y_minimum;
	}

	@Override
	public float getXMaximum() {
		return (float)x_maximum;
	}

	@Override
	public float getYMaximum() {
		return y_maximum;
	}

	@Override
	public double getTimeMaximum() {
		return time_maximum;
	}

	@Override
	public double getTimeMinimum() {
		return time_minimum;
	}

	@Override
	public float getLineWidth() {
		return line_width;
	}

	@Override
	public void setLineWidth(float l) {
		line_width = l;
	}
	
	public void addFunction(FunctionIF f) {
		Bound1DF bound = f.getBound();
		float x_start = bound.getStart();
		float x_end = bound.getEnd();
		float increment = bound.getIncrement();
		// The count truncates and the end is excluded: start 0, end 1 and increment 0.25 yield 4
		// points, at 0, 0.25, 0.5 and 0.75.
		int num_of_datapoints = (int)((x_end - x_start)/increment);
		for( int i = 0; i < num_of_datapoints; i++ ) {
			float x = x_start+increment*i;
			float y = f.function(x);
			this.addDataPoint(new Y2DataPoint(x, y));
		}
	}

	@Override
	public int getScaleIndex() {
		return scale_index;
	}

	@Override
	public void setScaleIndex(int index) {
		// Values outside LEFT..RIGHT fall back to LEFT.
		if(index <= RIGHT && index >= LEFT) {
			this.scale_index = index;
		} else {
			this.scale_index = LEFT;
		}
	}
	
	/**
	 * Rescans y values without error bars.
	 */
	protected void resetY() {
		y_minimum = Float.MAX_VALUE;
		y_maximum = Float.NEGATIVE_INFINITY;
		for( Y2DataPoint d_p : data_points ) {
			float y = d_p.getY();
			y_maximum = y_maximum < y ? y : y_maximum;
			y_minimum = y_minimum > y ? y : y_minimum;
		}
	}

	/**
	 * Drops leading points with x below the cutoff, then appends list. The new head's x is taken
	 * directly as the x or time minimum, so ascending x order is expected; e.g. x 1, 2, 3 with
	 * cutoff 2 removes the point at 1 and sets x_minimum to 2.
	 */
	public void updateDataPoints(double x, List<Y2DataPoint> list) {
		if(!data_points.isEmpty()) {
			Y2DataPoint y2_point = data_points.get(0);
			while(y2_point.getX() < x && !data_points.isEmpty()){
				data_points.remove(0);
				float y = y2_point.getY();
				// A full y rescan is needed only when the removed value was one of the y bounds;
				// other values cannot change them.
				if(y == y_minimum || y == y_maximum)
					resetY();
				if(data_points.isEmpty())
					break;
				y2_point = data_points.get(0);
				if(y2_point.isTime()) {
					time_minimum = y2_point.getX();
				} else {
					x_minimum = y2_point.getX();
				}
			}
		}
		// New points only widen the bounds, as in addDataPoints.
		for( Y2DataPoint y2_data : list ) {
			double point_x = y2_data.getX();
			data_points.add(y2_data);
			if(y2_data.isTime()) {
				if(point_x > time_maximum)
					this.time_maximum = point_x;
				if(point_x < time_minimum)
					this.time_minimum = point_x;
			} else {
				if(point_x > x_maximum)
					x_maximum = point_x;
				if(point_x < x_minimum)
					x_minimum = point_x;
			}
			
			float value = y2_data.getY();
			if(value > y_maximum)
				y_maximum = value;
			if(value < y_minimum)
				y_minimum = value;
		}
	}

}
