/*
 * Draws one graph whose x axis is time in milliseconds, as a SingleGraphPlot subclass. Both
 * constructors copy the PlotData's time start, end and increment into the double x range. setScale
 * turns the data ranges into pixels-per-unit factors, and getXCoord, getYCoord, getXValue and
 * getTimeValue convert between data and screen through those factors. drawXTicks steps through the
 * time range and places major ticks with time-tag labels cut by getTimeLabel, while drawYTicks
 * does the same for y values; both draw minor ticks between the major ones.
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

public class TimePlot extends SingleGraphPlot{
	public static final long ONEDAY = 86400000L;
	public static final long ONESECOND = 1000;
	
	public TimePlot(Bound2D plotBound, PlotData data, int x, int y){
		super(plotBound, data, x, y);
		x_increment = Util.getDouble(data.getTimeIncrement());
		x_start = Util.getDouble(data.getTimeStart());
		x_end  = Util.getDouble(data.getTimeEnd());
	}
	
	public TimePlot(PlotData data){
		super(data);
		x_increment = Util.getDouble(data.getTimeIncrement());
		x_start = Util.getDouble(data.getTimeStart());
		x_end  = Util.getDouble(data.getTimeEnd());
	}
	
	@Override
	public void setScale(){
		// Six pixels are held back from each span. Example: x pixels 50 to 650 and times 0 to 6000
		// ms give (600 - 6) / 6000 = 0.099 pixels per millisecond. Equal data start and end give
		// an infinite or NaN scale.
		x_scale = (x_plot_end - x_plot_start - 6.0) / (x_end - x_start);
	    y_scale = (y_plot_start - y_plot_end - 6.0) / (y_end - y_start);
	}
	
	@Override
	public float getXCoord(DataPoint d_p){
		double x_data = Util.getDouble(d_p.getTime());
		// With the scale above, 3000 ms maps to 3000 * 0.099 + 50 = 347 pixels.
		float x_coord = (float)((x_data - x_start) * x_scale + x_plot_start);
		return x_coord;
	}
	
	@Override
	public float getYCoord(DataPoint d_p){
		float y_data = d_p.getY();
		// y_plot_start is the bottom pixel, so larger values are subtracted from it to rise up the
		// screen.
		float y_coord = (float) (y_plot_start - (y_data - y_start) * y_scale);
		return y_coord;
	}
	
	@Override
	public void drawXTicks(double x_axis_position_offset, int x, Graphics2D g2d){
		long time_label = plotData.getTimeStart();
		long time_increment = plotData.getTimeIncrement();
	
		long time_end = plotData.getTimeEnd();
		int major_ticks = 0;
		int num_ticks = 5;
		// Increments from one second to one day inclusive split each major interval into six
		// steps; all other increments split it into five.
		if(time_increment <= ONEDAY && time_increment >= ONESECOND){
			num_ticks = 6;
		}	
		double tick_position = x_plot_start;
		FontMetrics font = g2d.getFontMetrics();
		// Only a major tick advances time_label, so the loop ends right after the last major tick
		// whose label is at or before time_end, with no minor ticks beyond it. Example: 0 to
		// 3600000 ms by 600000 gives seven major ticks with five minor ticks between each pair.
		while(time_label <= time_end){
			if(major_ticks == 0){
				// Major ticks are 8 pixels long and minor ones 5, drawn upward from the axis line
				// because screen y grows downward.
				g2d.draw(new Line2D.Double(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset - 8));
				
				// Labels are drawn only when x is 1; the text is centred on the tick with its
				// baseline one text height below the axis.
				if(x == 1){
					String label = getTimeLabel(time_label);
					Rectangle2D bound = font.getStringBounds(label, g2d);
					double x_tick_label_width = bound.getWidth();
					g2d.drawString(label, (float)(tick_position - x_tick_label_width / 2.0), (float)(x_axis_position_offset + bound.getHeight()));
				}
				time_label += time_increment;
			}
			else{
				g2d.draw(new Line2D.Double(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset - 5.0));
			}
			
			// The position moves one sub-step on every pass, so consecutive major ticks sit
			// x_plot_increment pixels apart.
			tick_position+= x_plot_increment/num_ticks;
			major_ticks++;
			if(major_ticks == num_ticks){
				major_ticks = 0;
			}
		}
		
	}
	
	/**
	 * Cuts the full tag from Util.getTimeTagFromMiliSeconds, such as 2020/123/12:34:56.789, to the
	 * character range in the PlotData's time label bound; a bound of 9 to 14 gives 12:34. Both
	 * ends are clamped to the string.
	 */
	protected String getTimeLabel(long time_label){
		String time_string = Util.getTimeTagFromMiliSeconds(time_label);
		Bound1DF bound = plotData.getTimeLabelBound();
		int start = (int)bound.getStart();
		int end = (int)bound.getEnd();
		if(start < 0) start = 0;
		if(end > time_string.length()) end = time_string.length();
		String label = time_string.substring(start, end);
		return label;
	}
	
	@Override
	public void drawYTicks(double y_axis_position_offset, int x, Graphics2D g2d){
		double tick_label = y_start;
		boolean isFirst = true;
		int major_ticks = 0;
		// delta_y is the data value of one pixel, so the loop also draws a last major tick that
		// lands up to one pixel's worth above y_end.
		double delta_y = 1.0 / y_scale;
		double tick_position = y_plot_start;
		FontMetrics font = g2d.getFontMetrics();
		
		while(tick_label <= y_end + delta_y){
			if(major_ticks == 0){
				g2d.draw(new Line2D.Double(y_axis_position_offset, tick_position, y_axis_position_offset + 8.0, tick_position));
				
				// Unless the PlotData's grid y is 1, the first major tick gets no label; a label
				// equal to zero is never drawn.
				if(isFirst && plotData.getGridY() !=1){
					isFirst = false;
				}
				else if(tick_label != 0 && x == 1){
					
					String tick_string = y_format.format(tick_label);
					Rectangle2D bound = font.getStringBounds(tick_string, g2d);
					double y_tick_label_width = bound.getWidth();
					
					double h = bound.getHeight();
					// The label ends 2 pixels left of the axis and is shifted down by half its
					// height so it sits on the tick.
					g2d.drawString(tick_string, (float)(y_axis_position_offset - y_tick_label_width - 2.0), (float) (tick_position + h / 2.0));
				}
			
				tick_label += y_increment;
			}
			else{
				g2d.draw(new Line2D.Double(y_axis_position_offset, tick_position, y_axis_position_offset + 5.0, tick_position));
			}
			
			// Five sub-steps make one major y interval; the position decreases to move up the
			// screen.
			tick_position -= y_plot_increment / 5.0;
			major_ticks ++;
			if(major_ticks == 5) {
				major_ticks = 0;
			}
		}
	}
	
	@Override
	public float getXValue(float x_coord){
		// Inverts getXCoord: in the example above, pixel 347 gives back (347 - 50) / 0.099 = 3000.
		return (float) (x_start + (x_coord - x_plot_start)/ x_scale);
	}
	
	@Override
	public long getTimeValue(float x_coord){
		// Same inverse as getXValue, truncated toward zero to whole milliseconds.
		return (long) (x_start + (x_coord - x_plot_start)/ x_scale);
	}
}
