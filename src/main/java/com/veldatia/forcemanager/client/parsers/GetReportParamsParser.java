/*
 * Collects report parameter names from an XML response into a list of strings, through a shared
 * instance. Each Parameter element inside a data element adds its Name attribute to mItems. The
 * closing data tag appends those names to the result list that parseXML reset.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetReportParamsParser extends SoapXmlParser<List<String>> {

    private static GetReportParamsParser instance;
    /**
     * Names gathered for the data element currently open; it is created when that element starts.
     */
    private ArrayList<String> mItems;

    private StringBuffer tempValue = new StringBuffer();


    private GetReportParamsParser(Context context) {
        super(context);
    }

    @Override
    public boolean parseXML(String xmlRespuesta) {
        setRet(new ArrayList<String>());
        return super.parseXML(xmlRespuesta);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        tempValue.append(ch, start, length);
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tempValue.setLength(0);
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("data")) {
            // A new list for each data element; the addAll on the next line adds this still-empty
            // list, so the names reach the result only when data closes.
            mItems = new ArrayList<>();
            getRet().addAll(mItems);
        }

        if (localName.equals("Parameter")) {
            // A Parameter must come after a data start tag, because mItems is created there.
            mItems.add(Util.fixXMLEntities(getStringAttribute(attributes, "Name")));
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("data")) {
            // For example, data holding Parameter Name="From" and Parameter Name="To" yields
            // [From, To].
            getRet().addAll(mItems);
        }
    }

    /**
     * Created lazily without synchronization, and shared by every caller.
     */
    public static GetReportParamsParser getInstance(Context context) {
        if (instance == null) {
            instance = new GetReportParamsParser(context);
        }
        return instance;
    }
}
