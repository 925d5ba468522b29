package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;

/*
 * Implements x/y plot with x tick marks in a specific
 * time tag style and y with a regular numerical value.
 * 
 * @see PlainPlot
 */
public class TimePlot extends SingleGraphPlot 
{
    /**
     * Millisecond units, so these match the time values from PlotData; ONEDAY is 86,400,000 ms.
     * The 'l' suffix keeps the product in long arithmetic.
     */
    static long ONESECOND = 1000l;
    static long ONEDAY    = 86400l * ONESECOND;
    
    /*
     * Constructor that describe the area and the axes for the plot.
     * @param plotBound - area for the this plot.
     * @param data - point data for actual plot.
     */
    public TimePlot(Bound2D plotBound, PlotData data, int x, int y) 
    {
        // The superclass sets up the plot area, and the x axis fields are then overwritten from
        // the time range of the data.
        super(plotBound, data, x, y);
        
        // initialize start/end and scales 
        // for the x axis
        x_increment = Util.getDouble(data.getTimeIncrement());
        // The x axis spans the raw millisecond time range as doubles; x_end must differ from
        // x_start, or setScale divides by zero.
        x_start     = Util.getDouble(data.getTimeStart());
        x_end       = Util.getDouble(data.getTimeEnd());
    }
    
    /*
     * Constructor that describe the axes for the plot.
     * @param data - point data for actual plot.
     */
    public TimePlot(PlotData data) 
    {
        // Same x axis setup as the bounded constructor, with the plot area left to the superclass.
        super(data);
        
        // initialize start/end and scales 
        // for the x axis
        x_increment = Util.getDouble(data.getTimeIncrement());
        x_start     = Util.getDouble(data.getTimeStart());
        x_end       = Util.getDouble(data.getTimeEnd());
    }
    
    /*
     * Sets the  x and y scales for the current data.
     * @override
     */
    @Override
    public void setScale()
    {
        // Six pixels of each axis are kept out of the scale. For example, plot x 50..456 and a
        // time range of 4000 ms give (406 - 6) / 4000 = 0.1 px per ms. The y pixel start lies
        // below the y pixel end because screen y grows downward, so start - end is positive.
        x_scale = (x_plot_end - x_plot_start - 6.0)/(x_end - x_start);
        y_scale = (y_plot_start - y_plot_end - 6.0)/(y_end - y_start);
    }
    
    /*
     * Get x coordinate of point specified.
     * @param d_p - point to plot.
     * @return x coordinate of point.
     */
    @Override
    public float getXCoord(DataPoint d_p)
    {
        // get double of time data
        double x_data = Util.getDouble(d_p.getTime());
        // With x_start 1000, x_scale 0.1 and x_plot_start 50, a point at time 3000 maps to (2000 *
        // 0.1) + 50 = 250.
        float x_coord = (float)((x_data - x_start)*x_scale + x_plot_start);
        return x_coord;
    }
    
    /*
     * Get y coordinate of point specified.
     * @param d_p - point to plot.
     * @return y coordinate of point.
     */
    @Override
    public float getYCoord(DataPoint d_p)
    {
        float y_data = d_p.getY();
        // Subtracted from the bottom pixel so that larger values are drawn higher on screen.
        float y_coord = (float)(y_plot_start - ((y_data - y_start)*y_scale));
        return y_coord;
    }
    
    /*
     * Draw x axis ticks with time tag labels
     * @param x_axis_position_offset - offset of x axis 
     * @param x - column number of this plot
     * @override
     */
    @Override
    public void drawXTicks(double x_axis_position_offset, int x, GraphicsContext g2d) 
    {
        // set ticks variables for x
        int number_tickes = 5;
        long time_label   = plotData.getTimeStart();
        // In ms. An increment strictly between one second and one day gets 6 sub-ticks per major
        // step; otherwise it gets 5. It must be positive, or time_label never passes time_end.
        long time_increment = plotData.getTimeIncrement();

        // round off the number of tick marks to 6.
        // if increment is greater than 1 sec. but less than one day.
        if (time_increment > ONESECOND && time_increment < ONEDAY)
            number_tickes = 6;
        long time_end = plotData.getTimeEnd();
        
        // set variables for drawing plot
        int major_ticks = 0;
        // Each tick moves x_plot_increment / number_tickes, so one full cycle of major plus minor
        // ticks spans one x_plot_increment.
        double tick_position = x_plot_start;
        // while there is time left to label
        while (time_label <= time_end)
        {
            // major_ticks cycles 0..number_tickes-1. Zero draws an 8 px major tick with a label;
            // the others draw 5 px minor ticks.
            if (major_ticks == 0)
            {
                // get point for x grid
                g2d.strokeLine(tick_position, x_axis_position_offset, 
                        tick_position, x_axis_position_offset - 8.0);

                // get x label reformatted for simple time character
                if (x == 1)
                {
                    // draw x axis labels given only with first column of this plot
                    String label = getTimeLabel(time_label);
                    // get label width for centering label on x tick
                    Bounds bound = Util.getTextBounds(label, 12.0);

                    // measure string width and then adjust to count for string positioning
                    double x_tick_label_width = bound.getWidth();

                    // draw label centered under the tick
                    g2d.strokeText(label, 
                            (float)(tick_position - x_tick_label_width/2.0), 
                            (float)(x_axis_position_offset + bound.getHeight()));
                }
                // The label advances only on major ticks. The loop therefore stops right after the
                // last major tick at or before time_end, with no trailing minor ticks.
                time_label += time_increment;
            } else {
                // get point for x minor grid
                g2d.strokeLine(tick_position, x_axis_position_offset, 
                        tick_position, x_axis_position_offset - 5.0);
            }
            
            // update position for next tick
            tick_position += x_plot_increment/number_tickes;
            // check if next tick will be a major tick
            if (++major_ticks == number_tickes)
                major_ticks = 0;
        }
    }
    
    /**
     * Method getTimeLabel : Returns a shortened time tag.
     * @param time_label
     * @return String
     */
    protected String getTimeLabel(long time_label)
    {
        // Tags have the form yyyy/nnn/hh:mm:ss.fff, which is 21 characters for a four-digit year.
        // A label bound of 9..17 yields "hh:mm:ss".
        String time_string = Util.getTimeTagFromMiliSeconds(time_label);
        // get label position from the plot data
        Bound1DF bound = plotData.getTimeLabelBound();
        int start = (int) bound.getStart();
        int end   = (int) bound.getEnd();
        if (start < 0)
            start = 0;
        // end is capped at the length; substring's end is exclusive, so a capped label runs
        // through the last character. Start must not exceed end after clamping, or substring
        // throws.
        if (end > time_string.length())
            end = time_string.length();
        String label = time_string.substring(start, end);
        return label;
    }
    
    /*
     * Draw y axis ticks with numerical labels
     * @param y_axis_position_offset - offset of y axis 
     * @param x - column number of this plot
     * @override
     */
    @Override
    public void drawYTicks(double y_axis_position_offset, int x, GraphicsContext g2d) 
    {
        // set ticks variables
        double tick_label = y_start;
        // Only one label is ever skipped, because isFirst is cleared on the first skip.
        boolean isFirst   = true;
        int major_ticks = 0;
        // Starts at the bottom pixel and climbs. delta_y below is one pixel's worth of data, so a
        // last label that lands just past y_end through rounding is still drawn; for example,
        // y_scale 2 px/unit gives 0.5.
        double tick_position = y_plot_start;
        
        // move down delta y to print last percent mark
        double delta_y = 1.0/y_scale;
        // while there are values left to label
        while (tick_label <= y_end + delta_y)
        {
            // The y axis uses a fixed 5 ticks per increment: every fifth tick is an 8 px major
            // tick, and the rest are 5 px minor ticks.
            if (major_ticks == 0)
            {
                // draw the tick on the axis
                // get point for y grid
                g2d.strokeLine(y_axis_position_offset, tick_position, 
                        y_axis_position_offset + 8.0, tick_position);
                // skip the first label when the plot is not in the first row
                if (isFirst && plotData.getGridY() != 1)
                {
                    // A zero-valued tick never gets a label, and labels are drawn only in column
                    // 1.
                    isFirst = false;
                } else if (tick_label != 0 && x == 1) {
                    // if rendering only on the first column 
                    // then draw the number label
                    // get number formats specific to the given increments
                    String tick_string =  y_format.format(tick_label);
                    Bounds bound = Util.getTextBounds(tick_string, 12.0);

                    // Right-aligned 2 px left of the axis. Adding h/4 lowers the baseline so the
                    // text sits roughly centered on the tick.
                    double y_tick_label_width = bound.getWidth();
                    double h = bound.getHeight();
                    // draw label left of the axis
                    g2d.strokeText(tick_string, 
                        y_axis_position_offset - y_tick_label_width - 2.0, 
                        tick_position + h/4.0);
                }
                // The label advances only on major ticks, so the loop ends on a major tick without
                // trailing minor ticks.
                tick_label += y_increment;
            } else {
                // get point for y minor grid
                g2d.strokeLine(y_axis_position_offset, tick_position, 
                        y_axis_position_offset + 5.0, tick_position);
            }
            
            // Negative step because screen y grows downward.
            tick_position -= y_plot_increment/5.0;
            if (++major_ticks == 5)
                major_ticks = 0;
        }
        
    }
    
    /*
     * Get x based on x coordinate of point specified.
     * @param x_coord - x coordinate of point
     * @return x of point.
     */
    @Override
    public float getXValue(float x_coord) 
    {
        // get x from coordinate 
        return (float)(x_start + (x_coord - x_plot_start)/x_scale);
    }
    
    /*
     * Get time based on x coordinate of point specified.
     * @param x_coord - x coordinate of point
     * @return time of point.
     */
    @Override
    public long getTimeValue(float x_coord) 
    {
        // get x from coordinate 
        return (long)(x_start + (x_coord - x_plot_start)/x_scale);
    }
}
