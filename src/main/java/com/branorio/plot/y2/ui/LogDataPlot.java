/*
 * Draws the tick marks, optional grid lines and labels of one log-scaled Y axis chosen by index,
 * which it also stores as scale_index. Major labels start at the bound's start and are multiplied
 * by a factor at each major tick. Every position comes from the Y map's getCoord, so the spacing
 * follows the log transform. Every fifth step is a labelled major tick, and the steps between are
 * minor ticks at fractions of the current label value.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

/**
 * Class for performing log plots.
 */
public class LogDataPlot extends DataPlot {

  public LogDataPlot(CoordDataMap[] map) {
    super(map);
  }

  public LogDataPlot() {
    super();
  }

  @Override
  public void drawYTicks(GraphicsContext g2d, Color color, int grid, int index) {

    scale_index = index;
    DataBound d_b = map[scale_index + 1].getDataBound();
    
    double tick_label = d_b.getStart();
    double increment = d_b.getIncrement();
    
    // The bound's increment goes through getValueFromLog, and the result is the factor applied to
    // tick_label at each major tick.
    increment = d_b.getValueFromLog(increment);
    
    int major_ticks = 0;
         
    double tick_position = map[scale_index + 1].getCoordEnd();
    
    double ref_point = map[0].getCoordStart();
    double x_plot_end = map[0].getCoordEnd();
    
    // The right axis uses the X end as its reference, and grid lines run back to the X start.
    if (scale_index == Y2DataSet.RIGHT) {
      ref_point = map[0].getCoordEnd();
      x_plot_end = map[0].getCoordStart();
    }

    g2d.setFill(color);
    g2d.setStroke(color);
    g2d.setLineWidth(1.0f);
    
    while (tick_label <= d_b.getEnd()) {

      if (major_ticks == 0) {

        // This uses the same inward tick geometry as the linear axis, with scale_index acting as 0
        // or 1 in the arithmetic.
        double start = ref_point - MATICKLENGTH * scale_index;
        double end = ref_point + MATICKLENGTH * (1 - scale_index);
        g2d.strokeLine(start, tick_position, end, tick_position);

        if (grid > Y2PlotData.NONE) {
          Y2XYPlot.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, Y2PlotData.MAJOR);
          g2d.setStroke(color);
        }

        String tick_string = Util.getLogString(tick_label,d_b);

        Bounds bound = Util.getTextBounds(tick_string, 12.0);
        
        double y_tick_label_width = bound.getWidth();
        
        double x_loc = ref_point + (scale_index - 1) * y_tick_label_width - 4.0 * (0.5 - scale_index);

        g2d.strokeText(tick_string, x_loc, tick_position + bound.getHeight() / 4.0);
        
        tick_label *= increment;

      } else {
        double start = ref_point - MITICKLENGTH * scale_index;
        double end = ref_point + MITICKLENGTH * (1 - scale_index);
        g2d.strokeLine(start, tick_position, end, tick_position);
        
        if (grid == Y2PlotData.MINOR) {
          Y2XYPlot.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, grid);
          g2d.setStroke(color);
        }
      }

      // Example: after a major tick at 1 with factor 10, tick_label is 10 and major_ticks is 0.
      // The next marks fall at 10 * 1 / 5 = 2, then 4, 6 and 8, and the fifth step reaches 10,
      // where the next major tick is drawn.
      double y_value = tick_label * (major_ticks + 1) / 5.0;
      tick_position = map[scale_index + 1].getCoord(y_value);
      
      if (++major_ticks == 5) {
        major_ticks = 0;
      }
    }
  }
}
