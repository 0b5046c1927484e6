/*
 * Reads latitude and longitude text from a device-position XML response into a DevicePosition,
 * through a synchronized, lazily created singleton. parseXML installs a fresh DevicePosition and
 * characters gathers text. endElement stores the text of the dblGeoLat and dblGeoLon elements,
 * matched by localName ignoring case, as strings.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.model.DevicePosition;
import com.veldatia.forcemanager.utils.Util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LogDevicePositionParser extends SoapXmlParser<DevicePosition> {


    /**
     * Shared by all callers and built with the context of the first getInstance call.
     */
    private static LogDevicePositionParser instance;

    private static final String TOKEN_ELEMENT_DBL_GEO_LAT="dblGeoLat";
    private static final String TOKEN_ELEMENT_DBL_GEO_LON="dblGeoLon";
    private StringBuffer tempValue;

    public synchronized static LogDevicePositionParser getInstance(Context context){
        if(instance == null){
            instance = new LogDevicePositionParser(context);
        }
        return instance;
    }

    private LogDevicePositionParser(Context context) {
        super(context);
        this.tempValue = new StringBuffer();
    }

    /**
     * Returns the DevicePosition installed by the latest parseXML call.
     */
    public DevicePosition getDevicePosition() {
        return getRet();
    }

    @Override
    public boolean parseXML(String xmlRespuesta) {
        setRet(new DevicePosition());
        return super.parseXML(xmlRespuesta);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        tempValue.append(ch, start, length);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // Resetting on every start tag keeps each coordinate's text separate.
        tempValue.setLength(0);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        String valor = Util.fixXMLEntities(tempValue.toString());
        if (localName.equalsIgnoreCase(TOKEN_ELEMENT_DBL_GEO_LAT)) {
            // Coordinates are kept as text, without numeric parsing.
            getRet().setGeoLat(valor.toString());
        }
        if (localName.equalsIgnoreCase(TOKEN_ELEMENT_DBL_GEO_LON)) {
            getRet().setGeoLon(valor.toString());
        }
    }
}
