/*
 * Loads one channel's readings for a fixed time range, turns them into two single-series plots and
 * shows them together in a JavaFX window. getData reads the time, gain and BBC arrays and wraps
 * each series in its own Y2PlotData and Y2XYZoomPlotPanel. It then adds both panels to one
 * Y2MultiplePlots, which start places under a File menu. The plots field is shared by getData, the
 * save action and the resize listeners, so getData has to run before any of them.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.ui.SaveImage;
import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.ui.Y2MultiplePlots;
import com.branorio.plot.y2.ui.Y2XYZoomPlotPanel;

import java.io.File;
import java.io.IOException;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * This demo test is to demostrate how to plot multiple plots into one plot panel
 *
 */
public class MutltiFileTest extends Application {
    /**
     * Filled by getData. time holds the x values of both series; bias holds what getSelectedGain
     * returns and gain what getSelectedBBC returns, index for index with time.
     */
    protected double[] time;
    protected double[] bias;
    protected double[] gain;
    protected Y2XYZoomPlotPanel xyplot;
    protected Y2XYZoomPlotPanel xyplot1;
    
    /**
     * Holds both zoom panels and is the node that is laid out, resized, drawn and saved.
     */
    protected Y2MultiplePlots plots;

    /**
     * Sets up the plot tabel
     */
    protected void getData () {
        GOESNOPReader reader = new GOESNOPReader();
        // Day-of-year strings with no clock part are parsed with hour, minute, second and
        // millisecond set to zero in GMT, so the range runs from the start of one day to the start
        // of another, in seconds since 1970.
        double start_time = TimeUtil.getTimeFromString("2015/064");
        double end_time = TimeUtil.getTimeFromString("2015/067");
        time = reader.getTimes(start_time, end_time);
        bias = reader.getSelectedGain(0);
        gain = reader.getSelectedBBC(0);
        Y2PlotData plotData = new Y2PlotData();
        plotData.setXlabel("Time");
        plotData.setYLabel("Gain");
        plotData.setTitle("Channel 2 Gain");
        plotData.setGrid(Y2PlotData.MINOR);
        
        Y2PlotData plotData1 = new Y2PlotData();
        plotData1.setXlabel("Time");
        plotData1.setYLabel("BBC");
        plotData1.setTitle("Channel 2 BBC");
        plotData1.setGrid(Y2PlotData.MINOR);
               
     // The first line data
        Y2DataSet y2_model = new Y2DataModel();
        y2_model.setLineStyle(Y2DataSet.DASHED_DOTTED); //Dash-dot line, optional
        y2_model.setPointStyle(Y2DataSet.DEFAULT); //choose style 0-5, optional
        y2_model.setColor(Color.BLUE); //set the color, optional
        y2_model.setCaption("Gain"); // setup lable
        y2_model.setLineWidth(1.5f); //Line width default 1, optional
        
        Y2DataSet model1 = new Y2DataModel();
        model1.setColor(Color.RED);
        model1.setCaption("BBC");
        model1.setLineWidth(2.0f);
 
        // The loop runs to time.length, so both value arrays must be at least as long as time; the
        // y values are narrowed to float.
        for(int i=0;i<time.length;i++) {
            y2_model.addDataPoint(new Y2DataPoint(time[i], (float)bias[i]));
            model1.addDataPoint(new Y2DataPoint(time[i], (float) gain[i]));
        }
        
        plotData.addDataSet(y2_model);
        plotData1.addDataSet(model1);
        
        xyplot = new Y2XYZoomPlotPanel(plotData, 600, 400);
        xyplot1 = new Y2XYZoomPlotPanel(plotData1, 600, 400);
        
        plots = new Y2MultiplePlots(1);
        plots.addPlot(xyplot);
        plots.addPlot(xyplot1);
    }

    @Override
    public void start(Stage primaryStage) {
        // Must come first, because the listeners, the layout and the save action all use the plots
        // field that getData sets.
        this.getData();
        MenuBar mbar = new MenuBar();
        Menu fileMenu = new Menu("File");
        mbar.getMenus().add(fileMenu);
    // Add the save plot
        MenuItem saveItem = new MenuItem("Save");
        saveItem.setOnAction(eh->{
            FileChooser filechooser = new FileChooser();
            filechooser.setTitle("Save the Plot Into Image File");
            filechooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("Image Files", "*.png", "*.jpg", "*.gif"));
            // Returns null when the dialog is cancelled, and then nothing is saved.
            File file = filechooser.showSaveDialog(primaryStage);
            if(file!=null) {
                String fileName = file.getPath();
                try {
                    // The format follows the extension of the file name.
                    plots.save(fileName, SaveImage.getImageType(fileName));
                }catch(IOException ioe) {
                    // A failed write only prints the trace; the user sees no message and the
                    // window stays open.
                    ioe.printStackTrace();
                }
            }
        });
        fileMenu.getItems().add(saveItem);
        
        fileMenu.getItems().add(new SeparatorMenuItem());
        MenuItem exitItem = new MenuItem("Exit");
        exitItem.setOnAction(eh->primaryStage.close());
        fileMenu.getItems().add(exitItem);
        VBox root = new VBox();
        // Both listeners give the plots the window's full width and its height less the menu bar
        // and 20 pixels; for a window 840 high with a 30-pixel menu bar, the plots get 790.
        primaryStage.widthProperty().addListener((observable, oldValue, newValue)->{
            plots.setDimension(newValue.doubleValue(), primaryStage.getHeight() - mbar.getHeight() - 20.0);
        });
        primaryStage.heightProperty().addListener((observable, oldValue, newValue)->{
            plots.setDimension(primaryStage.getWidth(), newValue.doubleValue() - mbar.getHeight() - 20.0);
        });
            
        root.getChildren().addAll(mbar, plots);
        Scene scene = new Scene(root, 600, 840);
        mbar.setPadding(new Insets(1.0, 1.0, 5.0, 1.0));
        
        // Draws the panels before the scene is shown; later resizes go through setDimension.
        plots.plot();
        plots.setStage(primaryStage);
        primaryStage.setScene(scene);
        primaryStage.setTitle("Graphics Test");
        primaryStage.setScene(scene);
        primaryStage.show();
    }
    
    public static void main (String[] args) {
        Application.launch(args);
    }

}
