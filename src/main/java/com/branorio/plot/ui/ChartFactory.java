/*
 * Static builders that wrap one or more data models in a PlotData with a render and return a 500
 * by 250 plot. Overloads without a render build a default one with plain style, box axes and
 * either "x"/"y" or the given axis labels. Overloads taking a title set it on the finished plot.
 * getZoomChart returns an XYZoomPlotPanel instead of an XYPlot.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;

import java.util.List;

public class ChartFactory {
    //Default width and height
    final static int WIDTH = 500, HEIGHT = 250;

    /**
     * Factory method for a default chart with "x" and "y" axis labels.
     */
    public static XYPlot getChart(DataModel model) {
        // Default render shared by the overloads that take no render.
        DefaultPlotRender render = new DefaultPlotRender();
        render.setStyle(PlotRenderIF.PLAIN);
        render.setAxisStyle(PlotRenderIF.BOX);
        render.setXLabel("x");
        render.setYLabel("y");

        PlotData plotData = new PlotData(render);

        plotData.addDataSet(model);

        // This overload creates an empty plot and adds the data afterwards, whereas the others
        // pass the PlotData to the constructor.
        XYPlot plot = new XYPlot(WIDTH, HEIGHT);

        plot.addPlotData(plotData);

        return plot;
    }

    public static XYPlot getChart(PlotRenderIF render, DataModel model) {
        PlotData plotData = new PlotData(render);

        plotData.addDataSet(model);

        XYPlot xyplot = new XYPlot(plotData, WIDTH, HEIGHT);

        return xyplot;
    }

    public static XYPlot getChart(PlotRenderIF render, DataModel model, String title) {
        PlotData plotData = new PlotData(render);

        plotData.addDataSet(model);

        XYPlot xyplot = new XYPlot(plotData, WIDTH, HEIGHT);

        xyplot.setTitle(title);
        return xyplot;
    }

    public static XYPlot getChart(DataModel model, String x_label, String ylabel) {
        DefaultPlotRender render = new DefaultPlotRender();
        render.setStyle(PlotRenderIF.PLAIN);
        render.setAxisStyle(PlotRenderIF.BOX);
        render.setXLabel(x_label);
        render.setYLabel(ylabel);

        PlotData plotData = new PlotData(render);

        plotData.addDataSet(model);

        XYPlot xyplot = new XYPlot(plotData, WIDTH, HEIGHT);

        return xyplot;
    }

    public static XYPlot getChart(DataModel model,
                                  String x_label, String y_label, String title) {
        // Reuses the label overload, so the chart gets the same default render before the title is
        // set.
        XYPlot xyplot = getChart(model, x_label, y_label);
        xyplot.setTitle(title);

        return xyplot;
    }

    public static XYPlot getChart(PlotRenderIF render, List<DataSet> model_list) {
        PlotData plotData = new PlotData(render);

        // Adds every set, in list order, to a single PlotData so they share one render.
        model_list.stream().forEach(model -> plotData.addDataSet(model));

        XYPlot plot = new XYPlot(plotData, WIDTH, HEIGHT);

        return plot;
    }

    public static XYPlot getChart(PlotRenderIF render, List<DataSet> model_list, String title) {
        PlotData plotData = new PlotData(render);

        model_list.stream().forEach(model -> plotData.addDataSet(model));

        XYPlot plot = new XYPlot(plotData, WIDTH, HEIGHT);

        plot.setTitle(title);

        return plot;
    }

    public static XYZoomPlotPanel getZoomChart(PlotRenderIF render, List<DataSet> model_list) {
        PlotData plotData = new PlotData(render);

        // Calls refresh after each set is added, which the other builders do not do.
        model_list.stream().forEach(model -> {
            plotData.addDataSet(model);
            plotData.refresh();
        });

        XYZoomPlotPanel plot = new XYZoomPlotPanel(plotData, WIDTH, HEIGHT);

        return plot;
    }

    public static XYZoomPlotPanel getZoomChart(PlotRenderIF render, DataModel model, String title) {
        PlotData plotData = new PlotData(render);

        plotData.addDataSet(model);

        // Single-model zoom panel, titled after construction.
        XYZoomPlotPanel xyplot = new XYZoomPlotPanel(plotData, WIDTH, HEIGHT);

        xyplot.setTitle(title);
        return xyplot;
    }
}
