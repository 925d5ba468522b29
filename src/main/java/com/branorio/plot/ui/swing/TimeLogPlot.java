/*
 * Plots values against time, with the x axis linear in the PlotData's time values and the y axis
 * on a logarithmic scale through plotData.getLogValue. The constructors replace the inherited x
 * range with the time start, end and increment. setScale then sizes both axes from them, and
 * getXCoord, getYCoord and the tick drawers all map through the same scales. X ticks are labelled
 * with cut-down time strings, and major y ticks are spaced by repeated multiplication by the base
 * number.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class TimeLogPlot extends SingleGraphPlot{

	public TimeLogPlot(Bound2D plotBound, PlotData data, int x, int y) {
		super(plotBound, data, x, y);
		
		x_increment = Util.getDouble(data.getTimeIncrement());
		x_start = Util.getDouble(data.getTimeStart());
		x_end= Util.getDouble(data.getTimeEnd());
	}

	public TimeLogPlot(PlotData data){
		super(data);
		
		x_increment = Util.getDouble(data.getTimeIncrement());
		x_start = Util.getDouble(data.getTimeStart());
		x_end= Util.getDouble(data.getTimeEnd());
	}
	
	public void setScale() {
		// Pixels per time unit, keeping 6 pixels for the arrowhead; e.g. width 606 over a range of
		// 60000 gives 0.01.
		x_scale = (x_plot_end - x_plot_start - 6.0)/(x_end - x_start);
		double log_end = plotData.getLogValue(y_end);
		double log_start = plotData.getLogValue(y_start);
		// Pixels per log unit, so equal ratios of y get equal spacing; the 6 pixels are reserved
		// here as well.
		y_scale = (y_plot_start - y_plot_end - 6.0)/(log_end - log_start);
	}
	
	public float getYCoord(DataPoint d_p){
		double y_data = plotData.getLogValue(d_p.getY());
		
		// Height above the bottom grows with log(y) - log(y_start), and screen y decreases upward.
		float y_coord = (float)(y_plot_start - (y_data - plotData.getLogValue(y_start))*y_scale);
		
		return y_coord;
	}
	
	public float getXCoord(DataPoint d_p) {
		double x_data = Util.getDouble(d_p.getTime());
							
		float x_coord = (float)((x_data - x_start)*x_scale + x_plot_start);
							
		return x_coord;
	}
	
	/**
	 * Steps one fifth of a pixel increment per pass and makes every fifth tick a major one. Only
	 * majors advance time_label, so e.g. start 0, step 1000 and end 3000 give majors 0 to 3000
	 * with four minors between each pair. The loop ends right after the last major and needs a
	 * positive increment to end at all.
	 */
	public void drawXTicks(double axis_y, int grid, Graphics2D g2d){
		long time_label = plotData.getTimeStart();
		long time_increment = plotData.getTimeIncrement();
		long time_end = plotData.getTimeEnd();
		
		int major_ticks = 0;
		double tick_position = x_plot_start;
		
		FontMetrics font = g2d.getFontMetrics();
		
		while(time_label <= time_end){
			if (major_ticks == 0){	
				
				g2d.draw(new Line2D.Double(tick_position, axis_y, tick_position, axis_y - 8));
				if (grid == 1){
					// Labels appear only for the first grid row, centered under the tick.
					String label = getTimeLabel(time_label);
					Rectangle2D bound = font.getStringBounds(label, g2d);
					double x_tick_label_width = bound.getWidth(); 
					g2d.drawString(label, (float)(tick_position - x_tick_label_width/2), (float)(axis_y + bound.getHeight()));
				}
				time_label += time_increment;
			}else{
				//draw minor ticks
				g2d.draw(new Line2D.Double(tick_position, axis_y, tick_position, axis_y - 5));
			}
			tick_position += x_plot_increment / 5d;
			major_ticks ++;
			if (major_ticks == 5)
				major_ticks = 0;
		}
	}
	
	protected String getTimeLabel(long time_label){
		String time_string = Util.getTimeTagFromMiliSeconds(time_label);
		// The bound selects which characters of the full time tag form the label.
		Bound1DF bound = plotData.getTimeLabelBound();
		int start = (int)bound.getStart();
		int end = (int)bound.getEnd();
		
		if (start < 0)
			start = 0;
		
		// end is exclusive and capped at the length, so a capped label runs through the last
		// character. A start above end throws.
		if (end > time_string.length())
			end = time_string.length();
		
		String label = time_string.substring(start, end);
		return label;
	}
	
	/**
	 * Majors run y_start, y_start*base and so on up to y_end; the four minors between are at 1/5
	 * to 4/5 of the next major, so with base 10 after 1 they fall at 2, 4, 6 and 8.
	 */
	public void drawYTicks(double axis_x, int grid, Graphics2D g2d){
		double tick_label = y_start;
		
		int major_ticks = 0;
		double tick_position = y_plot_start;
		
		FontMetrics font = g2d.getFontMetrics();
		
		double base = plotData.getBaseNumber();
		while(tick_label <= y_end){
			
			if (major_ticks == 0){	
				
				g2d.draw(new Line2D.Double(axis_x, tick_position, axis_x + 8, tick_position));
				// Zero is left unlabeled; labels sit right-aligned 2 pixels left of the axis and
				// only in the first grid column.
				if (tick_label != 0 && grid == 1){
					String tick_string = y_format.format(tick_label);
					Rectangle2D bound = font.getStringBounds(tick_string, g2d);
					double y_tick_label_width = bound.getWidth(); 
					g2d.drawString(tick_string, (float)(axis_x - y_tick_label_width - 2), (float)(tick_position + bound.getHeight()/2));
				}
				// Since tick_label is multiplied by the base, the base must be above 1 for the
				// loop to end; a zero y_start has no multiples, so only its tick is drawn.
				tick_label *= base;
				if (tick_label == 0)
					break;
			}else{
				//draw minor ticks
				g2d.draw(new Line2D.Double(axis_x, tick_position, axis_x + 5, tick_position));
			}
			
			// tick_label already holds the next major here, so (major_ticks+1)/5 of it gives the
			// next tick's value.
			double y_value = tick_label*(major_ticks+1) / 5d;
								
			tick_position = y_plot_start - (plotData.getLogValue(y_value) - plotData.getLogValue(y_start))*y_scale;
							
			major_ticks ++;
			if (major_ticks == 5)
				major_ticks = 0;
		}
	}	
	
	public float getXValue(float x_coord){
		// Inverse of getXCoord; e.g. plot start 50, scale 0.01, x_start 0 and coordinate 150 give
		// 10000.
		return (float)(x_start + (x_coord - x_plot_start) / x_scale);
	}
	
	public long getTimeValue(float x_coord){
		// Same inverse, truncated to a whole time value.
		return (long)(x_start + (x_coord - x_plot_start) / x_scale);
	}

}
