/*
 * Parses an XML reply with SAX and keeps the text of the element named prefix + "Result" as
 * embeddedXML. The byte array, stream and string overloads wrap their input in an InputSource and
 * defer to the InputSource overload. That overload builds a fresh PreprocessParser as the content
 * handler with the given prefix, runs the parse, and copies that handler's embeddedXML into this
 * object. While parsing, the handler gathers character data into tempValue and, on the matching
 * end tag, stores the text after Util.fixXMLEntities. Each overload reports failure as false
 * instead of throwing.
 */
package com.veldatia.forcemanager.client.specifics;

import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class PreprocessParser extends DefaultHandler {
    public static final String LOGTAG = "PreprocessParser";
    private static final String TOKEN_ELEMENT_SUFFIX_RESULT = "Result";
    protected String embeddedXML;
    protected StringBuffer tempValue = new StringBuffer();
    /**
     * Only the handler instances read this; the public parse methods take their own prefix
     * argument, which is the one used.
     */
    private String tokenPrefix;

    public PreprocessParser(String prefix) {
        tokenPrefix = prefix;
    }

    /**
     * Returns false on any parse or setup error, and embeddedXML keeps its earlier value in that
     * case.
     */
    public boolean parseXML(InputSource src, String tokenPrefix) {
        boolean success = true;
        try {
            // Create a XML Reader
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // Never load external entities referenced by the document
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Any DTD or external entity reference resolves to empty input, so nothing
                    // outside the document is read.
                    return new InputSource(new StringReader(""));
                }
            });
            // A separate handler keeps this object's tempValue untouched and matches against the
            // prefix argument, not this object's tokenPrefix.
            PreprocessParser XMLHandler = new PreprocessParser(tokenPrefix);

            reader.setContentHandler(XMLHandler);

            reader.parse(src);

            // If no element matched, the handler's value is null, and that null replaces any
            // earlier embeddedXML.
            this.setEmbeddedXML(XMLHandler
                    .getEmbeddedXML());
        } catch (Exception e) {
        	e.printStackTrace();
            DebugLog.e(LOGTAG, e.getMessage());
            success = false;
        }
        return success;
    }//end: parseXML

    public boolean parseXML(ByteArrayInputStream stream, String tokenPrefix) {
    	boolean success = false;
    	try {
    		success = parseXML(new InputSource(stream), tokenPrefix);
        } catch (Exception e) {
        }
    	return success;
    }

    public boolean parseXML(byte[] pData, String tokenPrefix) {
    	boolean success = false;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(pData);
            success = parseXML(new InputSource(stream), tokenPrefix);
        } catch (Exception e) {
        }
        return success;
    }

    public boolean parseXML(String pXMLStr, String tokenPrefix) {
    	boolean success = false;
        try {
            // A null string throws here and the method returns false.
            byte[] btUTFem = pXMLStr.getBytes("UTF-8");
            ByteArrayInputStream stream = new ByteArrayInputStream(btUTFem);
            success = parseXML(new InputSource(stream), tokenPrefix);
        } catch (Exception e) {
        }
        return success;
    }

    ///////////////////////////////////////////////////////////////////
    // Event handlers.
    ///////////////////////////////////////////////////////////////////

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one element's text in several chunks, so the chunks are appended, not
        // assigned.
        tempValue.append(ch, start, length);
    }

    /**
     * The buffer is reset only at start tags, never at end tags, so for
     * <aResult><b>1</b>2</aResult> the value stored for aResult is "12".
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        // reset the tempValue
        tempValue.setLength(0);

    }

    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String value = Util.fixXMLEntities(tempValue.toString());

        // Matches on qName only, so for the prefix "UpdateCompanyAddressList" the tag must be
        // exactly UpdateCompanyAddressListResult, with no namespace prefix. If it appears more
        // than once, the last one wins.
        if (qName.equals(tokenPrefix + TOKEN_ELEMENT_SUFFIX_RESULT)) {
            this.setEmbeddedXML(value.toString());

        }



    }
    private void setEmbeddedXML(String strXML) {
    	embeddedXML = strXML;
    }

    public String getEmbeddedXML() {
    	return embeddedXML;
    }
}
