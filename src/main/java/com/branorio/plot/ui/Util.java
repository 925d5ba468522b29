package com.branorio.plot.ui;

import com.branorio.plot.y2.DataBound;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

import javafx.geometry.Bounds;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Internal use of class file for utility functions
 */
public class Util 
{
    /**
     * The order must match Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday).
     */
    private static final String week[] = { "Sunday",
                                           "Monday",
                                           "Tuesday",
                                           "Wednesday",
                                           "Thursday",
                                           "Friday",
                                           "Saturday" };
    
    /*
     * Get the name of today.
     * @return - string name of today
     */
    public static String getDayOfTheWeek()
    {
        // Uses the GMT calendar, so the day name follows GMT rather than the local zone.
        Calendar cal = getCurrentCalendar();
        // DAY_OF_WEEK starts at 1 for Sunday
        return week[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
    
    /*
     * Constructs a java calendar data based on a j2000 time tag.
     * @param jTime - j2000 time tag of the format yyyy/nnn/hh:mm:ss.fff
     * @return Calendar - data used to get long time value (number of milisecs
     *   since 1/1/70).
     */
    public static Calendar getCalendar(String jTime)
    {
        // Defaults are year 1970, day 1, and 00:00:00. Tokens fill from the right: "12:30:15.5"
        // sets hour 12, minute 30 and second 15.5, leaving year and day at their defaults. More
        // than five fields make the index negative and throw.
        float[] t = {1970f, 1f, 0f, 0f, 0f};
        // '.' is not a delimiter, so the seconds token keeps its fraction for the millisecond
        // step.
        StringTokenizer st = new StringTokenizer(jTime, "/:-");
        int numTokens = st.countTokens();
        // missing leading fields keep their defaults
        for (int i = 0; i < numTokens; i++)
        {
            t[5 - numTokens + i] = Float.parseFloat(st.nextToken());
        }
        // Every field down to MILLISECOND is set below, so none of the construction-time values
        // remain. DAY_OF_YEAR is set after YEAR, so Calendar resolves the date from the day of
        // year.
        Calendar cal = new GregorianCalendar();
        // Offset 0 keeps tags independent of the local zone and of daylight saving time.
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.set(Calendar.YEAR, (int) t[0]);
        cal.set(Calendar.DAY_OF_YEAR, (int) t[1]);
        cal.set(Calendar.HOUR_OF_DAY, (int) t[2]);
        cal.set(Calendar.MINUTE, (int) t[3]);
        cal.set(Calendar.SECOND, (int) t[4]);
        // For example, 15.25 s gives 250 ms. Rounding keeps float error from losing a
        // millisecond: 12.7 s gives 700 ms.
        cal.set(Calendar.MILLISECOND, Math.round(1000 * (t[4] - (int) t[4])));
        return cal;
    }
    
    /*
     * Constructs a Calendar data based on number.
     * @param t - number of milisecs since 1/1/70
     * @return Calendar - GMT calendar set to the given time.
     */
    public static Calendar getCalendar(long t)
    {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.setTimeInMillis(t);
        return cal;
    }
    
    /*
     * Compares to java2000 time tag to each other.
     * @param jTime1 - format is yyyy/nnn/hh:mm:ss.sss
     * @param jTime2 - format is yyyy/nnn/hh:mm:ss.sss
     * @return - true if first tag is later than the second
     */
    public static boolean isFirstLatterThanSecond(String jTime1, String jTime2)
    {
         // convert date times to Calendar for getting milisecs
        Calendar cal1 = getCalendar(jTime1);
        Calendar cal2 = getCalendar(jTime2);
       
        // compare as longs
        long t1 = cal1.getTimeInMillis();
        long t2 = cal2.getTimeInMillis();
        // Strictly greater, so equal tags return false.
        return (t1 > t2);
    }
    
    /*
     * Construct a time tag from a number of millisecs.
     * @param s - number of milisecs since 1/1/70
     * @return string object of the format yyyy/nnn/hh:mm:ss.sss
     */
    public static String getTimeTagFromMiliSeconds(long s)
    {
        // Uses GMT, as getCalendar does, so tags and millisecond values convert consistently both
        // ways.
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.setTimeInMillis(s);
        // get calendar data
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Fields are zero-padded to fixed widths (day 5 becomes "005", hour 7 becomes "07"). This
        // keeps the character positions that getTimeLabel cuts by stable.
        String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        if (jDay.length() < 3)
            jDay = addLength(jDay, 3);
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2)
            hour = addLength(hour, 2);
        String min  = String.valueOf(cal.get(Calendar.MINUTE));
        if (min.length() < 2)
            min = addLength(min, 2);
        String sec  = String.valueOf(cal.get(Calendar.SECOND));
        if (sec.length() < 2)
            sec = addLength(sec, 2);
        String milsec = String.valueOf(cal.get(Calendar.MILLISECOND));
        if (milsec.length() < 3)
            milsec = addLength(milsec, 3);
        // return java time string
        return year + "/" + jDay + "/" + hour + ":" + min + ":" + sec + "." + milsec;
    }
    
    /*
     * Helper to add extra '0's to keep time 
     * label increments more consistent length.
     * @param s - string to add zeros.
     * @param l - length of final string.
     * @return newly formated string.
     */
    protected static String addLength(String s, int l)
    {
        // string the number of zeros needed to pad '000's
        int length = s.length();
        // The bound uses the length captured before the loop, because s grows inside it. Strings
        // already at or over l come back unchanged.
        for (int i = 0; i < l - length; i++)
        {
            // add zero for each one extra needed.
            s = "0" + s;
        }
        return s;
    }
    
    /**
     * Method addWhiteSpace : For right aligning numeric label
     * @param s
     * @param l
     * @return String
     */
    public static String addWhiteSpace(String s, int l)
    {
        // pad with the number of spaces needed
        int length = s.length();
        // Same padding rule as addLength, using spaces; longer strings are not truncated.
        for (int i = 0; i < l - length; i++)
        {
            // add space for each one extra needed.
            s = " " + s;
        }
        return s;
    }
    
    /**
     * Method getCurrentYear
     * @return String
     */
    public static String getCurrentYear()
    {
        Calendar cal = getCurrentCalendar();
        return String.valueOf(cal.get(Calendar.YEAR));
    }
    
    /**
     * Method getCurrentDayOfTheYear
     * @return String
     */
    public static String getCurrentDayOfTheYear()
    {
        Calendar cal = getCurrentCalendar();
        String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        if (jDay.length() < 3)
            jDay = addLength(jDay, 3);
        return jDay;
    }
    
    /**
     * Method getTimeTagFromBytes : Reads 8 bytes and formats their
     * hex digits as a yyyy/nnn/hh:mm:ss.fff time tag.
     * @param data
     * @param offset
     * @return String
     */
    public static String getTimeTagFromBytes(byte[] data, int offset) 
    {
        String timetag = null;
        // Needs 8 bytes from offset, read big-endian.
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, 8);
        // get the hex string of the value
        String s1 = Long.toHexString(buffer.getLong());
        timetag = s1.substring(0, 4) + "/" + s1.substring(4, 7) + "/" 
            + s1.substring(7, 9) + ":" + s1.substring(9, 11) + ":" 
            + s1.substring(11, 13) + "." + s1.substring(13, 16);
        return timetag;
    }
    
    /*
     * Construct instance of the calender in GMT.
     * @return - GregorianCalendar instance for current time.
     */
    protected static Calendar getCurrentCalendar()
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }
    
    /*
     * Get double from a long.
     * @param l - long to convert to double
     * @return - double representing the long
     */
    public static double getDouble(long l)
    {
        return l;
    }
    
    /*
     * Get the proper format for the increment given
     * @param scale - the increment for the axis
     * @return - DecimalFormat for getting the 
     *   axis labels looking right on the axis
     */
    public static DecimalFormat getFormat(double scale)
    {
        // create format string
        String formatString;
        // Ranges are half-open. For example, 0.05 gives "0.00" and 250 gives "0". Zero, negative
        // values, values below 0.0001 and values of 1000 or more fall through to scientific
        // notation.
        if (scale >= 0.0001 && scale < 0.001)
            formatString = "0.0000";
        else if (scale >= 0.001 && scale < 0.01)
            formatString = "0.000";
        else if (scale >= 0.01 && scale < 0.1)
            formatString = "0.00";
        else if (scale >= 0.1 && scale < 1.0)
            formatString = "0.0";
        else if (scale >= 1.0 && scale < 1.0e3)
            formatString = "0";
        else
            formatString = "0.00E0";
            
            
        // return format specific to the number of digits
        return new DecimalFormat(formatString);
    }

    /*
     * Measure the layout bounds of a text in Times New Roman.
     */
    public static Bounds getTextBounds(String t, double size)
    {
        // The Text node is not in a scene. applyCss applies styling before the layout bounds are
        // read, so the width matches the 12 or 18 pt text drawn on the canvas.
        Text text = new Text(t);
        text.setFont(Font.font("Times New Roman", size));
        text.applyCss();
        return text.getLayoutBounds();
    }
    
    /**
     * This method returns log exponent expression given data bound
     * object.
     */
    public static String getLogString(double tick_label, 
            DataBound bound)
    {
        // get the log base
        int log_base = bound.getLogbase();
        // get log value for bound (the power exponent of 
        // 10^n = Number)
        double log_value = bound.getLogValue(tick_label);
        // round off the log value and format for
        // string output.
        int log_value_int = (int)Math.round(log_value);
        // The natural base gets an "e" prefix, and every other base gets "10E". The exponent is
        // rounded first, so a log value of 2.6 gives "10E3".
        if (log_base == DataBound.BASENATRUAL)
            return "e" + String.valueOf(log_value_int);
        else
            return "10E" + String.valueOf(log_value_int);
    }
    
    /**
     * This method returns the longer of the log exponent expressions
     * for the start and end of the data bound.
     */
    public static String getLogStringBound(DataBound bound)
    {
        String start = getLogString(bound.getStart(), bound);
        String end   = getLogString(bound.getEnd(), bound);
        // Ties return the start string. The longer string is the one used to size the widest log
        // label.
        if (start.length() >= end.length())
            return start;
        else
            return end;
    }
}
