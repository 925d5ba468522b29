package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.ui.CoordDataMap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 *
 * DataPlot represents a collection of DataSets: for the X axis, Y1 axis,
 * and Y2 axis. It provides methods to draw the (x, y1) data, and the (x, y2) data,
 * either with lines, points or both.
 *
 */
public class LogDataPlotSwing extends DataPlotSwing
{
  /**
   * Constructor.
   */
  public LogDataPlotSwing(CoordDataMap[] map)
  {
      super(map);
  }


  public LogDataPlotSwing()
  { }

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
      scale_index = index;
    DataBound d_b = map[scale_index + 1].getDataBound();
    double tick_label = d_b.getStart();
    double increment  = d_b.getIncrement();
    // Turns the log increment into a multiplying factor, so each major label is the previous one
    // times this value.
    increment = d_b.getValueFromLog(increment);

    int major_ticks = 0;

    double tick_position = map[scale_index+1].getCoordEnd();

    double ref_point = map[0].getCoordStart();
    double x_plot_end = map[0].getCoordEnd();
    // plotting with y axis on right side
    if (scale_index == Y2DataSet.RIGHT)
    {
        ref_point = map[0].getCoordEnd();
        x_plot_end     = map[0].getCoordStart();
    }

    g2d.setColor(color);

    // Unlike the linear case there is no tolerance, so a label that rounds just past getEnd() is
    // dropped.
    while (tick_label <= d_b.getEnd())
    {
      if (major_ticks == 0)
      {
          double start = ref_point -  MATICKLENGTH * scale_index;
          double end  = ref_point +  MATICKLENGTH * (1 - scale_index);

        g2d.draw(new Line2D.Double(start, tick_position, end, tick_position));
          if (grid > Y2PlotData.NONE)
              SwingPlotUtil.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, Y2PlotData.MAJOR);

        // draw the tick mark label
        String tick_string = Util.getLogString(tick_label, d_b);

        Rectangle2D bound = SwingPlotUtil.getTextBounds(tick_string, g2d);
        double y_tick_label_width = bound.getWidth();

        double x_loc = ref_point + (scale_index - 1) * y_tick_label_width
            -  MATICKLENGTH/2 * (0.5 - scale_index);
        g2d.drawString(tick_string,(float)x_loc, (float)(tick_position + bound.getHeight() / 4));

        // increase the label value
        tick_label *= increment;
      }

      else
      {
          double start = ref_point -  MITICKLENGTH * scale_index;
          double end  = ref_point +  MITICKLENGTH * (1 - scale_index);

          g2d.draw(new Line2D.Double(start, tick_position, end, tick_position));

          if (grid == Y2PlotData.MINOR) SwingPlotUtil.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, Y2PlotData.MINOR);
      }

      // tick_label has already advanced at the major tick. With a factor of 10 and a start of 1,
      // the next ticks fall at 2, 4, 6 and 8, then the major tick at 10.
      double y_value = tick_label * (major_ticks + 1)/5 ;
      tick_position = map[scale_index + 1].getCoord(y_value);
      if (++major_ticks == 5) major_ticks = 0;

    }

  }

  //=================================================================================
}
