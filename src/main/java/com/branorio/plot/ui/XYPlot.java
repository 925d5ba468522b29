package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound2D;
import com.branorio.plot.twod.DefaultPlotRender;
import com.branorio.plot.twod.PlotData;
import com.branorio.plot.twod.PlotRenderIF;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.imageio.ImageIO;

/*
 * Wraps plot creation calls for a canvas object.
 * Creates a plot panel for plotting one of the following: plain 
 * plot, bargraph, bar histogram, log plot, log histogram or time plot.
 */
public class XYPlot extends CanvasComponent
{
    // area for the current plot (determined from boundaries set)
    protected Bound2D plotBound;
    
    // maximum x/y area for the current plot collection
    protected Bound2D dataBound;
    
    // collection of plots for this canvas
    protected List<PlotData> plotList;
    
    // multiplot gaps on all sides outside of the plot container.
    public static final int PAGE_OFFSET = 10;
    
    // multiplot gap between plots
    public static final int GAP  =  5;
    
    private int render;
    
    // graphs for this plot
    protected List<SingleGraphPlot> graphList;

    //title for the plot
    protected String title;

    //labels for the x/y axis
    protected String x_label;
    protected String y_label;

    //numerical format depending on the magnitude of axis range.
    protected DecimalFormat x_format;
    protected DecimalFormat y_format;
    
    // number of plot columns and rows
    protected int x_grid;
    protected int y_grid;

    /*
     * Construct the plot with default bound.
     */
    public XYPlot(int w, int h)
    {
        // build canvas for use on a panel
        super(w, h);

        // initialize variables
        init();

        // set default bound
        this.dataBound = new Bound2D(1.0, 0.0, 1.0, 0.0);
    }

    /*
     * Construct the plot based on a single plot data.
     * @param p_d - plot data.
     */
    public XYPlot(PlotData p_d, int w, int h)
    {
        // build canvas for use on a panel
        super(w, h);

        // initialize variables
        init();

        // take the data bound from the plot data
        this.dataBound = p_d.getBound();
        // The first plot data alone sets dataBound; addPlotData never changes it.
        this.plotList.add(p_d);

        // set render type from data to be drawn with
        this.render = p_d.getAxisStyle();
    }  

    /*
     * Initialize objects for plot creation.
     */
    private void init()
    {
        // no grids so set grid to one
        // and do regular ticks on axis
        x_grid = 1;
        // A 1x1 grid by default. addPlotData only enlarges the grid, while setGrid can set any
        // size.
        y_grid = 1;

        // mostly axis lines
        render = PlotRenderIF.BOX;

        // initialize list of plot data
        this.plotList  = new ArrayList<>(); 
        this.graphList = new ArrayList<>();

        // set labels for axis
        this.x_label = null;
        this.y_label = null;

        // set title
        this.title = null;
        // repaint on resize
        widthProperty().addListener(e-> paintComponent());
        // Any width or height change triggers a full repaint.
        heightProperty().addListener(e-> paintComponent());
    }

    /*
     * Adds a plot data collection to this plot therefore
     * this is a multiplot because there is more than one
     * plotted collection of data.
     */
    public void addPlotData(PlotData p_d)
    {
        // add plot data to multiplot collection
        plotList.add(p_d);  
        // Grid positions are 1-based column and row numbers. The grid grows to the largest
        // position seen and never shrinks.
        int x = p_d.getGridX();
        int y = p_d.getGridY();
        x_grid = (x_grid > x) ? x_grid : x;
        y_grid = (y_grid > y) ? y_grid : y;
    }

    /*
     * Paints this component on the panel.
     */
    @Override
    public void paintComponent()
    {
        GraphicsContext g2d = getGraphicsContext2D();
        // clear panel
        g2d.setFill(Color.WHITE);
        // The canvas keeps earlier pixels, so it is filled white before each redraw.
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // drawing of axis and labels.
        drawXYAxiz(g2d);
    }

    /**
     * Method drawXYAxiz : lays out title, plots and axis labels.
     */
    protected void drawXYAxiz(GraphicsContext g2d)
    {
        // set the format for the drawing of the axis
        x_format = Util.getFormat(dataBound.getXIncrement());
        // Tick label digits depend on the data increment, and y_format also sizes the left margin
        // below.
        y_format = Util.getFormat(dataBound.getYIncrement());
        // set bound with reference to what is drawn
        plotBound = new Bound2D(10, getWidth() - 2 * PAGE_OFFSET, getHeight() - PAGE_OFFSET, PAGE_OFFSET);
        // set drawing based on foreground color
        g2d.setFill(Color.BLACK);
        double left_offset;

        // Without a title, the top stays at PAGE_OFFSET. With a title 21 px high, the baseline
        // goes to 31 and the plot top to 36 (adding GAP).
        float top_offset = PAGE_OFFSET;
        // set the the title starting position in x with respect to 
        // the whole panel size so centers on presentation
        if (title != null)
        {
            // get bounding shape for centering
            g2d.setFont(Font.font("Times New Roman", 18));
            // get title bounds
            Bounds titleR2d = Util.getTextBounds(title, 18);
            // The title is centered on the full canvas width, not on the plot area.
            double titleW = titleR2d.getWidth();
            double titleH = titleR2d.getHeight();

            // set string drawing within bounds of this component
            float x_loc = (float)(getWidth() - titleW) / 2;
            // increment baseline
            top_offset   = (float)(titleH + PAGE_OFFSET);
            // draw title
            g2d.fillText(title, x_loc, top_offset);

            // adjust top of plot boundary to make room for title
            plotBound.setYEnd(top_offset + GAP);
        }

        // draw x/y axes labels if the exist
        g2d.setFont(new Font("Times New Roman", 12.0));
        
        // get rectangle to calculate width and get string width
        // for output purposes x/y labels.
        Bounds xr2d = Util.getTextBounds("x", 12.0);
        Bounds yr2d = Util.getTextBounds("y", 12.0);

        // get plot boundary start offset from calculating 
        // last y tick label since depends on the number of digits used
        String tickLabel = String.valueOf(y_format.format(dataBound.getYEnd()));
        // Only the y end label is measured to reserve the left margin for tick labels.
        Bounds tick_label_2d = Util.getTextBounds(tickLabel, 12.0);
        // get string width and height for later use
        double tick_label_width = tick_label_2d.getWidth();

        // get font height and width
        double w = xr2d.getWidth();
        double h = xr2d.getHeight();

        // set bounding rectangle height here
        double bottom_offset = (getHeight() - 2.0 * h - PAGE_OFFSET - GAP);
        // Leaves two lines of 12 pt text plus PAGE_OFFSET and GAP below the plot. A 400 px canvas
        // with h 15 gives 400 - 30 - 10 - 5 = 355.
        plotBound.setYStart(bottom_offset);

        // get the positive or negative starting x of first plot
        double x_start = dataBound.getXStart();
        double y_start = dataBound.getYStart();

        // single plot where an axis does not start above zero
        if (plotList.size() <= 1 && !(x_start > 0.0 && y_start > 0.0))
        {
            // if first number is small then make room for part of x 
            left_offset = (int)tick_label_width;
            // For a tick label width of 30 and h 15, this gives 30 + 15 + 10 + 5 = 60. The other
            // branch uses the y label's height instead of h, to leave room for the rotated y
            // label.
            left_offset += (h + PAGE_OFFSET + GAP);
        } else {
            left_offset = (tick_label_width + yr2d.getHeight() 
                            + PAGE_OFFSET + GAP);
        }
                    
        // set bounding rectangle width here
        SingleGraphPlot s_plot = null;
        plotBound.setXStart(left_offset);
                        
        // number of plots
        int plot_size = plotList.size();
        
        // even distribution over the plot area
        double x_grid_increment = 
            (plotBound.getXEnd() - plotBound.getXStart());
        // The area is split by the grid only when there is more than one plot. A 600 px width with
        // x_grid 3 gives 200 px columns, while a single plot always uses the whole area.
        double y_grid_increment = 
            (plotBound.getYStart() - plotBound.getYEnd());

        // calculate discrete grid size for multiple plot bound
        if (plot_size > 1)
        {
            // multiple grid from plot data requirements
            if (x_grid > 1)
                x_grid_increment /= x_grid;
            if (y_grid > 1)
                y_grid_increment /= y_grid;
        }

        // draw each plot
        for (int i = 0; i < plot_size; i++)
        {
            // get plot data and add to gaphics with bound
            PlotData p_d = plotList.get(i);
            // set default axis and coord system style for all but
            // simple non-grid plots
            if (plot_size > 1)
            {
                // With more than one plot, every plot's render must be a DefaultPlotRender, or
                // this cast throws.
                DefaultPlotRender render = (DefaultPlotRender)p_d.getPlotRender();
                render.setAxisStyle(PlotRenderIF.BOX);
            }

            // get grid for plot from data position
            int x = p_d.getGridX();
            int y = p_d.getGridY();

            // for plot in multi plot set bound position and 
            // calculate bound area within parent plot bounds.
            double grid_x_start = plotBound.getXStart() 
                + (x - 1) * x_grid_increment;
            // Rows count up from the bottom. With a bottom of 355 and 150 px rows, row 2 spans 205
            // down to 55 (screen y).
            double grid_y_start = plotBound.getYStart() 
                - (y - 1) * y_grid_increment;
                            
            // draw the plot in area set off size of whole in
            // columns and rows plotted.
            Bound2D grid_plot_bound = 
                new Bound2D(grid_x_start,
                    grid_x_start + x_grid_increment, 
                    grid_y_start, 
                    grid_y_start - y_grid_increment);

            // check style of plot to create first 
            int plot_style = p_d.getStyle();
            SingleGraphPlot temp_plot;
            // Style codes select the plot class, and any unlisted code gets a PlainPlot.
            switch(plot_style)
            {
                case PlotRenderIF.BARTIMEPLOT:
                {
                    temp_plot = new BarTimePlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;
                }
                case PlotRenderIF.LOGPLOT:
                {
                    temp_plot = new LogPlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;
                }
                case PlotRenderIF.BARLOGPLOT:
                {
                    temp_plot = new LogHistogram(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;    
                }
                case PlotRenderIF.TIMELOGPLOT:
                {
                    temp_plot = new TimeLogPlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;                
                }
                case PlotRenderIF.BARCHART:
                {
                    temp_plot = new HistogramPlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;     
                }

                case PlotRenderIF.TIMEPLOT:
                {
                    temp_plot = new TimePlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    break;                
                }
                default:
                {
                    temp_plot = new PlainPlot(grid_plot_bound, 
                        p_d, x_grid, y_grid);
                    
                    break;
                }
            }   
            // plot the current plot
            temp_plot.plot(g2d);
            
            // get actual graph that is being plotted for zoom/pan
            // otherwise just add to existing graph list for new graph
            if (graphList.size() == plotList.size())
                graphList.set(i, temp_plot);
            else
                graphList.add(i, temp_plot);
            // Index i in graphList holds this plot. It is replaced when both lists are already the
            // same size, so repaints do not grow the list. s_plot ends as the last plot drawn, and
            // its axis offsets place the labels below.
            s_plot = temp_plot;
        }

        // no axis labels given 
        // else write them out for the x/y axis for the plot
        g2d.setFill(Color.BLACK);
        // Axis labels are drawn only when both labels are set.
        if (x_label != null && y_label != null)
        {
            // get x/y string start position for drawing
            float y_loc;
            float x_loc;

            // single plot where an axis starts below zero
            if (!(x_start >= 0.0 && y_start >= 0.0) && plotList.size() <= 1)
            {
                // if first number is small then make room for part of x 
                // calculations for x/y locations of strings
                y_loc = (top_offset + (float)yr2d.getHeight() / 2.0f);
                // This branch reads s_plot, so it needs at least one plot; with none, s_plot stays
                // null.
                x_loc = (float)s_plot.getYAxisOffSet() + 8;
                g2d.fillText(y_label, x_loc, y_loc);
                                
                // calculations for x/y locations of strings
                x_loc = (float)(plotBound.getXEnd() - w);
                y_loc = (float)(s_plot.getXAxisOffset() + 2*h + 2);
            } else {
                // draw y axis label rotated
                y_loc = -((float)getHeight() + (float)yr2d.getWidth()) / 2.0f;
                x_loc = PAGE_OFFSET;
                // After a -90 degree rotation, text runs upward and the first coordinate maps to
                // negative screen y. For a height of 400 and a label width of 7, the label spans
                // screen y 203.5 up to 196.5. The rotation must be undone before the x label is
                // drawn.
                g2d.rotate(-90.0);
                g2d.fillText(y_label, y_loc, x_loc);
                
                // reset the graphics to original rotation
                g2d.rotate(90.0);   
                                
                // draw x axis label baseline under x axis
                x_loc = ((float)getWidth() - (float)w)/2.0f;
                // The baseline sits PAGE_OFFSET above the bottom edge, inside the space reserved
                // by bottom_offset.
                y_loc = (float)(getHeight() - PAGE_OFFSET);   
            }
            g2d.fillText(x_label, x_loc, y_loc);
        }
    }
    
    /**
    * Saves a snapshot of the plot as an RGB image file.
    *
    * @param fileName - file name image of panel should be saved.
    * @param fileType - file type for the format available ('png', 'bmp')
    */
    @Override
    public void save(String fileName, String fileType) throws IOException
    {       
        WritableImage wim = new WritableImage((int)getWidth(), (int)getHeight());
        // Repainted first, so the snapshot holds the current state at the canvas size truncated to
        // int.
        paintComponent();
        snapshot(null, wim);
        
        //convert WritableImage to BufferedImage
        BufferedImage bufImageARGB = SwingFXUtils.fromFXImage(wim, null);
        // Drawing into a TYPE_INT_RGB image drops alpha, so formats without alpha support, such as
        // bmp, can still be written.
        BufferedImage bufImageRGB = new BufferedImage(bufImageARGB.getWidth(), bufImageARGB.getHeight(), BufferedImage.TYPE_INT_RGB);

        Graphics2D g2d = bufImageRGB.createGraphics();
        g2d.drawImage(bufImageARGB, 0, 0, null);
        if (!ImageIO.write(bufImageRGB, fileType, new File(fileName)))
            throw new IOException("No image writer for " + fileType);
    }

    /*
     * Set a grid section for a more than one plot on a page
     * @param x - number of plots in the x direction
     * @param y - number of plots in the y direction
     */
    public void setGrid(int x, int y)
    {
        // Overrides the grid size; later addPlotData calls can still enlarge it.
        x_grid = x;
        y_grid = y;
    }

    /*
     * Sets the title for the plot utility.
     * @param t - the title for the plot.
     */
    public void setTitle(String t)
    {
        title = t;
    }

    /*
     * Retrieve the title set for this plot object.
     */
    public String getTitle()
    {
        return title;
    }
    
    /*
     * Sets the x and y label for each axis on the canvas.
     * @param x_l - the x axis label.
     * @param y_l - the y axis label.
     */
    public void setXYLabel(String x_l, String y_l)
    {
        x_label = x_l;
        y_label = y_l;
    }
    
    /**
     * Method getGraphList : Used for getting graph list
     * for zoom/pan.
     * @return List<SingleGraphPlot>
     */
    public List<SingleGraphPlot> getGraphList()
    {
        // Returns the field itself, so callers see and share later updates from repaints.
        return graphList;
    }
    
    /*
     * Empty entry point.
     * @param args - list of args to execute program
     */
    public static void main(String[] args)
    {
        
    }
}
