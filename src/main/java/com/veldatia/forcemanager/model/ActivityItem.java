/*
 * Holds one activity as mutable state and turns it into the forms other code needs: cache
 * metadata, display text, linked-entity models and an XML body for server writes. The linked ids
 * idEmpresa, idContacto, idExpediente and idResponsable default to -1 and count as set only when
 * positive. getFilteredValues gathers the positive ones, canBeSendToServer checks them, and the
 * get*Model helpers build stub models from them. String setters convert server text into ids,
 * flags and the check-in type, so setCheckin must run before setCheckinType(String). fecha is the
 * main date, parsed to epoch milliseconds by getDateOrder and parseDateFromServerToLong.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.interfaces.ILocalizable;
import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityItem implements IModel, ILocalizable, Cacheable {
    private static final long serialVersionUID = 0;
    /**
     * Creation and modification timestamps kept as text, starting empty rather than null;
     * getFcreadoLong and getFmodificadoLong convert them through Util.getDateLong.
     */
    private String
            fcreado = "",
            fmodificado = "";
    private long id;

    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    /**
     * Stores no environment id of its own and takes the default implementation inherited from the
     * IModel interface.
     */
    @Override
    public Integer getIdEnvironment() {
        return IModel.super.getIdEnvironment();
    }

    public int getServerOrder() {
        return serverOrder;
    }

    /**
     * Stays -1 until setServerOrder assigns a position.
     */
    private int serverOrder = -1;

    /**
     * Only sets the isDeleted flag to 1; nothing is removed, and no member here clears the flag
     * again.
     */
    public void Delete() {
        isDeleted = 1;
    }

    public int isDeleted() {
        return isDeleted;
    }

    private int isDeleted = 0;

    /**
     * Returns false at the first linked id from getFilteredValues that reaches the threshold. For
     * example, idEmpresa 1000000005 gives false. With no linked ids the list is empty and the
     * result is true.
     */
    public boolean canBeSendToServer() {
        boolean ret = true;
        List<Pair<Integer, Long>> filters = getFilteredValues();
        for (Pair<Integer, Long> item :
                filters) {
            // ids at or above this value are local ids not yet known to the server
            if (item.getSecond() >= 1000000000L) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Stays -1 until setSqlId is called.
     */
    private long sqlId = -1;
    private int pendingCrud;

    public void setCRUDStatus(int value) {
        pendingCrud = value;
    }

    public int getCRUDStatus() {
        return pendingCrud;
    }

    /**
     * Boxed so getCrudXml can tell unset coordinates (null) from a real position; lat, lon and
     * accuracy are sent only when both are non-null.
     */
    private Double lat;

    public void setLat(double value) {
        lat = value;
    }

    public double getLat() {
        return lat;
    }

    private Double lon;

    public void setLon(double value) {
        lon = value;
    }

    public double getLon() {
        return lon;
    }

    private int intGeoAccuracy;

    public void setGeoAccuracy(Integer value) {
        intGeoAccuracy = value;
    }

    public Integer getGeoAccuracy() {
        return intGeoAccuracy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getSqlId() {
        return sqlId;
    }

    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Reads the table name from the Activities table singleton rather than from a literal.
     */
    public String getTableName() {
        return com.veldatia.forcemanager.model.cache.tables.Activities.getInstance().getName();
    }

    /**
     * Reported as the later of the creation and modification times, via getFmodificadoLong.
     */
    public long getServerUpdated() {
        return getFmodificadoLong();
    }

    public String getFcreado() {
        return fcreado;
    }

    public Long getFcreadoLong() {
        return Util.getDateLong(fcreado);
    }

    public void setFcreado(String fcreado) {
        this.fcreado = fcreado;
    }

    public String getFmodificado() {
        return fmodificado;
    }

    /**
     * Never returns a time earlier than creation. If fmodificado converts to 100 and fcreado to
     * 200, the result is 200, and in that case fcreado is converted twice.
     */
    public Long getFmodificadoLong() {
        long val = Util.getDateLong(fmodificado);
        if (val < getFcreadoLong())
            val = getFcreadoLong();

        return val;
    }

    public void setFmodificado(String fmodificado) {
        this.fmodificado = fmodificado;
    }

    /**
     * Main activity date-time as text; toString, getDateOrder, parseDateFromServerToLong, both
     * gestion-time getters and getCrudXml all read it.
     */
    private String fecha;

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFecha() {
        return fecha;
    }

    private String fechaCheckOut;

    public void setFechaCheckOut(String fechaCheckOut) {
        this.fechaCheckOut = fechaCheckOut;
    }

    public String getGestionTime_() {
        return fecha;
    }

    public String getGestionTime() {
        return fecha;
    }

    public String getFechaCheckOut() {
        return fechaCheckOut;
    }

    private String hora;

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getHora() {
        return hora;
    }

    private String texto;

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getTexto() {
        return texto;
    }

    private String nombre;

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    private String contacto;

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public String getContacto() {
        return contacto;
    }

    private String responsable;

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getResponsable() {
        return responsable;
    }

    private String tipoGestion;

    public void setTipoGestion(String tipoGestion) {
        this.tipoGestion = tipoGestion;
    }

    public String getTipoGestion() {
        return tipoGestion;
    }

    private String referencia;

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getReferencia() {
        return referencia;
    }

    /**
     * True when neither idEmpresa nor idExpediente has moved off its -1 default. It is also true
     * when the type is IS_FAST_CHECKIN and PermissionsManager.allowedRoot grants 21 for the app
     * context.
     */
    public Boolean isFastCheckin() {
        return (idEmpresa == -1 && idExpediente == -1) || (getCheckinType() == ACTIVITY_TYPE.IS_FAST_CHECKIN && PermissionsManager.allowedRoot(App.getAppContext(), 21));
    }

    public ACTIVITY_TYPE getCheckinType() {
        return checkinType;
    }

    public void setCheckinType(ACTIVITY_TYPE checkinType) {
        this.checkinType = checkinType;
    }

    /**
     * Maps "1", "2" and "3" to the company, folder and fast check-in types and any other text to
     * DEFAULT. The code is ignored unless isCheckin is already true. So "2" gives
     * IS_FOLDER_CHECKIN on a check-in but DEFAULT on a plain activity.
     */
    public void setCheckinType(String checkinType) {
        if (isCheckin()) {

            if ("1".equals(checkinType))
                this.checkinType = ACTIVITY_TYPE.IS_COMPANY_CHECKIN;
            else if ("2".equals(checkinType))
                this.checkinType = ACTIVITY_TYPE.IS_FOLDER_CHECKIN;
            else if ("3".equals(checkinType))
                this.checkinType = ACTIVITY_TYPE.IS_FAST_CHECKIN;
            else
                this.checkinType = ACTIVITY_TYPE.DEFAULT;
        } else
            this.checkinType = ACTIVITY_TYPE.DEFAULT;

    }

    private ACTIVITY_TYPE checkinType = ACTIVITY_TYPE.DEFAULT;

    /**
     * Builds the first ten characters of fecha followed by tipoGestion in parentheses, leaving out
     * either part when it is null. A non-null fecha must be at least ten characters long or
     * substring throws.
     */
    @Override
    public String toString() {
        String str = (getFecha() != null ? getFecha().substring(0, 10) : "");
        str += (getTipoGestion() != null ? "(" + getTipoGestion() + ")" : "");
        return str;
    }

    /**
     * Parses fecha with the dd_MM_yyyy_HH_mm_ss pattern. Any failure, including a null fecha, is
     * caught and -1 is returned.
     */
    public Long parseDateFromServerToLong() {
        SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        Long dateValue = -1L;
        try {
            dateValue = formatter.parse(getFecha()).getTime();
        } catch (Exception e) {

        }
        return dateValue;

    }


    /**
     * Joins the name and empresa, skipping null or empty parts. Name "Visit" with empresa "North"
     * gives "Visit North"; the name alone gives "Visit " with a trailing space.
     */
    public String getDesc() {
        String desc = "";
        if (getNombre() != null && !"".equals(getNombre()))
            desc += getNombre() + " ";

        if (getEmpresa() != null && !"".equals(getEmpresa()))
            desc += getEmpresa();
        return desc;

    }

    /**
     * Fixed entity type code; getEntityTypeForTracking and getAttachmentItem both use it.
     */
    public int getEntityType() {
        return 5;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    private ArrayList<Stat> stats;

    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    /**
     * Replaces a null list with an empty one, so getCrudXml can loop over it without a null check.
     * The stored list itself is returned, so changes to it change the item.
     */
    public ArrayList<Stat> getStats() {
        if (stats == null)
            stats = new ArrayList<>();

        return stats;
    }

    public int getIdTipoGestion() {
        return idTipoGestion;
    }

    public void setIdTipoGestion(Integer idTipoGestion) {
        this.idTipoGestion = idTipoGestion;
    }

    private int idTipoGestion;

    /**
     * null maps to -1. Any other text goes through Integer.valueOf, which throws
     * NumberFormatException on non-numeric input.
     */
    public void setIdTipoGestion(String idTipoGestion) {
        if (idTipoGestion == null)
            this.idTipoGestion = -1;
        else
            this.idTipoGestion = Integer.valueOf(idTipoGestion);
    }

    public boolean isCheckin() {
        return isCheckin;
    }

    public void setCheckin(boolean isCheckin) {
        this.isCheckin = isCheckin;
    }

    /**
     * Only the value 1 means checked in; 0, 2 or any other number gives false.
     */
    public void setCheckin(Integer isCheckin) {
        this.isCheckin = isCheckin == 1;
    }

    /**
     * Only the exact text "1" gives true; null and every other string give false.
     */
    public void setCheckin(String isCheckin) {
        if (isCheckin == null)
            this.isCheckin = false;
        else
            this.isCheckin = "1".equals(isCheckin);

    }

    private boolean isCheckin;

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * -1 marks no linked empresa; getEmpresaModel, getFilteredValues and isFastCheckin all test
     * against it.
     */
    private Long idEmpresa = -1L;

    /**
     * null maps back to the -1 default, and non-numeric text makes Long.valueOf throw
     * NumberFormatException; the other String id setters follow the same rule.
     */
    public void setIdEmpresa(String idEmpresa) {
        if (idEmpresa == null)
            this.idEmpresa = -1L;
        else
            this.idEmpresa = Long.valueOf(idEmpresa);
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    private Long idExpediente = -1L;

    public void setIdExpediente(String idExpediente) {
        if (idExpediente == null)
            this.idExpediente = -1L;
        else
            this.idExpediente = Long.valueOf(idExpediente);
    }

    private String empresa;

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    private String expediente;

    public String getExpediente() {
        return expediente;
    }

    public void setExpediente(String expediente) {
        this.expediente = expediente;
    }

    /**
     * Returns null unless idExpediente is positive. Otherwise it returns a new Expediente carrying
     * only the id and the stored expediente text as its reference.
     */
    public IModel getExpedienteModel() {
        if (idExpediente <= 0)
            return null;
        IModel model = new Expediente();
        model.setId(idExpediente);
        ((Expediente) model).setReferencia(expediente);
        return model;
    }

    /**
     * Same pattern for idEmpresa: null for 0 or below, otherwise a Company holding only the id and
     * the empresa name.
     */
    public IModel getEmpresaModel() {
        if (idEmpresa <= 0)
            return null;
        IModel model = new Company();
        model.setId(idEmpresa);
        ((Company) model).setNombre(empresa);
        return model;
    }

    /**
     * Same pattern for idContacto, filling a Contacto with the id and the contacto name.
     */
    public IModel getContactoModel() {
        if (idContacto <= 0)
            return null;
        IModel model = new Contacto();
        model.setId(idContacto);
        ((Contacto) model).setNombre(contacto);
        return model;
    }

    public Long getIdContacto() {
        return idContacto;
    }

    public void setIdContacto(Long idContacto) {
        this.idContacto = idContacto;
    }

    private Long idContacto = -1L;

    public void setIdContacto(String idContacto) {
        if (idContacto == null)
            this.idContacto = -1L;
        else
            this.idContacto = Long.valueOf(idContacto);
    }

    public Long getIdResponsable() {
        return idResponsable;
    }

    public void setIdResponsable(Long idResponsable) {
        this.idResponsable = idResponsable;
    }

    /**
     * -1 means unset. It has no String setter, and apart from its getter only getFilteredValues
     * reads it.
     */
    private Long idResponsable = -1L;


    /**
     * Address fields are stored and returned as given; getCrudXml sends none of them.
     */
    private String direccion, direccion2, cp, poblacion, provincia;
    private Long idCountry;
    private String country;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion2() {
        return direccion2;
    }

    public void setDireccion2(String direccion2) {
        this.direccion2 = direccion2;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public Long getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(Long idCountry) {
        this.idCountry = idCountry;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    private int isFollowed;

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setFollowed(int value) {
        isFollowed = value;
    }

    /**
     * Any positive isFollowed value counts as followed.
     */
    public boolean isFollowed() {
        return getIsFollowed() > 0;
    }

    /**
     * Adds one pair of a numeric key and id for each linked id above 0, in the order idContacto,
     * idEmpresa, idExpediente, idResponsable. With none set the list is empty.
     */
    public List<Pair<Integer, Long>> getFilteredValues() {
        LinkedList<Pair<Integer, Long>> filters = new LinkedList<>();
        if (idContacto > 0)
            filters.add(new Pair<>(2, idContacto));
        if (idEmpresa > 0)
            filters.add(new Pair<>(1, idEmpresa));
        if (idExpediente > 0)
            filters.add(new Pair<>(3, idExpediente));
        if (idResponsable > 0)
            filters.add(new Pair<>(12, idResponsable));
        return filters;
    }

    /**
     * Same parse as parseDateFromServerToLong, but a missing or unparseable fecha yields null
     * instead of -1, so callers sorting by this value must handle null.
     */
    public Long getDateOrder() {
        SimpleDateFormat originalFormat = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            return originalFormat.parse(fecha).getTime();

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Emits a <fields> block with one field element per attribute, each value passed through
     * Util.fixXMLEntities_inverse. lat, lon and accuracy appear only when both coordinates are
     * set. dtCheckOutDate appears only for a non-null fechaCheckOut, and idTipoCheckin only for a
     * non-DEFAULT type. Each custom stat adds one element named by its field name.
     */
    public String getCrudXml(Context c) {
        StringBuilder xml = new StringBuilder();

        xml.append("<fields>");
        xml.append("   <field name='idEmpresa' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa)) + "' /> ");
        xml.append("   <field name='idContacto' value='" + Util.fixXMLEntities_inverse(String.valueOf(idContacto)) + "' /> ");
        xml.append("   <field name='idExpediente' value='" + Util.fixXMLEntities_inverse(String.valueOf(idExpediente)) + "' /> ");
        xml.append("   <field name='idTipoGestion' value='" + Util.fixXMLEntities_inverse(String.valueOf(idTipoGestion)) + "' /> ");
        xml.append("   <field name='text' value='" + Util.fixXMLEntities_inverse(texto) + "' /> ");
        if (lat != null && lon != null) {
            xml.append("   <field name='lat' value='" + Util.fixXMLEntities_inverse(String.valueOf(lat)) + "' /> ");
            xml.append("   <field name='lon' value='" + Util.fixXMLEntities_inverse(String.valueOf(lon)) + "' /> ");
            xml.append("   <field name='intGeoAccuracy' value='" + Util.fixXMLEntities_inverse(String.valueOf(intGeoAccuracy)) + "' /> ");
        }
        xml.append("   <field name='fecha' value='" + Util.fixXMLEntities_inverse(String.valueOf(fecha)) + "' /> ");
        xml.append("   <field name='hora' value='" + Util.fixXMLEntities_inverse(String.valueOf(fecha)) + "' /> ");
        xml.append("   <field name='strGestionTime' value='" + Util.fixXMLEntities_inverse(String.valueOf(fecha)) + "' /> ");
        xml.append("   <field name='gestionTime_' value='" + Util.fixXMLEntities_inverse(String.valueOf(hora)) + "' /> ");
        xml.append("   <field name='gestionTime' value='" + Util.fixXMLEntities_inverse(String.valueOf(fecha)) + "' /> ");
        if (fechaCheckOut != null)
            xml.append("   <field name='dtCheckOutDate' value='" + Util.fixXMLEntities_inverse(String.valueOf(fechaCheckOut)) + "' /> ");

        // Sent as "1" or "0", the same encoding setCheckin(String) reads.
        xml.append("   <field name='isCheckin' value='" + Util.fixXMLEntities_inverse(isCheckin ? "1" : "0") + "' /> ");

        if (checkinType != ACTIVITY_TYPE.DEFAULT) {
            xml.append("   <field name='idTipoCheckin' value='" + Util.fixXMLEntities_inverse(getCheckinToSend()) + "' /> ");
        }
        // getStats never returns null, so with no stats this loop simply runs zero times.
        for (Stat stat : getStats()) {
            if (stat.isCustom()) {
                xml.append("   <field name='" + stat.getFieldName() + "' value='" + Util.fixXMLEntities_inverse(stat.getRawValue()) + "' /> ");
            }
        }
        xml.append("</fields>");
        return xml.toString();

    }


    /**
     * Reverse of setCheckinType(String). IS_COMPANY_CHECKIN, IS_FOLDER_CHECKIN and IS_FAST_CHECKIN
     * give "1", "2" and "3"; DEFAULT, IS_CHECKIN and IS_CHECKOUT give an empty string.
     */
    public String getCheckinToSend() {
        String type = "";
        switch (checkinType) {
            case IS_COMPANY_CHECKIN:
                type = "1";
                break;
            case IS_FOLDER_CHECKIN:
                type = "2";
                break;
            case IS_FAST_CHECKIN:
                type = "3";
                break;

        }
        return type;

    }


    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    private String attachmentName = "";

    /**
     * Built on first call from getEntityType() and the current id, then reused. A later setId does
     * not rebuild it, so the id should be set before the first call.
     */
    public AttachmentSetImage getAttachmentItem() {
        if (images == null)
            images = new AttachmentSetImage(getEntityType(), this.getId());
        return images;
    }

    public void setAttachmentItem(AttachmentSetImage att) {
        setAttachmentItem(att, false);
    }

    /**
     * A null value is replaced by an empty AttachmentSetImage, so the stored set is never null
     * after this call.
     */
    public void setAttachmentItem(AttachmentSetImage value, boolean keepolds) {
        ArrayList<AttachmentImage> hold = new ArrayList<>();

        if (value == null)
            images = new AttachmentSetImage();
        else
            images = value;
    }

    public void setSearchString(String value) {
        searchString = value;
    }

    /**
     * Falls back to getDesc() until a search string is set; setting null brings the fallback back.
     */
    public String getSearchString() {
        return searchString == null ? getDesc() : searchString;
    }

    private String searchString;
    private AttachmentSetImage images;
    private long updateTime = -1;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long value) {
        updateTime = value;
    }

    public void setSavedTime(long value) {
    }

    public void setFolderId(Integer value) {
    }

    public String getSymbolCurrency(Context context) {
        return null;
    }

    public void setSymbolCurrency(String value) {
    }

    public String getUUID() {
        return null;
    }

    public boolean isChangeEntityDepence(IModel second) {
        return false;
    }

    public void setUUID(String value) {
    }

    public boolean isReadOnly() {
        return false;
    }

    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }

    public int countRelationedData(int dataType) {
        return -1;
    }

    public BaseCursorHelper getBaseCursorHelper() {
        return null;
    }

    /**
     * Check-in kinds. setCheckinType(String) only produces the first four, and getCheckinToSend
     * maps only the three check-in kinds to a server code.
     */
    public enum ACTIVITY_TYPE {
        DEFAULT,
        IS_COMPANY_CHECKIN,
        IS_FOLDER_CHECKIN,
        IS_FAST_CHECKIN,
        IS_CHECKIN,
        IS_CHECKOUT
    }
}
