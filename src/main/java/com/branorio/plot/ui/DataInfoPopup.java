/*
 * Shows the data point nearest the mouse as a key/value table in an AttributePanel. initPanel
 * takes the data sets and axis labels from the owning panel's first graph. draw searches every set
 * for points within x_delta, or within time_delta when the mouse point has a positive time, and
 * within y_delta of the mouse. It keeps the closest point, converts it to attributes, sizes the
 * popup to the panel and paints it. Each set is searched by recursive bisection, so its points
 * must be ascending in x or in time.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.DataAttribute;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.BorderPane;
import javafx.stage.Popup;

//It could be made more generic with parent and plot information.

public class DataInfoPopup extends Popup {
    /**
     * One panel reused for every draw.
     */
    AttributePanel panel;
    List<DataSet> model_list;

    //search ranges around the mouse point.
    protected float y_delta;
    /**
     * Half-width of the time window, used when the mouse point's time is positive; zero unless
     * set.
     */
    protected long time_delta;
    /**
     * Half-width of the x window.
     */
    protected float x_delta;

    protected String x_label, y_label;

    protected XYZoomPlotPanel parent;

    /**
     * Leaves every delta at zero, and a zero-width range matches nothing, so no point is found
     * until setRangeParam or setTimeRange is called.
     */
    public DataInfoPopup(XYZoomPlotPanel xy_panel) {
        initPanel(xy_panel);
    }

    public DataInfoPopup(XYZoomPlotPanel xy_panel, float x_delta, float y_delta) {
        this.x_delta = x_delta;
        this.y_delta = y_delta;

        initPanel(xy_panel);
    }

    public DataInfoPopup(XYZoomPlotPanel xy_panel, long time_delta, float y_delta) {
        this.time_delta = time_delta;
        this.y_delta = y_delta;

        initPanel(xy_panel);
    }

    /**
     * Requires the parent to have at least one graph; the axis labels become the first two row
     * keys.
     */
    protected final void initPanel(XYZoomPlotPanel xy_panel) {
        parent = xy_panel;

        // Only the first graph is read.
        PlotData plot_data = parent.getGraphList().get(0).getPlotData();
        model_list = plot_data.getDataList();

        x_label = plot_data.getXLabel();
        y_label = plot_data.getYLabel();

        panel = new AttributePanel();

        BorderPane border = new BorderPane();
        border.setCenter(panel);

        getContent().add(border);
    }

    /**
     * Stores both deltas as given. A negative delta makes its window empty, whereas setTimeRange
     * flips a negative y delta to positive.
     */
    public void setRangeParam(float y_d, float x_d) {
        y_delta = y_d;
        x_delta = x_d;
    }

    public void setTimeRange(float y_d, long r) {
        y_delta = y_d;
        if (y_delta < 0) y_delta = -y_delta;
        time_delta = r;
    }

    //return true when the pixels on the plot are right for drawing.
    public boolean draw(DataPoint mouse_point) {
        // Null or empty means no point lies within range of the mouse.
        ObservableList<DataAttribute> attr_list = this.searchDataPoints(mouse_point);

        if (attr_list != null && !attr_list.isEmpty()) {
            panel.setAttributes(attr_list);

            // Copies the size that setAttributes just gave the panel, so the popup fits the table.
            setWidth(panel.getWidth());
            setHeight(panel.getHeight());

            panel.draw();
            return true;
        }
        // The panel keeps its previous contents when nothing matches.
        return false;
    }

    protected ObservableList<DataAttribute> searchDataPoints(DataPoint m_point) {
        SelectedDataPoint selected_point = null;

        //Data sets can overlap, so search all of them and keep the closest point.
        float distance = Float.MAX_VALUE;

        for (DataSet dataSet : model_list) {
            String caption = dataSet.getCaption();
            List<DataPoint> point_list = dataSet.getDataPoints();

            if (!point_list.isEmpty()) {
                List<SelectedDataPoint> selected = searchDataPoint(point_list, m_point, caption);

                //choose the one with the smallest distance.								   
                if (!selected.isEmpty()) {
                    for (SelectedDataPoint s_point : selected) {
                        // Strict comparison keeps the earliest candidate among equal distances, by
                        // set order and then point order.
                        if (distance > s_point.getDistance()) {
                            distance = s_point.getDistance();
                            selected_point = s_point;
                        }
                    }
                }
            }
        }

        if (selected_point != null) {
            return getAttribute(selected_point);
        }

        // No set had a point within range.
        return null;
    }

    //retrieve the DataPoint Attribute from the SelectedDataPoint.
    protected ObservableList<DataAttribute> getAttribute(SelectedDataPoint point) {
        ObservableList<DataAttribute> selected_list = FXCollections.observableArrayList();
        DataPoint selected = point.getSelectedPoint();


        // Shows x as a number unless the point has a positive time, in which case it is shown as a
        // time tag.
        String x_value = String.valueOf(selected.getX());
        if (selected.getTime() > 0) {
            x_value = Util.getTimeTagFromMiliSeconds(selected.getTime());
        }

        String y_value = String.valueOf(selected.getY());

        // Rows are x, then y, both tagged with the set caption, followed by the point's own
        // attributes.
        DataAttribute d_x = new DataAttribute(x_label, x_value, point.getCaption());
        selected_list.add(d_x);

        DataAttribute d_y = new DataAttribute(y_label, y_value, point.getCaption());
        selected_list.add(d_y);

        List<DataAttribute> d_a_list = selected.getAttributeList();

        if (d_a_list != null && !d_a_list.isEmpty())
            selected_list.addAll(d_a_list);

        return selected_list;
    }

    //search for the data points that are within the x (or time) and y range
    //around the mouse point.
    protected List<SelectedDataPoint> searchDataPoint(List<DataPoint> p_list, DataPoint m_point, String caption) {
        long t = m_point.getTime();

        //store all the point in the neighborhood point list, instead of searching for 
        //just one point, in order to make the method fit the real time data checking.
        List<SelectedDataPoint> selected = new ArrayList<>();

        int start = 0, end = p_list.size() - 1;
        List<DataPoint> x_subset;

        //search according to time first.
        if (t > 0) {
            x_subset = getSubset(p_list, start, end, t);
        } else {
            x_subset = getSubset(p_list, start, end, m_point.getX());
        }

        if (x_subset != null && !x_subset.isEmpty()) {
            for (DataPoint point : x_subset) {
                float y = point.getY();
                float m_y = m_point.getY();

                // Keeps points with y in (m_y - y_delta, m_y + y_delta]. Example: m_y 10 and delta
                // 2 keep 12 but drop 8.
                if (!isWithinRange(y, m_y - y_delta, m_y + y_delta))
                    continue;

                SelectedDataPoint s = new SelectedDataPoint(point, m_point, caption);
                selected.add(s);
            }
        }

        return selected;
    }

    /**
     * Excludes y_start and includes y_end.
     */
    protected boolean isWithinRange(float y0, float y_start, float y_end) {
        return y0 <= y_end && y0 > y_start;
    }

    /**
     * Strict on both sides: t0 must lie less than time_delta away from t1.
     */
    protected boolean isWithinRange(long t0, long t1) {
        return t0 < t1 + time_delta && t0 > t1 - time_delta;
    }

    /**
     * Returns the contiguous run of points between start and end whose x lies in (x - x_delta, x +
     * x_delta], or null. Because the list is ascending, the run can be found by growing outward
     * from whichever probe lands inside it.
     */
    protected List<DataPoint> getSubset(List<DataPoint> p_list, int start, int end, float x) {
        DataPoint p_start = p_list.get(start);
        DataPoint p_end = p_list.get(end);

        float x_start = x - x_delta;
        float x_end = x + x_delta;

        // A single remaining point either matches on its own or the search ends with null.
        if (start == end) {
            if (isWithinRange(p_start.getX(), x_start, x_end)) {
                List<DataPoint> selected = new ArrayList<>();
                selected.add(p_start);
                return selected;
            }

            return null;
        }

        // The whole slice lies beyond one side of the window.
        if (p_start.getX() > x_end || p_end.getX() < x_start)
            return null;

        //The begin of the data already cross into the range,
        //no need for more checking.
        if (isWithinRange(p_start.getX(), x_start, x_end)) {
            List<DataPoint> selected = new ArrayList<>();
            selected.add(p_start);

            int index = start + 1;

            while (index < p_list.size() && isWithinRange(p_list.get(index).getX(), x_start, x_end)) {
                selected.add(p_list.get(index));
                index++;
            }

            return selected;
        }

        //The end of the data already cross into the range,
        //no mixed in middle situation to exclude.							
        if (isWithinRange(p_end.getX(), x_start, x_end)) {
            List<DataPoint> selected = new ArrayList<>();
            selected.add(p_end);

            int index = end - 1;

            while (isWithinRange(p_list.get(index).getX(), x_start, x_end)) {
                selected.add(0, p_list.get(index));
                index--;
            }

            return selected;
        }

        //have to do a search for the end.
        if (end - start > 1) {
            // Example: start 0 and end 9 give middle 4.
            int middle = start + (end - start) / 2;
            DataPoint p_middle = p_list.get(middle);

            // A matching middle point is grown in both directions to collect the whole run.
            if (isWithinRange(p_middle.getX(), x_start, x_end)) {
                int start_index, end_index;

                List<DataPoint> selected = new ArrayList<>();
                selected.add(p_middle);

                start_index = middle - 1;
                end_index = middle + 1;

                while (isWithinRange(p_list.get(start_index).getX(), x_start, x_end)) {
                    selected.add(0, p_list.get(start_index));
                    start_index--;
                }

                while (isWithinRange(p_list.get(end_index).getX(), x_start, x_end)) {
                    selected.add(p_list.get(end_index));
                    end_index++;
                }

                return selected;
            } else if (p_middle.getX() > x_end) {
                if (end != middle) end = middle;
                else end = middle - 1;
            } else if (p_middle.getX() <= x_start) {
                if (start < middle) start = middle;
                else start = middle + 1;
            }

            return getSubset(p_list, start, end, x);
        }

        // Only two adjacent points remain and neither matches, so no point lies between them in
        // the window.
        return null;
    }

    /**
     * Same search as the x version, but over time and with a window strictly inside t ±
     * time_delta.
     */
    protected List<DataPoint> getSubset(List<DataPoint> p_list, int start, int end, long t) {
        DataPoint p_start = p_list.get(start);
        DataPoint p_end = p_list.get(end);

        long t_start = t - time_delta;
        long t_end = t + time_delta;

        if (start == end) {
            if (isWithinRange(p_start.getTime(), t)) {
                List<DataPoint> selected = new ArrayList<>();
                selected.add(p_start);
                return selected;
            }

            return null;
        }

        // The whole slice lies beyond one side of the time window.
        if (p_start.getTime() > t_end || p_end.getTime() < t_start)
            return null;


        //The begin of the data already cross into the time range,
        //no need for more checking.
        if (isWithinRange(p_start.getTime(), t)) {
            List<DataPoint> selected = new ArrayList<>();
            selected.add(p_start);

            int index = start + 1;

            while (index < p_list.size() && isWithinRange(p_list.get(index).getTime(), t)) {
                selected.add(p_list.get(index));
                index++;
            }

            return selected;
        }

        //The end of the data already cross into the time range,
        //no mixed in middle situation to exclude.							
        if (isWithinRange(p_end.getTime(), t)) {
            List<DataPoint> selected = new ArrayList<>();
            selected.add(p_end);

            int index = end - 1;

            while (isWithinRange(p_list.get(index).getTime(), t)) {
                selected.add(0, p_list.get(index));
                index--;
            }

            return selected;
        }

        //have to do a search for the end.
        int middle = start + (end - start) / 2;
        DataPoint p_middle = p_list.get(middle);

        if (isWithinRange(p_middle.getTime(), t)) {
            int start_index, end_index;

            List<DataPoint> selected = new ArrayList<>();
            selected.add(p_middle);

            start_index = middle - 1;
            end_index = middle + 1;

            while (isWithinRange(p_list.get(start_index).getTime(), t)) {
                selected.add(0, p_list.get(start_index));
                start_index--;
            }

            while (isWithinRange(p_list.get(end_index).getTime(), t)) {
                selected.add(p_list.get(end_index));
                end_index++;
            }

            return selected;
        } else if (p_middle.getTime() >= t_end) {
            if (end != middle) end = middle;
            else end = middle - 1;
        } else if (p_middle.getTime() <= t_start) {
            if (start < middle) start = middle;
            else start = middle + 1;
        }

        return getSubset(p_list, start, end, t);
    }
}
