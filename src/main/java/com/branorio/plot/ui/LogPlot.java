/*
 * A plot with a linear x axis and a logarithmic y axis. setScale divides the y pixel span by the
 * span of the logs. getYCoord and getYValue convert through the plot data's log and base.
 * drawYTicks multiplies by the base from one major tick to the next and places minors at fifths of
 * the next major. The x map, its inverses and the x ticks are linear, with a labelled major tick
 * every fifth step.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.PlotData;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;

public class LogPlot extends SingleGraphPlot{

    public LogPlot(Bound2D plotBound,PlotData data,int x_grid,int y_grid) {
        super(plotBound,data,x_grid,y_grid);
    }

    @Override
    public void setScale() {
        // Six pixels are kept out of each span; the y span is taken between the logs of y_start
        // and y_end.
        x_scale=(x_plot_end-x_plot_start-6.0)/(x_end-x_start);
        double log_end=plotData.getLogValue(y_end);
        double log_start=plotData.getLogValue(y_start);
        y_scale=(y_plot_start-y_plot_end-6.0)/(log_end-log_start);
    }

    @Override
    public float getYCoord(DataPoint d_p){
        double y_data = plotData.getLogValue(d_p.getY());
        // The log of y_start maps to y_plot_start, and each log unit above it rises y_scale
        // pixels.
        float y_coord = (float)(y_plot_start-(y_data-plotData.getLogValue(y_start))*y_scale);
        return y_coord;
    }

    @Override
    public float getYValue(float y_coord) {
        // Inverse of getYCoord on the log axis.
        double log_value = plotData.getLogValue(y_start) - (y_coord - y_plot_start) / y_scale;
        // Raises the base to the recovered log value to return a data value.
        return (float) Math.pow(plotData.getBaseNumber(), log_value);
    }
    
    @Override
    public void drawYTicks(double y_axis_position_offset,int x_0,GraphicsContext g2d){
        double tick_label=y_start;
        int major_ticks=0;
        double tick_position=y_plot_start;
        double base=plotData.getBaseNumber();
        // A base above 1 makes tick_label grow past y_end; a zero y_start has no multiples, so
        // only its tick is drawn.
        while(tick_label<=y_end){
                if(major_ticks==0){
                   g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+8, tick_position);
                     // Labels of 0 are skipped and labels need x_0 to be 1; the first label is
                     // kept whatever the grid count.
                     if(tick_label!=0.0&&x_0==1){
                          String tick_string=y_format.format(tick_label);
                          
                          Bounds bound=Util.getTextBounds(tick_string, 12);
                          
                          double  y_tick_label_width=bound.getWidth();
                          g2d.strokeText(tick_string, y_axis_position_offset-y_tick_label_width-2, tick_position+bound.getHeight()/2);

                     }
                   // Major labels grow by a factor of the base; from 1 with base 2 they read 1, 2,
                   // 4, 8.
                   tick_label*=base;
                   if(tick_label==0)
                       break;
                }else{
                   g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+5, tick_position);
                }
                // From y_start 1 with base 10, the minors land on 2, 4, 6 and 8, and the fifth
                // step reaches 10, where the next major is drawn.
                double y_value=tick_label*(major_ticks+1)/5.0f;
                tick_position=y_plot_start-(plotData.getLogValue(y_value)-plotData.getLogValue(y_start))*y_scale;
                major_ticks++;
                if(major_ticks==5)
                    major_ticks=0;
            }
    }
    
    @Override
    public void drawXTicks(double x_axis_position_offset,int y_0,GraphicsContext g2d){
        double tick_label=x_start;
        boolean isFirst=true;
        int major_ticks=0;
        double tick_position=x_plot_start;
        // Every fifth step is an 8 pixel major tick that advances the label by x_increment; the
        // others are 5 pixel minors spaced x_plot_increment/5 apart, and the loop ends after the
        // last major not above x_end.
        while(tick_label<=x_end){
            if(major_ticks==0){
            
                g2d.strokeLine(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset-8);
                // The first label is left out with more than one x grid, and labels need y_0 to be
                // 1.
                if(isFirst&&plotData.getGridX()!=1){
                    isFirst=false;
                }else if(y_0==1){
                      String tick_string=x_format.format(tick_label);
                      
                      Bounds bound=Util.getTextBounds(tick_string,12);
                      double x_tick_label_width=bound.getWidth();
                      double h=bound.getHeight();
                      // Centred under its tick, one text height below the axis.
                      g2d.strokeText(tick_string, (float)(tick_position-x_tick_label_width/2), (float) (x_axis_position_offset+h));
                }
                tick_label+=x_increment;
            }else{
                g2d.strokeLine(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset-5);
            }
            tick_position+=x_plot_increment/5;
               
            major_ticks++;
            if(major_ticks==5)
                major_ticks=0;
        }
    
    }
    
    
    
    @Override
    public float getXCoord(DataPoint d_p){
        float x_data = d_p.getX();
        // x_start maps to x_plot_start, and each data unit adds x_scale pixels.
        float x_coord = (float)((x_data-x_start)*x_scale +x_plot_start);
        return x_coord;
    }
    
    /**
     * 
     * @param x_coord : value pixel coord
     * @return value
     */
    @Override
    public float getXValue(float x_coord){
        // Inverse of getXCoord.
        return (float)(x_start+(x_coord-x_plot_start)/x_scale);
        
    }
    
    @Override
    public long getTimeValue(float x_coord){
        // The pixel offset is truncated before x_start is added, so a fractional x_start still
        // counts; x_start 0.5 and an offset of 2.7 give 0.5 + 2 = 2.5, then 2.
        return (long)(x_start+(long)((x_coord-x_plot_start)/x_scale));
    }
}
