package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.SaveImage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

/**
 * Lays out zoom plot panels in a grid with a fixed column count. addPlot places panels row by row.
 * Size changes, or setDimension followed by plot, split the available area evenly and repaint each
 * panel. save renders the grid at the container size into an image file.
 */
public class Y2MultiplePlots extends GridPane implements SaveImage{
 
    protected int num_columns, num_rows;
    protected double container_width, container_height;
    List<Y2XYZoomPlotPanel> plot_list;
 
    /**
     * columns must be non-zero, since it divides every size calculation.
     */
    public Y2MultiplePlots(int columns){
        num_columns = columns;
        plot_list = new ArrayList<>();
 
        // On resize, each panel gets an equal share of the grid's current size.
        widthProperty().addListener((observable, oldValue, newValue) -> {
            double plot_width =  getWidth()/num_columns;
            double plot_height = getHeight()/num_rows;
            for(Y2XYZoomPlotPanel panel : plot_list){
                panel.setWidth(plot_width);
                panel.setHeight(plot_height);
                panel.paintComponent();
            }
        });
 
        heightProperty().addListener((observable, oldValue, newValue) -> {
            double plot_height = getHeight()/num_rows;
            double plot_width = getWidth()/num_columns;
            for(Y2XYZoomPlotPanel panel : plot_list){
                panel.setHeight(plot_height);
                panel.setWidth(plot_width);
                panel.paintComponent();
            }
        });
    }
 
    /**
     * Fills row by row. Example: with 3 columns, the fifth panel (4 already present) goes to
     * column 1, row 1, and the row count becomes 2.
     */
    public void addPlot(Y2XYZoomPlotPanel panel){
        int num_current_plots = plot_list.size();
        int x_index =  num_current_plots%num_columns;
        int y_index = num_current_plots/num_columns;
 
        num_rows = y_index + 1;
        add(panel,x_index,y_index);
        plot_list.add(panel);
    }
 
    public void plot(){
        // A 4-pixel margin is taken off the container size before dividing it among cells.
        double plot_width = (container_width-4)/num_columns;
        double plot_height = (container_height-4)/num_rows;        
        plot_list.stream().forEach((panel) -> {
            panel.setHeight(plot_height);
            panel.setWidth(plot_width);
            panel.paintComponent();
        });
    }

    public void setStage(Stage stage){
        plot_list.stream().forEach(panel -> panel.setStage(stage));
    }
    
    public void setDimension(double width, double height){
        container_width = width;
        container_height = height;
        plot();
    }
 
    @Override
    public void save(String fileName, String type)throws IOException{
        // The grid is laid out again at the container size before the snapshot, so the image
        // matches that size.
        WritableImage wim = new WritableImage((int)container_width,(int)container_height);
        plot();
        snapshot(null,wim);

        BufferedImage bufImageARGB = SwingFXUtils.fromFXImage(wim, null);
        // The image is redrawn into an RGB buffer without alpha, so it can be written in formats
        // that have no alpha channel.
        BufferedImage bufImageRGB = new BufferedImage(bufImageARGB.getWidth(), bufImageARGB.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bufImageRGB.createGraphics();
        g2d.drawImage(bufImageARGB, 0, 0, null);

        g2d.dispose();
        // ImageIO.write returns false when it has no writer for the format; that case is raised as
        // an IOException.
        if (!ImageIO.write(bufImageRGB, type, new File(fileName)))
            throw new IOException("No image writer for " + type);
    }
}
