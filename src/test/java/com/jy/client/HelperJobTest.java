package com.jy.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import org.junit.Test;

/** DateHandler and Stream on the texts their callers pass. */
public class HelperJobTest {
	@Test
	public void reformateDateGivesSqlDate() {
		// the date searches format the picked date with the default (zh_CN) date format
		String shown = DateFormat.getDateInstance().format(new GregorianCalendar(2008, 4, 12).getTime());
		assertEquals("2008-05-12", DateHandler.reformateDate(shown));
		// ProcessGUI's date field, and a DATETIME read back from the database
		assertEquals("2008-05-12", DateHandler.reformateDate("2008-5-12"));
		assertEquals("2008-12-01", DateHandler.reformateDate("2008-12-1"));
		assertEquals("2008-05-12", DateHandler.reformateDate("2008-05-12 00:00:00.0"));
		assertNull(DateHandler.reformateDate(null));
	}

	@Test
	public void streamReadsNameListAndThrowsOnMissingFile() throws Exception {
		// ViewFeedBackImpl fills the 接待人员 list from this file
		assertArrayEquals(new String[] { "张三", "李四", "王五" }, Stream.handle("res/receptionPerson.txt"));
		try {
			Stream.handle("res/无此文件.txt");
			fail("a missing file must throw");
		} catch (Exception expected) {
		}
	}
}
