/*
 * A plot with linear x and y axes. setScale fits the data range into the plot area less six
 * pixels, getXCoord and getYCoord map data to pixels, and getXValue and getTimeValue turn an x
 * pixel back into data. The two tick methods draw a major tick every fifth step with black filled
 * labels. Each tick loop runs up to one pixel's worth of data past its axis end.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

/**
 * Draw Plain Plot
 */
public class PlainPlot extends SingleGraphPlot{
    public PlainPlot(Bound2D plotBound,PlotData data,int x_grid,int y_grid) {
        super(plotBound,data,x_grid,y_grid);
    }

    @Override
    public void setScale() {
        x_scale=(x_plot_end-x_plot_start-6.0)/(x_end-x_start);
        y_scale=(y_plot_start-y_plot_end-6.0)/(y_end-y_start);
    }
    
    @Override
    public void drawXTicks(double x_axis_position_offset,int y_0,GraphicsContext g2d){
        double tick_label=x_start;
        boolean isFirst=true;
        int major_ticks=0;
        double tick_position=x_plot_start;
        g2d.setLineWidth(1.0);
        // One pixel expressed in data units, e.g. 0.02 when x_scale is 50; the loop bound x_end +
        // delta_x still draws a last label that rounding has pushed slightly past x_end.
        double delta_x=1/x_scale;
        double tick_major_length=8;
        double tick_minor_length=5;
        g2d.setFill(Color.BLACK);
        while(tick_label<=(x_end+delta_x)){
            // Major ticks are 8 pixels long and advance the label by x_increment; the other four
            // steps of every five draw 5 pixel minors, and each step moves x_plot_increment/5
            // pixels.
            if(major_ticks==0){
            
                g2d.strokeLine(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset-tick_major_length);
                // The first label is left out with more than one x grid, and labels appear only
                // when y_0 is 1.
                if(isFirst&&plotData.getGridX()!=1){
                    isFirst=false;
                }else if(y_0==1){
                      String tick_string=x_format.format(tick_label);
                    
                      
                      Bounds bound=Util.getTextBounds(tick_string, 12);
                      double x_tick_label_width=bound.getWidth();
                      double h=bound.getHeight();
                      // Drawn as filled text, centred on the tick and one text height below the
                      // axis.
                      g2d.fillText(tick_string, (float)(tick_position-x_tick_label_width/2.0f), (float) (x_axis_position_offset+h));
                }
                tick_label+=x_increment;
            }else{
                g2d.strokeLine(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset-tick_minor_length);
            }
            tick_position+=x_plot_increment/5.0;
               
            major_ticks++;
            if(major_ticks==5)
                major_ticks=0;
        }
        
    }
    
    @Override
    public void drawYTicks(double y_axis_position_offset,int x_0,GraphicsContext g2d){
       double tick_label=y_start;
       boolean isFirst=true;
       int major_ticks=0;
       g2d.setLineWidth(1.0);
       g2d.setFill(Color.BLACK);
       // One pixel in y data units, giving y_end the same tolerance that x_end gets.
       double delta_y=1/y_scale;
       double tick_major_length=8;
       double tick_minor_length=5;
       double tick_position=y_plot_start;
       
       while(tick_label<=(y_end+delta_y)){
            if(major_ticks==0){
                g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+tick_major_length, tick_position);
                // Unlike the histogram's y axis, a label of 0 is drawn here; the first label is
                // left out only with more than one y grid.
                if(isFirst&&plotData.getGridY()!=1){
                    isFirst=false;
                }else if(x_0==1){
                    String tick_string=y_format.format(tick_label);
                                          
                    Bounds bound=Util.getTextBounds(tick_string, 12);
                    
                    double y_tick_label_width=bound.getWidth();
                    double h=bound.getHeight();
                    // Right-aligned 2 pixels left of the axis and lowered by a quarter of its
                    // height.
                    g2d.fillText(tick_string, y_axis_position_offset-y_tick_label_width-2, tick_position+h/4.0f);
               }
               tick_label+=y_increment;
            }else{
               g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+tick_minor_length, tick_position);
            }
            // Ticks climb the canvas, because getYCoord gives larger values smaller rows.
            tick_position-=y_plot_increment/5.0;
            major_ticks++;
            if(major_ticks==5)
                major_ticks=0;
        }
    }
    
    
    @Override
    public float getXCoord(DataPoint d_p){
        float x_data = d_p.getX();
        float x_coord = (float)((x_data-x_start) * x_scale +x_plot_start);
        return x_coord;
    }

    @Override
    public float getYCoord(DataPoint d_p){
        float y_data = d_p.getY();
        // y_start maps to y_plot_start, and larger values get smaller pixel rows.
        float y_coord = (float)(y_plot_start -(y_data - y_start)* y_scale);
        return y_coord;
    }
   
    /**
     * 
     * @param x_coord : value pixel coord
     * @return value
     */
    @Override
    public float getXValue(float x_coord){
        // Inverse of getXCoord.
        return (float) (x_start+(x_coord-x_plot_start)/x_scale);
    }
    
    @Override
    public long getTimeValue(float x_coord){
        // Same inverse, truncated toward zero to a long.
        return (long)(x_start+(x_coord-x_plot_start)/x_scale);
    }
}
