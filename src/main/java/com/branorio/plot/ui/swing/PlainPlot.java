package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Plot with linear scales on both axes.
 */
public class PlainPlot extends SingleGraphPlot {
    /**
     * PlainPlot
     * @param plotBound DataBound defines the start, end and increments of the data.
     * @param data The data that plot will display.
     * @param width Width of this plot component.
     * @param height Height of this plot component.
     */
    public PlainPlot(Bound2D plotBound, PlotData data, int width,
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
        // The 6.0 pixels leave a margin, so values at the ends of the range stay inside the plot
        // area.
        x_scale = (x_plot_end - x_plot_start - 6.0)/(x_end - x_start);
        y_scale = (y_plot_start - y_plot_end - 6.0)/(y_end - y_start);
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
        while (tick_label <= x_end)
        {
            if (major_ticks==0)
            {
                g2d.draw(new Line2D.Double(tick_position,
                        x_axis_position_offset, tick_position,
                        x_axis_position_offset-8));
                // Unless getGridX() is 1, the label at x_start is left out and only its tick is
                // drawn.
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
                        g2d.drawString(tick_string,
                           (float)(tick_position - x_tick_label_width/2.0),
                           (float)(x_axis_position_offset+h));
                    }
                }//if (isFirst && plotData.getGridX() != 1)
                tick_label += x_increment;
            } //if (major_ticks==0)
            else
            {
                g2d.draw(new Line2D.Double(tick_position,
                    x_axis_position_offset,
                     tick_position, x_axis_position_offset-5));
            }
            // Each step is a fifth of x_plot_increment, so every fifth step lands on a major tick.
            tick_position += x_plot_increment/5.0;
            major_ticks++;
            if (major_ticks==5)
            {
                major_ticks=0;
            }
        }//while (tick_label <= x_end)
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
        boolean isFirst = true;
        int major_ticks = 0;
        // One pixel expressed in data units.
        double delta_y = 1.0/y_scale;
        double tick_position = y_plot_start;
        FontMetrics font = g2d.getFontMetrics();


        // The extra delta_y still draws a top tick whose summed label passes y_end by rounding
        // error. At 50 pixels per unit, the slack is 0.02.
        while (tick_label <= y_end + delta_y)
        {
            if (major_ticks==0)
            {
                g2d.draw(new Line2D.Double(y_axis_position_offset,
                            tick_position, y_axis_position_offset+8,
                      tick_position));
                // Unless getGridY() is 1, the label at y_start is left out and only its tick is
                // drawn.
                if (isFirst && plotData.getGridY() != 1)
                {
                    isFirst = false;
                    //Skip the first tick point label
                }
                else
                {
                    if (showLabels == 1)
                    {
                        String tick_string = y_format.format(tick_label);
                        Rectangle2D bound = font.getStringBounds(
                            tick_string, g2d);
                        double y_tick_label_width = bound.getWidth();
                        double h = bound.getHeight();
                        g2d.drawString(tick_string,
                         (float)(y_axis_position_offset-y_tick_label_width-2.0),
                         (float)(tick_position + h/2.0));
                    }
                }//if (isFirst && plotData.getGridY() != 1)
                // Labels are built by repeated addition, so rounding error can build up over many
                // ticks.
                tick_label += y_increment;
            } //if (major_ticks==0)
            else
            {
                g2d.draw(new Line2D.Double(y_axis_position_offset,
                    tick_position, y_axis_position_offset+5,
                     tick_position));
            }
            // Screen y grows downward, so moving up the axis subtracts from the position.
            tick_position -= y_plot_increment/5.0;
            major_ticks++;
            if (major_ticks==5)
            {
                major_ticks=0;
            }
        }//while (tick_label <= y_end + delta_y)
    }

    /**
     * Translate real X value to the screen coordinate.
     * @param d_p The data point object.
     * @return float The X value in screen coordinate.
     */
    @Override
    public float getXCoord(DataPoint d_p)
    {
        float x_data = d_p.getX();
        // With x_start 0, x_scale 10 and x_plot_start 40, an x of 3 maps to 70.
        float x_coord = (float) ((x_data - x_start) * x_scale +
              x_plot_start);
        return x_coord;
    }

    /**
     * Translate real Y value to the screen coordinate.
     * @param d_p The data point object.
     * @return float The Y value in screen coordinate.
     */
    @Override
    public float getYCoord(DataPoint d_p)
    {
        float y_data = d_p.getY();
        // Screen y grows downward, so the scaled offset is subtracted from the bottom edge
        // y_plot_start.
        float y_coord = (float)(y_plot_start - (y_data -
           y_start)*y_scale);
        return y_coord;
    }

    @Override
    public float getXValue(float x_coord)
    {
        // Inverse of getXCoord: turns a screen x back into a data value.
        return (float)(x_start + (x_coord - x_plot_start)/x_scale);
    }

    @Override
    public long getTimeValue(float x_coord)
    {
      // The fraction is dropped only once, after x_start is added.
      return (long)(x_start + (x_coord - x_plot_start)/x_scale);
    }
}
