/*
 * Builds Oferta objects from the oferta elements of an XML reply. The base parser is given the
 * "ofertas" tag name and calls readEntity for each entity. readEntity reads the id attribute, then
 * loops over the child elements, sending each recognised name to an Oferta setter and skipping
 * unknown ones. Most values are stored as the raw text received. The exceptions are ids and the
 * tariff id read as numbers, the four discounts scaled down by 100, and flags turned into
 * booleans.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Oferta;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OfertaXmlParser extends EntityXmlParser<Oferta> {
    /**
     * Tag name passed to the base parser in the constructor.
     */
    private final static String TOKEN_ELEMENT_OFERTAS = "ofertas";
    private final static String TOKEN_ELEMENT_ASUNTO = "Asunto";
    private final static String TOKEN_ELEMENT_CONTACTO = "Contacto";
    private final static String TOKEN_ELEMENT_ID_CONTACTO_LIST = "contactIdList";
    private final static String TOKEN_ELEMENT_ID_CONTACTO_LIST_NAME = "contactList";
    private final static String TOKEN_ELEMENT_EMPRESA = "Empresa";
    private final static String TOKEN_ELEMENT_ENVIADA = "Enviada";
    private final static String TOKEN_ELEMENT_EXPEDIENTE = "Expediente";
    private final static String TOKEN_ELEMENT_FCREADO = "fcreado";
    private final static String TOKEN_ELEMENT_FMODIFICADO = "fmodificado";
    private final static String TOKEN_ELEMENT_GANADA = "Ganada";
    private final static String TOKEN_ELEMENT_ID_ENTORNO = "idEntorno";
    private final static String TOKEN_ELEMENT_ID_RESPONSABLE = "idResponsable";
    private final static String TOKEN_ELEMENT_NUMERO = "numero";
    private final static String TOKEN_ELEMENT_RESPONSABLE = "responsable";
    private final static String TOKEN_ELEMENT_VALOR = "valor";
    private final static String TOKEN_ELEMENT_ID_EMPRESA = "idEmpresa";
    private final static String TOKEN_ELEMENT_ID_CONTACTO = "idContacto";
    private final static String TOKEN_ELEMENT_ID_EXPEDIENTE = "idExpediente";
    private final static String TOKEN_ELEMENT_COMENTARIO_INTERNO = "internalcomment";
    /**
     * The four discount elements are read as doubles and divided by 100 before being stored, so 15
     * becomes 0.15 and 0 stays 0.0.
     */
    private final static String TOKEN_ELEMENT_DESCUENTO1 = "Descuento1";
    private final static String TOKEN_ELEMENT_DESCUENTO2 = "Descuento2";
    private final static String TOKEN_ELEMENT_DESCUENTO3 = "Descuento3";
    private final static String TOKEN_ELEMENT_DESCUENTO4 = "Descuento4";
    /**
     * Read as an int, and only the value 1 makes the offer blocked. For example, 0 or 2 both give
     * false.
     */
    private final static String TOKEN_ELEMENT_BLOCKED = "blocked";
    private final static String TOKEN_ELEMENT_ID_TIPO_OFERTA = "idTipoOferta";
    private final static String TOKEN_ELEMENT_TIPO_EMPRESA = "tipoEmpresa";
    private final static String TOKEN_ELEMENT_TIPO_OFERTA = "tipoOferta";
    private final static String TOKEN_ELEMENT_TARIFA_OFERTA = "tarifa";
    private final static String TOKEN_ELEMENT_ID_TARIFA_OFERTA = "idTarifa";

    /**
     * The parser holds no state of its own beyond what the base parser keeps from these arguments.
     */
    public  OfertaXmlParser(Context context, String xml) {
        super(context, xml, TOKEN_ELEMENT_OFERTAS);
    }

    @Override
    protected Oferta readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        Oferta oferta = new Oferta();
        // The parser must be positioned on the entity's start tag to read its id attribute. A
        // missing or non-numeric id throws NumberFormatException from Long.parseLong.
        oferta.setId(Long.parseLong(parser.getAttributeValue("", "id")));
        // Stops at the first END_TAG, which is the entity's own only because every branch consumes
        // its child element completely.
        while (parser.next() != XmlPullParser.END_TAG) {

            // Skips text and other non-start events between child elements.
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue; //Seguimos…

            // The first matching branch wins. The names from numero to idResponsable, plus
            // symbolCurrency and device_guid, are compared case-sensitively; from Expediente on,
            // comparison ignores case. Values such as valor, Ganada, Enviada, idEntorno and
            // idTipoOferta are kept as text with no conversion. A repeated element overwrites the
            // earlier value, except newStat, which appends a stat.
            if (parser.getName().equalsIgnoreCase("newStat"))
                oferta.getStats().add(readStat(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_NUMERO))
                oferta.setNumero(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_FCREADO))
                oferta.setFcreado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_FMODIFICADO))
                oferta.setFmodificado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ASUNTO))
                oferta.setAsunto(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_VALOR))
                oferta.setValor(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_EMPRESA))
                oferta.setEmpresa(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_CONTACTO))
                oferta.setContacto(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ID_CONTACTO_LIST))
                oferta.setUserContacts(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ID_CONTACTO_LIST_NAME))
                oferta.setUserContactsName(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_GANADA))
                oferta.setGanada(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ENVIADA))
                oferta.setEnviada(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ID_ENTORNO))
                oferta.setIdEntorno(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_TIPO_EMPRESA))
                oferta.setTipoEmpresa(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_RESPONSABLE))
                oferta.setResponsable(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_ID_RESPONSABLE))
                oferta.setIdResponsable(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EXPEDIENTE))
                oferta.setExpediente(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_EMPRESA))
                oferta.setIdEmpresa(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_CONTACTO))
                oferta.setIdContacto(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_EXPEDIENTE))
                oferta.setIdExpediente(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCUENTO1))
                oferta.setDescuento1(readDouble(parser) / 100.0);
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCUENTO2))
                oferta.setDescuento2(readDouble(parser) / 100.0);
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCUENTO3))
                oferta.setDescuento3(readDouble(parser) / 100.0);
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESCUENTO4))
                oferta.setDescuento4(readDouble(parser) / 100.0);
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_TIPO_OFERTA))
                oferta.setIdTipoOferta(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TIPO_OFERTA))
                oferta.setTipoOferta(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COMENTARIO_INTERNO))
                oferta.setInternalcomment(readText(parser));
            else if (parser.getName().equals("symbolCurrency"))
                oferta.setSymbolCurrency(readText(parser));
            else if (parser.getName().equalsIgnoreCase("readonly"))
                oferta.setReadOnly(getBooleanFrom0_1(parser));
            else if (parser.getName().equals("device_guid")) {
                String uuid = readText(parser);
                // An empty or absent guid text is stored as null instead of "".
                oferta.setUUID(TextUtils.isEmpty(uuid) ? null : uuid);
            } else if (parser.getName().equalsIgnoreCase("readonly"))
                oferta.setReadOnly(readBoolean(parser));
            else if (parser.getName().equalsIgnoreCase("strSearchField"))
                oferta.setSearchString(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_TARIFA_OFERTA))
                oferta.setIdTarifa(readInt(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TARIFA_OFERTA))
                oferta.setTarifa(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_BLOCKED))
                oferta.setBlocked(readInt(parser) == 1);
            else
                skip(parser);
        }

        // Fields whose elements did not appear keep the defaults of a new Oferta.
        return oferta;
    }
}
