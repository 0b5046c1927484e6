/*
 * Cached notification model that can point at one related record through a set of id fields, each
 * defaulting to -1. getRelatedEntityType picks the related type by a fixed precedence over those
 * ids. getRelatedEntityId, isActionable and getReferencedEntity all build on that choice, and for
 * activity links the subtype, mapped through Activities.getTipoGestionSFM, selects the id. Rows
 * are stored through the NotificationFM table and NotificationCursorHelper; equality and hashing
 * use only the server id.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.NotificationCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFM implements IModel, Cacheable {

    private boolean blnRead;
    private boolean actionable;
    private boolean isTarea;
    private String search;
    private String dtActionDate;
    private String strSubject;
    private String strCaption;
    private String strBody;
    private String strUserFrom;
    private String strUserTo;
    /**
     * The only CRUD status this class keeps; getCRUDStatus and setCRUDStatus read and write it.
     */
    private int pendingCrud = 0;
    private String expediente;
    private String empresa;
    private String contacto;
    private String agenda;
    private String documento;
    /**
     * -1 marks an unset link id; getRelatedEntityType treats only values above 0 as set. The boxed
     * link fields must stay non-null, since the comparisons unbox them.
     */
    private long idMessage = -1L;
    /**
     * Null until set; getId unboxes it and equals and hashCode dereference it, so it must be set
     * first.
     */
    private Long id;
    private Long idexpediente = -1L;
    private Long idempresa = -1L;
    private Long idContacto = -1L;
    private Long idAgenda = -1L;
    private Long idDocumento = -1L;
    private Long idUserFrom = -1L;
    private int isDeleted = 0;
    private int serverOrder = -1;
    private long updateTime = -1L;

    private Long idGestion = -1L;
    private Long dtActionDateTimeStamp = -1L;
    private Long idPhoneCallLog = -1L;
    private Long idCustomActivity = -1L;
    private Long idInternetEmail = -1L;
    /**
     * Read only in getRelatedEntityId, to choose which activity id to return.
     */
    private int idSubtype = -1;
    private static final long serialVersionUID = 0;

    @Override
    public int getServerOrder() {
        return serverOrder;
    }
    @Override
    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    @Override
    public void Delete() {
        isDeleted = 1;
    }
    public int isDeleted() {
        return isDeleted;
    }

    /**
     * Resolves an icon resource id for the related type; with no related record the type passed is
     * -1.
     */
    public int getReferencedEntity() {
        return ForceManagerEntityManager.getEntityDrawableSimpleId(getRelatedEntityType());
    }

    /**
     * Checks links in fixed precedence (agenda, then expediente, empresa, documento, contacto) and
     * returns the first with an id above 0. Only then do the four activity ids count, and any of
     * them gives 5. Example: idAgenda 7 with isTarea true gives 160, while idAgenda -1,
     * idexpediente 0 and idempresa 42 gives 1. With nothing set it returns -1.
     */
    public int getRelatedEntityType() {
        if (getIdAgenda() > 0) {//si tiene agenda
            if (isTarea()) {
                return 160;
            } else {
                return 16;
            }

        } else if (getIdexpediente() > 0) {
            return 3;
        } else if (getIdempresa() > 0) {
            return 1;
        } else if (getIdDocumento() > 0) {
            return 11;
        } else if (getIdContacto() > 0) {
            return 2;
        }
        if ((getIdGestion() > 0) || (getIdPhoneCallLog() > 0) || (getIdCustomActivity() > 0) || (getIdInternetEmail() > 0)) {
            return 5;
        }
        return -1;
    }

    /**
     * Returns the id behind the type chosen by getRelatedEntityType, or -1 when no type applies.
     * Example: idAgenda 7 returns 7 whether or not it is a task.
     */
    public Long getRelatedEntityId() {
        switch (getRelatedEntityType()) {
            case 16:
            case 160:
                return getIdAgenda();
            case 3:
                return getIdexpediente();
            case 1:
                return getIdempresa();
            case 11:
                return getIdDocumento();
            case 2:
                return getIdContacto();
            // Type 5 is reached when any of the four activity ids is above 0, but the subtype
            // alone picks which id is returned. Phone calls give idPhoneCallLog, emails give
            // idInternetEmail, the other listed integration subtypes give idCustomActivity, and
            // any other subtype gives idGestion.
            case 5: {
                switch (Activities.getTipoGestionSFM(idSubtype)) {
                    case PHONE_CALL:
                        return getIdPhoneCallLog();
                    case EMAIL:
                        return getIdInternetEmail();
                    case HUBSPOT:
                    case ZENDESK:
                    case MAILCHIMP:
                    case SALESFORCE:
                        return getIdCustomActivity();
                    default:
                        return getIdGestion();
                }

            }
        }

        return -1L;
    }

    public Long getIdUserFrom() {
        return idUserFrom;
    }
    public void setIdUserFrom(Long idUser) {
        this.idUserFrom = idUser;
    }

    /**
     * The switch lists every value getRelatedEntityType can return except -1. So the result is
     * true only when the actionable flag is set and some related record was found.
     */
    public boolean isActionable() {


        if (!actionable) {
            return false;
        }
        switch (getRelatedEntityType()) {
            case 5:
            case 16:
            case 160:
            case 3:
            case 2:
            case 1:
            case 11:
                return true;
        }

        return false;
    }

    public BaseCursorHelper getBaseCursorHelper() {
        return new NotificationCursorHelper();
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public boolean isBlnRead() {
        return blnRead;
    }

    public void setBlnRead(boolean blnRead) {
        this.blnRead = blnRead;
    }

    public String getDtActionDate() {
        return dtActionDate;
    }

    public void setDtActionDate(String dtActionDate) {
        this.dtActionDate = dtActionDate;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public String getStrBody() {
        return strBody;
    }

    public void setStrBody(String strBody) {
        this.strBody = strBody;
    }

    public void setStrUserFrom(String strUserFrom) {
        this.strUserFrom = strUserFrom;
    }

    public Long getIdexpediente() {
        return idexpediente;
    }

    public void setIdexpediente(Long idexpediente) {
        this.idexpediente = idexpediente;
    }

    public String getExpediente() {
        return expediente;
    }

    public void setExpediente(String expediente) {
        this.expediente = expediente;
    }

    public Long getIdempresa() {
        return idempresa;
    }

    public void setIdempresa(Long idempresa) {
        this.idempresa = idempresa;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public Long getIdContacto() {
        return idContacto;
    }

    public void setIdContacto(Long idContacto) {
        this.idContacto = idContacto;
    }

    public String getContacto() {
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public Long getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(Long idAgenda) {
        this.idAgenda = idAgenda;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public Long getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(Long idDocumento) {
        this.idDocumento = idDocumento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Long getIdPhoneCallLog() {
        return idPhoneCallLog;
    }

    public void setIdPhoneCallLog(Long idPhoneCallLog) {
        this.idPhoneCallLog = idPhoneCallLog;
    }

    public Long getIdCustomActivity() {
        return idCustomActivity;
    }

    public void setIdCustomActivity(Long id) {
        this.idCustomActivity = id;
    }

    public Long getIdInternetEmail() {
        return idInternetEmail;
    }

    public void setIdInternetEmail(Long idInternetEmail) {
        this.idInternetEmail = idInternetEmail;
    }

    public int getIdSubtype() {
        return idSubtype;
    }

    public void setIdSubtype(int idSubtype) {
        this.idSubtype = idSubtype;
    }


    //region Cacheables

    private String searchString;
    /**
     * Boxed and null until setSqlId or setSqlid runs; getSqlId unboxes it and throws
     * NullPointerException before then.
     */
    private Long sqlid;

    @Override
    public long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSqlId() {
        return sqlid;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlid = sqlId;
    }

    @Override
    public String getTableName() {
        return com.veldatia.forcemanager.model.cache.tables.NotificationFM.getInstance().getName();
    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    public Long getSqlid() {
        return sqlid;
    }

    public void setSqlid(Long sqlid) {
        this.sqlid = sqlid;
    }

    public long getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(long idMessage) {
        this.idMessage = idMessage;
    }

    /**
     * Falls back to getDesc while no explicit search string is set.
     */
    @Override
    public String getSearchString() {
        return searchString == null ? getDesc() : searchString;
    }

    @Override
    public void setSearchString(String search) {
        this.searchString = search;
    }

    /**
     * Joins subject and body with a space; string concatenation renders an unset part as "null",
     * so subject "Hi" with no body gives "Hi null".
     */
    @Override
    public String getDesc() {
        return strSubject + " " + strBody;
    }

    @Override
    public int getEntityType() {
        return 20;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Returns null, and setStats ignores its argument, so callers must handle a null list here.
     */
    @Override
    public ArrayList<Stat> getStats() {
        return null;
    }

    @Override
    public String getCrudXml(Context context) {
        return null;
    }

    @Override
    public void setSavedTime(long time) {
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {

    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setCRUDStatus(int crudStatus) {
        this.pendingCrud = crudStatus;
    }

    @Override
    public long getServerUpdated() {
        return 0L;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public void setUUID(String uuid) {
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
    }

    /**
     * Returns null, and the setter discards its argument, so this model carries no currency.
     */
    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    public String getStrSubject() {
        return strSubject;
    }

    public void setStrSubject(String strSubject) {
        this.strSubject = strSubject;
    }

    public Long getIdGestion() {
        return idGestion;
    }

    public void setIdGestion(Long idGestion) {
        this.idGestion = idGestion;
    }

    public void setDtActionDateTimeStamp(long dtActionDateTimeStamp) {
        this.dtActionDateTimeStamp = dtActionDateTimeStamp;
    }

    public long getDtActionDateTimeStamp() {
        return dtActionDateTimeStamp;
    }

    /**
     * Sorts by the action timestamp, which stays -1 until setDtActionDateTimeStamp is called.
     */
    @Override
    public Long getDateOrder() {
        return dtActionDateTimeStamp;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<String, String>();
    }

    public void setIsTarea(boolean isTarea) {
        this.isTarea = isTarea;
    }

    public boolean isTarea() {
        return isTarea;
    }
    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long time) {
        this.updateTime = time;
    }

    /**
     * Two notifications are equal when their ids match, whatever the other fields hold; this
     * object's id must be non-null because id.equals is called on it.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationFM that = (NotificationFM) o;

        return id.equals(that.id);

    }

    /**
     * Matches equals by hashing only the id, so change the id only before the object goes into a
     * hash set or map.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }
//endregion

}
