/*
 * Opens the SQLite file clover.db at schema version 3. onCreate makes no tables, so queries can
 * only reach tables that are already in the file.
 */
package com.welnorex.jiangsugz.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AllCityDatabaseHelper extends SQLiteOpenHelper {
	private static int VERSION = 3;

	public AllCityDatabaseHelper(Context context) {
		this(context, "clover.db", null, VERSION);
	}

	public AllCityDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising VERSION runs this on existing installs. It drops the news table and then calls
		// onCreate, which adds nothing back.
		db.execSQL("drop table if exists news");
		onCreate(db);
	}

}
