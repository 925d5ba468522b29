/*
 * Tests the dual-Y-axis plot and its zoom panel on the JavaFX thread. The cases are data attached
 * after construction, error bars and triangle drawing, millisecond time labels, and clearing the
 * drag selection on release. A data set with scale index 1 belongs to the second Y axis, whose map
 * sits at index 2 of the plot's map array.
 */
package com.branorio.plot.y2.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

class Y2XYPlotTest {

	/**
	 * Builds one set on the left axis and one with y values a hundred times larger, assigned to
	 * scale index 1.
	 */
	static Y2PlotData withY2() {
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 5f, 3f }));
		Y2DataModel right = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 200f, 500f, 300f });
		right.setScaleIndex(1);
		plotData.addDataSet(right);
		return plotData;
	}

	@Test
	void aPlotBuiltWithoutDataTakesDataWithAY2AxisLater() throws Exception {
		Y2PlotData plotData = withY2();
		Y2XYPlot plot = onFx(() -> {
			Y2XYPlot p = new Y2XYPlot(400, 300);
			p.setPlotData(plotData);
			p.resetMap();
			p.paintComponent();
			return p;
		});
		// The maps must hold the very bound objects of the plot data, so that index 1 follows the
		// Y bound and index 2 the Y2 bound.
		assertSame(plotData.getYBound(), plot.map[1].getDataBound());
		assertSame(plotData.getY2Bound(), plot.map[2].getDataBound());
	}

	@Test
	void errorBarsSpanTheErrorAndTrianglesKeepTheSetColour() throws Exception {
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 5f, 3f }, new float[] { 1f, 1f, 1f });
		model.setPointStyle(5);
		model.setColor(Color.RED);
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(model);
		float[] half = new float[1];
		Object stroke = onFx(() -> {
			Y2XYPlot plot = new Y2XYPlot(plotData, 400, 300);
			plot.paintComponent();
			// The subclass records the error passed to drawErrorBar instead of drawing it, so the
			// test can check the value in pixels.
			DataPlot data_plot = new LinearPlot(plot.map) {
				@Override
				protected void drawErrorBar(GraphicsContext g2d, float x_coord, float y_coord, float error) {
					half[0] = error;
				}
			};
			GraphicsContext g2d = new Canvas(400, 300).getGraphicsContext2D();
			data_plot.plot(g2d, model, 0);
			// With an error of 1 in data units, the value passed on must equal the pixel span of
			// one y unit, measured here between 3 and 4.
			assertEquals(Math.abs(plot.map[1].getCoord(4) - plot.map[1].getCoord(3)), half[0], 0.01);
			g2d.setStroke(Color.RED);
			// Drawing a triangle must leave the stroke that was set before it, red here,
			// unchanged.
			data_plot.drawTriangle(g2d, 10f, 10f, false);
			return g2d.getStroke();
		});
		assertEquals(Color.RED, stroke);
	}

	@Test
	void millisecondTimeLabelsKeepTheirLastDigit() throws Exception {
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(new Y2DataModel(new float[] { 1f, 2f }, new float[] { 2f, 5f }));
		// A one-second x range with a 0.25 step makes the labels show milliseconds, so 250 ms past
		// the start must print as 00.250 with its trailing zero.
		plotData.setXBound(1425340800.0, 1425340801.0, 0.25);
		String label = onFx(() -> new Y2XYPlot(plotData, 400, 300).getTimeLabel(1425340800250L));
		assertEquals("00.250", label);
	}

	@Test
	void releasingADragClearsTheSelection() throws Exception {
		Y2XYZoomPlotPanel panel = onFx(() -> {
			Y2XYZoomPlotPanel p = new Y2XYZoomPlotPanel(withY2(), 400, 300);
			p.paintComponent();
			p.mousePressed(primary(MouseEvent.MOUSE_PRESSED, 5, true));
			p.mouseDragged(primary(MouseEvent.MOUSE_DRAGGED, 8, true));
			p.mouseReleased(primary(MouseEvent.MOUSE_RELEASED, 8, false));
			return p;
		});
		// After a press at x 5, a drag to 8 and a release with the button up, no selection
		// rectangle may remain.
		assertNull(panel.sub_rec);
	}

	/**
	 * Builds a single-click primary-button event at (x, 100), with the same scene and screen
	 * coordinates, where down says whether the primary button is held.
	 */
	static MouseEvent primary(javafx.event.EventType<MouseEvent> type, double x, boolean down) {
		return new MouseEvent(type, x, 100, x, 100, MouseButton.PRIMARY, 1, false, false, false, false, down,
				false, false, false, false, false, null);
	}
}
