/*
 * A histogram whose y axis is logarithmic: setScale, getYCoord and getYValue place values by their
 * log, computed through the plot data. The y ticks step by multiplying with the plot data's base,
 * with four minor ticks at fifths of the next major value. Bars, the x axis and its ticks are
 * inherited. resetDataBound is overridden to leave no gap between bars, and the superclass
 * constructor calls this override.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;

public class LogHistogram extends HistogramPlot{
    public LogHistogram(Bound2D plotBound,PlotData data,int x_grid,int y_grid) {
        super(plotBound,data,x_grid,y_grid);
       
    }
    @Override
    public void setScale() {
        // The y span is measured in log units, so y_start and y_end pass through getLogValue
        // before the pixel height is divided.
        x_scale=((x_plot_end-x_plot_start-6.0)/(x_end-x_start));
        double log_end=plotData.getLogValue(y_end);
        double log_start=plotData.getLogValue(y_start);
        y_scale=((y_plot_start-y_plot_end-6.0)/(log_end-log_start));
    }

    @Override
    public float getYCoord(DataPoint d_p){
        double y_data = plotData.getLogValue(d_p.getY());
        // The log of y_start lands on y_plot_start, and each log unit above it rises y_scale
        // pixels.
        float y_coord = (float)(y_plot_start-(y_data-plotData.getLogValue(y_start))*y_scale);
        return y_coord;
    }

    @Override
    public float getYValue(float y_coord) {
        // Inverse of getYCoord on the log axis.
        double log_value = plotData.getLogValue(y_start) - (y_coord - y_plot_start) / y_scale;
        // Raises the plot data's base to the recovered log value to return a data value.
        return (float) Math.pow(plotData.getBaseNumber(), log_value);
    }
    
    @Override
    public void drawYTicks(double y_axis_position_offset,int x_0,GraphicsContext g2d){
        double tick_label=y_start;
        int major_ticks=0;
        double tick_position=y_plot_start;
        double base=plotData.getBaseNumber();
        // base must be greater than 1 for tick_label to grow; a zero y_start has no multiples,
        // so only its tick is drawn.
        while(tick_label<=y_end){
                if(major_ticks==0){
                   g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+8, tick_position);
                     // Labels of 0 are skipped and labels need x_0 to be 1; unlike the linear
                     // axis, the first label is kept whatever the grid count.
                     if(tick_label!=0.0&&x_0==1){
                          String tick_string=y_format.format(tick_label);
                          Bounds bound=Util.getTextBounds(tick_string, 12);
                          double  y_tick_label_width=bound.getWidth();
                          g2d.strokeText(tick_string, (float)(y_axis_position_offset-y_tick_label_width-2), (float)(tick_position+bound.getHeight()/2));

                     }
                   // The next major label is the current one times the base; starting at 1 with
                   // base 10 gives 10, then 100.
                   tick_label*=base;
                   if(tick_label==0)
                       break;
                }else{
                   g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+5, tick_position);
                }
                // Minor ticks sit at fifths of the already multiplied next major value; from 1
                // with base 10 they fall at 2, 4, 6 and 8, and the fifth step lands on 10, where
                // the next major is drawn.
                double y_value=tick_label*(major_ticks+1)/5;
                tick_position=y_plot_start-(plotData.getLogValue(y_value)-plotData.getLogValue(y_start))*y_scale;
                major_ticks++;
                if(major_ticks==5)
                    major_ticks=0;
            }
    }
    
    /**
    * HistogramPlot start x with position,set bar width
    */
    @Override
    protected void resetDataBound(){
           Bound2D dataBound=plotData.getBound();
           List<DataSet> dataList=plotData.getDataList();
           float increment=0.0f;
           float x_min=Float.POSITIVE_INFINITY;
           float x_max=Float.NEGATIVE_INFINITY;
           int data_size=dataList.size();
           // As in the superclass, each set's first and last points give its x extremes and the
           // largest gap between neighbours gives the step, so every set needs at least one point.
           for(int i=0;i<data_size;i++){
                DataSet dataSet=dataList.get(i);
                List<DataPoint> data_points=dataSet.getDataPoints();
                DataPoint d_p=data_points.get(0);
                float prev_datavalue=d_p.getX();
                x_min=x_min>d_p.getX()?d_p.getX():x_min;
                int points_size=data_points.size();
                d_p = data_points.get(points_size-1);
                x_max=x_max>d_p.getX()?x_max:d_p.getX();
                for(int k=1;k<points_size;k++){
                    d_p=data_points.get(k);
                    float diff=d_p.getX()-prev_datavalue;
                    increment=increment<diff?diff:increment;
                    prev_datavalue=d_p.getX();
                }
            }
            // Sets of one point each have no gap, so the plot data's own x increment is used.
            if(increment==0)
                increment=(float)dataBound.getXIncrement();
            // One step beyond the smallest and largest x, as in the inherited method, and written
            // back into the shared bound.
            x_start=(double)x_min-increment;
            x_end=(double)x_max+increment;
            x_increment=increment;
            dataBound.setXStart(x_start);
            dataBound.setXEnd(x_end);
            dataBound.setXIncrement(increment);
            data_number=(int) Math.ceil((x_end-x_start)/increment);
            // Unlike the superclass, no 5 pixel gap is subtracted, so bars in adjacent slots touch
            // unless MAX_BAR_WIDTH caps them.
            bar_width=(x_plot_end-x_plot_start)/(data_number*data_size);
            if(bar_width>MAX_BAR_WIDTH)
                    bar_width=MAX_BAR_WIDTH;
    }
}
