/*
 * Maps Y data values to canvas coordinates and back, measuring from plot_end so that larger values
 * sit higher on the canvas; for a log bound both directions work in log space.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.y2.DataBound;

/**
 * Class for mapping Y data coordinates and Canvas coordinates.
 */
public class CoordDataMapY extends CoordDataMap {

  public CoordDataMapY(DataBound data_bound, double start, double end) {
    super(data_bound, start, end);
  }

  public CoordDataMapY(DataBound data_bound) {
    super(data_bound);
  }

  @Override
  public float getCoord(double data_value) {

    double data_start = data.getStart();

    if (data.getScale() == DataBound.LOG) {
      data_value = data.getLogValue(data_value);
      data_start = data.getLogValue(data_start);
    }

    // Example: a plot span of 50 to 450 over data 0 to 100 gives scale 4, so the value 25 lands at
    // 450 - 100 = 350.
    return (float) (plot_end - (data_value - data_start) * scale);
  }

  @Override
  public float getValue(float coord) {
    double data_start = data.getStart();
    if (data.getScale() == DataBound.LOG) {
      data_start = data.getLogValue(data_start);
    }

    double value = data_start + (plot_end - coord) / this.scale;

    if (data.getScale() == DataBound.LOG) {
      // The offset was added in log space, so the sum is turned back into a data value.
      value = data.getValueFromLog(value);
    }
    return (float) value;
  }
}
