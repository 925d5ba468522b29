/*
 * Checks the Swing XYPlot by painting it through paintPlot into a 400 by 300 RGB image, with no
 * window involved. plotData wraps the given sets in a PlotData whose DefaultPlotRender has the
 * given style.
 */
package com.branorio.plot.ui.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;

import javafx.scene.paint.Color;

class XYPlotTest {

	static PlotData plotData(int style, DataModel... sets) {
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(style);
		PlotData plotData = new PlotData(render);
		for (DataModel set : sets)
			plotData.addDataSet(set);
		return plotData;
	}

	static BufferedImage paint(XYPlot plot) {
		// The plot size matches the image, so the plot is laid out for exactly the area that is
		// painted.
		plot.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		plot.paintPlot(g2d);
		g2d.dispose();
		return image;
	}

	@Test
	void zeroStartedLogPlotFinishesPainting() {
		DataModel model = new DataModel(new float[] { 1f, 2f, 3f }, new float[] { 0f, 5f, 50f });
		XYPlot plot = new XYPlot(plotData(PlotRenderIF.LOGPLOT, model));
		// A zero y on a log plot has no logarithm; the preemptive ten-second timeout turns a paint
		// that never returns into a failure instead of a hang.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> paint(plot));
	}

	@Test
	void aHiddenSetAndAnUncaptionedSetLeaveTheNextSetAndItsLegendDrawn() {
		DataModel hidden = new DataModel(new float[] { 1f, 10f }, new float[] { 1f, 2f });
		hidden.setLineStyle(0);
		hidden.setPointStyle(0);
		DataModel blue = new DataModel(new float[] { 1f }, new float[] { 1f });
		blue.setColor(Color.BLUE);
		blue.setPointStyle(4);
		blue.setLineStyle(0);
		DataModel red = new DataModel(new float[] { 1f }, new float[] { 2f });
		red.setColor(Color.RED);
		red.setPointStyle(4);
		red.setLineStyle(0);
		red.setCaption("Red set");
		// The hidden set widens x to 10 while both drawn sets sit at x = 1, so the drawn points
		// land at the left edge.
		BufferedImage image = paint(new XYPlot(plotData(PlotRenderIF.PLAIN, hidden, blue, red)));
		int red_pixels = 0;
		for (int x = 200; x < 400; x++)
			for (int y = 0; y < 150; y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFF0000)
					red_pixels++;
		assertTrue(red_pixels > 10, "legend of the red set");
	}

	@Test
	void addedPlotDataWidensTheDataBound() {
		XYPlot plot = new XYPlot(plotData(PlotRenderIF.PLAIN, new DataModel(new float[] { 1f, 2f }, new float[] { 1f, 2f })));
		PlotData wide = plotData(PlotRenderIF.PLAIN, new DataModel(new float[] { 1f, 2f }, new float[] { 1f, 500f }));
		plot.addPlotData(wide);
		// After addPlotData the plot's bound must reach the wider set's y end, near 500, instead
		// of staying at the first set's 2.
		assertEquals(wide.getBound().getYEnd(), plot.dataBound.getYEnd());
	}
}
