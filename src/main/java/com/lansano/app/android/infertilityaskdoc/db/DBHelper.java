/*
 * Defines the schema of the app's main SQLite database and opens it through SQLiteOpenHelper at
 * schema version 1. When the database file does not exist yet, onCreate runs five CREATE TABLE
 * statements for memberinfo, favorite, zixuninfo, keshi and keshiitem. Later opens at the same
 * version call neither callback.
 */
package com.lansano.app.android.infertilityaskdoc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper{
	public static final int VERSION = 1;
	public static final String ROOT_DB_PATH="/data/data/com.lansano.app.android.infertilityaskdoc/data";
	public static final String DATABASE_FILENAME = "iaskdocnew.db";
	public static final String DATABASE_PATH = ROOT_DB_PATH;
	/**
	 * Full file path built from the parts above: ROOT_DB_PATH, then the platform separator "/",
	 * then "iaskdocnew.db".
	 */
	public static final String DB_NAME = DATABASE_PATH+File.separator+DATABASE_FILENAME;
	/**
	 * memberinfo declares no primary key, so the table does not reject repeated inserts of the
	 * same mid.
	 */
	private static final String MEMBERINFO_DATABASE_CREATE =
	"create table if not EXISTS memberinfo(mid text  , muid text ,mtoken text, mname text , mpassword text,phonenum text, email text,xingbie text,age int,createtime text,lasttime text,param1 text,param2 text,beizhu text )";
	
	private static final String FAVORITE_DATABASE_CREATE =
	"create table if not EXISTS favorite(objectID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL   ,oid text,objectname text, objectType text , favoriteName text , createTime text )";
	
	private static final String zixuninfo_database_create=
	"create table if not EXISTS zixuninfo(itemid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  ,zixunleibie TEXT, zixuntime TEXT,oid text,zixunyiyuan TEXT,zixunneirong TEXT )";
	
	private static final String keshi_database_create = 
	"create table if not EXISTS keshi(keshiid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , keshicode TEXT, keshiname TEXT,keshiename TEXT,keshibiecheng TEXT )";
	
	/**
	 * ishot is 0 when an insert leaves it out.
	 */
	private static final String keshiitem_database_create = 
	"create table if not EXISTS keshiitem(itemid INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , keshicode TEXT, keshiname TEXT,itemcode TEXT,itemname TEXT,itemename TEXT,itembiecheng TEXT,ishot INTEGER DEFAULT 0 )";
	
	public DBHelper(Context context, String name,CursorFactory factory,int version){
		super(context, name, factory, version);
	}
	
	public DBHelper(Context context, String name,int version){
		this(context,name,null,version);
	}
	/**
	 * Uses VERSION (1) and a null factory, so SQLiteOpenHelper applies its default cursor factory.
	 */
	public DBHelper(Context context, String name){
		this(context,name,VERSION);
	}
	
	@Override//当数据库被创建的时候，执行此语句
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a database");
		// Each statement uses "if not EXISTS", so a table that already exists in the file is
		// skipped instead of raising an error.
		db.execSQL(MEMBERINFO_DATABASE_CREATE);
		db.execSQL(FAVORITE_DATABASE_CREATE);
		db.execSQL(zixuninfo_database_create);
		db.execSQL(keshi_database_create);
		db.execSQL(keshiitem_database_create);
	}
	@Override//当数据库需要升级的时候执行这里
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		System.out.println("upgrade a database");
	}
}
