package com.branorio.plot.y2.swing;

import com.branorio.plot.twod.DataAttribute;
import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Popup panel for displaying plot data point information.
 * The data point closest to the mouse pointer, within the range set by setRangeParam(), is shown.
 */
public class SwingDataInfoPopup {

    SwingAttributePanel panel;
    List<Y2DataSet> model_list;
    /**
     * Half-widths of the search box: index 0 for x, 1 for y, 2 for y2. The one-argument
     * constructor leaves this null, so setRangeParam must be called before draw.
     */
    protected double [] delta; // x,y and y2 variations for the search
    protected String x_label;
    protected String y_label;
    protected String y2_label;
    protected Popup popup;
    protected PopupFactory factory;
    protected boolean isShowing;

    protected SwingZoomPlotPanel parent;

    public SwingDataInfoPopup (SwingZoomPlotPanel xy_panel){
        initPanel (xy_panel);
    }

    public SwingDataInfoPopup (SwingZoomPlotPanel xy_panel, double [] delta){

        this.delta = delta;
        initPanel (xy_panel);
    }

    /**
     * Data list and labels are read once here, so later changes to the plot's label fields are not
     * picked up by this popup.
     */
    protected final void initPanel (SwingZoomPlotPanel xy_panel){

        parent = xy_panel;

        Y2PlotData plot_data = parent.getPlot();
        model_list = plot_data.getDataList();
        x_label = plot_data.getXLabel();
        y_label = plot_data.getYLabel();
        y2_label = plot_data.getY2Label();

        panel = new SwingAttributePanel ();

        factory = PopupFactory.getSharedInstance();

        isShowing = false;
    }

    /**
     * delta[0] = x_value_variation
     * delta[1] = y_value_variation;
     * delta[2] = y2_value_variation;
     * @param delta 
     */
    public void setRangeParam (double [] delta){

        this.delta = delta;
    }

    /**
     * Returns false when no point is in range; the panel then keeps its previous attributes.
     */
    public boolean draw (double [] mouse_point){

        List<DataAttribute> attr_list = searchDataPoints (mouse_point);

        if (attr_list == null || attr_list.isEmpty())
            return false;

        panel.setAttributes(attr_list);

        return true;
    }

    /**
     * Show  info popup panel at the mouse pointer's location.
     * @param x 
     * @param y 
     */
    public void showPopup (int x, int y){

        // The panel takes its content's size before the popup is made at that size.
        panel.getDimension((Graphics2D) parent.getGraphics());
        // Every call asks the factory for a new Popup, so hidePopup must run before showing again
        // at another place.
        popup = factory.getPopup(parent, panel, x, y);
        popup.show();

        isShowing = true;
    }

    /**
     * Hide popup window.
     */
    public void hidePopup (){
        if(popup != null) {
            popup.hide();
            popup = null;

            isShowing = false;
        }
    }

    public boolean isShowing (){
        return isShowing;
    }

    /**
     * Search data points within area around the m_point of which the half of edge length is delta.
     * @param m_point : mouse pointer location represented in the data value.
     * @return
     */
    protected List<DataAttribute> searchDataPoints (double [] m_point){

        SelectedDataPoint selected_point = null;
        float distance = Float.MAX_VALUE;

        for (Y2DataSet dataSet : model_list) {

            String caption = dataSet.getCaption();
            int scale_index = dataSet.getScaleIndex();

            List<Y2DataPoint> point_list = dataSet.getDataPoints();
            if(point_list.isEmpty())
                continue;

            List<SelectedDataPoint> selected = searchDataPoint (point_list, m_point, caption, scale_index);

            if (selected.isEmpty())
                continue;

            for (SelectedDataPoint s_point : selected){
                if (distance > s_point.getDistance()) {
                    distance = s_point.getDistance();
                    selected_point = s_point;
                }
            }
        }

        if(selected_point != null)
            return getAttribute(selected_point);

        return null;
    }

    protected List<DataAttribute> getAttribute (SelectedDataPoint point){

        List<DataAttribute> selected_list = new ArrayList<> ();

        Y2DataPoint selected = point.getSelectedPoint();

        // Time x values are seconds; times 1000 gives milliseconds, e.g. 1.5 becomes 1500.
        String x_value = String.valueOf(selected.getX());
        if(selected.isTime())
            x_value = Util.getTimeTagFromMiliSeconds((long)(selected.getX() * 1000.0));

        String y_value = String.valueOf (selected.getY());
        String label = y_label;
        // Scale index RIGHT marks a data set plotted against the y2 axis.
        if(point.getScaleIndex() == Y2DataSet.RIGHT)
            label = y2_label;

        // Order is x, then y, then the point's own attributes.
        DataAttribute d_x = new DataAttribute (x_label, x_value, point.getCaption());
        selected_list.add(d_x);

        DataAttribute d_y = new DataAttribute (label, y_value, point.getCaption());
        selected_list.add(d_y);

        List<DataAttribute> d_a_list = selected.getAttributeList();
        if(d_a_list != null && !d_a_list.isEmpty())
            selected_list.addAll(d_a_list);

        return selected_list;
    }

    /**
     * p_list must be sorted by ascending x for getSubset to work.
     */
    protected List<SelectedDataPoint> searchDataPoint (List<Y2DataPoint> p_list, double [] m_point, String caption, int scale_index){

        List<SelectedDataPoint> selected = new ArrayList<> ();

        // x is in the ascent order, in this method, no need to check
        // points that are too far away from  m_point horizontally.
        int start = 0;
        int end = p_list.size() -1;
        List<Y2DataPoint> x_subset = getSubset (p_list, start, end, m_point[0]);
        if(x_subset == null || x_subset.isEmpty())
            return selected;

        // Check each point in the x_subset vertically,
        // if it is in the range [m_value - delta[index], m_value + delta[index]]
        // in which the index = scaleIndex + 1;
        x_subset.stream().forEach((point) -> {
            float y = point.getY();
            // scale_index + 1 picks y (index 1) for scale 0 and y2 (index 2) for scale 1, in both
            // m_point and delta.
            float m_y = (float)m_point[scale_index + 1];
            if(isWithinRange(y, m_y - delta[scale_index+1], m_y + delta[scale_index + 1])) {
                SelectedDataPoint s1 = new SelectedDataPoint (point, m_point, caption, scale_index);
                selected.add(s1);
            }
        });

        return selected;
    }


    /**
     * Lower bound is exclusive, upper inclusive: with bounds 1 and 3, 1 is out and 3 is in.
     */
    protected boolean isWithinRange (double y0, double y_start, double y_end){

        return (y0 <= y_end && y0 > y_start);
    }

    /**
     * Note: the range is (x - delta, x + delta]
     * @param p_list
     * @param start
     * @param end
     * @param x
     * @return
     */
    protected List<Y2DataPoint> getSubset (List<Y2DataPoint> p_list, int start, int end, double x){

        Y2DataPoint p_start = p_list.get(start);
        Y2DataPoint p_end = p_list.get(end);
        double x_start = x - delta[0];
        double x_end = x + delta[0];

        if(start == end) {
            if(isWithinRange (p_start.getX(), x_start, x_end)) {
                List<Y2DataPoint> selected = new ArrayList<> ();
                selected.add(p_start);
                return selected;
            }

            return null;
        }

        // The whole slice lies left or right of the window.
        if(p_start.getX() > x_end || p_end.getX() < x_start)
            return null;

        if(isWithinRange(p_start.getX(), x_start, x_end)) {

            int index = start + 1;
            List<Y2DataPoint> selected = new ArrayList<> ();
            selected.add(p_start);
            if(index > end)
                return selected;
            while (index <= end){
                if(!isWithinRange(p_list.get(index).getX(), x_start, x_end))
                    break;
                selected.add(p_list.get(index));
                index += 1;
            }
            return selected;
        }

        if(isWithinRange(p_end.getX(), x_start, x_end)){

            List<Y2DataPoint> selected = new ArrayList<> ();
            selected.add(p_end);
            int index = end - 1;
            while (true) {
                // p_start is known to be out of range, so this walk stops at start at the latest.
                if(!isWithinRange(p_list.get(index).getX(), x_start, x_end))
                    break;
                if (index < start)
                    break;
                selected.add(0,p_list.get(index));
                index -= 1;
            }
            return selected;
        }

        int middle;
        if(end - start > 1)
            middle = start +  (end - start)/2;  // end - start > 1, so start < middle < end.
        else
            return null;

        Y2DataPoint p_middle = p_list.get(middle);
        if(isWithinRange(p_middle.getX(), x_start, x_end)){

            int start_index = middle - 1;
            int end_index = middle + 1;
            List<Y2DataPoint> selected = new ArrayList<> ();
            selected.add(p_middle);
            // The walks stop short of start and end, which are already known to be out of range.
            while (start_index > start){
                if(!isWithinRange(p_list.get(start_index).getX(), x_start, x_end))
                    break;
                selected.add(0, p_list.get(start_index));
                start_index -= 1;
            }
            while(end_index < end){
                if(!isWithinRange(p_list.get(end_index).getX(), x_start, x_end))
                    break;
                selected.add(p_list.get(end_index));
                end_index += 1;
            }

            return selected;
        }

        // Because start < middle < end, each branch moves one bound to middle, an out-of-range
        // point. Example: 0..10 becomes 0..5 or 5..10.
        if(p_middle.getX() > x_end)
            end = (end != middle) ? middle : middle -1;
        else if (p_middle.getX() <= x_start)
            start = (start < middle) ? middle : middle + 1;

        return getSubset (p_list, start, end, x);
    }
}
