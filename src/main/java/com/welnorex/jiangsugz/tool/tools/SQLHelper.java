package com.welnorex.jiangsugz.tool.tools;

import android.content.ContentValues;
import android.database.Cursor;

import com.welnorex.jiangsugz.tool.database.Table;

import java.util.ArrayList;

/**
 * Table creation, queries and row changes on a DBHelper's database. Every call holds the
 * helper's lock, like the calls of {@link Sql}.
 */
public class SQLHelper {

	private SQLHelper() {
	}

	/**
	 * Creates the table with its columns and types unless it exists.
	 */
	public static void CreateTable(DBHelper helper, Table table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getName()).append(" (");
		String[] fields = table.getFieldArr();
		String[] types = table.getTypeArr();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(fields[i]);
			if (types != null && i < types.length && types[i] != null) {
				sql.append(' ').append(types[i]);
			}
		}
		sql.append(')');
		synchronized (helper) {
			helper.getDB().execSQL(sql.toString());
		}
	}

	/**
	 * Runs the query and returns each row as the values of the fields, in the fields' order.
	 */
	public static ArrayList<String[]> queryList(DBHelper helper, String[] fields, String sql) {
		return Sql.queryListNew(helper, sql, fields);
	}

	/**
	 * The first row of the query as the values of the fields, in their order; null when the
	 * query gives no row.
	 */
	public static String[] queryOneData(DBHelper helper, String sql, String[] fields) {
		synchronized (helper) {
			Cursor c = helper.getDB().rawQuery(sql, null);
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				String[] row = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					row[i] = c.getString(c.getColumnIndexOrThrow(fields[i]));
				}
				return row;
			} finally {
				c.close();
			}
		}
	}

	/** Inserts the row; false when the insert failed. */
	public static boolean insertOneData(DBHelper helper, String tableName, ContentValues values) {
		return Sql.insertOneData(helper, tableName, values);
	}

	/** Deletes the rows that the where clause and its ? arguments select. */
	public static void deleteOneData(DBHelper helper, String tableName, String where, String[] whereArgs) {
		Sql.deleteOneData(helper, tableName, where, whereArgs);
	}
}
