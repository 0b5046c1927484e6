/*
 * Holds one filled-in form attached to another entity, parsed from server JSON by getEntityForm
 * and cached locally through the IModel and Cacheable contracts. The raw form payload, list JSON
 * and detail JSON are kept as strings. getTitle reads the detail JSON lazily, and getCrudXml packs
 * the payloads back into the field XML returned for sending. Creation and modification dates are
 * stored as strings and turned into longs on demand, and the modified time is never reported as
 * earlier than the created time. Related document ids and names are semicolon-separated lists that
 * generateImages pairs up into an attachment set once both are present.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.EntityFormsCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.EntityForms;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityForm implements IModel, Cacheable {

    private static final long serialVersionUID = 0;

    /**
     * Raw form payload, written as the jsonData field by getCrudXml.
     */
    private String fullObject;
    private String listObject;
    private String detailObject;
    /**
     * Empty rather than null, so getFcreadoLong and getFmodificadoLong return 0 on a new form
     * before any dates are set.
     */
    private String fcreado = "";
    private String fmodificado = "";
    private String state;
    private String title;
    /**
     * Built by generateImages or lazily by getAttachmentItem; the setters replace a null argument
     * with an empty set.
     */
    private AttachmentSetImage images;
    /**
     * Semicolon-separated file names that match relatedIDDocuments position by position.
     */
    private String relatedNameDocuments;
    private String relatedIDDocuments;

    /**
     * -1 marks a form without an id. getEntityForm sets it to 0 when the JSON has no id, since
     * optLong defaults to 0.
     */
    private long id = -1;
    private long responsableId = -1;
    private long idForm = -1;
    private int idState;
    /**
     * Stored as 0 or 1; isEndState treats any positive value as true.
     */
    private int endState;

    private long entityId;
    /**
     * Type of the record the form belongs to. getEntityForm converts it from the server's type
     * string, and getCrudXml converts it back.
     */
    private int entityTypeFrom;

    private boolean isReadOnly       = false;

    /**
     * Soft-delete flag: 0 until Delete sets it to 1.
     */
    private int  isDeleted    = 0;
    private long sqlId        = -1;
    private int  pendingCrud  = 0;
    private int  serverOrder  = -1;
    private long updateTime;
    private String uuid;

    public enum DetailObjectType {
        title,
        separator,
        text,
        phone,
        entity,
        email,
        empty
    }

    public String getRelatedNameDocuments() {
        return relatedNameDocuments;
    }

    public void setRelatedNameDocuments(Context context, String relatedNameDocuments) {
        this.relatedNameDocuments = relatedNameDocuments;
        generateImages(context);
    }

    public String getRelatedIDDocuments() {
        return relatedIDDocuments;
    }

    public void setRelatedIDDocuments(String relatedIDDocuments) {
        this.relatedIDDocuments = relatedIDDocuments;
    }

    public long getIdForm() {
        return idForm;
    }

    public void setIdForm(long idForm) {
        this.idForm = idForm;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIdState() {
        return idState;
    }

    public void setIdState(int idState) {
        this.idState = idState;
    }

    public String getFullObject() {
        return fullObject;
    }

    public void setFullObject(String fullObject) {
        this.fullObject = fullObject;
    }

    public long getResponsableId() {
        return responsableId;
    }

    public void setResponsableId(long responsableId) {
        this.responsableId = responsableId;
    }

    public String getListObject() {
        return listObject;
    }

    public void setListObject(String listObject) {
        this.listObject = listObject;
    }

    public String getDetailObject() {
        return detailObject;
    }

    public void setDetailObject(String detailObject) {
        this.detailObject = detailObject;
    }

    @Override
    public int getEntityType() {
        // Fixed type code for forms. generateImages passes the same value to AttachmentSetImage,
        // and getEntityTypeForTracking and getFilterByType reuse it.
        return 35;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getFcreado() {
        return fcreado;
    }

    public void setFcreado(String fcreado) {
        this.fcreado = fcreado;
    }

    public Long getFcreadoLong() {
        // A missing creation date gives 0 without calling the date parser.
        if (Util.StringIsNullOrEmpty(fcreado)) {
            return 0L;
        } else {
            return Util.getDateLong(fcreado);
        }
    }

    public String getFmodificado() {
        return fmodificado;
    }

    public void setFmodificado(String fmodificado) {
        this.fmodificado = fmodificado;
    }

    public Long getFmodificadoLong() {
        // Falls back to the creation time when there is no modification date, and clamps to it
        // when the modification date is earlier. For example, created 2000 and modified 1500 give
        // 2000. getServerUpdated and getDateOrder both return this value.
        if (Util.StringIsNullOrEmpty(fmodificado)) {
            return getFcreadoLong();
        } else {
            long mod = Util.getDateLong(fmodificado);

            if(mod < getFcreadoLong())
                return getFcreadoLong();
            else
                return mod;
        }
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public String getTableName() {
        return EntityForms.getInstance().getName();
    }

    @Override
    public boolean canBeSendToServer() {
        return true;
    }

    @Override
    public long getServerUpdated() {
        return getFmodificadoLong();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new EntityFormsCursorHelper();
    }

    @Override
    public ArrayList<Stat> getStats() {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
        // No currency
    }

    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setFolderId(Integer folderId) {
        // No folder ID
    }

    @Override
    public void setSavedTime(long savedTime) {
        // No saved time
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    @Override
    public String getSearchString() {
        return "";
    }

    @Override
    public void setSearchString(String searchString) {
        // No search string
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        // No stats
    }

    @Override
    public void setCRUDStatus(int CRUDStatus) {
        this.pendingCrud = CRUDStatus;
    }

    @Override
    public void Delete() {
        isDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public Long getDateOrder() {
        return getFmodificadoLong();
    }

    @Override
    public String getCrudXml(Context context) {
        // The idForm, idState, jsonData, entityType and entityId fields are always written, in
        // that order, and each value is passed through Util.fixXMLEntities_inverse.
        StringBuilder xmlBuilder = new StringBuilder();

        xmlBuilder.append("<xmlFields>");

        xmlBuilder.append("   <field " + "name=\"" +
                "idForm" + "\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idForm)) + "\" /> ");

        xmlBuilder.append("   <field " + "name=\"" + "idState" + "\" value=\"" +
                Util.fixXMLEntities_inverse(String.valueOf(idState)) + "\" /> ");

        xmlBuilder.append("   <field " + "name=\"" + "jsonData" + "\" value=\"" +
                Util.fixXMLEntities_inverse(String.valueOf(fullObject)) + "\" /> ");

        // Maps the entity type integer back to the server's type string, the reverse of the lookup
        // done in getEntityForm.
        xmlBuilder.append("   <field " + "name=\"" + "entityType" + "\" value=\"" +
                Util.fixXMLEntities_inverse(ForceManagerEntityManager.getCrudString(getEntityTypeFrom())) + "\" /> ");

        xmlBuilder.append("   <field " + "name=\"" + "entityId" + "\" value=\"" +
                Util.fixXMLEntities_inverse(String.valueOf(entityId)) + "\" /> ");

        // The optional list, detail and device GUID fields are written only when non-empty, so
        // they are left out of the XML rather than sent blank.
        if (!TextUtils.isEmpty(listObject))
            xmlBuilder.append("   <field " + "name=\"" + "jsonList" + "\" value=\"" +
                Util.fixXMLEntities_inverse(String.valueOf(listObject)) + "\" /> ");
        if (!TextUtils.isEmpty(detailObject))
            xmlBuilder.append("   <field " + "name=\"" + "jsonDetail" + "\" value=\"" +
                    Util.fixXMLEntities_inverse(String.valueOf(detailObject)) + "\" /> ");
        if (!TextUtils.isEmpty(getUUID()))
            xmlBuilder.append("   <field " + "name=\"" + "device_guid" + "\" value=\"" +
                    Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");

        xmlBuilder.append("</xmlFields>");

        return xmlBuilder.toString();
    }

    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    @Override
    public void setServerOrder(int order) {
        this.serverOrder = order;
    }

    @Override
    public Map<String, String> getFilterByType() {
        // Copies the map returned by the entity manager into a new HashMap; getStats returns null
        // here, so no stats are passed.
        return new HashMap<>(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(),getStats()));
    }

    /**
     * Matches case-insensitively against the enum names, so "Phone" gives phone, and any other
     * string gives empty. The argument must not be null, because equalsIgnoreCase is called on it.
     */
    public DetailObjectType getDetailObjectType(String type) {
        if(type.equalsIgnoreCase(DetailObjectType.title.name())) {
            return DetailObjectType.title;
        } else if(type.equalsIgnoreCase(DetailObjectType.separator.name())) {
            return DetailObjectType.separator;
        } else if(type.equalsIgnoreCase(DetailObjectType.text.name())){
            return DetailObjectType.text;
        } else if(type.equalsIgnoreCase(DetailObjectType.phone.name())){
            return DetailObjectType.phone;
        } else if(type.equalsIgnoreCase(DetailObjectType.entity.name())){
            return DetailObjectType.entity;
        } else if(type.equalsIgnoreCase(DetailObjectType.email.name())){
            return DetailObjectType.email;
        } else {
            return DetailObjectType.empty;
        }
    }

    /**
     * Builds a form from a server JSON object. Optional keys fall back to 0, "" or false. idState,
     * readonly and entityType are read with throwing getters: if one is missing, the exception is
     * caught and printed, every later setter is skipped, and the partly filled form is returned. A
     * null JSON object yields a form with default values.
     */
    public static EntityForm getEntityForm(Context context, JSONObject formJson) {
        EntityForm form = new EntityForm();
        try {
            if (formJson != null) {
                form.setId(formJson.optLong("id"));
                form.setIdForm(formJson.optLong("idForm"));
                form.setIdState(formJson.getInt("idState"));
                form.setState(formJson.optString("state"));
                form.setFullObject(formJson.optString("jsonData"));
                form.setListObject(formJson.optString("jsonList"));
                form.setDetailObject(formJson.optString("jsonDetail"));
                form.setResponsableId(formJson.optLong("userCreado"));
                // The ids are set before the names, so the generateImages call from this setter
                // finds no names yet and does nothing. The next setter then builds the attachment
                // set, once both lists are present.
                form.setRelatedIDDocuments(context, formJson.optString("relatedIDDocuments"));
                form.setRelatedNameDocuments(context, formJson.optString("relatedNameDocuments"));
                form.setFmodificado(formJson.optString("fModificado"));
                form.setFcreado(formJson.optString("fCreado"));
                form.setEntityId(formJson.optLong("entityId"));
                // endState is read as a boolean and stored as 1 or 0.
                form.setEndState(formJson.optBoolean("endState") ? 1 : 0);
                form.setReadOnly(formJson.getBoolean("readonly"));

                // An empty type string leaves entityTypeFrom at its default of 0.
                String entityType = formJson.getString("entityType");
                if (!TextUtils.isEmpty(entityType)) {
                    form.setEntityTypeFrom(ForceManagerEntityManager.getEntityIdFromCrud(entityType));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return form;
    }

    /**
     * Returns 1 when endState is a positive number or the text true in any case. Otherwise it
     * returns 0, including when reading the value throws.
     */
    private static int getBoolean(JSONObject formJson) {
        try {
            if (formJson.optInt("endState") > 0 || "true".equalsIgnoreCase(formJson.optString("endState")))
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityTypeFrom(int entityTypeFrom) {
        this.entityTypeFrom = entityTypeFrom;
    }

    public int getEntityTypeFrom() {
        return entityTypeFrom;
    }

    public String getTitle() {
        // Reads detailTitle from the detail JSON only while no title is cached. Once found, it is
        // stored in title, so later changes to the detail JSON are not picked up. Detail text that
        // is not valid JSON is logged, and the current title, possibly null or empty, is returned.
        if (TextUtils.isEmpty(title) && getDetailObject() != null) {
            try {
                if (new JSONObject(getDetailObject()).has("detailTitle")) {
                    title = new JSONObject(getDetailObject()).optString("detailTitle");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndState(int endState) {
        this.endState = endState;
    }

    public boolean isEndState() {
        return endState > 0;
    }

    /**
     * This overload also rebuilds the attachment set; the one-argument setter only stores the ids.
     */
    public void setRelatedIDDocuments(Context context, String relatedIDDocuments) {
        this.relatedIDDocuments = relatedIDDocuments;
        generateImages(context);
    }

    /**
     * Splits both semicolon lists and pairs them by index: ids "12;40" with names "a.png;b.pdf"
     * give image 12 named a.png and image 40 named b.pdf. Each id must parse as an integer.
     * Nothing happens unless both lists are non-empty, and an existing set is replaced rather than
     * extended.
     */
    public void generateImages(Context context) {
        if (!TextUtils.isEmpty(relatedIDDocuments) && !TextUtils.isEmpty(relatedNameDocuments)) {
            AttachmentSetImage attachmentSet = new AttachmentSetImage(35, getId());
            String[] images = relatedIDDocuments.split(";");
            String[] names = relatedNameDocuments.split(";");
            for (int i = 0; i < images.length; i++) {
                AttachmentImage imageAttached = new AttachmentImage(Integer.valueOf(images[i]));
                imageAttached.setFilename(names[i]);
                attachmentSet.addImage(imageAttached);
            }
            setAttachmentItem(context, attachmentSet);
        }
    }

    public AttachmentSetImage getAttachmentItem() {
        // Created lazily with this form's type and id, so callers never receive null.
        if (images == null)
            this.images = new AttachmentSetImage(getEntityType(), getId());
        return images;
    }

    public void setAttachmentItem(AttachmentSetImage images) {
        this.images = images == null ? new AttachmentSetImage() : images;
    }

    public void setAttachmentItem(Context context, AttachmentSetImage images) {
        setAttachmentItem(context, images, false);
    }

    public void setAttachmentItem(Context context, AttachmentSetImage images, boolean preload) {
        this.images = images == null ? new AttachmentSetImage() : images;
    }

}
