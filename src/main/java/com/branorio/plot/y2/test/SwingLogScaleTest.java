/*
 * Plots the gain readings and a synthetic bell curve against sample index rather than time, with
 * the curve on the right-hand axis, in a Swing frame. getData must run before getXYPlot, which
 * otherwise returns null; main calls them in that order.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.swing.PlotFrame;
import com.branorio.plot.y2.swing.SwingZoomPlotPanel;

import javafx.scene.paint.Color;

/**
 * This is the class to test Swing/AWT log scale plotting
 *
 */
public class SwingLogScaleTest {
    protected double[] time;
    protected double[] bias;
    protected double[] gain;
    protected SwingZoomPlotPanel xyplot;
    
    protected void getData () {
        GOESNOPReader reader = new GOESNOPReader();
        double start_time = TimeUtil.getTimeFromString("2015/064");
        double end_time = TimeUtil.getTimeFromString("2015/067");
        time = reader.getTimes(start_time, end_time);
        bias = reader.getSelectedGain(0);
        gain = reader.getSelectedBBC(0);
        Y2PlotData plotData = new Y2PlotData();
        plotData.setGrid(Y2PlotData.MAJOR);
        plotData.setXlabel("Time");
        plotData.setYLabel("Bias");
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
        model1.setScaleIndex(Y2DataSet.RIGHT);
        model1.setLineWidth(2.0f);
        
        // x is the sample index i; time only sets how many points there are, so bias must be at
        // least that long.
        for(int i=0;i<time.length;i++) {
            y2_model.addDataPoint(new Y2DataPoint(i, (float)bias[i]));
            // The right-axis values come from getGaussian, not from the BBC array read above.
            model1.addDataPoint(new Y2DataPoint(i, getGaussian(i)));
        }
        
        plotData.addDataSet(y2_model);
        plotData.addDataSet(model1);
        xyplot = new SwingZoomPlotPanel(plotData, 600, 400);
    }
    
    protected float getGaussian (int i) {
        // Gives exp(-x*x) with a peak of 1.0 at i = 50 and a width of 30 samples: i = 20 or i = 80
        // gives x = ±1 and about 0.368, and i = 200 gives about 1.4e-11, so the values lie between
        // 0 and 1.
        double x = (50.0 - i)/30.0;
        return (float)(Math.exp(-x*x));
    }
    
    public SwingZoomPlotPanel getXYPlot () {
        return xyplot;
    }
    
    public static void main(String[] args) {
            SwingLogScaleTest log_scale = new SwingLogScaleTest();
            log_scale.getData();
            SwingZoomPlotPanel panel = log_scale.getXYPlot();
            PlotFrame frame = new PlotFrame(panel, "Log Scale test");
            frame.setSize(800, 400);
            frame.setVisible(true);
        }
    }
