/*
 * Draws the tick marks, optional grid lines and labels of one linear Y axis, where index 0 is the
 * left axis and 1 the right. It starts at the bottom of the axis, the Y map's coord end, and steps
 * upward by a fifth of the major spacing. Every fifth step gets a labelled major tick and the
 * others get minor ticks. Ticks point into the plot and labels sit outside it.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

/**
 * Class for performing linear plots.
 */
public class LinearPlot extends DataPlot {

  public LinearPlot(CoordDataMap[] map) {
    super(map);
  }

  public LinearPlot() {
    super();
  }

  /**
   * Lets callers set the shared scale index without going through plot.
   */
  public void setScaleIndex(int scale_index) {
    this.scale_index = scale_index;
  }

  @Override
  public void drawYTicks(GraphicsContext g2d, Color color, int grid, int index) {

    double tick_label = map[index + 1].getDataStart();
    double y_increment = map[index + 1].getIncrement();

    y_plot_increment = y_increment * map[index + 1].getScale();
    
    y_format = Util.getFormat(map[index+1].getIncrement());
    
    int major_ticks = 0;

    g2d.setLineWidth(1.0f);
    g2d.setFill(color);
    g2d.setStroke(color);
    
    // One canvas unit expressed in data units; the loop bound lets the last label pass the data
    // end by up to this much.
    double delta_y = 1.0 / map[index+1].getScale();
    
    double tick_position = map[index+1].getCoordEnd();
    
    double ref_point  = map[0].getCoordStart();
    double x_plot_end = map[0].getCoordEnd();
    
    // For the right axis the reference is the X end, and grid lines run back to the X start.
    if (index==1){
      ref_point  = map[0].getCoordEnd();
      x_plot_end = map[0].getCoordStart();
    }
    
    g2d.setFont(Y2XYPlot.TNR12);
  
    while (tick_label <= map[index+1].getDataEnd() + delta_y) {
      
      if (major_ticks == 0) {
        // Example: index 0 gives a tick from ref_point to ref_point + 8, and index 1 gives one
        // from ref_point - 8 to ref_point.
        double start = ref_point - MATICKLENGTH * index;
        double end = ref_point + MATICKLENGTH * (1 - index);
        g2d.strokeLine(start, tick_position, end, tick_position);

        if (grid > Y2PlotData.NONE) {
          Y2XYPlot.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, Y2PlotData.MAJOR);
          g2d.setStroke(color);
        }
        
        String tick_string = y_format.format(tick_label);
        Bounds bound = Util.getTextBounds(tick_string, 12.0);
        
        double y_tick_label_width = bound.getWidth(); 
        double h = bound.getHeight();

        // Index 0 places the label at ref_point - width - 2, ending left of the axis; index 1
        // places it at ref_point + 2.
        double x_loc = ref_point + (index - 1) * y_tick_label_width - 4.0*(0.5 - index);
        g2d.fillText(tick_string, x_loc, tick_position + h/4.0);
        
        tick_label += y_increment;
        
      } else {
        if (grid == Y2PlotData.MINOR) {
          Y2XYPlot.plotGrid(g2d, ref_point, tick_position, x_plot_end, tick_position, grid);
          g2d.setStroke(color);
        }
        double start = ref_point - MITICKLENGTH * index;
        double end = ref_point + MITICKLENGTH * (1 - index);
        g2d.strokeLine(start, tick_position, end, tick_position);
      }

      // With a major spacing of 50 canvas units, each step moves up 10.
      tick_position -= (y_plot_increment / 5.0);

      if (++major_ticks == 5) {
        major_ticks = 0;
      }
    }
  }
}
