/*
 * Builds DocumentEntry objects from the document elements of an XML reply. The constructor gives
 * the base parser the "documents" tag name, and the base parser calls readEntity for each entity.
 * readEntity takes the id attribute, then walks the child elements in order, passes each known
 * name to the matching setter, and skips anything else. The isOtherEntity flag is fixed at
 * construction and decides whether the idNode child is read as the folder id or skipped.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.DocumentEntry;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentXmlParser extends EntityXmlParser<DocumentEntry> {

    /**
     * Child element names that readEntity matches with equalsIgnoreCase, so "crc32" or "DESC" in
     * the XML hit the same branches as the spellings given here.
     */
    private final static String TOKEN_ELEMENT_CRC32 = "CRC32";
    private final static String TOKEN_ELEMENT_DESC = "Desc";
    /**
     * Tag name handed to the base parser in the constructor.
     */
    private final static String TOKEN_ELEMENT_DOCUMENT = "documents";
    private final static String TOKEN_ELEMENT_FECHA = "fecha";
    private final static String TOKEN_ELEMENT_FILE = "file";
    private final static String TOKEN_ELEMENT_ID_ACCOUNT = "idAccount";
    private final static String TOKEN_ELEMENT_ID_ENTITY_FORM = "idForm";
    private final static String TOKEN_ELEMENT_ID_FOLDER = "idFolder";
    private final static String TOKEN_ELEMENT_ID_GESTION = "idGestion";
    private final static String TOKEN_ELEMENT_IS_FOLDER = "isFolder";
    private final static String TOKEN_ELEMENT_IS_HIDDEN = "blnHiddenFile";
    private final static String TOKEN_ELEMENT_IS_LINK = "isLink";
    private final static String TOKEN_ELEMENT_IS_SIGNABLE = "isSignable";
    private final static String TOKEN_ELEMENT_IS_SYSTEM = "blnSystemFile";
    private final static String TOKEN_ELEMENT_LINK = "strLink";
    private final static String TOKEN_ELEMENT_IS_OLD = "NoVigente";
    private final static String TOKEN_ELEMENT_ID_SALES_ORDER = "idSalesOrder";
    private final static String TOKEN_ELEMENT_NO_EMAIL = "NoEmail";
    private final static String TOKEN_ELEMENT_SIZE = "size";
    private final static String TOKEN_ELEMENT_ID_NODE = "idNode";
    private final static String TOKEN_ELEMENT_ID_PRODUCT = "idProduct";

    /**
     * When true, idNode children fall through to skip, so the entry keeps whatever folder id a new
     * DocumentEntry starts with.
     */
    private boolean otherEntity = false;

    /**
     * The flag is stored once here and is read in every later readEntity call on this instance.
     */
    public DocumentXmlParser(Context context, String xml, boolean isOtherEntity) {
        super(context, xml, TOKEN_ELEMENT_DOCUMENT);
        otherEntity = isOtherEntity;
    }

    @Override
    protected DocumentEntry readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        DocumentEntry document = new DocumentEntry();
        // The parser must sit on the entity's start tag, because the id is taken from that tag's
        // attributes. A missing or non-numeric id makes Long.parseLong throw
        // NumberFormatException, and no entity is returned.
        document.setId(Long.parseLong(parser.getAttributeValue("", "id")));
        // Each branch below must consume its child up to that child's end tag. That way, the first
        // END_TAG this loop sees belongs to the entity itself, and the loop stops there.
        while (parser.next() != XmlPullParser.END_TAG) {

            // Text, whitespace and other non-start events between children are passed over here.
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue; //Seguimos…

            // Branches are tested in order and the first match wins. If a name repeats, the later
            // element overwrites the earlier value, except newStat, whose stats are appended.
            // NoEmail is negated, so a true NoEmail gives canSendEmail false. symbolCurrency and
            // device_guid are matched case-sensitively. idNode is only taken when otherEntity is
            // false, and then as an int.
            if (parser.getName().equalsIgnoreCase("newStat"))
                document.getStats().add(readStat(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESC))
                document.setDescription(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FILE))
                document.setFilename(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FECHA))
                document.setFecha(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_FOLDER))
                document.setIsFolder(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SIZE))
                document.setSize(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CRC32))
                document.setCRC32(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_HIDDEN))
                document.setHidden(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_SYSTEM))
                document.setSystem(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_OLD))
                document.setNoVigente(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ACCOUNT))
                document.setIdEmpresa(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_SALES_ORDER))
                document.setIdSalesOrder(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ENTITY_FORM))
                document.setIdEntityForm(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_PRODUCT))
                document.setIdProducto(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_FOLDER))
                document.setIdExpediente(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_GESTION))
                document.setIdGestion(readLong(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_LINK))
                document.setIsLink(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LINK))
                document.setLink(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_SIGNABLE))
                document.setSignable(getBooleanFrom0_1(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NO_EMAIL))
                document.setCanSendEmail(!getBooleanFrom0_1(parser));
            else if (parser.getName().equals("symbolCurrency"))
                document.setSymbolCurrency(readText(parser));
            else if (parser.getName().equals("device_guid")) {
                String uuid = readText(parser);
                // TextUtils.isEmpty covers both null and "", so a blank guid element leaves the
                // UUID null rather than empty.
                document.setUUID(TextUtils.isEmpty(uuid) ? null : uuid);
            } else if (parser.getName().equalsIgnoreCase("strSearchField"))
                document.setSearchString(readText(parser));
            else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_NODE) && !otherEntity)
                document.setFolderId(readInt(parser));
            else
                skip(parser);
        }

        // Fields whose elements were absent keep the defaults of a new DocumentEntry.
        return document;
    }
}
