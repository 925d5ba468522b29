/*
 * Plots data against time on a linear x axis and a logarithmic y axis, using PlotData's
 * getLogValue and getBaseNumber for the y transform. The constructors replace the inherited x
 * range with the PlotData time range, and setScale turns both ranges into pixels per unit. The
 * coordinate, tick and inverse methods all measure from x_start and from getLogValue(y_start).
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;

public class TimeLogPlot extends SingleGraphPlot {

    public TimeLogPlot(Bound2D plotBound, PlotData data, int x, int y) {
        super(plotBound, data, x, y);
        x_increment = Util.getDouble(data.getTimeIncrement());
        x_start = Util.getDouble(data.getTimeStart());
        x_end = Util.getDouble(data.getTimeEnd());
    }

    public TimeLogPlot(PlotData data) {
        super(data);
        x_increment = Util.getDouble(data.getTimeIncrement());
        x_start = Util.getDouble(data.getTimeStart());
        x_end = Util.getDouble(data.getTimeEnd());
    }

    @Override
    public void setScale() {
        // Six pixels of the width are held back; for example, a 606-pixel-wide area over a time
        // span of 600 gives 1 pixel per time unit.
        x_scale = (x_plot_end - x_plot_start - 6.0) / (x_end - x_start);

        double log_end = plotData.getLogValue(y_end);
        double log_start = plotData.getLogValue(y_start);

        // y_scale is pixels per unit of log value, so equal ratios in y get equal pixel distances.
        y_scale = (y_plot_start - y_plot_end - 6.0) /
                (log_end - log_start);
    }

    @Override
    public float getYCoord(DataPoint d_p) {
        double y_data = plotData.getLogValue(d_p.getY());

        // The pixel distance from y_plot_start is the log distance from y_start times y_scale,
        // subtracted so that larger values move toward y_plot_end.
        float y_coord = (float) (y_plot_start - (y_data - plotData.getLogValue(y_start)) * y_scale);
        return y_coord;
    }

    @Override
    public float getYValue(float y_coord) {
        // Inverse of getYCoord on the log axis.
        double log_value = plotData.getLogValue(y_start) - (y_coord - y_plot_start) / y_scale;
        return (float) Math.pow(plotData.getBaseNumber(), log_value);
    }

    @Override
    public float getXCoord(DataPoint d_p) {
        double x_data = Util.getDouble(d_p.getTime());
        float x_coord = (float) ((x_data - x_start) * x_scale + x_plot_start);
        return x_coord;
    }

    @Override
    public void drawXTicks(double x_axis_position_offset, int x, GraphicsContext g2d) {
        // Only major ticks advance the time label, by one time increment each. Four minor ticks,
        // each x_plot_increment / 5 apart, lie between them, and the loop ends once the label
        // passes the time end.
        long time_label = plotData.getTimeStart();
        long time_increment = plotData.getTimeIncrement();
        long time_end = plotData.getTimeEnd();
        int major_ticks = 0;
        double tick_position = x_plot_start;
        while (time_label <= time_end) {
            if (major_ticks == 0) {
                // Major ticks are 8 pixels long and minor ticks 5, both drawn toward smaller pixel
                // y from the given offset.
                g2d.strokeLine(tick_position, x_axis_position_offset,
                        tick_position, x_axis_position_offset - 8);
                if (x == 1) {
                    String label = getTimeLabel(time_label);
                    Bounds bound = Util.getTextBounds(label,12);
                    double x_tick_label_width = bound.getWidth();
                    g2d.strokeText(label, tick_position - x_tick_label_width / 2,
                            x_axis_position_offset + bound.getHeight());
                }
                time_label += time_increment;
            } else
                g2d.strokeLine(tick_position, x_axis_position_offset,
                        tick_position, x_axis_position_offset - 5);

            tick_position += x_plot_increment / 5;
            major_ticks++;
            if (major_ticks == 5)
                major_ticks = 0;
        }
    }

    protected String getTimeLabel(long time_label) {
        String time_string = Util.getTimeTagFromMiliSeconds(time_label);
        Bound1DF bound = plotData.getTimeLabelBound();
        // The time label bound selects a character range of the formatted time string; a bound of
        // 3 to 40 on a 12-character string yields characters 3 to 11. A start beyond the clamped
        // end makes substring throw.
        int start = (int) bound.getStart();
        int end = (int) bound.getEnd();

        // start is clamped at 0 and end at the string length before slicing.
        if (start < 0)
            start = 0;

        if (end > time_string.length())
            end = time_string.length();

        String label = time_string.substring(start, end);
        return label;
    }

    @Override
    public void drawYTicks(double y_axis_position_offset, int y, GraphicsContext g2d) {

        // Major ticks sit at y_start times successive powers of base, and minor ticks at fifths of
        // the next major. With y_start 1 and base 10, ticks fall at 1, 2, 4, 6, 8, 10, 20 and so
        // on, stopping at the first major value above y_end.
        double tick_label = y_start;
        int major_ticks = 0;
        double tick_position = y_plot_start;
        double base = plotData.getBaseNumber();

        while (tick_label <= y_end) {
            if (major_ticks == 0) {
                g2d.strokeLine(y_axis_position_offset, tick_position,
                        y_axis_position_offset + 8, tick_position);

                // Zero is never labelled; labels are right-aligned 2 pixels left of the axis and
                // vertically centred on the tick.
                if (tick_label != 0 && y == 1) {
                    String tick_string = y_format.format(tick_label);
                    Bounds bound = Util.getTextBounds(tick_string,12);
                    double y_tick_label_width = bound.getWidth();

                    g2d.strokeText(tick_string, (float) (y_axis_position_offset - y_tick_label_width - 2),
                            (float) (tick_position + bound.getHeight()/2));
                }
                tick_label *= base;
                // A zero start has no multiples, so only its tick is drawn.
                if (tick_label == 0)
                    break;
            } else {
                g2d.strokeLine(y_axis_position_offset, tick_position,
                        y_axis_position_offset + 5, tick_position);
            }
            // tick_label already holds the next major value here, so (major_ticks + 1) / 5 of it
            // reaches that major exactly when the fifth step wraps the counter.
            double y_value = tick_label * (major_ticks + 1) / 5;
            tick_position = y_plot_start - (plotData.getLogValue(y_value) - plotData.getLogValue(y_start)) * y_scale;
            major_ticks++;
            if (major_ticks == 5)
                major_ticks = 0;
        }
    }

    @Override
    public float getXValue(float x_coord) {
        return (float)(x_start + (x_coord - x_plot_start) / x_scale);

    }
    /**
     * Uses the same linear inverse as getXValue, truncated toward zero to a long time value.
     */
    @Override
    public long getTimeValue(float x_coord) {
        return (long)(x_start + (x_coord - x_plot_start) / x_scale);

    }

}
