/*
 * Writes a list of BusinessRemind records to a legacy .xls workbook with Apache POI HSSF.
 * expordExcel builds one sheet with a row of seven column headings, then one row per record in the
 * same column order. It adds a printed page header and a page-numbering footer, then writes
 * everything to the given path. main is a standalone run that loads records through the database
 * model and exports them to a fixed path.
 */
package com.jy.client;

import com.jy.data.BusinessRemind;
import com.jy.db.ModelBusinessRemindDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanBusinessRemind {  

	public void expordExcel(String excelPath , List<? extends Object> list) throws Exception{ 
		// try-with-resources closes the stream even when building or writing throws; the exception
		// still propagates to the caller.
		try (FileOutputStream os = new FileOutputStream(excelPath)) {
			HSSFWorkbook wb =  new  HSSFWorkbook();  
		 	HSSFSheet sheet=wb.createSheet("new sheet");//建立第一张Sheet表(索引为0)   

			//标题   
			HSSFHeader  header=sheet.getHeader();   
			//标题居中   
			header.setCenter("事务提醒");   

			//建第一行  
			//创建行   
			HSSFRow row1=sheet.createRow(0);   
			//创建列   
			HSSFCell cell11= row1.createCell((short)0);   
			cell11.setEncoding((short)1);   
			//给列赋值   
			cell11.setCellValue("*");   
			//创建列   
			HSSFCell cell12=row1.createCell((short)1);   
			cell12.setEncoding((short)1);   
			//给列赋值   
			cell12.setCellValue("提醒日期");  
			HSSFCell cell13=row1.createCell((short)2);   
			cell13.setEncoding((short)1);   
			//给列赋值   
			cell13.setCellValue("提醒时间");  
			HSSFCell cell14=row1.createCell((short)3);   
			cell14.setEncoding((short)1);   
			//给列赋值   
			cell14.setCellValue("事务主题");
			HSSFCell cell15=row1.createCell((short)4);   
			cell15.setEncoding((short)1);   
			//给列赋值   
			cell15.setCellValue("详细描述");
			HSSFCell cell16=row1.createCell((short)5);   
			cell16.setEncoding((short)1);   
			//给列赋值   
			cell16.setCellValue("录入时间");
			HSSFCell cell17=row1.createCell((short)6);   
			cell17.setEncoding((short)1);   
			//给列赋值   
			cell17.setCellValue("录入人员");
			//从第二行开始遍历    
			for(int i = 0; i < list.size(); i++){
				BusinessRemind unit = null;   
				// Each element must be a BusinessRemind, or the cast throws before the workbook is
				// written. Record i goes to row i+1 below the headings, so the first record lands
				// in row 1; the index passes through a short.
				unit = (BusinessRemind)list.get(i);   
				//创建行   
				HSSFRow rowj=sheet.createRow((short)(i+1));   
				//创建列   
				HSSFCell cellj1=rowj.createCell((short)0);   
				cellj1.setEncoding((short)1);   
				//给列赋值   
				cellj1.setCellValue(unit.getId());//假设这是id   
				HSSFCell cellj2=rowj.createCell((short)1);   
				cellj2.setEncoding((short)1);   
				//给列赋值   
				cellj2.setCellValue(unit.getDate());

				HSSFCell cellj3=rowj.createCell((short)2);   
				cellj3.setEncoding((short)1);   
				//给列赋值   
				cellj3.setCellValue(unit.getRemindTime());
				HSSFCell cellj4=rowj.createCell((short)3);   
				cellj4.setEncoding((short)1);   
				//给列赋值   
				cellj4.setCellValue(unit.getRemindTopic());
				HSSFCell cellj5=rowj.createCell((short)4);   
				cellj5.setEncoding((short)1);   
				//给列赋值   
				cellj5.setCellValue(unit.getDescription());
				HSSFCell cellj6=rowj.createCell((short)5);   
				cellj6.setEncoding((short)1);   
				//给列赋值   
				cellj6.setCellValue(unit.getRecordDate());
				HSSFCell cellj7=rowj.createCell((short)6);   
				cellj7.setEncoding((short)1);   
				//给列赋值   
				cellj7.setCellValue(unit.getRecordPerson());

			}   

			// Grid lines print with the sheet. The footer's page() and numPages() are field codes
			// the spreadsheet fills in when printing, for example Page 2 of 5.
			sheet.setGridsPrinted(true);   
			HSSFFooter footer = sheet.getFooter();   
			footer.setRight( "Page " + HSSFFooter.page() + " of " + HSSFFooter.numPages() );   
			// Nothing is written to the file until this single call, because the whole workbook is
			// built in memory first.
			wb.write(os);
		}

	} 


	public static void main(String[] args) 
	{ 
		// Declared outside the try so that finally can close it.
		FileOutputStream fos=null;
		try 
		{ ExcelBeanBusinessRemind eb=new ExcelBeanBusinessRemind();
		// This stream and expordExcel's own stream both open the same path; the one opened here is
		// only closed in finally.
		fos = new FileOutputStream( "c:/book.xls" ); 
		//要导出的数据
		ModelBusinessRemind model=new ModelBusinessRemindDBImpl();
		List<? extends Object> list=model.get();

		//导出Excel
		eb.expordExcel("c:/book.xls",list);


		} 
		catch (Exception e)
		{ 
			e.printStackTrace(); 
		} 
		finally
		{ 
			// If the stream was never opened, fos is null and close throws; this catch prints that
			// error instead of letting it leave main.
			try 
			{ 
				fos.close(); 
			} 
			catch (Exception e)
			{ 
				e.printStackTrace(); 
			} 
		} 
	} 
}
