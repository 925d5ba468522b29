/*
 * Window that hosts a Y2MultiplePlots component under a File menu with Save and Exit. Save asks
 * for an image file name and passes it to the component with a format taken from the extension;
 * Exit closes the window. Resizing the window in either direction passes the width, and the height
 * left after the menu bar and a 20-unit margin, to the component. The constructor runs initStage
 * once, which plots the component and hands it this stage before the scene is set.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.SaveImage;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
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
 * Stage showing multiple plots with a File menu.
 */
public class MultiPlotStage extends Stage {

  protected Y2MultiplePlots component;

  public MultiPlotStage(Y2MultiplePlots c){
    component = c;
    initStage();
  }

 /**
  * Builds the menus, resize listeners and scene; the constructor calls it once.
  */
 protected final void initStage() {
    MenuBar mbar = new MenuBar();
    Menu fileMenu = new Menu("File");
    mbar.getMenus().add(fileMenu);
    
    MenuItem saveItem  = new MenuItem("Save");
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
                // The image format follows the extension of the chosen name; an I/O failure is
                // only printed.
                component.save(fileName, SaveImage.getImageType(fileName));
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
    
    // Each listener reads the other dimension's current value, so any resize updates both.
    // Example: a window 840 high with a 25-unit menu bar gives the component 795.
    widthProperty().addListener(
        (observableValue, oldSceneWidth, newSceneWidth) -> {
            component.setDimension(newSceneWidth.doubleValue(), getHeight() - mbar.getHeight()-20);
    });
    
    heightProperty().addListener(
            (observableValue, oldSceneHeight, newSceneHeight) -> {
              component.setDimension(getWidth(), newSceneHeight.doubleValue() - mbar.getHeight()-20);
    });
      
    root.getChildren().addAll(mbar,component);
    // The window opens at 600 by 840; later size changes reach the component only through the
    // listeners above.
    Scene scene = new Scene(root, 600,840);
      
    mbar.setPadding(new Insets(1.0, 1.0, 5.0, 1.0));
    // The component draws once here, before the window is shown.
    component.plot();
    component.setStage(this);
    setScene(scene);

  }

public static void main(String [] args){
  // A Stage is no Application, so the toolkit is started here and shows an empty grid.
  Platform.startup(() -> new MultiPlotStage(new Y2MultiplePlots(1)).show());
}
  
}
