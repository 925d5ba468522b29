/*
 * Describes what a 2D plot renderer supplies to PlotData: plot style, log base, axis bound, time
 * range and increment, labels and error-bar and axis-style settings. PlotData reads these when it
 * is built and while rescaling.
 */
package com.branorio.plot.twod;

public interface PlotRenderIF {

    /**
     * Values compared with getStyle; LOGPLOT, BARLOGPLOT and TIMELOGPLOT select log y scaling in
     * PlotData.
     */
    public static final int PLAIN = 0;
    public static final int BARCHART = 3;
    public static final int LOGPLOT = 1;
    public static final int TIMEPLOT = 2;
    public static final int BARLOGPLOT = 4;
    public static final int BARTIMEPLOT = 5;
    public static final int THREEDPLOT = 6;
    public static final int TIMELOGPLOT = 7;
    /**
     * Shares the value 1 with LOGPLOT, so it cannot be told apart from it by value alone.
     */
    public static final int BOX = 1;
    /**
     * Values compared with getLogBase; any other value is treated as base ten.
     */
    public static final  int BASETEN = 5;
    public static final int BASENATRUAL = 6;

    public int getStyle();
    public Bound2D getBound();
    public int getAxisStyle();
    public boolean isErrorBar();
    /**
     * Zero lets PlotData compute a time step from the data.
     */
    public long getTimeIncrement();
    /**
     * An end time later than the start time makes PlotData keep this range instead of deriving
     * one.
     */
    public long getStartTime();
    public long getEndTime();

    public int getLogBase();

    public String getXLabel();
    public String getYLabel();

}
