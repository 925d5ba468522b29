/*
 * Builds charts with ChartFactory on the JavaFX thread, saves them as PNG and checks the saved
 * image by counting pixels near a data or label colour inside chosen rectangles. save runs the
 * chart's save through onFx, so the file is written before ImageIO reads it back. Most tests draw
 * their sets as points (point style 4) and treat more than 20 matching pixels as proof that
 * something was drawn in that colour.
 */
package com.branorio.plot.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotRenderIF;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

class ChartFactoryTest {
	@TempDir
	Path dir;

	/** Counts the pixels near a colour (each channel within 100) in a rectangle of the image. */
	static int count(BufferedImage image, int rgb, int x0, int y0, int x1, int y1) {
		int n = 0;
		// The loop bounds clip the rectangle to the image, so a region that reaches past an edge
		// never calls getRGB out of range.
		for (int x = Math.max(0, x0); x < Math.min(image.getWidth(), x1); x++)
			for (int y = Math.max(0, y0); y < Math.min(image.getHeight(), y1); y++) {
				int p = image.getRGB(x, y);
				boolean near = true;
				// Shifts 0, 8 and 16 compare the blue, green and red bytes and leave alpha out;
				// for example a pixel with red 200, green 50 and blue 50 counts as near 0xFF0000
				// because every difference is under 100.
				for (int shift = 0; shift < 24; shift += 8)
					near &= Math.abs(((p >> shift) & 0xFF) - ((rgb >> shift) & 0xFF)) < 100;
				if (near)
					n++;
			}
		return n;
	}

	static BufferedImage save(CanvasComponent chart, File file) throws Exception {
		onFx(() -> {
			chart.save(file.getPath(), "png");
			return null;
		});
		return ImageIO.read(file);
	}

	@Test
	void zoomChartSavedToPngShowsTheDataColour() throws Exception {
		DataModel model = new DataModel(new float[] { 1f, 2f, 3f, 4f }, new float[] { 2f, 4f, 3f, 5f });
		model.setColor(Color.RED);
		model.setPointStyle(4);
		DefaultPlotRender render = new DefaultPlotRender();
		render.setAxisStyle(1);
		// The chart is built inside onFx and only the finished node is handed back to the test
		// thread.
		XYZoomPlotPanel chart = onFx(() -> ChartFactory.getZoomChart(render, List.<DataSet>of(model)));
		BufferedImage image = save(chart, dir.resolve("chart.png").toFile());
		assertTrue(count(image, 0xFF0000, 0, 0, image.getWidth(), image.getHeight()) > 20);
	}

	@Test
	void logChartOfWideRangeDataShowsItsPoints() throws Exception {
		DataModel model = new DataModel(new float[] { 1f, 2f, 3f }, new float[] { 1.5f, 40f, 900f });
		model.setColor(Color.BLUE);
		model.setPointStyle(4);
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(PlotRenderIF.LOGPLOT);
		// The log style has y values from 1.5 to 900, all positive, so every point has a logarithm
		// to be placed by.
		XYPlot chart = onFx(() -> ChartFactory.getChart(render, model));
		BufferedImage image = save(chart, dir.resolve("log.png").toFile());
		assertTrue(count(image, 0x0000FF, 0, 0, image.getWidth(), image.getHeight()) > 20);
	}

	@Test
	void axisLabelsShowInBlackBesideThePlot() throws Exception {
		DataModel model = new DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 4f, 3f });
		model.setColor(Color.RED);
		model.setPointStyle(4);
		XYPlot chart = onFx(() -> {
			XYPlot plot = ChartFactory.getChart(new DefaultPlotRender(), model);
			plot.setXYLabel("Time of day", "Counts");
			return plot;
		});
		BufferedImage image = save(chart, dir.resolve("labels.png").toFile());
		int h = image.getHeight(), w = image.getWidth();
		// The leftmost 12 columns across the middle half of the height must hold more than 20
		// near-black pixels for the y label.
		assertTrue(count(image, 0x000000, 0, h / 4, 12, 3 * h / 4) > 20, "y label left of the plot");
		// The middle third of the width in the bottom 22 rows must have no near-red pixel, so the
		// x label is not drawn in the data colour.
		assertEquals(0, count(image, 0xFF0000, w / 3, h - 22, 2 * w / 3, h), "x label in the data colour");
	}

	/**
	 * Builds a set drawn as points only, with line style 0, in the given colour; a null caption
	 * leaves the set uncaptioned.
	 */
	static DataModel points(float[] x, float[] y, Color color, String caption) {
		DataModel model = new DataModel(x, y);
		model.setColor(color);
		model.setPointStyle(4);
		model.setLineStyle(0);
		model.setCaption(caption);
		return model;
	}

	@Test
	void aHiddenSetAndAnUncaptionedSetLeaveTheNextSetAndItsLegendDrawn() throws Exception {
		// The hidden set only widens x, so the drawn points sit at the left edge and the top right
		// holds the legend alone.
		DataModel hidden = new DataModel(new float[] { 1f, 10f }, new float[] { 1f, 2f });
		hidden.setLineStyle(0);
		hidden.setPointStyle(0);
		DataModel blue = points(new float[] { 1f }, new float[] { 1f }, Color.BLUE, null);
		DataModel red = points(new float[] { 1f }, new float[] { 2f }, Color.RED, "Red set");
		XYPlot chart = onFx(() -> ChartFactory.getChart(new DefaultPlotRender(), List.<DataSet>of(hidden, blue, red)));
		BufferedImage image = save(chart, dir.resolve("legend.png").toFile());
		int w = image.getWidth(), h = image.getHeight();
		// Only the upper right quarter, from w/2 and above h/2, is counted, so red found there is
		// the legend rather than the points.
		assertTrue(count(image, 0xFF0000, w / 2, 0, w, h / 2) > 20, "legend of the red set");
	}

	@Test
	void zeroStartedLogAndSinglePointHistogramChartsFinishPainting() throws Exception {
		DefaultPlotRender log = new DefaultPlotRender();
		log.setStyle(PlotRenderIF.TIMELOGPLOT);
		// This time log set starts its y at 0, which has no logarithm; the test only needs
		// painting and saving to finish and yield an image.
		DataModel zero = new DataModel(new long[] { 1425340800000L, 1425344400000L }, new float[] { 0f, 5f });
		XYPlot log_chart = onFx(() -> ChartFactory.getChart(log, zero));
		assertTrue(save(log_chart, dir.resolve("log.png").toFile()).getWidth() > 0);
		DefaultPlotRender bars = new DefaultPlotRender();
		bars.setStyle(PlotRenderIF.BARCHART);
		// Both bar sets hold one point each at the same x = 2, so neither set has a spread of x to
		// derive a bar width from.
		List<DataSet> single_points = List.of(points(new float[] { 2f }, new float[] { 3f }, Color.RED, "a"),
				points(new float[] { 2f }, new float[] { 4f }, Color.BLUE, "b"));
		XYPlot bar_chart = onFx(() -> ChartFactory.getChart(bars, single_points));
		assertTrue(save(bar_chart, dir.resolve("bars.png").toFile()).getWidth() > 0);
	}

	@Test
	void trianglesKeepTheSetColourForWhatFollows() throws Exception {
		DataModel model = new DataModel(new float[] { 1f, 2f }, new float[] { 1f, 2f });
		Paint stroke = onFx(() -> {
			XYPlot chart = ChartFactory.getChart(new DefaultPlotRender(), model);
			// The chart is painted once before its first graph is used outside of a paint.
			chart.paintComponent();
			GraphicsContext g2d = new Canvas(20, 20).getGraphicsContext2D();
			g2d.setStroke(Color.RED);
			chart.getGraphList().get(0).drawTriangle(g2d, 10f, 10f, false);
			// The stroke is read on the FX thread and returned for the comparison; red in, red out
			// means drawTriangle restores the colour the caller set.
			return g2d.getStroke();
		});
		assertEquals(Color.RED, stroke);
	}
}
