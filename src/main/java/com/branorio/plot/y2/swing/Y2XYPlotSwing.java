/*
 * Draws an XY line plot with a left y axis and an optional right (y2) axis on a Swing panel, from
 * a Y2PlotData model. paintPlot runs in a fixed order: title, number formats, plot-area layout
 * into the coordinate maps, axis labels, each data set, y ticks, x ticks and finally the border.
 * The map array is shared state: getPlotBound fills in pixel ranges that the data plotters and
 * tick drawers then read. save and getPlotImage run the same painting into an image instead of the
 * screen. A model must be set before painting, because painting reads it throughout.
 */
package com.branorio.plot.y2.swing;

import com.branorio.plot.ui.SaveImage;
import com.branorio.plot.ui.Util;
import com.branorio.plot.y2.DataBound;
import com.branorio.plot.y2.Y2DataSet;
import com.branorio.plot.y2.Y2PlotData;
import com.branorio.plot.y2.ui.CoordDataMap;
import com.branorio.plot.y2.ui.CoordDataMapX;
import com.branorio.plot.y2.ui.CoordDataMapY;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import javafx.geometry.Bounds;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class Y2XYPlotSwing extends JPanel implements SaveImage {
	/**
	 * Font for axis labels and tick text; paintPlot sets it again after the 18-point title.
	 */
	protected final static Font TNR12 = new Font("Times New Roman", Font.PLAIN, 12);
	protected Y2PlotData plot;
	public static final int PAGE_OFFSET = 10;
	public static final int GAP = 5;
	/**
	 * Tick formats indexed like plot.getDataBound(): 0 is x, 1 is left y, 2 is y2; an entry stays
	 * null when its bound is null.
	 */
	protected DecimalFormat[] format;
	protected boolean is_y2scale;
	/**
	 * Indexed by a bound's scale value: slot 0 draws linear data, slot 1 draws log data.
	 */
	protected DataPlotSwing[] data_plot;
	/**
	 * Slot 0 maps x, slot 1 maps left y, and slot 2 maps y2 or is null when there is no second
	 * axis.
	 */
	protected CoordDataMap[] map;

	/**
	 * Leaves plot and all maps null, so setPlotData must run before the panel paints.
	 */
	public Y2XYPlotSwing(int w, int h) {
		setSize(new Dimension(w, h));
		is_y2scale = false;
		init();
	}

	public Y2XYPlotSwing(Y2PlotData p_d, int w, int h) {
		setSize(new Dimension(w, h));
		plot = p_d;
		is_y2scale = p_d.getY2Bound() != null;
		init();
	}

	private void init() {
		format = new DecimalFormat[3];
		map = new CoordDataMap[3];
		// Without plot data the maps are made by setPlotData.
		if (plot != null) {
			map[0] = new CoordDataMapX(plot.getXBound());
			map[1] = new CoordDataMapY(plot.getYBound());
			if (plot.getY2Bound() != null)
				map[2] = new CoordDataMapY(plot.getY2Bound());
		}
		data_plot = new DataPlotSwing[2];
		data_plot[0] = new LinearPlotSwing(map);
		data_plot[1] = new LogDataPlotSwing(map);
	}

	public void setPlotData(Y2PlotData data) {
		plot = data;
		is_y2scale = plot.getY2Bound() != null;
		// The maps follow the new bounds; the data plots share this map array.
		map[0] = new CoordDataMapX(plot.getXBound());
		map[1] = new CoordDataMapY(plot.getYBound());
		// Setting null clears a y2 map left over from earlier data that had a second axis.
		map[2] = is_y2scale ? new CoordDataMapY(plot.getY2Bound()) : null;
	}

	@Override
	public void paintComponent(java.awt.Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		paintPlot(g2d);
	}

	protected void paintPlot(Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setColor(Color.BLACK);

		// Top edge of the plot area; it moves down when a title is drawn.
		double y_start = PAGE_OFFSET;

		if (plot.getTitle() != null)
			y_start = drawTitle(g2d);

		g2d.setFont(TNR12);

		// Must come before getPlotBound, which formats the y and y2 end values with format[1] and
		// format[2] to size the margins.
		getFormat();
		getPlotBound(g2d, y_start);

		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		drawXYLabel(g2d);

		List<Y2DataSet> data_list = plot.getDataList();
		int caption_index = 0;

		for (Y2DataSet y2_data : data_list) {
			int scale_index = y2_data.getScaleIndex();
			// The scale index is offset by one because bound 0 is x, so the set picks its own y
			// bound, whose scale selects the linear or log plotter.
			int scale = plot.getDataBound()[scale_index + 1].getScale();
			data_plot[scale].plot(g2d, y2_data, caption_index);
			// Only sets with a caption take a legend slot, so legend entries stay contiguous.
			if (y2_data.getCaption() != null) // has legend
				caption_index++;
		}

		int scale = map[1].getDataScale();
		data_plot[scale].drawYTicks(g2d, SwingPlotUtil.convertColor(plot.getYColor(Y2DataSet.LEFT)), plot.getGrid(), Y2DataSet.LEFT);

		if (map[2] != null) {
			scale = map[2].getDataScale();
			data_plot[scale].drawYTicks(g2d, SwingPlotUtil.convertColor(plot.getYColor(Y2DataSet.RIGHT)), plot.getGrid(), Y2DataSet.RIGHT);
		}
		g2d.setColor(Color.BLACK);

		if (plot.getXBound().getScale() == DataBound.TIME) // time
			drawTimeTicks(g2d);
		else
			drawLinearTicks(g2d);

		// The border is drawn last so it sits on top of data lines and grid.
		drawPlotBound(g2d);
	}

	protected void drawPlotBound(Graphics2D g2d) {
		double x_start = map[0].getCoordStart();
		double x_end = map[0].getCoordEnd();
		double y_start = map[1].getCoordStart();
		double y_end = map[1].getCoordEnd();
		// Border uses a 2-pixel stroke; the stroke is reset to 1 pixel afterwards for later
		// drawing.
		g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.draw(new Line2D.Double(x_start, y_start, x_end, y_start));
		g2d.draw(new Line2D.Double(x_start, y_start, x_start, y_end));
		g2d.draw(new Line2D.Double(x_end, y_start, x_end, y_end));
		g2d.draw(new Line2D.Double(x_start, y_end, x_end, y_end));
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	}

	protected void getFormat() {
		DataBound[] bounds = plot.getDataBound();
		for (int i = 0; i < 3; ++i) {
			if (bounds[i] != null)
				format[i] = Util.getFormat(bounds[i].getIncrement());
		}
	}

	protected void drawXYLabel(Graphics2D g2d) {
		g2d.setColor(Color.BLACK);
		String y_label = plot.getYLabel();
		String y2_label = plot.getY2Label();
		String x_label = plot.getXLabel();
		if (y_label == null)
			y_label = "y";
		if (x_label == null)
			x_label = "x";
		float mid_point = (float) map[1].getMidPoint();
		g2d.setColor(SwingPlotUtil.convertColor(plot.getYColor(Y2DataSet.LEFT)));
		Bounds y_label_bounds = Util.getTextBounds(y_label, 12);
		// After rotating by -90 degrees, drawString(a, b) lands at device (b, -a), so the text
		// runs bottom to top, centred on the y map's midpoint, at x = 5 + text height.
		float y_loc = -mid_point - (float) (y_label_bounds.getWidth() / 2.0);
		float x_loc = (float) (PAGE_OFFSET / 2 + y_label_bounds.getHeight());
		g2d.rotate(-Math.PI / 2);
		g2d.drawString(y_label, y_loc, x_loc);
		g2d.rotate(Math.PI / 2);

		// Without a y2 label there is nothing to draw on the right.
		if (map[2] != null && y2_label != null) {
			g2d.setColor(SwingPlotUtil.convertColor(plot.getYColor(Y2DataSet.RIGHT)));
			Bounds y2_label_bounds = Util.getTextBounds(y2_label, 12);
			// The y2 label is centred on the whole panel height, not on the plot area.
			y_loc = (float) -(getHeight() + y2_label_bounds.getWidth()) / 2;
			x_loc = getWidth() - PAGE_OFFSET;
			g2d.rotate(-Math.PI / 2);
			g2d.drawString(y2_label, y_loc, x_loc);
			g2d.rotate(Math.PI / 2);
		}

		g2d.setColor(Color.BLACK);
		Bounds x_label_bounds = Util.getTextBounds(x_label, 12);
		x_loc = (float) (map[0].getMidPoint() - x_label_bounds.getWidth() / 2);
		// The x label baseline sits PAGE_OFFSET above the panel bottom, below the room
		// getPlotBound leaves for tick labels.
		y_loc = getHeight() - PAGE_OFFSET;
		g2d.drawString(x_label, x_loc, y_loc);
	}

	protected void getPlotBound(Graphics2D g2d, double y_start) {
		Bounds xr2d = Util.getTextBounds(plot.getXLabel(), 12);

		// The left margin is sized from the formatted y end value, or from the log bound string on
		// a log axis.
		String y_label = format[1].format(plot.getYBound().getEnd());
		if (plot.getYBound().getScale() == DataBound.LOG)
			y_label = Util.getLogStringBound(plot.getYBound());
		double x_start = getXOffset(y_label, plot.getYLabel(), g2d);
		double x_end = getWidth();
		if (is_y2scale) {
			y_label = format[2].format(plot.getY2Bound().getEnd());
			if (plot.getY2Bound().getScale() == DataBound.LOG)
				y_label = Util.getLogStringBound(plot.getY2Bound());
			x_end -= getXOffset(y_label, plot.getY2Label(), g2d);
		} else
			x_end = x_end - PAGE_OFFSET * 2 - GAP;

		map[0].setPlotBound(x_start, x_end);
		double h = xr2d.getHeight();
		// Leaves two text heights plus PAGE_OFFSET and GAP below the plot for the x tick labels
		// and the x label; with h = 14 and height 400, y_end = 400 - 28 - 15 = 357.
		double y_end = getHeight() - 2 * h - PAGE_OFFSET - GAP;
		map[1].setPlotBound(y_start, y_end);

		if (map[2] != null)
			map[2].setPlotBound(y_start, y_end);
	}

	protected double drawTitle(Graphics2D g2d) {
		String title = plot.getTitle();
		// Title uses an 18-point font; paintPlot switches back to TNR12 afterwards.
		g2d.setFont(new Font("Times New Roman", Font.PLAIN, 18));
		Bounds titleR2d = Util.getTextBounds(title, 18);
		double titleW = titleR2d.getWidth();
		double titleH = titleR2d.getHeight();
		float x_loc = (float) (getWidth() - titleW) / 2;
		float top_offset = (float) (titleH + PAGE_OFFSET);
		g2d.setColor(Color.BLACK);
		g2d.drawString(title, x_loc, top_offset);
		// The plot area starts GAP below the title baseline.
		return top_offset + GAP;
	}

	protected double getXOffset(String label_value, String label, Graphics2D g2d) {
		// An unset label is measured as empty text, which keeps the height of a line.
		Rectangle2D yr2d = SwingPlotUtil.getTextBounds(label == null ? "" : label, g2d);
		Rectangle2D label_bounds = SwingPlotUtil.getTextBounds(label_value, g2d);
		// The label is drawn rotated, so its height counts as width; value width 30 and label
		// height 14 give 30 + 14 + 5 + 10 = 59.
		return label_bounds.getWidth() + yr2d.getHeight() + GAP + PAGE_OFFSET;
	}

	@Override
	public void save(String fileName, String fileType) throws IOException {
		// The image takes the panel's current size and has no alpha, so it is filled white first.
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fill(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
		paintPlot(g2d);
		g2d.dispose();
		File imageFile = new File(fileName);
		// ImageIO.write returns false when no writer handles fileType; this is turned into an
		// exception.
		if (!ImageIO.write(image, fileType, imageFile))
			throw new IOException("No image writer for " + fileType);
	}

	public BufferedImage getPlotImage() {
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fill(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
		paintPlot(g2d);
		g2d.dispose();
		return image;
	}

	public void drawTimeTicks(Graphics2D g2d) {
		int number_tickes = 5;
		int grid = plot.getGrid();
		DataBound time_bound = plot.getXBound();
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		double x_plot_increment = map[0].getPlotIncrement();
		// Bounds are in seconds; labels and steps work in milliseconds.
		long time_label = (long) (time_bound.getStart() * 1000);
		long time_increment = (long) (time_bound.getIncrement() * 1000);
		// Increments between one second and one day, both exclusive, get 6 subdivisions; others
		// get 5.
		if (time_increment > 1000 && time_increment < 86400000L)
			number_tickes = 6;
		long time_end = (long) (time_bound.getEnd() * 1000);
		int major_ticks = 0;
		double tick_position = map[0].getCoordStart();
		// y_loc is the bottom of the plot area; ticks rise from it, and grid lines run up to the
		// top at y_plot_end.
		double y_loc = map[1].getCoordEnd();
		double y_plot_end = map[1].getCoordStart();

		// Each pass draws one tick. The label time only advances on a major tick, so the loop
		// stops right after the last labelled tick, with no minor ticks after it. Example: 0 to 10
		// s by 5 s gives 6 subdivisions, majors at 0, 5 and 10 s, and 13 ticks in all.
		while (time_label <= time_end) {
			if (major_ticks == 0) {
				g2d.draw(new Line2D.Double(tick_position, y_loc, tick_position, y_loc - 8));
				if (grid > Y2PlotData.NONE)
					SwingPlotUtil.plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, Y2PlotData.MAJOR);
				String label = this.getTimeLabel(time_label);
				Bounds bound = Util.getTextBounds(label, 12);
				double x_tick_label_width = bound.getWidth();

				g2d.drawString(label, (float) (tick_position - x_tick_label_width / 2), (float) (y_loc + bound.getHeight()));
				time_label += time_increment;
			} else {
				if (grid == Y2PlotData.MINOR)
					SwingPlotUtil.plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, Y2PlotData.MINOR);
				g2d.draw(new Line2D.Double(tick_position, y_loc, tick_position, y_loc - 5));
			}
			tick_position += x_plot_increment / number_tickes;
			if (++major_ticks == number_tickes)
				major_ticks = 0;
		}
	}

	protected String getTimeLabel(long time_label) {
		String time_string = Util.getTimeTagFromMiliSeconds(time_label);
		int[] bound = plot.getTimeLabelBound();
		int start = bound[0];
		int end = bound[1];
		// Clamps the model's character range to the time string; the range picks which part of the
		// time tag is shown.
		if (start < 0)
			start = 0;
		if (end > time_string.length())
			end = time_string.length();
		String label = time_string.substring(start, end);
		return label;
	}

	public void drawLinearTicks(Graphics2D g2d) {
		DataBound x_bound = plot.getXBound();
		double tick_label = x_bound.getStart();
		int major_ticks = 0;
		int grid = plot.getGrid();
		double tick_position = map[0].getCoordStart();
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// Lets tick_label overshoot x_end by the reciprocal of the x map's scale, so rounding from
		// repeated additions does not drop the last major label.
		double delta_x = 1.0 / map[0].getScale();
		g2d.setColor(Color.BLACK);
		double x_end = x_bound.getEnd();
		double x_increment = x_bound.getIncrement();
		double x_plot_increment = map[0].getPlotIncrement();
		double y_loc = map[1].getCoordEnd();
		double y_plot_end = map[1].getCoordStart();
		// Same tick cycle as drawTimeTicks with a fixed 5 subdivisions; 0 to 1 by 0.25 labels 0,
		// 0.25, 0.5, 0.75 and 1.
		while (tick_label <= x_end + delta_x) {
			if (major_ticks == 0) {
				g2d.draw(new Line2D.Double(tick_position, y_loc, tick_position, y_loc - 8));
				if (grid > Y2PlotData.NONE)
					SwingPlotUtil.plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, Y2PlotData.MAJOR);
				String tick_string = format[0].format(tick_label);
				Bounds bound = Util.getTextBounds(tick_string, 12);
				double x_tick_label_width = bound.getWidth();
				double h = bound.getHeight();
				g2d.drawString(tick_string, (float) (tick_position - x_tick_label_width / 2), (float) (y_loc + h));
				tick_label += x_increment;
			} else {
				if (grid == Y2PlotData.MINOR)
					SwingPlotUtil.plotGrid(g2d, tick_position, y_loc, tick_position, y_plot_end, Y2PlotData.MINOR);
				g2d.draw(new Line2D.Double(tick_position, y_loc, tick_position, y_loc - 5));
			}
			tick_position += x_plot_increment / 5;
			if (++major_ticks == 5)
				major_ticks = 0;
		}
	}

	public Y2PlotData getPlot() {
		return plot;
	}
}
