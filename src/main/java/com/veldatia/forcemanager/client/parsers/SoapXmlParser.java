/*
 * Parses XML with the SAX reader, using this handler's DefaultHandler2 callbacks as the content
 * handler, and keeps a typed result R that callers read through getRet once it has been stored
 * with setRet. The String overload encodes the text to UTF-8 bytes, times the run with Benchmark
 * and delegates to the InputSource overload, which builds a fresh parser on each call. The
 * remaining methods read typed values from SAX Attributes and substitute fixed defaults when an
 * attribute is absent.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.utils.Benchmark;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

public class SoapXmlParser<R> extends DefaultHandler2 {
    public Context context;
    private R ret;

    public SoapXmlParser(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only this overload is synchronized, so concurrent string parses on one instance run one at a
     * time. Any exception, including one from a null xml, yields false, and the benchmark still
     * stops.
     */
    public synchronized boolean parseXML(String xml) {
        boolean ret = false;
        Benchmark.Start("SoapMethod2ParseOld");
        try {
            byte[] xBytes = xml.getBytes("UTF-8");
            ByteArrayInputStream XIstream = new ByteArrayInputStream(xBytes);
            ret = parseXML(new InputSource(XIstream));
        } catch (Exception e) {
        }
        Benchmark.StopAndLog("SoapMethod2ParseOld");
        return ret;
    }

    public R getRet() {
        return ret;
    }

    public void setRet(R ret) {
        this.ret = ret;
    }

    /**
     * Returns true unless creating the parser or parsing throws; an exception thrown by a handler
     * callback partway through the document also yields false.
     */
    public boolean parseXML(InputSource xml) {
        boolean ret = true;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp;
            sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // external entities are never resolved
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // An empty source is returned rather than null because a null answer lets the
                    // parser open the systemId itself.
                    return new InputSource(new StringReader(""));
                }
            });
            // procesa el fichero
            xr.setContentHandler(this);
            xr.parse(xml);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public Long getLongAttribute(Attributes attributes, String attrName) {
        String val = attributes.getValue(attrName);
        return FormatsUtils.parseLong(val);
    }

    public Double getDoubleAttribute(Attributes attributes, String attrName) {
        // An absent attribute gives -1. A present value has its commas turned into dots first, so
        // "3,5" is parsed as 3.5.
        Double ret = -1d;
        String val = attributes.getValue(attrName);
        if(val!=null) {
            ret = FormatsUtils.parseDouble(val.replace(",", "."));
        }
        return ret;
    }

    public Integer getIntAttribute(Attributes attributes, String attrName) {
        String val = attributes.getValue(attrName);
        return FormatsUtils.parseInt(val, -1);
    }

    public String getStringAttribute(Attributes attributes, String attrName) {
        return attributes.getValue(attrName);

    }

    public Boolean getBooleanAttribute(Attributes attributes, String attrName) {
        // A missing attribute gives false; otherwise only a case-insensitive "true" gives true.
        Boolean ret = false;
        String val = attributes.getValue(attrName);
        if (val != null) {
            String boolValue = attributes.getValue(attrName);
            ret = boolValue.equalsIgnoreCase("true");
        }
        return ret;
    }
    public Boolean getBoolean(String value) {
         return  getBoolean(value,false);
    }
    public Boolean getBoolean(String value, boolean white) {
        if(white) return UtilsFunctions.getRandomBoolean();
        // Putting the constant first makes a null value give false instead of throwing.
        return "TRUE".equalsIgnoreCase(value);

    }


}
