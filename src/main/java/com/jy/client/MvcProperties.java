/*
 * Holds application-wide settings as static fields shared by every class. These include database
 * connection values that store and load persist through a Properties file named by path, the
 * server host and port, and file names for province and country data. It also holds toolbar enable
 * masks, tab indexes, the window title and user level texts. Each toolbar mask has five entries,
 * and the named masks show that index 2 is delete, 3 is export and 4 is print. The tab indexes 0
 * to 5 are the values Main's tab listener compares with the GUI's active tab.
 */
package com.jy.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MvcProperties
{
	// 数据库配置
	public static String dbDriverName = "com.microsoft.jdbc.sqlserver.SQLServerDriver";			// SQL SERVER
	public static String url = "jdbc:microsoft:sqlserver://127.0.0.1:1433;databasename=jy2008";	// SQL SERVER
	public static String user = "sa";
	public static String password = "<db-password>";
	/**
	 * A relative path, so the configuration file is resolved against the process working
	 * directory.
	 */
	public static String path = "mvc.ini";
	
	// 服务器配置
	public static String hostName = "192.168.0.2";
	public static int port = 5005;

	// 省份与国家配置文件
	public static String province = "province.ini";
	public static String country = "country.ini";
	/**
	 * Stays null until initParam parses successfully; a failure leaves it as it was.
	 */
	public static Map<String, String> map;
	
	/** 
     * 使能所有按钮 
     */ 
    public final static boolean[] TOOL_BAR_ENABLE_ALL = {true, true, true, true, true};
    
    /** 
     * 禁止所有按钮 
     */ 
    public final static boolean[] TOOL_BAR_ENABLE_NONE = new boolean[5];
         
    /** 
     * 禁止打印按钮 
     */ 
    public final static boolean[] TOOL_BAR_DISABLE_PRINT = {true, true, true, true, false};
       
    /** 
     * 禁止导出按钮 
     */ 
    public final static boolean[] TOOL_BAR_DISABLE_EXPORT = {true, true, true, false, true};
       
    /** 
     * 禁止删除按钮 
     */ 
    public final static boolean[] TOOL_BAR_DISABLE_DELETE = {true, true, false, true, true};
    
    /** 
     * 禁止导出按钮,打印按钮 
     */ 
    public final static boolean[] TOOL_BAR_DISABLE_EXPORT_AND_PRINT = {true, true, true, false, false};
     
    
    // 导引页面的ID号
    /** 
     * 客户和联系人页面 
     */ 
    public static final int CUSTOMER_LINK_TAB_ACTIVE = 0;
     
    /** 
     * 加工情况一览表页面 
     */ 
    public static final int PROCESS_TAB_ACTIVE = 1;
    
    /** 
     * 产品一览表页面 
     */ 
    public static final int PRODUCT_TAB_ACTIVE = 2;
    
    /** 
     * 问题反馈一览表页面
     */ 
    public static final int FEEDBACK_TAB_ACTIVE = 3;
    
    /** 
     * 回访提醒一览表页面
     */ 
    public static final int RETURN_VISIT_LINK_TAB_ACTIVE = 4;
      
    /** 
     * 业务提醒一览表页面
     */ 
    public static final int BUSINESS_REMIND_TAB_ACTIVE = 5;
    
    /** 
     * 同时禁止导出按钮,打印按钮和删除按钮 
     */ 
    public final static boolean[] TOOL_BAR_DISABLE_EXPORT_AND_PRINT_AND_DELETE = {true, true, false, false, false};
    
    // 主界面显示的名称
    /** 
     * 客户与产品加工信息管理系统主标题
     */
    public static final String MAIN_GUI_TITLE = "客户与产品加工管理系统";
    
    // -----------------下面定义用户的权限，在创建用户的时候作为参考------------
    /** 
     * Administrator:拥有所有权限,就是可以做任何事情.
     */
    public static final String USER_LVL_ADMIN_DESC = "管理员大人，您拥有所有权限。";
    
    /** 
     * Operator:有限权限，对客户和加工情况的信息只能查看自己的部分.
     */
    public static final String USER_LVL_OPERATOR_DESC = "业务员，你只能查看自己的客户和加工信息。";
    
    /** 
     * Visitor:只有查看产品的权限不能其他。
     */
    public static final String USER_LVL_VISITOR_DESC = "匿名登录的游客，你只能看看产品。";
    
    /**
     * Writes the four database settings as key=value text and replaces the file; errors are
     * printed and not rethrown.
     */
    public static void store()
	{
		Properties prop = new Properties();
		prop.setProperty("dbDriverName", dbDriverName);
		prop.setProperty("url", url);
		prop.setProperty("user", user);
		prop.setProperty("password", password);
		
		try
		{
			FileOutputStream fos = new FileOutputStream(path);
			prop.store(fos, "test");
			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void load()
	{
		Properties prop = new Properties();
		try
		{
			FileInputStream fis = new FileInputStream(path);
			prop.load(fis);
			fis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Each getProperty falls back to the current field value, so a missing file or key leaves
		// that setting unchanged; for example, a file holding only a url entry changes url and
		// keeps the other three.
		dbDriverName = prop.getProperty("dbDriverName", dbDriverName);
		url = prop.getProperty("url", url);
		user = prop.getProperty("user", user);
		password = prop.getProperty("password", password);
	}
	
	public static void main(String[] args)
	{
		initParam();
	}

	/**
	 * Reads the whole province file into a byte array sized by the file's length and passes it to
	 * parseProvince; any exception, including a missing file, is only printed.
	 */
	public static void initParam()
	{
		try
		{
			// 读出配置文件的内容到buf中
			File file = new File(province);
			
			if (!file.exists())
				throw new FileNotFoundException(province + " not exists in "+ file.getParent());
			
			byte[] buf = new byte[(int) file.length()];
			FileInputStream fis = new FileInputStream(province);
			fis.read(buf);
			fis.close();

			// 解析
			map = parseProvince(buf);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}
	
	public static Map<String, String> parseProvince(byte[] buf)
	{
		String[] lines = new String(buf).split("\n\r");
		for (String s : lines)
			System.out.println(s);
		
		Map<String, String> map = new HashMap<String, String>();
		
		return map;
	}
}    //MvcProperties
