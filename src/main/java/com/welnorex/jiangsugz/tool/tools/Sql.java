/*
 * Wraps the SQLiteDatabase returned by DBHelper.getDB(). It runs raw SQL queries into lists of
 * String arrays, and it inserts, deletes, updates or tests for rows. Each method holds the
 * DBHelper instance's monitor for its whole body, so calls sharing one helper run one at a time.
 * The query methods differ only in which column names they read: from a Table, from a caller
 * array, or from a fixed list. Each row becomes an array in that column order. Raw queries run
 * with no bound arguments, so any values must already be in the SQL text.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.welnorex.jiangsugz.tool.database.Table;

public class Sql {
	public static ArrayList<String[]> queryList(DBHelper sqlHelper, Table table, String sql) {
		synchronized (sqlHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			// A null table returns an empty list without touching the database.
			if (table == null)
				return list;
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			String[] arr = null;
			while (c.moveToNext()) {
				arr = new String[table.getFieldArr().length];
				for (int i = 0; i < table.getFieldArr().length; i++) {
					// Values are read by column name, so the SELECT must return every field of the
					// table, in any order; array position follows getFieldArr, not the query.
					arr[i] = c.getString(c.getColumnIndex(table.getFieldArr()[i]));
				}
				list.add(arr);
			}
			c.close();
			return list;
		}
	}


	public static ArrayList<String[]> queryListNew(DBHelper sqlHelper, String sql, String[] dataArr) {
		synchronized (sqlHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			// 默认字段为 id 和 cityName
			int fieldLength = 2;
			// With no column names given, rows have two elements: id then cityName.
			if (dataArr == null) {
				dataArr = new String[fieldLength];
				dataArr[0] = "id";
				dataArr[1] = "cityName";
			} else //  不为空，就执行
				fieldLength = dataArr.length;
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			String[] arr = null;
			while (c.moveToNext()) {
				arr = new String[fieldLength];
				for (int i = 0; i < arr.length; i++) {
					arr[i] = c.getString(c.getColumnIndex(dataArr[i]));
				}
				list.add(arr);
			}
			c.close();
			return list;
		}
	}

	public static ArrayList<String[]> queryListNewNew(DBHelper sqlHelper, String sql) {
		synchronized (sqlHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			// Each row comes back as id, cityName, isLocCity, drawableId, highest, lowest, in that
			// fixed order.
			String[] dataArr = new String[]{"id","cityName","isLocCity","drawableId","highest","lowest"};
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			String[] arr = null;
			while (c.moveToNext()) {
				arr = new String[]{"","","","","",""};
				for (int i = 0; i < arr.length; i++) {
					arr[i] = c.getString(c.getColumnIndex(dataArr[i]));
				}
				list.add(arr);
			}
			c.close();
			return list;
		}
	}

	public static ArrayList<String[]> queryListNewJSON(DBHelper sqlHelper, String sql) {
		synchronized (sqlHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			// The same city columns as above, but with a json column in place of the weather
			// fields.
			String[] dataArr = new String[]{"id","cityName","isLocCity","json"};
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			String[] arr = null;
			while (c.moveToNext()) {
				arr = new String[]{"","","",""};
				for (int i = 0; i < arr.length; i++) {
					arr[i] = c.getString(c.getColumnIndex(dataArr[i]));
				}
				list.add(arr);
			}
			c.close();
			return list;
		}
	}

	public static ArrayList<String[]> queryListNewTemp(DBHelper sqlHelper, String sql) {
		synchronized (sqlHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			// Reads only id and the three weather fields, giving four-element rows.
			String[] dataArr = new String[]{"id","drawableId","highest","lowest"};
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			String[] arr = null;
			while (c.moveToNext()) {
				arr = new String[]{"","","",""};
				for (int i = 0; i < arr.length; i++) {
					arr[i] = c.getString(c.getColumnIndex(dataArr[i]));
				}
				list.add(arr);
			}
			c.close();
			return list;
		}
	}

	public static boolean insertOneData(DBHelper sqlHelper, String tableName, ContentValues contentValues) {
		synchronized (sqlHelper) {
			SQLiteDatabase db = sqlHelper.getDB();
			// insert returns -1 on failure, which maps to false; the new row id is otherwise
			// discarded.
			if (db.insert(tableName, null, contentValues) == -1) {
				return false;
			}
			return true;
		}
	}

	public static void deleteOneData(DBHelper sqlHelper, String tableName, String whereParam,
			String[] whereParamValue) {
		synchronized (sqlHelper) {
			SQLiteDatabase db = sqlHelper.getDB();

			// The deleted-row count is ignored; a null whereParam deletes every row of the table.
			db.delete(tableName, whereParam, whereParamValue);
		}
	}

	public static boolean updateOneData(DBHelper sqlHelper, String tableName, ContentValues cv, String whereParam,
			String[] whereParamValue) {
		synchronized (sqlHelper) {
			SQLiteDatabase db = sqlHelper.getDB();
			// Returns true only when at least one row changed, so a WHERE clause matching nothing
			// gives false.
			if (db.update(tableName, cv, whereParam, whereParamValue) > 0) {
				return true;
			}
			return false;
		}
	}

	public static boolean queryIsExistData(DBHelper sqlHelper, String sql) {
		synchronized (sqlHelper) {
			SQLiteDatabase db = sqlHelper.getDB();
			Cursor c = db.rawQuery(sql, null);
			// The count is taken before the cursor is closed; any returned row makes the result
			// true.
			int count = c.getCount();
			c.close();
			if (count > 0) {
				return true;
			}
			return false;
		}
	}

}
