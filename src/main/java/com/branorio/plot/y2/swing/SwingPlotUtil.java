package com.branorio.plot.y2.swing;

import com.branorio.plot.y2.Y2PlotData;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class SwingPlotUtil {
    
    /**
     * Bounds are measured with the font currently set on g2d.
     */
    public static Rectangle2D getTextBounds (String t, Graphics2D g2d){
        
        FontMetrics metrics = g2d.getFontMetrics();
        
        return metrics.getStringBounds(t, g2d);
    }
    
    /**
     * Only red, green and blue are taken, so the result is opaque. Both types use components in
     * 0.0 to 1.0.
     */
    public static Color convertColor (javafx.scene.paint.Color color) {
        
        return new Color ((float)color.getRed(), (float)color.getGreen(), (float)color.getBlue());
    }
    
    /**
     * Plot grid lines
     * @param g2d
     * @param x_start
     * @param y_start
     * @param x_end
     * @param y_end
     * @param grid grid style; MINOR draws a thinner, lighter line.
     */
    public static void plotGrid (Graphics2D g2d, double x_start, double y_start, double x_end, double y_end, int grid) {
        
        float line_width = 0.7F;
        Color orig_color = g2d.getColor();
        g2d.setColor(convertColor(javafx.scene.paint.Color.GRAY));
        
        // Any grid value other than MINOR gives the 0.7 gray line.
        if (grid == Y2PlotData.MINOR) {
            
            line_width = 0.35F;
            g2d.setColor(convertColor(javafx.scene.paint.Color.LIGHTGRAY));
        }
        
        Stroke orig = g2d.getStroke();
        Stroke stroke = new BasicStroke(line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        g2d.setStroke(stroke);
        
        g2d.draw(new Line2D.Double(x_start, y_start, x_end, y_end));
        
        // Stroke and color are restored so the caller's drawing state is unchanged.
        g2d.setStroke(orig);
        g2d.setColor(orig_color);
    }
}
