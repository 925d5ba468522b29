/*
 * Draws one two-dimensional graph of a PlotData into a Graphics2D by mapping data values from the
 * data's bound onto a pixel rectangle taken from a plot bound. plot is the entry point: it asks
 * the subclass for scales through setScale, derives where the axes sit, and draws the axes or
 * frame. It then hands ticks to the abstract drawXTicks and drawYTicks, and draws the data sets
 * with their legend entries and the axis labels. Subclasses supply the value-to-pixel mapping
 * (getXCoord, getYCoord) and its inverse. The grid counts let several graphs share one figure and
 * decide which edges, arrows and labels each graph draws.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataPoint;
import com.branorio.plot.twod.DataSet;
import com.branorio.plot.twod.PlotData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.List;

public abstract class SingleGraphPlot {

	/**
	 * Source of the data sets, ranges, axis style, grid position and labels; it is read again on
	 * every plot call.
	 */
	protected PlotData plotData;
	
	/**
	 * Data-space range and tick step on x, copied from the data bound; subclasses may overwrite
	 * them after construction.
	 */
	protected double x_start;
	protected double x_end;
	protected double x_increment;
	
	protected double y_start;
	protected double y_end;	
	protected double y_increment;
	
	/**
	 * Pixel-space range from the plot bound; on y, start is the bottom edge and end the top,
	 * because getYCoord subtracts from y_plot_start as values grow.
	 */
	protected double x_plot_start;
	protected double x_plot_end;
	/**
	 * Pixels spanned by one data increment, recomputed in plot as scale times increment.
	 */
	protected double x_plot_increment;
	
	protected double y_plot_start;
	protected double y_plot_end;	
	protected double y_plot_increment;
	
	/**
	 * Pixels per data unit, set by the subclass in setScale before anything is mapped.
	 */
	protected double x_scale;
	protected double y_scale;
	
	protected DecimalFormat x_format;
	protected DecimalFormat y_format;
	
	protected double x_axis_position_offset;					//the coord for y = 0;
	protected double y_axis_position_offset;					//the coord for x = 0;
	
	/**
	 * Number of columns and rows of graphs in the figure; a total of 1 selects the arrowed center
	 * axes in plot.
	 */
	protected int grid_x_total;
	protected int grid_y_total;
	protected int grid_total;
	
	protected static final double MIN_INCREMENT = 50d;
	
	protected Bound2D plotBound;
	
	/**
	 * Takes both ranges at once, so plot can run right away; x and y are the grid column and row
	 * counts.
	 */
	public SingleGraphPlot(Bound2D plotBound, PlotData data, int x, int y){
		plotData = data;
	
		Bound2D dataBound = plotData.getBound();
	
		x_start = dataBound.getXStart();
		y_start = dataBound.getYStart();
		x_end = dataBound.getXEnd();
		y_end = dataBound.getYEnd();
		x_increment = dataBound.getXIncrement();
		y_increment = dataBound.getYIncrement();
		
		x_plot_start = plotBound.getXStart();
		x_plot_end = plotBound.getXEnd();
		y_plot_start = plotBound.getYStart();
		y_plot_end = plotBound.getYEnd();
		
		x_format = Util.getFormat(x_end, x_start, x_increment);
		y_format = Util.getFormat(y_end, y_start, y_increment);
		
		grid_x_total = x;
		grid_y_total = y;
		grid_total = x*y;
		
		this.plotBound = plotBound;
	}
	
	/**
	 * Sets only the data side: plotBound stays null and the grid counts stay 0 until
	 * setPlotBound(bound, x, y) is called.
	 */
	public SingleGraphPlot(PlotData data){
		plotData = data;
	
		Bound2D dataBound = plotData.getBound();
	
		x_start = dataBound.getXStart();
		y_start = dataBound.getYStart();
		x_end = dataBound.getXEnd();
		y_end = dataBound.getYEnd();
		x_increment = dataBound.getXIncrement();
		y_increment = dataBound.getYIncrement();
		
		x_format = Util.getFormat(x_end, x_start, x_increment);
		y_format = Util.getFormat(y_end, y_start, y_increment);
	}
	
	/**
	 * Unlike the three-argument overload, this does not replace plotBound, so a later resetData
	 * restores the pixel range from the bound held before.
	 */
	public void setPlotBound(Bound2D bound) {
		x_plot_start = bound.getXStart();
		x_plot_end = bound.getXEnd();
		y_plot_start = bound.getYStart();
		y_plot_end = bound.getYEnd();
	}

	/**
	 * Re-reads the data bound after the PlotData has changed; plotBound must already be set, since
	 * its edges are read here too.
	 */
	public void resetData(){
		Bound2D dataBound = plotData.getBound();
		
		x_start = dataBound.getXStart();
		y_start = dataBound.getYStart();
		x_end = dataBound.getXEnd();
		y_end = dataBound.getYEnd();
		x_increment = dataBound.getXIncrement();
		y_increment = dataBound.getYIncrement();
		
		x_plot_start = plotBound.getXStart();
		x_plot_end = plotBound.getXEnd();
		y_plot_start = plotBound.getYStart();
		y_plot_end = plotBound.getYEnd();
		
		x_format = Util.getFormat(x_end, x_start, x_increment);
		y_format = Util.getFormat(y_end, y_start, y_increment);
	}
	
	/**
	 * Must fill x_scale and y_scale from the current data and pixel ranges; plot calls it first on
	 * every draw.
	 */
	public abstract void setScale();
	
	public void setPlotBound(Bound2D bound, int x, int y){
		plotBound = bound;
		x_plot_start = plotBound.getXStart();
		x_plot_end = plotBound.getXEnd();
		y_plot_start = plotBound.getYStart();
		y_plot_end = plotBound.getYEnd();
		grid_x_total = x;
		grid_y_total = y;
		grid_total = x*y;
	}
	
	/**
	 * Order matters: the scales must exist before the increments and axis offsets, and those
	 * before ticks and data, which read them.
	 */
	public void plot(Graphics2D g2d){
		setScale();
		g2d.setColor(Color.BLACK);
		
		y_plot_increment = y_scale*y_increment;
		x_plot_increment = x_scale*x_increment;
		// Pixel x where x = 0, since the increments cancel to -x_start*x_scale + x_plot_start;
		// e.g. x_start -5, scale 10, plot start 50 gives 100.
		y_axis_position_offset = -(x_start /x_increment) * x_plot_increment + x_plot_start;
		// When the x range does not span zero, the y axis is pinned to the left edge instead.
		if (x_end <= 0 || x_start > 0 )
			y_axis_position_offset = x_plot_start;
		
		// Pixel y where y = 0: y_start*y_scale + y_plot_start, e.g. y_start -10, scale 2, bottom
		// 400 gives 380; a range not spanning zero pins it to the bottom.
		x_axis_position_offset = (y_start /y_increment) * y_plot_increment + y_plot_start;
		if (y_end <= 0 || y_start > 0 )	
			x_axis_position_offset = y_plot_start;
		
		int line_width = 1;
		// The horizontal axis is drawn 2 pixels wide when the graph's grid y position is 1, and
		// the vertical axis likewise when its grid x position is 1.
		if (plotData.getGridY() == 1) 
			line_width = 2;
		
		g2d.setStroke(new BasicStroke(line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)); 
		
		if (plotData.getAxisStyle() == 0 ) //center axis
			g2d.draw(new Line2D.Double(x_plot_start, x_axis_position_offset, x_plot_end, x_axis_position_offset));
		else //left axis
			g2d.draw(new Line2D.Double(x_plot_start, y_plot_start, x_plot_end, y_plot_start));
			
		line_width = 1;
		if (plotData.getGridX() == 1) 
			line_width = 2;
		
		g2d.setStroke(new BasicStroke(line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)); 
		
		if (plotData.getAxisStyle() == 0 ) //center axis
			g2d.draw(new Line2D.Double(y_axis_position_offset, y_plot_start, y_axis_position_offset, y_plot_end));
		else //left axis
			g2d.draw(new Line2D.Double(x_plot_start, y_plot_start, x_plot_start, y_plot_end));
	
		// A lone graph with center axes gets 6-pixel arrowheads at the right and top ends;
		// otherwise the top and right frame edges are drawn only for the last row and column, so
		// adjacent graphs don't double them.
		if (plotData.getAxisStyle() == 0 && grid_total == 1){
			g2d.draw(new Line2D.Double(x_plot_end - 6, x_axis_position_offset - 4, x_plot_end, x_axis_position_offset));
			g2d.draw(new Line2D.Double(x_plot_end- 6, x_axis_position_offset + 4, x_plot_end, x_axis_position_offset));
			g2d.draw(new Line2D.Double(y_axis_position_offset - 4, y_plot_end + 6, y_axis_position_offset, y_plot_end));
			g2d.draw(new Line2D.Double(y_axis_position_offset + 4, y_plot_end + 6, y_axis_position_offset, y_plot_end));
		}else{
			g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)); 
			if (plotData.getGridY() == grid_y_total)
				g2d.draw(new Line2D.Double(x_plot_start, y_plot_end, x_plot_end, y_plot_end));
			if (plotData.getGridX() == grid_x_total)
				g2d.draw(new Line2D.Double(x_plot_end, y_plot_start, x_plot_end, y_plot_end));
			// With a negative y_start, a thin line also marks y = 0 inside the frame.
			if (y_start < 0){
				g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)); 
				g2d.draw(new Line2D.Double(x_plot_start, x_axis_position_offset, x_plot_end, x_axis_position_offset));
			}
		}
		
		// Ticks and data start from a 1-pixel stroke; a data set's line stroke is then left on g2d
		// for the sets that follow.
		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)); 
		//draw ticks
		drawXTicks(y_plot_start, plotData.getGridY(), g2d);
		drawYTicks(x_plot_start, plotData.getGridX(), g2d);
		
		//draw data
		drawData(g2d);
		
		// Only the first column shows the y label and only the first row the x label, so graphs in
		// a grid share them.
		if (plotData.getYLabel() != null && plotData.getGridX() == 1){
			String y_l = plotData.getYLabel();
			drawYLabel(g2d, y_l);
		}
		
		if (plotData.getXLabel() != null && plotData.getGridY() == 1){
			String x_l = plotData.getXLabel();
			drawXLabel(g2d, x_l);
		}
	}
	
	/**
	 * Draws the text turned to read bottom-to-top, centered on the vertical pixel range, with its
	 * baseline 20 pixels from the left.
	 */
	protected void drawYLabel(Graphics2D g2d, String y_l){
		g2d.setColor(Color.BLACK);
		FontMetrics font = g2d.getFontMetrics();
		Rectangle2D yr2d = font.getStringBounds(y_l, g2d);
		// After rotating by -90 degrees a user point (u, v) lands at device (v, -u), so starting
		// at -(center + width/2) centers the text vertically.
		float y_loc = - (float)(y_plot_start + y_plot_end + yr2d.getWidth()) / 2;
		float x_loc = 20;
		g2d.rotate(-Math.PI / 2);
		g2d.drawString(y_l, y_loc, x_loc);
		// Rotating back by the same angle restores the transform for later drawing.
		g2d.rotate(Math.PI / 2);
	}	
		
	protected void drawXLabel(Graphics2D g2d, String x_l){
		g2d.setColor(Color.BLACK);
		FontMetrics font = g2d.getFontMetrics();
		Rectangle2D yr2d = font.getStringBounds(x_l, g2d);
		// Centers the text across the pixel range and puts its baseline two text heights below the
		// bottom edge.
		float x_loc = ((float)(x_plot_start + x_plot_end - yr2d.getWidth()))/2;
		float y_loc = (float)(y_plot_start + 2*yr2d.getHeight());
		g2d.drawString(x_l, x_loc, y_loc);
	}
	
	public abstract void drawXTicks(double axis_y, int grid, Graphics2D g2d);
	
	public abstract void drawYTicks(double axis_x, int grid, Graphics2D g2d);
	
	/**
	 * For each data set in list order: set its color, draw point markers with optional error bars,
	 * then a polyline, each with a legend entry stacked by the set's index i under the top-right
	 * corner.
	 */
	protected void drawData(Graphics2D g2d){
		List<DataSet> dataList = plotData.getDataList();
		
		int size = dataList.size();
		
		plotData.getBound();
		
		boolean is_caption = size >= 1 || grid_total > 1;
		
		for (int i = 0; i < size; i++){
			DataSet dataSet = dataList.get(i);
			javafx.scene.paint.Color dataColor = dataSet.getColor();
			// The set stores a JavaFX color, which Util converts for AWT.
			g2d.setColor(Util.convertColor(dataColor));
			int line_style = dataSet.getLineStyle();
			int point_style = dataSet.getPointStyle();
		
			// A set with neither lines nor points is skipped.
			if (line_style == 0 && point_style == DataSet.DEFAULT) 
				continue;
			
			double caption_height = 0.0;
			double caption_width = 0.0;
			
			String caption = dataSet.getCaption();
			
			// Decided per set, so only sets that have a caption get a legend entry, but the slot
			// index i still counts every set.
			is_caption = caption != null;
			
			if (is_caption) {
				FontMetrics font = g2d.getFontMetrics();
				Rectangle2D bound = font.getStringBounds(caption, g2d);
				caption_height = bound.getHeight();
				caption_width = bound.getWidth();
			}
		
			List<DataPoint> data_list = dataSet.getDataPoints();
			 
			int data_size = data_list.size();
			
			// Markers and error bars are outlined with whatever stroke is current on g2d.
			if (point_style != DataSet.DEFAULT){
				for (int k = 0; k < data_size; k++){
					DataPoint d_p = data_list.get(k);
					
					float x_coord = getXCoord(d_p);
					float y_coord = getYCoord(d_p);
					drawDataPoint(g2d, x_coord, y_coord, point_style);
					if (plotData.isErrorBar()) {
						// The error is in data units; y_scale turns it into a pixel half-length.
						float error = (float)(d_p.getError()*y_scale);
						drawErrorBar(g2d, x_coord, y_coord, error);
					}
				}
				
				if (is_caption) {
					// Legend marker 10 pixels left of the right edge, rows spaced by caption
					// height plus 5; e.g. height 15 and i = 2 put it 50 pixels below the top.
					float x_coord = (float)(x_plot_end - 10);
					float y_coord = (float)(y_plot_end + 10 + (caption_height + 5)*i);
					drawDataPoint(g2d, x_coord, y_coord, point_style);
					x_coord = x_coord - (float)caption_width - 5;
					y_coord = y_coord + (float) caption_height/3 ;
					g2d.drawString(caption, x_coord, y_coord);
				}
			}
			
				
			if (line_style != 0){
				Stroke stroke = null;
				float lineWidth= dataSet.getLineWidth();
				// The dash arrays give on/off lengths in pixels: dotted 4/4, dashed 8/4, dash-dot
				// 1/4/4/4.
				switch (line_style){
					case DataSet.PLAIN: //solid
						stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND); 
						break;
					case DataSet.DOTTED: //dotted
						float[] dottedStyle = {4.0f, 4.0f};
						stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 
								10.0f, dottedStyle, 0.0f); 
						break;
					case DataSet.DASHED: //dash
						float[] dashedStyle = {8.0f, 4.0f};
						stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 
								10.0f, dashedStyle, 0.0f); 
						break;
					case DataSet.DASHED_DOTTED: //dashdot
						float[] dashdotStyle = {1.0f, 4.0f, 4.0f, 4.0f};
						stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 
								10.0f, dashdotStyle, 0.0f); 
						break;	
				}
				g2d.setStroke(stroke);
				GeneralPath path = new GeneralPath();
				
				// The path starts at the first point, so a set drawn with lines needs at least one
				// point.
				DataPoint d_a = data_list.get(0);
			
				float x_coord = getXCoord(d_a);
				

				float y_coord = getYCoord(d_a);
				
				path.moveTo(x_coord, y_coord);
				for (int j = 1; j < data_list.size(); j++){
					d_a = data_list.get(j);
					
					x_coord = getXCoord(d_a);
					y_coord = getYCoord(d_a);
					path.lineTo(x_coord, y_coord);
				}
				g2d.draw(path);
				// A set that already has a marker legend gets no line legend; otherwise a 20-pixel
				// stroke sample is placed 50 pixels from the right edge, with the caption to its
				// left.
				if (is_caption && point_style == DataSet.DEFAULT) {
					x_coord = (float) x_plot_end - 50;
					y_coord = (float) (y_plot_end + 25 + (caption_height + 2)*i - caption_height/2);
					g2d.draw(new Line2D.Float(x_coord, y_coord, x_coord + 20, y_coord));
					x_coord = x_coord - (float)caption_width - 5;
					y_coord = y_coord + (float)(caption_height/2) ;
					g2d.drawString(caption, x_coord, y_coord);
				}
			}
		}
								
	}
							
	/**
	 * A style matching none of the six cases draws nothing.
	 */
	protected void drawDataPoint(Graphics2D g2d, float x_coord, float y_coord, int style){
		switch (style){
			case DataSet.CIRCLE:
				drawCircle(g2d, x_coord, y_coord, false);
				break;
			case DataSet.SOLID_CIRCLE:
				drawCircle(g2d, x_coord, y_coord, true);
				break;
			case DataSet.SQUARE:
				drawSquare(g2d, x_coord, y_coord, false);
				break;
			case DataSet.SOLID_SQUARE:
				drawSquare(g2d, x_coord, y_coord, true);
				break;
			case DataSet.TRIANGLE:
				drawTriangle(g2d, x_coord, y_coord, false);
				break;
			case DataSet.SOLID_TRIANGLE:
				drawTriangle(g2d, x_coord, y_coord, true);
				break;
		}
	}
	
	public abstract float getXCoord(DataPoint d_p);
	
	public abstract float getYCoord(DataPoint d_p);
	
	public abstract float getXValue(float x_coord);
	
	public abstract long getTimeValue(float x_coord);
	
	/**
	 * Inverts y_coord = y_plot_start - (y - y_start)*y_scale; e.g. bottom 400, scale 2, y_start 0
	 * and coordinate 300 give 50.
	 */
	public float getYValue(float y_coord){
		return (float) (y_start - ((y_coord - y_plot_start))/y_scale);
	}
	
	protected void drawCircle(Graphics2D g2d, float x_coord, float y_coord, boolean fill){
		// 4-pixel circle centered on the point; the square below is 6 pixels.
		Ellipse2D.Float e_f = new Ellipse2D.Float(x_coord - 2, y_coord - 2, 4, 4);
	
		if (fill)
			g2d.fill(e_f);
		else
			g2d.draw(e_f);
	}
	
	protected void drawSquare(Graphics2D g2d, float x_coord, float y_coord, boolean fill){
		Rectangle2D.Float r2d = new Rectangle2D.Float(x_coord - 3, y_coord - 3, 6, 6);
	
		if (fill)
			g2d.fill(r2d);
		else
			g2d.draw(r2d);
	}
	
	protected void drawTriangle(Graphics2D g2d, float x_coord, float y_coord, boolean fill){
	
		GeneralPath path = new GeneralPath();
		
		// Apex 4 pixels above the point and base corners 4 pixels to each side and 2.93 below.
		path.moveTo(x_coord, y_coord - 4);
		
		path.lineTo(x_coord + 4, y_coord + 2.93f);
		
		path.lineTo(x_coord - 4, y_coord + 2.93f);
		
		path.closePath();
		
		if (fill)
			g2d.fill(path);
		else
			g2d.draw(path);
	}
	
	/**
	 * Vertical bar of half-length error with 6-pixel caps at both ends.
	 */
	protected void drawErrorBar(Graphics2D g2d, float x_coord, float y_coord, float error){
		g2d.draw(new Line2D.Float(x_coord, y_coord - error, x_coord, y_coord + error));
		g2d.draw(new Line2D.Float(x_coord - 3, y_coord - error, x_coord + 3, y_coord - error));
		g2d.draw(new Line2D.Float(x_coord - 3, y_coord + error, x_coord + 3, y_coord + error));
	}

	/**
	 * Pixel y of the horizontal axis as computed by the last plot call; 0.0 before any call.
	 */
	public double getXAxisOffset() {
		return x_axis_position_offset;
	}
	
	public double getYAxisOffSet() {
		return y_axis_position_offset;
	}

	public Bound2D getPlotBound() {
		return plotBound;
	}

	public PlotData getPlotData() {
		return plotData;
	}
}
