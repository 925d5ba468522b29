/*
 * Window that shows one CanvasComponent under a File menu with Save and Exit, handled the same way
 * as in MultiPlotStage. The canvas starts at 500 by 250 and paints once. After that, its width
 * follows the root layout's width through a binding, and its height follows the root's height
 * minus 35 through a listener. Save passes the chosen path and an image type taken from its
 * extension to the component; Exit closes the window.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.CanvasComponent;
import com.branorio.plot.ui.SaveImage;

import java.io.File;
import java.io.IOException;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Class for create the stage with an X-Y Plot.
 *
 */
public final class PlotStage extends Stage {

  /**
   * Kept in fields so that the menu handlers and the layout listener can reach them after
   * initStage returns.
   */
  CanvasComponent xyplot;
  MenuBar mbar;

  public PlotStage(CanvasComponent xyplot) {
    this.xyplot = xyplot;
    initStage();
  }

  protected void initStage() {

    mbar = new MenuBar();

    Menu fileMenu = new Menu("File");
    mbar.getMenus().add(fileMenu);

    MenuItem saveItem = new MenuItem("Save");
    saveItem.setOnAction(eh -> {
      FileChooser filechooser = new FileChooser();
      filechooser.setTitle("Save the Plot Into Image File");
      filechooser.getExtensionFilters().addAll(
              new FileChooser.ExtensionFilter("Image Files", "*.png", "*.jpg", "*.gif"));

      // showSaveDialog returns null when the dialog is cancelled, so nothing is saved then.
      File file = filechooser.showSaveDialog(this);
      if (file != null) {
        String fileName = file.getPath();
        try {
          // The format follows the chosen extension, and failures are only printed.
          xyplot.save(fileName, SaveImage.getImageType(fileName));
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    });

    fileMenu.getItems().add(saveItem);
    fileMenu.getItems().add(new SeparatorMenuItem());

    MenuItem exitItem = new MenuItem("Exit");
    exitItem.setOnAction(eh -> {
      close();
    });

    fileMenu.getItems().add(exitItem);

    VBox root = new VBox();
    root.getChildren().addAll(mbar, xyplot);

    Scene scene = new Scene(root, 500, 400);

    //Place an inset around the menubar
    mbar.setPadding(new Insets(1.0, 1.0, 5.0, 1.0));

    // Initial canvas size for the first paint, inside a 500 by 400 scene.
    xyplot.setWidth(500);
    xyplot.setHeight(250);

    xyplot.paintComponent();

    // Once bound, the width can no longer be set directly and always equals the root's width.
    xyplot.widthProperty().bind(root.widthProperty());

    root.heightProperty().addListener(
            (observable, oldSceneHeight, newSceneHeight) -> {
              // Example: a root height of 400 gives a canvas height of 365.
              double paint_height = newSceneHeight.doubleValue() - 35;
              xyplot.setHeight(paint_height);       
            });

    setScene(scene);
  }

  public static void main(String[] args) {

  }

}
