/*
 * Checks that generateNewFilename gives 36 lowercase hex-or-dash characters plus ".png", and a
 * different name on the next call.
 */
package com.selvaVel.graffitiapp.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilenameGeneratorTest {
	@Test
	public void givesANewPngNameEachCall() {
		String name = FilenameGenerator.generateNewFilename();
		assertTrue(name, name.matches("[0-9a-f-]{36}\\.png"));
		assertNotEquals(name, FilenameGenerator.generateNewFilename());
	}
}
