package com.jy.client;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Turns the date texts of the forms into the "yyyy-MM-dd" the SQL uses.
 */
public class DateHandler {
	// 年-月-日，月和日可有一位或两位
	private static final DateTimeFormatter INPUT = DateTimeFormatter.ofPattern("y-M-d");

	/**
	 * "2008-5-12" or "2008-05-12", with or without a time part after a space, gives
	 * "2008-05-12"; null stays null.
	 */
	public static String reformateDate(String date) {
		if (date == null)
			return null;
		// Anything after the first space is dropped; text that does not parse throws
		// DateTimeParseException.
		return LocalDate.parse(date.trim().split(" ")[0], INPUT).toString();
	}
}
