/*
 * Paints a list of key/value attributes as a table of text rows. Each paint first calls
 * getDimension, which measures every key and value in the bold 12-point font and stores the column
 * widths, row height and a preferred size in the shared fields. paintComponent then draws rows
 * with alternating tinted bands, the key in blue, a " : " separator and the value in black.
 * setAttributes supplies the list, and it has to be set before the panel paints, because both
 * methods read it.
 */
package com.branorio.plot.y2.swing;

import com.branorio.plot.twod.DataAttribute;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.text.Text;

import javax.swing.JPanel;

/**
 * Pane to display the attributes of the selected points.
 */
public class SwingAttributePanel extends JPanel
{
  // sorted list of the selected data points; the first point in the list
  // is the closest to the mouse click (tap)
  protected List<DataAttribute> pixel_value_list;

  public static final String TNRFONT = "Serif";
  static final int LINESPACING       = 2;

  protected int width;
  protected int height;
  protected int x_offset;
  protected int y_offset;
  protected String title;

  protected Color background;
  protected Text text = new Text();
  
  protected Font font12;
  protected Font font14;
      
  /**
   * key_length, char_height and single_char_length are recomputed by getDimension on every paint
   * and then used by paintComponent to place the columns and rows.
   */
  protected int key_length;
  protected int char_height;
  protected int single_char_length;

  //-------------------------------------------------------------------------------
  /**
   * Constructor for the panel to display the attribute list.
   */
  public SwingAttributePanel()
  {
      x_offset    = 5;
      y_offset    = 5;

      font12 = new Font(TNRFONT, Font.BOLD, 12);
      font14 = new Font(TNRFONT, Font.PLAIN, 14);

      // This is only the starting size; getDimension later sets a preferred size that fits the
      // content.
      this.setSize(130, 260);
  }
  
  public List<DataAttribute> getItems() {
      return pixel_value_list;
  }

  public void setAttributes(List<DataAttribute> attr_list) {
      pixel_value_list = attr_list;
  }
  
  
  /**
   * Finds the widest key, with its index, and the widest value, both rounded up to whole pixels;
   * with an empty list only key_length is reset.
   */
  protected void getDimension(Graphics2D g2d) {
      key_length = 0;
      
      if (pixel_value_list.isEmpty()) {
          return;
      }
      
      int value_length = 0;
      int key_index   = 0;
      
      int i = 0;
      Rectangle2D string_rec = null;
      
      g2d.setFont(font12);
      for(DataAttribute attr: pixel_value_list) {
          String key = attr.getTotalKey();
          string_rec = SwingPlotUtil.getTextBounds(key,g2d);
          int rec_width = (int) Math.ceil(string_rec.getWidth());
          if (key_length < rec_width) {
              key_length = rec_width;
              key_index  = i;
          }
          
          string_rec = SwingPlotUtil.getTextBounds(attr.getValue().toString(), g2d);
          rec_width = (int) Math.ceil(string_rec.getWidth());
          if (value_length < rec_width) {
              value_length = rec_width;
          }
          
          i++;
      }
      
      // the key string of the longest line
      String longest_key = pixel_value_list.get(key_index).getTotalKey();
      // This gives the average character width of the widest key. For example, a key 60 pixels
      // wide with 10 characters gives 6, so key_length becomes 66, which leaves one character of
      // space before the separator.
      single_char_length = key_length/longest_key.length();
      key_length = key_length + single_char_length;
      
      // The row height comes from the last string measured, which is the value of the final
      // attribute.
      char_height = (int) Math.ceil(string_rec.getHeight());
      
      // Key column, left margin, 4 pixels of padding, two average characters for " : ", then the
      // value column. For example, 66 + 5 + 4 + 12 + 40 gives 127.
      double width = key_length + x_offset +  4 + 2 * single_char_length + value_length;
      // Each row takes char_height + 2, the same step paintComponent uses, with four y_offset
      // margins added.
      double height = 4 * y_offset +pixel_value_list.size() *(char_height + 2); 
      
      int size_w = (int) Math.ceil(width);
      int size_h = (int) Math.ceil(height);
      
      setPreferredSize(new Dimension(size_w, size_h));      
  }

  /**
   * Paint the panel with the different attributes in key-value form.
   */
  @Override
  public void paintComponent(Graphics g)
  {
      Graphics2D g2d = (Graphics2D)g;
      
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      
      // get the dimension of the label to be placed in frame
      getDimension(g2d);
      
      // Each row band spans the full current panel width, not the preferred width.
      double rec_length = getWidth();
      
      g2d.setColor(Color.WHITE);
      g2d.fillRect(0, 0, getWidth(), getHeight());
      
      if (! pixel_value_list.isEmpty()) {
          Color grayColor = new Color(255, 250, 205);
          Color contrastColor =  new Color(245, 245, 220);
          
          float y = y_offset;
          g2d.setFont(font12);
          for(int j = 0; j < pixel_value_list.size(); j++ ) {
              DataAttribute attr = pixel_value_list.get(j);
              String key = attr.getTotalKey();
              String value = attr.getValue().toString();
              
              // alternate the background color of the rows
              int k = j % 2;
              // Odd rows use one tint and even rows the other, so neighbouring rows stand apart.
              if (k != 0) {
                  g2d.setColor(grayColor);
                  g2d.fill(new Rectangle2D.Double(x_offset, y + 1, rec_length, char_height + 2));
                  g2d.setColor(Color.BLACK);                 
              } else {
                  g2d.setColor(contrastColor);
                  g2d.fill(new Rectangle2D.Double(x_offset, y + 1, rec_length, char_height + 2));
                  g2d.setColor(Color.BLACK);
              }
               
              g2d.setColor(Color.BLUE);            
              // Text is drawn on a baseline char_height below the row top, so it sits inside the
              // band that starts at y + 1.
              g2d.drawString(key, x_offset + 2, y + char_height);              
              
              g2d.drawString(" : ", x_offset + key_length, y +  char_height);
              
              g2d.setColor(Color.BLACK);              
              // The value column starts two average character widths after the key column, which
              // leaves room for " : ".
              g2d.drawString(value, x_offset +  2 + key_length + 2 * single_char_length,  y + char_height);
              
              y = char_height + 2 + y;
          }
      } else {
          g2d.setColor(Color.WHITE);
          g2d.fillRect(0, 0, getWidth(), getHeight());

          g2d.setColor(Color.BLACK);
          // The text begins at the panel centre, so it extends to the right of the centre rather
          // than being centred on it.
          g2d.drawString("No Content", getWidth() / 2, getHeight() / 2);
      }
  }
  
  //--------------------------------------------------------------------------------  
}
