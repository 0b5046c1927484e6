/*
 * Parses offer detail lines from SOAP response XML into OfertaDetail objects. Every field is read
 * from the attributes of an OfertaDetail element, never from element text. One shared instance is
 * handed out by getInstance. Each parseXML call installs a fresh result list before parsing, so a
 * list returned by an earlier parse is not refilled by a later one.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.OfertaDetail;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetOfertasDetailParser extends SoapXmlParser<List<OfertaDetail>> {

	/**
	 * Created on the first getInstance call together with that call's Context, and then kept for
	 * as long as the class stays loaded.
	 */
	private static GetOfertasDetailParser instance;

	private OfertaDetail currentInstance;
	private StringBuffer tempValue = new StringBuffer();

	private GetOfertasDetailParser(Context context) {
		super(context);
	}

	@Override
	public boolean parseXML(String XML) {
		setRet(new ArrayList<OfertaDetail>());
		return super.parseXML(XML);
	}

	@Override
	public void characters(char[] chars, int start, int length) throws SAXException {
		tempValue.append(chars, start, length);
	}

	@Override
	public void startElement(String url, String localName, String qName, Attributes attributes) throws SAXException {
		tempValue.setLength(0);
		super.startElement(url, localName, qName, attributes);

		if (localName.equals("OfertaDetail")) {
			currentInstance = new OfertaDetail();
			currentInstance.setId(getLongAttribute(attributes, "id"));
			currentInstance.setPrecio(getDoubleAttribute(attributes, "Precio"));
			currentInstance.setCuantitad(getIntAttribute(attributes, "cnt"));
			currentInstance.setModelo(getStringAttribute(attributes, "Modelo"));
			currentInstance.setSection(getStringAttribute(attributes, "Section"));
			currentInstance.setDescripcion(getStringAttribute(attributes, "Descripcion2"));
			currentInstance.setFechaCreado(getStringAttribute(attributes, "fCreado"));
			currentInstance.setFechaModificado(getStringAttribute(attributes, "fModificado"));
			currentInstance.setPrecioTotal(getDoubleAttribute(attributes, "PrecioTotal"));

			currentInstance.setDescuento(getDoubleAttribute(attributes, "Descuento"));
			currentInstance.setPrecioConDescuento(getDoubleAttribute(attributes, "PrecioTotalConDescuento"));

			currentInstance.setAnnotation(getBooleanAttribute(attributes, "isAnnotation"));
			currentInstance.setSectionSubtotal(getBooleanAttribute(attributes, "sectionSubTot"));
			// DescuentoLinea is divided by 100 so that a percentage becomes a fraction, for
			// example 15 becomes 0.15.
			currentInstance.setDescuentoProducto(getDoubleAttribute(attributes, "DescuentoLinea") / 100);
			currentInstance.setIdProducto(getLongAttribute(attributes, "idProducto"));
			currentInstance.setSymbolCurrency(getStringAttribute(attributes, "symbolCurrency"));

			// maxdiscount is read only when it is present and non-empty, so a line without it
			// keeps descuentoMaximo's default value.
			if (!TextUtils.isEmpty(getStringAttribute(attributes, "maxdiscount"))) {
				currentInstance.descuentoMaximo = getDoubleAttribute(attributes, "maxdiscount");
			}

			// The object is added as soon as its start tag is read, because all of its data comes
			// from attributes and nothing waits for the end tag.
			getRet().add(currentInstance);
		}
	}

	/**
	 * The first call creates the parser with ctx, and every later call returns that same object
	 * whatever Context it is given.
	 */
	public static GetOfertasDetailParser getInstance(Context ctx) {
		if (instance == null) {
			instance = new GetOfertasDetailParser(ctx);
		}

		return instance;
	}
}
