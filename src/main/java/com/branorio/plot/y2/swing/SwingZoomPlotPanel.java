/*
 * Extends the y/y2 XY plot panel with mouse handling. A left-button drag draws a translucent red
 * rectangle; on release, a new window opens plotting only the points whose x lies in the dragged
 * range. When an owner frame is set, a right-button press or drag finds the nearest data point and
 * shows its values in a popup. Pixel positions become data values through map[0] (x), map[1] (y)
 * and the optional map[2] (y2). The search range is worked out once from DELTA pixels and reused
 * until a repaint or setStage clears delta_set; releasing any button hides the popup.
 */
package com.branorio.plot.y2.swing;

import com.branorio.plot.twod.Rectangle2D;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Support zooming and display plot information on specified coordinate point.
 */
public class SwingZoomPlotPanel extends Y2XYPlotSwing implements MouseListener, MouseMotionListener {
    
    /**
     * Half-width in pixels of the box searched around the mouse pointer; also the value delta
     * takes for data sets drawn without lines.
     */
    public final static float DELTA = 4.0F;
    
    SwingDataInfoPopup popup;
    
    Rectangle2D sub_rec;
    
    double plot_x; // panel's coordinates, not the value
    double plot_y; 

    protected JFrame owner;
    protected float delta;
    /**
     * True once the popup has been given a search range; cleared so that the next lookup converts
     * DELTA pixels again with the current maps.
     */
    protected boolean delta_set;
    /**
     * True from a left-button press until release; only then does a release trigger a zoom.
     */
    protected boolean prim_was_down;

    public static boolean debug = true;

    public SwingZoomPlotPanel (Y2PlotData p_plot, int w, int h){
        
        super (p_plot, w, h);

        sub_rec = null;
        init ();
    }
    
    public SwingZoomPlotPanel (Y2PlotData p_plot, int w, int h, JFrame stage){

        super (p_plot, w, h);

        sub_rec = null;
        owner = stage;
        init ();
    }

    public SwingZoomPlotPanel (int w, int h) {
        super (w, h);
        sub_rec = null;
        init ();
    }


    public void setStage (JFrame s) {

        owner = s;
        // The popup is built only on the first call, so delta is computed only on that first call.
        if(popup == null) {
            popup = new SwingDataInfoPopup(this);

            // Get the thickest line width; data sets without lines use DELTA.
            List<Y2DataSet> d_list = plot.getDataList();
            delta = 0;
            for (Y2DataSet data_set : d_list) {
                if(data_set.getLineStyle() != 0) {
                    delta = (delta < data_set.getLineWidth()) ? data_set.getLineWidth() : delta;
                }
                else {
                    delta = DELTA;
                }
            }
        }

        delta_set = false;
    }

    protected final void init (){

        addMouseListener(this);
        addMouseMotionListener(this);

        // Get the thickest line width; data sets without lines use DELTA.
        if(owner != null) {  // could popup data info panel on right mouse button.
            List<Y2DataSet> d_list = plot.getDataList();
            delta = 0;
            for (Y2DataSet data_set : d_list) {
                if (data_set.getLineStyle() != 0) {
                    delta = (delta < data_set.getLineWidth()) ? data_set.getLineWidth() : delta;
                } else {
                    delta = DELTA;
                }
            }

            delta_set = false;
        }
    }

    @Override
    public void paintComponent (Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D)g;
        if(sub_rec != null) {

            g2d.setColor(Color.red);
            if (sub_rec.width != 0 && sub_rec.height != 0) {

                java.awt.geom.Rectangle2D.Double rec_2d = new java.awt.geom.Rectangle2D.Double(sub_rec.x, sub_rec.y, sub_rec.width, sub_rec.height);
                
                Composite original = g2d.getComposite();
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3F));
                g2d.fill(rec_2d);
                g2d.setComposite(original);
            }
        }

        // Clearing this after every paint makes the next right-click rebuild the search range, so
        // it follows the pixel-to-value maps as they stand after the repaint.
        delta_set = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) {            
    }

    @Override
    public void mouseEntered(MouseEvent e) {            
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {

        int point_x = event.getX();

        // Only the x extent of the drag matters for the zoom; the vertical extent is used only to
        // draw the rectangle.
        if(prim_was_down){

            // The two ends are ordered so a drag to the left works too: press at 100 and release
            // at 40 give x_s 40 and x_e 100.
            double x_s = plot_x;
            double x_e = point_x;
            if(point_x < plot_x) {
                x_s = point_x;
                x_e = plot_x;
            }
            // A click without horizontal movement gives equal ends and opens no zoom window.
            if (x_e > x_s) {

                double start = map[0].getValue((float)x_s);
                double end = map[0].getValue((float)x_e);
                plotSubData(plot, start, end);
            }
            // The drag ends here: its selection is cleared from the plot.
            prim_was_down = false;
            sub_rec = null;
            repaint();
        }

        // Hide the data info popup
        if(popup != null && popup.isShowing())
            popup.hidePopup();
    }

    @Override
    public void mousePressed(MouseEvent event) {
        
        if(SwingUtilities.isLeftMouseButton (event)) {
            
            plot_x = event.getX();
            plot_y = event.getY();
            
            prim_was_down = true;
            // Zoom
        }
        else if(SwingUtilities.isRightMouseButton (event)){
            
            // Clearing the flag keeps a right-button release from being taken as the end of a zoom
            // drag.
            prim_was_down = false;
            
            // Show data point value.
            if(owner != null){
                updatePopup (event);
            }
        }
    }

    protected void updatePopup(MouseEvent event) {

        if(popup == null)
            popup = new SwingDataInfoPopup(this);
        
        double [] m_point = new double [3];
        m_point[0] = map[0].getValue (event.getX());
        m_point[1] = map[1].getValue (event.getY());
        // When there is no y2 axis, m_point[2] stays 0.
        if(map[2] != null)
            m_point[2] = map[2].getValue (event.getY()); // Y2
        
        if(!delta_set){ // Set the search range

            // The search range is DELTA pixels around the mouse pointer, converted to data values.
            double [] search_range = new double [3];
            // The search range is the data-value span of DELTA pixels. For x, the value at the
            // pointer minus the value DELTA pixels to its left. For y, the pixel DELTA below is
            // used, because screen y grows downward: if pixel 200 maps to 50 and pixel 204 to 46,
            // the y range is 4.
            search_range[0] = m_point[0] - map[0].getValue(event.getX() - DELTA);
            search_range[1] = m_point[1] - map[1].getValue (event.getY() + DELTA);
            if(map[2] != null)
                search_range[2] = m_point[2] - map[2].getValue (event.getY() + DELTA);

            popup.setRangeParam(search_range);
            delta_set = true;
        }

        // draw() returns false when no point falls inside the search box. The popup is placed only
        // when it first appears; later drags update its content where it already is.
        if(popup.draw(m_point)){
            if (!popup.isShowing())
                popup.showPopup(event.getXOnScreen(), event.getYOnScreen());
        }
        else{
            if(popup.isShowing()){
                popup.hidePopup();
            } 
        }
    }
    
    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent event) {

        double x = event.getX();
        double y = event.getY();
        if (SwingUtilities.isLeftMouseButton (event)) {

            // The rectangle is rebuilt on every drag event from the press point and the current
            // point, so its width and height stay non-negative whichever way the mouse moves.
            sub_rec = new Rectangle2D ();
            if (x < plot_x) {
                sub_rec.x = (int) x;
                sub_rec.width = (int)(plot_x - x);
            }
            else{
                sub_rec.x = plot_x;
                sub_rec.width = x - plot_x;
            }

            if (y < plot_y){
                sub_rec.y = y;
                sub_rec.height = plot_y - y;
            }
            else{
                sub_rec.y = plot_y;
                sub_rec.height = y - plot_y;
            }

            repaint();
        }
        else if (SwingUtilities.isRightMouseButton(event) && owner != null) {
            updatePopup(event);
        }
    }
    
    /**
     * Creates the popup on first use, so callers get an instance even before any right-click.
     */
    public SwingDataInfoPopup getPopup () {
        if(popup == null)
            popup = new SwingDataInfoPopup(this);
            
        return popup;
    }
    
    public boolean isPopupShowing(){
        return popup != null && popup.isShowing();
    }

    /**
     * Get the subset of the original plotData right here to plot again (as a zoom).
     * It just copies the original points within the given range.
     *
     * @param plotData
     * @param start
     * @param end
     */
    protected void plotSubData(Y2PlotData plotData, double start, double end) {

        // The zoomed plot takes over the title, labels, y and y2 scale styles and the grid
        // setting, so it looks like the source plot.
        Y2PlotData sub_data = new Y2PlotData();
        sub_data.setTitle(plotData.getTitle());
        sub_data.setXlabel(plotData.getXLabel());
        sub_data.setYLabel(plotData.getYLabel());
        sub_data.setY2Label(plotData.getY2Label());
        sub_data.setScaleStyle(plotData.getYBound().getScale(), Y2DataSet.LEFT);
        sub_data.setGrid(plotData.getGrid());

        // A log scale carries a log base, which must be copied along with the scale style.
        if(plotData.getYBound().getScale() == DataBound.LOG)
            sub_data.setLogBase(plotData.getYBound().getLogbase(), Y2DataSet.LEFT);

        if(plotData.getY2Bound() != null) {
            sub_data.setScaleStyle(plotData.getY2Bound().getScale(), Y2DataSet.RIGHT);
            if (plotData.getY2Bound().getScale() == DataBound.LOG)
                sub_data.setLogBase(plotData.getY2Bound().getLogbase(), Y2DataSet.RIGHT);
        }

        List<Y2DataSet> data_list = plotData.getDataList();
        for (Y2DataSet dataSet : data_list) {
            Y2DataModel model = new Y2DataModel();
            model.setCaption(dataSet.getCaption());
            model.setLineStyle(dataSet.getLineStyle());
            model.setColor(dataSet.getColor());
            model.setLineWidth(dataSet.getLineWidth());
            model.setPointStyle(dataSet.getPointStyle());
            model.setScaleIndex(dataSet.getScaleIndex());

            List<Y2DataPoint> dp_list = dataSet.getDataPoints();
            int data_num = 0;

            for (Y2DataPoint dp : dp_list) {
                double x_value = dp.getX();
                // Both ends of the range are inclusive.
                if (x_value <= end && x_value >= start) {
                    model.addDataPoint(dp);
                    data_num += 1;
                }
            }
            // Data sets left with zero or one point in the range are dropped from the zoomed plot.
            if (data_num > 1)
                sub_data.addDataSet(model);
        }

        // If no data set keeps at least two points, no zoom window opens.
        if (!sub_data.isEmpty()) {

            // The new panel is built without an owner frame. Its 600x400 size is overridden by the
            // frame, which is sized to match this panel.
            SwingZoomPlotPanel xyplot = new SwingZoomPlotPanel (sub_data, 600, 400);

            // The frame is created and shown on the Swing event thread.
            SwingUtilities.invokeLater(() -> {
                PlotFrame stage = new PlotFrame (xyplot, "", false);
                stage.setSize(getWidth(), getHeight());
                stage.setVisible(true);
            });
        }
    }
}
