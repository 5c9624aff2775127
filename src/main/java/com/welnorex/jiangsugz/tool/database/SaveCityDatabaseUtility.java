/*
 * Keeps the saved city list in mySaveCities through one writable connection, which the constructor
 * opens and closeSaveCityDB releases. Each row holds a city name, a column-2 flag that marks it as
 * the located city or a collected one, and a province. query turns any selection into
 * CityInfoModel objects, and updateLocCityInfo reuses it. Whether the default city row is re-added
 * depends on a MyApplication flag, which deleteCollectCityInfo updates.
 */
package com.welnorex.jiangsugz.tool.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.model.CityInfoModel;
import com.welnorex.jiangsugz.tool.Constant;

import java.util.ArrayList;
import java.util.List;

public class SaveCityDatabaseUtility {

	private SaveCityDatabaseHelper mSaveCityDatabaseHelper;
	private SQLiteDatabase mSaveCityDB;

	public SaveCityDatabaseUtility(Context context) {
		mSaveCityDatabaseHelper = new SaveCityDatabaseHelper(context);
		mSaveCityDB = mSaveCityDatabaseHelper.getWritableDatabase();
	}

	public void updateLocCityInfo(CityInfoModel locCityInfo) {
		// Works as an upsert for the located city. If no row has IS_LOCATION_CITY in column 2, the
		// model is inserted. Otherwise every row with that flag is overwritten with the model's
		// name, flag and province.
		List<CityInfoModel> list = query(Constant.SAVE_CITY_COLUMN_NAME[2] + "=?", new String[]{String.valueOf(Constant.IS_LOCATION_CITY)});
		if (list.size() == 0) {
			insertCityInfo(locCityInfo);
		} else {
			ContentValues values = new ContentValues();
			values.put(Constant.SAVE_CITY_COLUMN_NAME[1], locCityInfo.getTargetName());
			values.put(Constant.SAVE_CITY_COLUMN_NAME[2], locCityInfo.getIsLocCity());
			values.put(Constant.SAVE_CITY_COLUMN_NAME[3], locCityInfo.getProvinceName());

			mSaveCityDB.update("mySaveCities",
					values, Constant.SAVE_CITY_COLUMN_NAME[2] + "=?",
					new String[]{String.valueOf(Constant.IS_LOCATION_CITY)});
		}
		// Re-adds the default city as a saved entry only if three things hold: the located city is
		// a different one, no collected row for the default exists, and MyApplication reports that
		// it was never deleted.
		List<CityInfoModel> listCity = query(Constant.SAVE_CITY_COLUMN_NAME[1] + "=? and " + Constant.SAVE_CITY_COLUMN_NAME[2] + "=? ", new String[]{"长沙", String.valueOf(Constant.IS_COLLECT_CITY)});
		if (!TextUtils.equals(locCityInfo.getTargetName(), "长沙") &&
				listCity.size() == 0 &&
				!MyApplication.isHadDeleteDefaultCity()) {
			mSaveCityDB.execSQL("insert into mySaveCities (" + Constant.SAVE_CITY_COLUMN_NAME[1] + "," + Constant.SAVE_CITY_COLUMN_NAME[2] + "," + Constant.SAVE_CITY_COLUMN_NAME[3] + ") values (\"长沙\",0,\"山西\");");
		}
	}

	public void insertCityInfo(CityInfoModel cityInfoModel) {
		ContentValues values = new ContentValues();
		values.put(Constant.SAVE_CITY_COLUMN_NAME[1], cityInfoModel.getTargetName());
		values.put(Constant.SAVE_CITY_COLUMN_NAME[2], cityInfoModel.getIsLocCity());
		values.put(Constant.SAVE_CITY_COLUMN_NAME[3], cityInfoModel.getProvinceName());
		mSaveCityDB.insert("mySaveCities", null, values);
	}

	public void deleteCollectCityInfo(CityInfoModel info) {
		// Matches both name and flag, so deleting a collected city leaves in place a located-city
		// row with the same name.
		mSaveCityDB.delete(
				"mySaveCities",
				Constant.SAVE_CITY_COLUMN_NAME[1] + "=? and " + Constant.SAVE_CITY_COLUMN_NAME[2] + "=? ",
				new String[]{info.getTargetName(), String.valueOf(info.getIsLocCity())});
		// Reports the deletion to MyApplication, whose isHadDeleteDefaultCity check keeps
		// updateLocCityInfo from inserting the default city again.
		if (TextUtils.equals(info.getTargetName(), "长沙") &&
				!MyApplication.isHadDeleteDefaultCity()) {
			MyApplication.deleteDefaultCity();
		}
	}

	public List<CityInfoModel> query(String selection, String[] selectionArgs) {
		// A null projection returns all columns, and a null selection returns every row. The
		// column indexes are looked up once, before the loop.
		Cursor cursor = mSaveCityDB.query("mySaveCities", null,
				selection, selectionArgs,
				null, null, null);
		List<CityInfoModel> list = new ArrayList<CityInfoModel>();
		if (cursor != null) {
			int nameIndex = cursor.getColumnIndex(Constant.SAVE_CITY_COLUMN_NAME[1]);/*城市名称*/
			int isLocCityIndex = cursor.getColumnIndex(Constant.SAVE_CITY_COLUMN_NAME[2]);/*是否为定位城市*/
			int provinceIndex = cursor.getColumnIndex(Constant.SAVE_CITY_COLUMN_NAME[3]);/*所在省份*/

			while (cursor.moveToNext()) {
				CityInfoModel cityInfoModel = new CityInfoModel();
				cityInfoModel.setTargetName(cursor.getString(nameIndex));
				cityInfoModel.setIsLocCity(cursor.getInt(isLocCityIndex));
				cityInfoModel.setProvinceName(cursor.getString(provinceIndex));
				list.add(cityInfoModel);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 关闭数据库
	 */
	public void closeSaveCityDB() {
		if (mSaveCityDB != null && mSaveCityDB.isOpen()) {
			mSaveCityDB.close();
		}
	}

}
