/*
 * A JavaFX window that plots two series from GOESNOPReader against time in one zoomable panel,
 * gain on one axis and BBC on the right axis, with a File menu that saves the plot as an image or
 * closes the window. start calls getData first, because the layout places the panel that getData
 * creates.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.ui.SaveImage;
import com.branorio.plot.y2.Y2DataModel;
import com.branorio.plot.y2.Y2DataPoint;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.ui.Y2XYZoomPlotPanel;

import java.io.File;
import java.io.IOException;

import javafx.application.Application;
import javafx.event.ActionEvent;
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

public class JFXGraphicsTest extends Application {
    /**
     * Time window returned by getTimes, in seconds since the Unix epoch; bias and gain are copied
     * over the same window, so all three arrays have the same length.
     */
    protected double[] time;

    /**
     * Receives getSelectedGain(0), which is plotted as the blue curve captioned Gain.
     */
    protected double[] bias;

    /**
     * Receives getSelectedBBC(0), which is plotted as the red BBC curve on the right axis.
     */
    protected double[] gain;

    protected Y2XYZoomPlotPanel xyplot;

    protected void getData() {
        GOESNOPReader reader = new GOESNOPReader();

        double start_time = TimeUtil.getTimeFromString("2015/064");

        double end_time = TimeUtil.getTimeFromString("2015/067");

        // getTimes must come first: it sets the index range that the two getSelected calls below
        // read.
        time = reader.getTimes(start_time, end_time);

        bias = reader.getSelectedGain(0);

        gain = reader.getSelectedBBC(0);

        Y2PlotData plotData = new Y2PlotData();
        plotData.setXlabel("Time");
        plotData.setYLabel("Gain");
        plotData.setY2Label("BBC");

        plotData.setTitle("Test");
        plotData.setGrid(Y2PlotData.MINOR);

        Y2DataSet y2_model = new Y2DataModel();

        y2_model.setLineStyle(Y2DataSet.DASHED_DOTTED);
        y2_model.setPointStyle(Y2DataSet.DEFAULT);
        y2_model.setColor(Color.BLUE);
        y2_model.setCaption("Gain");
        y2_model.setLineWidth(1.5f);

        Y2DataSet model1 = new Y2DataModel();
        model1.setColor(Color.RED);

        model1.setCaption("BBC");

        // Puts the BBC curve on the right axis, which carries the Y2 label.
        model1.setScaleIndex(Y2DataSet.RIGHT);

        model1.setLineWidth(2.0f);

        for (int i = 0; i < time.length; i++) {

            // Each y value is narrowed to float for Y2DataPoint, while the x value stays a time in
            // seconds.
            y2_model.addDataPoint(new Y2DataPoint(time[i], (float) bias[i]));

            model1.addDataPoint(new Y2DataPoint(time[i], (float) gain[i]));
        }

        plotData.addDataSet(y2_model);

        plotData.addDataSet(model1);

        xyplot = new Y2XYZoomPlotPanel(plotData, 600, 400);
    }

    public void start(Stage primaryStage) {
        getData();

        MenuBar mbar = new MenuBar();

        Menu fileMenu = new Menu("File");

        mbar.getMenus().add(fileMenu);

        MenuItem saveItem = new MenuItem("Save");

        // Writes the current plot to the path the user picks; cancelling the dialog returns null
        // and nothing is saved.
        saveItem.setOnAction((ActionEvent event) -> {
            FileChooser filechooser = new FileChooser();
            filechooser.setTitle("Save the Plot Into Image File");
            filechooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Image Files", "*.png", "*.jpg", "*.gif"));

            File file = filechooser.showSaveDialog(primaryStage);

            if (file != null) {
                String fileName = file.getPath();
                try {
                    // The image format follows the extension of the chosen name.
                    xyplot.save(fileName, SaveImage.getImageType(fileName));
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        });

        fileMenu.getItems().add(saveItem);

        fileMenu.getItems().add(new SeparatorMenuItem());

        MenuItem exitItem = new MenuItem("Exit");

        exitItem.setOnAction((ActionEvent event) -> {
            primaryStage.close();
        });

        fileMenu.getItems().add(exitItem);

        VBox root = new VBox();

        root.getChildren().addAll(mbar, xyplot);

        Scene scene = new Scene(root, 600, 400);

        mbar.setPadding(new Insets(1, 1, 5, 1));

        // Starting size for the first paint; after that, width is bound to the root and height
        // follows the listener below.
        xyplot.setWidth(500);

        xyplot.setHeight(250);

        xyplot.paintComponent();

        xyplot.widthProperty().bind(root.widthProperty());

        root.heightProperty().addListener((observableValue, oldSceneHeight, newSceneHeight) -> {

            // The 35 pixels subtracted leave room for the menu bar above the plot in the same
            // VBox: a 400-pixel root gives a 365-pixel plot.
            double paint_height = newSceneHeight.doubleValue() - 35;

            xyplot.setHeight(paint_height);

        });

        xyplot.setStage(primaryStage);

        primaryStage.setScene(scene);
        primaryStage.setTitle("Graphics Test");

        primaryStage.setScene(scene);
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
