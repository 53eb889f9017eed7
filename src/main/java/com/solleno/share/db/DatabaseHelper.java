/*
 * Manages a local SQLite database through SQLiteOpenHelper and adds generic table helpers driven
 * by maps from column names to values. onCreate creates the user and MORE tables the first time a
 * database file is opened. The other methods build SQL text from map keys and pass the map values
 * as bound arguments, each converted with String.valueOf. Each helper opens and closes the
 * database within the call, so no connection is held between calls.
 */
package com.solleno.share.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Schema version handed to SQLiteOpenHelper; onUpgrade runs only when this exceeds the version
	 * stored in an existing file.
	 */
	public static final int VERSION=1;
	public static final String DBNAME="sql.db";

	public DatabaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public DatabaseHelper(Context context, String name,int version) {
		this(context,name,null,version);
	}
	/**
	 * Opens the file named by DBNAME at VERSION with the default cursor factory.
	 */
	public DatabaseHelper(Context context){
		this(context, DBNAME, VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlstr="create table user(id int,name varchar(20))";
		db.execSQL(sqlstr);
		db.execSQL("create table MORE(title varchar(50),isRedPoint varchar(10),operDate varchar(30))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
/**
 * Every key except primaryKey becomes a text column, and primaryKey becomes an auto-increment
 * integer key. For example, params {id, name, age} with primaryKey id gives create table if not
 * exists t(id INTEGER PRIMARY KEY AUTOINCREMENT,name text,age text), with column order following
 * keySet. params must hold at least one other key, or cutting the trailing comma from an empty
 * buffer throws.
 */
public void createTable(String tableName, Map<String, Object> params,
			String primaryKey) {
		StringBuffer sql_param = new StringBuffer();
		for (String key : params.keySet()) {
			if (!key.equals(primaryKey)) {
				sql_param.append(key + " text,");
			}
		}
		SQLiteDatabase database = null;

		database = getWritableDatabase();
		String sql = "create table if not exists " + tableName + "("
				+ primaryKey + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ sql_param.subSequence(0, sql_param.toString().length() - 1)
				+ ")";
		database.execSQL(sql);
		database.close();
	}
	/**
	 * The column list and the placeholder list come from two passes over the same keySet, so the
	 * nth value lines up with the nth column. Values are bound as strings, so a null value is
	 * stored as the text null. An exception is rethrown after the finally block closes the
	 * database.
	 */
	public void CreateData(String tableName,Map<String,Object> params){
		StringBuffer keyString=new StringBuffer();
		for(String key:params.keySet()){
			keyString.append(key+",");
		}
		StringBuffer valueString=new StringBuffer();
		List<Object> args=new ArrayList<Object>();
		for(String key:params.keySet()){
			valueString.append("?,");
			args.add(String.valueOf(params.get(key)));
		}
		
		String sql="insert into "+tableName+"("+keyString.subSequence(0,keyString.toString().length()-1)
				+") values("+valueString.subSequence(0, valueString.toString().length()-1)+")";
		try{
			
			getReadableDatabase().execSQL(sql, args.toArray());
		}catch(Exception e){
			throw e;
		}finally{
			getReadableDatabase().close();
		}
	}
	
	/**
	 * 按条件查询表中数据，每行只取 params1 中的键对应的列
	 * @param tableName 要查询的表名
	 * @param params 查询条件，为空时查询全部
	 * @param params1 要读取的列名
	 * @return 每行一个 Map
	 */
	public List<Map> getdata(String tableName,Map<String,Object> params,Map<String,Object> params1){
		
		List<Map> list=new ArrayList<Map>();
		Cursor cursor=null;
		
		String sql="select * from "+tableName;
		String[] args=null;
		
		// Null or empty params drops the WHERE clause and passes null bind args, so every row is
		// returned.
		if(null!=params && params.size()>0){
			StringBuffer where = new StringBuffer();
			List<String> whereArgs=new ArrayList<String>();
			for(String key : params.keySet()){
				where.append(key+"=? and ");
				whereArgs.add(String.valueOf(params.get(key)));
			}
			// Cutting 4 characters from "a=? and b=? and " leaves "a=? and b=? ", and SQLite
			// ignores the trailing space.
			sql+=" where "+where.toString().substring(0, where.toString().length()-4);
			args=whereArgs.toArray(new String[0]);
		}
		
		cursor=getReadableDatabase().rawQuery(sql, args);
		while(cursor.moveToNext()){
			Map<String, Object> map=new HashMap<String, Object>();
			
			// Only the keys of params1 are used, each column read as a string; its values are
			// ignored.
			for(String key : params1.keySet()){
				map.put(key, cursor.getString(cursor.getColumnIndex(key)));
			}
			list.add(map);
		}
		cursor.close();
		getReadableDatabase().close();
		return list;
	}
	
	/**
	 * 读取符合条件的最后一行 data 列的二进制数据
	 * @param tableName
	 * @param params
	 * @return
	 */
	public byte[] getdata_img(String tableName,Map<String,Object> params){
		
		byte[] data = null;
		Cursor cursor=null;
		
		StringBuffer where = new StringBuffer();
		List<String> whereArgs=new ArrayList<String>();
		for(String key : params.keySet()){
			where.append(key+"=? and ");
			whereArgs.add(String.valueOf(params.get(key)));
		}
		// params must be non-empty, because with no keys substring(0, -4) throws
		// StringIndexOutOfBoundsException.
		String sql="select data from "+tableName+" where "+where.toString().substring(0, where.toString().length()-4);
		
		cursor=getReadableDatabase().rawQuery(sql, whereArgs.toArray(new String[0]));
		// Returns null when no row matches.
		while(cursor.moveToNext()){
			data = cursor.getBlob(cursor.getColumnIndex("data"));
			
		}
		cursor.close();
		getReadableDatabase().close();
		return data;
	}
	/**
	 * params1 fills the SET list and params2 the AND-joined WHERE, with args appended in that same
	 * order to match the placeholders. For example, {name:x} and {id:3} give update t set name=?
	 * where id=? with args [x, 3]. An empty map in either position throws before the SQL runs.
	 */
	public void updateData(String tableName,Map<String,Object> params1,Map<String,Object> params2){
		List<Object> args=new ArrayList<Object>();
		StringBuffer where1 = new StringBuffer();
		for(String key : params1.keySet()){
			where1.append(key+"=?,");
			args.add(String.valueOf(params1.get(key)));
		}
		StringBuffer where2 = new StringBuffer();
		for(String key : params2.keySet()){
			where2.append(key+"=? and ");
			args.add(String.valueOf(params2.get(key)));
		}
		String sql="update "+tableName+" set "+where1.toString().substring(0, where1.toString().length()-1)+
				" where "+where2.toString().substring(0, where2.toString().length()-4);
		getWritableDatabase().execSQL(sql, args.toArray());
		getWritableDatabase().close();
	}
	/**
	 * Uses the same AND-joined equality filter as getdata_img; empty params throws before any SQL
	 * is executed.
	 */
	public void deleteRow(String tableName,Map<String,Object> params){
		StringBuffer where = new StringBuffer();
		List<Object> args=new ArrayList<Object>();
		for(String key : params.keySet()){
			where.append(key+"=? and ");
			args.add(String.valueOf(params.get(key)));
		}
		String sql="delete from "+tableName+" where "+where.toString().substring(0, where.toString().length()-4);
		getWritableDatabase().execSQL(sql, args.toArray());
		getReadableDatabase().close();
	}
}
