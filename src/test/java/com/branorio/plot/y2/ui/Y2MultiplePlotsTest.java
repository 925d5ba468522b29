/*
 * Checks that two zoom panels stacked in a multiple-plots container keep the height that
 * setDimension gives them after later JavaFX layout passes. Both panels are built on the FX thread
 * and shown in a 600 by 800 stage, and their heights are read once right after sizing and again
 * after the FX thread has run for a while.
 */
package com.branorio.plot.y2.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

import javafx.scene.Scene;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

class Y2MultiplePlotsTest {

	static Y2XYZoomPlotPanel panel() {
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(new Y2DataModel(new float[] { 1f, 2f, 3f }, new float[] { 2f, 5f, 3f }));
		return new Y2XYZoomPlotPanel(plotData, 400, 300);
	}

	@Test
	void panelsKeepTheirHeightThroughLayoutPulses() throws Exception {
		Y2MultiplePlots plots = new Y2MultiplePlots(1);
		Y2XYZoomPlotPanel top = onFx(Y2MultiplePlotsTest::panel);
		Y2XYZoomPlotPanel bottom = onFx(Y2MultiplePlotsTest::panel);
		// The height is read on the FX thread right after setDimension, before any later pulse can
		// change it.
		double set = onFx(() -> {
			plots.addPlot(top);
			plots.addPlot(bottom);
			Stage stage = new Stage();
			stage.setScene(new Scene(new VBox(plots), 600, 800));
			stage.show();
			plots.setDimension(600, 800);
			return top.getHeight();
		});
		// Ten rounds of a short sleep plus an empty FX task let pending layout pulses run before
		// the heights are compared again.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			onFx(() -> null);
		}
		assertTrue(set > 0);
		assertEquals(set, onFx(top::getHeight), 0.5);
		assertEquals(set, onFx(bottom::getHeight), 0.5);
	}
}
