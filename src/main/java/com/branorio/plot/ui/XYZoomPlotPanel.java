/*
 * Turns a plot canvas into an interactive zoom view: a primary-button drag draws a translucent
 * selection box, and on release the horizontal span of that box is converted to data values and
 * the points inside it open in a new window. A secondary-button press or drag instead converts the
 * cursor to data coordinates and shows a value popup beside it, which needs an owner stage. Press,
 * drag and release share the anchor point, the selection rectangle and the prim_was_down flag, so
 * a release zooms only after a primary press. The popup's hit tolerance is a pixel width, delta,
 * converted to data units at most once per repaint.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;
import com.branorio.plot.twod.Rectangle2D;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class XYZoomPlotPanel extends XYPlot {
	/**
	 * Pixel tolerance used when there is no plot data or when a data set has line style 0.
	 */
	public static final float DELTA = 4f;
	DataInfoPopup popup;
	/**
	 * Selection box in pixel coordinates while a primary drag is in progress, and null otherwise;
	 * paintComponent draws it over the plot.
	 */
	Rectangle2D sub_rec = null;
	/**
	 * Pixel position of the last primary press, the fixed corner of the selection box.
	 */
	double plot_x, plot_y;
	protected Stage owner;
	/**
	 * Pixel tolerance for the popup's value search; updatePopup converts it to data units.
	 */
	protected float delta;
	/**
	 * True once the popup has been given its data-unit ranges; paintComponent clears it so the
	 * next popup update recomputes them at the current scale.
	 */
	protected boolean delta_set;
	/**
	 * Set by a primary press and cleared by a secondary press or by the release that uses it, so
	 * only a release that ends a primary drag triggers a zoom.
	 */
	protected boolean prim_was_down;

	public XYZoomPlotPanel(PlotData p_plot, int w, int h) {
		super(p_plot, w, h);
		init();
	}

	/**
	 * The stage is stored before init runs, so init can compute delta for this panel.
	 */
	public XYZoomPlotPanel(PlotData p_plot, int w, int h, Stage stage) {
		super(p_plot, w, h);
		owner = stage;
		init();
	}

	public XYZoomPlotPanel(int w, int h) {
		super(w, h);
		init();
	}

	/**
	 * Besides storing the stage, creates the popup on first use and computes delta from the first
	 * plot's data sets, which is how a window built by plotSubData gets its tolerance.
	 */
	public void setStage(Stage s) {
		owner = s;
		if (popup == null) {
			PlotData p_d = plotList.get(0);
			popup = new DataInfoPopup(this);

			if (p_d != null) {
				List<DataSet> d_list = p_d.getDataList();
				delta = 0;
				// Keeps the largest line width among styled sets, but a set with line style 0
				// resets delta to DELTA, so order matters: widths 2 then 6 give 6, while width 6
				// followed by a style-0 set gives 4.
				for (DataSet data_set : d_list) {
					if (data_set.getLineStyle() != 0)
						delta = delta < data_set.getLineWidth() ? data_set
								.getLineWidth() : delta;
					else
						delta = DELTA;
				}
			} else {
				delta = DELTA;
			}
			delta_set = false;
		}

	}

	/**
	 * Called from every constructor: computes delta only when a stage is already known, then
	 * routes the canvas mouse events to the handlers below.
	 */
	protected final void init() {
		if (owner != null) {
			PlotData p_d = plotList.get(0);
			if (p_d != null) {
				List<DataSet> d_list = p_d.getDataList();
				delta = 0;
				for (DataSet data_set : d_list) {
					if (data_set.getLineStyle() != 0)
						delta = delta < data_set.getLineWidth() ? data_set
								.getLineWidth() : delta;
					else
						delta = DELTA;
				}
			} else {
				delta = DELTA;
			}
			delta_set = false;

		}
		this.setOnMousePressed((event) -> mousePressed(event));
		this.setOnMouseReleased((event) -> mouseReleased(event));
		this.setOnMouseDragged((event) -> mouseDragged(event));
	}

	@Override
	public void paintComponent() {
		// The base plot is painted first so the selection overlay lands on top of it.
		super.paintComponent();
		GraphicsContext g2d = this.getGraphicsContext2D();

		if (sub_rec != null) {
			g2d.setFill(Color.rgb(255, 0, 0, 0.3));
			// A box with zero width or height is not filled, so a press with no movement draws
			// nothing.
			if (sub_rec.width != 0.0 && sub_rec.height != 0.0) {
				g2d.fillRect(sub_rec.x, sub_rec.y, sub_rec.width, sub_rec.height);
			}
		}
		delta_set = false;
	}

	/**
	 * Only the x extent of the drag is used; the y of the press and release are ignored, and all
	 * conversions go through the first graph in the list.
	 */
	public void mouseReleased(MouseEvent event) {
		SingleGraphPlot s_g = getGraphList().get(0);
		int point_x = (int) event.getX();
		if (prim_was_down) {
			double x_s = plot_x;
			double x_e = point_x;
			// Orders the endpoints: a press at 200 and a release at 150 give x_s 150 and x_e 200.
			if (point_x < plot_x) {
				x_s = point_x;
				x_e = plot_x;
			}

			PlotData plotData = s_g.getPlotData();
			// Equal endpoints mean a click without horizontal movement, and no zoom window is
			// opened.
			if (x_e > x_s) {
				// time plots (time, bar-time, time-log) have time on the x axis
				if (plotData.isTimeVariable()) {
					long time_start = s_g.getTimeValue((float) x_s);
					long time_end = s_g.getTimeValue((float) x_e);
					plotSubData(plotData, time_start, time_end);

				} else {
					float start = s_g.getXValue((float) x_s);
					float end = s_g.getXValue((float) x_e);
					plotSubData(plotData, start, end);
				}
			}
			// The drag ends here: its selection is cleared from the plot.
			prim_was_down = false;
			sub_rec = null;
			// Repainting with sub_rec null erases the selection box.
			paintComponent();
		}
		// Any release closes the value popup, so it stays open only while a button is held.
		if (popup != null && popup.isShowing())
			popup.hide();
	}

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

	/**
	 * Maps the cursor pixel to data values on the first graph, using time for time-based plots and
	 * float x otherwise, and asks the popup to find a point at that value.
	 */
	protected void updatePopup(MouseEvent event) {
		if (popup == null)
			popup = new DataInfoPopup(this);

		SingleGraphPlot s_g = getGraphList().get(0);
		DataPoint value_point;
		if (s_g.getPlotData().isTimeVariable()) {
			double x_scale = s_g.getXscale();
			long time = s_g.getTimeValue((float) event.getX());
			float y_value = s_g.getYValue((float) event.getY());
			if (!delta_set) {
				// Converts the pixel tolerance to data units. With delta 4 and x_scale 0.002
				// pixels per ms, the time tolerance is 2000 ms. y is measured as in the x path, so
				// a log axis gets its own tolerance.
				long time_delta = (long) (delta / x_scale);
				// Screen y grows downward, so this is the y value change over delta pixels at the
				// cursor's own position, which keeps it valid on a non-linear y axis.
				float y_delta = y_value - s_g.getYValue((float) event.getY() + delta);
				popup.setTimeRange(y_delta, time_delta);
				delta_set = true;
			}
			value_point = new DataPoint(time, y_value);
		} else {
			float x_value = s_g.getXValue((float) event.getX());
			float y_value = s_g.getYValue((float) event.getY());

			if (!delta_set) {
				// Same approach for x: the value difference across delta pixels to the left of the
				// cursor.
				float x_delta = x_value
						- s_g.getXValue((float) event.getX() - delta);
				float y_delta = y_value
						- s_g.getYValue((float) event.getY() + delta);

				popup.setRangeParam(y_delta, x_delta);
				delta_set = true;
			}
			value_point = new DataPoint(x_value, y_value);
		}
		// A false result from draw hides the popup, so it shows only while the cursor is near a
		// data point.
		if (popup.draw(value_point)) {
			if (!popup.isShowing()) {
				// Adds the cursor's scene position to the owner window position, offsets it 5
				// pixels right and down, then lowers it by half the popup height.
				popup.setX(owner.getX() + event.getSceneX() + 5);
				popup.setY(owner.getY() + event.getSceneY() + 5
						+ popup.getHeight() / 2);
				popup.show(owner);
			}

		} else if (popup.isShowing())
			popup.hide();
	}

	/**
	 * Each drag event rebuilds the box from the press anchor and the current point, so width and
	 * height stay non-negative whichever way the mouse moves.
	 */
	public void mouseDragged(MouseEvent event) {
		double x = event.getX(), y = event.getY();

		if (event.isPrimaryButtonDown()) {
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
			paintComponent();
		} else if (event.isSecondaryButtonDown() && owner != null) {
			updatePopup(event);
		}
	}

	/**
	 * Creates the popup on first request, so callers always get a popup.
	 */
	public DataInfoPopup getPopup() {
		if (popup == null)
			popup = new DataInfoPopup(this);

		return popup;
	}

	/**
	 * Reads popup directly, so it relies on setStage, getPopup or updatePopup having created it
	 * first.
	 */
	public boolean isPopupShowing() {
		return popup.isShowing();
	}

	/**
	 * Builds a new chart with the same render settings and data set styles, keeping only points
	 * whose x lies in the inclusive range [start, end], and opens it in its own stage.
	 */
	protected void plotSubData(PlotData plotData, float start, float end) {
		PlotRenderIF render = plotData.getPlotRender();
		DefaultPlotRender new_render = new DefaultPlotRender();
		new_render.setAxisStyle(render.getAxisStyle());
		new_render.setXLabel(render.getXLabel());
		new_render.setStyle(render.getStyle());
		new_render.setYLabel(render.getYLabel());

		List<DataSet> data_list = plotData.getDataList();
		List<DataSet> new_data_list = new ArrayList<DataSet>();

		for (DataSet dataSet : data_list) {
			DataModel model = new DataModel();
			model.setCaption(dataSet.getCaption());
			model.setLineStyle(dataSet.getLineStyle());
			model.setColor(dataSet.getColor());
			model.setLineWidth(dataSet.getLineWidth());
			model.setPointStyle(dataSet.getPointStyle());

			List<DataPoint> dp_list = dataSet.getDataPoints();
			int data_num = 0;
			for (DataPoint dp : dp_list) {
				float x_value = dp.getX();
				if (x_value <= end && x_value >= start) {
					model.addDataPoint(dp);
					data_num++;
				}
			}
			// A set needs at least two points in range to be kept: with points at x 1, 2 and 3 and
			// a range of 1.5 to 2.5, only x 2 matches and the set is dropped.
			if (data_num > 1)
				new_data_list.add(model);

		}

		// If no set keeps two or more points, no window is opened.
		if (!new_data_list.isEmpty()) {
			final XYZoomPlotPanel xyplot = ChartFactory.getZoomChart(
					new_render, new_data_list);
			xyplot.setTitle(getTitle());
			// The stage is created and shown on the JavaFX application thread; setStage there
			// gives the new panel its popup and delta.
			Platform.runLater(() -> {
				PlotStage stage = new PlotStage(xyplot);
				xyplot.setStage(stage);
				stage.show();
			});

		}
	}

	// Same as the float version, but filters on each point's time for time-based plots.
	protected void plotSubData(PlotData plotData, long start, long end) {
		PlotRenderIF render = plotData.getPlotRender();
		DefaultPlotRender new_render = new DefaultPlotRender();
		new_render.setAxisStyle(render.getAxisStyle());
		new_render.setXLabel(render.getXLabel());
		new_render.setStyle(render.getStyle());
		new_render.setYLabel(render.getYLabel());

		List<DataSet> data_list = plotData.getDataList();
		List<DataSet> new_data_list = new ArrayList<DataSet>();

		for (DataSet dataSet : data_list) {
			DataModel model = new DataModel();
			model.setCaption(dataSet.getCaption());
			model.setLineStyle(dataSet.getLineStyle());
			model.setColor(dataSet.getColor());
			model.setLineWidth(dataSet.getLineWidth());
			model.setPointStyle(dataSet.getPointStyle());

			List<DataPoint> dp_list = dataSet.getDataPoints();
			int data_num = 0;
			for (DataPoint dp : dp_list) {
				long x_value = dp.getTime();
				// Compares each point's time in milliseconds with the inclusive range taken from
				// getTimeValue.
				if (x_value <= end && x_value >= start) {
					model.addDataPoint(dp);
					data_num++;
				}
			}
			if (data_num > 1)
				new_data_list.add(model);

		}

		if (!new_data_list.isEmpty()) {
			final XYZoomPlotPanel xyplot = ChartFactory.getZoomChart(
					new_render, new_data_list);
			xyplot.setTitle(getTitle());
			Platform.runLater(() -> {
				PlotStage stage = new PlotStage(xyplot);
				xyplot.setStage(stage);
				stage.show();
			});

		}
	}
}
