/*
 * Contract for saving an image to a named file in a given format.
 */
package com.branorio.plot.ui.swing;

import java.io.IOException;

public interface SaveImage {
    public void save(String filename, String fileFormat) throws IOException;
}
