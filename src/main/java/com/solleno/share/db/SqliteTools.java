/*
 * Keeps per-title state in the MORE table of the file xabank.db, which DatabaseHelper's onCreate
 * creates. Each method opens a writable database into the shared database field, runs one bound
 * statement and closes it through closeDatabase. Rows are matched by title. The insert does not
 * check for an existing title, so repeated inserts leave several rows, and each update then
 * changes all of them together.
 */
package com.solleno.share.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqliteTools {

	    DatabaseHelper dbhelp;
	    SQLiteDatabase database;
	    
	    
	    public SqliteTools(Context con){
	        dbhelp = new DatabaseHelper(con,"xabank.db",null,DatabaseHelper.VERSION);
	    }
	    
	    /**
	     * 关闭数据库连接方法
	     */
	    public void closeDatabase(){
	        if(database!=null){
	            database.close();
	        }
	    }
	    
	    /**
	     * 增加数据的方法
	     * @param title 标示
	     * @param isRedPoint 红点是否显示
	     * @param operDate  时间
	     * @return 插入成功返回true, 否则返回false
	     */
	    public boolean insertMoreInfo(String title ,String isRedPoint  ,String operDate){
	    	
	        // Stays false only when no database is obtained; SQL errors propagate as exceptions
	        // instead of returning false.
	        boolean succeeded=false;
	        
	        database = dbhelp.getWritableDatabase();
	        if(database==null){
	            System.out.println("username db is null.....");
	        }else{
	            String sql = "insert into MORE(title,isRedPoint,operDate) values (?,?,?)";
	            
	            database.execSQL(sql, new Object[]{title,isRedPoint,operDate});
	            closeDatabase();
	            succeeded=true;
	        }
	        return succeeded;
	    }
	    
	    /**
	     * 修改指定标题的时间
	     * @param operDate 时间
	     * @param title  更多标题
	     * @return 修改成功返回true,否则返回false
	     */
	    public boolean updateMore(String operDate,String title){
	        boolean succeeded=false;
	        database=dbhelp.getWritableDatabase();
	        if(database!=null){
	            // Returns true even when no row has this title, since execSQL reports no
	            // affected-row count.
	            String sql = "UPDATE MORE SET operDate=? WHERE title=? ";
	            
	            database.execSQL(sql, new Object[]{operDate,title});
	            closeDatabase();
	            succeeded=true;
	        }
	        
	        return succeeded;
	    }
	    

	    /**
	     * 修改是否显示红点信息的数据
	     * @param isRedPoint 是否显示红点
	     * @param title  更多标题
	     * @return 修改成功返回true, 否则返回false
	     */
	   
	    public boolean updateIFRedPointMore(String isRedPoint,String title){
	    	
	        boolean succeeded=false;
	        database=dbhelp.getWritableDatabase();
	        if(database!=null){
	        	
	            // Same flow as updateMore, but only isRedPoint changes.
	            String sql = "UPDATE MORE SET isRedPoint=? WHERE title=? ";
	            
	            database.execSQL(sql, new Object[]{isRedPoint,title});
	            closeDatabase();
	            succeeded=true;
	        }
	        
	        return succeeded;
	    }
	    
}
