/*
 * Plain holder for a table name and its field names; toString prints both, and Arrays.toString
 * shows the array's contents.
 */
package com.veldatia.forcemanager.model;

import java.util.Arrays;

public class Table {
	private String name;
	private String[] fieldname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getFieldname() {
		return fieldname;
	}

	public void setFieldname(String[] fieldname) {
		this.fieldname = fieldname;
	}

	@Override
	public String toString() {
		return "ClassPojo [name = " + name + ", fieldname = " + Arrays.toString(fieldname) + "]";
	}
}
