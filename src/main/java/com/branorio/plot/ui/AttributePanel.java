/*
 * Lays out and paints a two-column key/value table on a canvas. setAttributes measures every key
 * and value in the 12-point font through the shared Text node, keeps the widest key, an average
 * character width and a line height, then resizes the canvas to fit. draw reads those measurements
 * to paint one striped row per attribute. setAttributes must therefore run before draw, since draw
 * relies on the list and the measured fields it sets.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.DataAttribute;

import javafx.collections.ObservableList;
import javafx.geometry.Bounds;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class AttributePanel extends Canvas {
    /**
     * Set only by setAttributes and read by draw and getItems; null until setAttributes is first
     * called.
     */
    protected ObservableList<DataAttribute> pixel_value_list;

    /** A Serif TrueType font implementation. */
    public static final String TNRFONT = "Serif";
    /** For aesthetic spacing. */
    static final int LINESPACING = 2;

    protected int width, height;

    /**
     * Left and top margins in pixels, used both when sizing the canvas and when placing rows.
     */
    protected double x_offset = 5;
    protected double y_offset = 5;

    //The title of the image.
    protected String title;
    //Background color of the image.
    protected Color background;

    /**
     * Reused only for measuring text; each getStringBound call replaces its text and font.
     */
    protected Text text = new Text();

    protected Font font12, font14;

    /**
     * After setAttributes, the widest key in pixels plus one average character, which is where the
     * " : " separator is drawn.
     */
    protected int key_length;

    /**
     * Rounded-up height of the last measured string; each row is this plus LINESPACING tall.
     */
    protected int char_height;
    /**
     * Average character width of the widest key, using integer division.
     */
    protected int single_char_length;

    /**
     * Starts at 130 by 260 pixels until setAttributes resizes the canvas to its content.
     */
    public AttributePanel() {
        font12 = Font.font(TNRFONT, FontWeight.NORMAL, 12);
        font14 = Font.font(TNRFONT, FontWeight.NORMAL, 14);

        setWidth(130);
        setHeight(260);
    }

    public ObservableList<DataAttribute> getItems() {
        return pixel_value_list;
    }

    /**
     * Set up the attribute array and size the canvas to fit it.
     *
     * @param attr_list the attribute list.
     */
    public void setAttributes(ObservableList<DataAttribute> attr_list) {
        // Stores the list by reference, so draw paints its current contents, but the canvas size
        // reflects only this call's measurements.
        pixel_value_list = attr_list;
        key_length = 0;
        int value_length = 0;
        int key_index = 0;
        int i = 0;

        Bounds string_rec = null;

        /*calculate the width.*/
        for (DataAttribute attr : pixel_value_list) {
            String key = attr.getTotalKey();
            //it is largely accurate, but not accurate, antialiasing makes it cross the pixel boundary..
            string_rec = getStringBound(key, font12);
            int rec_width = (int) Math.ceil(string_rec.getWidth());

            // Strict comparison keeps the first key when several share the widest width.
            if (key_length < rec_width) {
                key_length = rec_width;
                key_index = i;
            }

            string_rec = getStringBound(attr.getValue().toString(), font12);

            //it is largely accurate, but not accurate, antialiasing makes it cross the pixel boundary..
            rec_width = (int) Math.ceil(string_rec.getWidth());
            if (value_length < rec_width) value_length = rec_width;

            i++;
        }

        // Example: widest key "Temperature", 11 characters at 66 px, gives single_char_length 6,
        // and key_length becomes 72.
        String longest_key = pixel_value_list.get(key_index).getTotalKey();
        single_char_length = key_length / longest_key.length();

        key_length += single_char_length;

        // All strings use font12, so the bounds of the last value measured serve as the height for
        // every row.
        char_height = (int) Math.ceil(string_rec.getHeight());

        //add the 2 single_char_length for the " : " span.
        double width = key_length + x_offset + 4 + 2 * single_char_length + value_length;
        // Example: three rows with char_height 16 give 4*5 + 3*18 = 74 px.
        double height = 4 * y_offset + pixel_value_list.size() * (char_height + LINESPACING);

        setWidth(width);
        setHeight(height);
    }

    /**
     * Clears the canvas to white, then paints either the rows or a "No Content" notice.
     */
    public void draw() {
        GraphicsContext gc = getGraphicsContext2D();
        // Each stripe starts at x_offset but spans the full canvas width, so it reaches the right
        // edge.
        double rec_length = getWidth();

        gc.setFill(Color.WHITE);
        gc.fillRect(0, 0, getWidth(), getHeight());

        if (!pixel_value_list.isEmpty()) {
            Color grayColor = Color.BEIGE;//set to  grey color
            Color contrastColor = Color.IVORY;//set to a contrasting color
            double y = y_offset;

            gc.setFont(font12);

            for (int j = 0; j < pixel_value_list.size(); j++) {
                DataAttribute attr = pixel_value_list.get(j);
                String key = attr.getTotalKey();
                String value = attr.getValue().toString();
                // Even rows get ivory and odd rows beige; the black fill set in each branch is
                // replaced by blue before the key is drawn.
                int k = j % 2;//do the gray color every other line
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
                // The baseline sits char_height below the row top, so the text lies inside the
                // stripe drawn from y + 1.
                gc.fillText(key, x_offset + 2, y + char_height);
                gc.fillText(" : ", x_offset + key_length, y + char_height);
                gc.setFill(Color.BLACK);
                // The value starts two average characters past the separator, plus the same 2 px
                // indent as the key.
                gc.fillText(value, x_offset + 2 + key_length + 2 * single_char_length, (y + char_height));
                y += (char_height + LINESPACING);
            }
        } else {
            // With no attributes, the notice is stroked starting from the canvas center.
            gc.setFill(Color.WHITE);
            gc.fillRect(0, 0, getWidth(), getHeight());
            gc.setStroke(Color.BLACK);
            gc.strokeText("No Content", getWidth() / 2, getHeight() / 2);
        }
    }

    /**
     * Returns the layout bounds of s in the given font, using the shared text node.
     */
    protected Bounds getStringBound(String s, Font font) {
        text.setText(s);
        text.setFont(font);
        return text.getLayoutBounds();
    }
}
