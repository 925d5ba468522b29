/*
 * Builds a small JavaFX window that plots one sample series in a zoomable panel, with a File menu
 * to save the plot as an image or exit. The panel is built in init, which the JavaFX launcher
 * calls before start. That lets start place it under the menu bar and size it. Its width is then
 * tied to the root box, and its height follows the root's height less 35 pixels.
 */
package com.branorio.plot.test;

import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;
import com.branorio.plot.ui.SaveImage;
import com.branorio.plot.ui.XYZoomPlotPanel;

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

public class PlotTest extends Application {
	XYZoomPlotPanel xyplot;
	MenuBar mbar;

	public PlotTest() {
	}

	@Override
	public void init() {
		float[] x_data = { 1.f, 2.f, 3.f, 4.f, 5.f };
		float[] y_data = { 1.f, 2.f, 3.f, 4.f, 3.f };
		DataModel data = new DataModel(x_data, y_data);
		data.setCaption("Data1");
		data.setColor(Color.GREEN);
		data.setPointStyle(DataSet.SOLID_CIRCLE);
		data.setLineStyle(0);
		float[] x_data1 = { 6.f, 5.5f, 3.f, 1.f, 1.f };
		float[] y_data1 = { 1.f, 2.f, 3.f, 4.f, 5.f };
		DataModel data1 = new DataModel(y_data1, x_data1);
		data1.setColor(Color.RED);
		float[] x_data2 = { 6.f, 5.5f, 4.f, 1.f, 2.f };
		float[] y_data2 = { 1.f, 2.f, 3.f, 4.f, 5.f };
		DataModel data2 = new DataModel(y_data2, x_data2);
		data2.setColor(Color.BLUE);
		DefaultPlotRender render = new DefaultPlotRender();
		render.setXLabel("X Data");
		render.setYLabel("y_label");
		render.setAxisStyle(PlotRenderIF.BOX);
		PlotData p_data = new PlotData(render);
		p_data.addDataSet(data);
		// The panel is created here, before start runs, at 500 by 300; start resizes it to 500 by
		// 250 before the first paint.
		xyplot = new XYZoomPlotPanel(p_data, 500, 300);
	}

	@Override
	public void start(Stage primaryStage) {
		mbar = new MenuBar();
		Menu fileMenu = new Menu("File");
		mbar.getMenus().add(fileMenu);
		MenuItem saveItem = new MenuItem("Save");
		saveItem.setOnAction((ActionEvent event) -> {
			FileChooser filechooser = new FileChooser();
			filechooser.setTitle("Save the Plot Into Image File");
			filechooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Image Files", "*.png",
					"*.jpg", "*.gif"));
			File file = filechooser.showSaveDialog(primaryStage);
			// the dialog was cancelled
			if (file == null)
				return;
			String fileName = file.getPath();
			try {
				// The image type is taken from the chosen path. A write failure is only printed,
				// and the window stays open.
				xyplot.save(fileName, SaveImage.getImageType(fileName));
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		});
		fileMenu.getItems().add(saveItem);
		fileMenu.getItems().add(new SeparatorMenuItem());
		MenuItem exitItem = new MenuItem("Exit");
		exitItem.setOnAction((ActionEvent event) -> {
			// Ends the JVM at once with status 0.
			System.exit(0);
		});
		fileMenu.getItems().add(exitItem);
		VBox root = new VBox();
		root.getChildren().addAll(mbar, xyplot);
		Scene scene = new Scene(root, 500, 400);
		mbar.setPadding(new Insets(1, 1, 5, 1));
		xyplot.setWidth(500);
		xyplot.setHeight(250);
		// Draws once at the fixed size set just above; the width binding and height listener below
		// handle later resizing.
		xyplot.paintComponent();
		xyplot.widthProperty().bind(root.widthProperty());
		xyplot.setStage(primaryStage);
		root.heightProperty().addListener((observable, oldSceneHeight, newSceneHeight) -> {
			// leave room for the menu bar
			double paint_height = newSceneHeight.doubleValue() - 35.d;
			// For example, a root height of 400 gives a plot height of 365.
			xyplot.setHeight(paint_height);
		});
		primaryStage.setScene(scene);
		primaryStage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
