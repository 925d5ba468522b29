/*
 * Maps X data values to canvas coordinates and back, linearly from plot_start; both directions use
 * the raw data start and apply no log transform.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.y2.DataBound;

/**
 * Class for mapping X data coordinates and Canvas coordinates.
 */
public class CoordDataMapX extends CoordDataMap {

  public CoordDataMapX(DataBound data_bound, double start, double end) {
    super(data_bound, start, end);
  }

  public CoordDataMapX(DataBound data_bound) {
    super(data_bound);
  }

  @Override
  public float getCoord(double data_value) {
    double data_start = data.getStart();
    return (float) (plot_start + (data_value - data_start) * scale);
  }

  @Override
  public float getValue(float coord) {
    double data_start = data.getStart();
    // Inverse of getCoord: coord 300 with plot_start 100, scale 2.0 and data start 0 gives 100.
    return (float) (data_start + (coord - plot_start) / this.scale);
  }

}
