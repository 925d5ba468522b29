/*
 * Draws one data set onto a JavaFX canvas through an array of coordinate maps, where map[0] is the
 * X axis and map[scale_index + 1] is the set's Y axis. plot reads the set's scale index and
 * prepares tick formats and spacing. drawData then places point markers with optional error bars,
 * a connecting polyline and a legend entry. Subclasses add drawYTicks for their axis type.
 * scale_index is shared state, so the coordinate and caption helpers give correct results only
 * after plot or a subclass has set it.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;

import java.text.DecimalFormat;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;

/**
 * Abstract superclass for plotting functions
 * @see LinearPlot
 */
public abstract class DataPlot {

  /**
   * Lengths in canvas units of the major and minor tick marks that subclasses draw from the axis
   * line.
   */
  public static final double MATICKLENGTH = 8.0;
  public static final double MITICKLENGTH = 5.0;
  
  protected DecimalFormat x_format;
  protected DecimalFormat y_format;
  protected static final double MIN_INCREMENT = 50;
  /**
   * Index 0 maps X; index k + 1 maps the Y axis with scale index k.
   */
  protected CoordDataMap[] map;
  protected double y_plot_increment;
  protected int scale_index;

  public DataPlot(CoordDataMap[] map) {
    this.map = map;
  }

  public DataPlot() {
  }

  public void setMap(CoordDataMap[] map) {
    this.map = map;
  }

  public void plot(GraphicsContext g2d, Y2DataSet data, int i) {

    scale_index = data.getScaleIndex();

    // The set's scale index is shifted by one because map[0] belongs to X.
    y_plot_increment = map[scale_index + 1].getPlotIncrement();
    y_format = Util.getFormat(map[scale_index + 1].getIncrement());
    x_format = Util.getFormat(map[0].getIncrement());

    g2d.setStroke(Color.BLACK);
    g2d.setLineWidth(1.0f);

    drawData(g2d, data, i);
    g2d.setStroke(Color.BLACK);
  }

  public abstract void drawYTicks(GraphicsContext g2d, Color color, int grid, int index);

  protected void drawData(GraphicsContext g2d, Y2DataSet dataSet, int i) {

    Color dataColor = dataSet.getColor();
    g2d.setStroke(dataColor);

    int line_style = dataSet.getLineStyle();
    int point_style = dataSet.getPointStyle();

    // A set with line style 0 and the default point style draws nothing, not even its caption.
    if (line_style == 0 && point_style == Y2DataSet.DEFAULT) {
      return;
    }

    List<Y2DataPoint> data_list = dataSet.getDataPoints();

    int data_size = data_list.size();
    if (point_style != Y2DataSet.DEFAULT) {
      for (int k = 0; k < data_size; k++) {
        g2d.setFill(dataColor);
        g2d.setStroke(dataColor);
        
        Y2DataPoint d_p = data_list.get(k);
        float x_coord = getXCoord(d_p);
        float y_coord = getYCoord(d_p);
        
        drawDataPoint(g2d, x_coord, y_coord, point_style);

        if (dataSet.hasError()) {
          // The error is in data units, like the y bounds that include it; the axis scale turns
          // it into the bar's half-length in canvas units.
          float error = (float) (d_p.getError() * map[scale_index + 1].getScale());
          // Example: an error of 0.5 on an axis with scale 40 gives a half-length of 20 canvas
          // units.
          drawErrorBar(g2d, x_coord, y_coord, error);
        }
      }
    }

    if (line_style != 0) {

      // Width, cap and join stay set on the context after this method returns.
      float lineWidth = dataSet.getLineWidth();
     
      g2d.setLineWidth(lineWidth);     
      g2d.setLineCap(StrokeLineCap.ROUND);
      g2d.setLineJoin(StrokeLineJoin.ROUND);
      
      // PLAIN keeps the current dash setting; the other styles set their own pattern.
      switch (line_style) {
        case Y2DataSet.DOTTED:
          g2d.setLineDashes(4.0, 4.0);
          break;

        case Y2DataSet.DASHED:
          g2d.setLineDashes(8.0, 4.0);
          break;

        case Y2DataSet.DASHED_DOTTED:
          g2d.setLineDashes(8.0, 4.0, 4.0, 4.0);
          break;
      }
 
      // The path needs at least one point: with an empty list, get(0) throws
      // IndexOutOfBoundsException.
      g2d.beginPath();
      Y2DataPoint d_a = data_list.get(0);
      float x_coord  = getXCoord(d_a);
      float y_coord  = getYCoord(d_a);

      g2d.moveTo(x_coord, y_coord);

      for (int j = 1; j < data_list.size(); j++) {
        d_a = data_list.get(j);
        x_coord = getXCoord(d_a);
        y_coord = getYCoord(d_a);
        
        g2d.lineTo(x_coord, y_coord);
     }
      g2d.stroke();
    }

    // The caption is drawn before the dash pattern is cleared, so its sample line uses the same
    // width and dashes as the data line.
    if (dataSet.getCaption() != null) {
      drawCaption(g2d, dataSet, i);
    }

    // Every style except PLAIN clears the dash pattern so later strokes are solid.
    if (line_style != Y2DataSet.PLAIN) {
      g2d.setLineDashes(null);
    }

  }

  /**
   * Draws the legend entry near the top-right corner: a 20-unit line sample starting 50 units left
   * of the X end, with the point marker centred 10 units into it. The caption text ends 5 units
   * left of the sample. Entry i sits (caption_height + 5) * i below the first entry, which is 25
   * units below the Y map's coord start.
   */
  protected void drawCaption(GraphicsContext g2d, Y2DataSet dataSet, int i) {

    String caption = dataSet.getCaption();
    Bounds bound = Util.getTextBounds(caption, 12.0);
    
    double caption_height = bound.getHeight();
    double caption_width = bound.getWidth();
    
    g2d.setFill(dataSet.getColor());

    float x_coord = (float) map[0].getCoordEnd() - 50;
    // Example: with a caption height of 14 and i = 2, y = start + 25 + 38 - 7 = start + 56.
    float y_coord = (float) (map[scale_index + 1].getCoordStart() + 25 + (caption_height + 5) * i - caption_height / 2);

    if (dataSet.getLineStyle() != 0) {
      g2d.strokeLine(x_coord, y_coord, x_coord + 20, y_coord);
    }

    if (dataSet.getPointStyle() != 0) {
      x_coord += 10;
      drawDataPoint(g2d, x_coord, y_coord, dataSet.getPointStyle());
      x_coord -= 10;
    }

    x_coord = x_coord - (float) caption_width - 5;
    // Moving the baseline down by a third of the text height brings the text roughly level with
    // the sample line.
    y_coord = y_coord + (float) (caption_height / 3);
    
    g2d.fillText(caption, x_coord, y_coord);
  }

  /**
   * A style with no case here draws no marker.
   */
  protected void drawDataPoint(GraphicsContext g2d, float x_coord, float y_coord, int style) {
    
    switch (style) {

      case Y2DataSet.CIRCLE:
        drawCircle(g2d, x_coord, y_coord, false);
        break;

      case Y2DataSet.SOLID_CIRCLE:
        drawCircle(g2d, x_coord, y_coord, true);
        break;

      case Y2DataSet.SQUARE:
        drawSquare(g2d, x_coord, y_coord, false);
        break;

      case Y2DataSet.SOLID_SQUARE:
        drawSquare(g2d, x_coord, y_coord, true);
        break;

      case Y2DataSet.TRIANGLE:
        drawTriangle(g2d, x_coord, y_coord, false);
        break;

      case Y2DataSet.SOLID_TRIANGLE:
        drawTriangle(g2d, x_coord, y_coord, true);
        break;
    }
  }

  /**
   * Circle of diameter 4 centred on the point.
   */
  protected void drawCircle(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {
    if (fill) {
      g2d.fillOval(x_coord - 2, y_coord - 2, 4, 4);
    } else {
      g2d.strokeOval(x_coord - 2, y_coord - 2, 4, 4);
    }
  }

  /**
   * Square of side 6 centred on the point.
   */
  protected void drawSquare(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {
    if (fill) {
      g2d.fillRect(x_coord - 3, y_coord - 3, 6, 6);
    } else {
      g2d.strokeRect(x_coord - 3, y_coord - 3, 6, 6);
    }
  }

  /**
   * This is an equilateral triangle with side 8 and height 6.93, spanning from y - 4 to y + 2.93.
   */
  protected void drawTriangle(GraphicsContext g2d, float x_coord, float y_coord, boolean fill) {

    g2d.beginPath();
    g2d.moveTo(x_coord, y_coord - 4);
    g2d.lineTo(x_coord + 4, y_coord + 2.93f);
    g2d.lineTo(x_coord - 4, y_coord + 2.93f);
    g2d.closePath();

    if (fill) {
      g2d.fill();
    } else {
      g2d.stroke();
    }
  }
 
  /**
   * Vertical bar reaching error units above and below the point, with 6-unit caps at both ends.
   */
  protected void drawErrorBar(GraphicsContext g2d, float x_coord, float y_coord, float error) {
    g2d.strokeLine(x_coord, y_coord - error, x_coord, y_coord + error);
    g2d.strokeLine(x_coord - 3, y_coord - error, x_coord + 3, y_coord - error);
    g2d.strokeLine(x_coord - 3, y_coord + error, x_coord + 3, y_coord + error);
  }

  protected float getXCoord (Y2DataPoint d_p){
      double value = d_p.getX();
      return map[0].getCoord(value);
  }
  
  /**
   * This uses scale_index, so it depends on plot having set it for this data set.
   */
  protected float getYCoord(Y2DataPoint d_p) {
    float value = d_p.getY();
    return map[scale_index + 1].getCoord(value);
  }
}
