/*
 * Draws a bar chart in which each data set gets one bar per point, and the bars of all sets sit
 * side by side around the point's x position. The constructor that takes a bound calls
 * resetDataBound. That method widens the x range by one step at each end, writes the range back
 * into the plot data's bound and sizes the bars to fit. setScale then turns that range into pixel
 * scales, which drawData, the tick methods and the coordinate methods all read from shared fields.
 * getXValue and getTimeValue undo the linear map that getXCoord applies.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class HistogramPlot extends SingleGraphPlot{
    /**
     * Upper limit in pixels on one bar's width, applied after the width has been derived from the
     * plot width.
     */
    public static double MAX_BAR_WIDTH=25.0f;
    /**
     * Number of x slots, one step wide, across the widened range; resetDataBound sets it and uses
     * it to divide the plot width.
     */
    protected int data_number;//per one data set
    protected double bar_width;
    /**
     * resetDataBound runs right after the superclass constructor, so the widened range and bar
     * width exist before drawing; a subclass override of it runs here in its place.
     */
    public HistogramPlot(Bound2D plotBound,PlotData data,int x_grid,int y_grid) {
        super(plotBound,data,x_grid,y_grid);
        resetDataBound();
    }
    
    public HistogramPlot(PlotData data) {
        super(data);
    }

    @Override
    public void setScale() {
        // Six pixels are kept out of each span; y divides start minus end because getYCoord puts
        // y_start on y_plot_start and draws larger values at smaller rows.
        x_scale=((x_plot_end-x_plot_start-6.0)/(x_end-x_start));
        y_scale=((y_plot_start-y_plot_end-6.0)/(y_end-y_start));
    }

    @Override
    protected void drawData(GraphicsContext g2d) {
             List<DataSet> dataList=plotData.getDataList();
             int size=dataList.size();    
             boolean is_caption=size>1||grid_total>1;
             // Pixel width of one group of bars; three sets with bar_width 10 give 30, so a group
             // spans 15 pixels either side of the point.
             double width_per_point=bar_width*size;
             
             for(int i=0;i<size;i++){
                 DataSet dataSet=dataList.get(i);
                 Color dataColor=dataSet.getColor();
                 g2d.setFill(dataColor);
                 double caption_height=0.0f;
                 double caption_width=0.0f;
                 String caption=dataSet.getCaption();
                 if(caption==null){
                     // A set with no caption is labelled by its index, e.g. "data0" for the first
                     // set.
                     caption="data"+String.valueOf(i);
                 }
                 if(is_caption){
                     g2d.setFont(Font.font("New Times Roman", 10));
                     // Text bounds are measured only when the legend is drawn; otherwise height
                     // and width stay 0 and go unused.
                     Bounds bound=Util.getTextBounds(caption,10);
                     caption_height=bound.getHeight();
                     caption_width=bound.getWidth();
                 }
                 List<DataPoint> data_list=dataSet.getDataPoints();
                 int data_size=data_list.size();
                 for(int k=0;k<data_size;k++){
                     DataPoint d_p=data_list.get(k);
                     float x_coord=getXCoord(d_p);
                     float y_coord=getYCoord(d_p);
                     // Set i's bar starts i bar widths right of the group's left edge; with
                     // x_coord 100, bar_width 10 and three sets, the bars start at 85, 95 and 105.
                     double bar_start=(x_coord-width_per_point/2.0+i*bar_width);
                     // The bar runs from the point's row down to the x axis row, so a point above
                     // the axis gets a positive height.
                     g2d.fillRect(bar_start, y_coord, bar_width, x_axis_position_offset-y_coord);
                     
                 }
                 
                 //draw caption only if there are multiple sets or grids
             
                 if(is_caption){
                     float x_coord=(float) (x_plot_end-10.0f);
                     // Legend rows stack down from 10 pixels below y_plot_end, each set one
                     // caption height plus 2 pixels lower than the one before.
                     float y_coord=(float) (y_plot_end+10.0f+(caption_height+2)*i);
                     drawDataPoint(g2d,x_coord,y_coord,DataSet.SOLID_SQUARE);
                     // The caption ends 5 pixels to the left of its square marker.
                     x_coord=x_coord-(float)caption_width-5;
                     y_coord=y_coord+3;                                 
                     g2d.strokeText(caption, x_coord, y_coord);
                 }
             }
    }
    
    /**
     * HistogramPlot start x with position,set bar width
     */
    protected void resetDataBound(){
            // Each set's first point supplies its x minimum and its last point its x maximum, so
            // points are expected in ascending x order. The largest gap between neighbouring
            // points becomes the step. Every set needs at least one point, because get(0) is read
            // without a check.
            Bound2D dataBound=plotData.getBound();
            List<DataSet> dataList=plotData.getDataList();
            float increment=0.0f;
            float x_min=Float.POSITIVE_INFINITY;
            float x_max=Float.NEGATIVE_INFINITY;
            int data_size=dataList.size();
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
            // The range is widened by one step on each side, giving the outer bars a slot beyond
            // the first and last points; x values 1, 2 and 4 give step 2 and a range of -1 to 6.
            x_start=(double)x_min-increment;
            x_end=(double)x_max+increment;
            x_increment=increment;
            // The widened range and step are written back into the plot data's own bound, so every
            // other reader of that bound sees them.
            dataBound.setXStart(x_start);
            dataBound.setXEnd(x_end);
            dataBound.setXIncrement(increment);
            // Continuing the example, (6 - -1) / 2 = 3.5 rounds up to 4 slots.
            data_number=(int) Math.ceil((x_end-x_start)/increment);
            // The plot width is split among every bar of every set, less a 5 pixel gap; 400
            // pixels, 4 slots and 2 sets give 400/8 - 5 = 45, which is then capped to 25.
            bar_width=(x_plot_end-x_plot_start)/(data_number*data_size)-5;
            if(bar_width>MAX_BAR_WIDTH)
                bar_width=MAX_BAR_WIDTH;
    }
    
    @Override
    public void drawXTicks(double x_axis_position_offset,int y_0,GraphicsContext g2d){
        // Every fifth step is an 8 pixel major tick that may carry a label and advances the label
        // by x_increment. The four steps between are 5 pixel minor ticks, and each step moves
        // x_plot_increment/5 pixels to the right.
        double tick_label=x_start;
        boolean isFirst=true;
        int major_ticks=0;
        double tick_position=x_plot_start;
        // The label grows only at major ticks, so the loop ends right after the major tick for the
        // last label not above x_end; x_start 0, x_end 2 and step 1 give majors 0, 1 and 2, with
        // four minors between each pair.
        while(tick_label<=x_end){
            if(major_ticks==0){
                
                g2d.strokeLine(tick_position, x_axis_position_offset, tick_position, x_axis_position_offset-8);
                // With more than one x grid the first major label is left out, and labels are
                // drawn only when y_0 is 1.
                if(isFirst&&plotData.getGridX()!=1){
                    isFirst=false;
                }else
                if(y_0==1){
                      String tick_string=x_format.format(tick_label);
                      Bounds bound=Util.getTextBounds(tick_string, 12);
                      double x_tick_label_width=bound.getWidth();
                      double h=bound.getHeight();
                      // The label is centred on its tick and placed one text height below the
                      // axis.
                      g2d.strokeText(tick_string, (float)(tick_position-x_tick_label_width/2), (float)(x_axis_position_offset+h));
                }
                tick_label+=x_increment;
            }else{
                g2d.strokeLine(tick_position, x_axis_position_offset,tick_position, x_axis_position_offset-5);
            }
            tick_position+=x_plot_increment/5;
            major_ticks++;
            if(major_ticks==5)
                major_ticks=0;
        }
    }
   
   @Override
   public void drawYTicks(double y_axis_position_offset,int x_0,GraphicsContext g2d){
        // Same scheme as drawXTicks, but climbing from y_plot_start to smaller rows; a label of
        // exactly 0 is never drawn.
        double tick_label=y_start;
        boolean isFirst=true;
        int major_ticks=0;
        double tick_position=y_plot_start;
        while(tick_label<=y_end){
            if(major_ticks==0){
               g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+8, tick_position);
               if(isFirst&&plotData.getGridY()!=1){
                   isFirst=false;
               }else 
               if(tick_label!=0.0&&x_0==1){
                    String tick_string=y_format.format(tick_label);
                    Bounds bound=Util.getTextBounds(tick_string, 12);
                    double  y_tick_label_width=bound.getWidth();
                    double h=bound.getHeight();
                    
                    // The label is right-aligned 2 pixels left of the axis and lowered by half its
                    // height to sit level with the tick.
                    g2d.strokeText(tick_string, (float)(y_axis_position_offset-y_tick_label_width-2), (float)(tick_position+h/2));
                   
               }
               tick_label+=y_increment;
            }else{
               g2d.strokeLine(y_axis_position_offset, tick_position, y_axis_position_offset+5, tick_position);
             
               
            }
            tick_position-=y_plot_increment/5;
            
            major_ticks++;
            if(major_ticks==5)
                major_ticks=0;
        }
    }
   
   @Override
    public float getXCoord(DataPoint d_p){
        float x_data = d_p.getX();
        // Linear map in which x_start lands on x_plot_start and each data unit adds x_scale
        // pixels.
        float x_coord = (float)((x_data-x_start) * x_scale +x_plot_start);
        return x_coord;
    }

    @Override
    public float getYCoord(DataPoint d_p){
        float y_data = d_p.getY();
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
        return (float)(x_start+(x_coord-x_plot_start)/x_scale);
    }
    
    @Override
    public long getTimeValue(float x_coord){
        // Same inverse as getXValue, truncated toward zero to a long.
        return (long)(x_start+(x_coord-x_plot_start)/x_scale);
    }
}
