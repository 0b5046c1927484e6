/*
 * Builds a map from each table's name to the lowercased names of its fields during a SAX pass over
 * the XML, then stores that map in Settings only when the parse succeeded. startElement records
 * the table name and collects field names. The closing table tag files the collected list under
 * that name and starts a fresh one.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ValueListEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * Elements sent to parser:
 * <tables>
 * 	<table name= "account">
 * 		<fieldname name= "account" />
 * 		<fieldname name="account"/>
 * 		...
 *  </table>
 * 	<table name= "account">
 * 		<fieldname name= "account" />
 * 		<fieldname name="account"/>
 * 		...
 *  </table>
 *  ...
 *
 * </tables>
 *
 */
public class GetListValuesConfigParser extends SoapXmlParser<List<ValueListEntry>> {

	private static final String EXTRA_FIELD_VALUE_LIST_TABLE = "table";
	private static final String EXTRA_FIELD_VALUE_LIST_FIELD_NAME = "fieldname";
	private static final String EXTRA_FIELD_ATTR_LIST_NAME = "name";
	private String tableName;
	private ArrayList<String> tableList = new ArrayList<String>();
	private HashMap<String, ArrayList<String>> fields;

	public GetListValuesConfigParser(Context context) {
		super(context);
	}

	@Override
	public boolean parseXML(String xml) {
		// Both results are reset on each call; the ValueListEntry list is set empty and nothing
		// here adds to it.
		setRet(new ArrayList<ValueListEntry>());
		fields = new HashMap<String, ArrayList<String>>();
		boolean ret = super.parseXML(xml);
		if (ret)
			Settings.setListValueConfigFields(App.getAppContext(),fields); //Guarda el map de tablas y campos
		return ret;
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase(EXTRA_FIELD_VALUE_LIST_TABLE)) {
			tableName = attributes.getValue(EXTRA_FIELD_ATTR_LIST_NAME);

		} else if (localName.equalsIgnoreCase(EXTRA_FIELD_VALUE_LIST_FIELD_NAME)) {
			// A fieldname tag without a name attribute makes getValue return null and toLowerCase
			// throw.
			tableList.add(attributes.getValue(EXTRA_FIELD_ATTR_LIST_NAME).toLowerCase());
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equalsIgnoreCase(EXTRA_FIELD_VALUE_LIST_TABLE)) {
			// A repeated table name replaces the earlier list, so only the last occurrence
			// survives.
			fields.put(tableName, tableList);
			tableName = "";
			// A new list is made rather than clearing the old one, because the map still holds the
			// old list by reference.
			tableList = new ArrayList<String>();
		}
	}
}
