/*
 * Drives XYZoomPlotPanel with built mouse events on the JavaFX thread. A primary drag across
 * several points opens a PlotStage holding just those points, and a secondary press on a point
 * shows the info popup. Pixel positions come from the chart's first SingleGraphPlot, so each chart
 * is painted before its coordinates are read.
 */
package com.branorio.plot.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotRenderIF;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;

class XYZoomPlotPanelTest {

	/**
	 * The y position is fixed at 100; down sets primaryButtonDown, true for press and drag and
	 * false for the release.
	 */
	static MouseEvent primary(javafx.event.EventType<MouseEvent> type, double x, boolean down) {
		return new MouseEvent(type, x, 100, x, 100, MouseButton.PRIMARY, 1, false, false, false, false, down,
				false, false, false, false, false, null);
	}

	/**
	 * Fills y in place with 2 to the power i (1, 2, 4, ...) and returns times one hour apart from
	 * a fixed start, so every y is positive for the log style.
	 */
	static long[] hourly(float[] y) {
		long[] t = new long[y.length];
		for (int i = 0; i < y.length; i++) {
			t[i] = 1425340800000L + 3600000L * i;
			y[i] = (float) Math.pow(2, i);
		}
		return t;
	}

	/**
	 * Finds the first open PlotStage, hides it so the next style starts with none, and returns the
	 * point count of its first plot's first set; 0 means no stage was opened.
	 */
	static int zoomedPoints() {
		for (Window window : Window.getWindows())
			if (window instanceof PlotStage) {
				XYPlot plot = (XYPlot) ((PlotStage) window).xyplot;
				window.hide();
				return plot.plotList.get(0).getDataList().get(0).getDataPoints().size();
			}
		return 0;
	}

	@Test
	void dragOverBarTimeAndTimeLogPlotsOpensTheZoomedPoints() throws Exception {
		float[] y = new float[10];
		long[] t = hourly(y);
		for (int style : new int[] { PlotRenderIF.BARTIMEPLOT, PlotRenderIF.TIMELOGPLOT }) {
			DataModel model = new DataModel(t, y);
			DefaultPlotRender render = new DefaultPlotRender();
			render.setStyle(style);
			XYZoomPlotPanel zoomed = onFx(() -> {
				XYZoomPlotPanel chart = ChartFactory.getZoomChart(render, List.<DataSet>of(model));
				chart.paintComponent();
				List<DataPoint> points = model.getDataPoints();
				SingleGraphPlot graph = chart.getGraphList().get(0);
				// The selection runs from 2 pixels left of point 2 to 2 pixels right of point 6,
				// so points 2 to 6, five in all, fall inside it for both bar-time and time-log
				// layouts.
				double from = graph.getXCoord(points.get(2)) - 2;
				double to = graph.getXCoord(points.get(6)) + 2;
				chart.mousePressed(primary(MouseEvent.MOUSE_PRESSED, from, true));
				chart.mouseDragged(primary(MouseEvent.MOUSE_DRAGGED, to, true));
				chart.mouseReleased(primary(MouseEvent.MOUSE_RELEASED, to, false));
				return chart;
			});
			// The stage is looked up in a second onFx call, after the release handler has
			// returned.
			assertEquals(5, (int) onFx(XYZoomPlotPanelTest::zoomedPoints), "style " + style);
			// The first onFx call returns the chart after its release handler has run, so sub_rec
			// is read in that state.
			assertNull(zoomed.sub_rec, "the release clears the selection");
		}
	}

	@Test
	void rightClickOnATimeLogPointShowsIt() throws Exception {
		float[] y = new float[10];
		DataModel model = new DataModel(hourly(y), y);
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(PlotRenderIF.TIMELOGPLOT);
		render.setXLabel("Time");
		render.setYLabel("Counts");
		boolean shown = onFx(() -> {
			XYZoomPlotPanel chart = ChartFactory.getZoomChart(render, List.<DataSet>of(model));
			Stage stage = new Stage();
			stage.setScene(new Scene(new StackPane(chart)));
			// The chart sits in a shown stage and is given that stage before the secondary press.
			stage.show();
			chart.paintComponent();
			chart.setStage(stage);
			SingleGraphPlot graph = chart.getGraphList().get(0);
			DataPoint point = model.getDataPoints().get(4);
			double x = graph.getXCoord(point), y0 = graph.getYCoord(point);
			// A secondary-button press at the pixel position of the fifth point, with
			// secondaryButtonDown true.
			chart.mousePressed(new MouseEvent(MouseEvent.MOUSE_PRESSED, x, y0, x, y0, MouseButton.SECONDARY, 1,
					false, false, false, false, false, false, true, false, false, false, null));
			// Popup state is read before the stage is hidden, since hiding could close it.
			boolean showing = chart.isPopupShowing();
			stage.hide();
			return showing;
		});
		assertTrue(shown);
	}
}
