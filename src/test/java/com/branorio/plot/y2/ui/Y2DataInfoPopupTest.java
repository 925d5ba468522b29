/*
 * Checks that the data-info popup of a zoom panel still finds a data point when the pointer lies
 * exactly on the edge of its search window.
 */
package com.branorio.plot.y2.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

class Y2DataInfoPopupTest {

	@Test
	void pointerOnAWindowEdgeFindsThePointInside() throws Exception {
		float[] x = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		Y2PlotData plotData = new Y2PlotData();
		plotData.addDataSet(new Y2DataModel(x, x));
		Y2DataInfoPopup popup = onFx(() -> new Y2DataInfoPopup(new Y2XYZoomPlotPanel(plotData, 400, 300)));
		popup.setRangeParam(new double[] { 0.5, 0.5, 0.5 });
		// Pointer x 5.5 with range 0.5 puts the point at 6 on the window edge, so the second
		// returned entry must hold its value 6.0.
		assertEquals("6.0", popup.searchDataPoints(new double[] { 5.5, 6, 0 }).get(1).getValue());
	}
}
