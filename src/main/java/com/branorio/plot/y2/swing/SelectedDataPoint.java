package com.branorio.plot.y2.swing;

import com.branorio.plot.y2.Y2DataPoint;

/**
 * This class contains information about a selected data point.
 * It represents a data point that is 'closest' to a mouse click.
 */
class SelectedDataPoint
{
  /** the selected data point */
  Y2DataPoint selected_point;
  /** the caption of the dataset where the selected point belongs to */
  String caption;
  /** the distance between the selected point and the location of the key event */
  float distance;
  /** the index of the y axis where this point is aligned with */
  protected int scale_index;

  //------------------------------------------------------
  public SelectedDataPoint(Y2DataPoint point, double[] mouse_point, String caption, int scale_index)
  {
      this.selected_point = point;
      this.caption        = caption;
      this.scale_index    = scale_index;

      calculateDistance(point, mouse_point, scale_index);
  }

  /**
   * Calculate the squared distance between a point and a location.
   */
  protected final void calculateDistance(Y2DataPoint d_p, double[] m_p, int scale_index)
  {
      // Distance is in data units, not pixels. m_p[0] is x and m_p[scale_index + 1] is the y of
      // the matching axis. Point (3, 4) against (0, 0) gives 25.
      double dist_x =  d_p.getX() - m_p[0];
      double dist_y = d_p.getY() - m_p[scale_index+1];

      // Kept squared, so it is only good for comparing candidates.
      this.distance = (float) (dist_x * dist_x + dist_y * dist_y);

  }

  public Y2DataPoint getSelectedPoint()
  {
    return selected_point;
  }
  public String getCaption()
  {
    return caption;
  }
  public float getDistance()
  {
    return distance;
  }
  public int getScaleIndex() {
      return scale_index;
  }
}
