/*
 * Collects data sets for a 2D plot and derives axis scales from their combined extremes. Each
 * added set widens either the time range (when its time maximum is positive) or the x range, and
 * always the y range, and sets a dirty flag. getBound later turns the dirty ranges into a tick
 * increment, start and end on the shared Bound2D, unless the render settings fixed them. refresh
 * and refreshY rebuild the extremes from every set and recompute at once. Log styles round the y
 * ends to powers of the chosen base.
 */
package com.branorio.plot.twod;

import com.branorio.plot.ui.DataNotFoundException;
import com.branorio.plot.ui.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlotData {

  protected PlotRenderIF pri;
  /**
   * Stays false here.
   */
  protected boolean isTime;
  protected static final long one_day = 86400000;
  /**
   * Successive divisors applied to a one-day step when too few time ticks fit: 86400000 ms becomes
   * 14400000, then 3600000, 600000, and so on down.
   */
  protected static final int[] divisor = {6, 4, 6, 10, 6, 10, 10, 10, 10};

  protected List<DataSet> dataList;
  protected double y_minimum;
  protected double y_maximum;
  protected double x_minimum;
  protected double x_maximum;

  protected Bound2D bound;

  protected long time_minimum;
  protected long time_maximum;
  protected long time_start;
  protected long time_end;
  protected int gridX = 1;
  protected int gridY = 1;
  protected long time_increment;
  protected boolean refresh_x;
  protected boolean refresh_y;
  /**
   * Only set for log styles; stays 0.0 otherwise, which getBaseNumber then returns.
   */
  private double base;
  protected boolean x_changed;
  protected boolean y_changed;
  protected boolean time_changed;
  protected boolean x_start_end_set;
  protected boolean y_start_end_set;
  protected boolean time_start_end_set;
  protected static final int MAX_TICKS = 16;
  protected static final int MIN_TICKS = 5;

  public PlotData(PlotRenderIF pri) {
    init(pri);
  }

  /**
   * Extremes start inverted so the first data set always replaces them. A bound whose end exceeds
   * its start marks that axis as fixed, and a negative increment asks for an automatic one.
   * refresh_y is read before a log style overwrites the y increment with the base, so the base is
   * replaced later only if the caller asked for automatic y steps.
   */
  private void init(PlotRenderIF pri) {
    this.pri = pri;
    this.dataList = new ArrayList<DataSet>();
    y_minimum = Double.MAX_VALUE;
    x_minimum = Double.MAX_VALUE;
    y_maximum = Double.NEGATIVE_INFINITY;
    x_maximum = Double.NEGATIVE_INFINITY;
    time_changed = false;
    y_changed = false;
    x_changed = false;
    bound = pri.getBound();
    time_start = pri.getStartTime();
    time_end = pri.getEndTime();
    time_increment = pri.getTimeIncrement();
    y_start_end_set = (bound.getYEnd() > bound.getYStart());
    x_start_end_set = (bound.getXEnd() > bound.getXStart());
    time_start_end_set = (time_end > time_start);
    // Starting at the construction time instead of a maximum means a time minimum later than that
    // moment is not taken until refresh resets it to Long.MAX_VALUE.
    time_minimum = System.currentTimeMillis();
    time_maximum = 0;
    refresh_x = bound.getXIncrement() < 0;
    refresh_y = bound.getYIncrement() < 0;
    if (pri.getStyle() == PlotRenderIF.LOGPLOT || pri.getStyle() == PlotRenderIF.BARLOGPLOT
            || pri.getStyle() == PlotRenderIF.TIMELOGPLOT) {
      int log_base = pri.getLogBase();
      switch (log_base) {
        case PlotRenderIF.BASETEN:
          base = 10.0;
          break;
        case PlotRenderIF.BASENATRUAL:
          base = Math.E;
          break;
        default:
          base = 10.0;
      }
      bound.setYIncrement(base);
    }
  }

  public PlotData(PlotRenderIF pri, int x, int y) {
    init(pri);
    gridX = x;
    gridY = y;
  }

  public void addDataSet(DataSet d_s) {
    dataList.add(d_s);
    // A set with a positive time maximum counts as time data and leaves the x range alone.
    if (d_s.getTimeMaximum() > 0) {
      time_minimum = (time_minimum < d_s.getTimeMinimum()) ?
              time_minimum : d_s.getTimeMinimum();
      time_maximum = (time_maximum > d_s.getTimeMaximum()) ?
              time_maximum : d_s.getTimeMaximum();
      time_changed = true;
    }
    else {
      if (x_minimum > d_s.getXMinimum()) {
        x_minimum = d_s.getXMinimum();
        x_changed = true;
      }
      if (x_maximum < d_s.getXMaximum()) {
        x_maximum = d_s.getXMaximum();
        x_changed = true;
      }
    }
    if (y_minimum > d_s.getYMinimum()) {
      y_minimum = d_s.getYMinimum();
      y_changed = true;
    }
    if (y_maximum < d_s.getYMaximum()) {
      y_maximum = d_s.getYMaximum();
      y_changed = true;
    }
  }

  public long getTimeIncrement() {
    return time_increment;
  }

  public void setTimeIncrement(long t) {
    time_increment = t;
  }

  /**
   * Recomputes only the dirty axes, so repeated calls without new data return the same bound
   * unchanged.
   */
  public Bound2D getBound() {
    if (x_changed || time_changed) {
      reevaluateX();
      time_changed = false;
      x_changed = false;
    }
    if (y_changed) {
      reevaluateY();
      y_changed = false;
    }
    return bound;
  }

  public long getTimeStart() {
    return time_start;
  }

  public void setTimeStart(long t) {
    time_start = t;
  }

  public long getTimeEnd() {
    return time_end;
  }

  public void setTimeEnd(long t) {
    time_end = t;
  }

  public void setGrid(int x, int y) {
    gridX = x;
    gridY = y;
  }

  public int getGridX() {
    return gridX;
  }

  public int getGridY() {
    return gridY;
  }

  public String getXLabel() {
    return this.pri.getXLabel();
  }

  public String getYLabel() {
    return this.pri.getYLabel();
  }

  /**
   * Both time bounds positive means the plot holds time data, so only that range is reset;
   * otherwise the x range is. Clearing the *_start_end_set flags means start and end are now
   * always recomputed from the data, even if the render settings fixed them.
   */
  public void refresh() {
    if (time_minimum > 0 && time_maximum > 0) {
      time_minimum = Long.MAX_VALUE;
      time_maximum = 0;
    }
    else {
      x_minimum = Double.MAX_VALUE;
      x_maximum = Double.NEGATIVE_INFINITY;
    }
    y_minimum = Double.MAX_VALUE;
    y_maximum = Double.NEGATIVE_INFINITY;
    x_start_end_set = false;
    time_start_end_set = false;
    y_start_end_set = false;
    for (int i = 0; i < dataList.size(); i++) {
      DataModel model = (DataModel) dataList.get(i);
      model.resetMinMax();
      if (model.getTimeMaximum() > 0) {
        time_minimum = (time_minimum < model.getTimeMinimum()) ?
                time_minimum : model.getTimeMinimum();
        time_maximum = (time_maximum > model.getTimeMaximum()) ?
                time_maximum : model.getTimeMaximum();
        time_changed = true;
      }
      else {
        if (x_minimum > model.getXMinimum()) {
          x_minimum = model.getXMinimum();
          x_changed = true;
        }
        if (x_maximum < model.getXMaximum()) {
          x_maximum = model.getXMaximum();
          x_changed = true;
        }
      }
      if (y_minimum > model.getYMinimum()) {
        y_minimum = model.getYMinimum();
        y_changed = true;
      }
      if (y_maximum < model.getYMaximum()) {
        y_maximum = model.getYMaximum();
        y_changed = true;
      }
    }
    reevaluateX();
    reevaluateY();
  }

  /**
   * Rebuilds only the y extremes; the x or time range is left as it was.
   */
  public void refreshY() {
    y_minimum = Double.MAX_VALUE;
    y_maximum = Double.NEGATIVE_INFINITY;
    y_start_end_set = false;
    for (int i = 0; i < dataList.size(); i++) {
      DataModel model = (DataModel) dataList.get(i);
      if (y_minimum > model.getYMinimum()) {
        y_minimum = model.getYMinimum();
        y_changed = true;
      }
      if (y_maximum < model.getYMaximum()) {
        y_maximum = model.getYMaximum();
        y_changed = true;
      }
    }
    reevaluateY();
  }

  public PlotRenderIF getPlotRender() {
    return pri;
  }

  public int getStyle() {
    return pri.getStyle();
  }

  /**
   * Returns the live list, so changes by the caller affect later refreshes.
   */
  public List<DataSet> getDataList() {
    return dataList;
  }

  protected void reevaluateX() {
    if (x_changed) {
      // Equal extremes are widened so the span is nonzero, which findIncrement needs to finish.
      // Example: 4..4 becomes 2..6, -4..-4 becomes -6..-2, and 0..0 becomes -0.5..0.5.
      if (x_maximum == x_minimum) {
        if (x_maximum > 0) {
          x_maximum *= 1.5;
          x_minimum *= 0.5;
        }
        else if (x_maximum < 0) {
          x_maximum *= 0.5;
          x_minimum *= 1.5;
        }
        else {
          x_maximum = 0.5;
          x_minimum = -0.5;
        }
      }
      double scale = x_maximum - x_minimum;
      if (refresh_x) {
        bound.setXIncrement(findIncrement(scale));
      }
      if (!x_start_end_set) {
        bound.setXStart(findStartEndValue(bound.getXIncrement(), x_minimum, true));
        bound.setXEnd(findStartEndValue(bound.getXIncrement(), x_maximum, false));
      }
      x_changed = false;
    }
    if (time_changed) {
      long time_scale = time_maximum - time_minimum;
      // A zero increment from the render settings means choose one from the data span.
      if (pri.getTimeIncrement() == 0) {
        time_increment = findTimeIncrement(time_scale);
      }
      else
        time_increment = pri.getTimeIncrement();
      if (!time_start_end_set) {
        time_start = findTimeStartEndValue(time_increment, time_minimum, true);
        time_end = findTimeStartEndValue(time_increment, time_maximum, false);
      }
      time_changed = false;
    }
  }

  protected void reevaluateY() {
    if (y_changed) {
      if (y_maximum == y_minimum) {
        if (y_maximum > 0) {
          y_maximum *= 1.5;
          y_minimum *= 0.5;
        }
        else if (y_maximum < 0) {
          y_maximum *= 0.5;
          y_minimum *= 1.5;
        }
        else {
          y_maximum = 0.5;
          y_minimum = -0.5;
        }
      }
      // A linear axis pads each side by a quarter of the span, and the padded width sets the
      // step. Example: 0..8 becomes -2..10, width 12, step 2. A log axis keeps the data's range.
      boolean linear = pri.getStyle() != PlotRenderIF.LOGPLOT && pri.getStyle() != PlotRenderIF.BARLOGPLOT
              && pri.getStyle() != PlotRenderIF.TIMELOGPLOT;
      double scale = y_maximum - y_minimum;
      scale *= 1.5;
      if (linear) {
        y_maximum += scale / 6;
        y_minimum -= scale / 6;
      }
      if (refresh_y) {
        bound.setYIncrement(findIncrement(scale));
      }
      if (!y_start_end_set) {
        if (linear) {
          bound.setYStart(findStartEndValue(bound.getYIncrement(), y_minimum, true));
          bound.setYEnd(findStartEndValue(bound.getYIncrement(), y_maximum, false));
        }
        else {
          bound.setYStart(findLogStartEndValue(y_minimum, true));
          bound.setYEnd(findLogStartEndValue(y_maximum, false));
        }
      }
      y_changed = false;
    }
  }

  /**
   * Adjusts the step until the span holds MIN_TICKS to MAX_TICKS ticks. Too few ticks divide by
   * the next divisor; too many multiply by 2 right after a division, else by 5. Example: 3 days is
   * 259200000 ms, giving 3 ticks of a day, so the step becomes 14400000 with 18 ticks, then
   * doubles to 28800000 with 9 ticks and stops. Once the divisors run out it stops even with too
   * few ticks.
   */
  protected long findTimeIncrement(long scale) {
    int i = 0;
    long increment = one_day;
    boolean found = false;
    boolean less_before = false;
    while (!found) {
      int num_of_ticks = (int) (scale / increment);
      if (num_of_ticks >= MIN_TICKS && num_of_ticks <= MAX_TICKS) {
        found = true;
      }
      else if (num_of_ticks < MIN_TICKS) {
        if (i == divisor.length) {
          found = true;
        }
        else {
          increment /= divisor[i];
          less_before = true;
          i++;
        }
      }
      else if (num_of_ticks > MAX_TICKS) {
        if (less_before) {
          increment *= 2;
          less_before = false;
        }
        else
          increment *= 5;
      }
    }
    return increment;
  }

  /**
   * Truncates to a multiple of the step; an end always gains one more step, even when already
   * aligned. Example: step 300, value 1000 gives start 900 and end 1200; value 900 gives end 1200.
   */
  protected long findTimeStartEndValue(long increment, long v, boolean start) {
    long value = v / increment;
    value *= increment;
    if (!start)
      value += increment;
    return value;
  }

  /**
   * Rounds outward to a multiple of the step. Example: step 2, minimum -2 gives -2 and maximum 10
   * gives 10; a minimum of -1.5 gives -2.
   */
  protected double findStartEndValue(double increment, double m, boolean start) {
    double s = m / increment;
    if (start) {
      s = Math.floor(s);
      s *= increment;
    }
    else {
      s = Math.ceil(s);
      s *= increment;
    }
    return s;
  }

  public void setBound(Bound2D b) {
    this.bound = b;
  }

  /**
   * Reduces the span to one leading digit, picks a step for it and scales back. Example: 250 gives
   * digit 2, step 0.4, times 100 gives 40; 0.37 gives digit 3 at denom 10, step 0.6 over 10 gives
   * 0.06.
   */
  protected double findIncrement(double scale) {
    int scale_int = (int) scale;
    double increment;
    if (scale_int == 0) {
      int denom = 1;
      while (scale_int == 0) {
        denom *= 10;
        scale_int = (int) (scale * denom);
      }
      increment = getIncrement(scale_int);
      return increment / denom;
    }

    if (scale_int < 10) {
      return getIncrement(scale_int);
    }
    else {
      int multi = 1;
      while (scale_int >= 10) {
        multi *= 10;
        scale_int = scale_int / 10;
      }
      increment = getIncrement(scale_int);
      return increment * multi;
    }
  }

  /**
   * Leading digits 4 to 9 get step 1; smaller ones get a fifth of the digit, such as 0.4 for 2.
   */
  protected double getIncrement(int scale_int) {
    if (scale_int >= 4)
      return 1;
    else
      return scale_int / 5.0;
  }

  /**
   * True once any time data has been added.
   */
  public boolean isTimeVariable() {
    return (time_maximum > 0);
  }

  public boolean isErrorBar() {
    return this.pri.isErrorBar();
  }

  public int getAxisStyle() {
    return this.pri.getAxisStyle();
  }

  /**
   * Both values depend on calendar fields of the current time start and end, so call it after
   * getBound has updated them. If no field differs within one increment, end stays 0.
   */
  public Bound1DF getTimeLabelBound() {
    float start = 0, end = 0;
    Calendar start_cal = Util.getCalendar(this.time_start);
    Calendar end_cal = Util.getCalendar(this.time_end);
    // start is chosen by the coarsest field differing across the whole range
    if (start_cal.get(Calendar.YEAR) != end_cal.get(Calendar.YEAR))
      start = 0.0F;
    else {
      if (start_cal.get(Calendar.DAY_OF_YEAR) != end_cal.get(Calendar.DAY_OF_YEAR))
        start = 5.0F;
      else if (start_cal.get(Calendar.HOUR_OF_DAY) != end_cal.get(Calendar.HOUR_OF_DAY))
        start = 5.0F;
      else if (start_cal.get(Calendar.MINUTE) != end_cal.get(Calendar.MINUTE))
        start = 12.0F;
      else if (start_cal.get(Calendar.SECOND) != end_cal.get(Calendar.SECOND))
        start = 15.0F;
      else
        start = 18.0F;
    }
    // end is chosen by the finest field differing within one increment
    Calendar first = Util.getCalendar(this.time_start + time_increment);
    // Example: a ten-minute increment keeps milliseconds and seconds but changes the minute, so
    // end becomes 14.
    if (start_cal.get(Calendar.MILLISECOND) != first.get(Calendar.MILLISECOND))
      end = 21.0F;
    else {
      if (start_cal.get(Calendar.SECOND) != first.get(Calendar.SECOND))
        end = 17.0F;
      else if (start_cal.get(Calendar.MINUTE) != first.get(Calendar.MINUTE))
        end = 14.0F;
      else if (start_cal.get(Calendar.HOUR_OF_DAY) != first.get(Calendar.HOUR_OF_DAY))
        end = 11.0F;
      else if (start_cal.get(Calendar.DAY_OF_YEAR) != first.get(Calendar.DAY_OF_YEAR))
        end = 8.0F;
      else if (start_cal.get(Calendar.YEAR) != first.get(Calendar.YEAR))
        end = 4.0F;
    }
    Bound1DF b1 = new Bound1DF(start, end, 0);
    return b1;
  }

  /**
   * Rounds outward to a whole power of the base. Example: base 10, minimum 3 gives 10^0 = 1 and
   * maximum 250 gives 10^3 = 1000.
   */
  protected double findLogStartEndValue(double value, boolean start) {
    double logValue = getLogValue(value);
    if (start)
      logValue = Math.pow(base, (Math.floor(logValue)));
    else
      logValue = Math.pow(base, (Math.ceil(logValue)));
    return logValue;
  }

  /**
   * Any log base other than the natural one is treated as base ten, matching how init picks the
   * base.
   */
  public double getLogValue(double d) {
    double log = 0.0;
    switch (pri.getLogBase()) {
      case PlotRenderIF.BASETEN:
        log = Math.log10(d);
        break;
      case PlotRenderIF.BASENATRUAL:
        log = Math.log(d);
        break;
      default:
        log = Math.log10(d);
        break;
    }
    return log;
  }

  public double getBaseNumber() {
    return this.base;
  }

  /**
   * Matches by caption, not identity, and removes only the first set with that caption. Extremes
   * are not recomputed here; refresh does that.
   */
  public void removeDataSet(DataSet d_s) throws DataNotFoundException {
    String caption = d_s.getCaption();
    boolean found = false;
    for (int i=0; i<dataList.size(); i++) {
      DataSet dataSet = dataList.get(i);
      if (dataSet.getCaption().equals(caption)) {
        dataList.remove(i);
        found = true;
        break;
      }
    }
    if (!found) {
      throw new DataNotFoundException("The data "+caption+" are not in the data sets");
    }
  }

}
