/*
 * Checks GOESNOPReader: selecting times with their gain and BBC values between two times, ranges
 * that run past the last time, a trailing blank line in the time file, and full month names in
 * time strings.
 */
package com.branorio.plot.y2.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GOESNOPReaderTest {

	@Test
	void demoDataSelectsTheDemoRange() {
		GOESNOPReader reader = new GOESNOPReader();
		double start = TimeUtil.getTimeFromString("2015/064");
		double end = TimeUtil.getTimeFromString("2015/067");
		double[] time = reader.getTimes(start, end);
		double[] gain = reader.getSelectedGain(0);
		double[] bbc = reader.getSelectedBBC(0);
		assertTrue(time.length > 0);
		assertEquals(time.length, gain.length);
		assertEquals(time.length, bbc.length);
		// Selected times lie within start and end inclusive, and the loop below requires them to
		// rise strictly.
		assertTrue(time[0] >= start && time[time.length - 1] <= end);
		for (int i = 1; i < time.length; i++)
			assertTrue(time[i] > time[i - 1]);
		assertTrue(gain[0] > 0 && bbc[0] > 100);
	}

	@Test
	void rangesPastTheLastTimeReachTheEndOrNothing() {
		GOESNOPReader reader = new GOESNOPReader();
		double[] all = reader.getTimes();
		double last = all[all.length - 1];
		// From the second time to a day past the last, every time but the first is selected and
		// the range ends on the last time.
		double[] tail = reader.getTimes(all[1], last + 86400);
		assertEquals(all.length - 1, tail.length);
		assertEquals(last, tail[tail.length - 1]);
		// getSelectedGain follows the selection of the latest getTimes call.
		assertEquals(all.length - 1, reader.getSelectedGain(0).length);
		// A range starting after the last time selects nothing.
		assertEquals(0, reader.getTimes(last + 1, last + 86400).length);
	}

	@Test
	void aTrailingBlankLineInTheTimeFileIsSkipped(@TempDir Path dir) throws Exception {
		// The input files are copied from the folder named by ATLMAPATH, so the original time file
		// is left as it is.
		Path data = Path.of(System.getenv("ATLMAPATH"));
		for (String name : GOESNOPReader.INPUTFILE)
			Files.copy(data.resolve(name), dir.resolve(name));
		Path time_file = dir.resolve(GOESNOPReader.INPUTFILE[0]);
		int lines = Files.readAllLines(time_file).size();
		Files.writeString(time_file, Files.readString(time_file) + "\n");
		GOESNOPReader.readData(dir + "/");
		// The times count must stay one less than the line count read before the extra line break
		// was added.
		assertEquals(lines - 1, GOESNOPReader.times.length);
	}

	@Test
	void fullMonthNamesAreRead() {
		Calendar cal = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
		// convertTimeString returns seconds, so it is scaled by 1000 into milliseconds for the GMT
		// calendar.
		cal.setTimeInMillis((long) (GOESNOPReader.convertTimeString("2015 03 February 00:00:00.000") * 1000));
		assertEquals(Calendar.FEBRUARY, cal.get(Calendar.MONTH));
		assertEquals(3, cal.get(Calendar.DAY_OF_MONTH));
	}
}
