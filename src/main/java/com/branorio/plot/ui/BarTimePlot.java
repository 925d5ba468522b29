/*
 * Plots histogram bars against time in milliseconds rather than plain x values. The constructor
 * and resetDataBound copy PlotData's time start, end and increment into the inherited x_start,
 * x_end and x_increment. getXCoord then maps each point's time to pixels from those values, and
 * drawXTicks labels the axis from the same PlotData fields. resetDataBound derives the time range
 * and the step from the data, writes them back into PlotData and recomputes bar_width.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;

public class BarTimePlot extends HistogramPlot {
    public BarTimePlot(Bound2D plotBound, PlotData data, int x, int y) {
        super(plotBound, data, x, y);
        // Runs after the superclass constructor, so these time-based values replace whatever x
        // range it set.
        x_increment = Util.getDouble(data.getTimeIncrement());
        x_start = Util.getDouble(data.getTimeStart());
        x_end = Util.getDouble(data.getTimeEnd());
    }

    @Override
    public float getXCoord(DataPoint d_p) {
        // Linear map; example: x_start 1000, x_scale 0.01, x_plot_start 50 and time 3000 give 50 +
        // 2000*0.01 = 70.
        double x_data = Util.getDouble(d_p.getTime());
        float x_coord = (float) ((x_data - x_start) * x_scale + x_plot_start);
        return x_coord;
    }

    @Override
    public void drawXTicks(double x_axis_position_offset, int x, GraphicsContext g2d) {
        long time_label = plotData.getTimeStart();
        long time_increment = plotData.getTimeIncrement();
        long time_end = plotData.getTimeEnd();

        //counts the minor ticks between major ticks on the X axis.
        int major_ticks = 0;
        double tick_position = x_plot_start;

        while (time_label <= time_end) {
            if (major_ticks == 0) {
                String label = getTimeLabel(time_label);
                g2d.strokeLine(tick_position, x_axis_position_offset,
                        tick_position, x_axis_position_offset - 8);
                Bounds bound = Util.getTextBounds(label, 12.0);

                double x_tick_label_width = bound.getWidth();

                // Centers the label under the tick by subtracting half its width, and drops it
                // below the axis by its height.
                g2d.strokeText(label, (float) (tick_position - x_tick_label_width / 2),
                        (float) (x_axis_position_offset + bound.getHeight()));
                time_label += time_increment;
            } else {
                g2d.strokeLine(tick_position, x_axis_position_offset,
                        tick_position, x_axis_position_offset - 5);
            }

            tick_position += x_plot_increment / 5.0;

            if (++major_ticks == 5) major_ticks = 0;
        }
    }

    /**
     * Formats the time, then keeps only the character span that PlotData's time-label bound
     * selects, truncated to int indices.
     */
    protected String getTimeLabel(long time_label) {
        String time_string = Util.getTimeTagFromMiliSeconds(time_label);
        Bound1DF bound = plotData.getTimeLabelBound();
        int start = (int) bound.getStart();
        int end = (int) bound.getEnd();
        String label = time_string.substring(start, end);
        return label;
    }

    @Override
    protected void resetDataBound() {
        plotData.getBound();
        List<DataSet> dataList = plotData.getDataList();

        long increment = 0;
        long x_min = Long.MAX_VALUE;
        long x_max = Long.MIN_VALUE;

        int data_size = dataList.size();
        for (int i = 0; i < data_size; i++) {
            DataSet dataSet = dataList.get(i);
            List<DataPoint> data_points = dataSet.getDataPoints();
            DataPoint d_p = data_points.get(0);
            long diff, prev_datavalue = d_p.getTime();

            x_min = (x_min > d_p.getTime() ? d_p.getTime() : x_min);

            int points_size = data_points.size();
            d_p = data_points.get(points_size - 1);

            x_max = (x_max > d_p.getTime() ? x_max : d_p.getTime());

            for (int k = 1; k < points_size; k++) {
                d_p = data_points.get(k);
                diff = d_p.getTime() - prev_datavalue;

                increment = (increment < diff ? diff : increment);

                prev_datavalue = d_p.getTime();
            }
        }

        // Example: x_min 1250, x_max 5300, increment 1000 give time_start 1000 and time_end 5000,
        // raised below to 6000.
        long time_start = (x_min / increment) * increment;
        long time_end = (x_max / increment) * increment;

        //make sure the x max of the data is within the range of the
        //plot. 
        if (time_end != x_max) {
            time_end = time_end + increment;
        }

        x_start = Util.getDouble(time_start);
        x_end = Util.getDouble(time_end);
        x_increment = Util.getDouble(increment);

        plotData.setTimeStart(time_start);
        plotData.setTimeEnd(time_end);
        plotData.setTimeIncrement(increment);

        //make the y start next to the minimum.
        y_start = y_start - y_increment;

        //the number of intervals across the time range.
        data_number = (int) Math.ceil((x_end - x_start) / increment);
        // Splits the plot width across every interval for every set. Example: 400 px / (5 * 2
        // sets) gives 40, then the width is capped.
        bar_width = (x_plot_end - x_plot_start) / (data_number * data_size);

        if (bar_width > MAX_BAR_WIDTH) {
            bar_width = MAX_BAR_WIDTH;
        }
    }
}
