/*
 * Holds a table name plus column-name and column-type arrays. AllCityDatabaseUtility reads result
 * columns in fieldArr order, and the getters return the stored arrays themselves.
 */
package com.welnorex.jiangsugz.tool.database;

public class Table {

	private String name = null;
	private String[] fieldArr = null;
	private String[] typeArr = null;

	public Table(String name, String[] fieldArr, String[] typeArr) {
		this.name = name;
		this.fieldArr = fieldArr;
		this.typeArr = typeArr;
	}

	public String getName() {
		return name;
	}

	public String[] getFieldArr() {
		return fieldArr;
	}

	public String[] getTypeArr() {
		return typeArr;
	}
}
