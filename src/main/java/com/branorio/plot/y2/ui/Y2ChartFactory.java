/*
 * Builds a Y2XYPlot of fixed 500 by 250 size around a single data model. Each overload wraps the
 * model in a new Y2PlotData, sets the axis labels, and passes it to the plot. The titled overload
 * reuses the labelled one and then sets the title on the plot's data.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2PlotData;

public class Y2ChartFactory {
    
    static final int WIDTH = 500, HEIGHT = 250;
    
    public static Y2XYPlot getChart(Y2DataModel model){
        // This overload uses the default labels "x" and "y".
        Y2PlotData plotData = new Y2PlotData();
        plotData.setXlabel("x");
        plotData.setYLabel("y");
        plotData.addDataSet(model);
        Y2XYPlot plot = new Y2XYPlot(plotData, WIDTH, HEIGHT);
        return plot;
    }
    
    public static Y2XYPlot getChart(Y2DataModel model, String x_label, String ylabel){
        Y2PlotData plotData = new Y2PlotData();
        plotData.addDataSet(model);
        plotData.setXlabel(x_label);
        plotData.setYLabel(ylabel);
        Y2XYPlot xyplot = new Y2XYPlot(plotData, WIDTH, HEIGHT);
        return xyplot;
    }
    
    public static Y2XYPlot getChart(Y2DataModel model, String x_label, String y_label, String title){
        Y2XYPlot xyplot = getChart(model, x_label, y_label);
        xyplot.getPlot().setTitle(title);
        return xyplot;
    }
}
