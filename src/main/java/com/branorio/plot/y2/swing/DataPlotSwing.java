package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.ui.CoordDataMap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.List;

import javafx.geometry.Bounds;

/**
 *
 * DataPlot represents a collection of DataSets: for the X axis, Y1 axis,
 * and Y2 axis. It provides methods to draw the (x, y1) data, and the (x, y2) data,
 * either with lines, points or both.
 */
public abstract class DataPlotSwing
{
    /**
     * Tick lengths are in drawing units. Major ticks are 8 long and minor ticks are 5 long.
     */
    public static final double MATICKLENGTH      = 8.0;
    public static final double MITICKLENGTH      = 5.0;
    /** the format to use when labeling x values */
    protected DecimalFormat x_format;
    
    /** the format to use when labeling y values */
    protected DecimalFormat y_format;
    
    protected static final double MIN_INCREMENT = 50;
    
    // keep track of the Data-coordinate mapping
    protected CoordDataMap[] map;
    /**
     * Distance between major y ticks in drawing units, for the scale selected by scale_index.
     */
    protected double y_plot_increment;
    /**
     * Picks the y axis. map[0] is always the x axis, and map[scale_index + 1] is the y axis being
     * drawn, so only 0 and 1 are valid here.
     */
    protected int scale_index;

    /**
     * Constructor.
     * @param    map    a CoordDataMap object containing the maps between the data point
     * and their JavaFX coordinate. 
     */
    public DataPlotSwing(CoordDataMap[] map)
    {
        this.map = map;
    }

    /**
     * Constructor.
     */
    public DataPlotSwing()
    { }

    /**
     * Set the map object containing the linear mapping.
     * @param map a <code>CoordDataMap</code> object.
     */
    public void setMap(CoordDataMap[] map)
    {
        this.map = map;
    }

    /**
     *
     * Plot the collection of data points with the appropriate style. The technique
     * is different depending on the data type: LinearPlot or LogPlot.
     */
    public void plot(Graphics2D g2d, Y2DataSet data, int i)
    {
        // This must be set before drawData. getYCoord, the error bars and drawCaption all read
        // map[scale_index + 1].
        scale_index = data.getScaleIndex();
        y_plot_increment = map[scale_index + 1].getPlotIncrement();
        y_format = Util.getFormat(map[scale_index + 1].getIncrement());

        x_format = Util.getFormat(map[0].getIncrement());

        g2d.setColor(Color.BLACK);
        g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        drawData(g2d, data, i);

        // Leaves the graphics colour black, so drawing that follows does not inherit the data
        // colour.
        g2d.setColor(Color.BLACK);
    }
    
    /**
     * index 0 draws the left y axis and 1 draws the right one. Implementations overwrite
     * scale_index with it.
     */
    public abstract void drawYTicks(Graphics2D g2d, Color color, int grid, int index);

    //==============================================================================
    /**
     * Draw the data, and then the caption in the right upper corner of the plot area.
     */
    protected void drawData(Graphics2D g2d, Y2DataSet dataSet, int i)
    {
        Color dataColor = SwingPlotUtil.convertColor(dataSet.getColor());
        g2d.setColor(dataColor);
        
        int line_style = dataSet.getLineStyle();
        int point_style = dataSet.getPointStyle();
        // With neither lines nor points, the method returns here, so the caption is not drawn
        // either.
        if ((line_style == 0) && (point_style == Y2DataSet.DEFAULT)) return;

        List<Y2DataPoint> data_list = dataSet.getDataPoints();
        int data_size = data_list.size();

        // draw the points with the correct style
        if (point_style != Y2DataSet.DEFAULT)
        {
            for (int k = 0; k < data_size; k++)
            {
                Y2DataPoint d_p = data_list.get(k);

                float x_coord = getXCoord(d_p);
                float y_coord = getYCoord(d_p);

                // draw the point on the plot
                drawDataPoint(g2d, x_coord, y_coord, point_style);

                // draw the error bars, if appropriate
                if (dataSet.hasError())
                {
                    // The error is in data units, like the y bounds that include it, and the axis
                    // scale turns it into pixels. For example, an error of 0.5 at 20 pixels per
                    // unit gives 10 pixels each side.
                    float error = (float) (d_p.getError() * map[scale_index + 1].getScale());
                    drawErrorBar(g2d, x_coord, y_coord, error);
                }
            }
        }

        // draw the line connecting the data points
        if (line_style != 0 && !data_list.isEmpty())
        {
            BasicStroke stroke;

            float lineWidth = dataSet.getLineWidth();
            // PLAIN and any unknown style draw a solid line.
            switch (line_style) {
            case Y2DataSet.DOTTED: // dotted line
                {
                    // Dash arrays alternate drawn and skipped lengths, scaled by nothing. Here the
                    // pattern is 4 drawn and 4 skipped.
                    float[] dottedStyle = { 4.0f, 4.0f };
                    stroke = new BasicStroke(lineWidth,
                                             BasicStroke.CAP_ROUND,
                                             BasicStroke.JOIN_ROUND, 10.0f,
                                             dottedStyle, 0);
                break;
                }
            case Y2DataSet.DASHED: // dashed line
                {
                    float[] dashedStyle = { 8.0f, 4.0f };
                    stroke = new BasicStroke(lineWidth,
                                             BasicStroke.CAP_ROUND,
                                             BasicStroke.JOIN_ROUND, 10.0f,
                                             dashedStyle, 0);
                break;
                }
            case Y2DataSet.DASHED_DOTTED: // dash-dot line
                {
                    // Draws 1, skips 4, draws 4, skips 4. Round caps stretch the 1-unit dash into
                    // a dot.
                    float[] dashdotStyle = { 1.f, 4.0f, 4.0f, 4.0f };
                    stroke = new BasicStroke(lineWidth,
                                             BasicStroke.CAP_ROUND,
                                             BasicStroke.JOIN_ROUND, 10.0f,
                                             dashdotStyle, 0);
                break;
                }
            default:
                stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
                break;
            }
            
            g2d.setStroke(stroke);
            GeneralPath path = new GeneralPath();
            // A single point yields only a moveTo, so no line appears for it.
            Y2DataPoint d_a = data_list.get(0);
            float x_coord = getXCoord(d_a);
            float y_coord = getYCoord(d_a);

            path.moveTo(x_coord, y_coord);
            for (int j = 1; j < data_list.size(); j++)
            {
                d_a = data_list.get(j);
                x_coord = getXCoord(d_a);
                y_coord = getYCoord(d_a);

                path.lineTo(x_coord, y_coord);
            }
            g2d.draw(path);
        }

        // Restores a plain 1-unit stroke so the caption and later drawing do not inherit the line
        // width or dashes.
        g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        
        if (dataSet.getCaption() != null) {
            drawCaption(g2d, dataSet, i);
        }
    }


    //============================================================================
    protected void drawCaption(Graphics2D g2d, Y2DataSet dataSet, int i)
    {
        String caption        = dataSet.getCaption();
        Bounds bound          = Util.getTextBounds(caption,12);
        double caption_height = bound.getHeight();
        double caption_width  = bound.getWidth();

        Color color = SwingPlotUtil.convertColor(dataSet.getColor());
        g2d.setColor(color);

        // The caption key sits 50 units left of the x axis end. Dataset i is stacked
        // (caption_height + 5) * i below the first one. For example, height 12 and i = 2 give
        // coordStart + 25 + 34 - 6 = coordStart + 53.
        float x_coord         = (float) map[0].getCoordEnd() - 50.f;
        float y_coord = (float) (map[scale_index + 1].getCoordStart() + 25  + (caption_height + 5) * i
                                 - caption_height / 2.0);
                        
        if (dataSet.getLineStyle() != 0) {
            g2d.draw(new Line2D.Float(x_coord, y_coord, x_coord + 20, y_coord));
        }

        if (dataSet.getPointStyle() != Y2DataSet.DEFAULT) {
            // Centres the marker on the 20-unit line sample, then moves back so the text position
            // is the same with or without a marker.
            x_coord += 10;
            drawDataPoint(g2d, x_coord, y_coord, dataSet.getPointStyle());

            x_coord -= 10;
        }

        // Text ends 5 units left of the sample.
        x_coord    = x_coord - (float) caption_width - 5;
        // Lowers the baseline by a third of the text height so the text sits roughly level with
        // the sample line.
        y_coord   += (float) (caption_height / 3);

        g2d.drawString(caption, x_coord, y_coord);
    }


    //==============================================================================
    /**
     * Draw the point in the selected style
     * @param g2d the Graphics2D object
     * @param x_coord and y_coord the coordinate of the data point to be drawn
     */
    protected void drawDataPoint(Graphics2D g2d, float x_coord, float y_coord, int style)
    {
        // CIRCLE to SOLID_TRIANGLE are markers. Any other value draws nothing.
        switch (style)
        {
        case Y2DataSet.CIRCLE: // circle
            drawCircle(g2d, x_coord, y_coord, false);
            break;
        case Y2DataSet.SOLID_CIRCLE: // filled circle
            drawCircle(g2d, x_coord, y_coord, true);
            break;
        case Y2DataSet.SQUARE: // square
            drawSquare(g2d, x_coord, y_coord, false);
            break;
        case Y2DataSet.SOLID_SQUARE: // filled square
            drawSquare(g2d, x_coord, y_coord, true);
            break;
        case Y2DataSet.TRIANGLE: // triangle
            drawTriangle(g2d, x_coord, y_coord, false);
            break;
        case Y2DataSet.SOLID_TRIANGLE: // filled triangle
            drawTriangle(g2d, x_coord, y_coord, true);
            break;
        default:
            break;
	}
    }

    /**
     * Draw a circle centered at the x and y coordinate.
     */
    protected void drawCircle(Graphics2D g2d, float x_coord, float y_coord, boolean fill)
    {
        // Circle of diameter 4 centred on the point.
        Ellipse2D.Float e_f = new Ellipse2D.Float(x_coord - 2, y_coord - 2, 4, 4);
        
        if (fill)
        {
            g2d.fill(e_f);
        } else 
        {
            g2d.draw(e_f);
        }
    }

    /**
     * Draw a square centered at the x and y coordinate.
     */
    protected void drawSquare(Graphics2D g2d, float x_coord, float y_coord, boolean fill)
    {
        // Square 6 wide centred on the point.
        Rectangle2D.Float r2d = new Rectangle2D.Float(x_coord - 3, y_coord - 3, 6, 6);
        if (fill)
        {
            g2d.fill(r2d);
        }
        else 
        {
            g2d.draw(r2d);
        }
    }

    /**
     * Draw a triangle centered at the x and y coordinate.
     */
    protected void drawTriangle(Graphics2D g2d, float x_coord, float y_coord, boolean fill)
    {
        GeneralPath path = new GeneralPath();
        // Apex 4 above the point and base 2.93 below, with a half-width of 4.
        path.moveTo(x_coord, y_coord - 4);
        path.lineTo(x_coord + 4, y_coord + 2.93f);
        path.lineTo(x_coord - 4, y_coord + 2.93f);
        path.closePath();
        
        if (fill)
        {
            g2d.fill(path);
        }
        else 
        {
            g2d.draw(path);
        }
    }


    /**
     * Draw the error bar at the given data point.
     */
    protected void drawErrorBar(Graphics2D g2d, float x_coord, float y_coord,
                                float error)
    {
        // Vertical bar, plus a cap 6 wide at each end.
        g2d.draw(new Line2D.Float(x_coord, y_coord - error, x_coord, y_coord + error));
        g2d.draw(new Line2D.Float(x_coord- 3, y_coord - error, x_coord + 3, y_coord - error));
        g2d.draw(new Line2D.Float(x_coord- 3, y_coord + error, x_coord + 3, y_coord + error));
    }

    //===========================================================
    protected float getXCoord(Y2DataPoint d_p)
    {
        double value = d_p.getX();
        return map[0].getCoord(value);
    }

    protected float getYCoord(Y2DataPoint d_p)
    {
        float  value = d_p.getY();
        // Uses whichever y map scale_index selects when called, so plot or drawYTicks must have
        // set it first.
        return map[scale_index + 1].getCoord(value);
    }


    //===========================================================
}
