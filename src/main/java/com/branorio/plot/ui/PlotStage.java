/*
 * Builds a window that shows a plot canvas under a File menu. Save opens a chooser offering PNG,
 * JPG and GIF names, then passes the chosen path to the canvas's save with a format taken from the
 * extension. Exit closes the window. The canvas is painted once at 500 by 250. After that its
 * width follows the root box and its height follows the root height less 35 pixels.
 */
package com.branorio.plot.ui;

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

public final class PlotStage extends Stage{
    CanvasComponent xyplot;
    
    MenuBar mbar;
    public PlotStage(CanvasComponent xyplot){
        this.xyplot=xyplot;
        initStage();
    }
    
    protected void initStage(){
        mbar=new MenuBar();
        Menu fileMenu=new Menu("File");
        mbar.getMenus().add(fileMenu);
        MenuItem saveItem=new MenuItem("Save");
        // A cancelled dialog returns null and nothing is saved; a failed write prints its stack
        // trace and the window stays open.
        saveItem.setOnAction((eh)->{
           FileChooser filechooser = new FileChooser();
           filechooser.setTitle("Save the Plot Into Image File");
           filechooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Image Files","*.png", "*.jpg", "*.gif"));
           File file=filechooser.showSaveDialog(this);
           if(file!=null){
               String fileName=file.getPath();
               try{
                 // The format follows the extension of the chosen name.
                 xyplot.save(fileName,SaveImage.getImageType(fileName));
               }catch(IOException ioe){
                  ioe.printStackTrace();
               }
           }
        });
        fileMenu.getItems().add(saveItem);
        fileMenu.getItems().add(new SeparatorMenuItem());
        MenuItem exitItem=new MenuItem("Exit");
        exitItem.setOnAction((eh)->{
            this.close();
        });
        fileMenu.getItems().add(exitItem);
        VBox root=new VBox();
        root.getChildren().addAll(mbar,xyplot);
        Scene scene=new Scene(root, 500, 400); 
        mbar.setPadding(new Insets(1,1,5,1));
        // Sets the initial size used for the first paint, before the width binding takes over from
        // the root box.
        xyplot.setWidth(500 );
        xyplot.setHeight(250);
        xyplot.paintComponent();
        xyplot.widthProperty().bind(root.widthProperty());
        root.heightProperty().addListener((observableValue, oldSceneHeight, newSceneHeight) ->{ 
                // The canvas gets the root height minus 35 pixels, leaving room for the menu bar
                // above it in the same box.
                double paint_height=newSceneHeight.doubleValue()-35;
                xyplot.setHeight(paint_height);
                
        });
        
        this.setScene(scene);
    }
    
    public static void main(String[] args){
        
    }
}
