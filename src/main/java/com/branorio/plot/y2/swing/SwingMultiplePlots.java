/*
 * Lays out a list of zoom plot panels in a grid with a fixed number of columns, and saves them all
 * as one image. The constructor adds the panels to a GridLayout that grows rows as needed. save()
 * takes an image of each plot at the first plot's size and tiles the images row by row onto a
 * white canvas, then writes it with ImageIO.
 */
package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.SaveImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * A panel which could contain several plots. 
 */
public class SwingMultiplePlots extends JPanel implements SaveImage {
    
    protected int num_columns;
    protected int num_rows;
    protected double container_width;
    protected double container_height;
    
    List<SwingZoomPlotPanel> plot_list;
    
    /**
     * Constructor.
     * @param columns number of columns of plots
     * @param plot_list list of plots
     */
    public SwingMultiplePlots (int columns, List<SwingZoomPlotPanel> plot_list) {
        
        num_columns = columns;
        // Integer division rounds down, so 5 plots in 2 columns give 2 here, while save() works
        // out its own rounded-up count of 3.
        num_rows = plot_list.size()/num_columns;
        
        this.plot_list = plot_list;
        
        // A row count of zero lets GridLayout derive the rows from the number of added panels and
        // the fixed column count.
        GridLayout layout = new GridLayout (0, num_columns);
        setLayout (layout);

        plot_list.stream().forEach(panel -> {        
            add (panel);
        });
    }
    
    @Override
    public void paintComponent (Graphics g) {
        super.paintComponent(g);
    }

    @Override
    public void save(String file_name, String type) throws IOException {

        // The first plot's size sets the size of every cell, so the list must hold at least one
        // panel.
        SwingZoomPlotPanel zoom_panel = plot_list.get(0);
        int orig_width = zoom_panel.getWidth();
        int orig_height = zoom_panel.getHeight();
        
        int width = num_columns * zoom_panel.getWidth();
        // Round up so a partly filled last row is included
        int num_rows = (plot_list.size() + num_columns - 1)/num_columns;
        int height = num_rows * zoom_panel.getHeight();
        
        BufferedImage image = new BufferedImage (width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setBackground(Color.WHITE);
        g2d.fillRect(0, 0, width, height);
        
        for (int i = 0; i < plot_list.size(); i ++) {
            
            SwingZoomPlotPanel plot = plot_list.get(i);
            // Each plot is resized to the first plot's size before its image is taken, so every
            // tile fills exactly one cell.
            plot.setSize(orig_width, orig_height);
            BufferedImage b = plot.getPlotImage();
            
            // Plots fill the grid left to right, then top to bottom: with 2 columns, plot 4 lands
            // in column 0, row 2, at y = 2 * orig_height.
            int column = i % num_columns;
            int row = i / num_columns;
            
            int x_loc = column * orig_width;
            int y_loc = row * orig_height;
            
            g2d.drawImage(b, x_loc, y_loc, null);
        }
        
        g2d.dispose();
        if (!ImageIO.write(image, type, new File(file_name)))
            throw new IOException("No image writer for " + type);
    }
}
