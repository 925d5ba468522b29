/*
 * Draws a bar chart whose x axis is time in milliseconds, reusing the histogram's bar drawing but
 * placing bars by each point's time. The histogram constructor calls resetDataBound before this
 * constructor's body runs, so the time start, end and increment it writes into the plot data are
 * then copied back into the axis fields. Major x ticks carry a time label cut from a formatted
 * time tag.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class BarTimePlot extends HistogramPlot {

	public BarTimePlot(Bound2D plotBound, PlotData data, int x, int y) {
		super(plotBound, data, x, y);
		x_increment = com.branorio.plot.ui.Util.getDouble(data.getTimeIncrement());
		x_start = com.branorio.plot.ui.Util.getDouble(data.getTimeStart());
		x_end = com.branorio.plot.ui.Util.getDouble(data.getTimeEnd());
	}

	/**
	 * Maps a point's time linearly onto the plot: a time of x_start lands on x_plot_start.
	 */
	public float getXCoord(DataPoint d_p) {
		double x_data = com.branorio.plot.ui.Util.getDouble(d_p.getTime());
		float x_coord = (float) ((x_data - x_start) * x_scale + x_plot_start);
		return x_coord;
	}

	@Override
	public void drawXTicks(double x_axis_position_offset, int x, Graphics2D g2d) {

		// Major ticks step through time from the start time to the end time by the time increment,
		// each with an 8-pixel mark and a centred time label.
		long time_label = plotData.getTimeStart();
		long time_increment = plotData.getTimeIncrement();
		long time_end = plotData.getTimeEnd();
		int major_ticks = 0;
		double tick_position = x_plot_start;
		FontMetrics font = g2d.getFontMetrics();
		while (time_label <= time_end) {
			if (major_ticks == 0) {
				String label = getTimeLabel(time_label);
				g2d.draw(new Line2D.Double(tick_position,
						x_axis_position_offset, tick_position,
						x_axis_position_offset - 8.0));
				Rectangle2D bound = font.getStringBounds(label, g2d);
				double x_tick_label_width = bound.getWidth();
				g2d.drawString(label, (float) (tick_position - x_tick_label_width / 2.0),
						(float) (x_axis_position_offset + bound.getHeight()));
				time_label += time_increment;
			} else
				g2d.draw(new Line2D.Double(tick_position,
						x_axis_position_offset, tick_position,
						x_axis_position_offset - 5.0));

			// Each major step of x_plot_increment pixels is split into five positions; the four
			// between major ticks get 5-pixel minor marks.
			tick_position += x_plot_increment / 5.0;
			if (++major_ticks == 5)
				major_ticks = 0;
		}

	}
	
	/**
	 * Returns the characters of the time tag between the start and end of the plot data's time
	 * label bound, each truncated to int.
	 */
	protected String getTimeLabel(long time_label) {
		String time_string = com.branorio.plot.ui.Util.getTimeTagFromMiliSeconds(time_label);
		Bound1DF bound = plotData.getTimeLabelBound();
		int start = (int) bound.getStart();
		int end = (int) bound.getEnd();
		String label = time_string.substring(start, end);
		return label;
	}

	/**
	 * Takes the largest gap between consecutive times across all sets as the increment, and the
	 * first and last point of each set as its earliest and latest times, so each set must be
	 * non-empty and in time order.
	 */
	protected void resetDataBound() {
		plotData.getBound();
		List<DataSet> dataList = plotData.getDataList();
		long increment = 0;
		long x_min = Long.MAX_VALUE, x_max = Long.MIN_VALUE;
		DataPoint d_p;
		int data_size = dataList.size();
		for (int i = 0; i < data_size; i++) {

			DataSet dataSet = dataList.get(i);
			List<DataPoint> data_points = dataSet.getDataPoints();
			d_p = data_points.get(0);
			long prev_datavalue = d_p.getTime();
			x_min = x_min > d_p.getTime() ? d_p.getTime() : x_min;

			int points_size = data_points.size();
			d_p = data_points.get(points_size - 1);
			x_max = x_max > d_p.getTime() ? x_max : d_p.getTime();
			for (int k = 1; k < points_size; k++) {
				d_p = data_points.get(k);
				long diff = d_p.getTime() - prev_datavalue;
				increment = increment < diff ? diff : increment;
				prev_datavalue = d_p.getTime();
			}
		}

		// Rounds the start down and the end up to multiples of the increment: times 1000, 3000 and
		// 4500 give increment 2000, start 0 and end 6000.
		long time_start = (x_min / increment) * increment;
		long time_end = (x_max / increment) * increment;
		if (time_end != x_max)
			time_end += increment;

		x_start = com.branorio.plot.ui.Util.getDouble(time_start);
		x_end = com.branorio.plot.ui.Util.getDouble(time_end);
		x_increment = com.branorio.plot.ui.Util.getDouble(increment);

		plotData.setTimeStart(time_start);
		plotData.setTimeEnd(time_end);
		plotData.setTimeIncrement(increment);
		// Moves the y axis start down by one y increment, leaving a band below the lowest value.
		y_start -= y_increment;

		// Counts increments across the range, for example 3 for 0 to 6000 by 2000, then shares the
		// plot width among that many groups of one bar per set; unlike the histogram, no gap is
		// subtracted.
		data_number = (int) Math.ceil((x_end - x_start) / increment);
		bar_width = (x_plot_end - x_plot_start) / (data_number * data_size);
		if (bar_width > MAX_BAR_WIDTH)
			bar_width = MAX_BAR_WIDTH;
	}

}
