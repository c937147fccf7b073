/*
 * Exports a list of shipment records to an Excel 97-2003 (.xls) workbook through Apache POI's HSSF
 * API. expordExcel opens the target file and builds one sheet in memory. Row 0 of that sheet holds
 * fourteen column titles and each following row holds one record. It adds a print header and a
 * page-number footer, then writes the workbook to the file. main loads the records from
 * ModelTransportDBImpl and exports them to a fixed path; the class keeps no state, so each call
 * stands alone.
 */
package com.jy.client;

import com.jy.data.Transport;
import com.jy.db.ModelTransportDBImpl;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelBeanTransport {  
      
    public ExcelBeanTransport() {  
          
    }  
  
    //导出发货单信息
    //参数1.导出路径 2.发货单列表
    public void expordExcel(String excelPath, List<? extends Object> list) throws Exception {          
    	// Opening the stream creates or truncates the file before any content is built. If a step
    	// before wb.write throws, try-with-resources still closes the stream but the file is left
    	// empty.
    	try (FileOutputStream os = new FileOutputStream(excelPath)) {
    	
    		//创建新的Excel工作簿  
    		HSSFWorkbook wb = new HSSFWorkbook();  
    		//在Excel工作簿中创建一个页签  
    		HSSFSheet sheet = wb.createSheet("发货细目表");
    	
    		//sheet页眉
    		HSSFHeader header = sheet.getHeader();
    		// The centre section of the page header shows only when the sheet is printed or
    		// previewed, not in the cells.
    		header.setCenter("发货表");
    	    	
    		//在索引0的位置创建行   
    		HSSFRow row1 = sheet.createRow((short)0);  
		
			//在行中索引0的位置创建单元格   
			HSSFCell cell11 = row1.createCell((short)0);  
			//定义单元格为字符串类型  
			cell11.setEncoding(HSSFCell.ENCODING_UTF_16);  
			//在单元格中输入一些内容   
			cell11.setCellValue("ID");  
		
			// Title indices 0 to 13 fix the layout. Each title's index must match the index used
			// for the same field in the data loop below, or values land under the wrong title.
			HSSFCell cell12 = row1.createCell((short)1);  
			cell12.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell12.setCellValue("用户名称");  
		
			HSSFCell cell13 = row1.createCell((short)2);  
			cell13.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell13.setCellValue("联系人");  
		
			HSSFCell cell14 = row1.createCell((short)3);  
			cell14.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell14.setCellValue("日期");  
		
			HSSFCell cell15 = row1.createCell((short)4);  
			cell15.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell15.setCellValue("地址");  
		
			HSSFCell cell16 = row1.createCell((short)5);  
			cell16.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell16.setCellValue("邮编");  
		
			HSSFCell cell17 = row1.createCell((short)6);  
			cell17.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell17.setCellValue("电话");  
		
			HSSFCell cell18 = row1.createCell((short)7);  
			cell18.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell18.setCellValue("传真");  
		
			HSSFCell cell19 = row1.createCell((short)8);  
			cell19.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell19.setCellValue("手机");  
		
			HSSFCell cell110 = row1.createCell((short)9);  
			cell110.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell110.setCellValue("方式");  
		
			HSSFCell cell111 = row1.createCell((short)10);  
			cell111.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell111.setCellValue("状态");  
		
			HSSFCell cell112 = row1.createCell((short)11);  
			cell112.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell112.setCellValue("发票号");  
		
			HSSFCell cell113 = row1.createCell((short)12);  
			cell113.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell113.setCellValue("业务员");  
		
			HSSFCell cell114 = row1.createCell((short)13);  
			cell114.setEncoding(HSSFCell.ENCODING_UTF_16);  
			cell114.setCellValue("注释");  
		
    	
    		// Element i goes to row i + 1, so element 0 sits just under the titles. An empty list
    		// yields a file with only the title row, and a null list throws NullPointerException
    		// before anything is written. The row index is cast to short, which holds it exactly
    		// only up to 32767.
    		for (int i = 0; i < list.size(); i++) {          
    			Transport transport = null;  
    			// Each element must be a Transport despite the wildcard list type. Any other
    			// element throws ClassCastException and aborts the export, leaving an empty file.
    			transport = (Transport)list.get(i);  
    		
    			//在索引i+1的位置创建行   
    			HSSFRow rowj = sheet.createRow((short)(i + 1));  
    		
    			//在行中索引j的位置创建单元格   
    			HSSFCell cellj1 = rowj.createCell((short)0);     
    			//定义单元格为字符串类型  
    			cellj1.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			//在单元格中输入一些内容
    			cellj1.setCellValue(transport.getId());  
    		
    			HSSFCell cellj2 = rowj.createCell((short)1);     
    			cellj2.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj2.setCellValue(transport.getCustomerName());  
    		
    			HSSFCell cellj3 = rowj.createCell((short)2);     
    			cellj3.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj3.setCellValue(transport.getLinkmanName());  
    		
    			HSSFCell cellj4 = rowj.createCell((short)3);     
    			cellj4.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			// The cell type follows whichever setCellValue overload matches the return type of
    			// getTransportDate.
    			cellj4.setCellValue(transport.getTransportDate());  
    		
    			HSSFCell cellj5 = rowj.createCell((short)4);     
    			cellj5.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj5.setCellValue(transport.getAddr());  
    		
    			HSSFCell cellj6 = rowj.createCell((short)5);     
    			cellj6.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj6.setCellValue(transport.getPostcode());  
    		
    			HSSFCell cellj7 = rowj.createCell((short)6);     
    			cellj7.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj7.setCellValue(transport.getTel());  
    		
    			HSSFCell cellj8 = rowj.createCell((short)7);     
    			cellj8.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj8.setCellValue(transport.getFax());  
    		
    			HSSFCell cellj9 = rowj.createCell((short)8);     
    			cellj9.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj9.setCellValue(transport.getMobilePhone());  
    		
    			HSSFCell cellj10 = rowj.createCell((short)9);     
    			cellj10.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj10.setCellValue(transport.getMode());  
    		
    			HSSFCell cellj11 = rowj.createCell((short)10);     
    			cellj11.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj11.setCellValue(transport.getState());  
    		
    			HSSFCell cellj12 = rowj.createCell((short)11);     
    			cellj12.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj12.setCellValue(transport.getReceiptNo());  
    		
    			HSSFCell cellj13 = rowj.createCell((short)12);     
    			cellj13.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			cellj13.setCellValue(transport.getEmployeeName());  
    		
    			HSSFCell cellj14 = rowj.createCell((short)13);     
    			cellj14.setEncoding(HSSFCell.ENCODING_UTF_16);  
    			// Column 13 is the last one and must stay aligned with the 注释 title.
    			cellj14.setCellValue(transport.getRemark());  
    		
    		}  
    	
    		//sheet页脚
    		sheet.setGridsPrinted(true);
    		// Gridlines are set to print just above. The footer's right section then carries the
    		// page counter.
    		HSSFFooter footer = sheet.getFooter();
    		// page() and numPages() insert field codes that the spreadsheet program fills in when
    		// printing, so the second of five pages reads "Page 2 of 5".
    		footer.setRight("Page " + HSSFFooter.page() + " of " + HSSFFooter.numPages());
    	
    		// Nothing reaches the file until this call serialises the whole in-memory workbook.
    		// The stream closes when the try block ends.
    		wb.write(os);  
    	}
    	
    }
  
  
    /**
     * Stand-alone run. It loads the transports from the database model and exports them to a fixed
     * path.
     */
    public static void main(String args[]) {  
      FileOutputStream fos = null;  
      try {  
        ExcelBeanTransport eb = new ExcelBeanTransport();  
        // This stream targets the same path that expordExcel opens again with its own stream, and
        // it stays open until the finally block.
        fos = new FileOutputStream("c:/book.xls");            
        
        ModelTransport modelTransport = new ModelTransportDBImpl();
        List<? extends Object> list = modelTransport.getTransport();
        
        eb.expordExcel("c:/book.xls", list); 
      
      } catch (Exception e) {   
        // Failures are printed and swallowed, so the program exits normally even when the export
        // fails.
        e.printStackTrace();        
      } finally {  
        try {  
          // If the FileOutputStream constructor failed, fos is still null. The resulting
          // NullPointerException is caught and printed below.
          fos.close();  
        } catch (Exception ex) {  
          ex.printStackTrace();  
        }  
      }  
    }  
  }
