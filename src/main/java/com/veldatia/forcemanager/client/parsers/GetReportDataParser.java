/*
 * Parses a report XML response into one ReportData table through a shared singleton. parseXML
 * installs a fresh ReportData with an empty row list and an entity link of -1. startElement turns
 * each row element's attributes into one row of values, and the attribute names of the first row
 * become the column names. endElement reads the ObjectType text as the entity link. The result is
 * read with getReportData after parseXML returns.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetReportDataParser extends SoapXmlParser<ReportData> {

    /**
     * Shared by all callers; it is built with the context of the first getInstance call, and later
     * contexts are ignored.
     */
    private static GetReportDataParser instance;

    private static final String TOKEN_ELEMENT_ROW = "row";
    private static final String TOKEN_ELEMENT_OBJECT_TYPE = "ObjectType";
 

    private StringBuffer tempValue = new StringBuffer();
    

    private GetReportDataParser(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized GetReportDataParser getInstance(Context context) {
        if (instance == null) {
            instance = new GetReportDataParser(context);
        }
        return instance;
    }


    
    /**
     * Returns the ReportData installed by the latest parseXML call.
     */
    public ReportData getReportData() {
        return getRet();
    }

    @Override
    public boolean parseXML(String xmlRespuesta) {
        ReportData reportData= new ReportData();
        reportData.setRowValues(new Vector<Vector<String>>());
        reportData.setEntityLink(-1);
        setRet(reportData );
        return super.parseXML(xmlRespuesta);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        tempValue.append(ch, start, length);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        tempValue.setLength(0);
        // The row element name is matched by case-sensitive localName.
        if (localName.equals(TOKEN_ELEMENT_ROW)) {
            // Column names are taken from the attributes of the first row
            if(getRet().getColumnNames()==null){
                getRet().setColumnNames(new Vector<String>());
            
                for (int i=0;i<atts.getLength();i++) {
                    getRet().getColumnNames().addElement(atts.getLocalName(i));

                }
            }
            // Values are kept in attribute order. For example, a row with Name="A" and Total="3"
            // gives the column names [Name, Total] and the row [A, 3], so positions line up with
            // column names only when every row lists its attributes in the same order.
            Vector<String> row = new Vector<>();
            for (int i=0;i<atts.getLength();i++) {
               row.addElement(atts.getValue(i));
            }
            getRet().getRowValues().addElement(row);
        }
        
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        String valor = Util.fixXMLEntities(tempValue.toString());
        if (localName.equals(TOKEN_ELEMENT_OBJECT_TYPE)) {
            // 0 is passed as the fallback when the ObjectType text is not numeric, which replaces
            // the -1 default.
            getRet().setEntityLink(FormatsUtils.parseInt(valor, 0));
         }

    }

}
