/*
 * Builds one plot of the gain and BBC series over the same time values, with the BBC series on the
 * right-hand axis, and shows it in a Swing frame. The constructor does all the reading and
 * building, so getPlot can be called right after it. main wraps the result in a PlotFrame sized
 * 800 by 400.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.swing.PlotFrame;
import com.branorio.plot.y2.swing.SwingZoomPlotPanel;
import com.branorio.plot.y2.swing.Y2XYPlotSwing;

import javafx.scene.paint.Color;

/**
 * This is a test of the AWT/Swing plotting package
 *
 */
public class SwingGraphicsTest {
    protected double[] time;
    protected double[] bias;
    protected double[] gain;
    protected SwingZoomPlotPanel xyplot;
    
    public SwingGraphicsTest () {
        GOESNOPReader reader = new GOESNOPReader();
        double start_time = TimeUtil.getTimeFromString("2015/064");
        double end_time = TimeUtil.getTimeFromString("2015/067");
        time = reader.getTimes(start_time, end_time);
        bias = reader.getSelectedGain(0);
        gain = reader.getSelectedBBC(0);
        Y2PlotData plotData = new Y2PlotData();
        plotData.setGrid(Y2PlotData.MINOR);
        plotData.setXlabel("Time");
        plotData.setYLabel("Gain");
        plotData.setY2Label("BBC");
        plotData.setTitle("Test");
        Y2DataSet y2_model = new Y2DataModel();
        y2_model.setLineStyle(Y2DataSet.DASHED_DOTTED); //Dash-dot line, optional
        y2_model.setPointStyle(Y2DataSet.DEFAULT); //choose style 0-5, optional
        y2_model.setColor(Color.BLUE); //set the color, optional
        y2_model.setCaption("Gain"); // setup lable
        y2_model.setLineWidth(1.5f); //Line width default 1, optional
        
        Y2DataSet model1 = new Y2DataModel();
        model1.setColor(Color.RED);
        model1.setCaption("BBC");
        // Puts this series on the right axis, the one labelled by setY2Label, while the gain
        // series stays on the left.
        model1.setScaleIndex(Y2DataSet.RIGHT);
        model1.setLineWidth(2.0f);
        
        // Indexes bias and gain by time.length, so both arrays must be at least as long as time.
        for(int i=0;i<time.length;i++) {
            y2_model.addDataPoint(new Y2DataPoint(time[i], (float)bias[i]));
            model1.addDataPoint(new Y2DataPoint(time[i], (float) gain[i]));

        }
        
        plotData.addDataSet(y2_model);
        plotData.addDataSet(model1);
        xyplot = new SwingZoomPlotPanel(plotData, 600, 400);
    }
    
    /**
     * Returned under the Y2XYPlotSwing type, which is all that PlotFrame is given.
     */
    public Y2XYPlotSwing getPlot() {
        return xyplot;
    }
    
    public static void main (String[] args) {
        SwingGraphicsTest test = new SwingGraphicsTest ();
        Y2XYPlotSwing plot = test.getPlot();
        PlotFrame frame = new PlotFrame(plot, "Swing Graphics Test");
        frame.setSize(800, 400);
        frame.setVisible(true);
    }
}
