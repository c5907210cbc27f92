/*
 * Opens a second SQLite database, named by the caller, through SQLiteOpenHelper at schema version
 * 1. Each shorter constructor fills in defaults and passes its arguments on to the four-argument
 * one. onCreate runs no statements and onUpgrade only logs, so neither callback changes the schema
 * of the file that is opened.
 */
package com.lansano.app.android.infertilityaskdoc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class JibingDBHelper extends SQLiteOpenHelper{
	public static final int VERSION = 1;
	public static final String ROOT_DB_PATH="/data/data/com.lansano.app.android.infertilityaskdoc/data";
	public static final String DATABASE_FILENAME = "jibing.db";
	public static final String DATABASE_PATH = ROOT_DB_PATH;
	/**
	 * Resolves to the data directory path, then "/", then "jibing.db".
	 */
	public static final String DB_NAME = DATABASE_PATH+File.separator+DATABASE_FILENAME;
	
	private static final String JIBING_DATABASE_CREATE =
		"create table if not EXISTS jibing(id INTEGER  PRIMARY KEY  AUTOINCREMENT  NOT NULL , jibingname text ,pinyin text )";
	
	
	private static final String YAOPIN_DATABASE_CREATE =
		"create table if not EXISTS favorite(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL   ,jibing text,pinyin text )";
	

	public JibingDBHelper(Context context, String name,CursorFactory factory,int version){
		super(context, name, factory, version);
	}
	
	public JibingDBHelper(Context context, String name,int version){
		this(context,name,null,version);
	}
	public JibingDBHelper(Context context, String name){
		// Defaults the version to VERSION (1) and the factory to null, which selects the default
		// cursor factory.
		this(context,name,VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override//当数据库需要升级的时候执行这里
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		System.out.println("upgrade a database");
	}
}
