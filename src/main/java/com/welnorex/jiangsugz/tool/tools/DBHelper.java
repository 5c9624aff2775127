package com.welnorex.jiangsugz.tool.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One SQLite database of the app in its databases folder, kept at the app's version code.
 * The first open of a new database calls onCreateDb(); an open after the app's version code
 * changed calls onUpgradeDB(). A subclass can thus install a bundled database file the first
 * time and again after each update (see MyApplication.initDB).
 */
public abstract class DBHelper extends SQLiteOpenHelper {

	/** The database of a helper made without a name. */
	public static final String DEFAULT_DB_NAME = "jiangsugz_db";

	public DBHelper(Context context) {
		this(context, DEFAULT_DB_NAME);
	}

	public DBHelper(Context context, String dbName) {
		super(context, dbName, null, appVersionCode(context));
	}

	private static int appVersionCode(Context context) {
		try {
			return Math.max(1, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	/** Called the first time the database is opened. */
	public abstract void onCreateDb();

	/** Called when the database is opened under another version code of the app. */
	public abstract void onUpgradeDB();

	@Override
	public final void onCreate(SQLiteDatabase db) {
		onCreateDb();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeDB();
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeDB();
	}

	/**
	 * Opens the database (running onCreateDb or onUpgradeDB when due) and returns its version,
	 * the app's version code.
	 */
	public int getVersion() {
		return getDB().getVersion();
	}

	/** The open database, opened on first use. */
	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}
}
