package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Histogram with a linear x axis and a y axis on a log scale in plotData's base number.
 */
public class LogHistogram extends HistogramPlot {
    /**
     * LogHistogram
     * @param plotBound DataBound defines the start, end and increments of the data.
     * @param data The data that plot will display.
     * @param width Width of this plot component.
     * @param height Height of this plot component.
     */
    public LogHistogram(Bound2D plotBound, PlotData data, int width,
            int height) {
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
        double log_end = plotData.getLogValue(y_end);
        double log_start = plotData.getLogValue(y_start);
        // Y is scaled in log space, so equal data ratios get equal pixel distances. log_end must
        // differ from log_start or the scale divides by zero.
        y_scale = (y_plot_start - y_plot_end - 6.0)/(log_end - log_start);
    }

    @Override
    public float getYCoord(DataPoint d_p)
    {
        double y_data = plotData.getLogValue(d_p.getY());
        // Screen y grows downward, so the log offset is subtracted from the bottom edge
        // y_plot_start.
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

        // Major ticks fall on y_start times powers of base, with four minor ticks between them.
        // With y_start 1 and base 10: major 1, minors 2, 4, 6, 8, then major 10.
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

                // tick_label now holds the next major value, and the minor positions below are
                // fifths of it.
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

    @Override
    protected void resetDataBound()
    {
        Bound2D dataBound = plotData.getBound();
        List<DataSet> dataList = plotData.getDataList();
        float increment = 0.0f;
        float x_min = Float.POSITIVE_INFINITY;
        float x_max = Float.NEGATIVE_INFINITY;
        DataPoint d_p;
        int data_size = dataList.size();
        for (int i=0; i<data_size; i++)
        {
            DataSet dataSet = dataList.get(i);
            List<DataPoint> data_points = dataSet.getDataPoints();
            // Points are taken as sorted by x: the first is the minimum and the last the maximum.
            // An empty point list makes get(0) throw.
            d_p = data_points.get(0);
            float prev_datavalue = d_p.getX();
            x_min = x_min > d_p.getX()?d_p.getX():x_min;
            int points_size = data_points.size();
            d_p = data_points.get(points_size-1);
            x_max = x_max > d_p.getX()?x_max:d_p.getX();
            for (int k=1; k<points_size; k++)
            {
                d_p = data_points.get(k);
                float diff = d_p.getX()-prev_datavalue;
                // The increment is the widest gap between neighbouring points across all data
                // sets.
                increment = increment < diff?diff:increment;
                prev_datavalue = d_p.getX();
            }
        }
        // Sets of one point each have no gap, so the plot data's own x increment is used.
        if (increment == 0)
            increment = (float) dataBound.getXIncrement();
        // One increment of padding on each side keeps the end bars from being cut off. With x from
        // 1 to 5 and a gap of 1, the range is 0 to 6 and data_number is 6.
        x_start = (double) x_min - increment;
        x_end = (double) x_max + increment;
        x_increment = increment;
        dataBound.setXStart(x_start);
        dataBound.setXEnd(x_end);
        dataBound.setXIncrement(increment);
        data_number = (int)Math.ceil((x_end - x_start)/increment);
        // Each x slot holds one bar per data set, and the width is capped at MAX_BAR_WIDTH.
        bar_width = (x_plot_end - x_plot_start)/(data_number*data_size);
        if (bar_width>MAX_BAR_WIDTH)
            bar_width = MAX_BAR_WIDTH;
    }
}
