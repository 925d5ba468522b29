/*
 * Records a candidate point, its caption and its squared distance to the mouse point, which the
 * constructor computes once.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.DataPoint;

/**
 * holds a selected data point, its caption and its distance to the mouse point
 */
class SelectedDataPoint{
    DataPoint selected_point;
    String caption;
    float distance;
    
    public SelectedDataPoint(DataPoint point,DataPoint mouse_point,String caption){
        this.selected_point=point;
        this.caption=caption;
        calculateDistance(point, mouse_point);
    }
    
    protected final void calculateDistance(DataPoint d_p,DataPoint m_p){
        float dist_x=0.0f;
        // A point with a positive time is compared on time instead of x.
        if(d_p.getTime()>0){
            dist_x=d_p.getTime()-m_p.getTime();
        }else{
            dist_x=d_p.getX()-m_p.getX();
        }
        float dist_y=d_p.getY()-m_p.getY();
        // The squared distance is kept with no root taken, which orders candidates the same way;
        // offsets 3 and 4 give 25.
        distance=dist_x*dist_x+dist_y*dist_y;
    }
    
    public DataPoint getSelectedPoint(){
        return selected_point;
    }
    
    public String getCaption(){
        return caption;
    }
    
    public float getDistance(){
        return distance;
    }
}
