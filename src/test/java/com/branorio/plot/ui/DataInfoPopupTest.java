/*
 * Checks which data point DataInfoPopup reports for a pointer position. popup builds a zoom chart
 * on the FX thread, paints it once and wraps it in the popup; shownY reads the second attribute,
 * which these tests compare with the expected y text.
 */
package com.branorio.plot.ui;

import static com.branorio.plot.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.branorio.plot.twod.DataAttribute;
import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;

class DataInfoPopupTest {
	static final long T0 = 1425340800000L;

	static DataInfoPopup popup(DataModel... sets) throws Exception {
		return onFx(() -> {
			XYZoomPlotPanel chart = ChartFactory.getZoomChart(new DefaultPlotRender(), List.<DataSet>of(sets));
			chart.paintComponent();
			return new DataInfoPopup(chart);
		});
	}

	static Object shownY(List<DataAttribute> attributes) {
		return attributes.get(1).getValue();
	}

	@Test
	void pointerOnAWindowEdgeFindsThePointInside() throws Exception {
		float[] x = new float[11];
		long[] t = new long[11];
		for (int i = 0; i < 11; i++) {
			x[i] = i;
			t[i] = T0 + 1000L * i;
		}
		DataInfoPopup byX = popup(new DataModel(x, x));
		// With x and y windows of 0.5, the pointer (5.5, 6) lies exactly on the edge of the window
		// around point (6, 6), which must still be found.
		byX.setRangeParam(0.5f, 0.5f);
		assertEquals("6.0", shownY(byX.searchDataPoints(new DataPoint(5.5f, 6f))));

		DataInfoPopup byTime = popup(new DataModel(t, x));
		// The time window is 1000 ms and the y window 0.5; the pointer at T0 + 4000 ms with y 4
		// must show the fifth point, whose y is 4.0.
		byTime.setTimeRange(0.5f, 1000L);
		assertEquals("4.0", shownY(byTime.searchDataPoints(new DataPoint(T0 + 4000L, 4f))));
	}

	@Test
	void theNearestOfOverlappingCandidatesIsShown() throws Exception {
		DataModel low = new DataModel(new float[] { 5f }, new float[] { 6.0f });
		DataModel high = new DataModel(new float[] { 5f }, new float[] { 6.2f });
		DataInfoPopup popup = popup(low, high);
		popup.setRangeParam(0.5f, 0.5f);
		// Both candidates sit at x = 5; the pointer y 6.19 is 0.01 from 6.2 and 0.19 from 6.0, so
		// the higher set's point is expected.
		assertEquals("6.2", shownY(popup.searchDataPoints(new DataPoint(5f, 6.19f))));
	}
}
