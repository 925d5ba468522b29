/*
 * A JavaFX window that exercises a logarithmic left axis: a synthetic Gaussian curve sits on the
 * log-scaled left axis and detector 0's gain from GOESNOPReader on the right axis, both plotted
 * against sample index rather than time. The File menu saves the plot as an image or closes the
 * window, and the plot's width follows the window while its height is the window height minus 35.
 * start calls getData first, because the layout places the panel that getData creates.
 */
package com.branorio.plot.y2.test;

import com.branorio.plot.ui.SaveImage;
import com.branorio.plot.y2.DataBound;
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

public class LogScaleTest extends Application {
    protected double[] time;

    protected double[] bias;

    protected double[] gain;

    protected Y2XYZoomPlotPanel xyplot;

    protected void getData() {
        GOESNOPReader reader = new GOESNOPReader();

        double start_time = TimeUtil.getTimeFromString("2015/064");

        double end_time = TimeUtil.getTimeFromString("2015/067");

        // Only this window's length is used below, since the x axis counts samples from 0;
        // getTimes still has to run first to set the range that the getSelected calls read.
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

        y2_model.setLineStyle(Y2DataSet.DASHED_DOTTED);
        y2_model.setPointStyle(Y2DataSet.DEFAULT);
        y2_model.setColor(Color.BLUE);
        // Gain goes to the right axis, leaving the left, log-scaled axis to the Gaussian curve.
        y2_model.setScaleIndex(Y2DataSet.RIGHT);
        y2_model.setCaption("Gain");
        y2_model.setLineWidth(1.5f);

        Y2DataSet model1 = new Y2DataModel();
        model1.setColor(Color.RED);

        model1.setCaption("BBC");

        model1.setLineWidth(2.0f);

        // The left axis, which the BBC curve uses, is logarithmic.
        plotData.setScaleStyle(DataBound.LOG, Y2DataSet.LEFT);

        for (int i = 0; i < time.length; i++) {

            // x is the sample index i, so both curves share the x values 0 to time.length - 1.
            y2_model.addDataPoint(new Y2DataPoint(i, (float) bias[i]));

            // The red curve captioned BBC takes getGaussian(i) rather than data from the reader;
            // its values are at most 1 and fall off on both sides of i = 50.
            model1.addDataPoint(new Y2DataPoint(i, getGaussian(i)));
        }

        plotData.addDataSet(y2_model);

        plotData.addDataSet(model1);

        xyplot = new Y2XYZoomPlotPanel(plotData, 600, 400);
    }

    /**
     * Unnormalized Gaussian centred on index 50 with width 30: i = 50 gives 1, while i = 20 or 80
     * gives x = ±1 and exp(-1) ≈ 0.368.
     */
    protected float getGaussian(int i) {
        double x = (50 - i) / 30.0;

        return (float) Math.exp(-x * x);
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

        xyplot.setWidth(500);

        xyplot.setHeight(250);

        // Draws once at 500 by 250 before the window is shown; after that, width is bound to the
        // root and height follows the listener below.
        xyplot.paintComponent();

        xyplot.widthProperty().bind(root.widthProperty());

        root.heightProperty().addListener((observableValue, oldSceneHeight, newSceneHeight) -> {

            // The 35 pixels subtracted leave room for the menu bar above the plot in the same
            // VBox: a 400-pixel root gives a 365-pixel plot.
            double paint_height = newSceneHeight.doubleValue() - 35;

            xyplot.setHeight(paint_height);

        });

        primaryStage.setScene(scene);
        primaryStage.setTitle("Graphics Test");

        primaryStage.setScene(scene);
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
