/*
 * A Swing panel that lays out one or more PlotData sets in a grid and draws each through a
 * SingleGraphPlot subclass chosen by the set's style. addPlotData records each set, widens the
 * grid to the largest grid position seen and merges the set's bound into dataBound. Every paint,
 * whether from paintComponent or save, runs paintPlot and then drawXYAxiz. That method takes the
 * tick-label formats from dataBound, rebuilds the drawing area from the panel size, title and font
 * metrics, and cuts it into grid cells. It then draws a new graph object for each set and stores
 * it in graphList at the set's index. Axis labels come last and use the final graph's axis offsets
 * when the data crosses the origin.
 */
package com.branorio.plot.ui.swing;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DataModel;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;
import com.branorio.plot.ui.SaveImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class XYPlot extends JPanel implements SaveImage{
	
	// This is offset from panel bound when placing the plot
	public static final int PAGE_OFFSET =10;
	/**
	 * Pixel gap between text and the drawing area.
	 */
	public static final int GAP = 5;
	
	/**
	 * Pixel rectangle for all graphs, recomputed on each paint; its y start is the bottom edge and
	 * its y end the top, since screen y grows downward.
	 */
	protected Bound2D plotBound;
	/**
	 * Union of the bounds of the added sets; it supplies the tick-label formats.
	 */
	protected Bound2D dataBound;
	
	// a list of plotData: if only one plotData, it will occupy the whole plot
	// else it will be allocated according to grid
	protected List<PlotData> plotList;
	
	private int render;
	
	// a list of single graph plots, one for each entry of plotList
	protected List<SingleGraphPlot> graphList;

	private String title;
	private String x_label;
	private String y_label;
	private DecimalFormat x_format;
	private DecimalFormat y_format;                                                                        
	
	// space the plots into grids if grid > 1;
	private int x_grid; 
	/**
	 * Number of grid columns and rows; addPlotData only raises them, while setGrid sets them
	 * directly.
	 */
	private int y_grid;
	
	public XYPlot(){
		super();
		init();
		
		dataBound = new Bound2D(1.0, 0.0, 1.0, 0.0);
		
	}
	
	public XYPlot(PlotData p_d){
		super();
		init();
		// The first set's bound becomes dataBound and its axis style the render value; its grid
		// position does not change x_grid or y_grid.
		dataBound = p_d.getBound();
		plotList.add(p_d);
		render = p_d.getAxisStyle();

	}
	
	private void init(){
		x_grid = 1;
		y_grid = 1;
		render = PlotRenderIF.BOX;
		plotList = new ArrayList<PlotData>();
		graphList = new ArrayList<SingleGraphPlot>();
		
		x_label = null;
		y_label = null;
		title = null;
		
	}
	
	public void addPlotData(PlotData p_d){
		plotList.add(p_d);
		
		// Example: sets at grid positions (1,1), (2,1) and (1,3) leave x_grid at 2 and y_grid at
		// 3.
		int x = p_d.getGridX();
		int y = p_d.getGridY();
		
		x_grid = x_grid > x ? x_grid : x;
		y_grid = y_grid > y ? y_grid : y;
		
		// The added bound is merged into a new data bound, so the first plot's own bound is kept.
		Bound2D added = p_d.getBound();
		double newXEnd = added.getXEnd();
		double newXStart = added.getXStart();
		double newYEnd = added.getYEnd();
		double newYStart = added.getYStart();
		
		// Each end takes the larger value and each start the smaller, so dataBound covers every
		// added set, while the increments stay those of the current dataBound.
		newXEnd = dataBound.getXEnd() > newXEnd ? dataBound.getXEnd() : newXEnd;
		newXStart = dataBound.getXStart() < newXStart ? dataBound.getXStart() : newXStart;
		newYEnd = dataBound.getYEnd() > newYEnd ? dataBound.getYEnd() : newYEnd;
		newYStart = dataBound.getYStart() < newYStart ? dataBound.getYStart() : newYStart;
		dataBound = new Bound2D(newXStart, newXEnd, newYStart, newYEnd,
				dataBound.getXIncrement(), dataBound.getYIncrement());
	}

    @Override
    public void paintComponent(Graphics g){

    	// The superclass call paints the panel background before the plot is drawn over it.
    	super.paintComponent(g);
    	
    	Graphics2D g2d = (Graphics2D)g;

    	paintPlot(g2d);
    }
    
    public void paintPlot(Graphics2D g2d){

    	g2d.setRenderingHint(
    		RenderingHints.KEY_ANTIALIASING,
    		RenderingHints.VALUE_ANTIALIAS_ON);

    	g2d.setRenderingHint(
    		RenderingHints.KEY_TEXT_ANTIALIASING,
    		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    	
    	g2d.setColor(Color.black);
    	drawXYAxiz(g2d);

    }

	/**
	 * Lays out and draws everything on each call; graphList is refreshed here, so it stays empty
	 * until the panel has been painted or saved.
	 */
	private void drawXYAxiz(Graphics2D g2d){
		
		x_format = Util.getFormat(dataBound.getXEnd(), dataBound.getXStart(), dataBound.getXIncrement());
		y_format = Util.getFormat(dataBound.getYEnd(), dataBound.getYStart(), dataBound.getYIncrement());
		
		// The initial area comes from the panel size and PAGE_OFFSET; the steps below move its
		// top, bottom and left edges to make room for text.
		plotBound = new Bound2D(XYPlot.PAGE_OFFSET, getWidth() - 2 * XYPlot.PAGE_OFFSET, 
						getHeight() - XYPlot.PAGE_OFFSET, XYPlot.PAGE_OFFSET);
		
		float top_offset = XYPlot.PAGE_OFFSET;
		if(title != null){
			g2d.setFont(new Font("Times New Roman", Font.PLAIN, 18) );
			FontMetrics font = g2d.getFontMetrics();
			Rectangle2D titleR2d = font.getStringBounds(title, g2d);
			double titleW = titleR2d.getWidth();
			double titleH = titleR2d.getHeight();
			
			float x_loc = (float) (getWidth() - titleW) / 2;
			// The title baseline sits one title height below the margin, and the drawing area
			// starts 5 pixels below that.
			top_offset = (float) (titleH + XYPlot.PAGE_OFFSET);
			g2d.drawString(title, x_loc, top_offset);
			
			plotBound.setYEnd(top_offset+5.0);
		}
			
		g2d.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 12));
		FontMetrics font = g2d.getFontMetrics();
		Rectangle2D xr2d = font.getStringBounds("x", g2d);
		Rectangle2D yr2d = font.getStringBounds("y", g2d);
		
		// The y end formatted as a tick label sets the width reserved on the left for y tick
		// labels.
		String tickLabel  = String.valueOf(y_format.format(dataBound.getYEnd()));
		Rectangle2D tick_label_2d = font.getStringBounds(tickLabel, g2d);
		
		double tick_label_width = tick_label_2d.getWidth();		
		double h = xr2d.getHeight();
		
		// Leaves two 12-point text heights plus margin and gap at the bottom. With height 200 and
		// a 15-pixel text height, the bottom edge is 200 - 30 - 10 - 5 = 155.
		double bottom_offset = getHeight() - 2 * h - XYPlot.PAGE_OFFSET - XYPlot.GAP;
		plotBound.setYStart(bottom_offset);
		
		double x_start = dataBound.getXStart();
		double y_start = dataBound.getYStart();
		double left_offset;
		// A single set that does not lie strictly in the positive quadrant uses the x text height
		// and a truncated label width; other cases use the y text height and the exact width.
		if(plotList.size() <= 1 && !(x_start > 0 && y_start > 0)){
			left_offset = (int)tick_label_width + h + XYPlot.PAGE_OFFSET + XYPlot.GAP;
		}else{
			left_offset = tick_label_width+ yr2d.getHeight() + XYPlot.PAGE_OFFSET + XYPlot.GAP;
		}
		
		SingleGraphPlot s_plot = null;	
		plotBound.setXStart(left_offset);
		
		int plot_size = plotList.size();
		double x_grid_increment = plotBound.getXEnd() - plotBound.getXStart();
    	double y_grid_increment = plotBound.getYStart() - plotBound.getYEnd();
    	// The area is divided only when there are several sets, so a single set fills it. Example:
    	// a 400-pixel-wide area with x_grid 2 gives 200-pixel columns.
    	if(plot_size > 1){
    		if(x_grid > 1){
    			x_grid_increment /= x_grid;
    		}
    		if(y_grid > 1){
    			y_grid_increment /= y_grid;
    		}	
    	}
		
		for(int i = 0; i < plot_size; i++){
			PlotData p_d = plotList.get(i);
			
			if(plot_size > 1){
				// With several plots, every render is forced to the BOX axis style. The render must
				// be a DefaultPlotRender or the cast throws.
				DefaultPlotRender render = (DefaultPlotRender) p_d.getPlotRender();
				render.setAxisStyle(PlotRenderIF.BOX);
			}
			
			int x = p_d.getGridX();
            int y = p_d.getGridY();
            // Columns count from the left edge and rows count up from the bottom edge, so grid y 1
            // is the lowest row.
            double  grid_x_start = plotBound.getXStart() + (x-1)*x_grid_increment;
            double  grid_y_start = plotBound.getYStart() - (y-1)*y_grid_increment;
            Bound2D grid_plot_bound = new Bound2D(grid_x_start,
                    grid_x_start+x_grid_increment, grid_y_start,
                    grid_y_start-y_grid_increment);
            
            int plot_style = p_d.getStyle();
		    SingleGraphPlot temp_plot;
		    // THREEDPLOT and any unlisted style fall to PlainPlot.
		    switch(plot_style){
		    case PlotRenderIF.LOGPLOT:
		    	temp_plot = new	LogPlot(grid_plot_bound, p_d, x_grid, y_grid);
		    	break;
		    case PlotRenderIF.TIMEPLOT:
		    	temp_plot = new TimePlot(grid_plot_bound, p_d, x_grid, y_grid);
		    	break;
		    case PlotRenderIF.BARCHART:
		    	temp_plot =  new HistogramPlot(grid_plot_bound, p_d, x_grid, y_grid);
		    	break;
		    case PlotRenderIF.BARLOGPLOT:		    	
		    	temp_plot = new LogHistogram(grid_plot_bound, p_d, x_grid, y_grid);
		    	break;
		    case PlotRenderIF.BARTIMEPLOT:
		    	temp_plot = new BarTimePlot(grid_plot_bound, p_d, x_grid, y_grid);
		    	break;
		    case PlotRenderIF.TIMELOGPLOT:
		        temp_plot = new TimeLogPlot(grid_plot_bound, p_d, x_grid, y_grid);
		        break;
		    default:
		    	temp_plot = new PlainPlot(grid_plot_bound, p_d, x_grid, y_grid);
		    }
		   
		    // Graph objects are rebuilt on every paint; a set's index in plotList is its graph's
		    // index in graphList.
		    temp_plot.plot(g2d);
		   
		    // On the first paint graphList grows by one entry per set; once its size equals
		    // plotList's, later paints replace entries in place.
		    if(graphList.size() == plotList.size()){
		    	graphList.set(i, temp_plot);
		    }
		    else graphList.add(i, temp_plot);

		    // s_plot ends as the last graph drawn; its axis offsets place the labels when the data
		    // crosses the origin.
		    s_plot = temp_plot;
		}
		
		g2d.setColor(java.awt.Color.BLACK);
		// Nothing is drawn unless both labels are set.
		if(x_label != null && y_label != null ){
			float y_loc;
			float x_loc;
			// The labels are placed by their own widths.
			double x_label_w = font.getStringBounds(x_label, g2d).getWidth();
			double y_label_w = font.getStringBounds(y_label, g2d).getWidth();
				
				// && binds before ||, so this branch runs when both starts are non-negative or
				// when there are several sets.
				if(x_start >= 0 && y_start>= 0 || plotList.size() > 1){
					y_loc = - ((float)getHeight() + (float)y_label_w) / 2; 
					x_loc = 10.0f;
					// After a rotation of -90 degrees, a user point (u, v) lands on screen at (v,
					// -u). The y label therefore starts 10 pixels from the left edge at height
					// (panel height + label width) / 2 and reads upward, centred on the panel
					// height. The second rotate restores the transform for the x label.
					g2d.rotate(-Math.PI / 2.0);
					g2d.drawString(y_label, y_loc, x_loc);
					g2d.rotate(Math.PI/2.0);
					
					// The x label is centred horizontally, 10 pixels above the bottom edge.
					x_loc = ((float) getWidth() - (float) x_label_w) / 2;
					y_loc = getHeight() - 10;
				}else{
					//data spans the origin: labels go next to the axes
					y_loc = top_offset + (float)yr2d.getHeight()/2;
					// The y label sits 8 pixels right of the last graph's y axis near the top, and
					// the x label is right-aligned to the drawing area two text heights below the
					// x axis.
					x_loc = (float) s_plot.getYAxisOffSet() + 8;
					g2d.drawString(y_label, x_loc, y_loc);
					
					x_loc = (float) (plotBound.getXEnd() -  x_label_w);
					y_loc = (float)(s_plot.getXAxisOffset()+2*h+2);
				}
			g2d.drawString(x_label, x_loc, y_loc);
		}	
	}
	
	@Override
	public void save(String fileName, String fileType) throws IOException {

		// TYPE_INT_RGB pixels start black, so the white fill supplies the background that
		// paintComponent would otherwise paint. paintPlot then draws as on screen at the panel's
		// current size, which must be nonzero for BufferedImage.
		BufferedImage image = new BufferedImage(getWidth(),  getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(java.awt.Color.WHITE);
		g2d.fill(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
		
		paintPlot(g2d);
		g2d.dispose();
		File imageFile = new File(fileName);
		if (!ImageIO.write(image, fileType, imageFile))
			throw new IOException("No image writer for " + fileType);
	}
	
	public void setGrid(int x, int y){
		// Later addPlotData calls can still raise these values but never lower them.
		x_grid = x;
		y_grid = y;
	}
	
	public void setTitle(String t){
		title = t;
	}
	public String getTitle(){
		return title;
	}
	
	public void setXYLabel(String x_l, String y_l){
		x_label = x_l;
		y_label = y_l;
	}
	
	
	public List<SingleGraphPlot> getGraphList() {
		// Returns the live list, which is filled only by painting or saving.
		return graphList;
	}
	
	public static void main(String[] args){
		// Demo: three data sets in one PlotData with bar-chart style and box axes, shown in a 300
		// by 200 window; the single set fills the whole drawing area.
		JFrame frame = new JFrame("Drawing 2d XY plot");
		float[] x_data = new float[]{3.0f, 2.0f , 3.0f, 4.0f, 0.5f};
		float[] y_data = new float[]{1.0f, 2.0f, 3.0f, 4.0f, 5.0f};
		javafx.scene.paint.Color color;
		DataModel data = new DataModel(y_data, x_data);
		color = javafx.scene.paint.Color.GREEN;
		data.setColor(color);
		
		float[] x_data1 = new float[]{6.0f, 5.5f, 3.0f, 1.0f, 1.0f};
		float[] y_data1 = new float[]{1.0f, 2.0f, 3.0f, 4.0f, 5.0f};
		
		DataModel data1 = new DataModel(y_data1, x_data1);
		color = javafx.scene.paint.Color.RED;
		data1.setColor(color);
		
		float[] x_data2 = new float[]{6.0f, 5.5f, 4.0f, 1.0f, 2.0f};
		float[] y_data2 = new float[]{1.0f, 2.0f, 3.0f, 4.0f, 5.0f};
		
		DataModel data2 = new DataModel(y_data2, x_data2);
		color = javafx.scene.paint.Color.BLUE;
		data2.setColor(color);
		
		DefaultPlotRender render = new DefaultPlotRender();
		render.setStyle(PlotRenderIF.BARCHART);
		render.setAxisStyle(PlotRenderIF.BOX);
		
		
		PlotData p_data = new PlotData(render);
		p_data.addDataSet(data);
		p_data.addDataSet(data1);
		p_data.addDataSet(data2);
		
		XYPlot plot = new XYPlot(p_data);
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(plot);
		frame.setSize(300,200);
		frame.setVisible(true);
	}

}
