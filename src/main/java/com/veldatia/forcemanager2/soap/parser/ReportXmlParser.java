/*
 * Turns one element of the report list into a Report, with the element name "Reports" handed to
 * the base class. readEntity reads the numeric id attribute, then loops over the child elements,
 * routing each known name to a typed reader and setter and skipping unknown ones. Most names must
 * match exactly, including case. Boolean inputs reach the entity in two forms: issignable and
 * blnIsConfidential become 1 or 0 integers, while Shared and the viewIn flags go through
 * getBoolean.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Report;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReportXmlParser extends EntityXmlParser<Report> {

    public final static int REPORT_NOSHARED_FOLDER_ID = 10000000;
    public final static int REPORT_SHARED_NOFOLDER_ID = 20000000;
    public final static int REPORT_NOSHARED_NOFOLDER_ID = 30000000;
    private static final String TOKEN_ELEMENT_REPORTS = "Reports";

    private static final String TOKEN_ELEMENT_IDNODE = "idnode";
    private static final String TOKEN_ELEMENT_IS_SIGNABLE_ON = "issignable";
    private static final String TOKEN_ELEMENT_NOMBRE = "nombre";
    private static final String TOKEN_ELEMENT_DESCRIPCION = "descripcion";

    private static final String TOKEN_ELEMENT_CRYSTAL_FILE = "idFicheroCrystal";
    private static final String TOKEN_ELEMENT_IS_CRYSTAL = "isCrystal";
    private static final String TOKEN_ELEMENT_HAS_PARAMS = "hasparams";

    private static final String TOKEN_ELEMENT_F_CREADO = "fcreado";
    private static final String TOKEN_ELEMENT_F_MODIFICADO = "fmodificado";
    private static final String TOKEN_ELEMENT_USER_CREADO = "usercreado";
    private static final String TOKEN_ELEMENT_USER_MODIFICADO = "usermodificado";
    private static final String TOKEN_ELEMENT_IS_CONFIDENTIAL = "blnIsConfidential";
    /**
     * Each viewIn element is read with getBoolean and passed to its own setViewIn setter.
     */
    private static final String TOKEN_ELEMENT_IN_SALES_ORDERS = "viewInSalesOrders";
    private static final String TOKEN_ELEMENT_IN_OPPORTUNITIES = "viewInOpportunities";
    private static final String TOKEN_ELEMENT_IN_ENVIROMENTS = "viewInSFMEnvironments";
    private static final String TOKEN_ELEMENT_IN_COMPANY = "viewInCompanies";
    private static final String TOKEN_ELEMENT_IN_SFM_COMPANIES = "viewInSFMCompanies";
    private static final String TOKEN_ELEMENT_IN_PRODUCTS = "viewInProducts";
    private static final String TOKEN_ELEMENT_IN_SFM_USERS = "viewInSFMUsers";
    private static final String TOKEN_ELEMENT_IN_GENERAL = "viewInGeneral";

    private static final String TOKEN_ELEMENT_IS_FOLDER = "isFolder";

    /**
     * Shared begins with a capital letter and is compared with exact case, so the element must be
     * spelled exactly so to be read.
     */
    private static final String TOKEN_ELEMENT_IS_SHARED = "Shared";
    private static final String TOKEN_ELEMENT_ID_PROVIDER = "idProvider";

    public ReportXmlParser(Context context, String tag) {
        super(context, tag, TOKEN_ELEMENT_REPORTS);
    }

    @Override
    protected Report readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

        Report entity = new Report();

        // Long.parseLong throws NumberFormatException if the id attribute is absent or not
        // numeric, so such an element yields no report.
        entity.setId(Long.parseLong(parser.getAttributeValue("", "id")));

        // Stops at the first END_TAG; that tag is the report's own closing tag only if each branch
        // consumes its child element completely.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            // Only this branch, strSearchField and idProvider ignore case; the names below need
            // exact case, so for example "IdNode" in place of "idnode" would be skipped.
            // issignable and blnIsConfidential are read with readBoolean and stored as 1 for true
            // and 0 for false. isCrystal, hasparams and isFolder keep the integer read. usercreado
            // and usermodificado are longs, while fcreado and fmodificado stay text.
            if (parser.getName().equalsIgnoreCase("newStat"))
                entity.getStats().add(readStat(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IDNODE))
                entity.setIdNode(readLong(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IS_SIGNABLE_ON))
                entity.setSignAvailable(readBoolean(parser) ? 1 : 0);
            else if (parser.getName().equals(TOKEN_ELEMENT_NOMBRE))
                entity.setNombre(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_DESCRIPCION))
                entity.setDescripcion(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_CRYSTAL_FILE))
                entity.setCrystalFile(readLong(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IS_CRYSTAL))
                entity.setCrystal(readInt(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_HAS_PARAMS))
                entity.setHasParams(readInt(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_F_CREADO))
                entity.setFcreado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_F_MODIFICADO))
                entity.setFmodificado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_USER_CREADO))
                entity.setUsercreado(readLong(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_USER_MODIFICADO))
                entity.setUsermodificado(readLong(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IS_CONFIDENTIAL))
                entity.setIsConfidential(readBoolean(parser) ? 1 : 0);
            else if (parser.getName().equals(TOKEN_ELEMENT_IS_FOLDER))
                entity.setFolder(readInt(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IS_SHARED))
                entity.setShared(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_F_CREADO))
                entity.setFcreado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_F_MODIFICADO))
                entity.setFmodificado(readText(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_COMPANY))
                entity.setViewInCompanies(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_OPPORTUNITIES))
                entity.setViewInOpportunities(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_SFM_COMPANIES))
                entity.setViewInSFMCompanies(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_SFM_USERS))
                entity.setViewInSFMUsers(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_ENVIROMENTS))
                entity.setViewInSFMEnvironments(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_PRODUCTS))
                entity.setViewInProducts(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_GENERAL))
                entity.setViewInGeneral(getBoolean(parser));
            else if (parser.getName().equals(TOKEN_ELEMENT_IN_SALES_ORDERS))
                entity.setViewInSalesOrders(getBoolean(parser));
            else if (parser.getName().equals("device_guid")) {
                String uuid = readText(parser);
                // An empty or absent device_guid text is stored as null rather than an empty
                // string, so the UUID is either non-empty or null.
                if (TextUtils.isEmpty(uuid))
                    uuid = null;
                entity.setUUID(uuid);
            } else if (parser.getName().equalsIgnoreCase("strSearchField")) {
                entity.setSearchString(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_PROVIDER)) {
                // idProvider is the only integer here read through the two-argument readInt, with
                // -1 passed in.
                entity.setIdProvider(readInt(parser, -1));
            } else
                skip(parser);
        }

        // Returned once the report's closing tag ends the loop; skipped elements leave their
        // fields at whatever the Report constructor set.
        return entity;

    }
}
