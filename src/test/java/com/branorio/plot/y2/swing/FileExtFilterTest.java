/*
 * Checks FileExtFilter: only the text after the last dot counts, in any case, so "plot.v2.JPG" is
 * accepted and "plot.jpg.png" is not, and a directory is always accepted whatever its name.
 */
package com.branorio.plot.y2.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileExtFilterTest {

	@Test
	void theLastExtensionDecidesAndFoldersStayOpen(@TempDir Path dir) {
		FileExtFilter filter = new FileExtFilter("jpg", "Image jpeg File");
		assertTrue(filter.accept(new File("plot.v2.JPG")));
		assertFalse(filter.accept(new File("plot.jpg.png")));
		assertTrue(filter.accept(dir.toFile()));
	}
}
