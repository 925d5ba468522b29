/*
 * Renders a key/value attribute table onto a JavaFX canvas. setAttributes must run before draw: it
 * measures every key and value in the 12-point font, then sizes the canvas. draw paints one
 * striped row per attribute from the column widths and character height that setAttributes stored.
 * Text measurement goes through one shared Text node, so measuring changes its font and content
 * each time.
 */
package com.branorio.plot.y2.ui;

import com.branorio.plot.twod.DataAttribute;

import javafx.collections.ObservableList;
import javafx.geometry.Bounds;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class Y2AttributePanel extends Canvas {

    /**
     * Set only by setAttributes; draw reads it without a null check.
     */
    protected ObservableList<DataAttribute> pixel_value_list;
    public static final String TNRFONT = "Serif";
    final static int LINESPACING = 2;

    /**
     * Never assigned here; the canvas size lives in Canvas's own width and height properties.
     */
    protected int width, height;
    protected double x_offset = 5, y_offset = 5;
    protected String title;
    protected Color background;
    protected Text text = new Text();

    protected Font font12 = Font.font(TNRFONT, FontWeight.NORMAL, 12), font14 = Font.font(TNRFONT, FontWeight.NORMAL, 14);
    /**
     * key_length is the pixel x where the " : " separator starts, single_char_length is an average
     * character width, and char_height is the row text height; setAttributes fills all three.
     */
    protected int key_length, char_height, single_char_length;

    public Y2AttributePanel() {
        setWidth(130);
        setHeight(260);
    }

    public ObservableList<DataAttribute> getItems() {
        return pixel_value_list;
    }

    /**
     * Expects a non-empty list, since it reads the entry at key_index and divides by its key
     * length. Example: widest key 60px over 10 chars gives 6px per char and key_length 66; with a
     * widest value of 40px the width is 66 + 5 + 4 + 12 + 40 = 127. With 3 rows of height 15 the
     * height is 20 + 3 * 17 = 71.
     */
    public void setAttributes(ObservableList<DataAttribute> attr_list) {
        pixel_value_list = attr_list;
        key_length = 0;
        int value_length = 0, key_index = 0;
        int i = 0;
        Bounds string_rec = null;
        for (DataAttribute attr : pixel_value_list) {
            String key = attr.getTotalKey();
            string_rec = getStringBound(key, font12);
            int rec_width = (int) Math.ceil(string_rec.getWidth());
            if (key_length < rec_width) {
                key_length = rec_width;
                key_index = i;
            }
            string_rec = getStringBound(attr.getValue().toString(), font12);
            rec_width = (int) Math.ceil(string_rec.getWidth());
            if (value_length < rec_width) {
                value_length = rec_width;
            }
            i++;
        }
        // The average character width comes from the widest key's pixel width divided by its
        // character count.
        String longest_key = pixel_value_list.get(key_index).getTotalKey();
        single_char_length = this.key_length / longest_key.length();
        // One extra average character of space goes between the key column and the separator.
        this.key_length += single_char_length;
        // The height comes from the last value measured, because string_rec is reused for keys and
        // values alike.
        char_height = (int) Math.ceil(string_rec.getHeight());
        double width = this.key_length + x_offset + 4 + 2 * single_char_length + value_length;
        double height = 4 * y_offset + pixel_value_list.size() * (char_height + 2);
        setWidth(width);
        setHeight(height);
    }

    public void draw() {
        GraphicsContext gc = getGraphicsContext2D();
        double rec_length = getWidth();

        gc.setFill(Color.WHITE);
        gc.fillRect(0, 0, getWidth(), getHeight());

        if (!(pixel_value_list.isEmpty())) {
            Color grayColor = Color.BEIGE;
            Color contrastColor = Color.IVORY;
            double y = y_offset;

            gc.setFont(font12);

            for (int j = 0; j < pixel_value_list.size(); j++) {
                DataAttribute attr = pixel_value_list.get(j);
                String key = attr.getTotalKey();
                String value = attr.getValue().toString();
                
                // Odd rows are beige and even rows ivory. Each band starts one pixel below y and
                // is one text height plus LINESPACING tall.
                int k = j % 2;
                if (k != 0) {
                    gc.setFill(grayColor);
                    gc.fillRect(x_offset, y + 1, rec_length, char_height + LINESPACING);
                    gc.setFill(Color.BLACK);
                } else {
                    gc.setFill(contrastColor);
                    gc.fillRect(x_offset, y + 1, rec_length, char_height + LINESPACING);
                    gc.setFill(Color.BLACK);
                }

                gc.setFill(Color.BLUE);
                // Text is drawn with its baseline at y + char_height, so the glyphs sit inside the
                // band filled above.
                gc.fillText(key, x_offset + 2, y + char_height);
                gc.fillText(" : ", x_offset + key_length, y + char_height);

                gc.setFill(Color.BLACK);
                // The value column starts two average characters past the separator, which matches
                // the 2 * single_char_length reserved in the width.
                gc.fillText(value, x_offset + 2 + key_length + 2 * single_char_length, y + char_height);

                // Advances by the same stride as the band height, so the bands tile with no gaps.
                y = char_height + LINESPACING + y;
            }
        } else {
            gc.setFill(Color.WHITE);
            gc.fillRect(0, 0, getWidth(), getHeight());

            gc.setStroke(Color.BLACK);
            gc.strokeText("No Content", getWidth() / 2.0, getHeight() / 2.0);
        }
    }

    /**
     * Returns the layout bounds of s in the given font, using the shared Text node.
     */
    protected Bounds getStringBound(String s, Font font) {
        text.setFont(font);
        text.setText(s);
        return text.getLayoutBounds();
    }
}
