package com.branorio.plot.ui;

import java.io.File;
import java.io.IOException;

public interface SaveImage {
    /**
     * Writes the image to fileName in the named format; I/O failures reach the caller.
     */
    void save(String fileName,String format) throws IOException;

    /**
     * The image format named by the file name's extension, "plot.png" gives "png"; a name
     * without one gives "jpg".
     */
    static String getImageType(String fileName) {
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "jpg";
    }
}
