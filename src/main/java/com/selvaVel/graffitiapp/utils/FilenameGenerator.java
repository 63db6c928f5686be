package com.selvaVel.graffitiapp.utils;

import java.util.UUID;

public class FilenameGenerator {
	// Generates a new filename in a consistent fashion
	public static String generateNewFilename() {
		// A random UUID plus ".png" gives a 36-character name plus the extension, 40 characters in
		// all.
		return new StringBuilder(UUID.randomUUID().toString()).append(".png").toString();
	}
}
