/*
 * Holds the data sets of a plot with an x axis and up to two y axes, and keeps one DataBound per
 * axis whose start, end and increment follow the data unless they were set by hand. addDataSet,
 * refresh and refreshY widen a bound with each set's minimum and maximum. When updateBoundValue
 * reports a change, reevaluateDoubleBound picks a tick increment and snaps start and end outward
 * to multiples of it. The arrays data_bound, changed and boundset share slot 0 for x, 1 for the
 * left y axis and 2 for the right one, and a set's scale index plus one selects its y slot. Time
 * bounds are treated as seconds and scaled by 1000 to milliseconds for stepping.
 */
package com.branorio.plot.y2;

import com.branorio.plot.ui.DataNotFoundException;
import com.branorio.plot.ui.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javafx.scene.paint.Color;

public class Y2PlotData{
	public static final int X =0;
	public static final int YLEFT=1;
	public static final int YRIGHT=2;
	
	public static final int BOX=1;
	public static final int BAR=2;
	
	public static final int BASETEN=DataBound.BASETEN;
	public static final int BASENATRUAL=DataBound.BASENATRUAL;
	
	protected boolean isTime;

    protected static final long one_day=86400000;
	protected static final long one_hour = 3600000;
	protected static final long one_minute = 60000;
	protected static final long one_second = 1000;
	/**
	 * Ordered from the largest unit down, so findTimeIncrement can stop at the first unit that
	 * fits into the range at least once.
	 */
	protected static final long[]TIMEARRAY={one_day,one_hour,one_minute,one_second};
	
	protected static final int[]divisor = {6,4,6,10,6,10,10,10,10};
	
	protected static final int YEAR=0;
	protected static final int DAY=1;
	protected static final int HOUR=2;
	protected static final int MINITES=3;
	protected static final int SECONDS=4;
	protected static final int MILI=5;

	 
	 protected List<Y2DataSet> dataList;
	 /**
	  * Slot 2 stays null until a right-side style, log base, bound or data set creates it, so
	  * readers of getY2Bound must allow for null.
	  */
	 protected DataBound[] data_bound;
	// x,y1,y2
	 protected boolean refresh_x;
	 protected boolean refresh_y;
	
	 /**
	  * Set from updateBoundValue and cleared as soon as that bound has been re-evaluated.
	  */
	 protected boolean[] changed;
	 /**
	  * True once a bound is set by hand; addDataSet and the y part of refresh then leave that
	  * bound alone.
	  */
	 protected boolean[] boundset;
	
	 protected static final int MAX_TICKS = 10;
	 protected static final int MIN_TICKS = 4;
	
	 public static final int NONE=0;
	 public static final int MAJOR=1;
	 public static final int MINOR=2;
	 
	 
	 protected int y1_render;
	 protected int y2_render;
	
	 protected String x_label;
	 protected String y_label;
	 protected String y2_label; 
	 protected String title;
	 
	 protected boolean needs_update;
	 protected int grid;

	public Y2PlotData (){
		init(DataBound.LINEAR,-1);
	    needs_update=false;
	}
	
	public Y2PlotData (int style){
		init(style,-1);
		 needs_update=false;
	}
	
	public Y2PlotData(int y1,int y2){
		init(y1,y2);
		needs_update=false;
	}
	/**
	 * Only the x and left bounds are always made; the right bound exists only for a non-negative
	 * style2, which is why the one-axis constructors pass -1.
	 */
	private void init(int style1,int style2){
		 dataList=new ArrayList<Y2DataSet>();
		
		boundset=new boolean[3];
		changed=new boolean[3];
		for(int i=0;i<3;i++){
			 boundset[i]= false;
			changed[i]=false;
		}
		
		data_bound= new DataBound[3];
		for(int i=0;i<2;i++){
			data_bound[i]=new DataBound();
		}

		data_bound[1].setScale(style1);
		if(style2>=0){
			data_bound[2]=new DataBound();
			data_bound[2].setScale(style2);
		}
		grid=NONE;
	}
	
	 public void setLogBase(int log_base,int scale_index){
		 // The right y bound is made here when no second style or data set made it yet.
		 if(scale_index!=Y2DataSet.LEFT&&data_bound[2]==null){
			 data_bound[2]=new DataBound();
		 }
		 switch(scale_index){
		 case Y2DataSet.LEFT:data_bound[1].setLogbase(log_base);break;
		 case Y2DataSet.RIGHT:data_bound[2].setLogbase(log_base);break;
		  // Any index other than LEFT goes to the right y bound.
		  default:data_bound[2].setLogbase(log_base);break;
		 }
	 }
	 
  public void setXBound(double x_s,double x_e, double x_inc){
		  data_bound[0].setStart(x_s);
		  data_bound[0].setEnd(x_e);
		  data_bound[0].setIncrement(x_inc);
	  boundset[0]=true;
  }
  public DataBound[] getDataBound(){
	  return data_bound;
  }
  
  /**
   * Scale indexes other than LEFT and RIGHT are ignored here, unlike in setLogBase.
   */
  public void setScaleStyle(int style,int scale_index){
	  if(scale_index==Y2DataSet.LEFT){
		  data_bound[1].setScale(style);
	  }else if(scale_index==Y2DataSet.RIGHT){
		  if(data_bound[2]==null){
			  data_bound[2]=new DataBound();
		  }
		  data_bound[2].setScale(style);
	  }
  }
  
  public void setYBound(double y_s,double y_e, double y_inc){
		  data_bound[1].setStart(y_s);
		  data_bound[1].setEnd(y_e);
		  data_bound[1].setIncrement(y_inc);
	  boundset[1]=true;
  }
  /**
   * No increment is given, so reevaluateDoubleBound derives one and snaps start and end outward to
   * its multiples; the stored range can end up wider than the arguments.
   */
  public void setYBound(double y_s,double y_e){
		  data_bound[1].setStart(y_s);
		  data_bound[1].setEnd(y_e);
		  
		  reevaluateDoubleBound(data_bound[1],false);
	  boundset[1]=true;
  }
  
  public void setXBound(double x_s,double x_e){
		  data_bound[0].setStart(x_s);
		  data_bound[0].setEnd(x_e);
	  reevaluateDoubleBound(data_bound[0],false);
	  boundset[0]=true;
  }
  //use to adjust x bound
  public void setXBoundOffset(double x_s,double x_e){
	  // x_s is subtracted and x_e added, so positive offsets widen the current range on both
	  // sides.
	  double x_min = data_bound[0].getStart()-x_s;
	  data_bound[0].setStart(x_min);
	  double x_max = data_bound[0].getEnd()+x_e;
	  data_bound[0].setEnd(x_max);
	  
	  reevaluateDoubleBound(data_bound[0],false);
	  boundset[0]=true;
  }
  
  /**
   * Unlike the two-argument form, start and end are kept exactly as computed, with no snapping.
   */
  public void setXBoundOffset(double x_s,double x_e,double x_inc){
	  double x_min = data_bound[0].getStart()-x_s;
	  data_bound[0].setStart(x_min);
	  double x_max = data_bound[0].getEnd()+x_e;
	  data_bound[0].setEnd(x_max);
	  data_bound[0].setIncrement(x_inc);
	  
	  boundset[0]=true;
  }
  
  public void setY2Bound(double y_s,double y_e, double y_inc){
	  if(data_bound[2]==null){
		  data_bound[2]=new DataBound(y_s,y_e,y_inc);
	  }else{
		  data_bound[2].setStart(y_s);
		  data_bound[2].setEnd(y_e);
		  data_bound[2].setIncrement(y_inc);
	  }
	  boundset[2]=true;
  }
  
  public void addDataSet(Y2DataSet d_s){
	  dataList.add(d_s);
	  // A positive time maximum switches the x axis to the time scale; this method never switches
	  // it back.
	  if(d_s.getTimeMaximum()>0){  //time variable
		  if(data_bound[0].getScale()!=DataBound.TIME){
			  data_bound[0].setScale(DataBound.TIME);
		  }
	  }
	  
	  if(!boundset[0]){  //x axis bound follows the data unless it was set explicitly
		  if(data_bound[0].getScale()==DataBound.TIME){
			  changed[0]=data_bound[0].updateBoundValue(d_s.getTimeMinimum(),d_s.getTimeMaximum());
		  }else{
			  changed[0]=data_bound[0].updateBoundValue(d_s.getXMinimum(),d_s.getXMaximum());
		  }
	  }
	  //the bound of y axis changes.
	  int scale_index=d_s.getScaleIndex();
	  
	  if(data_bound[scale_index+1]==null){
		  data_bound[scale_index+1]= new DataBound();
	  }
	  
	  if(!boundset[scale_index+1]){
		  //if min max does not change data bound does not change, return false;
		  //if no bound set, the dataSet would determine the bound
		  changed[scale_index+1]=data_bound[scale_index+1].updateBoundValue(d_s.getYMinimum(),d_s.getYMaximum());
	  }
	  
	 // x is re-evaluated without padding and both y axes with it; each flag is cleared so the next
	 // call starts clean.
	 boolean offset=false;
	 for( int i=0; i<3;i++){
		 offset=false;
		 if(i!=0) offset = true; //offset for y axis
		  if(changed[i]){
			  //bound changed: recompute start, end and increment
			  reevaluateDoubleBound(data_bound[i],offset);
			  changed[i]=false;
		  }
	  }
  }
  
  public DataBound getXBound(){
	  return data_bound[0];
  }
  public DataBound getYBound(){
	  return data_bound[1];
  }
  public DataBound getY2Bound(){
	  return data_bound[2];
  }

  public String getXLabel(){
	  return x_label;
  }
  public void setXlabel(String x_l){
	  x_label=x_l;
  }
  public String getYLabel(){
	  return y_label; 
  }
  public void setYLabel(String y_l){
	  y_label=y_l;
  }
  public String getY2Label(){
	  return y2_label; 
  }
  
  /**
   * Black when there is no right axis; otherwise the colour of the first set in list order whose
   * scale index equals side, or black if none matches.
   */
  public Color getYColor(int side){
	  Color color = Color.BLACK;
	  if(data_bound[2]==null){
		  return Color.BLACK;
	  }else{
		  for (Y2DataSet data_set : dataList) {
			  if (data_set.getScaleIndex() == side) {
				  color = data_set.getColor();
				  break;
			  }
		  }
	  }
	  return color;
  }
  

  public void setY2Label(String y2){
	  y2_label=y2;
  }
  
  public void setTitle(String t){
	  title=t;
  }
  public String getTitle(){
	  return title;
  }

  public int getGrid(){
	  return grid;
  }
  /**
   * Values outside NONE..MINOR fall back to NONE.
   */
  public void setGrid(int g){
	  if(g>=NONE&&g<=MINOR){
		  grid=g;
	  }else{
		  grid=NONE;
	  }
  }

/**
 * Rebuilds the bounds set by set in list order, re-evaluating after each set that widened a bound;
 * the time or plain x range is chosen per set from its own time maximum.
 */
public void refresh(){
	for(int i=0; i<dataList.size();i++){
		 Y2DataSet model = dataList.get(i);
		 
		 if(model.getTimeMaximum()>0){
			  	changed[0]=data_bound[0].updateBoundValue(model.getTimeMinimum(),model.getTimeMaximum());
			  	
		 }else{
			  changed[0]=data_bound[0].updateBoundValue(model.getXMinimum(),model.getXMaximum());
		 }
		  // x is widened even when set by hand, but only re-evaluated when it was not.
		  if(changed[0]&&!boundset[0]){
			  reevaluateDoubleBound(data_bound[0],false);
			  changed[0]=false;
		  }
		  
		  
		  int scale_index=model.getScaleIndex();
		  if(!boundset[scale_index+1]){
			  
			  changed[scale_index+1]=data_bound[scale_index+1].updateBoundValue(model.getYMinimum(),model.getYMaximum());
			  
			  if(changed[scale_index+1]){
				  reevaluateDoubleBound(data_bound[scale_index+1],true);
				  changed[scale_index+1]=false;
			  }
		  }
		
	}
}
public void clear(){
	dataList.clear();
	resetBoundValue();
}
  /**
   * Unlike refresh, the y bound is widened even when set by hand; only the re-evaluation is
   * skipped for such a bound.
   */
  public void refreshY(){
	  for(Y2DataSet model : dataList){
		  
		  int scale_index=model.getScaleIndex();
		 
			  
			  changed[scale_index+1]=data_bound[scale_index+1].updateBoundValue(model.getYMinimum(),model.getYMaximum());
			  if(changed[scale_index+1]&&!boundset[scale_index+1]){
				  reevaluateDoubleBound(data_bound[scale_index+1],true);
				  changed[scale_index+1]=false;
			  }
					
	  }
  }
  public List<Y2DataSet> getDataList(){
	  return dataList;
  }

  /**
   * Example without padding on a linear axis: 0.3..7.2 gives width 6.9, findIncrement returns 1,
   * and the bound becomes 0..8.
   */
  public void reevaluateDoubleBound(DataBound bound,boolean offset){
	  double maximum = bound.getEnd();
	  double minimum = bound.getStart();
	  
	  // A zero-width range is opened around its value: 5..5 becomes 2.5..7.5, -4..-4 becomes
	  // -6..-2, and 0..0 becomes -0.5..0.5.
	  if(maximum==minimum){
		  if(maximum>0){
			  maximum*=1.5;
			  minimum*=0.5;
		  }else if(maximum<0){
			  maximum*=0.5;
			  minimum*=1.5;
		  }else{
			  maximum = 0.5;
			  minimum = -0.5;
		  }
	  }
	  int bound_scale=bound.getScale();
	  double scale = maximum-minimum;  
	  
	  // Linear y axes get padding: for 0..10 the width becomes 12 and the range -1.2..11.2; the
	  // increment is then chosen from the padded width 12. A log axis keeps the data's own range.
	  if(offset && bound_scale!=DataBound.LOG){
		  scale= 1.2*scale;
		  maximum+= 0.1*scale;
		  minimum-= 0.1*scale;
		  
	  }
	  
	  // On a log axis the width is measured in log units, and the increment is rounded up to a
	  // whole number of them.
	  if(bound_scale==DataBound.LOG){
		  scale=bound.getLogValue(maximum)-bound.getLogValue(minimum);
	   }	  
	
	 double increment;
	  if(bound_scale==DataBound.TIME){
		  // The time bound is in seconds; findTimeIncrement works in milliseconds and returns
		  // seconds again.
		  long long_scale = (long)(scale*1000);
		  increment = findTimeIncrement(long_scale);
	  }else{
		  increment = findIncrement(scale);
		  if(bound_scale==DataBound.LOG){
			  increment=Math.ceil(increment);
		  }
	 }
	 
	 bound.setIncrement(increment);
	
	 //should be after log increment; exp(inc)
	if(bound.getScale()==DataBound.LOG){
		findLogStartEndValue(minimum,true,bound,increment);
		findLogStartEndValue(maximum,false, bound,increment);
	}else{
		 bound.setStart(findStartEndValue(bound.getIncrement(),minimum,true));
		 bound.setEnd(findStartEndValue(bound.getIncrement(),maximum,false));
	}

	}
  
	/**
	 * Example: 3 hours is 0 days but 3 hours, so the unit is an hour; 3 is below MIN_TICKS, so the
	 * step becomes 15 minutes and 900 is returned. A width of exactly 12 units doubles the unit,
	 * so 12 hours gives 2-hour steps.
	 */
	protected double findTimeIncrement(long scale){
		// scale is in milliseconds
		
		int scale_int=0;
		int index=0;
		while(scale_int==0 && index<TIMEARRAY.length){
			scale_int=(int)(scale/TIMEARRAY[index++]);
		}
		long increment=TIMEARRAY[index-1];

		if(scale_int>=MIN_TICKS&&scale_int<=12){
			// choose twice of the interval
			if(scale_int==12){
				increment*=2;
			}
			return increment/(double)1000;  
		}else if(scale_int<MIN_TICKS){
			// Below one second every unit yields 0, the loop ends past the last unit, and the step
			// stays one second with no quartering.
			if(index<TIMEARRAY.length){
				increment/=4;
			}
		}else{
			int multi=1;
			int loop_id=0;
			while(scale_int>12){
				int step=getMultiplier(index-1,loop_id);
				multi*=step;
				
				scale_int/=step;
				loop_id++;
			}
			increment*=multi;
			

			if(scale_int<MIN_TICKS){
				increment/=4;
			}
		}

		return increment/(double)1000;
	}
	
	/**
	 * The multiplier depends only on the unit index: 10 for days and seconds, 2 for hours, 6 for
	 * minutes; loop_id does not affect it.
	 */
	protected int getMultiplier(int index,int loop_id){
		if(index==0||index==TIMEARRAY.length-1){
			return 10;
		}else if(index==1){
			return 2;
		}else{
			return 6;
		}
	}
  
  /**
   * The end always adds one increment, even for an exact multiple: with increment 5, v=7 gives
   * start 5 and end 10, and v=10 gives end 15.
   */
  protected long findTimeStartEndValue(long increment, long v,boolean start){
	  long value = (v/increment)*increment;
	  if(!start){
		  value+=increment;
	  }
	  return value;
  }
  
  /**
   * floor and ceil move outward on both signs: -1.2 with increment 2 gives floor(-0.6)*2 = -2.
   */
  protected double findStartEndValue(double increment, double m, boolean start){
	  double s = m/increment;

	  if(start){
		  s= Math.floor(s)* increment;
	  }else{
		  s= Math.ceil(s)* increment;
	  }
	  return s;
  }

  
  /**
   * Scales the width so its integer part is one digit, maps that digit to a step and scales back:
   * 0.037 becomes 3 with denom 100, giving 0.6/100 = 0.006; 250 becomes 2 with multi 100, giving
   * 0.4*100 = 40.
   */
  protected double findIncrement(double scale){
	  int scale_int =(int)scale;
	  if(scale_int==0){
		  int denom = 1;
		  while(scale_int==0){
				  denom *=10;
				  scale_int=(int)(scale*denom);
		  }
		  double increment = getIncrement(scale_int);
		  return increment/denom;
	  }else if(scale_int<10){
		  return getIncrement(scale_int);
	  }else{
		  int multi=1;
		  while(scale_int>=10){
			  multi*=10;
			  scale_int/=10;
		  }
		  double increment=getIncrement(scale_int);
		 
		  return increment*multi;
	  }
  }
 
  /**
   * Leading digits 4 to 9 give one whole unit; 1 to 3 give a fifth of the digit, so 1 gives 0.2
   * and 3 gives 0.6.
   */
  protected double getIncrement(int scale_int){
		if(scale_int>=4){
			  return 1;
		  }else{
			  return scale_int/(double)5;
		  }
  }
  
	public boolean isTimeVariable(){
		return data_bound[0].getScale()==DataBound.TIME;
	}
	/**
	 * Returns a pair of numbers: the first follows the largest calendar field that differs between
	 * the bound's start and end, the second the smallest field that changes over one increment
	 * from the start. If no field changes over one increment, the second stays 0.
	 */
	public int[] getTimeLabelBound(){
		int start=0;
		int end = 0;
		long start_time=(long)(1000*data_bound[0].getStart());
		long end_time=(long)(1000*data_bound[0].getEnd());
		long time_increment=(long)(1000*data_bound[0].getIncrement());

		Calendar start_cal=Util.getCalendar(start_time);
		 Calendar end_cal=Util.getCalendar(end_time);
		 
		 // start position depends on the largest field that differs between start and end
		 if(start_cal.get(Calendar.YEAR)!=end_cal.get(Calendar.YEAR)){
			 start= 0;
		 }else if(start_cal.get(Calendar.DAY_OF_YEAR)!=end_cal.get(Calendar.DAY_OF_YEAR)){
			 start= 5;
		 }else if(start_cal.get(Calendar.HOUR_OF_DAY)!=end_cal.get(Calendar.HOUR_OF_DAY)){
			 start= 9;
		 }else if(start_cal.get(Calendar.MINUTE)!=end_cal.get(Calendar.MINUTE)){
			 start= 12;
		 }else if(start_cal.get(Calendar.SECOND)!=end_cal.get(Calendar.SECOND)){
			 start= 15;
		 }else {
			 start= 18;
		 }
		 
		   // end position depends on the smallest field that changes over one increment
		   Calendar first = Util.getCalendar(start_time+time_increment);
		   if(start_cal.get(Calendar.MILLISECOND)!=first.get(Calendar.MILLISECOND)){
			   end= 21;
		   }else if(start_cal.get(Calendar.SECOND)!=first.get(Calendar.SECOND)){
			   end= 17;
		   }else if(start_cal.get(Calendar.MINUTE)!=first.get(Calendar.MINUTE)){
			   end= 14;
		   }else if(start_cal.get(Calendar.HOUR_OF_DAY)!=first.get(Calendar.HOUR_OF_DAY)){
			   end= 11;
		   }else if(start_cal.get(Calendar.DAY_OF_YEAR)!=first.get(Calendar.DAY_OF_YEAR)){
			   end= 8;
		   }else if(start_cal.get(Calendar.YEAR)!=first.get(Calendar.YEAR)){
			   end= 4;
		   }
		   
		   int[]start_end={start,end};
	
		
		return start_end;
	}
	/**
	 * Divides the log of the value by the increment, floors it for the start or ceils it for the
	 * end, and raises the base to that multiple of the increment, so the bound lands on a whole
	 * number of log steps.
	 */
	protected void findLogStartEndValue(double value, boolean start, DataBound y_bound, double increment){
		double log_value=y_bound.getLogValue(value);
		log_value=log_value/increment;

		double base = y_bound.getBaseNumber();
		if(start){
			log_value=Math.pow(base, Math.floor(log_value)*increment);
			y_bound.setStart(log_value);
		}else{
			log_value=Math.pow(base, Math.ceil(log_value)*increment);
			y_bound.setEnd(log_value);
		}
	}
	
	/**
	 * Matches by caption, not by identity, and removes only the first matching set; the bounds are
	 * not recomputed here.
	 */
	public void removeDataSet(Y2DataSet d_s) throws DataNotFoundException{
		String caption = d_s.getCaption();
		boolean found = false;
		for(int i=0;i<dataList.size();i++){
			Y2DataSet dataSet =dataList.get(i);
			if(dataSet.getCaption().equals(caption)){
				dataList.remove(i);
				found = true;
				break;
				
			}
		}
		if(!found){
			throw new DataNotFoundException("The data "+caption+" are not in the data sets");
		}
		
	}
	public boolean isEmpty() {
		if(dataList==null) return true;
		return dataList.isEmpty();
	}
	/**
	 * Resets each existing bound and rebuilds it from the remaining sets through refresh; the
	 * boundset flags keep their values.
	 */
	public void resetBoundValue(){
		for(int i=0;i<3;i++){
			if(data_bound[i]!=null){
				data_bound[i].reset();
			}
		}
		refresh();
	}
}
