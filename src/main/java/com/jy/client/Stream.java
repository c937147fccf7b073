package com.jy.client;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Reads the name lists kept in text files.
 */
public class Stream {

	/**
	 * The names in the UTF-8 text file at path (relative to the working directory), split on
	 * line breaks, commas and whitespace, blanks dropped. A missing file throws.
	 */
	public static String[] handle(String path) throws Exception {
		String content = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
		// A leading separator yields an empty first piece, which the filter drops; an empty file
		// gives an empty array.
		return Arrays.stream(content.split("[,\\s]+")).filter(name -> name.length() > 0).toArray(String[]::new);
	}
}
