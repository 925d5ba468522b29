package com.branorio.plot.ui;

import java.io.IOException;

public interface SaveImage {
    /**
     * Writes the image to fileName in the named format; I/O failures reach the caller.
     */
    void save(String fileName,String format) throws IOException;
}
