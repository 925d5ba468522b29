/*
 * Makes the XY plot interactive through mouse handlers. Dragging with the primary button shades a
 * rectangle, and releasing opens a new window that plots only the points whose x lies in the
 * dragged span. Pressing or dragging the secondary button asks a data-info popup for values near
 * the cursor, which needs an owner stage. The handlers share the drag anchor, the selection
 * rectangle and the primary-press flag. Each repaint draws the rectangle over the freshly painted
 * plot and marks the popup's search range for recomputation.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.twod.Rectangle2D;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import javafx.application.Platform;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class Y2XYZoomPlotPanel extends Y2XYPlot {
    /**
     * Pixel radius around the cursor that is converted into data units for the popup's search
     * range.
     */
    public static final float DELTA = 4;
    
    Y2DataInfoPopup popup;
    /**
     * Selection rectangle in canvas pixels during a drag; null when no selection is shown.
     */
    Rectangle2D sub_rec = null;
    /**
     * Canvas position where the primary button went down, which is the fixed corner of the
     * selection.
     */
    double plot_x;
    double plot_y;
    
    protected Stage owner;
    /**
     * Largest line width among line-styled data sets, set to 4 whenever a set with line style 0 is
     * met.
     */
    protected float delta;
    /**
     * False means the popup's search range must be recomputed from the current maps before its
     * next use.
     */
    protected boolean delta_set;
    /**
     * Set by a primary press and cleared on release, so a release without a primary press does not
     * zoom.
     */
    protected boolean prim_was_down;
    
    public static boolean debug = true;

    public Y2XYZoomPlotPanel(Y2PlotData p_plot, int w, int h) {
        super(p_plot, w, h);
        // Y2XYPlot's init is private, so this runs the subclass init after the base setup.
        init();
    }

    public Y2XYZoomPlotPanel(Y2PlotData p_plot, int w, int h, Stage stage) {
        super(p_plot, w, h);
        // The owner is set before init so that the delta computation there runs.
        owner = stage;
        init();
    }

    public Y2XYZoomPlotPanel(int w, int h) {
        super(w, h);
        init();
    }

    /**
     * Popup creation and the delta computation happen only while the popup is still null;
     * delta_set is cleared on every call.
     */
    public void setStage(Stage s) {
        owner = s;
        if (popup == null) {
            popup = new Y2DataInfoPopup(this);
            java.util.List<Y2DataSet> d_list = plot.getDataList();
            delta = 0f;
            for (Y2DataSet data_set : d_list) {
                if (data_set.getLineStyle() != 0) {
                    delta = delta < data_set.getLineWidth() ? data_set.getLineWidth() : delta;
                } else {
                    delta = 4;
                }
            }
        }
        delta_set = false;
    }

    protected final void init() {
        // delta is computed here only when the owner is already known; otherwise setStage does it.
        if (owner != null) {
            java.util.List<Y2DataSet> d_list = plot.getDataList();
            delta = 0f;
            for (Y2DataSet data_set : d_list) {
                if (data_set.getLineStyle() != 0) {
                    delta = delta < data_set.getLineWidth() ? data_set.getLineWidth() : delta;
                } else {
                    delta = 4;
                }
            }
            delta_set = false;
        }
        setOnMousePressed((event) -> {
            mousePressed(event);
        });
        
        setOnMouseReleased((event) -> {
            mouseReleased(event);
        });
        
        setOnMouseDragged((event) -> {
            mouseDragged(event);
        });

    }

    @Override
    public void paintComponent() {
        super.paintComponent();
        GraphicsContext g2d = this.getGraphicsContext2D();
        // Drawn after the base paint, so the previous rectangle is already erased; zero width or
        // height draws nothing.
        if (sub_rec != null) {
            g2d.setFill(Color.rgb(255, 0, 0, 0.3));
            if (sub_rec.width != 0 && sub_rec.height != 0) {
                g2d.fillRect(sub_rec.x, sub_rec.y, sub_rec.width, sub_rec.height);
            }
        }
        // A repaint may follow a resize that changes the pixel-to-data ratios, so the search range
        // is redone.
        delta_set = false;
    }

    /**
     * Only the x span of the selection is used. The pixel ends are ordered and converted to data
     * values through map[0], and a zero-width click zooms nothing.
     */
    public void mouseReleased(MouseEvent event) {
        int point_x = (int) event.getX();
        if (prim_was_down) {
            double x_s, x_e, start, end;
            x_s = plot_x;
            x_e = point_x;
            if (point_x < plot_x) {
                x_s = point_x;
                x_e = plot_x;
            }
            if (x_e > x_s) {
                start = map[0].getValue((float) x_s);
                end = map[0].getValue((float) x_e);
                plotSubData(plot, start, end);
            }
            // The drag ends here: its selection is cleared from the plot.
            prim_was_down = false;
            sub_rec = null;
            paintComponent();
        }
        // Any release hides the popup, which ends a secondary-button inspection.
        if (popup != null && popup.isShowing()) {
            popup.hide();
        }
    }

    /**
     * A secondary press cancels a pending zoom and updates the popup only when an owner stage
     * exists, because the popup is positioned relative to it.
     */
    public void mousePressed(MouseEvent event) {
        if (event.isPrimaryButtonDown()) {
            plot_x = event.getX();
            plot_y = event.getY();
            prim_was_down = true;
        } else if (event.isSecondaryButtonDown()) {
            prim_was_down = false;
            if (owner != null) {
                updatePopup(event);
            }
        }
    }

    protected void updatePopup(MouseEvent event) {
        if (popup == null) {
            popup = new Y2DataInfoPopup(this);
        }
        // Cursor position in data units: x from map[0], y on the left map, and with a y2 axis on
        // the right map too.
        double[] m_point = new double[3];
        m_point[0] = map[0].getValue((float) event.getX());
        m_point[1] = map[1].getValue((float) event.getY());
        if (map[2] != null) {
            m_point[2] = map[2].getValue((float) event.getY());
        }

        if (!delta_set) {
            double[] search_range = new double[3];
            // Data-unit size of DELTA pixels per axis, with x measured leftward and y downward in
            // screen pixels. For a linear x map of 0.5 units per pixel, search_range[0] is 2.
            search_range[0] = m_point[0] - map[0].getValue((float) event.getX() - DELTA);
            search_range[1] = m_point[1] - map[1].getValue((float) event.getY() + DELTA);
            if (map[2] != null) {
                search_range[2] = m_point[2] - map[2].getValue((float) event.getY() + DELTA);
            }
            popup.setRangeParam(search_range);
            delta_set = true;
        }

        // The popup reports whether it has something to show. It is placed 5 px right of and below
        // the cursor, shifted down by half its height, relative to the owner window.
        if (popup.draw(m_point)) {
            if (!popup.isShowing()) {
                popup.setX(owner.getX() + event.getSceneX() + 5);
                popup.setY(owner.getY() + event.getSceneY() + 5 + popup.getHeight() / 2);
                popup.show(owner);
            }

        } else {
            if (popup.isShowing()) {
                popup.hide();
            }
        }
    }

    public void mouseDragged(MouseEvent event) {
        double x = event.getX();
        double y = event.getY();
        if (event.isPrimaryButtonDown()) {
            // The rectangle is rebuilt from the anchor on every drag event, with non-negative
            // width and height whichever way the cursor moved.
            sub_rec = new Rectangle2D();
            if (x < plot_x) {
                sub_rec.x = (int) x;
                sub_rec.width = (int) (plot_x - x);
            } else {
                sub_rec.x = plot_x;
                sub_rec.width = x - plot_x;
            }
            if (y < plot_y) {
                sub_rec.y = y;
                sub_rec.height = plot_y - y;
            } else {
                sub_rec.y = plot_y;
                sub_rec.height = y - plot_y;
            }
            this.paintComponent();
        } else if (event.isSecondaryButtonDown() && owner != null) {
            updatePopup(event);
        }
    }

    /**
     * Creates the popup on first request, so callers always receive one.
     */
    public Y2DataInfoPopup getPopup() {
        if (popup == null) {
            popup = new Y2DataInfoPopup(this);
        }
        return popup;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Builds a new plot with the same title, labels, grid and per-axis scale styles, and the log
     * base only for log axes. It copies each set's styling and its points with start <= x <= end,
     * and keeps a set only if at least two points fall inside. Example: points at x 1, 2, 5 with
     * span 1.5 to 6 keep 2 and 5.
     */
    protected void plotSubData(Y2PlotData plotData, double start, double end) {
        Y2PlotData sub_data = new Y2PlotData();
        sub_data.setTitle(plotData.getTitle());
        sub_data.setXlabel(plotData.getXLabel());
        sub_data.setYLabel(plotData.getYLabel());
        sub_data.setY2Label(plotData.getY2Label());
        sub_data.setScaleStyle(plotData.getYBound().getScale(), Y2DataSet.LEFT);
        if (plotData.getYBound().getScale() == DataBound.LOG) {
            sub_data.setLogBase(plotData.getYBound().getLogbase(), Y2DataSet.LEFT);
        }
        sub_data.setGrid(plotData.getGrid());

        if (plotData.getY2Bound() != null) {
            sub_data.setScaleStyle(plotData.getY2Bound().getScale(), Y2DataSet.RIGHT);
            if (plotData.getY2Bound().getScale() == DataBound.LOG) {
                sub_data.setLogBase(plotData.getY2Bound().getLogbase(), Y2DataSet.RIGHT);
            }
        }
        java.util.List<Y2DataSet> data_list = plotData.getDataList();
        for (Y2DataSet dataSet : data_list) {
            Y2DataModel model = new Y2DataModel();
            model.setCaption(dataSet.getCaption());
            model.setLineStyle(dataSet.getLineStyle());
            model.setColor(dataSet.getColor());
            model.setLineWidth(dataSet.getLineWidth());
            model.setPointStyle(dataSet.getPointStyle());
            model.setScaleIndex(dataSet.getScaleIndex());
            java.util.List<Y2DataPoint> dp_list = dataSet.getDataPoints();
            int data_num = 0;
            for (Y2DataPoint dp : dp_list) {
                double x_value = dp.getX();
                if (x_value <= end && x_value >= start) {
                    model.addDataPoint(dp);
                    data_num++;
                }
            }
            if (data_num > 1) {
                sub_data.addDataSet(model);
            }
        }

        if (!sub_data.isEmpty()) {
            // If no set survives, no window opens; otherwise the window is built on the FX thread,
            // where setStage creates the new panel's popup and delta.
            Y2XYZoomPlotPanel xyplot = new Y2XYZoomPlotPanel(sub_data, 600, 400);
            Platform.runLater(() -> {
                PlotStage stage = new PlotStage(xyplot);
                xyplot.setStage(stage);
                stage.show();
            });
        }
    }
}
