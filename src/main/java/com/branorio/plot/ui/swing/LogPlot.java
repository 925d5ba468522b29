/*
 * Plots one graph with a linear x axis and a logarithmic y axis. Y values go through
 * plotData.getLogValue and are measured from the log of y_start upward from y_plot_start, while x
 * maps linearly from x_start. The coordinate methods and drawYTicks read the scales that setScale
 * computes. Y tick labels grow by multiplying with plotData.getBaseNumber, and x tick labels by
 * adding x_increment.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class LogPlot extends SingleGraphPlot {
    public LogPlot(Bound2D plotBound, PlotData data, int width,
        int height)
    {
        super(plotBound, data, width, height);
    }

    /**
     * Set all plot scales
     */
    @Override
    public void setScale()
    {
        x_scale = (x_plot_end - x_plot_start - 6.0)/(x_end - x_start);
        // The y scale is pixels per unit of log value rather than per data unit, and 6 pixels of
        // each span are left unused.
        double log_end = plotData.getLogValue(y_end);
        double log_start = plotData.getLogValue(y_start);
        y_scale = (y_plot_start - y_plot_end - 6.0)/(log_end - log_start);
    }

    @Override
    public float getYCoord(DataPoint d_p)
    {
        double y_data = plotData.getLogValue(d_p.getY());
        // Screen y grows downward, so the offset is subtracted: with y_scale 50 and a log value
        // one unit above that of y_start, the point lands 50 pixels above y_plot_start.
        float y_coord = (float)(y_plot_start - (y_data -
           plotData.getLogValue(y_start))*y_scale);
        return y_coord;
    }

    /**
     * Draw ticks on the Y axis.
     * @param y_axis_position_offset Offset of postion from y--axis.
     * @param showLabels Control ticks with labels or not
     * @param g2d Graphics2D that draws on.
     */
    @Override
    public void drawYTicks(double y_axis_position_offset,
            int showLabels, Graphics2D g2d)
    {
        double tick_label = y_start;
        int major_ticks = 0;
        double tick_position = y_plot_start;
        FontMetrics font = g2d.getFontMetrics();
        double base = plotData.getBaseNumber();

        // Every fifth pass draws a labelled major tick and multiplies tick_label by the base, with
        // minor ticks on the passes between. With y_start 1 and base 10, ticks fall at 1, 2, 4, 6,
        // 8, 10, 20 and so on; the loop ends once tick_label passes y_end, so no minor ticks
        // follow the last major one.
        while (tick_label <= y_end)
        {
            if (major_ticks==0)
            {
                g2d.draw(new Line2D.Double(y_axis_position_offset, tick_position,
                  y_axis_position_offset+8, tick_position));
                if ((tick_label != 0) && (showLabels == 1))
                {
                    String tick_string = y_format.format(tick_label);
                    Rectangle2D bound = font.getStringBounds(tick_string, g2d);
                    double y_tick_label_width = bound.getWidth();
                    g2d.drawString(tick_string,
                      (float)(y_axis_position_offset - y_tick_label_width -2.0),
                      (float)(tick_position + bound.getHeight()/2.0));
                }

                tick_label *= base;
                // A zero start has no multiples, so only its tick is drawn.
                if (tick_label == 0)
                    break;
            } //if (major_ticks==0)
            else
            {
                g2d.draw(new Line2D.Double(y_axis_position_offset, tick_position,
                  y_axis_position_offset+5, tick_position));
            }
            double y_value;
            // tick_label already holds the next major value here, so with base 10 and a last major
            // of 1 the passes place ticks at 2, 4, 6, 8 and then 10.
            y_value = tick_label * (major_ticks+1)/5.0;
            tick_position = y_plot_start - (plotData.getLogValue(y_value) -
                     plotData.getLogValue(y_start)) * y_scale;
            major_ticks++;
            if (major_ticks==5)
            {
                major_ticks=0;
            }
        }//while (tick_label <= y_end)
    }

    /**
     * Draw ticks on the X axis.
     * @param x_axis_position_offset Offset of postion from x--axis.
     * @param showLabels Control ticks with labels or not
     * @param g2d Graphics2D that draws on.
     */
    @Override
    public void drawXTicks(double x_axis_position_offset,
            int showLabels, Graphics2D g2d)
    {
        double tick_label = x_start;
        boolean isFirst = true;
        int major_ticks = 0;
        double tick_position = x_plot_start;
        FontMetrics font = g2d.getFontMetrics();
        // tick_label grows only at major ticks, while the pixel position moves a fifth of
        // x_plot_increment on every pass rather than going through x_scale.
        while (tick_label <= x_end)
        {
            if (major_ticks==0)
            {
                g2d.draw(new Line2D.Double(tick_position,
                        x_axis_position_offset, tick_position,
                        x_axis_position_offset-8));
                // The first major tick keeps its mark but gets no label unless getGridX returns 1;
                // clearing isFirst lets later labels show.
                if (isFirst && plotData.getGridX() != 1)
                {
                    isFirst = false;
                    //Skip the first tick point label
                }
                else
                {
                    if (showLabels == 1)
                    {
                        String tick_string = x_format.format(tick_label);
                        Rectangle2D bound = font.getStringBounds(
                            tick_string, g2d);
                        double x_tick_label_width = bound.getWidth();
                        double h = bound.getHeight();
                        // The label is centred on the tick with its baseline one text height below
                        // the axis offset.
                        g2d.drawString(tick_string,
                           (float)(tick_position - x_tick_label_width/2.0),
                           (float)(x_axis_position_offset+h));
                    }
                }//if (isFirst && plotData.getGridX() != 1)
                tick_label += x_increment;
            } //if (major_ticks==0)
            else
            {
                g2d.draw(new Line2D.Double(tick_position, x_axis_position_offset,
                     tick_position, x_axis_position_offset-5));
            }
            tick_position += x_plot_increment/5.0;
            major_ticks++;
            if (major_ticks==5)
            {
                major_ticks=0;
            }
        }//while (tick_label <= x_end)
    }

    @Override
    public float getXCoord(DataPoint d_p)
    {
        float x_data = d_p.getX();
        // With x_start 0, x_scale 2 and x_plot_start 40, x 10 maps to 60; getXValue reverses this.
        float x_coord = (float) ((x_data - x_start) * x_scale +
              x_plot_start);
        return x_coord;
    }
    @Override
    public float getXValue(float x_coord)
    {
        return (float)(x_start + (x_coord - x_plot_start)/x_scale);
    }
    @Override
    public long getTimeValue(float x_coord)
    {
       // The offset is cut to a whole number before x_start is added: x_start 1000, x_plot_start
       // 40, x_scale 2 and x_coord 45 give 2.5, then 2, so 1002.
       return (long)(x_start + (long)((x_coord - x_plot_start)/x_scale));
    }
}
