/*
 * Renders Y2XYPlotSwing and SwingZoomPlotPanel images and checks them by their pixels or axis
 * maps. withY2 builds a red left-axis set and a second set on scale index 1 with values from 200
 * to 500. Each test starts the JavaFX toolkit first.
 */
package com.branorio.plot.y2.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.branorio.plot.FxTestSupport;
import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

import javafx.scene.paint.Color;

class Y2XYPlotSwingTest {

	static Y2PlotData withY2() {
		Y2PlotData plotData = new Y2PlotData();
		Y2DataModel left = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 5f, 3f });
		left.setColor(Color.RED);
		Y2DataModel right = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 200f, 500f, 300f });
		right.setScaleIndex(1);
		plotData.addDataSet(left);
		plotData.addDataSet(right);
		return plotData;
	}

	/**
	 * Counts only exact pure red, with the alpha byte masked off.
	 */
	static int redPixels(BufferedImage image) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFF0000)
					n++;
		return n;
	}

	@Test
	void aPanelBuiltWithoutDataDrawsTheDataItIsGivenLater() {
		FxTestSupport.startFx();
		SwingZoomPlotPanel panel = new SwingZoomPlotPanel(400, 300);
		Y2PlotData plotData = withY2();
		plotData.setYLabel("Gain");
		plotData.setY2Label("BBC");
		panel.setPlotData(plotData);
		// A panel built without data and given it later through setPlotData must still have a
		// third axis map and draw the red set.
		assertNotNull(panel.map[2]);
		assertTrue(redPixels(panel.getPlotImage()) > 20);
	}

	@Test
	void aY2PlotWithoutLabelsPaints() {
		FxTestSupport.startFx();
		Y2XYPlotSwing plot = new Y2XYPlotSwing(withY2(), 400, 300);
		assertTrue(redPixels(plot.getPlotImage()) > 20);
	}

	@Test
	void errorBarsSpanTheErrorOnTheAxis() {
		FxTestSupport.startFx();
		Y2DataModel model = new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 5f, 3f }, new float[] { 1f, 1f, 1f });
		model.setPointStyle(4);
		Y2PlotData plotData = new Y2PlotData();
		plotData.setYLabel("Gain");
		plotData.addDataSet(model);
		Y2XYPlotSwing plot = new Y2XYPlotSwing(plotData, 400, 300);
		// One paint fills plot.map, which the LinearPlotSwing below is built from.
		plot.getPlotImage();
		float[] half = new float[1];
		// This subclass records the error passed to drawErrorBar instead of drawing it.
		DataPlotSwing data_plot = new LinearPlotSwing(plot.map) {
			@Override
			protected void drawErrorBar(Graphics2D g2d, float x_coord, float y_coord, float error) {
				half[0] = error;
			}
		};
		Graphics2D g2d = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
		data_plot.plot(g2d, model, 0);
		// For the point at y = 3 with error 1, the recorded value must equal the pixel distance
		// between y = 4 and y = 3 on the left axis map, so the error is converted to pixels.
		assertEquals(Math.abs(plot.map[1].getCoord(4) - plot.map[1].getCoord(3)), half[0], 0.01);
	}
}
