/*
 * Static helpers shared by the Swing plots. They cover big-endian reads of shorts and ints from
 * byte arrays, fixed-size record reads and writes on data streams, and a log writer that switches
 * files when the GMT weekday changes. They also parse GMT calendars and build time tags of the
 * form year/day-of-year/hh:mm:ss.mmm, pad strings with zeros or spaces, choose a DecimalFormat for
 * tick labels and convert JavaFX colours to AWT. The fields writer and currentDay hold the open
 * log file and its weekday between logEvent calls. Every calendar here uses a zero-offset GMT
 * zone, so tags and weekdays do not follow the local zone.
 */
package com.branorio.plot.ui.swing;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

public class Util {
	
	/**
	 * The open log writer and the weekday it was opened for; both start unset and are filled by
	 * the first logEvent call.
	 */
	private static PrintWriter writer;
	private static String currentDay;
	
	private static final String logFilePath = "star";
	private static final String week[] = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday","Friday", "Saturday"};
	
	public static int convertINT(byte[] byteArray, int start_index){
		// ByteBuffer reads big-endian by default and getInt takes an absolute index, so bytes
		// start_index to start_index + 3 are used; fewer than four bytes there throws
		// IndexOutOfBoundsException.
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		return byteBuffer.getInt(start_index);
	}
	
	public static short convertSHORT(byte[] byteArray, int start_index){
		// Same as convertINT, reading two bytes.
		ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
		return byteBuffer.getShort(start_index);
		
	}

	public static byte[] readFromFile(DataInputStream dis, int recordSize) throws IOException{
		byte[] byteArray = new byte[recordSize];
		// A record cut short by the end of the stream throws EOFException.
		dis.readFully(byteArray, 0, recordSize);
		return byteArray;
	}
	

	public static void writeBytesToFile(DataOutputStream dos, byte[] byteArray) throws IOException{

		dos.write(byteArray, 0, byteArray.length);
	}
	
	/**
	 * Appends a line "time tag: event" to a file named logFilePath plus the weekday plus .log, and
	 * flushes each line. PrintWriter(File) truncates an existing file, so a weekday's file is
	 * emptied when this run first opens it and again when that weekday comes round.
	 */
	public static void logEvent(String event){
		if(writer == null){
			currentDay = getDayOfTheWeek();
			String fileName = logFilePath + currentDay + ".log";
			File logFile = new File(fileName);
			try{
				writer = new PrintWriter(logFile);
			}catch(FileNotFoundException fne){
				System.out.println("Could not open Log file");
			}
		}
		String dayOfTheWeek = getDayOfTheWeek();
		// The weekday is checked on every call; when it has changed, the old file is closed and
		// the new day's file is opened.
		if(!currentDay.equals(dayOfTheWeek)){
			writer.close();
			writer = null;
			currentDay = dayOfTheWeek;
			try{
				writer = new PrintWriter(new File(logFilePath + currentDay + ".log"));
			}catch(FileNotFoundException fne){
				System.out.println("could not open log file");
			}
			
		}
		String timetag = getTimeTagFromMiliSeconds(System.currentTimeMillis());
		// A log file that could not be opened drops the event; the next call tries again.
		if(writer != null){
			writer.println(timetag + ": " + event);
			writer.flush();
		}
	}

	public static String getDayOfTheWeek(){
		Calendar cal = getCurrentCalendar();
		
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
		return week[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Parses fields separated by '/', ':' or '-' into year, day of year, hour, minute and seconds,
	 * filling from the right. Example: "12:30:15.5" has three tokens, so t becomes {1970, 1, 12,
	 * 30, 15.5}.
	 */
	public static Calendar getCalendar(String jTime){
		float[] t = {1970, 1, 0, 0, 0};
		StringTokenizer st = new StringTokenizer(jTime, "/:-");
		int numTokens = st.countTokens();
		// missing leading fields keep their defaults
		for(int i = 0; i < numTokens; i++){
			t[5 - numTokens + i] = Float.parseFloat(st.nextToken());
		}
		
		// The new calendar starts at the current time, and every field from year to millisecond is
		// then overwritten.
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.set(Calendar.YEAR, (int)t[0]);
		cal.set(Calendar.DAY_OF_YEAR, (int)t[1]);
		cal.set(Calendar.HOUR_OF_DAY, (int)t[2]);
		cal.set(Calendar.MINUTE, (int)t[3]);
		cal.set(Calendar.SECOND, (int)t[4]);
		// Fractional seconds become milliseconds: 15.5 gives 500. Rounding keeps float error
		// from losing a millisecond.
		cal.set(Calendar.MILLISECOND, Math.round(1000 * (t[4]-(int)t[4])));

		return cal;
	}

	
	public static Calendar getCalendar(long t) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));

		cal.setTimeInMillis(t);
		
		return cal;
	}
	
	/**
	 * Both strings go through getCalendar, so missing fields default the same way in each; equal
	 * times give false.
	 */
	public static boolean isFirstLatterThanSecond(String jTime1, String jTime2) {
		Calendar cal1 = getCalendar(jTime1);
		Calendar cal2 = getCalendar(jTime2);
		long t1 = cal1.getTimeInMillis();
		long t2 = cal2.getTimeInMillis();
		
		return t1 > t2;
	} 
		
	/**
	 * Formats milliseconds since the epoch in GMT with fixed field widths: 0 gives
	 * 1970/001/00:00:00.000.
	 */
	public static String getTimeTagFromMiliSeconds(long s){
		Calendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(s);
		String year = String.valueOf(cal.get(Calendar.YEAR));
		String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
		if(jDay.length() < 3) jDay = addLength(jDay, 3);
		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if(hour.length() < 2) hour = addLength(hour, 2);
		String min = String.valueOf(cal.get(Calendar.MINUTE));
		if(min.length() < 2) min = addLength(min, 2);
		String sec = String.valueOf(cal.get(Calendar.SECOND));
		if(sec.length() < 2) sec = addLength(sec, 2);
		String milsec = String.valueOf(cal.get(Calendar.MILLISECOND));
		if(milsec.length() < 3) milsec = addLength(milsec, 3);
		
		return year+"/"+jDay+"/"+hour+":"+min+":"+sec+"."+milsec;
		
	}
	
	/**
	 * Prepends zeros until s is l characters long: ("7", 3) gives "007". A string already l or
	 * longer is returned unchanged.
	 */
	protected static String addLength(String s, int l){
		int length = s.length();
		for(int i = 0; i < l - length; i++){
			s = "0"+s;
		}
		return s;
	}
	
	/**
	 * Works like addLength but pads with spaces, which right-aligns s in a field of width l.
	 */
	public static String addWhiteSpace(String s, int l){
					
		int length = s.length();
		for(int i = 0; i < l - length; i++){
			s = " "+s;
		}
		return s;
			
	}
	
	public static String getCurrentYear(){
		Calendar cal = getCurrentCalendar();
		return String.valueOf(cal.get(Calendar.YEAR));
	}
	


	public static String getCurrentDayOfTheYear(){
		Calendar cal = getCurrentCalendar();
		String jDay = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
		if(jDay.length() < 3) jDay = addLength(jDay,3);
		return jDay;
	}
	
	/**
	 * Reads the eight bytes at offset as a big-endian long and uses each hex digit as one digit of
	 * the tag. Example: bytes 20 20 12 31 23 45 67 89 give hex 2020123123456789 and the tag
	 * 2020/123/12:34:56.789. Long.toHexString drops leading zeros, so the first digit must be
	 * nonzero for the 16-digit slicing to fit.
	 */
	public static String getTimeTagFromBytes(byte[] data, int offset){
		String timetag = null;
		
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, 8);

		String s1 = Long.toHexString(buffer.getLong());
		
		timetag = s1.substring(0, 4) + "/" + s1.substring(4, 7)+"/"+ s1.substring(7, 9)+":" +s1.substring(9,11)+
				":" + s1.substring(11, 13)+"." + s1.substring(13, 16);
		
		return timetag;			
	}
	
	/**
	 * A fresh GMT calendar at the current time, used by the weekday, year and day-of-year helpers.
	 */
	protected static Calendar getCurrentCalendar(){
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal;
	}
	
	/**
	 * Widens the long to double, which is exact up to 2^53 milliseconds.
	 */
	public static double getDouble(long l){
		return l;
	}
	
	/**
	 * Only increment picks the pattern; end and start are not read. Examples: 0.05 gives "0.00"
	 * and 5 gives "0", while 2500, 0.0005, zero or any negative increment give the scientific
	 * "0.00E0".
	 */
	public static DecimalFormat getFormat(double end, double start, double increment){
		
		//Number of decimals follows the step between ticks
		String formatString;
		if(increment >= 0.001 && increment < 0.01){
			formatString = "0.000";
		}
		else if(increment >= 0.01 && increment < 0.1){
			formatString = "0.00";
		}
		else if(increment >= 0.1 && increment < 1.0){
			formatString = "0.0";
		}
		else if(increment >= 1.0 & increment < 1000.0){
			formatString = "0";
		}
		else formatString = "0.00E0";
		return new DecimalFormat(formatString);
	}
	
	/**
	 * JavaFX channels are doubles from 0 to 1, matching AWT's float constructor; opacity is not
	 * carried over.
	 */
	public static Color convertColor(javafx.scene.paint.Color color){
		return new Color((float)color.getRed(), (float)color.getGreen(), (float)color.getBlue());
	}
	
	public static void main(String[] args){
		short x = (short)(91);
		short x1 = (short) -x;
		short x2 = (short) (x1 & 0x00007fff);
		System.out.println("new x: " + x2 + " -minus x"+ x1 + " original "+ x );
		
		
	}
}
