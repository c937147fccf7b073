/*
 * Exports return-visit records to an .xls file using Apache POI HSSF. expordExcel writes a
 * six-column label row, one row per ReturnToVisit in list order, print gridlines and a page
 * footer, then sends the workbook to excelPath. main gets the records from
 * ModelReturnToVisitDBImpl and exports them, printing any exception.
 */
package com.jy.client;

import com.jy.data.ReturnToVisit;
import com.jy.db.ModelReturnToVisitDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanReturnToVisit {
	/**
	 * Every element must be a ReturnToVisit; otherwise the cast throws ClassCastException. A null
	 * element throws NullPointerException, and either one propagates after the stream closes. An
	 * empty list gives a file with only the labels.
	 */
	public void expordExcel(String excelPath, List<? extends Object> list)
			throws Exception {
		// Opened before the sheet is built, so a failure later leaves the file created.
		try (FileOutputStream os = new FileOutputStream(excelPath)) {

			HSSFWorkbook wb = new HSSFWorkbook();

			// 生成第一个工作表
			HSSFSheet sheet = wb.createSheet("new sheet");
			HSSFHeader header = sheet.getHeader();
			header.setCenter("售后回访");
			HSSFRow row1 = sheet.createRow(0);
			HSSFCell cell11 = row1.createCell((short) 0);
			// UTF-16 is set on each cell before its value so Chinese text is stored as Unicode.
			cell11.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell11.setCellValue("*");
			HSSFCell cell12 = row1.createCell((short) 1);
			cell12.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell12.setCellValue("客户");
			HSSFCell cell13 = row1.createCell((short) 2);
			cell13.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell13.setCellValue("回访人员");
			HSSFCell cell14 = row1.createCell((short) 3);
			cell14.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell14.setCellValue("回访日期");
			HSSFCell cell15 = row1.createCell((short) 4);
			cell15.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell15.setCellValue("回访内容");
			HSSFCell cell16 = row1.createCell((short) 5);
			cell16.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell16.setCellValue("回访结果");

			HSSFRow rowj;
			HSSFCell cellj1;
			HSSFCell cellj2;
			HSSFCell cellj3;
			HSSFCell cellj4;
			HSSFCell cellj5;
			HSSFCell cellj6;

			for (int i = 0; i < list.size(); i++) {
				ReturnToVisit unit = null;
				unit = (ReturnToVisit) list.get(i);

				// Record i is written to row i + 1 because row 0 holds the labels; the fourth
				// record, i = 3, lands on row 4. Its six cells follow the label order.
				int k = i + 1;

				rowj = sheet.createRow((short) k);
				cellj1 = rowj.createCell((short) 0);
				cellj1.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj1.setCellValue(unit.getId());

				cellj2 = rowj.createCell((short) 1);
				cellj2.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj2.setCellValue(unit.getName());

				cellj3 = rowj.createCell((short) 2);
				cellj3.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj3.setCellValue(unit.getReturnPerson());

				cellj4 = rowj.createCell((short) 3);
				cellj4.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj4.setCellValue(unit.getReturnDate());

				cellj5 = rowj.createCell((short) 4);
				cellj5.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj5.setCellValue(unit.getReturnContents());

				cellj6 = rowj.createCell((short) 5);
				cellj6.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj6.setCellValue(unit.getReturnResult());

			}

			sheet.setGridsPrinted(true);
			HSSFFooter footer = sheet.getFooter();
			// Field codes in the footer print as the current page and the page count, e.g. Page 1
			// of 2.
			footer.setRight("Page " + HSSFFooter.page() + " of "
					+ HSSFFooter.numPages());

			// Writes the full workbook; try-with-resources closes the stream afterwards, including
			// when write throws.
			wb.write(os);
		}
	}

	public static void main(String[] args) {

		FileOutputStream fos = null;
		try {
			ExcelBeanReturnToVisit eb = new ExcelBeanReturnToVisit();
			fos = new FileOutputStream("c:/book.xls");

			ModelReturnToVisit model = new ModelReturnToVisitDBImpl();
			List<? extends Object> list = model.get();

			eb.expordExcel("c:/book.xls", list);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
