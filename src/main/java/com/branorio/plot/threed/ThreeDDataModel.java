/*
 * Stores 3D data as a grid of points indexed [i][j] and keeps running x, y and z ranges as points
 * are added. A constructor either fills one column from parallel arrays, or fills a full grid
 * pairing x[i] with y[j] and z[i][j]. Alternatively, addThreeDFunction samples a function over its
 * bound. Every point goes through addDataPoint, which stores it and widens the ranges only for
 * non-null, valid points. Readers use the ThreeDDataSet getters by (i, j). Colors, fill flag and
 * function start from initDefaultValue.
 */
package com.branorio.plot.threed;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.util.TimeUtil;

import javafx.scene.paint.Color;

public class ThreeDDataModel extends DataModel implements ThreeDDataSet {
	protected ThreeDDataPoint[][] three_d_data;
	protected int size_x, size_y;
	/**
	 * These start at +inf and -inf, so the first valid point sets both; they stay that way if no
	 * valid point is added.
	 */
	protected double z_minimum, z_maximum; // Data maximum and minimum
	protected Color data_color, fill_color;// Data color setting
	protected ThreeDFunctionIF threed_function;
	protected boolean fill;

	public ThreeDDataModel() {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		fill = false;
	}

	/**
	 * One point per index i, so y and z must be at least as long as x; the grid is a single column
	 * with size_y 1.
	 */
	public ThreeDDataModel(float[] x, float[] y, float[] z) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = 1;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[i], z[i]);
			addDataPoint(data_point, i, 0);
		}
	}

	/**
	 * Grid form: cell (i, j) pairs x[i] with y[j] and z[i][j], so z needs x.length rows of at
	 * least y.length values each.
	 */
	public ThreeDDataModel(float[] x, float[] y, float[][] z) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = y.length;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			for (int j = 0; j < y.length; j++) {
				ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[j], z[i][j]);
				addDataPoint(data_point, i, j);
			}
		}
	}

	public ThreeDDataModel(long[] x, float[] y, float[] z) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = 1;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[i], z[i]);
			addDataPoint(data_point, i, 0);
		}
	}

	public ThreeDDataModel(long[] x, float[] y, float[][] z) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = y.length;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			for (int j = 0; j < y.length; j++) {
				ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[j], z[i][j]);
				addDataPoint(data_point, i, j);
			}
		}
	}

	public ThreeDDataModel(String[] x, float[] y, float[][] z) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = y.length;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			for (int j = 0; j < y.length; j++) {
				// Each x string is turned into epoch milliseconds through TimeUtil, once for every
				// j.
				long time = TimeUtil.getCalendar(x[i]).getTimeInMillis();
				ThreeDDataPoint data_point = new ThreeDDataPoint(time, y[j], z[i][j]);
				addDataPoint(data_point, i, j);
			}
		}
	}

	/**
	 * error[i] becomes the point's error, which widens the z range by that amount on either side.
	 */
	public ThreeDDataModel(float[] x, float[] y, float[] z, float[] error) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = 1;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[i], z[i], error[i]);
			addDataPoint(data_point, i, 0);
		}
	}

	public ThreeDDataModel(long[] x, float[] y, float[] z, float[] error) {
		initDefaultValue();
		z_minimum = Double.POSITIVE_INFINITY;
		z_maximum = Double.NEGATIVE_INFINITY;
		size_x = x.length;
		size_y = 1;
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < x.length; i++) {
			ThreeDDataPoint data_point = new ThreeDDataPoint(x[i], y[i], z[i], error[i]);
			addDataPoint(data_point, i, 0);
		}
	}

	@Override
	protected void initDefaultValue() {
		super.initDefaultValue();
		data_color = Color.WHITE;
		fill_color = Color.WHITE;
		threed_function = null;
	}

	/**
	 * The point is stored even when null or invalid, so the grid keeps its shape, but only valid
	 * points widen the ranges. The indexes must fit the array sized by the constructor or by
	 * addThreeDFunction.
	 */
	public void addDataPoint(ThreeDDataPoint t_d, int x_index, int y_index) {
		three_d_data[x_index][y_index] = t_d;
		if (t_d == null || !t_d.isValid())
			return;
		resetMinMaxX(t_d);
		resetMinMaxY(t_d);
		resetMinMaxZ(t_d);
	}

	@Override
	protected void resetMinMaxY(DataPoint d_p) {
		float y = d_p.getY();
		y_minimum = y_minimum > y ? y : y_minimum;
		y_maximum = y_maximum < y ? y : y_maximum;
	}

	protected void resetMinMaxZ(ThreeDDataPoint d_p) {
		float z = d_p.getZ();
		// The z range includes the error band: z 5 with error 0.5 pulls the minimum to at most 4.5
		// and the maximum to at least 5.5.
		z_minimum = z_minimum > z - d_p.getError() ? z - d_p.getError() : z_minimum;
		z_maximum = z_maximum < z + d_p.getError() ? z + d_p.getError() : z_maximum;
	}

	@Override
	public double getZMinimum() {
		return z_minimum;
	}

	@Override
	public double getZMaximum() {
		return z_maximum;
	}

	@Override
	public int getXLength() {
		return size_x;
	}

	@Override
	public int getYLength() {
		return size_y;
	}

	public ThreeDDataPoint[][] getThreeDData() {
		return three_d_data;
	}

	@Override
	public float getXValue(int i, int j) {
		// A null cell, such as one left by a function returning null, throws NullPointerException
		// here and in the getters below.
		ThreeDDataPoint data_point = three_d_data[i][j];
		return data_point.getX();
	}

	@Override
	public float getYValue(int i, int j) {
		ThreeDDataPoint data_point = three_d_data[i][j];
		return data_point.getY();
	}

	@Override
	public float getZValue(int i, int j) {
		ThreeDDataPoint data_point = three_d_data[i][j];
		return data_point.getZ();
	}

	@Override
	public long getTime(int i, int j) {
		return three_d_data[i][j].getTime();
	}

	@Override
	public boolean isValid(int i, int j) {
		return three_d_data[i][j].isValid();
	}

	public void setFill(boolean f) {
		fill = f;
	}

	@Override
	public boolean getFill() {
		return fill;
	}

	@Override
	public void setColor(Color c) {
		data_color = c;
	}

	@Override
	public Color getLineColor() {
		return data_color;
	}

	@Override
	public Color getFillColor() {
		return fill_color;
	}

	public void setFillColor(Color fill) {
		this.fill_color = fill;
	}

	/**
	 * Samples the function over the grid given by its bound and its
	 * increments.
	 * 
	 * @param threed_function
	 */
	public void addThreeDFunction(ThreeDFunctionIF threed_function) {
		Bound2D dataBound = threed_function.getBound();
		double x_start = dataBound.getXStart();
		double y_start = dataBound.getYStart();
		double x_increment = dataBound.getXIncrement();
		double y_increment = dataBound.getYIncrement();
		// The sample count per axis is the span divided by the step, rounded, and the end itself
		// is never sampled. Start 0, end 1, step 0.25 gives 4 samples at 0, 0.25, 0.5 and 0.75. An
		// end below the start gives a negative size, and the allocation below throws.
		size_x = (int) Math.round((dataBound.getXEnd() - x_start) / x_increment);
		size_y = (int) Math.round((dataBound.getYEnd() - y_start) / y_increment);
		// This replaces any earlier grid and its sizes.
		three_d_data = new ThreeDDataPoint[size_x][size_y];
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
				float x = (float) (x_start + x_increment * i);
				float y = (float) (y_start + y_increment * j);
				ThreeDDataPoint data_point = threed_function.function(x, y);
				addDataPoint(data_point, i, j);
			}
		}
	}
}
