/*
 * Exports invoice requests to an .xls file with Apache POI's HSSF classes. expordExcel lays out
 * one sheet with a fifteen-column label row, then one row per Invoice in list order, print
 * gridlines and a page-count footer, and writes it to excelPath in a single call. main reads the
 * invoices through ModelInvoiceDBImpl and exports them, catching and printing any exception.
 */
package com.jy.client;

import com.jy.data.Invoice;
import com.jy.db.ModelInvoiceDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanInvice {
	/**
	 * Each list element must be an Invoice. A different type throws ClassCastException and a null
	 * element throws NullPointerException; either propagates to the caller once the stream is
	 * closed. With an empty list the file holds only the label row.
	 */
	public void expordExcel(String excelPath, List<? extends Object> list)
			throws Exception {
		// Opened before the workbook is built; the file is created even if a later step fails.
		try (FileOutputStream os = new FileOutputStream(excelPath)) {

			HSSFWorkbook wb = new HSSFWorkbook();

			// 生成第一个工作表
			HSSFSheet sheet = wb.createSheet("new sheet");
			HSSFHeader header = sheet.getHeader();
			// Sets the centred text of the printed page header, which is separate from the label
			// row built next.
			header.setCenter("发票申请");
			HSSFRow row1 = sheet.createRow(0);
			HSSFCell cell11 = row1.createCell((short) 0);
			// UTF-16 encoding is chosen on each cell before the value is set, so the Chinese text
			// is written as Unicode.
			cell11.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell11.setCellValue("ID");
			HSSFCell cell12 = row1.createCell((short) 1);
			cell12.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell12.setCellValue("申请日期");
			HSSFCell cell13 = row1.createCell((short) 2);
			cell13.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell13.setCellValue("开票日期");
			HSSFCell cell14 = row1.createCell((short) 3);
			cell14.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell14.setCellValue("总额");
			HSSFCell cell15 = row1.createCell((short) 4);
			cell15.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell15.setCellValue("税号");
			HSSFCell cell16 = row1.createCell((short) 5);
			cell16.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell16.setCellValue("帐户");
			HSSFCell cell17 = row1.createCell((short) 6);
			cell17.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell17.setCellValue("银行");
			HSSFCell cell18 = row1.createCell((short) 7);
			cell18.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell18.setCellValue("开票地址");
			HSSFCell cell19 = row1.createCell((short) 8);
			cell19.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell19.setCellValue("开票电话");
			HSSFCell cell110 = row1.createCell((short) 9);
			cell110.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell110.setCellValue("发票编号");
			HSSFCell cell111 = row1.createCell((short) 10);
			cell111.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell111.setCellValue("客户ID");
			HSSFCell cell112 = row1.createCell((short) 11);
			cell112.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell112.setCellValue("联系人 ");
			HSSFCell cell113 = row1.createCell((short) 12);
			cell113.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell113.setCellValue("回款数额 ");
			HSSFCell cell114 = row1.createCell((short) 13);
			cell114.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell114.setCellValue("汇款日期 ");
			HSSFCell cell115 = row1.createCell((short) 14);
			cell115.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell115.setCellValue("备注 ");

			for (int i = 0; i < list.size(); i++) {
				Invoice invoice = null;
				invoice = (Invoice) list.get(i);

				// The data row index is offset by one past the label row: with three invoices, i
				// runs from 0 to 2 and rows 1 to 3 are filled.
				int k = i + 1;

				HSSFRow rowj = sheet.createRow((short) k);
				// Each cell index below must match the label of the same index above; for example,
				// column 3 holds the total under its label.
				HSSFCell cellj1 = rowj.createCell((short) 0);
				cellj1.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj1.setCellValue(invoice.getId());

				HSSFCell cellj2 = rowj.createCell((short) 1);
				cellj2.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj2.setCellValue(invoice.getApplyDate());

				HSSFCell cellj3 = rowj.createCell((short) 2);
				cellj3.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj3.setCellValue(invoice.getFinishDate());

				HSSFCell cellj4 = rowj.createCell((short) 3);
				cellj4.setEncoding(HSSFCell.ENCODING_UTF_16);
				// The concatenation turns the total into its String form, so this cell stores text
				// rather than a numeric value.
				cellj4.setCellValue(invoice.getTotal() + "");

				HSSFCell cellj5 = rowj.createCell((short) 4);
				cellj5.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj5.setCellValue(invoice.getTaxNo());

				HSSFCell cellj6 = rowj.createCell((short) 5);
				cellj6.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj6.setCellValue(invoice.getAcconut());

				HSSFCell cellj7 = rowj.createCell((short) 6);
				cellj7.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj7.setCellValue(invoice.getBank());

				HSSFCell cellj8 = rowj.createCell((short) 7);
				cellj8.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj8.setCellValue(invoice.getInvoiceAddr());

				HSSFCell cellj9 = rowj.createCell((short) 8);
				cellj9.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj9.setCellValue(invoice.getInvoiceTel());

				HSSFCell cellj10 = rowj.createCell((short) 9);
				cellj10.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj10.setCellValue(invoice.getInvoiceNo());

				HSSFCell cellj11 = rowj.createCell((short) 10);
				cellj11.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj11.setCellValue(invoice.getCustomerId());

				HSSFCell cellj12 = rowj.createCell((short) 11);
				cellj12.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj12.setCellValue(invoice.getLinkmanName());

				HSSFCell cellj13 = rowj.createCell((short) 12);
				cellj13.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj13.setCellValue(invoice.getMoneyBack());

				HSSFCell cellj14 = rowj.createCell((short) 13);
				cellj14.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj14.setCellValue(invoice.getMoneyDate());

				HSSFCell cellj15 = rowj.createCell((short) 14);
				cellj15.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj15.setCellValue(invoice.getRemark());

			}

			// Gridlines are included when the sheet is printed.
			sheet.setGridsPrinted(true);
			HSSFFooter footer = sheet.getFooter();
			// The footer uses field codes that the spreadsheet program resolves at print time,
			// showing e.g. Page 1 of 3 on the right.
			footer.setRight("Page " + HSSFFooter.page() + " of "
					+ HSSFFooter.numPages());

			// One call serialises the whole workbook; the try-with-resources block then closes the
			// stream, also when write throws.
			wb.write(os);
		}
	}

	public static void main(String[] args) {

		FileOutputStream fos = null;
		// Loading and export errors are caught here and only printed, so main ends normally either
		// way.
		try {
			ExcelBeanInvice eb = new ExcelBeanInvice();
			fos = new FileOutputStream("c:/book.xls");

			ModelInvoice modelInvoice = new ModelInvoiceDBImpl();
			List<? extends Object> list = modelInvoice.getInvoice();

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
