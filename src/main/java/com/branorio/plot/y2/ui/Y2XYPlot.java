/*
 * Paints an XY chart with a left Y axis and an optional right (y2) axis onto a JavaFX canvas, and
 * repaints whenever the canvas is resized. paintComponent runs a fixed order: title, number
 * formats, pixel extents of the plot area, axis labels, data curves, Y ticks, X ticks, then the
 * border. Three axis maps (x, left y, right y) convert between data values and pixels. The same
 * map array is handed to the linear and log data plotters, so the extents set here are the ones
 * they draw with. Plot data must be present before the first paint, through the constructor or
 * setPlotData, and save renders the same picture into an image file.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.ui.CanvasComponent;
import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;
import javafx.scene.text.Font;

public class Y2XYPlot extends CanvasComponent {

    /**
     * Font for axis labels and tick text; the text measurements below pass size 12 to match it.
     */
    protected static final Font TNR12 = new Font("Times New Roman", 12);

    protected Y2PlotData plot;

    /**
     * Pixel margin used at the canvas edges: above the title, beside the axis labels and below the
     * plot area.
     */
    public static final int PAGE_OFFSET = 10;

    public static final int GAP = 5;

    /**
     * Tick-label formats indexed like the data bounds (0 x, 1 left y, 2 right y), filled by
     * getFormat from each bound's increment.
     */
    protected DecimalFormat[] format;

    /**
     * True when the data has a right-hand (y2) bound; decides whether a y2 label and a y2 margin
     * are drawn.
     */
    protected boolean is_y2scale;

    /**
     * Index 0 draws linear curves and index 1 log curves; a bound's scale value is used directly
     * as this index.
     */
    protected DataPlot[] data_plot;

    /**
     * Axis maps: 0 x, 1 left y, 2 right y (null without a y2 bound); setPlotData replaces the
     * elements rather than the array, which the plotters also hold.
     */
    protected CoordDataMap[] map;

    public Y2XYPlot(int w, int h) {
        super(w, h);
        is_y2scale = false;
        init();
    }

    public Y2XYPlot(Y2PlotData p_d, int w, int h) {
        super(w, h);
        plot = p_d;
        // The y2 axis exists only if the data carries a y2 bound.
        is_y2scale = p_d.getY2Bound() != null;
        init();
    }

    private void init() {
        // Any width or height change triggers a full repaint, which recomputes the plot extents
        // from the new size.
        widthProperty().addListener(evt -> paintComponent());
        heightProperty().addListener(evt -> paintComponent());
        format = new DecimalFormat[3];
        map = new CoordDataMap[3];
        // Without plot data the maps are made by setPlotData.
        if (plot != null) {
            map[0] = new CoordDataMapX(plot.getXBound());
            map[1] = new CoordDataMapY(plot.getYBound());
            if (plot.getY2Bound() != null) {
                map[2] = new CoordDataMapY(plot.getY2Bound());
            }
        }
        // The plotters get the map array itself, so element replacement in setPlotData reaches
        // them without rebuilding them.
        data_plot = new DataPlot[2];
        data_plot[0] = new LinearPlot(map);
        data_plot[1] = new LogDataPlot(map);
    }

    /**
     * Recomputes each map's scale; map[2] is touched only with a y2 bound, since it is null
     * otherwise.
     */
    public void resetMap() {
        map[0].setScale();
        map[1].setScale();
        if (plot.getY2Bound() != null) {
            map[2].setScale();
        }
    }

    /**
     * The data, the y2 flag and the axis maps are replaced; the data plots share the map array.
     */
    public void setPlotData(Y2PlotData data) {
        plot = data;
        is_y2scale = (plot.getY2Bound() == null) ? false : true;
        map[0] = new CoordDataMapX(plot.getXBound());
        map[1] = new CoordDataMapY(plot.getYBound());
        // Clearing map[2] keeps an old y2 map from a previous data set out of the Y tick loop and
        // out of getPlotBound.
        map[2] = is_y2scale ? new CoordDataMapY(plot.getY2Bound()) : null;
    }

    @Override
    public void paintComponent() {
        GraphicsContext g2d = this.getGraphicsContext2D();
        g2d.setFill(Color.WHITE);
        g2d.fillRect(0, 0, getWidth(), getHeight());
        g2d.setStroke(Color.BLACK);

        // The plot area starts below the page margin, or below the title when one is drawn.
        double y_start = PAGE_OFFSET;

        if (plot.getTitle() != null) {
            y_start = drawTitle(g2d);
        }
        
        // drawTitle leaves the 18-point font set, so the 12-point font is restored here.
        g2d.setFont(TNR12);

        // getFormat must run before getPlotBound, which formats the y end values with format[1]
        // and format[2] to size the side margins.
        getFormat();
        getPlotBound(g2d, y_start);

        g2d.setLineJoin(StrokeLineJoin.ROUND);
        g2d.setLineCap(StrokeLineCap.ROUND);

        drawXYLabel(g2d);

        java.util.List<Y2DataSet> data_list = plot.getDataList();
        int caption_index = 0;
        for (Y2DataSet y2_data : data_list) {
            if (!y2_data.getDataPoints().isEmpty()) {
                int scale_index = y2_data.getScaleIndex();
                // The bounds array holds x at index 0, so the set's scale index is shifted by one;
                // the resulting scale value picks the linear or log plotter.
                int scale = plot.getDataBound()[scale_index + 1].getScale();
                data_plot[scale].plot(g2d, y2_data, caption_index);
                // Only captioned sets advance the caption position, so uncaptioned curves don't
                // use one up.
                if (y2_data.getCaption() != null) {
                    caption_index++;
                }
            }
        }

        // Side 1 is the left y map and side 2 the right one; each existing map gets ticks in its
        // axis colour from the plotter matching its scale.
        for (int side = 1; side <= 2; side++) {
            if (map[side] != null) {
                int scale = map[side].getDataScale();
                data_plot[scale].drawYTicks(g2d, plot.getYColor(side - 1),
                        plot.getGrid(), side - 1);
            }
        }

        g2d.setFill(Color.BLACK);
        g2d.setStroke(Color.BLACK);
        if (plot.getXBound().getScale() == DataBound.TIME) {
            drawTimeTicks(g2d);
        } else {
            drawLinearTicks(g2d);
        }

        drawPlotBound(g2d);

    }

    protected void rescale() {
    }

    /**
     * Top and bottom edges are black, left and right edges take their Y axis colours; drawn last
     * so the frame lies over curves and grid lines.
     */
    protected void drawPlotBound(GraphicsContext g2d) {
        double x_start = map[0].getCoordStart();
        double x_end = map[0].getCoordEnd();
        double y_start = map[1].getCoordStart();
        double y_end = map[1].getCoordEnd();

        g2d.setLineWidth(2);
        g2d.strokeLine(x_start, y_start, x_end, y_start);
        g2d.strokeLine(x_start, y_end, x_end, y_end);

        g2d.setStroke(plot.getYColor(Y2DataSet.LEFT));

        g2d.strokeLine(x_start, y_start, x_start, y_end);
        g2d.setStroke(plot.getYColor(Y2DataSet.RIGHT));
        g2d.strokeLine(x_end, y_start, x_end, y_end);
        g2d.setLineWidth(1);
    }

    protected void getFormat() {
        DataBound[] bounds = plot.getDataBound();
        // A null bound, such as a missing y2 bound, leaves its format slot as it was.
        for (int i = 0; i < 3; i++) {
            if (bounds[i] != null) {
                format[i] = Util.getFormat(bounds[i].getIncrement());
            }
        }
    }

    protected void drawXYLabel(GraphicsContext g2d) {
        g2d.setFill(Color.BLACK);
        String y_label = plot.getYLabel();
        String y2_label = plot.getY2Label();
        String x_label = plot.getXLabel();
        if (y_label == null) {
            y_label = "y";
        }
        if (x_label == null) {
            x_label = "x";
        }

        // The canvas is then rotated by -90 degrees, so the first text coordinate is the negated
        // screen y. -mid_point - width/2 therefore centres the label on the y map's midpoint:
        // midpoint 200 and label width 40 give -220, and the text runs from screen y 220 up to
        // 180.
        float mid_point = (float) map[1].getMidPoint();

        g2d.setFill(plot.getYColor(Y2DataSet.LEFT));
        Bounds y_label_bounds = Util.getTextBounds(y_label, 12);

        float y_loc = -mid_point - (float) (y_label_bounds.getWidth() / 2);
        // The baseline sits one text height plus 5 px from the left edge, inside the margin that
        // getPlotBound reserves.
        float x_loc = (float) (5 + y_label_bounds.getHeight());

        g2d.rotate(-90.0);
        g2d.fillText(y_label, y_loc, x_loc);
        // Undo the rotation so later text is drawn upright.
        g2d.rotate(90);

        if (is_y2scale) {
            g2d.setFill(plot.getYColor(Y2DataSet.RIGHT));
            Bounds y2_label_bounds = Util.getTextBounds(y2_label, 12);
            y_loc = -mid_point - (float) y2_label_bounds.getWidth() / 2;
            // In the rotated frame the second coordinate is the screen x, so the y2 label's
            // baseline sits PAGE_OFFSET px from the right edge.
            x_loc = (float) (getWidth() - PAGE_OFFSET);
            g2d.rotate(-90.0);
            g2d.fillText(y2_label, y_loc, x_loc);
            g2d.rotate(90);
        }

        g2d.setFill(Color.BLACK);
        Bounds x_label_bounds = Util.getTextBounds(x_label, 12);
        x_loc = (float) (map[0].getMidPoint() - x_label_bounds.getWidth() / 2);
        // The x label is centred on the x map's midpoint with its baseline 10 px above the bottom
        // edge.
        y_loc = (float) (this.getHeight() - 10);
        g2d.fillText(x_label, x_loc, y_loc);

    }

    /**
     * Sets the pixel extents of all maps. Each side margin comes from getXOffset on that axis's
     * formatted end value, or its log bound string. Without y2, a fixed 2 * PAGE_OFFSET + GAP = 25
     * px is taken on the right.
     */
    protected void getPlotBound(GraphicsContext g2d, double y_start) {

        Bounds xr2d = Util.getTextBounds(plot.getXLabel(), 12);
        String y_label = format[1].format(plot.getYBound().getEnd());
        if (plot.getYBound().getScale() == DataBound.LOG) {
            y_label = Util.getLogStringBound(plot.getYBound());
        }
        // Example: end-value text 30 px wide and label text 14 px high give x_start = 30 + 14 + 5
        // + 10 = 59.
        double x_start = getXOffset(y_label, plot.getYLabel());

        double x_end = this.getWidth();
        if (is_y2scale) {
            y_label = format[2].format(plot.getY2Bound().getEnd());
            if (plot.getY2Bound().getScale() == DataBound.LOG) {
                y_label = Util.getLogStringBound(plot.getY2Bound());
            }
            x_end -= getXOffset(y_label, plot.getY2Label());
        } else {
            x_end -= 2 * PAGE_OFFSET + GAP;
        }

        map[0].setPlotBound(x_start, x_end);

        double h = xr2d.getHeight();

        // Leaves two x-label heights plus 15 px below the plot: canvas height 400 and h 14 give
        // y_end = 400 - 28 - 10 - 5 = 357.
        double y_end = this.getHeight() - 2 * h - PAGE_OFFSET - 5;

        map[1].setPlotBound(y_start, y_end);
        if (map[2] != null) {
            // The right y map shares the vertical extent of the left one.
            map[2].setPlotBound(y_start, y_end);
        }

    }

    /**
     * Centres the title horizontally in 18-point text, with its baseline at title height +
     * PAGE_OFFSET, and returns 5 px below that as the plot top. A title height of 21 gives
     * baseline 31 and plot top 36.
     */
    protected double drawTitle(GraphicsContext g2d) {
        String title = plot.getTitle();

        g2d.setFont(Font.font("Times New Roman", 18));

        Bounds titleR2d = Util.getTextBounds(title, 18);

        double titleW = titleR2d.getWidth();
        double titleH = titleR2d.getHeight();

        double x_loc = (float) (this.getWidth() - titleW) / 2;
        double top_offset = (float) (titleH + PAGE_OFFSET);

        g2d.setFill(Color.BLACK);
        g2d.fillText(title, x_loc, top_offset);

        return top_offset + 5;

    }

    /**
     * The margin is the end-value text width, plus the height of the rotated axis label, plus 5 px
     * and PAGE_OFFSET.
     */
    protected double getXOffset(String label_value, String label) {
        Bounds yr2d = Util.getTextBounds(label, 12);

        Bounds label_bounds = Util.getTextBounds(label_value, 12);

        return label_bounds.getWidth() + yr2d.getHeight() + 5 + PAGE_OFFSET;

    }

    @Override
    public void save(String fileName, String fileType) throws IOException {
        // The image size is the canvas size truncated to whole pixels; repainting first makes the
        // snapshot current.
        WritableImage wim = new WritableImage((int) getWidth(), (int) getHeight());

        this.paintComponent();
        snapshot(null, wim);

        BufferedImage bufImageARGB = SwingFXUtils.fromFXImage(wim, null);
        // Drawing onto a TYPE_INT_RGB image drops the alpha channel, which formats such as JPEG
        // cannot store.
        java.awt.image.BufferedImage bufImageRGB = new java.awt.image.BufferedImage(
                bufImageARGB.getWidth(), bufImageARGB.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g2d = bufImageRGB.createGraphics();

        g2d.drawImage(bufImageARGB, 0, 0, null);

        // ImageIO.write returns false when no writer handles fileType, and that case is turned
        // into an IOException.
        if (!javax.imageio.ImageIO.write(bufImageRGB, fileType, new File(fileName))) {
            throw new IOException("No image writer for " + fileType);
        }

    }    

    /**
     * Bound values are seconds and are converted to milliseconds. Each major interval is split
     * into 5 steps, or into 6 when the increment is over one second and under one day. Example:
     * start 0, end 60, increment 10 gives labelled ticks at 0, 10 … 60 s with 5 minor ticks
     * between each pair. After the 60 s tick the label reaches 70000 ms, past the 61000 ms limit,
     * and the loop stops.
     */
    public void drawTimeTicks(GraphicsContext g2d) {
        
        int number_tickes = 5;

        DataBound time_bound = plot.getXBound();

        g2d.setLineWidth(1);
        int grid = plot.getGrid();

        double tick_position; 

        double x_plot_increment = map[0].getPlotIncrement();

        long time_label = (long) (1000.0 * time_bound.getStart());
        long time_increment = (long) (1000.0 * time_bound.getIncrement());
        // A tenth of an increment of slack keeps a final major tick at the end value despite
        // truncation in the millisecond conversions.
        long delta_x = time_increment / 10;
        if (time_increment > 1000 && time_increment < 24 * 3600 * 1000) {
            number_tickes = 6;
        }

        long time_end = (long) (1000.0 * time_bound.getEnd());

        int major_ticks = 0;

        tick_position = map[0].getCoordStart();

        // Ticks rise from the bottom edge of the plot area, and grid lines run from there to the
        // top edge.
        double y_loc = map[1].getCoordEnd();

        double y_plot_end = map[1].getCoordStart();

        while (time_label <= time_end + delta_x) {
            // Major ticks are 8 px long, labelled, and gridded when there is a grid. Minor ticks are
            // 5 px long and gridded only when grid is MINOR.
            if (major_ticks == 0) {
                g2d.strokeLine(tick_position, y_loc, tick_position, y_loc - 8);
                if (grid > Y2PlotData.NONE) {
                    plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, Y2PlotData.MAJOR);
                }

                String label = getTimeLabel(time_label);
                Bounds bound = Util.getTextBounds(label, 12);

                double x_tick_label_width = bound.getWidth();
                g2d.strokeText(label, (float) (tick_position - x_tick_label_width / 2),
                        (float) (y_loc + bound.getHeight()));

                time_label += time_increment;

            } else {
                g2d.strokeLine(tick_position, y_loc, tick_position, y_loc - 5);
                if (grid == Y2PlotData.MINOR) {
                    plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, grid);
                }
            }

            tick_position += x_plot_increment / number_tickes;
            major_ticks++;
            if (major_ticks == number_tickes) {
                major_ticks = 0;
            }

        }


    }

    /**
     * Major grid lines are 0.5 px gray and minor ones 0.35 px light gray. The stroke colour is
     * restored afterwards, but the width is set to 1 rather than to its previous value.
     */
    public static void plotGrid(GraphicsContext g2d, double x_start,
            double y_start, double x_end, double y_end,
            int grid) {
        double line_width = 0.5;

        if (grid == Y2PlotData.MINOR) {
            line_width = 0.35;
        }

        g2d.setLineWidth(line_width);
        Paint org_color = g2d.getStroke();
        if (grid == Y2PlotData.MINOR) {
            g2d.setStroke(Color.LIGHTGRAY);
        } else {
            g2d.setStroke(Color.GRAY);
        }

        g2d.strokeLine(x_start, y_start, x_end, y_end);
        g2d.setLineWidth(1);
        g2d.setStroke(org_color);
    }

    /**
     * Cuts the full time tag to the character range from plot.getTimeLabelBound, clamped to the
     * string: a bound of {-3, 50} on a 19-character tag keeps all 19 characters.
     */
    protected String getTimeLabel(long time_label) {
        String time_string = Util.getTimeTagFromMiliSeconds(time_label);

        int[] bound = plot.getTimeLabelBound();

        int start = bound[0];
        int end = bound[1];

        if (start < 0) {
            start = 0;
        }

        if (end > time_string.length()) {
            end = time_string.length();
        }

        String label = time_string.substring(start, end);

        return label;

    }

    /**
     * Same stepping as the time ticks, with 5 fixed steps per increment and labels formatted by
     * format[0]. The loop allows the end value plus the reciprocal of map[0]'s scale, so a final
     * tick at the end survives floating-point drift.
     */
    public void drawLinearTicks(GraphicsContext g2d) {

        DataBound x_bound = plot.getXBound();

        double tick_label = x_bound.getStart();

        int major_ticks = 0;
        int grid = plot.getGrid();

        double tick_position = map[0].getCoordStart();

        g2d.setLineWidth(1.0);

        double delta_x = 1.0 / map[0].getScale();

        g2d.setFill(Color.BLACK);

        double x_end = x_bound.getEnd();
        double x_increment = x_bound.getIncrement();

        double x_plot_increment = map[0].getPlotIncrement();

        double y_loc = map[1].getCoordEnd();

        double y_plot_end = map[1].getCoordStart();
        
        double h;

        while (tick_label <= x_end + delta_x) {
            if (major_ticks == 0) {
                g2d.strokeLine(tick_position, y_loc, tick_position, y_loc - 8);
                if (grid > Y2PlotData.NONE) {
                    plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, grid);
                }

                String tick_string = format[0].format(tick_label);
                Bounds bound = Util.getTextBounds(tick_string, 12);
                double x_tick_label_width = bound.getWidth();
                h = bound.getHeight();
                g2d.fillText(
                        tick_string,
                        (float) (tick_position - x_tick_label_width / 2),
                        (float) (y_loc + h));
                tick_label += x_increment;

            } else {
                if (grid == Y2PlotData.MINOR) {
                    plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, grid);
                }

                g2d.strokeLine(tick_position, y_loc, tick_position, y_loc - 5);
            }

            // Example: a plot increment of 100 px gives a tick every 20 px, with every fifth one
            // major.
            tick_position += x_plot_increment / 5.0;
            major_ticks++;
            if (major_ticks == 5) {
                major_ticks = 0;
            }

        }

    }

    public Y2PlotData getPlot() {
        return plot;
    }
}
