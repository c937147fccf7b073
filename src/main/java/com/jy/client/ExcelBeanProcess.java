/*
 * Exports processing records, each a JoinProcess, to an .xls workbook via Apache POI HSSF.
 * expordExcel creates one sheet whose first row carries fourteen fixed labels, adds one row per
 * record in list order, turns on printed gridlines and a page footer, and writes the workbook to
 * excelPath. main loads the records from ModelProcessDBImpl's getJoinProcess and exports them,
 * printing any exception.
 */
package com.jy.client;

import com.jy.data.JoinProcess;
import com.jy.db.ModelProcessDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanProcess {
	/**
	 * The list must hold only JoinProcess objects. Another type raises ClassCastException and a
	 * null entry raises NullPointerException, and both leave the method after the stream is
	 * closed. An empty list yields a sheet with just the label row.
	 */
	public void expordExcel(String excelPath, List<? extends Object> list)
			throws Exception {
		// The stream is opened first, so the output file exists even if building the sheet throws.
		try (FileOutputStream os = new FileOutputStream(excelPath)) {

			HSSFWorkbook wb = new HSSFWorkbook();

			// 生成第一个工作表
			HSSFSheet sheet = wb.createSheet("new sheet");
			HSSFHeader header = sheet.getHeader();
			// Text for the centred part of the printed page header; it does not appear in any
			// cell.
			header.setCenter("加工管理");
			HSSFRow row1 = sheet.createRow(0);
			HSSFCell cell11 = row1.createCell((short) 0);
			// Each cell gets UTF-16 encoding ahead of its value so the Chinese labels and field
			// text are kept as Unicode.
			cell11.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell11.setCellValue("客户名");
			HSSFCell cell12 = row1.createCell((short) 1);
			cell12.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell12.setCellValue("省份");
			HSSFCell cell13 = row1.createCell((short) 2);
			cell13.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell13.setCellValue("产品名称");
			HSSFCell cell14 = row1.createCell((short) 3);
			cell14.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell14.setCellValue("产品型号");
			HSSFCell cell15 = row1.createCell((short) 4);
			cell15.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell15.setCellValue("位号");
			HSSFCell cell16 = row1.createCell((short) 5);
			cell16.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell16.setCellValue("参数表号");
			HSSFCell cell17 = row1.createCell((short) 6);
			cell17.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell17.setCellValue("加工日期");
			HSSFCell cell18 = row1.createCell((short) 7);
			cell18.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell18.setCellValue("合同号");
			HSSFCell cell19 = row1.createCell((short) 8);
			cell19.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell19.setCellValue("数量");
			HSSFCell cell110 = row1.createCell((short) 9);
			cell110.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell110.setCellValue("单价");
			HSSFCell cell111 = row1.createCell((short) 10);
			cell111.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell111.setCellValue("总价");
			HSSFCell cell112 = row1.createCell((short) 11);
			cell112.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell112.setCellValue("联系人");
			HSSFCell cell113 = row1.createCell((short) 12);
			cell113.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell113.setCellValue("业务员");
			HSSFCell cell114 = row1.createCell((short) 13);
			cell114.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell114.setCellValue("备注");

			for (int i = 0; i < list.size(); i++) {
				com.jy.data.JoinProcess process = null;
				process = (JoinProcess) list.get(i);

				// Records start one row below the labels: record i = 0 fills row 1, and a list of
				// five fills rows 1 through 5.
				int k = i + 1;

				HSSFRow rowj = sheet.createRow((short) k);
				// Cell indexes 0 to 13 here pair with the label indexes above, so adding or moving
				// a column means changing both places.
				HSSFCell cellj1 = rowj.createCell((short) 0);
				cellj1.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj1.setCellValue(process.getCustName());

				HSSFCell cellj2 = rowj.createCell((short) 1);
				cellj2.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj2.setCellValue(process.getProvince());

				HSSFCell cellj3 = rowj.createCell((short) 2);
				cellj3.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj3.setCellValue(process.getName());

				HSSFCell cellj4 = rowj.createCell((short) 3);
				cellj4.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj4.setCellValue(process.getType());

				HSSFCell cellj5 = rowj.createCell((short) 4);
				cellj5.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj5.setCellValue(process.getPosNo());

				HSSFCell cellj6 = rowj.createCell((short) 5);
				cellj6.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj6.setCellValue(process.getParameterNum());

				HSSFCell cellj7 = rowj.createCell((short) 6);
				cellj7.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj7.setCellValue(process.getProcessDate());

				HSSFCell cellj8 = rowj.createCell((short) 7);
				cellj8.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj8.setCellValue(process.getContractNo());

				HSSFCell cellj9 = rowj.createCell((short) 8);
				cellj9.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj9.setCellValue(process.getNum());

				HSSFCell cellj10 = rowj.createCell((short) 9);
				cellj10.setEncoding(HSSFCell.ENCODING_UTF_16);
				// Unit price and total price are written as the getters return them; the total is
				// not recomputed from quantity and unit price here.
				cellj10.setCellValue(process.getUnitPrice());

				HSSFCell cellj11 = rowj.createCell((short) 10);
				cellj11.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj11.setCellValue(process.getTotalPrice());

				HSSFCell cellj12 = rowj.createCell((short) 11);
				cellj12.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj12.setCellValue(process.getLinkmanName());

				HSSFCell cellj13 = rowj.createCell((short) 12);
				cellj13.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj13.setCellValue(process.getEmployeeName());

				HSSFCell cellj14 = rowj.createCell((short) 13);
				cellj14.setEncoding(HSSFCell.ENCODING_UTF_16);
				cellj14.setCellValue(process.getRemark());

			}

			// Gridlines are printed along with the cells.
			sheet.setGridsPrinted(true);
			HSSFFooter footer = sheet.getFooter();
			// page() and numPages() are footer field codes that print as the current page and the
			// total page count, e.g. Page 3 of 4.
			footer.setRight("Page " + HSSFFooter.page() + " of "
					+ HSSFFooter.numPages());

			// The workbook is written in one call, and the stream closes when the try block ends,
			// even if writing fails.
			wb.write(os);
		}
	}

	public static void main(String[] args) {

		FileOutputStream fos = null;
		// Any exception from loading or exporting is printed, not rethrown.
		try {
			ExcelBeanProcess eb = new ExcelBeanProcess();
			fos = new FileOutputStream("c:/book.xls");

			ModelProcess modelProcess = new ModelProcessDBImpl();
			List<? extends Object> list = modelProcess.getJoinProcess();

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
