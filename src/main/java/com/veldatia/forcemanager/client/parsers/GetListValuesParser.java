/*
 * Turns a SOAP XML response for one value-list table into a list of ValueListEntry objects, one
 * for each element whose name matches the table name given to the constructor. The SAX callbacks
 * work together: startElement clears the text buffer and opens a new entry on each row element,
 * characters gathers text, and endElement copies that text into the current entry by element name.
 * Some fields are read only for particular tables, and extra fields named in the per-table
 * settings are stored by lowercase name. parseXML must be the entry point, because it installs the
 * empty result list before parsing; the EOF_Reached value read along the way is returned by
 * getEofReached.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetListValuesParser extends SoapXmlParser<List<ValueListEntry>> {

    public static final String TOKEN_EXT_ID = "extid";
    public static final String TOKEN_ID = "id";

    //@formatter:off //DO NOT FORMAT
    // currency
    private static final String TOKEN_ISO_CODE = "striso4217code";
    private static final String TOKEN_SYMBOL =  "strsymbol";
    private static final String TOKEN_NAME = "strName";
    private static final String TOKEN_ID_ENVIRONMENT = "strIdEnvironment";

    // Lenguages
    public static final String TOKEN_LANGUAGE_ISO_CODE = "striso639_1";

    // Countries
    public static final String TOKEN_PREFIX = "prefix";
    public static final String TOKEN_PHONE_PREFIX = "phoneprefix";
    public static final String TOKEN_COUNTRY_ISO3 = "striso3";

    // branches (sucursales)
    private static final String TOKEN_ID_CURRENCY = "idcurrency";

    // activity Types
    public static final String TOKEN_ACTIVITY_TYPE_ID = "activitytypeid";

    //Products Tags
    public static final String TOKEN_ATTRIBUTE_ID_PARENT = "idParent";
    public static final String TOKEN_ATTRIBUTE_PARENT_NAME = "parentName";

    public static final String TOKEN_ATTRIBUTE_ICON_URL = "iconUrl";

    public static final String TOKEN_ATTRIBUTE_IS_CHECKIN = "blnIsCheckin";
    public static final String TOKEN_ATTRIBUTE_IS_FAST_CHECKIN = "blnIsFastCheckin";
    public static final String TOKEN_ATTRIBUTE_IS_PHONE_CALL = "blnIsPhoneCall";
    public static final String TOKEN_ATTRIBUTE_IS_GENERAL = "blnIsGeneral";
    public static final String TOKEN_ATTRIBUTE_IS_VISITA = "blnIsVisita";
    public static final String TOKEN_ATTRIBUTE_IS_WON = "win";
    public static final String TOKEN_ATTRIBUTE_IS_LOST = "lost";
    public static final String TOKEN_ATTRIBUTE_IS_HIDDEN_GENERAL_FIELD = "blnHide";

    public static final String TOKEN_ATTRIBUTE_IS_VISIBLE_IN_AGENDA = "blnisVisibleInAgenda";
    public static final String TOKEN_ATTRIBUTE_IS_VISIBLE_IN_ACTIVITY = "blnisVisibleInActivity";
    public static final String TOKEN_ATTRIBUTE_IS_WORKFLOW = "blnIsWorkflow";
    public static final String TOKEN_ATTRIBUTE_IS_VIDEOCALL = "blnIsVideoCall";
    public static final String TOKEN_ATTRIBUTE_IS_WHATSAPP = "blnIsWhatsapp";
    
    public static final String TOKEN_DESCRIPTION = "descripcion";
    public static final String TOKEN_END_STATE_TYPE = "intEndStateType";
    public static final String TOKEN_END_STATE = "blnEndState";
    public static final String TOKEN_DEFAULT_STATUS_ID = "defaultStatusId";
    public static final String TOKEN_ORDER = "intOrder";
    public static final String TOKEN_RATIO_STATUS = "ratioStatus";
    public static final String TOKEN_STATUS_DETAILS = "statusDetails";
    //@formatter:on //END OF DO NOT FORMAT



    private final String mTable;

    /**
     * Text collected since the most recent start tag; startElement clears it and endElement reads
     * it.
     */
    private final StringBuffer mTempValue;
    /**
     * Entry that receives field values; it is set only when a row element opens, so field elements
     * are expected inside a row.
     */
    private ValueListEntry mCurrentInstance;
    /**
     * Stays 0 until an EOF_Reached element closes; 0 is also the fallback passed to parseInt for
     * that value.
     */
    private int mEofReached = 0;
    /**
     * Lowercase element names to copy into extraFields for this table; null when the settings map
     * has no entry for the table, which the check in endElement allows for.
     */
    private final ArrayList<String> mExtraFieldsConfig;

    /**
     * The table name selects the row element and the table-specific branches in endElement; the
     * extra-field config is looked up once here, not on each parse.
     */
    public GetListValuesParser(Context context, String table) {
        super(context);
        this.mTable = table;
        mTempValue = new StringBuffer();
        this.mExtraFieldsConfig = (ArrayList<String>) Settings.getListValueConfigFields(context).get(table);
    }

    @Override
    public boolean parseXML(String xmlRespuesta) {
        // A new list on each call, so a reused parser returns only the entries of this response.
        this.setRet(new ArrayList<ValueListEntry>());
        return super.parseXML(xmlRespuesta);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks; appending joins them before
        // endElement reads the buffer.
        mTempValue.append(ch, start, length);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing on every start tag keeps the previous element's text out of the next value.
        mTempValue.setLength(0);
        super.startElement(uri, localName, qName, attributes);
        if (qName.equalsIgnoreCase(this.mTable)) {
            // This runs on every row opening, so this table's list is removed from the
            // ValuesListManager map once per parsed row.
            ValuesListManager.removeValueListFromMap(mTable);
            mCurrentInstance = new ValueListEntry();
            getRet().add(mCurrentInstance);
            // The id attribute is required: Integer.parseInt throws NumberFormatException when it
            // is missing or not numeric, which aborts the parse.
            mCurrentInstance.id = Integer.parseInt(attributes.getValue(TOKEN_ID));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // For an element with child elements this holds only the text after the last child's start
        // tag, so only leaf elements carry useful values.
        String valor = Util.fixXMLEntities(mTempValue.toString());

        if (qName.equalsIgnoreCase(TOKEN_EXT_ID)) {
            mCurrentInstance.extId = valor;
        }

        if (qName.equalsIgnoreCase("EOF_Reached")) {
            mEofReached = FormatsUtils.parseInt(valor, 0);
        }
        // Both element names write label and descripcion, so when a row has both, the one that
        // closes last wins.
        if (qName.equalsIgnoreCase(TOKEN_DESCRIPTION) || (qName.equalsIgnoreCase(TOKEN_NAME))) {
            mCurrentInstance.label = valor;
            mCurrentInstance.descripcion = valor;
        }
        if (qName.equalsIgnoreCase(TOKEN_ORDER)) {
            mCurrentInstance.order = FormatsUtils.parseInt(valor, 0);
        }

        // Fields from here on are read only when the configured table matches, compared ignoring
        // case.
        if ("tblEstadoExpediente".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_END_STATE_TYPE)) {
                mCurrentInstance.endStateType = FormatsUtils.parseInt(valor, 0);
            } else if (qName.equalsIgnoreCase(TOKEN_END_STATE)) {
                mCurrentInstance.endState = getBoolean(valor);
            } else if (qName.equalsIgnoreCase(TOKEN_RATIO_STATUS)) {
                // The fallback is -1 here, not the 0 used for most integer fields.
                mCurrentInstance.ratioStatus = FormatsUtils.parseInt(valor, -1);
            } else if (qName.equalsIgnoreCase(TOKEN_STATUS_DETAILS)) {
                mCurrentInstance.statusDetails = valor.trim();
            }
        }

        if ("tblestadossalesorders".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_STATUS_DETAILS)) {
                mCurrentInstance.statusDetails = valor.trim();
            }
        }

        if ("tblTiposExpediente".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_DEFAULT_STATUS_ID)) {
                mCurrentInstance.defaultStatusId = FormatsUtils.parseInt(valor, 0);
            }
        }

        if ("tblcurrency".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_SYMBOL)) {
                mCurrentInstance.symbol = valor.trim();
            } else if (qName.equalsIgnoreCase(TOKEN_ISO_CODE)) {
                mCurrentInstance.isoCode = valor.trim();
            }
        }
        // Not guarded by table, so strIdEnvironment is read for every table.
        if (qName.equalsIgnoreCase(TOKEN_ID_ENVIRONMENT)) {
            mCurrentInstance.strEnvironmentIds = valor.trim();
        }
        if ("tblTiposIdioma".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_LANGUAGE_ISO_CODE)) {
                mCurrentInstance.isoCode = valor.trim();
            }
        }
        if ("tblCountries".equalsIgnoreCase(this.mTable)) {
            // Either prefix element fills phonePrefix; if both occur, the later one wins.
            if (qName.equalsIgnoreCase(TOKEN_PHONE_PREFIX) || qName.equalsIgnoreCase(TOKEN_PREFIX)) {
                mCurrentInstance.phonePrefix = valor.trim();
            } else if (qName.equalsIgnoreCase(TOKEN_COUNTRY_ISO3)) {
                mCurrentInstance.strIso3 = valor.trim();
            }
        }
        if ("tblSucursales".equalsIgnoreCase(this.mTable)) {
            if (qName.equalsIgnoreCase(TOKEN_ID_CURRENCY)) {
                mCurrentInstance.idCurrency = FormatsUtils.parseInt(valor, 0);
            }
        }
        // Read for any table, unlike the tblSucursales-only currency id above.
        if (qName.equalsIgnoreCase(TOKEN_ACTIVITY_TYPE_ID)) {
            mCurrentInstance.activitytypeid = FormatsUtils.parseInt(valor, 0);
        }

        // Product Fields
        if (qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_ID_PARENT)) {
            // The fallback is -1 rather than 0 when the text does not parse as a number.
            mCurrentInstance.idParent = FormatsUtils.parseInt(valor, -1);
        }
        if (qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_PARENT_NAME)) {
            mCurrentInstance.parentName = valor;
        }

        // Product Icon
        if (qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_ICON_URL)) {
            mCurrentInstance.iconUrl = valor;
        }

        // Won / lost flags
        if (qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_WON)) {
            // The won and lost flags are stored as the raw text, without conversion to boolean.
            mCurrentInstance.isWon = valor;
        }
        if (qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_LOST)) {
            mCurrentInstance.isLost = valor;
        }
        // The activity-type flags are else-if branches, so each element sets at most one field,
        // and all are kept as raw strings.
        if("tblTiposGestion".equalsIgnoreCase(mTable)){
            if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_CHECKIN)){
                mCurrentInstance.blnIsCheckin = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_FAST_CHECKIN)){
                mCurrentInstance.blnIsFastCheckin = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_GENERAL)){
                mCurrentInstance.blnIsGeneral = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_PHONE_CALL)){
                mCurrentInstance.blnIsPhoneCall = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_VISITA)){
                mCurrentInstance.blnIsVisita = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_HIDDEN_GENERAL_FIELD)){
                mCurrentInstance.blnHide = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_VISIBLE_IN_AGENDA)){
                mCurrentInstance.blnIsVisibleInAgenda = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_VISIBLE_IN_ACTIVITY)){
                mCurrentInstance.blnIsVisibleInActivity = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_WORKFLOW)){
                mCurrentInstance.blnIsWorkflow = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_VIDEOCALL)){
                mCurrentInstance.blnIsVideoCall = valor;
            }else if(
                    qName.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_WHATSAPP)){
                mCurrentInstance.blnIsWhatsapp = valor;
            }
        }

        //Extra Fields
        if(this.mExtraFieldsConfig != null && this.mExtraFieldsConfig.contains(localName.toLowerCase())){

            mCurrentInstance.extraFields.put(localName.toLowerCase(),valor);

        }

    }

    /**
     * Valid after parseXML returns; it keeps the value from the last parse that contained
     * EOF_Reached.
     */
    public int getEofReached() {
        return mEofReached;
    }

}
