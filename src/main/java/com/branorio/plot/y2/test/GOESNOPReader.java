/*
 * Loads a set of text and CSV tables from one directory into static arrays and hands out time
 * windows of them. readData reads the time file first, because its row count sizes every other
 * table, then fills the bias, gain, space and BBC tables and the two sigma tables from the files
 * named in INPUTFILE. All of this state is static, so each new reader rereads the files and
 * replaces what earlier readers loaded. getTimes(start, end) picks an index range and stores it in
 * the instance, and the getSelected methods copy one detector row over that range into a double
 * array.
 */
package com.branorio.plot.y2.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;

/**
 * a reader utility for the GOESNOP.
 *
 */
public class GOESNOPReader {
	
	/**
	 * Seconds since the Unix epoch in UTC, one per non-blank row of the time file after its
	 * header; its length sizes the second dimension of every table below.
	 */
	protected static double[] times;
	
	/**
	 * Each table is [8][times.length]: the first index picks one of 8 detector columns and the
	 * second picks a time row.
	 */
	protected static float[][] bias;
	
	protected static float[][] gains;
	
	protected static float[][] space;
	
	protected static float[][] bbc;
	
	protected static float[][] space_sigma;
	
	protected static float[][] blb_sigma;
	
	protected static int current_index;
	
	/**
	 * Each name is appended to the directory given to readData, which reads them in this order:
	 * the time file, then bias, gain, space, BBC and the statistics table.
	 */
	final static String[] INPUTFILE =
		{"g13ITDMISC_5062_01.txt", "g13ITDBIAS_5062_01.txt", "g13ITDGAIN_5062_01.txt",
			"g13ITDSPCT_5062_01.csv", "g13ITDBBCT_5062_01.csv", "g13ITDSTAT_5062_01.csv"};
	
	/**
	 * Names for the first index of data, in the same order in which the constructor fills it.
	 */
	protected final static String[] ELNAMES =
		{"bias", "gain", "spmean", "ictmean"};
	
	/**
	 * Shape [4][8][n]; each slot refers to the static table at the same index in ELNAMES, not to a
	 * copy, so writes through data change those tables.
	 */
	protected float[][][] data;
	
	public final static String[] MONTH = {"JANUARY", "FEBRUARY", "MARCH",
		"APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER",
		"OCTOBER", "NOVEMBER", "DECEMBER"};
	
	/**
	 * Inclusive index range into times, set by getTimes; an empty window has start_index equal to
	 * end_index + 1.
	 */
	protected int start_index;
	
	protected int end_index;
	
	protected String group_name;
	
	protected int group_offset;
	
	public GOESNOPReader() {
		// The value is joined to each file name by plain concatenation, so it must end with a path
		// separator.
		String datapath = System.getenv("ATLMAPATH");
		
		readData(datapath);
		
		// The inner arrays made here are dropped at once, because each slot is then pointed at a
		// static table.
		data = new float[ELNAMES.length][bias.length][bias[0].length];
		
		data[0] = bias;
		
		data[1] = gains;
		
		data[2] = space;
		
		data[3] = bbc;
		
	}
	
	public static void readData(String datapath) {
		
		String time_file = datapath + INPUTFILE[0];
		
		// The time file must load first, since every table below is sized from times.length.
		readTimeFile(time_file);
		
		bias = new float[8][times.length];
		
		gains = new float[8][times.length];
		
		space = new float[8][times.length];
		
		bbc = new float[8][times.length];
		
		space_sigma = new float[8][times.length];
		
		blb_sigma = new float[8][times.length];
		
		String bias_file = datapath + INPUTFILE[1];
		
		readDataFile(bias_file, bias);
		
		String gain_file = datapath + INPUTFILE[2];
		
		readDataFile(gain_file, gains);
		
		String space_file = datapath + INPUTFILE[3];
		
		readDataFile(space_file, space);
		
		String bbc_file = datapath + INPUTFILE[4];
		
		readDataFile(bbc_file, bbc);
		
		String stat_file = datapath + INPUTFILE[5];
		
		// One pass over the statistics file fills both space_sigma and blb_sigma.
		readSTDData(stat_file);
		
	}
	
	/**
	 * The first line is skipped as a header. Every later line that is not blank becomes one time
	 * entry.
	 */
	protected static void readTimeFile(String fileName) {
		
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			
			List<String> time_list = new ArrayList<String>();
			
			// The first readLine drops the header row; the second gets the first data row.
			String line = reader.readLine();
			
			line = reader.readLine();
			
			while (line != null) {
				if (!line.trim().isEmpty())
					time_list.add(line);
				line = reader.readLine();
			}
			
			// Sized only after reading, because the row count isn't known until the whole file has
			// been read.
			times = new double[time_list.size()];
			
			for (int i = 0; i < times.length; i++) {
				String time_tag = time_list.get(i);
				times[i] = convertTimeString(time_tag);
			}
			
		}
		catch (IOException ioe) {
			// The error is printed and swallowed, so times keeps whatever value it had before this
			// call.
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Fills data[column][row] from a header-led whitespace table: file row k after the header goes
	 * to time index k, and its first data.length tokens go to the detector rows. Reading stops at
	 * times.length rows, so a longer file can't overrun the arrays, and a shorter one leaves the
	 * rest at 0. Rows are taken in file order and not matched to timestamps, so this file must
	 * list the same rows in the same order as the time file. Lines must not be blank or start with
	 * whitespace, because split would then give an empty first token that parseFloat can't read.
	 */
	protected static void readDataFile(String fileName, float[][] data) {
		
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			
			current_index = 0;
			
			String line = reader.readLine();
			
			line = reader.readLine();
			
			int index = 0;
			
			while (line != null && index < times.length) {
				
				String[] tokens = line.split("\\s+");
				
				for (int i = 0; i < data.length; i++) {
					data[i][index] = Float.parseFloat(tokens[i]);
				}
				
				index++;
				
				line = reader.readLine();
			}
			
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Picks the first time >= start and the last time <= end, and keeps them in fields that the
	 * getSelected methods read. Call this first. For times 10,20,30,40 with start 15 and end 35,
	 * the indices are 1 and 2 and the result is {20,30}. If no time exceeds end, the range runs
	 * to the last time; if no time reaches start, it is empty.
	 */
	public double[] getTimes(double start, double end) {
		
		boolean start_set = false;
		
		start_index = times.length;
		
		end_index = times.length - 1;
		
		for (int i = 0; i < times.length; i++) {
			
			if (!start_set && times[i] >= start) {
				start_index = i;
				start_set = true;
			}
			
			// The end test runs only once start has been found, so times before start never end
			// the scan; if the first selected time already exceeds end, end_index becomes
			// start_index - 1 and the window is empty.
			if (start_set && times[i] > end) {
				end_index = i - 1;
				break;
			}
			
		}
		
		double[] selected_times = new double[end_index - start_index + 1];
		
		for (int i = start_index; i <= end_index; i++) {
			selected_times[i - start_index] = times[i];
		}
		
		return selected_times;
		
	}
	
	/**
	 * Copies bias row det_index over the window from the last getTimes call, widening each float
	 * to double; det_index must be 0 to 7. Before any getTimes call both indices are 0, so the
	 * result is the first sample only.
	 */
	public double[] getSelectedBias(int det_index) {
		
		double[] selected_bias =
			new double[end_index - start_index + 1];
		
		for (int i = start_index; i <= end_index; i++) {
			selected_bias[i - start_index] = bias[det_index][i];
		}
		
		return selected_bias;
	}
	
	/**
	 * Same window copy as getSelectedBias, taken from the BBC table.
	 */
	public double[] getSelectedBBC(int det_index) {
		
		double[] selected_bbc =
			new double[end_index - start_index + 1];
		
		for (int i = start_index; i <= end_index; i++) {
			selected_bbc[i - start_index] = bbc[det_index][i];
		}
		
		return selected_bbc;
	}
	
	/**
	 * Same window copy as getSelectedBias, taken from the gain table.
	 */
	public double[] getSelectedGain(int det_index) {
		
		double[] selected_gain =
			new double[end_index - start_index + 1];
		
		for (int i = start_index; i <= end_index; i++) {
			selected_gain[i - start_index] = gains[det_index][i];
		}
		
		return selected_gain;
	}
	
	/**
	 * Same window copy as getSelectedBias, taken from the space table.
	 */
	public double[] getSelectedSpaceMean(int det_index) {
		
		double[] selected_gain =
			new double[end_index - start_index + 1];
		
		for (int i = start_index; i <= end_index; i++) {
			selected_gain[i - start_index] = space[det_index][i];
		}
		
		return selected_gain;
	}
	
	/**
	 * Reads the statistics table row by row, like readDataFile, but takes two fixed column blocks:
	 * tokens 20 to 27 go to space_sigma and tokens 84 to 91 go to blb_sigma, for detectors 0 to 7.
	 * Each row therefore needs at least 92 tokens.
	 */
	protected static void readSTDData(String fileName) {
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			
			int offset = 20;
			
			int blb_offset = 84;
			
			current_index = 0;
			
			String line = reader.readLine();
			
			line = reader.readLine();
			
			int index = 0;
			
			while (line != null && index < times.length) {
				
				String[] tokens = line.split("\\s+");
				
				for (int i = 0; i < 8; i++) {
					space_sigma[i][index] =
						Float.parseFloat(tokens[offset + i]);
					blb_sigma[i][index] =
						Float.parseFloat(tokens[blb_offset + i]);
				}
				index++;
				
				line = reader.readLine();
			}
			
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Parses "year day month h:m:s.frac", with whitespace between the fields, into seconds since
	 * the Unix epoch in UTC. The month token may be any prefix of a name in MONTH, in either case:
	 * "mar" becomes "MAR" and matches MARCH, index 2, which is the 0-based value Calendar.MONTH
	 * expects. When several names match, such as JUNE and JULY for "JU", the loop keeps the last
	 * one.
	 */
	protected static double convertTimeString(String time_string) {
		
		time_string = time_string.trim();
		
		String[] tokens = time_string.split("\\s+");
		
		// The calendar starts at the current instant, but every field from year down to
		// millisecond is set below, so no part of the current time is left in the result.
		Calendar cal = new GregorianCalendar();
		
		cal.setTimeZone(new SimpleTimeZone(0, "GMT"));
		
		int year = Integer.parseInt(tokens[0]);
		
		int dayofmonth = Integer.parseInt(tokens[1]);
		
		String month = tokens[2].toUpperCase();
		
		int month_index = -1;
		
		for (int i = 0; i < MONTH.length; i++) {
			if (MONTH[i].startsWith(month)) {
				month_index = i;
			}
		}
		
		cal.set(Calendar.YEAR, year);
		
		cal.set(Calendar.MONTH, month_index);
		
		cal.set(Calendar.DAY_OF_MONTH, dayofmonth);
		
		String[] h_m_s = tokens[3].split(":");
		
		int hour = Integer.parseInt(h_m_s[0]);
		
		int minutes = Integer.parseInt(h_m_s[1]);
		
		// The seconds token must contain a dot; the integer after the dot goes directly into
		// MILLISECOND.
		String[] seconds = h_m_s[2].split("\\.");
		
		int second = Integer.parseInt(seconds[0]);
		
		int mili = Integer.parseInt(seconds[1]);
		
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minutes);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, mili);
		
		long time_long = cal.getTimeInMillis();
		
		// Dividing by 1000.0 keeps the milliseconds as a fraction: 1500 ms gives 1.5 seconds.
		return time_long / 1000.0;
		
	}
	
	/**
	 * These getters return the shared static arrays themselves, so changes made through them
	 * affect every reader.
	 */
	public double[] getTimes() {
		return times;
	}
	
	public float[][] getBBC() {
		return bbc;
	}
	
	public float[][] getBias() {
		return bias;
	}
	
	public float[][] getSpaceMean() {
		return space;
	}
	
	public float[][] getSpaceSigma() {
		return space_sigma;
	}
	
	public float[][] getGain() {
		return gains;
	}
	
	public float[][] getBlbSigma() {
		return blb_sigma;
	}
	
	/**
	 * Loads everything and prints the first space mean value for each of the 8 detectors on one
	 * line.
	 */
	public static void main(String[] args) {
		
		GOESNOPReader reader = new GOESNOPReader();
		
		float[][] space_mean = reader.getSpaceMean();
		
		for (int i = 0; i < 8; i++) {
			System.out.print(space_mean[i][0] + " ");
		}
		
	}
	
}
