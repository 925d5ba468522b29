/*
 * Draws each data set as vertical bars, grouping the bars of all sets side by side around each x
 * value and adding a caption legend when there are several sets or grids. resetDataBound, run by
 * the bounded constructor, pads the x range by one increment on each side and picks a bar width;
 * setScale then maps that range onto the plot area. Tick drawing walks the axes in five sub-steps
 * per major interval, and the coordinate and value methods convert in opposite directions with the
 * same scale.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.paint.Color;

public class HistogramPlot extends SingleGraphPlot {
	/**
	 * Upper limit on bar width in pixels; it is static and not final, so a change applies to every
	 * instance.
	 */
	public static double MAX_BAR_WIDTH = 25.0;
	/**
	 * Number of x increments across the padded range; with the set count it sets how many bars
	 * share the plot width.
	 */
	protected int data_number;
	protected double bar_width;

	public HistogramPlot(Bound2D plotBound, PlotData data, int x, int y) {
		super(plotBound, data, x, y);
		resetDataBound();
	}
	
	/**
	 * This constructor skips resetDataBound, so data_number and bar_width keep their default zero
	 * values here.
	 */
	public HistogramPlot(PlotData data) {
		super(data);
	}

	@Override
	public void setScale() {
		// Leaves 6 pixels spare on each axis: a plot from 10 to 310 pixels over x values 0 to 10
		// gives (300 - 6) / 10 = 29.4 pixels per unit. y_plot_start is the lower pixel edge, hence
		// start minus end.
		x_scale = (x_plot_end - x_plot_start - 6) / (x_end - x_start);
		y_scale = (y_plot_start - y_plot_end - 6) / (y_end - y_start);
	}

	@Override
	protected void drawData(Graphics2D g2d) {

		List<DataSet> dataList = plotData.getDataList();

		int size = dataList.size();
		// Captions are drawn only when there is more than one set or more than one grid.
		boolean is_caption = size > 1 || grid_total > 1;
		// Width of one group holding one bar from each set.
		double width_per_point = bar_width * size;

		for (int i = 0; i < size; i++) {
			DataSet dataSet = dataList.get(i);
			Color dataColor = dataSet.getColor();
			g2d.setColor(Util.convertColor(dataColor));
			double caption_height = 0.0;
			double caption_width = 0.0;
			String caption = dataSet.getCaption();
			if (caption == null) {
				caption = "data" + String.valueOf(i);
			}
			if (is_caption) {

				g2d.setFont(new Font("New Times Roman", Font.BOLD, 10));
				FontMetrics font = g2d.getFontMetrics();
				Rectangle2D bound = font.getStringBounds(caption, g2d);
				caption_height = bound.getHeight();
				caption_width = bound.getWidth();

			}

			List<DataPoint> data_list = dataSet.getDataPoints();

			int data_size = data_list.size();
			for (int k = 0; k < data_size; k++) {
				DataPoint d_p = data_list.get(k);
				float x_coord = getXCoord(d_p);
				float y_coord = getYCoord(d_p);
				// Centres the group on the point and offsets each set by its index: at x 100 with
				// bar width 10 and three sets, the bars start at 85, 95 and 105.
				double bar_start = x_coord - width_per_point / 2.0 + i
						* bar_width;
				// The bar runs from the point's y down to the x axis line.
				Shape bar_shape = new Rectangle2D.Double(bar_start, y_coord, bar_width,
						x_axis_position_offset - y_coord);
				g2d.fill(bar_shape);
			}
			if (is_caption) {
				// Legend entries stack from the top right corner, one caption height plus 2 pixels
				// apart per set index.
				float x_coord = (float) (x_plot_end - 10.0);
				float y_coord = (float) (y_plot_end + 10 + (caption_height + 2)
						* i);
				drawDataPoint(g2d, x_coord, y_coord, DataSet.SOLID_SQUARE);
				// Puts the caption text to the left of its colour marker.
				x_coord = x_coord - (float) caption_width - 5;
				y_coord += 3;
				g2d.drawString(caption, x_coord, y_coord);
			}
		}
	}

	/**
	 * Uses the largest gap between consecutive x values as the increment and the first and last
	 * point of each set as its extremes, so each set must be non-empty and sorted by x.
	 */
	protected void resetDataBound() {
		Bound2D dataBound = plotData.getBound();

		List<DataSet> dataList = plotData.getDataList();
		float increment = 0;
		float x_min = Float.POSITIVE_INFINITY, x_max = Float.NEGATIVE_INFINITY;
		DataPoint d_p;
		int data_size = dataList.size();
		for (int i = 0; i < data_size; i++) {

			DataSet dataSet = dataList.get(i);
			List<DataPoint> data_points = dataSet.getDataPoints();
			d_p = data_points.get(0);
			float prev_datavalue = d_p.getX();
			x_min = x_min > d_p.getX() ? d_p.getX() : x_min;

			int points_size = data_points.size();
			d_p = data_points.get(points_size - 1);
			x_max = x_max > d_p.getX() ? x_max : d_p.getX();
			for (int k = 1; k < points_size; k++) {
				d_p = data_points.get(k);
				float diff = d_p.getX() - prev_datavalue;
				increment = increment < diff ? diff : increment;
				prev_datavalue = d_p.getX();
			}
		}

		// Sets of one point each have no gap, so the plot data's own x increment is used.
		if (increment == 0)
			increment = (float) dataBound.getXIncrement();
		// Pads one increment each side: x values 1, 2 and 4 give increment 2 and a range of -1 to
		// 6.
		x_start = (double) x_min - increment;
		x_end = (double) x_max + increment;
		x_increment = increment;

		// Writes the padded range back into the plot data's bound object.
		dataBound.setXStart(x_start);
		dataBound.setXEnd(x_end);
		dataBound.setXIncrement(increment);

		// For the range -1 to 6 with increment 2 this is ceil(3.5) = 4 slots.
		data_number = (int) Math.ceil((x_end - x_start) / increment);
		// The 5 pixels taken off each bar leave gaps between bars.
		bar_width = (x_plot_end - x_plot_start) / (data_number * data_size) - 5;
		if (bar_width > MAX_BAR_WIDTH)
			bar_width = MAX_BAR_WIDTH;
	}

	@Override
	public void drawXTicks(double x_axis_position_offset, int y, Graphics2D g2d) {

		double tick_label = x_start;
		boolean isFirst = true;
		int major_ticks = 0;
		double tick_position = x_plot_start;
		FontMetrics font = g2d.getFontMetrics();
		// Labels advance by x_increment on each major tick, so the loop ends once a label would
		// pass x_end.
		while (tick_label <= x_end) {
			if (major_ticks == 0) {
				g2d.draw(new Line2D.Double(tick_position,
						x_axis_position_offset, tick_position,
						x_axis_position_offset - 8.0));

				// The first major tick gets no label unless the grid x value is 1, and labels are
				// drawn only when y is 1.
				if (isFirst && plotData.getGridX() != 1)
					isFirst = false;
				else if (y == 1) {
					String tick_string = x_format.format(tick_label);
					Rectangle2D bound = font.getStringBounds(tick_string, g2d);
					double x_tick_label_width = bound.getWidth();
					double h = bound.getHeight();
					g2d.drawString(tick_string, (float) (tick_position - x_tick_label_width / 2.0),
							(float) (x_axis_position_offset + h));
				}
				tick_label += x_increment;
			} else
				g2d.draw(new Line2D.Double(tick_position,
						x_axis_position_offset, tick_position,
						x_axis_position_offset - 5.0));

			tick_position += x_plot_increment / 5.0;
			if (++major_ticks == 5)
				major_ticks = 0;
		}

	}

	@Override
	public void drawYTicks(double y_axis_position_offset, int x, Graphics2D g2d) {
		double tick_label = y_start;
		boolean isFirst = true;
		int major_ticks = 0;
		double tick_position = y_plot_start;
		FontMetrics font = g2d.getFontMetrics();
		// Tick positions move up the screen, so each step subtracts from the pixel y.
		while (tick_label <= y_end) {
			if (major_ticks == 0) {
				g2d.draw(new Line2D.Double(y_axis_position_offset,
						tick_position, y_axis_position_offset + 8.0,
						tick_position));
				if (isFirst && plotData.getGridY() != 1)
					isFirst = false;
				else if (tick_label != 0 && x == 1) {
					String tick_string = y_format.format(tick_label);
					Rectangle2D bound = font.getStringBounds(tick_string, g2d);
					double y_tick_label_width = bound.getWidth();
					double h = bound.getHeight();
					g2d.drawString(tick_string,
							(float) (y_axis_position_offset
									- y_tick_label_width - 2.0),
							(float) (tick_position + h / 2.0));

				}
				tick_label += y_increment;
			} else
				g2d.draw(new Line2D.Double(y_axis_position_offset,
						tick_position, y_axis_position_offset + 5.0,
						tick_position));

			tick_position -= y_plot_increment / 5.0;
			if (++major_ticks == 5)
				major_ticks = 0;
		}
	}

	@Override
	public float getXCoord(DataPoint d_p) {
		float x_data = d_p.getX();
		// Inverse of getXValue: a value of x_start maps to x_plot_start.
		float x_coord = (float) ((x_data - x_start) * x_scale + x_plot_start);
		return x_coord;
	}

	@Override
	public float getYCoord(DataPoint d_p) {
		float y_data = d_p.getY();
		// Subtracts from y_plot_start because higher values sit higher on screen, which means
		// smaller pixel y.
		float y_coord = (float) (y_plot_start - (y_data - y_start) * y_scale);
		return y_coord;
	}

	@Override
	public float getXValue(float x_coord) {
		// With x_start 0, x_plot_start 10 and scale 29.4, pixel 157 maps back to 5.0.
		return (float) (x_start + (x_coord - x_plot_start) / x_scale);
	}

	@Override
	public long getTimeValue(float x_coord) {
		// Same linear mapping as getXValue, truncated to a long; on a time axis x_start holds
		// milliseconds.
		return (long) (x_start + (x_coord - x_plot_start) / x_scale);
	}

}
