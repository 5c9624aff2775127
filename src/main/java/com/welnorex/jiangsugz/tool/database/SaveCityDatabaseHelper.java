/*
 * Manages the saveCity database and its one table, mySaveCities, whose columns are named by
 * Constant.SAVE_CITY_COLUMN_NAME. Each create seeds one default city row. Any version change drops
 * the table and rebuilds it, so saved cities are lost on upgrade.
 */
package com.welnorex.jiangsugz.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnorex.jiangsugz.tool.Constant;

public class SaveCityDatabaseHelper extends SQLiteOpenHelper {
	private static int VERSION = 3;

	public SaveCityDatabaseHelper(Context context) {
		this(context, "saveCity", null, VERSION);
	}


	public SaveCityDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column 0 has no declared type, and none of the inserts shown fill it, so it stays null
		// in those rows.
		db.execSQL("create table mySaveCities (" + Constant.SAVE_CITY_COLUMN_NAME[0] + " , " + Constant.SAVE_CITY_COLUMN_NAME[1] + " text, " + Constant.SAVE_CITY_COLUMN_NAME[2] + " int, " + Constant.SAVE_CITY_COLUMN_NAME[3] + " text)");
		db.execSQL("insert into mySaveCities (" + Constant.SAVE_CITY_COLUMN_NAME[1] + "," + Constant.SAVE_CITY_COLUMN_NAME[2] + "," + Constant.SAVE_CITY_COLUMN_NAME[3] + ") values (\"长沙\",1,\"山西\");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists mySaveCities");
		onCreate(db);
	}

}
