/*
 * Turns an XML response stream into a ListResult of models. The stream reader builds a pull parser
 * with namespace processing off and passes it to the parser reader, which walks the children of
 * the root data element. Each child whose name equals the constructor's elementName is handed to
 * the subclass's readEntity, and the protected helpers below decode nested blocks (stats,
 * accounts, contacts, users, recipients, attachments, email tracking, audit) for readEntity to
 * call. Each helper is entered on a start tag and loops until the first end tag at its level, so
 * every branch must consume its whole child element. Parse failures are caught in the stream
 * reader and turned into an empty result, null, or a log line, and the stream is closed in every
 * case.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.ActivityEmailTracking;
import com.veldatia.forcemanager.model.Audit;
import com.veldatia.forcemanager.model.AuditData;
import com.veldatia.forcemanager.model.AuditUser;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.RelatedEntity;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * T is the model type produced by readEntity; the ListResult stores its items as IModel, so T only
 * needs to extend IModel.
 */
public abstract class EntityXmlParser<T extends IModel> extends XmlParser<ListResult> {

    /**
     * These names are compared with XML element names, not with XML attributes, even where the
     * constant is labelled ATTRIBUTE. Most comparisons are case-insensitive, so "Id"
     * (TOKEN_ELEMENT_ID, TOKEN_ATTRIBUTE_VALUE_ID) and "id" (TOKEN_ATTRIBUTE_ID) match the same
     * tags.
     */
    public static final String TOKEN_ATTRIBUTE_FIELDNAME = "FieldName";
    public static final String TOKEN_ATTRIBUTE_DESCRIPTION = "Description";
    public static final String TOKEN_ATTRIBUTE_DATATYPE = "DataType";
    public static final String TOKEN_ATTRIBUTE_RAW_VALUE = "rawValue";
    public static final String TOKEN_ATTRIBUTE_VALUE = "value";
    public static final String TOKEN_ATTRIBUTE_VALUE_ID = "Id";
    public static final String TOKEN_ATTRIBUTE_RAW_VALUE_TIMESTAMP = "rawValueTimestamp";
    public static final String TOKEN_ATTRIBUTE_TAB_ID = "idTab";
    public static final String TOKEN_ATTRIBUTE_TAB_NAME = "tabName";
    public static final String TOKEN_ATTRIBUTE_IS_CUSTOM = "isCustom";
    public static final String TOKEN_ELEMENT_ID = "Id";
    /**
     * Because matching ignores case, "extId" and the "ExtId" below select the same elements;
     * readAttachment matches the "ExtId" constant.
     */
    public static final String TOKEN_ELEMENT_EXTERNAL_ID = "extId";
    public static final String TOKEN_ELEMENT_EXT_ID = "ExtId";
    public static final String TOKEN_ELEMENT_NAME = "Name";
    public static final String TOKEN_ELEMENT_SURNAME = "Surname";
    public static final String TOKEN_ELEMENT_AUDIT_MODIFIED = "modified";
    public static final String TOKEN_ELEMENT_AUDIT_CREATED = "created";
    public static final String TOKEN_ELEMENT_AUDIT = "audit";
    public static final String TOKEN_ELEMENT_AUDIT_DATE = "date";
    public static final String TOKEN_ELEMENT_AUDIT_USER = "user";
    public static final String TOKEN_ELEMENT_AUDIT_NAME = "name";
    public static final String TOKEN_ELEMENT_AUDIT_SOURCE_TYPE = "sourceType";
    public static final String TOKEN_ELEMENT_ENVIRONMENT = "Environment";
    public static final String TOKEN_ELEMENT_ENVIRONMENT_ID = "EnvironmentId";
    public static final String TOKEN_ELEMENT_ROLE = "Role";
    public static final String TOKEN_ELEMENT_ROLE_ID = "RoleId";
    public static final String TOKEN_ELEMENT_ACCOUNT = "Account";
    public static final String TOKEN_ELEMENT_ACCOUNT_ID = "AccountId";
    public static final String TOKEN_ELEMENT_RECIPIENT = "Recipient";
    public static final String TOKEN_ELEMENT_RECIPIENT_TYPE = "RecipientType";
    public static final String TOKEN_ELEMENT_USER = "User";
    public static final String TOKEN_ELEMENT_IMPORT_DATE = "ImportDate";
    public static final String TOKEN_ELEMENT_EMAIL = "Email";
    public static final String TOKEN_ELEMENT_EMAIL_STATUS = "EmailStatus";
    public static final String TOKEN_ELEMENT_EMAIL_SENT = "EmailSent";
    public static final String TOKEN_ELEMENT_EMAIL_OPENED = "EmailOpened";
    public static final String TOKEN_ELEMENT_EMAIL_OPENED_DATE = "OpenedDate";
    public static final String TOKEN_ELEMENT_EMAIL_OPENED_TRACKING_ENABLED = "EmailOpenedTrackingEnabled";
    public static final String TOKEN_ELEMENT_EMAIL_OPENED_LIST = "EmailOpenedList";
    public static final String TOKEN_ELEMENT_EMAIL_LINK_TRACKING_ENABLED = "LinksOpenedTrackingEnabled";
    public static final String TOKEN_ELEMENT_EMAIL_LINKS_OPENED = "LinksOpened";
    public static final String TOKEN_ELEMENT_EMAIL_LINKS_OPENED_LIST = "LinksOpenedList";
    public static final String TOKEN_ELEMENT_EMAIL_LINK = "Link";
    public static final String TOKEN_ELEMENT_FILENAME = "Filename";
    public static final String TOKEN_ELEMENT_SIZE = "Size";
    public static final String TOKEN_ELEMENT_ATTACHMENT = "Attachment";
    public static final String TOKEN_ELEMENT_CONTACT = "Contact";
    /**
     * Used by readAuditUser; since that comparison ignores case, an "Id" tag inside an audit user
     * is read as well.
     */
    protected static final String TOKEN_ATTRIBUTE_ID = "id";
    /**
     * Matched case-insensitively among the direct children of data; its text is stored as the
     * result's delete-item value.
     */
    public static final String TOKEN_ELEMENTS_DELETE_ITEMS = "deleteditems";
    protected static final String TOKEN_ELEMENT_SEARCH_STRING = "strSearchField";
    protected static final String TOKEN_ELEMENT_ID_CURRENCY = "idCurrency";
    protected static final String TOKEN_ELEMENT_SYMBOL_CURRENCY = "symbolCurrency";
    protected static final String TOKEN_ELEMENT_ID_FECHA_MODIFICADO = "fmodificado";
    protected static final String TOKEN_ELEMENT_FMODIFICADO_TIMESTAMP = "fmodificado_timestamp";
    protected static final String TOKEN_ELEMENT_ID_FECHA_CREADO = "fcreado";
    protected static final String TOKEN_ELEMENT_FCRADO_TIMESTAMP = "fcreado_timestamp";
    protected static final String TOKEN_ELEMENT_READ_ONLY = "readonly";
    protected static final String TOKEN_ELEMENT_GUID = "device_guid";
    public static final String TOKEN_ELEMENT_SECURITY_LEVEL = "intSecurityLevel";
    /**
     * Read by readStat, which stores the lowercased text as the stat's entity type.
     */
    public static final String TOKEN_ELEMENT_CUSTOM_FIELD_SCHEMAS_FIELD_TIPOS_ENTITY = "TiposEntity";
    /**
     * Name of the repeated child of data that holds one entity. It is compared case-sensitively,
     * unlike most other names in this parser.
     */
    private String elementName;

    /**
     * Keeps elementName so readData can recognise entity elements; context and urlString go to the
     * base parser.
     */
    public EntityXmlParser(Context context, String urlString, String elementName){
        super(context, urlString);
        this.elementName = elementName;
    }

    @Override
    protected ListResult readData(InputStream in) throws IOException {
        try {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // With namespace processing off, getName returns the tag as written, including any
                // prefix. The name checks below rely on that form.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser determine the charset from the document itself.
                parser.setInput(in, null);
                // Moves past the prolog and whitespace to the root start tag, which
                // readData(XmlPullParser) then requires to be data.
                parser.nextTag();
                return readData(parser);

            } catch (Exception e) {
                // A message containing "No result" is treated as an empty answer rather than a
                // failure: an empty list is returned with true as the second constructor argument.
                if(e.getMessage()!=null&&e.getMessage().contains("No result")){
                    return new ListResult(new ArrayList<IModel>(),true);
                }
                // For messages containing any of these four error codes, the credentials handler
                // is notified with a fixed error string, and null is returned whichever way that
                // call answers.
                if(e.getMessage()!=null&&(e.getMessage().contains("Error -2") || e.getMessage().contains("Error -6") || e.getMessage().contains("Error -7") || e.getMessage().contains("Error -9"))){
                    if(IntentManager.responseCredentialsWithError(context,"Error -9 error_login")) {
                        return null;
                    }else{
                        return null;
                    }
                }else{
                    // Any other failure is logged under this tag and execution falls through to
                    // the final return null.
                    DebugLog.e("EntityXmlParser", e.getMessage());
                }
            }
        }finally {
            // Runs after the return value is computed, so the stream is closed on success, on each
            // early return and when an IOException escapes.
            in.close();
        }
        // Reached only after a logged exception, so the caller gets null rather than a partial
        // list.
        return null;
    }

    /**
     * Requires the parser to be on the data start tag and leaves it on the matching end tag.
     * Entities go into the list in document order; a data element with no matching children yields
     * an empty list.
     */
    protected ListResult readData(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        ListResult entites = new ListResult();
        ArrayList<IModel> list = new ArrayList<>();

        // Search for the <data> tag
        parser.require(XmlPullParser.START_TAG, ns, "data");
        // The loop stops at the first end tag at this level, which is data's own end tag, as long
        // as every branch below consumes its child element completely.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the elements name
            if (name.equals(elementName)) {
                // Whatever readEntity returns is added to the list, so a null return is stored as
                // is.
                T entity = readEntity(parser);
                // For email-type activities, a body longer than 2,000,000 characters keeps only
                // its first 2,000,000. For example, a 2,500,000-character body is cut to
                // 2,000,000, while a body of exactly 2,000,000 is left unchanged. All activities
                // are added either way.
                if(entity instanceof Activities){
                    Activities act = ((Activities)entity);
                    if(act.getTipoGestionSFM() == Activities.ACTIVITY_TYPE.EMAIL){
                        String emailBody = act.getEmail_Body();
                        if(emailBody.length()>2000000){
                            // Truncate very long email bodies
                            act.setEmail_Body(emailBody.substring(0, 2000000));
                        }
                        list.add(act);
                    }else{
                        list.add(act);
                    }

                }else{
                    list.add(entity);
                }

            } else if(name.equals("EOF_Reached")) {
                // EOF_Reached is read through the base parser's 0/1 boolean reader. If it appears
                // more than once, the last value wins.
                entites.setEOF(getBooleanFrom0_1(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENTS_DELETE_ITEMS)){
                entites.setDeleteItem(readText(parser));
            }else {
                // Any other child of data is handed to skip, so unknown elements do not stop the
                // walk.
                skip(parser);
            }
        }
        // The list is attached only after the loop ends, so an exception part way through leaves
        // the ListResult without items.
        entites.setArrayListItems(list);
        return entites;
    }

    /**
     * Called with the parser on an elementName start tag. It must return with the parser on that
     * element's end tag, or the outer loop will treat an inner end tag as the end of data.
     */
    protected abstract T readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException;

    /**
     * Fills a Stat from its child elements. Unknown children are skipped, and a repeated child
     * overwrites the earlier value.
     */
    protected Stat readStat(XmlPullParser parser) throws JSONException, IOException, XmlPullParserException {
        Stat stat = new Stat();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_DATATYPE)) {
                stat.setDataType(readInt(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_DESCRIPTION)) {
                stat.setDescription(readText(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_FIELDNAME)) {
                stat.setFieldName(readText(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_VALUE)) {
                stat.setValue(readText(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_VALUE_ID)){
                stat.setId(readText(parser));
            }else if(name.equalsIgnoreCase( TOKEN_ATTRIBUTE_RAW_VALUE)) {
                stat.setRawValue(readText(parser));
            }else if(name.equalsIgnoreCase( TOKEN_ATTRIBUTE_RAW_VALUE_TIMESTAMP)) {
                // Empty or missing text gives -1. Otherwise the parsed number is multiplied by
                // 1000, so "1500" becomes 1500000.
                final String token_raw_value_timestamp =  readText(parser);
                if(TextUtils.isEmpty(token_raw_value_timestamp)){
                    stat.setRawValue_timestamp(-1L);
                }else {
                    stat.setRawValue_timestamp(FormatsUtils.parseLong(token_raw_value_timestamp)*1000L);
                }
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_TAB_ID)) {
                stat.setTabId(readText(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_TAB_NAME)) {
                stat.setTabName(readText(parser));
            }else if(name.equalsIgnoreCase(TOKEN_ELEMENT_CUSTOM_FIELD_SCHEMAS_FIELD_TIPOS_ENTITY)) {
                // Stored lowercased, so "Account" becomes "account". A null text leaves the entity
                // type unset.
                final String tipos_entity =  readText(parser);
                if(tipos_entity!=null) {
                    stat.setEntityType(tipos_entity.toLowerCase());
                }
            }else if(name.equalsIgnoreCase(TOKEN_ATTRIBUTE_IS_CUSTOM)) {
                stat.setCustom(readBoolean(parser));

            }else{
                skip(parser);
            }
        }
        return stat;
    }

    /**
     * Collects each Account child into a RelatedEntity.Account in document order. Other children
     * are skipped, and an element with no children gives an empty list.
     */
    protected ArrayList<RelatedEntity.Account> readAccounts(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<RelatedEntity.Account> list = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNT)){
                list.add(readAccount(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    /**
     * Reads Id as a long, and Name and Email as text. Other fields of the account stay at their
     * defaults.
     */
    private RelatedEntity.Account readAccount(XmlPullParser parser) throws IOException, XmlPullParserException {
        RelatedEntity.Account account = new RelatedEntity.Account();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                account.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NAME)) {
                account.setName(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                account.setEmail(readText(parser));
            }else{
                skip(parser);
            }
        }
        return account;
    }

    /**
     * Collects each Contact child in document order; other children are skipped.
     */
    protected ArrayList<RelatedEntity.Contact> readContacts(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<RelatedEntity.Contact> list = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CONTACT)){
                list.add(readContact(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    /**
     * AccountId and RoleId are read as longs into their own fields, separate from the text of
     * Account and Role, so a contact can carry both an id and a display value.
     */
    private RelatedEntity.Contact readContact(XmlPullParser parser) throws IOException, XmlPullParserException {
        RelatedEntity.Contact contact = new RelatedEntity.Contact();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                contact.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NAME)) {
                contact.setName(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                contact.setEmail(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SURNAME)) {
                contact.setSurname(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNT_ID)){
                contact.setAccountId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNT)){
                contact.setAccount(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ROLE_ID)){
                contact.setRoleId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ROLE)){
                contact.setRole(readText(parser));
            }else{
                skip(parser);
            }
        }
        return contact;
    }

    /**
     * Reads a single opportunity, not a list: only Id (as a long) and Name are kept.
     */
    protected RelatedEntity.Opportunity readOpportunity(XmlPullParser parser) throws IOException, XmlPullParserException {
        RelatedEntity.Opportunity opportunity = new RelatedEntity.Opportunity();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                opportunity.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NAME)) {
                opportunity.setName(readText(parser));
            }else{
                skip(parser);
            }
        }
        return opportunity;
    }

    /**
     * Collects each User child in document order; other children are skipped.
     */
    protected ArrayList<RelatedEntity.User> readUsers(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<RelatedEntity.User> list = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_USER)){
                list.add(readUser(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    /**
     * Reads the user's identity fields. EnvironmentId is a long and Environment is its text, each
     * stored separately.
     */
    private RelatedEntity.User readUser(XmlPullParser parser) throws IOException, XmlPullParserException {
        RelatedEntity.User user = new RelatedEntity.User();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                user.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NAME)) {
                user.setName(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                user.setEmail(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SURNAME)) {
                user.setSurname(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENVIRONMENT_ID)) {
                user.setEnvironmentId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENVIRONMENT)) {
                user.setEnvironment(readText(parser));
            }else{
                skip(parser);
            }
        }
        return user;
    }

    /**
     * Collects each Recipient child in document order; other children are skipped.
     */
    protected ArrayList<RelatedEntity.Recipient> readRecipients(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<RelatedEntity.Recipient> list = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RECIPIENT)){
                list.add(readRecipient(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    /**
     * Reads the same identity and environment fields as readUser, plus the account id and text and
     * a recipient type.
     */
    private RelatedEntity.Recipient readRecipient(XmlPullParser parser) throws IOException, XmlPullParserException {
        RelatedEntity.Recipient recipient = new RelatedEntity.Recipient();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                recipient.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NAME)) {
                recipient.setName(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                recipient.setEmail(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SURNAME)) {
                recipient.setSurname(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENVIRONMENT_ID)) {
                recipient.setEnvironmentId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENVIRONMENT)) {
                recipient.setEnvironment(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNT_ID)) {
                recipient.setAccountId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNT)) {
                recipient.setAccount(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RECIPIENT_TYPE)) {
                // The type arrives as an integer and is mapped to a RecipientType through the
                // companion's fromValue.
                int intType = readInt(parser);
                recipient.setRecipientType(RelatedEntity.RecipientType.Companion.fromValue(intType));
            }else{
                skip(parser);
            }
        }
        return recipient;
    }

    /**
     * Returns the attachments as IModel so the list can be stored wherever a model list is
     * expected. Each entry is a DocumentEntry built by readAttachment.
     */
    protected ArrayList<IModel> readAttachments(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<IModel> models = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ATTACHMENT)){
                models.add(readAttachment(parser));
            }else{
                skip(parser);
            }
        }
        return models;
    }

    /**
     * Builds a DocumentEntry from Id, Filename, Size and ExtId.
     */
    private IModel readAttachment(XmlPullParser parser) throws IOException, XmlPullParserException {
        DocumentEntry entry = new DocumentEntry();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID)) {
                entry.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FILENAME)) {
                // The filename doubles as the description, so an entry named report.pdf also shows
                // report.pdf as its description.
                String filename = readText(parser);
                entry.setFilename(filename);
                entry.setDescription(filename);
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SIZE)) {
                entry.setSize(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EXT_ID)) {
                // ExtId is kept as text in the provider id.
                entry.setProviderId(readText(parser));
            }else{
                skip(parser);
            }
        }
        return entry;
    }

    /**
     * Inside this block, EmailOpened and LinksOpened are read as integer counts. The same names
     * inside the two list elements start EmailInfo records instead, so the meaning depends on
     * where the tag sits.
     */
    protected ActivityEmailTracking.EmailTracking readTracking(XmlPullParser parser) throws IOException, XmlPullParserException {
        ActivityEmailTracking.EmailTracking mTracking = new ActivityEmailTracking.EmailTracking();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_SENT)) {
                mTracking.setEmailSent(readBoolean(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_OPENED)) {
                mTracking.setEmailOpened(readInt(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_STATUS)) {
                mTracking.setEmailStatus(readInt(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_OPENED_TRACKING_ENABLED)) {
                mTracking.setEmailOpenedTrackingEnabled(readBoolean(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_OPENED_LIST)) {
                // Both the opened-email list and the opened-links list use readEmailList, which
                // accepts either entry name.
                mTracking.setEmailOpenedList(readEmailList(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_LINK_TRACKING_ENABLED)) {
                mTracking.setLinksOpenedTrackingEnabled(readBoolean(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_LINKS_OPENED)) {
                mTracking.setLinksOpened(readInt(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_LINKS_OPENED_LIST)) {
                mTracking.setLinksOpenedList(readEmailList(parser));
            }else{
                skip(parser);
            }
        }
        return mTracking;
    }

    /**
     * Accepts EmailOpened and LinksOpened entries alike, so one reader serves both tracking lists.
     * Other children are skipped.
     */
    protected ArrayList<ActivityEmailTracking.EmailInfo> readEmailList(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<ActivityEmailTracking.EmailInfo> list = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_OPENED) || parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_LINKS_OPENED)){
                list.add(readEmailInfo(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    /**
     * Email and Link both set the same text field, so if an entry has both, the later one in
     * document order is kept.
     */
    protected ActivityEmailTracking.EmailInfo readEmailInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        ActivityEmailTracking.EmailInfo emailInfo = new ActivityEmailTracking.EmailInfo();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                emailInfo.setText(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_OPENED_DATE)) {
                // The date is converted only when text is present. Without it, the opened date
                // stays unset.
                String date_opened = readText(parser);
                if(date_opened!=null) {
                    emailInfo.setOpenedDate(DateUtils.isoStringToDate(date_opened));
                }
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL_LINK)) {
                emailInfo.setText(readText(parser));
            }else{
                skip(parser);
            }
        }
        return emailInfo;
    }

    /**
     * Fills the created and modified parts of an Audit. Either part is left unset when its element
     * is absent.
     */
    protected Audit readAudit(XmlPullParser parser) throws IOException, XmlPullParserException {
        Audit audit = new Audit();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_CREATED)) {
                audit.setCreated(readAuditData(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_MODIFIED)) {
                audit.setModified(readAuditData(parser));
            }else{
                skip(parser);
            }
        }
        return audit;
    }

    /**
     * The date is kept as the raw text from the XML and is not parsed, unlike the opened date in
     * readEmailInfo.
     */
    protected AuditData readAuditData(XmlPullParser parser) throws IOException, XmlPullParserException {
        AuditData auditData = new AuditData();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_DATE)) {
                auditData.setDate(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_USER)) {
                auditData.setUser(readAuditUser(parser));
            }else{
                skip(parser);
            }
        }
        return auditData;
    }

    /**
     * Reads the audit user's id as a long, and its name and source type as text.
     */
    protected AuditUser readAuditUser(XmlPullParser parser) throws IOException, XmlPullParserException {
        AuditUser auditUser = new AuditUser();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Matches the "id" constant ignoring case, so an "Id" element is also read as the
            // user's id.
            if(parser.getName().equalsIgnoreCase(TOKEN_ATTRIBUTE_ID)) {
                auditUser.setId(readLong(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_NAME)) {
                auditUser.setName(readText(parser));
            }else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AUDIT_SOURCE_TYPE)) {
                auditUser.setSourceType(readText(parser));
            }else{
                skip(parser);
            }
        }
        return auditUser;
    }

}
