/*
 * Reads clover.db through one readable connection, which the constructor opens and which stays
 * open until closeDB. A Table gives the table name and an ordered column list. The prefix and
 * equality lookups build a SELECT and pass it to queryArr, which copies each row's columns, in
 * that order, into a string matrix; queryList copies the same way into a list. Both query methods
 * hold the helper's monitor, so their runs on one instance never overlap.
 */
package com.welnorex.jiangsugz.tool.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class AllCityDatabaseUtility {

	private AllCityDatabaseHelper mCityDatabaseHelper;
	private SQLiteDatabase mCityDB;
	private Context mContext;

	public AllCityDatabaseUtility(Context context) {
		mContext = context;
		mCityDatabaseHelper = new AllCityDatabaseHelper(mContext);
		mCityDB = mCityDatabaseHelper.getReadableDatabase();
	}

	/**
	 * 按字段前缀模糊查询 返回String[][]
	 */
	public String[][] queryLikeArr(Table table, String field, String values) {
		// Single quotes in the value are doubled so it stays one SQL string literal, and the
		// trailing % matches any suffix: values Nan becomes LIKE 'Nan%'. The field name goes in
		// unquoted.
		return queryArr(table, "SELECT * FROM " + table.getName() + " WHERE " + field + " LIKE '" + String.valueOf(values).replace("'", "''") + "%' ");
	}

	/**
	 * 查询地方信息 返回String[][]
	 */
	public String[][] queryAreaArr(Table table, String field, String values) {
		// Uses the same quoting but matches exactly: O'Hare becomes = 'O''Hare'.
		return queryArr(table, "SELECT * FROM " + table.getName() + " WHERE " + field + " = '" + String.valueOf(values).replace("'", "''") + "'");
	}

	/**
	 * 执行查询，返回字符串二维数组
	 */
	public String[][] queryArr(Table table, String sql) {
		synchronized (mCityDatabaseHelper) {
			if (table == null) {
				return null;
			}
			Cursor cursor = mCityDB.rawQuery(sql, null);
			// A null table or zero rows gives null, not an empty array, so callers must check for
			// null. queryList returns an empty list in those cases.
			if (cursor.getCount() <= 0) {
				cursor.close();
				return null;
			}
			// One row per result row and one column per entry of getFieldArr(), in that order,
			// e.g. 3 rows and 4 fields give String[3][4].
			String[][] datas = (String[][]) Array.newInstance(String.class, cursor.getCount(), table.getFieldArr().length);
			int i = 0;
			while (cursor.moveToNext()) {
				for (int j = 0, count = table.getFieldArr().length; j < count; j++) {
					datas[i][j] = cursor.getString(cursor.getColumnIndex(table.getFieldArr()[j]));
				}
				i++;
			}
			cursor.close();
			return datas;
		}
	}

	/**
	 * 查询，返回字符串数组链表
	 */
	public ArrayList<String[]> queryList(Table table, String sql) {
		synchronized (mCityDatabaseHelper) {
			ArrayList<String[]> list = new ArrayList<String[]>();
			if (table == null) {
				return list;
			}
			Cursor cursor = mCityDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String[] values = new String[table.getFieldArr().length];
				for (int j = 0, count = table.getFieldArr().length; j < count; j++) {
					values[j] = cursor.getString(cursor.getColumnIndex(table.getFieldArr()[j]));
				}
				list.add(values);
			}
			cursor.close();
			return list;
		}
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// No new connection is ever opened, so this instance cannot run queries after closing.
		if (mCityDB != null && mCityDB.isOpen()) {
			mCityDB.close();
		}
	}

}
