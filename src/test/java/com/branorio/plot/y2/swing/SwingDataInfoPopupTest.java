/*
 * Checks SwingDataInfoPopup on a SwingZoomPlotPanel built from eleven points on y = x, for x from
 * 0 to 10. Range parameters and search positions are three-element arrays whose third element is 0
 * in every call.
 */
package com.branorio.plot.y2.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

class SwingDataInfoPopupTest {

	static SwingZoomPlotPanel panel() {
		float[] x = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		Y2PlotData plotData = new Y2PlotData();
		plotData.setXlabel("Time");
		plotData.setYLabel("Gain");
		plotData.addDataSet(new Y2DataModel(x, x));
		return new SwingZoomPlotPanel(plotData, 400, 300);
	}

	@Test
	void pointerOnAWindowEdgeFindsThePointInside() {
		SwingDataInfoPopup popup = new SwingDataInfoPopup(panel());
		// With half-widths of 0.5 the pointer (5.5, 6) lies on the edge of the window around point
		// (6, 6); the second attribute must show 6.0.
		popup.setRangeParam(new double[] { 0.5, 0.5, 0.5 });
		assertEquals("6.0", popup.searchDataPoints(new double[] { 5.5, 6, 0 }).get(1).getValue());
	}

	@Test
	void firstPopupHasItsContentSizeBeforeItIsPainted() throws Exception {
		AtomicReference<Dimension> size = new AtomicReference<>();
		AtomicReference<JFrame> frame = new AtomicReference<>();
		// All Swing work runs on the event thread, and the frame is visible before the popup is
		// shown.
		SwingUtilities.invokeAndWait(() -> {
			SwingZoomPlotPanel panel = panel();
			frame.set(new JFrame());
			frame.get().setContentPane(panel);
			frame.get().setSize(400, 300);
			frame.get().setVisible(true);
			SwingDataInfoPopup popup = new SwingDataInfoPopup(panel);
			popup.setRangeParam(new double[] { 0.5, 0.5, 0.5 });
			popup.draw(new double[] { 6, 6, 0 });
			popup.showPopup(100, 100);
			// The preferred size is read right after showPopup, before any paint has had a chance
			// to run.
			size.set(popup.panel.getPreferredSize());
			popup.hidePopup();
		});
		// The frame is disposed in a second event-thread call, after the popup has been hidden.
		SwingUtilities.invokeAndWait(() -> frame.get().dispose());
		// Both sides above 40 pixels means the popup's content was laid out on first show.
		assertTrue(size.get().width > 40 && size.get().height > 40, size.get().toString());
	}
}
