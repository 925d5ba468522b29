/*
 * Builds the Swing, Swing log-scale and JavaFX demo programs and checks that each plots two sets
 * captioned "Gain" and "BBC" in that order; captions joins the captions with single spaces. The
 * JavaFX demo loads its data inside onFx on the FX thread.
 */
package com.branorio.plot.y2.test;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.branorio.plot.FxTestSupport;
import com.branorio.plot.y2.Y2DataSet;

class DemoProgramsTest {

	static String captions(List<Y2DataSet> sets) {
		StringBuilder captions = new StringBuilder();
		for (Y2DataSet set : sets)
			captions.append(set.getCaption()).append(' ');
		return captions.toString().trim();
	}

	@Test
	void theDualAxisDemosPlotTheBbcSetToo() throws Exception {
		FxTestSupport.startFx();
		assertEquals("Gain BBC", captions(new SwingGraphicsTest().getPlot().getPlot().getDataList()));
		SwingLogScaleTest swing_log = new SwingLogScaleTest();
		swing_log.getData();
		assertEquals("Gain BBC", captions(swing_log.getXYPlot().getPlot().getDataList()));
		JFXGraphicsTest fx = new JFXGraphicsTest();
		onFx(() -> {
			fx.getData();
			return null;
		});
		assertEquals("Gain BBC", captions(fx.xyplot.getPlot().getDataList()));
	}
}
