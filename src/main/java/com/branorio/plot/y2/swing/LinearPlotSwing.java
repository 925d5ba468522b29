package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.ui.CoordDataMap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * DataPlotSwing represents a collection of DataSets: for the X axis, Y1 axis,
 * and Y2 axis. It provides methods to draw the (x, y1) data, and the (x, y2) data,
 * either with lines, points or both.
 *
 */
public class LinearPlotSwing extends DataPlotSwing
{
    /**
     * Constructor.
     * @param map a CoordDataMap object containing the linear and log maps.
     */
    public LinearPlotSwing(CoordDataMap[] map)
    {
        super(map);
    }

    public LinearPlotSwing()
    { }


    /**
     * Selects which y map getYCoord uses.
     */
    public void setScaleIndex(int scale_index)
    {
        this.scale_index = scale_index;
    }

    
    /**
     * Draw the tick labels on the Y axis, and a horizontal line
     * for each tick label. This method generally set the tick marks
     * automatically, with the major and minor tick marks.
     * @param index index for the scale : 0 for y axis on left side of the plot area,
     * 1 for the right side.
     */
    @Override
    public void drawYTicks(Graphics2D g2d, Color color, int grid, int index)
    {
        // Overwrites scale_index, which changes the map that later getYCoord calls use.
        scale_index = index;
        double tick_label = map[scale_index+1].getDataStart();
        double y_increment = map[scale_index + 1].getIncrement();
        int major_ticks = 0;
        y_plot_increment = y_increment * map[index+1].getScale();
        y_format = Util.getFormat(map[index+1].getIncrement());

        g2d.setStroke(new BasicStroke(1));
        
        // delta_y is one drawing unit expressed in data units. Allowing that much overshoot keeps
        // the last label even when repeated addition lands just past getDataEnd().
        double delta_y      = 1.0/map[scale_index+1].getScale();
        // Ticks start at getCoordEnd() and positions decrease from there.
        double tick_position = map[scale_index+1].getCoordEnd();

        // the point to start in plotting the grid lines
        double ref_point = map[0].getCoordStart();
        double x_plot_end = map[0].getCoordEnd();
        // plotting with y axis on right side
        if (scale_index == Y2DataSet.RIGHT)
        {
            // For the right axis, ticks start at the right edge and grid lines run back to the
            // left edge.
            ref_point = map[0].getCoordEnd();
            x_plot_end     = map[0].getCoordStart();
        }

        g2d.setFont(Y2XYPlotSwing.TNR12);
        g2d.setColor(color);

        while (tick_label <= map[scale_index + 1].getDataEnd() + delta_y)
        {
            if (major_ticks == 0)
            {
                // Ticks always point into the plot. The left axis draws from ref to ref + 8, and
                // the right axis from ref - 8 to ref.
                double start  = ref_point -  MATICKLENGTH * scale_index;
                double end  = ref_point +  MATICKLENGTH * (1 - scale_index);

                g2d.draw(new Line2D.Double(start, tick_position, end, tick_position));
                if (grid > Y2PlotData.NONE)
                    SwingPlotUtil.plotGrid(g2d, ref_point, tick_position, x_plot_end, 
                                            tick_position, Y2PlotData.MAJOR);
                
                // draw the tick mark label
                String tick_string = y_format.format(tick_label);
                Rectangle2D bound = SwingPlotUtil.getTextBounds(tick_string, g2d);
                double y_tick_label_width = bound.getWidth();
                double h = bound.getHeight();
                // On the left axis the label ends 2 units left of the axis (ref - width - 2). On
                // the right axis it starts 2 units right of it (ref + 2).
                float x_loc = (float)(ref_point + (scale_index - 1) * y_tick_label_width
                        -  MATICKLENGTH/2 * (0.5 - scale_index));
                
                g2d.drawString(tick_string, x_loc, (float)(tick_position + h/4.0));
                
                // increase the label value
                tick_label += y_increment;
            }
            else
            {
                double start  = ref_point -  MITICKLENGTH * scale_index;
                double end  = ref_point +  MITICKLENGTH * (1 - scale_index);
                
                g2d.draw(new Line2D.Double(start, tick_position, end, tick_position));
                if (grid == Y2PlotData.MINOR)
                    SwingPlotUtil.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, Y2PlotData.MINOR);
            }
            
            // Five steps per major increment give four minor ticks between majors.
            tick_position -= y_plot_increment/5;
            
            if (++major_ticks == 5)
                major_ticks = 0;
            
        }
    }

    //=================================================================================
}
