/*
 * Models one account record: its contact data, up to five responsible users, type, state, rating,
 * agenda summary and follow flag, on top of the location data inherited from BaseLocationModel.
 * Values arrive through Gson-named fields and setters. They leave through three builders:
 * getCrudXml writes field XML, modelToJson fills a DanaAudioForm, and getJsonAccountInfo builds a
 * compact JSONObject. getCheckedStats picks the extra-field Stat values that match the current
 * type and state, and getCrudXml writes only those. Most ids default to -1 as a "not set" marker,
 * which the builders and filters test before emitting a value.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.CompanyCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IGoldenMinute;
import com.veldatia.forcemanager.model.interfaces.IRelationable;
import com.veldatia.forcemanager.ui.fields.ServerFieldId;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Most String fields start as "" and most id fields as -1, so getters return non-null values
 * unless a setter or the deserializer stores null. Identity for equals and hashCode comes from the
 * inherited id alone.
 */
public class Company extends BaseLocationModel implements IRelationable, IContactable, IGoldenMinute {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 0L;
    private AssociatedCall associatedCall;
    private String estadoEmpresa;
    @SerializedName("GoldenMinuteSummary")
    private String goldenMinuteSummary;
    @SerializedName("GoldenMinuteDate")
    private String goldenMinuteDate;
    @SerializedName("GoldenMinuteDate_timestamp")
    private Long goldenMinuteTimestamp;
    @SerializedName("ImportDate")
    private String importDate;
    @SerializedName("isPublicCompany")
    private boolean isPublicCompany;
    private String logo;
    private Usuario responsableModel;
    /**
     * An empty name is not returned as-is: getNombre turns it into "" or "-" depending on whether
     * id is -1.
     */
    @ServerFieldId("nombre")
    private String nombre = "";
    /**
     * The JSON key is "idresponsable", while the server field id "idcomercial" is shared with the
     * four extra responsible ids below. A value of -1 means no user. getFilteredValues ignores any
     * value that is not positive, and modelToJson skips -1.
     */
    @SerializedName("idresponsable")
    @ServerFieldId("idcomercial")
    private Long idResponsable = -1L;
    private String responsable = "";
    /**
     * The getters and setters for ids 2 to 5 replace null with -1. After any getter call the field
     * therefore holds -1 rather than null.
     */
    @ServerFieldId("idcomercial")
    private Long idresponsable2 = -1L;
    private String responsable2 = "";
    @ServerFieldId("idcomercial")
    private Long idresponsable3 = -1L;
    private String responsable3 = "";
    @ServerFieldId("idcomercial")
    private Long idresponsable4 = -1L;
    private String responsable4 = "";
    @ServerFieldId("idcomercial")
    private Long idresponsable5 = -1L;
    private String responsable5 = "";
    @ServerFieldId("email")
    private String email = "";
    @ServerFieldId("email2")
    private String email2 = "";
    @ServerFieldId("email3")
    private String email3 = "";
    @SerializedName("web")
    @ServerFieldId("web")
    private String webpage = "";
    @ServerFieldId("tel")
    private String tel = "";
    @ServerFieldId("tel2")
    private String tel2 = "";
    @ServerFieldId("strmovil")
    private String movil = "";
    @ServerFieldId("fax")
    private String fax = "";
    @ServerFieldId("nif")
    private String cif = "";
    /**
     * When empty, getSearchString falls back to getDesc, which is the formatted name.
     */
    @SerializedName("strSearchField")
    private String searchString = "";
    private String tipoEmpresa = "";
    @ServerFieldId("idtipo")
    private int idTipoEmpresa = -1;
    @ServerFieldId("observaciones")
    private String observaciones = "";
    private String distancia = "";
    @ServerFieldId("idcalificacion")
    private int idCalificacion = -1;
    private String calificacion = "";
    @SerializedName("lastUserCheckinDate")
    private String lastCheckinUserDate = "";
    private String lastCheckinDate = "";
    private String numAgenda = "";
    @SerializedName("agendaMetadata")
    private String agendaInfoEvent = "";
    /**
     * Stored as an int. setFollowed(Boolean) writes 1 or -1, and isFollowed() treats only positive
     * values as followed, so the default 0 and -1 both read as not followed.
     */
    @SerializedName("followingItem")
    private int isFollowed = 0;
    @SerializedName("blnReadOnly")
    private boolean isReadOnly = false;
    /**
     * This state id drives win and lost through the three-argument setEstadoEmpresa. It also
     * drives conditionCompanyState and the "idestadoempresa" entry of getFilterByType.
     */
    @ServerFieldId("idestadoempresa")
    private int idEstadoEmpresa = -1;
    /**
     * win and lost are recomputed only by setWinLostFromCurrentState. Changing the state with
     * setIdEstadoEmpresa alone leaves them at their previous values.
     */
    private boolean win = false;
    private boolean lost = false;


    public Company() {
        super();
    }

    @Override
    public String getTableName() {
        // The table name is resolved on each call from the Accounts singleton.
        return Accounts.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        // A new cursor helper is created on every call, so callers do not share helper state.
        return new CompanyCursorHelper();
    }

    public int getCountContacto() {
        return countContacto;
    }

    public void setCountContacto(int countContacto) {
        this.countContacto = countContacto;
    }

    public int getCountExpediente() {
        return countExpediente;
    }

    public void setCountExpediente(int countExpediente) {
        this.countExpediente = countExpediente;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean b) {
        isReadOnly = b;
    }

    @Override
    public int getIsFollowed() {
        return isFollowed;
    }

    /**
     * Stores the number as given, so any positive value, not just 1, makes isFollowed() true.
     */
    public void setFollowed(Integer isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isFollowed() {
        return getIsFollowed() > 0;
    }

    public void setFollowed(Boolean followed) {
        // Maps true to 1 and false to -1, never to 0.
        this.isFollowed = followed ? 1 : -1;
    }

    public int getCountGestiones() {
        return countGestiones;
    }

    public void setCountGestiones(int countGestiones) {
        this.countGestiones = countGestiones;
    }


    /**
     * The three counters start at -1 and hold that value until a setter stores a count.
     */
    public int countContacto = -1;
    public int countExpediente = -1;
    public int countGestiones = -1;

    public String getNombre() {
        // With an empty name, an unsaved record (id -1) shows "", and any other id shows "-" so
        // lists never display a blank. A non-empty name such as "acme tools" goes through
        // StringsUtils.uppercaseFirstLetters before it is returned.
        if (TextUtils.isEmpty(nombre)) {
            if (id == -1) {
                return "";
            } else {
                return "-";
            }
        } else {
            return StringsUtils.uppercaseFirstLetters(nombre);
        }
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public Long getIdresponsable2() {
        // Writes the -1 back into the field, so later direct reads of the field also see -1.
        if (idresponsable2 == null)
            idresponsable2 = -1L;
        return idresponsable2;
    }

    public void setIdresponsable2(Long idresponsable2) {
        if (idresponsable2 == null)
            idresponsable2 = -1L;
        this.idresponsable2 = idresponsable2;
    }

    public String getResponsable2() {
        return responsable2;
    }

    public void setResponsable2(String responsable2) {
        this.responsable2 = responsable2;
    }

    public Long getIdresponsable3() {
        if (idresponsable3 == null)
            idresponsable3 = -1L;
        return idresponsable3;
    }

    public void setIdresponsable3(Long idresponsable3) {
        if (idresponsable3 == null)
            idresponsable3 = -1L;
        this.idresponsable3 = idresponsable3;
    }

    public String getResponsable3() {
        return responsable3;
    }

    public void setResponsable3(String responsable3) {
        this.responsable3 = responsable3;
    }

    public Long getIdresponsable4() {
        if (idresponsable4 == null)
            idresponsable4 = -1L;
        return idresponsable4;
    }

    public void setIdresponsable4(Long idresponsable4) {
        if (idresponsable4 == null)
            idresponsable4 = -1L;
        this.idresponsable4 = idresponsable4;
    }

    public String getResponsable4() {
        return responsable4;
    }

    public void setResponsable4(String responsable4) {
        this.responsable4 = responsable4;
    }

    public Long getIdresponsable5() {
        if (idresponsable5 == null)
            idresponsable5 = -1L;
        return idresponsable5;
    }

    public void setIdresponsable5(Long idresponsable5) {
        if (idresponsable5 == null)
            idresponsable5 = -1L;
        this.idresponsable5 = idresponsable5;
    }

    public String getResponsable5() {
        return responsable5;
    }

    public void setResponsable5(String responsable5) {
        this.responsable5 = responsable5;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getEmail3() {
        return email3;
    }

    @Override
    public ContactingField getFirstEmail() {
        // Returns an empty ContactingField instead of null when no address passes
        // ModelUtils.getValidEmails. Callers can use the result without a null check.
        List<ContactingField> emailsList = (getEmails());
        if (emailsList.isEmpty()) {
            return new ContactingField();
        } else {
            return emailsList.get(0);
        }
    }

    @Override
    public ArrayList<ContactingField> getEmails() {
        // Addresses are checked in the order email, email2, email3, so the first valid one found
        // in that order becomes getFirstEmail. The keys match the ServerFieldId names of the
        // fields.
        ContactingField emailField = new ContactingField(getEmail(), "email");
        ContactingField email2Field = new ContactingField(getEmail2(), "email2");
        ContactingField email3Field = new ContactingField(getEmail3(), "email3");
        return ModelUtils.getValidEmails(emailField, email2Field, email3Field);
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    @Override
    public ContactingField getFirstPhone() {
        // Same fallback as getFirstEmail: an empty ContactingField rather than null when no phone
        // is valid.
        List<ContactingField> phonesList = getPhones();
        if (phonesList.isEmpty()) {
            return new ContactingField();
        } else {
            return phonesList.get(0);
        }
    }

    @Override
    public ArrayList<ContactingField> getPhones() {
        // Phones are offered in the order tel, tel2, mobile. The mobile key is "strmovil",
        // matching its ServerFieldId rather than the field name.
        return ModelUtils.getValidPhones(new ContactingField(getTel(), "tel"),
                new ContactingField(getTel2(), "tel2"),
                new ContactingField(getMovil(), "strmovil"));
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getTipoEmpresa() {
        return tipoEmpresa;
    }

    public void setTipoEmpresa(String tipoEmpresa) {
        this.tipoEmpresa = tipoEmpresa;
    }

    public int getIdTipoEmpresa() {
        return idTipoEmpresa;
    }

    public void setIdTipoEmpresa(Integer idTipoEmpresa) {
        this.idTipoEmpresa = idTipoEmpresa;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    public int getIdCalificacion() {
        return idCalificacion;
    }

    public void setIdCalificacion(Integer idCalificacion) {
        this.idCalificacion = idCalificacion;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }


    public Long getDateForList() {
        // The modification timestamp wins when present; otherwise the creation timestamp is used.
        // The result can still be null if both are null.
        if (getFmodificadoLong() == null)
            return getFcreadoLong();
        else
            return getFmodificadoLong();
    }

    public Long getCreateDateForList() {
        return getFcreadoLong();
    }

    @Override
    public String toString() {
        return getNombre();
    }

    public String getFormattedEmails() {
        // Each later address is prefixed with ", " only when it is non-null and non-empty. For
        // example, email "a", email2 "" and email3 "c" give "a, c".
        String cad = "";
        if (getEmail() != null && getEmail().length() > 0) {
            cad += getEmail();
        }
        cad += (getEmail2() != null && getEmail2().length() > 0) ? ", " + getEmail2() : "";
        cad += (getEmail3() != null && getEmail3().length() > 0) ? ", " + getEmail3() : "";
        return cad;
    }


    @Override
    public String getDesc() {
        return getNombre();
    }

    public Long getIdResponsable() {
        return idResponsable;
    }

    public void setIdResponsable(String idResponsable) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text, and the field
        // keeps its old value in that case.
        this.idResponsable = Long.valueOf(idResponsable);
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public boolean isLost() {
        return lost;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public void setIdResponsable(Long idResponsable) {
        this.idResponsable = idResponsable;
    }

    public boolean checkinAvailable(Context ctx) {
        // Delegates to the superclass check using this record's own coordinates and accuracy.
        return super.checkinAvailable(ctx, getLat(), getLon(), intAccuracy);
    }

    @Override
    public String getSearchString() {
        if (TextUtils.isEmpty(searchString)) {
            return getDesc();
        } else {
            return searchString;
        }
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    private CompanyRelation relation;

    @Override
    public CompanyRelation getRelation() {
        // Created lazily on first access, so getRelation never returns null unless setRelation
        // stored null after that.
        if (relation == null) {
            relation = new CompanyRelation();
        }
        return relation;
    }


    public void setRelation(CompanyRelation relation) {
        this.relation = relation;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        List<Pair<Integer, Long>> filters = new LinkedList<>();
        // Only a positive responsible id adds a filter, paired with the fixed key 12. With the
        // default -1 the list stays empty.
        if (idResponsable != null && idResponsable > 0) {
            filters.add(new Pair(12, idResponsable));
        }
        return filters;
    }

    public String getNumAgenda() {
        // An empty string reads as "0". A null field is returned as null, because it is not equal
        // to "".
        return (!"".equals(numAgenda)) ? numAgenda : "0";
    }

    public void setNumAgenda(String numAgenda) {
        this.numAgenda = numAgenda;
    }

    public String getAgendaInfoEvent() {
        return agendaInfoEvent;
    }

    public void setAgendaInfoEvent(String agendaInfoEvent) {
        this.agendaInfoEvent = agendaInfoEvent;
    }

    @Override
    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    @Override
    public boolean isPublicCompany() {
        return isPublicCompany;
    }

    public void setPublicCompany(boolean b) {
        this.isPublicCompany = b;
    }

    /**
     * agendaInfoEvent holds values joined by "####". This method combines tokens 2 and 3 with a
     * space between them. If the string has too few tokens, the exception is caught and "" is
     * returned.
     */
    public String getAgendaInfoEventDate() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(agendaInfoEvent)) {
                result = agendaInfoEvent.split("####")[2] + " " + agendaInfoEvent.split("####")[3];
                // The value is reformatted only when the part of token 2 before the first "/" has
                // four characters, meaning a year-first date. That value is converted from the
                // yyyy_MM_dd_HH_mm pattern to dd_MM_yyyy_HH_mm. Other layouts are returned as
                // joined.
                if (agendaInfoEvent.split("####")[2].split("/")[0].length() == 4) {
                    result = FMExtensionsKt.toAnotherDateFormat(result, UtilsFunctions.yyyy_MM_dd_HH_mm, UtilsFunctions.dd_MM_yyyy_HH_mm, false, false);
                }
            } else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the text "null" wherever it appears, which covers tokens that were serialized as
        // null, such as a missing time part.
        return result.replace("null","");
    }

    public String getAgendaInfoEventAsunto() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(agendaInfoEvent)) {
                // Token 1 of the "####"-joined agenda string. A missing token is caught and yields
                // "".
                result = agendaInfoEvent.split("####")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAgendaInfoEventResponsable() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(agendaInfoEvent)) {
                // Token 8 of the agenda string, with the same "" fallback on a short string.
                result = agendaInfoEvent.split("####")[8];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAgendaInfoEventId() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(agendaInfoEvent)) {
                // Token 0 of the agenda string, with the same "" fallback.
                result = agendaInfoEvent.split("####")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAgendaInfoEventSQLId() {
        String result = "";
        try {
            if (!TextUtils.isEmpty(agendaInfoEvent)) {
                // Token 9 of the agenda string. It needs at least ten tokens; otherwise the result
                // is "".
                result = agendaInfoEvent.split("####")[9];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getLastCheckinDate() {
        return lastCheckinDate;
    }

    public void setLastCheckinDate(String lastCheckinDate) {
        this.lastCheckinDate = lastCheckinDate;
    }

    public String getWebpage() {
        return webpage;
    }

    public void setWebpage(String webpage) {
        this.webpage = webpage;
    }

    public String getLastCheckinUserDate() {
        return lastCheckinUserDate;
    }

    public void setLastCheckinUserDate(String lastCheckinUserDate) {
        this.lastCheckinUserDate = lastCheckinUserDate;
    }

    public Long getLastChekinUserInMillis() {
        // Parses the user check-in date with the dd_MM_yyyy_HH_mm_ss pattern, passing -1L and
        // false to the extension along with the text.
        return FMExtensionsKt.toMillis(lastCheckinUserDate, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, -1L, false);
    }

    @Override
    public String getCrudXml(Context ctx) {
        // Builds a flat <fields> element with one <field name value/> per property. Each value
        // goes through Util.fixXMLEntities_inverse before being placed between quotes.
        // String.valueOf turns null fields into the text "null".
        StringBuilder xml = new StringBuilder();
        xml.append("<fields>");
        xml.append("   <field name=\"nombre\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(nombre)) + "\" /> ");
        xml.append("   <field name=\"email\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(email)) + "\" /> ");
        xml.append("   <field name=\"tel\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(tel)) + "\" /> ");
        xml.append("   <field name=\"tel2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(tel2)) + "\" /> ");
        // Unlike their neighbours, movil and fax are passed directly instead of through
        // String.valueOf.
        xml.append("   <field name=\"tel_movil\" value=\"" + Util.fixXMLEntities_inverse(movil) + "\" /> ");
        xml.append("   <field name=\"fax\" value=\"" + Util.fixXMLEntities_inverse(fax) + "\" /> ");
        xml.append("   <field name=\"tel2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(tel2)) + "\" /> ");
        xml.append("   <field name=\"idTipoEmpresa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idTipoEmpresa)) + "\" /> ");
        xml.append("   <field name=\"idCalificacion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idCalificacion)) + "\" /> ");
        xml.append("   <field name=\"web\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(webpage)) + "\" /> ");
        xml.append("   <field name=\"nif\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(cif)) + "\" /> ");
        xml.append("   <field name=\"strProvincia\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(provincia)) + "\" /> ");
        xml.append("   <field name=\"strPoblacion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(poblacion)) + "\" /> ");
        xml.append("   <field name=\"idCountry\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idCountry)) + "\" /> ");
        xml.append("   <field name=\"cp\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(cp)) + "\" /> ");
        xml.append("   <field name=\"direccion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(direccion)) + "\" /> ");
        xml.append("   <field name=\"direccion2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(direccion2)) + "\" /> ");
        xml.append("   <field name=\"lat\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getLat())) + "\" /> ");
        xml.append("   <field name=\"lon\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getLon())) + "\" /> ");
        xml.append("   <field name=\"intGeoAccuracy\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(intAccuracy)) + "\" /> ");
        xml.append("   <field name=\"Observaciones\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(observaciones)) + "\" /> ");

        // The five responsible ids are read from the fields, not the getters. A null id is
        // therefore written as "null" instead of -1.
        xml.append("   <field name=\"idComercial\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idResponsable)) + "\" /> ");
        xml.append("   <field name=\"idComercial2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idresponsable2)) + "\" /> ");
        xml.append("   <field name=\"idComercial3\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idresponsable3)) + "\" /> ");
        xml.append("   <field name=\"idComercial4\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idresponsable4)) + "\" /> ");
        xml.append("   <field name=\"idComercial5\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idresponsable5)) + "\" /> ");
        xml.append("   <field name=\"lastCheckinUserDate\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(lastCheckinUserDate)) + "\" /> ");
        xml.append("   <field name=\"followingItem\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(isFollowed)) + "\" /> ");
        xml.append("   <field name=\"idEstadoEmpresa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEstadoEmpresa)) + "\" /> ");
        xml.append("   <field name=\"idSucursal\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEnvironment)) + "\" /> ");

        // device_guid is sent only when a UUID exists, so records without one omit the element
        // entirely.
        if (!TextUtils.isEmpty(getUUID()))
            xml.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");


        // savedTime is formatted with the yyyy_MM_ddTHH_mm_ss pattern. This element uses single
        // quotes, unlike the others.
        DateTime dt = new DateTime(savedTime);
        xml.append("   <field name='savedTimeUTC' value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(dt, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)) + "' /> ");

        // Ids from 0 to 999,999,999 count as server ids. For example, 42 gives true, while -5 or
        // 1,000,000,000 give false. The flag is passed to each Stat's XML writer.
        boolean isServerId = id < 1000000000L && id >= 0L;

        // Only stats accepted by getCheckedStats are written, not every stat the record holds.
        for (Stat stat : getCheckedStats()) {
            Stat.createStatXml(ctx,xml, stat, isServerId);
        }

        xml.append("</fields>");

        return xml.toString();

    }

    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }

    public int getIdEstadoEmpresa() {
        return idEstadoEmpresa;
    }

    public void setIdEstadoEmpresa(int idEstadoEmpresa) {
        this.idEstadoEmpresa = idEstadoEmpresa;
    }

    private void setWinLostFromCurrentState(Context ctx) {
        // Looks up the current state id in the "tblEstadosEmpresa" value list, so idEstadoEmpresa
        // must already be set.
        ValueListEntry vle = ValuesListManager.getInstance(ctx).load("tblEstadosEmpresa").getEntryId(getIdEstadoEmpresa());
        boolean win = false;
        boolean lost = false;
        if (vle!=null){
            // Both "1" and a case-insensitive "true" count as set. Any other text, or a missing
            // list entry, leaves win and lost false.
            win = "1".equals(vle.isWon) || "true".equalsIgnoreCase(vle.isWon);
            lost = "1".equals(vle.isLost) || "true".equalsIgnoreCase(vle.isLost);
        }
        setWin(win);
        setLost(lost);
    }

    public String getEstadoEmpresa() {
        if (estadoEmpresa == null) {
            return "";
        }
        return estadoEmpresa;
    }

    public void setEstadoEmpresa(String estadoEmpresa) {
        this.estadoEmpresa = estadoEmpresa;
    }

    public void setEstadoEmpresa(String estadoEmpresa, int idEstado, Context ctx) {
        // The name and id are stored before the lookup because setWinLostFromCurrentState reads
        // the id through getIdEstadoEmpresa.
        this.setEstadoEmpresa(estadoEmpresa);
        this.setIdEstadoEmpresa(idEstado);
        setWinLostFromCurrentState(ctx);
    }

    /**
     * Matches each Stat against the extra-field definitions for this entity type by
     * case-insensitive field id. A stat is kept when it passes the custom-stat test or the
     * inherited parent-value test.
     */
    public ArrayList<Stat> getCheckedStats() {
        ArrayList<Stat> foundStats = new ArrayList<>();

        try {
            String entityName = ForceManagerEntityManager.getCrudString(getEntityType());
            // With no entity name there are no definitions to match, so no stats are returned.
            if (entityName == null || "".equals(entityName)) {
                return new ArrayList<>();
            }
            List<ExtraFieldEntry> fieldsRelated = Settings.getExtraFieldsByEntity(App.getAppContext(), entityName);
            for (Stat s : getStats()) {
                for (ExtraFieldEntry e : fieldsRelated) {
                    if (e.getFieldId().equalsIgnoreCase(s.getFieldName())) {
                        // A read-only definition drops the stat unless isReadOnlyCasesOK accepts
                        // it for this id.
                        if (e.isReadOnly() && !e.isReadOnlyCasesOK(s, id)) {
                            continue;
                        }
                        // The contains check inside conditionCustomStat keeps a stat from being added twice
                        // through that branch when several definitions match it.
                        if (conditionCustomStat(foundStats, s, e) || conditionZParentValue(s, e, fieldsRelated, getStats())) {
                            foundStats.add(s);
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            // On any exception the full unfiltered stat list is returned, so a failure sends every
            // stat rather than none.
            foundStats = getStats();
        }

        return foundStats;
    }


    private boolean conditionCompanyType(Stat s, ExtraFieldEntry e) {
        // Applies only when the definition's dynamism parent is "idtipo". It then asks
        // UtilsFunctions.concatenatedStringContains whether the stat's type-id string contains the
        // current company type id.
        return UtilsFunctions.matchesStr("idtipo", e.getDynamismParentName()) && UtilsFunctions.concatenatedStringContains(s.getStrEntityTypeId(), String.valueOf(getIdTipoEmpresa()));
    }

    private boolean conditionCompanyState(Stat s, ExtraFieldEntry e) {
        // This is the same test as conditionCompanyType, but keyed on "idestadoempresa" and the current
        // company state.
        return UtilsFunctions.matchesStr("idestadoempresa", e.getDynamismParentName()) && UtilsFunctions.concatenatedStringContains(s.getStrEntityTypeId(), String.valueOf(getIdEstadoEmpresa()));
    }

    private boolean conditionCustomStat(ArrayList<Stat> foundStats, Stat s, ExtraFieldEntry e) {
        // A stat qualifies only if it is not already collected and is custom. In addition, its
        // type-id string must be exactly "-1", or it must match the company type or company state
        // test.
        return !foundStats.contains(s) && (s.isCustom() && (s.getStrEntityTypeId().equals("-1") || conditionCompanyType(s, e) || conditionCompanyState(s, e)));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a subclass instance never equals a Company, even with the same
        // id.
        if (o == null || getClass() != o.getClass()) return false;

        Company company = (Company) o;

        // Only id is compared. Two unsaved records that both hold the same default id compare
        // equal.
        return id == company.id;
    }

    @Override
    public String getFormattedAddress() {
        return getFormattedAddress(false);
    }

    @Override
    public boolean hasMapCrudPermission(Context ctx) {
        return PermissionsManager.getModifyGeocodeCompanyCrud(ctx);
    }

    @Override
    public boolean hasMapDetailPermission(Context ctx) {
        return PermissionsManager.getModifyGeocodeCompanyDetail(ctx);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it
        // consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    private long lastActivityDate;

    public long getLastActivityDate() {
        return lastActivityDate;
    }

    public void setLastActivityDate(long lastActivityDate) {
        // Zero and negative inputs are stored as 0, so the field is never negative.
        if (lastActivityDate > 0) {
            this.lastActivityDate = lastActivityDate;
        } else {
            this.lastActivityDate = 0l;
        }
    }

    @Override
    public Map<String, String> getFilterByType() {
        // Built-in filter keys hold the current type, state, rating and environment ids as
        // strings. Unset ids appear as "-1".
        Map<String, String> result = new HashMap<>();
        result.put("idtipo", String.valueOf(getIdTipoEmpresa()));
        result.put("idestadoempresa", String.valueOf(getIdEstadoEmpresa()));
        result.put("idcalificacion", String.valueOf(getIdCalificacion()));
        result.put("idsucursal", String.valueOf(getIdEnvironment()));
        // Extra-field filters are added last. Any key they share with the built-in entries
        // replaces the built-in value.
        result.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return result;
    }

    private int idTarifa;

    public void setIdTarifa(int args) {
        idTarifa = args;
    }

    public int getIdTarifa() {
        return idTarifa;
    }

    private String textWarning;

    public String getTextWarning() {
        return textWarning;
    }

    public void setTextWarning(String textWarning) {
        this.textWarning = textWarning;
    }

    private boolean isActiveWarning;

    public boolean isActiveWarning() {
        return isActiveWarning;
    }

    public void setActiveWarning(boolean activeWarning) {
        isActiveWarning = activeWarning;
    }

    private long idWarning = -1L;

    public long getIdWarning() {
        return idWarning;
    }

    public void setIdWarning(long idWarning) {
        this.idWarning = idWarning;
    }

    @Override
    public String getGoldenMinuteSummary() {
        return goldenMinuteSummary;
    }

    public void setGoldenMinuteSummary(String goldenMinuteSummary) {
        this.goldenMinuteSummary = goldenMinuteSummary;
    }

    public String getGoldenMinuteDate() {
        return goldenMinuteDate;
    }

    public void setGoldenMinuteDate(String goldenMinuteDate) {
        this.goldenMinuteDate = goldenMinuteDate;
    }

    @Override
    public Long getGoldenMinuteTimestamp() {
        return goldenMinuteTimestamp;
    }

    public void setGoldenMinuteTimestamp(Long goldenMinuteTimestamp) {
        this.goldenMinuteTimestamp = goldenMinuteTimestamp;
    }

    public boolean hasActiveCampaigns() {
        // Returns on the first campaign that is active, has the ON_GOING status ordinal and has
        // completed equal to 0. An empty list gives false.
        for (Campaign campaign : getCampaigns()) {
            if (campaign.getActive() && campaign.getStatusId() == Campaign.STATUS.ON_GOING.ordinal() && campaign.getCompleted() == 0) {
                return true;
            }
        }
        return false;
    }

    public JSONObject getJsonAccountInfo() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops keys whose value is null, so a null responsible id or email leaves
            // that key out.
            object
                    .put("email", getEmail())
                    .put("entorno", getEnvironment())
                    .put("estadoEmpresa", getEstadoEmpresa())
                    .put("extId", getExtId())
                    .put("idEstadoEmpresa", getIdEstadoEmpresa())
                    .put("idresponsable", getIdResponsable())
                    .put("identorno", getIdEnvironment())
                    .put("idTipoEmpresa", getIdTipoEmpresa())
                    .put("nombre", getNombre())
                    .put("responsable", getResponsable())
                    .put("tel", getTel())
                    .put("tipoEmpresa", getTipoEmpresa())
                    .put("mLatitude", mLatitude)
                    .put("mLongitude", mLongitude)
                    .put("id", getId());
        } catch (Exception e) {
            // An exception stops the chain, and keys put before it stay in the returned object.
            // For example, put throws for a non-finite coordinate.
            DebugLog.e(getClass().getSimpleName(), "error getJsonAccountInfo");
        }

        return object;
    }

    @Override
    public DanaAudioForm modelToJson(Context ctx) {

        // Each optional property is copied only when it is non-empty or differs from its -1
        // marker. The resulting form therefore leaves unset properties out instead of sending
        // empty values.
        DanaAudioForm danaModel = new DanaAudioForm();

        if (direccion != null && !direccion.isEmpty()) {
            danaModel.setAddress1(direccion);
        }

        if (direccion2 != null && !direccion2.isEmpty()) {
            danaModel.setAddress2(direccion2);
        }

        if (fax != null && !fax.isEmpty()) {
            danaModel.setFax(fax);
        }

        if (nombre != null && !nombre.isEmpty()) {
            danaModel.setName(nombre);
        }

        if (getTel() != null && !getTel().isEmpty()) {
            danaModel.setPhone(getTel());
        }

        if (getTel2() != null && !getTel2().isEmpty()) {
            danaModel.setPhone2(getTel2());
        }

        if (getMovil() != null && !getMovil().isEmpty()) {
            danaModel.setPhone3(getMovil());
        }

        // The branch is sent only when its id is both non-null and not -1, paired with the
        // environment name.
        if (idEnvironment != null && idEnvironment != -1L) {
            danaModel.setBranchId(new DanaEntityBase(idEnvironment, environment));
        }

        if (poblacion != null && !poblacion.isEmpty()) {
            danaModel.setCity(poblacion);
        }

        if (observaciones != null && !observaciones.isEmpty()) {
            danaModel.setComment(observaciones);
        }


        // Passes the same fixed number that getEntityType returns.
        danaModel.setParentType(ForceManagerEntityManager.getB4EntityName(1));


        if (idCountry != -1L) {
            // The country id is narrowed to int for DanaEntityBase, which takes an int here.
            danaModel.setCountryId(new DanaEntityBase((int) idCountry, country));
        }

        danaModel.setReadOnly(isReadOnly);

        // The rate is omitted for both -1 and the default 0.
        if (idTarifa != -1L && idTarifa != 0) {
            danaModel.setRateId(new DanaEntityBase(idTarifa, ""));
        }

        if (idEstadoEmpresa != -1) {
            danaModel.setStatusId(new DanaEntityBase(idEstadoEmpresa, estadoEmpresa));
        }

        if (fcreado != null && !fcreado.isEmpty()) {
            danaModel.setDateCreated(fcreado);
        }

        if (fmodificado != null && !fmodificado.isEmpty()) {
            danaModel.setDateUpdated(fmodificado);
        }

        if (email != null && !email.isEmpty()) {
            danaModel.setEmail(email);
        }

        if (webpage != null && !webpage.isEmpty()) {
            danaModel.setWebsite(webpage);
        }

        if (idCalificacion != -1) {
            danaModel.setSegmentId(new DanaEntityBase(idCalificacion, calificacion));
        }

        // A value of -1 leaves the deleted flag unset. Otherwise only 1 maps to true.
        if (isDeleted != -1) {
            danaModel.setDeleted(isDeleted == 1);
        }

        // Coordinates are always copied, unlike the other properties, whatever their value.
        danaModel.setLatitude(getLatitude());
        danaModel.setLongitude(getLongitude());
        if (getAccuracy() != null && getAccuracy() != -1) {
            danaModel.setGeocodingAccuracy(getAccuracy());
        }

        if (idResponsable != null && idResponsable != -1L) {
            // Each responsible user is sent as an id and name pair only when the id is non-null
            // and not -1.
            danaModel.setSalesRepId1(new DanaEntityBase(idResponsable.intValue(), responsable));
        }

        if (idresponsable2 != null && idresponsable2 != -1L) {
            danaModel.setSalesRepId2(new DanaEntityBase(idresponsable2.intValue(), responsable2));
        }

        if (idresponsable3 != null && idresponsable3 != -1L) {
            danaModel.setSalesRepId3(new DanaEntityBase(idresponsable3.intValue(), responsable3));
        }

        if (idresponsable4 != null && idresponsable4 != -1L) {
            danaModel.setSalesRepId4(new DanaEntityBase(idresponsable4.intValue(), responsable4));
        }

        if (idresponsable5 != null && idresponsable5 != -1L) {
            danaModel.setSalesRepId5(new DanaEntityBase(idresponsable5.intValue(), responsable5));
        }

        if (cif != null && !cif.isEmpty()) {
            danaModel.setVatNumber(cif);
        }

        if (cp != null && !cp.isEmpty()) {
            danaModel.setPostcode(cp);
        }

        if (provincia != null && !provincia.isEmpty()) {
            danaModel.setRegion(provincia);
        }

        if (idTipoEmpresa != -1) {
            danaModel.setTypeId(new DanaEntityBase(idTipoEmpresa, tipoEmpresa));
        }

        // Builds the extra-field map keyed by field name. There are three shapes: a list of id and
        // description rows for ";"-joined ids, a single id and description map, or the raw value.
        Map<String, Object> extraFields = new HashMap<>();
        List<Stat> extraField = getStats();
        for (Stat field : extraField) {
            String nameField = field.getFieldName();
            String idField = field.getId();
            String value = field.getValue();

            // Stats without a value are left out entirely.
            if (value == null || value.isEmpty()) {
                continue;
            }

            if ((idField != null && !Objects.equals(idField, "-1")) && (idField.contains(";"))) {

                /* *
                * en este caso, la id puede venir concatenada con más ids,
                * por ejemplo:
                *
                * 27;28;29
                * */
                List<HashMap<String, Object>> options = new ArrayList<>();
                // Ids and values are paired by position. For example, id "4;9" with value
                // "Red;Blue" gives rows {4, Red} and {9, Blue}.
                String[] tokensForId = idField.split(";");
                String[] tokensForValue = value.split(";");

                /* *
                 * se supone que el array con los id's tiene el mismo tamaño que el de las values
                 * */
                for (int index = 0; index < tokensForId.length; index++) {
                    String id = tokensForId[index];
                    /* *
                     * .split(";") puede devolver tokens vacíos
                     * */
                    if (id.isEmpty()) {
                        // Empty id tokens are skipped, but their index still advances, so value
                        // positions stay aligned with the ids.
                        continue;
                    }
                    // A non-numeric id or a missing value token throws. Only that row is dropped
                    // and logged, and the other rows are kept.
                    try {
                        HashMap<String, Object> row = new HashMap<>();
                        row.put("id", Integer.parseInt(id));
                        row.put("description", tokensForValue[index]);
                        options.add(row);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("Company:1152, catch fields extraFields when map activity to json: " + tokensForId);
                        e.printStackTrace();
                    }
                }
                extraFields.put(nameField, options);
            } else if (idField != null && !Objects.equals(idField, "-1")) {     //normal case
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", Integer.parseInt(idField));
                    map.put("description", value);
                    extraFields.put(nameField, map);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("Company:1166, catch  extraFields when map activity to json: " + idField);
                    e.printStackTrace();
                }



            } else {
                // With no usable id, the raw value is sent. For data type 4, a value of "0" is
                // skipped instead of being sent.
                if (field.getDataType() == 4) {
                    if (Objects.equals(value, "0")) {
                        continue;
                    }
                }
                extraFields.put(nameField, value);
            }
        }
        // The map is attached only when it has at least one entry, so a record with no valued
        // stats sends no extra fields.
        if (!extraFields.isEmpty()) {
            danaModel.setExtraFields(extraFields);
        }
        return danaModel;
    }

    @Override
    public int getEntityType() {
        // This fixed value feeds getCrudString in getCheckedStats and the extra-field filters in
        // getFilterByType.
        return 1;
    }

    @Override
    public Long getDateOrder() {
        // No ordering date is provided for this entity.
        return null;
    }

    @Override
    public boolean canBeSendToServer() {
        // Always true, so every company record is eligible to be sent.
        return true;
    }

}
