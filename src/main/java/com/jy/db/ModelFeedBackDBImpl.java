/*
 * Reads and writes rows of the FeedBack table as FeedBack objects through the shared
 * ConnectionPool. The last loaded list is cached in list, with the condition that produced it
 * (cond) and a dirty flag. insert, update and delete ignore arguments that are not FeedBack.
 * Otherwise each runs its statement, sets dirty, reloads through get(cond) and passes the new list
 * to the one registered view through fireModelChange. That call sets dirty again, so the next
 * conditional read queries once more.
 */
package com.jy.db;

import com.jy.client.ExcelBeanFeedBack;
import com.jy.client.ModelFeedBack;
import com.jy.client.Stream;
import com.jy.client.ViewFeedBack;
import com.jy.data.FeedBack;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModelFeedBackDBImpl implements ModelFeedBack
{
	List<FeedBack> list=null;
	
	ViewFeedBack view;
	
	/**
	 * Raw SQL condition behind the cached list; null means the whole table.
	 */
	private String cond;
	
	private boolean dirty=true;
	
	private static ConnectionPool connectionPool=null;
	
	public ModelFeedBackDBImpl() 
	{
		connectionPool=ConnectionPool.getInstance();
	}
	
	public void addViewListener(ViewFeedBack view)
	{
		this.view=view;
	}

	public void delete(Object obj) throws Exception 
	{
		if(obj!=null&&obj instanceof FeedBack)
		{
			FeedBack unit=(FeedBack)obj;
			Connection conn=connectionPool.getConnection();
			try (PreparedStatement pStmt=conn.prepareStatement("delete from  FeedBack where id=?")) {
				pStmt.setString(1,String.valueOf(unit.getId()));
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}
			// Setting dirty first forces get(cond) to query again under the current condition
			// rather than return the old list.
			this.dirty=true;	
			get(cond);
			this.fireModelChange(this.list);
			
		}
	}

	public void insert(Object obj) throws Exception 
	{
		if(obj!=null&&obj instanceof FeedBack)
		{	
			FeedBack unit=(FeedBack)obj;
			Connection conn=connectionPool.getConnection();
		    try (PreparedStatement pStmt=conn.prepareStatement("insert into Feedback (date,receptionPerson,FeedBack,result,processingDate,processingPerson) values(?,?,?,?,?,?)")) {
				pStmt.setString(1,unit.getDate());
				pStmt.setString(2,unit.getReceptionPerson());
				pStmt.setString(3,unit.getFeedBack());
				pStmt.setString(4,unit.getResult());
				pStmt.setString(5,unit.getProcessingDate());
				pStmt.setString(6,unit.getProcessingPerson());
				pStmt.executeUpdate();
		    } finally {
		    	connectionPool.releaseConnection(conn);
		    }
			this.dirty=true;
			get(cond);
			this.fireModelChange(this.list);
		}
	}

	public void update(Object obj) throws Exception 
	{
		if(obj!=null&&obj instanceof FeedBack)
		{
			FeedBack unit=(FeedBack)obj;
			String sql="update FeedBack set date=?,receptionPerson=?,FeedBack=?"
					+",result=?,processingDate=?,processingPerson=? where id=?";			
			Connection conn=connectionPool.getConnection();
			try (PreparedStatement pStmt=conn.prepareStatement(sql)) {
				pStmt.setString(1,unit.getDate());
				pStmt.setString(2,unit.getReceptionPerson());
				pStmt.setString(3,unit.getFeedBack());
				pStmt.setString(4,unit.getResult());
				pStmt.setString(5,unit.getProcessingDate());
				pStmt.setString(6,unit.getProcessingPerson());
				pStmt.setString(7,String.valueOf(unit.getId()));
				pStmt.executeUpdate();
			} finally {
				connectionPool.releaseConnection(conn);
			}
			this.dirty=true;
			get(cond);
			this.fireModelChange(this.list);			
	    }
	}

	/**
	 * get() goes through get(null), so an export always covers the whole table and leaves the
	 * cache keyed to no condition.
	 */
	public void export(String excelPath) throws Exception 
	{
	    List<? extends Object> list = get();
		ExcelBeanFeedBack eb = new ExcelBeanFeedBack() ;
		eb.expordExcel(excelPath, list) ;
	}

	public List<? extends Object> get() throws Exception {
		return get(null);
	}

	/**
	 * Either flag leads to get(cond). That method requeries only when dirty is set or the
	 * condition differs, so with dirty false the stored list comes back.
	 */
	public List<? extends Object> get(boolean refresh) throws Exception 
	{
		if (refresh || dirty) 
		{
			return get(cond);
		} 
		else
			return list;
	}

	/**
	 * The cache is reused only when dirty is false and the condition matches the previous one, by
	 * reference or by equals. Both being null counts as a match.
	 */
	public List<? extends Object> get(String cond) throws Exception 
	{
		if ((!dirty)
				&& (this.cond == cond || this.cond != null
						&& this.cond.equals(cond)))
			return list;
		this.cond = cond;
		dirty = false;
		Connection conn=connectionPool.getConnection();
		try (Statement stmt=conn.createStatement()) {
			String sql="select * from FeedBack";
			// The condition is appended verbatim after where; for example, "result is null" gives
			// "select * from FeedBack where result is null".
			sql=sql+(cond==null?"":(" where "+cond));
			ResultSet rs=stmt.executeQuery(sql);
			list=new ArrayList<FeedBack>();
			FeedBack unit;
			while(rs.next())
			{
				String id = rs.getString("id");
				String date = rs.getString("date") ;
				String receptionPerson = rs.getString("receptionPerson") ;
				String feedBack = rs.getString("FeedBack") ;
				String result = rs.getString("result") ;
				String processingDate = rs.getString("processingDate") ;
				String processingPerson= rs.getString("processingPerson");

				unit=new FeedBack();
				unit.setId(id);
				unit.setDate(date);
				unit.setReceptionPerson(receptionPerson);
				unit.setFeedBack(feedBack);
				unit.setResult(result);
				unit.setProcessingDate(processingDate);
				unit.setProcessingPerson(processingPerson);
				list.add(unit);
			}
		} finally {
			connectionPool.releaseConnection(conn);
		}
		return list;
	}

	protected void fireModelChange(Object obj) {
		this.dirty = true;
		if (this.view != null) {
			this.view.processModelChange(obj);
		}
	}

	/**
	 * Reloads through get(refresh), then scans for the first element equal to obj. It returns -1
	 * when nothing matches, the load fails or obj is not a FeedBack.
	 */
	public int getIndex(Object obj, boolean refresh)
	{
		try 
		{
			this.list=(List<FeedBack>)this.get(refresh);
		} catch (Exception e) 
		{
			e.printStackTrace();
			return -1;
		}
		FeedBack fb=null;
		if(obj instanceof FeedBack)
		{
			fb=(FeedBack)obj;
		    int n=this.list.size();
		    for(int i=0;i<n;i++)
		    {
		    	if(this.list.get(i).equals(fb))
		    	{
		    		return i;
		    	}
	    	}
		    return -1;
	    }
		else
		{
			System.err.println("ModelFeedBackDBImpl.getIndex: Illegal type for obj");
			return -1;
		}
	}

	/**
	 * Seven fixed display headers, the first being "*"; tableName is not read.
	 */
	public String[] getColumnNames(String tableName) throws Exception 
	{
		String ss[]={"*","日期","接待人员","投诉及反馈内容","处理结果","处理日期","处理人员"};
		return ss;
	}

	public String[] getTColumnNames(String path) throws Exception {
		return Stream.handle(path);
	}
	
	/**
	 * IS NOT DISTINCT FROM makes a null field match only rows where that column is also null, so
	 * all six fields take part in the match even when empty.
	 */
	public int getFeedBackID(FeedBack fb) throws Exception
	{
		Connection conn=connectionPool.getConnection();
		String sql="SELECT [ID] FROM FEEDBACK WHERE " +
				"[DATE] IS NOT DISTINCT FROM ? AND RECEPTIONPERSON" +
				" IS NOT DISTINCT FROM ? AND FEEDBACK IS NOT DISTINCT FROM" +
				" ? AND RESULT IS NOT DISTINCT FROM ? AND "+
				"PROCESSINGDATE IS NOT DISTINCT FROM ? AND "+
				"PROCESSINGPERSON IS NOT DISTINCT FROM ?"	;
		try (PreparedStatement pStmt=conn.prepareStatement(sql)) {
			pStmt.setString(1,fb.getDate());
			pStmt.setString(2,fb.getReceptionPerson());
			pStmt.setString(3,fb.getFeedBack());
			pStmt.setString(4,fb.getResult());
			pStmt.setString(5,fb.getProcessingDate());
			pStmt.setString(6,fb.getProcessingPerson());
			ResultSet rs=pStmt.executeQuery();
			List<Integer>list=new ArrayList<Integer>();
			while(rs.next())
			{
				list.add(rs.getInt("id"));
			}
			// With no match it returns -1 after a message on standard error; with several matches
			// it returns the id of the last row read.
			if(list.size()<=0)
			{
				System.err.println("Undetectable ID");
				return -1;
			}
			else
				return list.get(list.size()-1);
		} finally {
			connectionPool.releaseConnection(conn);
		}
	}
}
