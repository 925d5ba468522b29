/*
 * Declares one operation: drawing a plot for a given grid and offset.
 */
package com.branorio.plot.ui;

public interface Plot {
    void plot(int grid,int offset);
}
