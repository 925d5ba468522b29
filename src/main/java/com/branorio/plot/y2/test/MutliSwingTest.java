/*
 * Builds two single-axis Swing plots from detector 0 of GOESNOPReader over the same time window,
 * gain in one and BBC in the other, and shows them together in a SwingMultiplePlots inside a
 * PlotFrame. main then saves the combined view to a PNG file right after the frame is shown.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.swing.PlotFrame;
import com.branorio.plot.y2.swing.SwingMultiplePlots;
import com.branorio.plot.y2.swing.SwingZoomPlotPanel;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

/**
 * Multiple Swing plots test
 *
 */
public class MutliSwingTest {
	protected double[] time;

	protected double[] bias;

	protected double[] gain;

	/**
	 * One zoom panel per plot, in display order: gain first, then BBC.
	 */
	protected List<SwingZoomPlotPanel> plot_list;

	public MutliSwingTest() {

		GOESNOPReader reader = new GOESNOPReader();

		double start_time = TimeUtil.getTimeFromString("2015/064");

		double end_time = TimeUtil.getTimeFromString("2015/067");

		// getTimes must come first: it sets the index range that the two getSelected calls below
		// read.
		time = reader.getTimes(start_time, end_time);

		bias = reader.getSelectedGain(0);

		gain = reader.getSelectedBBC(0);

		Y2PlotData plotData = new Y2PlotData();
		plotData.setGrid(Y2PlotData.MINOR);
		plotData.setXlabel("Time");
		plotData.setYLabel("Gain");
		plotData.setTitle("Channel 2 Gain");

		Y2PlotData plotData1 = new Y2PlotData();
		plotData1.setGrid(Y2PlotData.MINOR);
		plotData1.setXlabel("Time");
		plotData1.setYLabel("BBC");
		plotData1.setTitle("Channel 2 BBC");

		Y2DataSet y2_model = new Y2DataModel();

		y2_model.setLineStyle(Y2DataSet.DASHED_DOTTED);
		y2_model.setPointStyle(Y2DataSet.DEFAULT);
		y2_model.setColor(Color.BLUE);
		y2_model.setCaption("Gain");
		y2_model.setLineWidth(1.5f);

		Y2DataSet model1 = new Y2DataModel();
		model1.setColor(Color.RED);

		model1.setCaption("BBC");

		model1.setLineWidth(2.0f);

		// Both sets take the same x values, so the two panels cover the same time span.
		for (int i = 0; i < time.length; i++) {

			y2_model.addDataPoint(new Y2DataPoint(time[i], (float) bias[i]));
			model1.addDataPoint(new Y2DataPoint(time[i], (float) gain[i]));
		}

		// Each set goes into its own plot data, so the two curves get separate panels instead of
		// sharing one.
		plotData.addDataSet(y2_model);

		plotData1.addDataSet(model1);

		plot_list = new ArrayList<SwingZoomPlotPanel>();

		plot_list.add(new SwingZoomPlotPanel(plotData, 800, 400));
		plot_list.add(new SwingZoomPlotPanel(plotData1, 800, 400));
	}

	public List<SwingZoomPlotPanel> getPlots() {
		return plot_list;
	}

	public static void main(String[] args) {

		MutliSwingTest test = new MutliSwingTest();

		List<SwingZoomPlotPanel> plot = test.getPlots();

		SwingMultiplePlots plots = new SwingMultiplePlots(2, plot);

		// Preferred, maximum and minimum sizes are all set to 1000 by 800, the same size the frame
		// is given below.
		plots.setPreferredSize(new Dimension(1000, 800));

		plots.setMaximumSize(new Dimension(1000, 800));

		plots.setMinimumSize(new Dimension(1000, 800));

		PlotFrame frame = new PlotFrame(plots, "Swing Graphics Test");

		frame.setSize(1000, 800);

		frame.setVisible(true);

		try {
			// Saves as soon as the frame is shown; an IOException is printed and the program keeps
			// running.
			plots.save("/home/plotuser/swing_test.png", "png");
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}
}
