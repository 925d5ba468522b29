/*
 * Converts between data values along one axis and canvas coordinates with one linear factor,
 * scale, taken from the axis's data bound and the canvas span from plot_start to plot_end.
 * Subclasses set the direction: the X map grows from plot_start, and the Y map measures back from
 * plot_end. Call setPlotBound whenever the canvas span changes so that scale is recomputed. For a
 * log bound, scale spans the logs of the data start and end.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.y2.DataBound;

/**
 * Abstract superclass for mapping between data coordinates and Canvas
 * coordinates.
 */
public abstract class CoordDataMap {

  protected double plot_start;
  protected double plot_end;
  protected double plot_increment;
  protected DataBound data;

  /**
   * Canvas units per data unit, or per log unit for a log bound; it stays 0 after the one-argument
   * constructor until setPlotBound runs.
   */
  protected double scale;

  public CoordDataMap(DataBound data_bound, double start, double end) {
    data = data_bound;
    plot_start = start;
    plot_end = end;
    setScale();
  }

  public CoordDataMap(DataBound data_bound) {
    data = data_bound;
  }

  public void setPlotBound(double start, double end) {
    plot_start = start;
    plot_end = end;
    setScale();
  }

  public final void setScale() {
    double data_start = data.getStart();
    double data_end = data.getEnd();
    if (data.getScale() == DataBound.LOG) {
      data_start = data.getLogValue(data_start);
      data_end = data.getLogValue(data_end);
    }
    
    // Example: a plot span of 100 to 500 over data 0 to 200 gives scale 2.0; a data range of zero
    // length makes it infinite or NaN.
    scale = (plot_end - plot_start) / (data_end - data_start);    
  }

  public double getCoordStart() {
    return plot_start;
  }

  public double getCoordEnd() {
    return plot_end;
  }
  
  public double getMidPoint(){
    return (plot_end + plot_start)/2.0 ;
  }
  
  public double getDataStart() {
    return data.getStart();
  }

  public double getDataEnd() {
    return data.getEnd();
  }

  /**
   * Canvas distance between major ticks, for example a data increment of 25 at scale 2.0 gives 50.
   */
  public double getPlotIncrement() {
    return data.getIncrement() * scale;
  }

  public double getScale() {
    return scale;
  }

  public double getIncrement() {
    return data.getIncrement();
  }

  public int getDataScale() {
    return data.getScale();
  }

  public DataBound getDataBound() {
    return data;
  }

  public abstract float getCoord(double data_value);

  public abstract float getValue(float coord);

}
