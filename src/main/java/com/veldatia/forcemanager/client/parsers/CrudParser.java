/*
 * Reads the XML reply of a create, update or delete call with SAX into a new CrudResult set before
 * parsing. Deleted and updated counts are summed from num attributes, and the first insert with an
 * id sets insertId. The operation status is kept, and message text inside an error element becomes
 * the error string.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.utils.Util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CrudParser extends SoapXmlParser<CrudResult> {
    private boolean inError;
    private StringBuffer tempValue = new StringBuffer();

    public CrudParser(final Context context) {
        super(context);
    }

    @Override
    public boolean parseXML(String strXML) {
        setRet(new CrudResult());
        return super.parseXML(strXML);

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        tempValue.append(ch, start, length);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        // Text is buffered per element and cleared at each start tag, so endElement sees only the
        // text since the last element opened.
        tempValue.setLength(0);
        super.startElement(namespaceURI, localName, qName, atts);

        if (localName.equalsIgnoreCase("deleted"))
            getRet().deleted += Integer.parseInt(atts.getValue("num"));
        if (localName.equalsIgnoreCase("updated"))
            getRet().updated += Integer.parseInt(atts.getValue("num"));
        // Once insertId is positive, later insert elements are ignored; for example, two inserts
        // with num 1 and ids 42 and 43 give inserted 1 and insertId 42. A missing num attribute
        // makes parseInt throw.
        if (localName.equalsIgnoreCase("insert") && (getRet().insertId <= 0)) {
            getRet().inserted += Integer.parseInt(atts.getValue("num"));
            if (atts.getValue("id") != null)
                getRet().insertId += Long.parseLong(atts.getValue("id"));
        }
        if (localName.equalsIgnoreCase("error")) {
            inError = true;
        }
        if (localName.equals("operation")) {
            getRet().status = atts.getValue("status");
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        final String value = Util.fixXMLEntities(tempValue.toString());

        if (localName.equalsIgnoreCase("error")) {
            inError = false;
        }
        if (localName.equalsIgnoreCase("message")) {
            if (inError) {
                getRet().error = value + "-SERVER-ERROR-";
            }

        }

    }

}
