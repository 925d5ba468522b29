/*
 * Draws one 2D plot panel onto a JavaFX canvas: axes, borders, ticks, data series, legend
 * captions, error bars and axis labels. Data-space ranges come from the PlotData bound and
 * pixel-space ranges from a plot Bound2D, and subclasses supply setScale and the coordinate
 * mappings that link the two. plot calls setScale first, because every later step reads the scale
 * fields. The panel's grid index from PlotData, compared against the grid counts, decides whether
 * it gets thick axes, tick labels, axis labels and closing borders.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;

import java.text.DecimalFormat;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;

/**
 * The *_start/end/increment fields are in data units and the *_plot_* fields are in canvas pixels.
 * x_scale and y_scale are pixels per data unit and are valid only after setScale.
 */
public abstract class SingleGraphPlot {
    protected PlotData plotData;
    protected double x_start, x_end, x_increment;
    protected double y_start, y_end, y_increment;
    protected double x_plot_start, x_plot_end, x_plot_increment;
    protected double y_plot_start, y_plot_end, y_plot_increment;
    protected double x_scale, y_scale;
    protected DecimalFormat x_format, y_format;
    protected double x_axis_position_offset, y_axis_position_offset;
    protected int grid_x_total, grid_y_total, grid_total;
    protected static final double MIN_INCREMENT = 50;
    protected Bound2D plotBound;

    /**
     * Copies both bounds and keeps plotBound so that resetData can restore the pixel area later;
     * the number formats come from the data increments.
     */
    public SingleGraphPlot(Bound2D plotBound, PlotData data, int x, int y) {
        plotData = data;
        Bound2D dataBound = plotData.getBound();

        x_start = dataBound.getXStart();
        y_start = dataBound.getYStart();

        x_end = dataBound.getXEnd();
        y_end = dataBound.getYEnd();

        x_increment = dataBound.getXIncrement();
        y_increment = dataBound.getYIncrement();

        x_plot_start = plotBound.getXStart();
        x_plot_end = plotBound.getXEnd();

        y_plot_start = plotBound.getYStart();
        y_plot_end = plotBound.getYEnd();

        x_format = Util.getFormat(x_increment);
        y_format = Util.getFormat(y_increment);
        grid_x_total = x;
        grid_y_total = y;
        grid_total = x * y;
        this.plotBound = plotBound;
    }

    /**
     * Leaves plotBound null and the grid counts at 0, so setPlotBound(Bound2D, int, int) must be
     * called before resetData, which dereferences plotBound.
     */
    public SingleGraphPlot(PlotData data) {
        plotData = data;
        Bound2D dataBound = plotData.getBound();

        x_start = dataBound.getXStart();
        y_start = dataBound.getYStart();

        x_end = dataBound.getXEnd();
        y_end = dataBound.getYEnd();

        x_increment = dataBound.getXIncrement();
        y_increment = dataBound.getYIncrement();

        x_format = Util.getFormat(x_increment);
        y_format = Util.getFormat(y_increment);
    }

    /**
     * Copies only the pixel coordinates; plotBound itself and the grid counts keep their earlier
     * values, so a later resetData goes back to the stored bound.
     */
    public void setPlotBound(Bound2D bound) {
        x_plot_start = bound.getXStart();
        x_plot_end = bound.getXEnd();

        y_plot_start = bound.getYStart();
        y_plot_end = bound.getYEnd();
    }

    /**
     * Re-reads every data range and reapplies the stored pixel bound, so changes made to the
     * PlotData after construction appear on the next plot call.
     */
    public void resetData() {
        Bound2D dataBound = plotData.getBound();

        // a time plot has time on the x axis
        if (plotData.getPlotRender().getStyle() == PlotRenderIF.TIMEPLOT) {
            // The time range replaces the data bound's x range, so x ticks and coordinates are
            // then computed in time units.
            x_start = Util.getDouble(plotData.getTimeStart());
            x_end = Util.getDouble(plotData.getTimeEnd());
            x_increment = Util.getDouble(plotData.getTimeIncrement());
        } else {
            x_start = dataBound.getXStart();
            x_end = dataBound.getXEnd();
            x_increment = dataBound.getXIncrement();
        }

        y_start = dataBound.getYStart();
        y_end = dataBound.getYEnd();
        y_increment = dataBound.getYIncrement();

        x_plot_start = plotBound.getXStart();
        x_plot_end = plotBound.getXEnd();

        y_plot_start = plotBound.getYStart();
        y_plot_end = plotBound.getYEnd();
        x_format = Util.getFormat(x_increment);
        y_format = Util.getFormat(y_increment);

    }

    abstract public void setScale();

    abstract public float getXCoord(DataPoint d_p);

    abstract public float getYCoord(DataPoint d_p);

    abstract public float getXValue(float x_coord);
    abstract public long getTimeValue(float x_coord);


    public void setPlotBound(Bound2D bound, int x, int y) {
        plotBound = bound;
        x_plot_start = plotBound.getXStart();
        x_plot_end = plotBound.getXEnd();

        y_plot_start = plotBound.getYStart();
        y_plot_end = plotBound.getYEnd();
        grid_x_total = x;
        grid_y_total = y;
        grid_total = x * y;
    }

    public void plot(GraphicsContext g2d) {
        // Runs first because the pixel increments and axis offsets below multiply by x_scale and
        // y_scale.
        setScale();

        g2d.setStroke(Color.BLACK);

        // Pixels between major ticks equal the scale times the data increment; for example, 50
        // pixels per unit with an increment of 1 gives 50.
        y_plot_increment = y_scale * y_increment;
        x_plot_increment = x_scale * x_increment;

        // Pixel x of the data value 0: x_start -2, x_increment 1, x_plot_increment 50 and
        // x_plot_start 40 give 2*50+40 = 140.
        y_axis_position_offset = -(x_start / x_increment) * x_plot_increment + x_plot_start;

        // When 0 lies outside the x range, the vertical axis is pinned to the x_plot_start edge
        // instead.
        if (x_end <= 0 || x_start > 0)
            y_axis_position_offset = x_plot_start;

        // Pixel y of the data value 0, traced the same way: y_start -2, y_increment 1,
        // y_plot_increment 50 and y_plot_start 400 give -100+400 = 300.
        x_axis_position_offset = (y_start / y_increment) * y_plot_increment + y_plot_start;

        if (y_end <= 0 || y_start > 0)
            x_axis_position_offset = y_plot_start;


        // The x axis is drawn at width 2 only in panels whose getGridY is 1; the y axis below
        // follows the same rule with getGridX.
        int line_width = 1;
        if (plotData.getGridY() == 1)
            line_width = 2;

        g2d.setLineWidth(line_width);
        g2d.setLineJoin(StrokeLineJoin.ROUND);
        g2d.setLineCap(StrokeLineCap.ROUND);
        // axis style 0: axes cross at the data origin
        if (plotData.getAxisStyle() == 0)
            g2d.strokeLine(x_plot_start, x_axis_position_offset, x_plot_end,
                    x_axis_position_offset);
        else
            g2d.strokeLine(x_plot_start, y_plot_start, x_plot_end,
                    y_plot_start);

        line_width = 1;
        if (plotData.getGridX() == 1)
            line_width = 2;

        g2d.setLineWidth(line_width);

        if (plotData.getAxisStyle() == 0)
            g2d.strokeLine(y_axis_position_offset, y_plot_start,
                    y_axis_position_offset, y_plot_end);
        else
            g2d.strokeLine(x_plot_start, y_plot_start,
                    x_plot_start, y_plot_end);

        // A lone panel with crossing axes gets arrowheads, made of two 6-by-4-pixel strokes that
        // meet at the end of each axis.
        if (plotData.getAxisStyle() == 0 && grid_total == 1) {
            g2d.strokeLine(x_plot_end - 6, x_axis_position_offset - 4, x_plot_end, x_axis_position_offset);
            g2d.strokeLine(x_plot_end - 6, x_axis_position_offset + 4, x_plot_end, x_axis_position_offset);

            g2d.strokeLine(y_axis_position_offset - 4, y_plot_end + 6, y_axis_position_offset, y_plot_end);
            g2d.strokeLine(y_axis_position_offset + 4, y_plot_end + 6, y_axis_position_offset, y_plot_end);

        } else {
            // Top and right border
            g2d.setLineWidth(2);
            g2d.setLineJoin(StrokeLineJoin.ROUND);
            g2d.setLineCap(StrokeLineCap.ROUND);

            // Top and right borders appear only on the panel whose grid index equals the grid
            // count in that direction, that is, the last row or column.
            if (plotData.getGridY() == grid_y_total)
                g2d.strokeLine(x_plot_start, y_plot_end,
                        x_plot_end, y_plot_end);

            if (plotData.getGridX() == grid_x_total)
                g2d.strokeLine(x_plot_end, y_plot_start,
                        x_plot_end, y_plot_end);
            if (y_start < 0) {
                g2d.setLineWidth(1);
                g2d.strokeLine(x_plot_start, x_axis_position_offset,
                        x_plot_end, x_axis_position_offset);
            }

        }

        g2d.setLineWidth(1);

        // Ticks run along the pixel start edges whatever the axis style, and they are labelled
        // only when the grid index passed in is 1.
        drawXTicks(y_plot_start, plotData.getGridY(), g2d);
        drawYTicks(x_plot_start, plotData.getGridX(), g2d);

        // Data is drawn after the axes and ticks so that series sit on top; drawData leaves the
        // last series colour set, hence the reset to black.
        drawData(g2d);
        g2d.setStroke(Color.BLACK);

        if (plotData.getYLabel() != null) {
            if (plotData.getGridX() == 1) {

                String y_l = plotData.getYLabel();
                drawYLabel(g2d, y_l);

            }
        }
        if (plotData.getXLabel() != null) {
            if (plotData.getGridY() == 1) {
                String x_l = plotData.getXLabel();
                drawXLabel(g2d, x_l);

            }
        }


    }

    protected void drawYLabel(GraphicsContext g2d, String y_l) {
        g2d.setFill(Color.BLACK);

        Bounds yr2d = Util.getTextBounds(y_l, 12);
        g2d.setLineWidth(1);

        // rotate(-90) maps a drawing point (u, v) to canvas (v, -u). Text drawn at (y_loc, 20)
        // therefore lands 20 pixels from the left edge at canvas y (y_plot_start + y_plot_end +
        // width)/2 and runs upward, centred on the vertical span.
        float y_loc = -(float) (y_plot_start + y_plot_end + yr2d.getWidth()) / 2;
        float x_loc = 20;
        g2d.rotate(-90);
        g2d.fillText(y_l, y_loc, x_loc);
        g2d.rotate(90);

    }

    protected void drawXLabel(GraphicsContext g2d, String x_l) {
        g2d.setFill(Color.BLACK);

        Bounds yr2d = Util.getTextBounds(x_l, 12);
        g2d.setLineWidth(1);

        // Centres the label horizontally on the plot and puts its baseline two text heights beyond
        // y_plot_start.
        float x_loc = (float) (x_plot_start + x_plot_end - yr2d.getWidth()) / 2;
        float y_loc = (float) (y_plot_start + 2 * yr2d.getHeight());

        g2d.fillText(x_l, x_loc, y_loc);
    }

    abstract public void drawXTicks(double y_axis_position_offset, int x, GraphicsContext g2d);

    abstract public void drawYTicks(double x_axis_position_offset, int x, GraphicsContext g2d);


    /**
     * Draws each series in list order: first its markers with optional error bars, then its
     * connecting line. Each captioned series gets a legend row placed by its list index i, so
     * skipped series still take up a row position.
     */
    protected void drawData(GraphicsContext g2d) {
        List<DataSet> dataList = plotData.getDataList();
        int size = dataList.size();
        plotData.getBound();
        boolean is_caption = (size >= 1) || (grid_total > 1);

        for (int i = 0; i < size; i++) {
            DataSet dataSet = dataList.get(i);
            Color dataColor = dataSet.getColor();
            g2d.setStroke(dataColor);

            int line_style = dataSet.getLineStyle();
            int point_style = dataSet.getPointStyle();

            // 0 means no line / no point: the set is skipped
            if (line_style == 0 && point_style == DataSet.DEFAULT)
                continue;

            double caption_height = 0;
            double caption_width = 0;
            String caption = dataSet.getCaption();
            // Only a non-null caption produces a legend row; its text bounds from
            // Util.getTextBounds set the row spacing and offsets.
            is_caption = caption != null;

            if (is_caption) {
                Bounds bound = Util.getTextBounds(caption,12);
                caption_height = bound.getHeight();
                caption_width = bound.getWidth();
            }

            List<DataPoint> data_list = dataSet.getDataPoints();
            int data_size = data_list.size();

            if (point_style != DataSet.DEFAULT) {
                for (int k = 0; k < data_size; k++) {
                    g2d.setFill(dataColor);
                    g2d.setStroke(dataColor);
                    DataPoint d_p = data_list.get(k);
                    float x_coord = getXCoord(d_p);
                    float y_coord = getYCoord(d_p);
                    drawDataPoint(g2d, x_coord, y_coord, point_style);

                    if (plotData.isErrorBar()) {
                        // The error is a data-space half length converted to pixels: an error of
                        // 0.5 with y_scale 40 gives a bar reaching 20 pixels above and below the
                        // point.
                        float error = (float) (d_p.getError() * y_scale);
                        drawErrorBar(g2d, x_coord, y_coord, error);
                    }

                }

                if (is_caption) {
                    g2d.setFill(dataColor);
                    // The point-style legend puts its marker 10 pixels in from x_plot_end, with
                    // rows caption_height + 5 apart; with height 15, series i = 2 sits at
                    // y_plot_end + 50, and the caption ends 5 pixels left of the marker.
                    float x_coord = (float) (x_plot_end - 10.0);
                    float y_coord = (float) (y_plot_end + 10.0 + (caption_height + 5.0) * i);
                    drawDataPoint(g2d, x_coord, y_coord, point_style);
                    x_coord = x_coord - (float) caption_width - 5.0f;
                    y_coord = y_coord + (float) (caption_height) / 3;
                    g2d.fillText(caption, x_coord, y_coord);
                }
            }
            if (line_style != 0) {
                float lineWidth = dataSet.getLineWidth();
                g2d.setLineWidth(lineWidth);
                g2d.setLineCap(StrokeLineCap.ROUND);
                g2d.setLineJoin(StrokeLineJoin.ROUND);
                g2d.beginPath();
                // The path starts at the first point, so an empty point list with a nonzero line
                // style throws IndexOutOfBoundsException here.
                DataPoint d_a = data_list.get(0);
                float x_coord = getXCoord(d_a);
                float y_coord = getYCoord(d_a);
                g2d.moveTo(x_coord, y_coord);
                for (int j = 1; j < data_list.size(); j++) {
                    d_a = data_list.get(j);
                    x_coord = getXCoord(d_a);
                    y_coord = getYCoord(d_a);
                    g2d.lineTo(x_coord, y_coord);
                }
                g2d.stroke();
                // A line-only series gets a 20-pixel sample stroke as its legend, with rows
                // caption_height + 2 apart, and its caption is stroked rather than filled.
                if (is_caption && point_style == DataSet.DEFAULT) {
                    x_coord = (float) x_plot_end - 50;
                    y_coord = (float) (y_plot_end + 25.0 + (caption_height + 2.0) * i - caption_height / 2.0);
                    g2d.strokeLine(x_coord, y_coord, x_coord + 20, y_coord);
                    x_coord = x_coord - (float) caption_width - 5.0f;
                    y_coord = y_coord + (float) (caption_height / 2);
                    g2d.strokeText(caption, x_coord, y_coord);
                }
            }
        }
    }

    /**
     * A style that matches none of the six cases draws nothing.
     */
    protected void drawDataPoint(GraphicsContext g2d, float x_coord, float y_coord, int style) {
        switch (style) {
            case DataSet.CIRCLE: {

                drawCircle(g2d, x_coord, y_coord, false);
                break;
            }
            case DataSet.SOLID_CIRCLE: {
                drawCircle(g2d, x_coord, y_coord, true);
                break;
            }
            case DataSet.SQUARE: {
                drawSquare(g2d, x_coord, y_coord, false);
                break;

            }
            case DataSet.SOLID_SQUARE: {
                drawSquare(g2d, x_coord, y_coord, true);
                break;
            }
            case DataSet.TRIANGLE: {
                drawTriangle(g2d, x_coord, y_coord, false);
                break;
            }
            case DataSet.SOLID_TRIANGLE: {
                drawTriangle(g2d, x_coord, y_coord, true);
                break;
            }
        }

    }

    /**
     * Converts a pixel y back to a data value linearly: with y_start -2, y_scale 50 and
     * y_plot_start 400, pixel 300 gives -2 - (-100)/50 = 0.
     */
    public float getYValue(float y_coord) {
        return (float) (y_start - (y_coord - y_plot_start) / y_scale);
    }

    public double getYScale() {
        return y_scale;
    }

    public double getXscale() {
        return x_scale;
    }

    /**
     * The point is the top-left corner of the 4-by-4 bounding box, since fillOval and strokeOval
     * take that corner.
     */
    protected void drawCircle(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {
        if (fill)
            g2d.fillOval(x_coord, y_coord,
                    4.0,
                    4.0);
        else
            g2d.strokeOval(x_coord, y_coord,
                    4.0,
                    4.0);
    }

    protected void drawSquare(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {

        if (fill)
            g2d.fillRect(x_coord - 3, y_coord - 3,
                    6.0,
                    6.0);
        else
            g2d.strokeRect(x_coord - 3, y_coord - 3,
                    6.0,
                    6.0);
    }

    /**
     * Draws a triangle with its apex 4 pixels above the point and its 8-pixel base 2.93 pixels
     * below; beginPath keeps earlier path segments out of this fill or stroke.
     */
    protected void drawTriangle(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {

        g2d.beginPath();

        g2d.moveTo(x_coord, y_coord - 4.0f);
        g2d.lineTo(x_coord + 4.0f, y_coord + 2.93f);

        g2d.lineTo(x_coord - 4.0f, y_coord + 2.93f);

       g2d.closePath();
        if (fill)
            g2d.fill();
        else
            g2d.stroke();
    }

    /**
     * Draws a vertical bar spanning error pixels on each side of the point, capped by 6-pixel
     * horizontal ticks at both ends.
     */
    protected void drawErrorBar(GraphicsContext g2d, float x_coord, float y_coord, float error) {
        g2d.strokeLine(x_coord, y_coord - error,
                x_coord, y_coord + error);
        g2d.strokeLine(x_coord - 3, y_coord - error,
                x_coord + 3, y_coord - error);
        g2d.strokeLine(x_coord - 3, y_coord + error,
                x_coord + 3, y_coord + error);
    }

    /**
     * Both offsets are computed in plot, so they hold the last drawn axis positions and are 0
     * before the first plot call.
     */
    public double getXAxisOffset() {
        return x_axis_position_offset;
    }

    public double getYAxisOffSet() {
        return y_axis_position_offset;
    }

    public Bound2D getPlotBound() {
        return plotBound;
    }

    public PlotData getPlotData() {
        return plotData;
    }
}
