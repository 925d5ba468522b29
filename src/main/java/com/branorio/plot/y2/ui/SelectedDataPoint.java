/*
 * Pairs a data point with its caption, its Y axis index and its squared distance in data units
 * from a mouse position. The constructor computes the distance once.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.y2.Y2DataPoint;

/**
 * A class for any data point selected for plotting.
 *
 */
class SelectedDataPoint {

  Y2DataPoint selected_point;
  String caption;
  float distance;
  protected int scale_index;

  /**
   * mouse_point is read at index 0 for X and at scale_index + 1 for Y, matching the layout of the
   * coordinate maps.
   */
  public SelectedDataPoint(Y2DataPoint point, double[] mouse_point, String caption, int scale_index) {
    selected_point = point;
    this.caption = caption;
    this.scale_index = scale_index;
    calculateDistance(point, mouse_point, scale_index);
  }

  protected final void calculateDistance(Y2DataPoint d_p, double[] m_p, int scale_index) {
    double dist_x = d_p.getX() - m_p[0];
    double dist_y = d_p.getY() - m_p[scale_index + 1];

    // The distance is squared with no square root, which keeps the ordering between candidates;
    // offsets of 3 and 4 give 25.
    distance = (float) (dist_x * dist_x + dist_y * dist_y);
  }

  public Y2DataPoint getSelectedPoint() {
    return selected_point;
  }

  public String getCaption() {
    return caption;
  }

  public float getDistance() {
    return distance;
  }

  public int getScaleIndex() {
    return scale_index;
  }

}
