package com.branorio.plot.ui;

import java.io.IOException;

import javafx.scene.canvas.Canvas;

/**
 * The base class for all the componet with its own canvas.
 */

public abstract class CanvasComponent extends Canvas {

    /**
     * Leaves the canvas at zero width and height until a size is set.
     */
    public CanvasComponent() {
    }

    /**
     * The pixel size is passed straight to the canvas.
     */
    public CanvasComponent(int w, int h) {
        super(w, h);
    }

    //refresh the plot to make set the new value take effect.
    public abstract void paintComponent();

    /**
     * save the file in the canvas to an image in a specified format.
     *
     * @param file_name   the file name for the image where the image
     *                    will be stored.
     * @param format      the image format.
     * @throws IOException if there is an error.
     */
    public abstract void save(String file_name, String format) throws IOException;
}
