package com.branorio.plot.y2.test;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TimeUtil is a class that will allow the user to convert a string with the format yyyy/ddd/HH:MM:SS into
 * seconds from 1970/1/1/00:00:00. It is also able to get the hour without minutes and seconds
 * 
 * For convenience, since this class will be mainly used to convert time, it is able to take string with incomplete length, 
 * for example the following formats will be handled:
 * 1970 1970/ 1970/1 1970/12 1970/123 1970/123/ 1970/123/1 1970/123/12 1970/123/12:  1970/123/12:1 1970/123/12:12: 1970/123/12:12:1 1970/123/12:12:12 
 * 
 * The following methods are supported
 * 1) Convert time string to double in seconds
 *    double time = TimeUtil.getTimeFromString("1970/123/12:12:12")
 *    if the string is invalid, A NumberFormatException will be thrown
 * 2) Convert seconds to calendar
 *    Calendar cal = TimeUtil.getCalendar(double time)
 * It also supports the day of the week and the offset to the current time.
 */
public class TimeUtil {
    
       /**
        * Indexed by input length. Entry n accepts every valid prefix of yyyy/ddd/HH:MM:SS that is
        * n characters long, up to the full 17. Entry 0 needs one character, so the empty string
        * never matches. Only the last field may be short: "1970/12/" fails because the day needs
        * three digits before the slash.
        */
       protected final static String[] TIMEPATTERN = {".",
                                                      "^\\d",
                                                      "^\\d{2}",
                                                      "^\\d{3}",
                                                      "^\\d{4}",
                                                      "^\\d{4}/",
                                                      "^\\d{4}/\\d",
                                                      "^\\d{4}/\\d{2}",
                                                      "^\\d{4}/\\d{3}",
                                                      "^\\d{4}/\\d{3}/",
                                                      "^\\d{4}/\\d{3}/\\d",
                                                      "^\\d{4}/\\d{3}/\\d{2}",
                                                      "^\\d{4}/\\d{3}/\\d{2}:",
                                                      "^\\d{4}/\\d{3}/\\d{2}:\\d",
                                                      "^\\d{4}/\\d{3}/\\d{2}:\\d{2}", 
                                                      "^\\d{4}/\\d{3}/\\d{2}:\\d{2}:", 
                                                      "^\\d{4}/\\d{3}/\\d{2}:\\d{2}:\\d", 
                                                      "^\\d{4}/\\d{3}/\\d{2}:\\d{2}:\\d{2}"};
       /**
        * Parallel to the tokens of getTimeFromString, where token i sets field TIMETYPE[i].
        * MILLISECOND only ever gets the default 0, since a matching string splits into at most
        * five tokens.
        */
       public final static int[] TIMETYPE = {Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
       /**
        * Labels for TIMETYPE in the same order, used only for the trace printed while parsing.
        */
       public final static String[] TSTRING = {"YEAR", "JDAY", "HOUR", "MINUTE", "SECOND", "MILISECOND"};
       private final static String[] week = {"Sunday", "Monday", "Tuesday", "Wednsday", "Thursday", "Friday", "Saturday"};
       
       /**
        * main recomputes this value from a GMT calendar, so the two can be compared.
        */
       public final static double TIMEJ2000 = 946728000.0; //The time since JAN-01-12:00:00
       public final static int DAY_IN_SECONDS = 86400;
       /**
        * This is 3,600,000 milliseconds. The int product fits before it is widened to long.
        */
       public final static long ONEHOUR = 1000*3600;
       
       /**
        * This method will takes a time string with format: "yyyy-mm-ddThh:mm:ss.SSS" or "yyyy-mm-ddThh:mm:ss.SSSZ"
        * @param time_string
        */
       public static double getDoubleTimeFromString (String time_string) {
           // Every field is set below, so nothing from the current time the calendar starts with
           // survives. A missing T, date part or time part throws ArrayIndexOutOfBoundsException,
           // and non-digits throw NumberFormatException. The seconds field is required.
           Calendar cal = new GregorianCalendar();
           cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
           String [] tokens = time_string.split("T");
           String [] y_m_d = tokens[0].split("-");
           cal.set(Calendar.YEAR, Integer.parseInt(y_m_d[0]));
           // Calendar months are zero based
           cal.set(Calendar.MONTH, Integer.parseInt(y_m_d[1]) - 1);
           cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(y_m_d[2]));

           // A trailing Z is dropped, and the time is read as GMT either way.
           if (tokens[1].endsWith("Z"))
               tokens[1] = tokens[1].substring(0, tokens[1].length()-1);
           String [] h_m_s = tokens[1].split(":");
           cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h_m_s[0]));
           cal.set(Calendar.MINUTE, Integer.parseInt(h_m_s[1]));
           if (h_m_s[2].contains(".")) {
               String [] s_mili = h_m_s[2].split("\\.");
               cal.set(Calendar.SECOND, Integer.parseInt(s_mili[0]));
               cal.set(Calendar.MILLISECOND, Integer.parseInt(s_mili[1]));
           }
           else {
               cal.set(Calendar.SECOND, Integer.parseInt(h_m_s[2]));
               cal.set(Calendar.MILLISECOND, 0);
           }
           double d = cal.getTimeInMillis()/1000.;
           return d;
       }
       /**
        * This method will converte a timae string of format: yyyy/ddd/HH:MM:SS into seconds
        * @param s
        */
       public static double getTimeFromString (String s) throws NumberFormatException {
           // Defaults for the fields the string leaves out: year 1970, day 1, and 0 for everything
           // else.
           int [] time_int = new int[6];
           for (int i=0;i<6;i++) {
               switch (i) {
               case 0:
                   time_int[0] = 1970;
                   break;
               case 1:
            	   time_int[1] = 1;
            	   break;
               default:
                   time_int[i] = 0;
                   break;
               }
           }

           if (isTimePattern(s)) {
               // split drops trailing empty strings, so a trailing separator adds no token.
               // "1970/123" and "1970/123/" both give year 1970 and day 123, with hour through
               // millisecond set to 0.
               String [] tokens = s.split("/|:|\\.");
               // The calendar starts at the current time. The reset after the token loop must
               // therefore cover every field past the last token, or the current hour, minute or
               // second would leak in.
               Calendar cal = new GregorianCalendar();
               cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
               for (int i=0;i<tokens.length;i++) {
                   int time_type = Integer.parseInt(tokens[i]);
                   // Prints each parsed field to standard output on every call.
                   System.out.println("Time "+TSTRING[i]+"="+time_type);
                   cal.set(TIMETYPE[i], time_type);
               }
               if (tokens.length < time_int.length) {
                   for (int i=tokens.length;i<time_int.length;i++) {
                       cal.set(TIMETYPE[i], time_int[i]);
                   }
               }
               long time_long = cal.getTimeInMillis();
               double time_double = time_long/1000.;
               return time_double;
           }
           else
               throw new NumberFormatException();
       }
       
       /**
        * This method will return true if the given string match the pattern
        * @param input
        */
       public static boolean isTimePattern (String input) {
           // A null input throws NullPointerException here. Lengths of 18 or more return false
           // without matching.
           int length = input.length();
           if (length < TIMEPATTERN.length) {
               Pattern time_pattern = Pattern.compile(TIMEPATTERN[length]);
               Matcher matcher = time_pattern.matcher(input);
               return matcher.matches();
           }
           else return false;
       }
       
       public static Calendar getCalendar (double time) {
           // Truncates toward zero to whole milliseconds.
           long time_long = (long)(time*1000.);
           Calendar cal = new GregorianCalendar();
           cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
           cal.setTimeInMillis(time_long);
           return cal;
       }
        
    public static String getTimeTagFromSeconds (double s) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        // Rounded to whole milliseconds, so 12.9 gives a tag ending in .900.
        long mili = Math.round(s*1000);
        cal.setTimeInMillis(mili);
        return getStringFormat(cal); 
    }
    
    public static String getSimpleTimeTagFromSeconds (double s) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        // Fractional seconds are dropped by the cast order, and this format shows none anyway.
        long mili = (long)s*1000;
        cal.setTimeInMillis(mili);
        return getSimpleStringFormat(cal);
    }
   
    /**
     * This method will convert the time in seconds since 1970/01/01 into the standard date format
     * yyyy-mm-ddThh:mm:ss.SSSZ
     * @param s
     */
    public static String getDateFormatFromSeconds (double s) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        // Rounded to whole milliseconds, which the result shows.
        long mili = Math.round(s*1000);
        cal.setTimeInMillis(mili);
        return getDateStringFormat(cal);
    }
    
    /**
     * The year is not padded. The month is shifted up by one because Calendar months start at 0.
     */
    protected static String getDateStringFormat (Calendar cal) {
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if (month.length() < 2) month = addLength(month, 2);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (day.length() < 2) day = addLength(day, 2); 
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) hour = addLength(hour, 2);
        String minutes = String.valueOf(cal.get(Calendar.MINUTE));
        if (minutes.length() < 2) minutes = addLength(minutes, 2);
        String seconds = String.valueOf(cal.get(Calendar.SECOND));
        if (seconds.length() < 2) seconds = addLength(seconds, 2);
        String mili_seconds = String.valueOf(cal.get(Calendar.MILLISECOND));
        if (mili_seconds.length() < 3) mili_seconds = addLength(mili_seconds, 3);
        return year+"-"+month+"-"+day+"T"+hour+":"+minutes+":"+seconds+"."+mili_seconds+"Z";
    }
    
    /**
     * Convert the calendar to a time tag in format: yyyy/jday/HH:MM:SS.mmm
     * @param cal
     */
    public static String getStringFormat (Calendar cal) {
        // The day of year is padded to three digits, so day 5 gives "005".
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        if (jDay.length() < 3) jDay = addLength(jDay, 3);
        
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) hour = addLength(hour, 2);
        
        String min = String.valueOf(cal.get(Calendar.MINUTE));
        if (min.length() < 2) min = addLength(min, 2);
        
        String sec = String.valueOf(cal.get(Calendar.SECOND));
        if (sec.length() < 2) sec = addLength(sec, 2);
        
        String milsec = String.valueOf(cal.get(Calendar.MILLISECOND));
        if (milsec.length() < 3) milsec = addLength(milsec, 3);
        
        return year+"/"+jDay+"/"+hour+":"+min+":"+sec+"."+milsec;
    }
    
    /**
     * Same fields as getStringFormat without separators or milliseconds. Year 1970, day 5,
     * 01:02:03 gives "1970005010203".
     */
    protected static String getSimpleStringFormat (Calendar cal) {
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        if (jDay.length() < 3) jDay = addLength(jDay, 3);
        
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) hour = addLength(hour, 2);
        
        String min = String.valueOf(cal.get(Calendar.MINUTE));
        if (min.length() < 2) min = addLength(min, 2);
        
        String sec = String.valueOf(cal.get(Calendar.SECOND));
        if (sec.length() < 2) sec = addLength(sec, 2);
        
        return year+jDay+hour+min+sec;        
    }
    
    /**
     * Left-pads with zeros to length l, so "7" with l=3 gives "007". A string that is already that
     * long or longer comes back unchanged and is never cut.
     */
    protected static String addLength(String s, int l) {
        int length = s.length();
        for (int i=0;i<l - length;i++) {
            s = "0"+s;
        }
        return s;
    }
    
    
    /**
     * Convert mili seconds to time tag string.
     * @param s The time in mili-seconds
     * @param vaxTime if true then the year is moved back by 20
     */
    public static String getTimeTagFromMiliSeconds (long s, boolean vaxTime) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.setTimeInMillis(s);
        // add keeps the month and day of month, moving Feb 29 to Feb 28 when the target year has
        // none. The day of year is then taken from that date.
        if (vaxTime) {
            cal.add(Calendar.YEAR, -20);
        }
        
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        if (jDay.length() < 3) jDay = addLength(jDay, 3);
        
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) hour = addLength(hour, 2);
        
        String min = String.valueOf(cal.get(Calendar.MINUTE));
        if (min.length() < 2) min = addLength(min, 2);
        
        String sec = String.valueOf(cal.get(Calendar.SECOND));
        if (sec.length() < 2) sec = addLength(sec, 2);
        
        String milsec = String.valueOf(cal.get(Calendar.MILLISECOND));
        if (milsec.length() < 3) milsec = addLength(milsec, 3);
        
        return year+"/"+jDay+"/"+hour+":"+min+":"+sec+"."+milsec;
    }
    
    /**
     * This method will get the day of the week for today
     */
    public static String getDayOfTheWeek () {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "EST"));
        cal.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK runs from 1 for Sunday to 7, hence the shift into the zero-based array.
        return week[cal.get(Calendar.DAY_OF_WEEK)-1];
    }
    
    /**
     * This method is the try to get the offset between the input time in the format of yyyy/ddd/HH:MM:SS and
     * current system time, since the literal meaning is the offset we assume that the time given in the string will be smaller
     * than the current system time, so if it is bigger, the method will return negtive values, causing confusion
     * @throws NumberFormatException this is thrown if the input time string is not in the right format
     */
    public static double getOffset (String time_string) {
        // The result is in seconds and is positive when the string lies in the past. Format errors
        // propagate as NumberFormatException.
        double time = getTimeFromString(time_string);
        long c_time = System.currentTimeMillis();
        double current_time = c_time/1000.;
        return current_time-time;
    }
    
    public static boolean isFullLength (String time_string) {
        if (isTimePattern(time_string)) {
            int length = time_string.length();
            return (length == 4 || length == 8 || length == 11 || length == 14 || length == 17);
        }
        else
            return false;
    }

       /**
        * To include the time zone where you live, you will have to tweak the time zone here!
     * @param input
     */
    public static long getHours (long input) {
        // Truncates to the start of the hour in GMT. Input and result are epoch milliseconds, so
        // 5,400,000 gives 3,600,000.
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.setTimeInMillis(input);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
        return cal.getTimeInMillis();
    }

    /**
     * The following main thread is for test
     * @param args
     */
    public static void main(String[] args) {
        // Rebuilds TIMEJ2000 from a GMT calendar and prints it next to the current hour and all
        // system properties.
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        double d = cal.getTimeInMillis()/1000.;
        long current_time = System.currentTimeMillis();
        
        long current_hour = TimeUtil.getHours(current_time);
        System.out.println("Current time="+current_time+" Current hour="+current_hour);
        System.out.println("The time since 2000/001/12:00:00 in seconds="+d);
        Properties properties = System.getProperties();
        Enumeration<?> names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String p_name = (String)names.nextElement();
            System.out.println("Name="+p_name+" value="+properties.getProperty(p_name));
        }
        try {
            // The short is promoted to int with sign extension before >>>. So 0x8000 (-32768)
            // becomes 0xFFFF8000 and shifts to 0x3FFFE. The cast back keeps 0xFFFE, so it prints
            // -2, not 2.
            short value = (short) 0x8000;
            short new_value = (short) (value>>>14);
            System.out.println("the new value is: "+new_value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }
    
}
