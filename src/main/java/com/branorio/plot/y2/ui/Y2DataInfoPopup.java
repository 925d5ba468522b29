/*
 * Shows a popup listing the attributes of the data point nearest the mouse. draw calls
 * searchDataPoints, which scans every data set. For each set, getSubset keeps the points whose x
 * falls in the x window, and searchDataPoint filters those by the y window of the set's axis.
 * getAttribute then turns the winner into rows for a Y2AttributePanel. Tolerances come from delta:
 * index 0 is the x half-width, and index scale_index + 1 is the y half-width for that axis. Mouse
 * points use the same layout.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.twod.DataAttribute;
import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.BorderPane;
import javafx.stage.Popup;

public class Y2DataInfoPopup extends Popup {

    Y2AttributePanel panel;
    List<Y2DataSet> model_list;
    /**
     * Must be set, by the constructor or setRangeParam, before draw, because every search reads
     * it.
     */
    protected double[] delta;
    protected String x_label, y_label, y2_label;
    protected Y2XYZoomPlotPanel parent;

    public Y2DataInfoPopup(Y2XYZoomPlotPanel xy_panel) {
        initPanel(xy_panel);
    }

    public Y2DataInfoPopup(Y2XYZoomPlotPanel xy_panel, double[] delta) {
        this.delta = delta;
        initPanel(xy_panel);
    }

    /**
     * Labels and the data list are captured once here from the parent's plot data.
     */
    protected final void initPanel(Y2XYZoomPlotPanel xy_panel) {
        parent = xy_panel;
        Y2PlotData plot_data = parent.getPlot();
        model_list = plot_data.getDataList();

        x_label = plot_data.getXLabel();
        y_label = plot_data.getYLabel();
        y2_label = plot_data.getY2Label();
        
        panel = new Y2AttributePanel();

        BorderPane border = new BorderPane();
        border.setCenter(panel);
        getContent().add(border);
    }

    public void setRangeParam(double[] delta) {
        this.delta = delta;
    }

    //returns if the popup is drawn
    public boolean draw(double[] mouse_point) {
        ObservableList<DataAttribute> attr_list = searchDataPoints(mouse_point);
        if (attr_list != null && !attr_list.isEmpty()) {
            panel.setAttributes(attr_list);
            setWidth(panel.getWidth());
            setHeight(panel.getHeight());
            panel.draw();
            return true;
        }
        return false;
    }

    /**
     * Keeps the candidate with the smallest getDistance across all data sets. The strict
     * comparison means ties keep the one found first.
     */
    protected ObservableList<DataAttribute> searchDataPoints(double[] m_point) {
        SelectedDataPoint selected_point = null;
        float distance = Float.MAX_VALUE;
        for (Y2DataSet dataSet : model_list) {
            String caption = dataSet.getCaption();
            int scale_index = dataSet.getScaleIndex();

            //points are expected to be sorted by x, the subset search relies on it

            List<Y2DataPoint> point_list = dataSet.getDataPoints();
            if (!point_list.isEmpty()) {
                List<SelectedDataPoint> selected = searchDataPoint(point_list, m_point, caption, scale_index);
                if (!selected.isEmpty()) {
                    for (SelectedDataPoint s_point : selected) {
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
        return null;
    }

    /**
     * The rows are: x, then y, then any extra attributes of the point. The y row uses the
     * right-axis label when the point belongs to the RIGHT scale.
     */
    protected ObservableList<DataAttribute> getAttribute(SelectedDataPoint point) {
        ObservableList<DataAttribute> selected_list = FXCollections.observableArrayList();
        
        Y2DataPoint selected = point.getSelectedPoint();
        
        String x_value = String.valueOf(selected.getX());
        // Time points hold x in seconds; multiplying by 1000 gives the milliseconds that the
        // time-tag formatter takes.
        if(selected.isTime()){
            x_value = Util.getTimeTagFromMiliSeconds((long)(selected.getX()*1000));
        }
        String y_value = String.valueOf(selected.getY());
        
        String label = y_label;
        if(point.getScaleIndex()==Y2DataSet.RIGHT)
            label = y2_label;

        
        DataAttribute d_x = new DataAttribute(x_label, x_value, point.getCaption());
        selected_list.add(d_x);
        
        DataAttribute d_y = new DataAttribute(label, y_value, point.getCaption());
        selected_list.add(d_y);
        
        List<DataAttribute> d_a_list = selected.getAttributeList();
        if(d_a_list!=null && !d_a_list.isEmpty()){
            selected_list.addAll(d_a_list);
        }
            
        return selected_list;
    }

    /**
     * The x test runs over the whole list. The y test compares against the mouse y of the same
     * axis as the data set.
     */
    protected List<SelectedDataPoint> searchDataPoint(List<Y2DataPoint> p_list, double[] m_point, String caption, int scale_index) {
        List<SelectedDataPoint> selected = new ArrayList<>();

        int start = 0;
        int end = p_list.size() - 1;

        List<Y2DataPoint> x_subset = getSubset(p_list, start, end, m_point[0]);

        if (x_subset != null && !x_subset.isEmpty()) {
            x_subset.stream().forEach((point) -> {
                float y = point.getY();
                float m_y = (float) m_point[scale_index + 1];

                if (isWithinRange(y, m_y - delta[scale_index + 1], m_y + delta[scale_index + 1])) {
                    SelectedDataPoint s1 = new SelectedDataPoint(point, m_point, caption, scale_index);
                    selected.add(s1);
                }
            });
        }
        return selected;
    }

    /**
     * The interval is half-open: (y_start, y_end]. With bounds 4 and 6, the value 4 is excluded
     * and 6 is included.
     */
    protected boolean isWithinRange(double y0, double y_start, double y_end) {
        return y0 <= y_end && y0 > y_start;
    }

    /**
     * Recursively narrows [start, end] toward the window (x - delta[0], x + delta[0]]. When either
     * endpoint or the middle point falls inside, it grows outward from that point to collect the
     * contiguous run. Example: points at x = 0..10, x = 5, delta[0] = 1. Neither end is in (4, 6],
     * the middle 5 is, 4 fails and 6 passes, so it returns [5, 6].
     */
    protected List<Y2DataPoint> getSubset(List<Y2DataPoint> p_list, int start, int end, double x) {

        Y2DataPoint p_start = p_list.get(start);
        Y2DataPoint p_end = p_list.get(end);
        double x_start = x - delta[0];
        double x_end = x + delta[0];

        //condition to stop
        if (start == end) {
            if (isWithinRange(p_start.getX(), x_start, x_end)) {
                List<Y2DataPoint> selected = new ArrayList<>();
                selected.add(p_start);
                return selected;
            } else {
                return null; //not in range
            }
        }

        //first point is beyond the range, so all the values are larger than x
        if (p_start.getX() > x_end) {
            return null;
        }

        //last point is below the range, so all the values are smaller than x
        if (p_end.getX() < x_start) {
            return null;
        }

        /*
         * There will be a series where the point of interest will exist. Instead
         * of resolving it through binary search method, try to use forward and 
         * backward search.
         */
        if (isWithinRange(p_start.getX(), x_start, x_end)) {
            int index = start + 1;
            List<Y2DataPoint> selected = new ArrayList<>();
            selected.add(p_start);
            if (index <= end) {
                while (index <= end) {
                    if (isWithinRange(p_list.get(index).getX(), x_start, x_end)) {
                        selected.add(p_list.get(index));
                        index++;
                    } else {
                        break;
                    }
                }
            }
            return selected;
        } else if (isWithinRange(p_end.getX(), x_start, x_end)) {
            List<Y2DataPoint> selected = new ArrayList<>();
            selected.add(p_end);

            int index = end - 1;
            while (isWithinRange(p_list.get(index).getX(), x_start, x_end) && index >= start) {
                selected.add(0, p_list.get(index));
                index--;
            }
            return selected;
        } else if (end - start > 1) {
            //binary search
            int middle = start + (end - start) / 2;
            Y2DataPoint p_middle = p_list.get(middle);
            if(isWithinRange(p_middle.getX(), x_start, x_end))
            {
                int end_index = middle + 1;
                List<Y2DataPoint> selected = new ArrayList<>();
                selected.add(p_middle);
                
                int start_index = middle - 1;
                while(isWithinRange(p_list.get(start_index).getX(), x_start, x_end) && start_index >= start) {
                    selected.add(0, p_list.get(start_index));
                    start_index--;
                }
                while(isWithinRange(p_list.get(end_index).getX(), x_start, x_end) && end_index <= end) {
                    selected.add(p_list.get(end_index));
                    end_index++;
                }
                
                return selected;
            }
            else
            {
                // The middle point lies outside the window, so the next call keeps only the half
                // that can still reach it.
                if (p_middle.getX() > x_end) {
                    if (end != middle) {
                        end = middle;
                    } else {
                        end = middle - 1;
                    }
                }
                else if (p_middle.getX() <= x_start) {
                    if (start < middle) {
                        start = middle;
                    } else {
                        start = middle + 1;
                    }
                }                
                return getSubset(p_list, start, end, x);
            }
        }
        else
        {
            return null;
        }
    }
}
