package com.welnorex.jiangsugz.tool.database;

/**
 * Table name, column names in the order queryArr and queryList fill each row, and column types;
 * the arrays are stored as given.
 */
public class Table {

	private String name = null;
	private String[] filedArr = null;
	private String[] typeArr = null;

	public Table(String name, String[] filedArr, String[] typeArr) {
		this.name = name;
		this.filedArr = filedArr;
		this.typeArr = typeArr;
	}

	public String getName() {
		return name;
	}

	public String[] getFiledArr() {
		return filedArr;
	}

	public String[] getTypeArr() {
		return typeArr;
	}
}
