/*
 * Exports feedback records to an .xls workbook through Apache POI's HSSF API. expordExcel builds a
 * single sheet with a fixed seven-column label row, appends one row per record in list order, and
 * then writes the workbook to the given path. main fetches the records from ModelFeedBackDBImpl
 * and exports them, printing any exception instead of rethrowing it.
 */
package com.jy.client;

import com.jy.data.FeedBack;
import com.jy.db.ModelFeedBackDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanFeedBack {
	/**
	 * Every element of list must be a FeedBack. Another type fails the cast with
	 * ClassCastException, and a null element fails at its first getter; both are thrown out of the
	 * method. An empty list still produces a file holding only the label row.
	 */
	public void expordExcel(String excelPath, List<? extends Object> list)
			throws Exception {
		// The stream is opened before any sheet is built, so the file exists, possibly empty, even
		// if a later step throws.
		try (FileOutputStream os = new FileOutputStream(excelPath)) {

			HSSFWorkbook wb = new HSSFWorkbook();

			// 生成第一个工作表
			HSSFSheet sheet = wb.createSheet("new sheet");
			HSSFHeader header = sheet.getHeader();
			header.setCenter("投诉反馈");
			HSSFRow row1 = sheet.createRow(0);
			HSSFCell cell11 = row1.createCell((short) 0);
			// Each cell is set to UTF-16 before its value so the Chinese labels and record text
			// keep their characters.
			cell11.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell11.setCellValue("*");
			HSSFCell cell12 = row1.createCell((short) 1);
			cell12.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell12.setCellValue("日期");
			HSSFCell cell13 = row1.createCell((short) 2);
			cell13.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell13.setCellValue("接待人员");
			HSSFCell cell14 = row1.createCell((short) 3);
			cell14.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell14.setCellValue("投诉及反馈内容");
			HSSFCell cell15 = row1.createCell((short) 4);
			cell15.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell15.setCellValue("处理结果");
			HSSFCell cell16 = row1.createCell((short) 5);
			cell16.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell16.setCellValue("处理日期");
			HSSFCell cell17 = row1.createCell((short) 6);
			cell17.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell17.setCellValue("处理人员");

			HSSFRow rowj;
			HSSFCell cellj1;
			HSSFCell cellj2;
			HSSFCell cellj3;
			HSSFCell cellj4;
			HSSFCell cellj5;
			HSSFCell cellj6;
			HSSFCell cellj7;

			for (int i = 0; i < list.size(); i++) {
				FeedBack unit = null;
				unit = (FeedBack) list.get(i);

				// Row 0 holds the labels, so record i goes to row i + 1; the first record, i = 0,
				// lands on row 1. The cells below must stay in the same column order as the
				// labels.
				int k = i + 1;

				rowj = sheet.createRow((short) k);
				cellj1 = rowj.createCell((short) 0);
				cellj1.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj1.setCellValue(unit.getId());

				cellj2 = rowj.createCell((short) 1);
				cellj2.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj2.setCellValue(unit.getDate());

				cellj3 = rowj.createCell((short) 2);
				cellj3.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj3.setCellValue(unit.getReceptionPerson());

				cellj4 = rowj.createCell((short) 3);
				cellj4.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj4.setCellValue(unit.getFeedBack());

				cellj5 = rowj.createCell((short) 4);
				cellj5.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj5.setCellValue(unit.getResult());

				cellj6 = rowj.createCell((short) 5);
				cellj6.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj6.setCellValue(unit.getProcessingDate());

				cellj7 = rowj.createCell((short) 6);
				cellj7.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj7.setCellValue(unit.getProcessingPerson());

			}

			sheet.setGridsPrinted(true);
			HSSFFooter footer = sheet.getFooter();
			// page() and numPages() insert field codes that the spreadsheet program fills in when
			// printing, e.g. Page 2 of 5.
			footer.setRight("Page " + HSSFFooter.page() + " of "
					+ HSSFFooter.numPages());

			wb.write(os);
		}
	}

	public static void main(String[] args) {

		FileOutputStream fos = null;
		try {
			ExcelBeanFeedBack eb = new ExcelBeanFeedBack();
			fos = new FileOutputStream("c:/book.xls");

			ModelFeedBack model = new ModelFeedBackDBImpl();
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
