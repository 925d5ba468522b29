package com.branorio.plot.ui.swing;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void anEventGoesOnWhenTheLogFileCannotBeOpened() {
		// A folder in place of today's log file keeps it from being opened.
		File blocked = new File("star" + Util.getDayOfTheWeek() + ".log");
		assertTrue(blocked.mkdir());
		try {
			assertDoesNotThrow(() -> Util.logEvent("plot saved"));
		} finally {
			blocked.delete();
		}
	}
}
