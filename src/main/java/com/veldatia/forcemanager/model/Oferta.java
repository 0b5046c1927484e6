/*
 * Holds one commercial quote: its header fields, its detail lines, four stacked discounts, links
 * to a company, contact, file, product and responsible user, plus extra-field stats. The same
 * object is cached through a table name and cursor helper, passed between Android components as a
 * Parcel, and turned into a server CRUD payload by getCrudXml. The Parcel constructor and
 * writeToParcel must read and write fields in exactly the same order. Dates are kept both as
 * strings and as epoch values, and the date getters prefer an explicit timestamp before parsing
 * the string. Before sending, canBeSendToServer rejects quotes linked to ids at or above the
 * offline threshold.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.OfertaCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Quotes;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Oferta implements IModel, Cacheable, Parcelable {
    private static final long serialVersionUID = 0;
    /**
     * Detail lines of the quote, public and replaceable. A Parcel can set it to null; getDetalls
     * then hands out a detached empty list, while getFormattedValueK and equals read the field
     * directly.
     */
    public List<OfertaDetail> detalls = new ArrayList();

    private long id;
    private String numero;
    private String fcreado;
    /**
     * Parsed form of fcreado. It is filled by setFcreado and lazily by getfCreadoLong when still
     * null.
     */
    private Long fCreadoLong;
    private String fmodificado;
    private String asunto;
    private String valor;
    private String empresa;
    private String contacto;
    private String expediente;
    private String modelo;
    private String ganada;
    private String enviada;
    private String idEntorno;
    private String tipoEmpresa;
    private String responsable;
    /**
     * The linked ids start at -1 for unset. The Long setters accept only positive values, so they
     * cannot reset an id back to -1. After unparceling, an id can also be null.
     */
    private Long idResponsable = -1L;
    private Long idEmpresa = -1L;
    private Long idContacto = -1L;
    private Long idExpediente = -1L;
    private Long idProducto = -1L;
    private int idTarifa;
    private String tarifa;
    private String internalcomment;
    /**
     * Discount fractions stored as text. The String setters scale by 0.01, so a parsed 50 is
     * stored as a value near 0.5. The Double setters store the number unscaled.
     */
    private String Descuento1;
    private String Descuento2;
    private String Descuento3;
    private String Descuento4;
    private String tipoOferta;    //nombre
    /**
     * getCrudXml sends this id only when tipoOferta (the name) is non-empty; otherwise it sends
     * "-1".
     */
    private String idTipoOferta;
    /**
     * Pending sync state, read and written through getCRUDStatus and setCRUDStatus.
     */
    private int pendingCrud = 0;
    /**
     * Soft-delete flag: Delete sets it to 1 and nothing here clears it.
     */
    private int isDeleted = 0;
    private int serverOrder = -1;
    /**
     * When null, getSearchString builds the text on the fly from subject, number, company and
     * contact.
     */
    private String searchString;
    /**
     * Local database row id, -1 until set.
     */
    private long sqlId = -1;
    private ArrayList<Stat> stats;
    private String symbolCurrency;
    /**
     * Epoch timestamps where -1 means unset. When a timestamp is unset, the date getters fall back
     * to parsing the stored date strings.
     */
    private long orderDateColumnTimeStamp = -1;
    private long fCreadoTimeStamp = -1;
    private long fModificadoTimeStamp = -1;
    private String uuid;
    private boolean blocked = false;
    /**
     * Semicolon-separated contact ids, with userContactsName holding the names in the same
     * positions. getContacts pairs them by index, so both strings must keep the same number of
     * entries.
     */
    private String userContacts = "";
    private String userContactsName = "";
    /**
     * If true elements can not be modified in edit mode
     */
    @SerializedName("blnReadOnly")
    private boolean isReadOnly = false;
    /**
     * Not part of the Parcel, so an unparceled copy keeps -1.
     */
    private long updateTime = -1;

    public Oferta() {
    }

    /**
     * Rebuilds a quote from a Parcel written by writeToParcel, reading values in the same order. A
     * presence byte precedes each list and each nullable Long. An id written as absent comes back
     * as null, not as the -1 default.
     */
    public Oferta(Parcel in) {
        // 0x01 means the list follows; any other value leaves detalls null.
        if (in.readByte() == 0x01) {
            detalls = new ArrayList<OfertaDetail>();
            in.readList(detalls, OfertaDetail.class.getClassLoader());
        } else {
            detalls = null;
        }
        id = in.readLong();
        numero = in.readString();
        fcreado = in.readString();
        // Here 0x00 marks an absent value; any other byte means a long follows.
        if (in.readByte() == 0x00) {
            fCreadoLong = null;
        } else {
            fCreadoLong = in.readLong();
        }
        fmodificado = in.readString();
        asunto = in.readString();
        valor = in.readString();
        empresa = in.readString();
        contacto = in.readString();
        expediente = in.readString();
        modelo = in.readString();
        ganada = in.readString();
        enviada = in.readString();
        idEntorno = in.readString();
        tipoEmpresa = in.readString();
        responsable = in.readString();
        if (in.readByte() == 0x00) {
            idResponsable = null;
        } else {
            idResponsable = in.readLong();
        }
        if (in.readByte() == 0x00) {
            idEmpresa = null;
        } else {
            idEmpresa = in.readLong();
        }
        if (in.readByte() == 0x00) {
            idContacto = null;
        } else {
            idContacto = in.readLong();
        }
        if (in.readByte() == 0x00) {
            idExpediente = null;
        } else {
            idExpediente = in.readLong();
        }
        if (in.readByte() == 0x00) {
            idProducto = null;
        } else {
            idProducto = in.readLong();
        }
        internalcomment = in.readString();
        Descuento1 = in.readString();
        Descuento2 = in.readString();
        Descuento3 = in.readString();
        Descuento4 = in.readString();
        tipoOferta = in.readString();
        idTipoOferta = in.readString();
        pendingCrud = in.readInt();
        isDeleted = in.readInt();
        serverOrder = in.readInt();
        searchString = in.readString();
        sqlId = in.readLong();
        // Same presence rule as detalls. A null stats list is recreated empty later by getStats.
        if (in.readByte() == 0x01) {
            stats = new ArrayList<Stat>();
            in.readList(stats, Stat.class.getClassLoader());
        } else {
            stats = null;
        }
        symbolCurrency = in.readString();
        orderDateColumnTimeStamp = in.readLong();
        fCreadoTimeStamp = in.readLong();
        fModificadoTimeStamp = in.readLong();
        uuid = in.readString();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        blocked = in.readByte() != 0x00;
        userContacts = in.readString();
        userContactsName = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte before the list so that the constructor knows whether to read
        // it. Every field added here must be read back at the same position in the Parcel
        // constructor.
        if (detalls == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(detalls);
        }
        dest.writeLong(id);
        dest.writeString(numero);
        dest.writeString(fcreado);
        // Nullable Longs are written as a 0x00 marker, or as a 0x01 marker followed by the value.
        if (fCreadoLong == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(fCreadoLong);
        }
        dest.writeString(fmodificado);
        dest.writeString(asunto);
        dest.writeString(valor);
        dest.writeString(empresa);
        dest.writeString(contacto);
        dest.writeString(expediente);
        dest.writeString(modelo);
        dest.writeString(ganada);
        dest.writeString(enviada);
        dest.writeString(idEntorno);
        dest.writeString(tipoEmpresa);
        dest.writeString(responsable);
        if (idResponsable == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(idResponsable);
        }
        if (idEmpresa == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(idEmpresa);
        }
        if (idContacto == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(idContacto);
        }
        if (idExpediente == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(idExpediente);
        }
        if (idProducto == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(idProducto);
        }
        dest.writeString(internalcomment);
        dest.writeString(Descuento1);
        dest.writeString(Descuento2);
        dest.writeString(Descuento3);
        dest.writeString(Descuento4);
        dest.writeString(tipoOferta);
        dest.writeString(idTipoOferta);
        dest.writeInt(pendingCrud);
        dest.writeInt(isDeleted);
        dest.writeInt(serverOrder);
        dest.writeString(searchString);
        dest.writeLong(sqlId);
        if (stats == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(stats);
        }
        dest.writeString(symbolCurrency);
        dest.writeLong(orderDateColumnTimeStamp);
        dest.writeLong(fCreadoTimeStamp);
        dest.writeLong(fModificadoTimeStamp);
        dest.writeString(uuid);
        // Matches the byte read back by the constructor.
        dest.writeByte((byte) (blocked ? 0x01 : 0x00));
        dest.writeString(userContacts);
        dest.writeString(userContactsName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUUID() {
        return this.uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean isReadOnly() {
        return this.isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public String getSymbolCurrency(Context context) {
        // An empty or null symbol falls back to the currency symbol from Settings.
        if (TextUtils.isEmpty(symbolCurrency)) {
            return Settings.getCurrencySymbol(context);
        }
        return symbolCurrency;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
        this.symbolCurrency = symbolCurrency;
    }

    @Override
    public Integer getIdEnvironment() {
        // Uses the interface default unchanged.
        return IModel.super.getIdEnvironment();
    }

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

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public boolean canBeSendToServer() {
        // Checks only the positive ids returned by getFilteredValues. For example, a company id of
        // 1000000005 makes the result false, while unset ids (-1) are ignored.
        boolean result = true;
        List<Pair<Integer, Long>> filteredValues = getFilteredValues();
        for (Pair<Integer, Long> pair : filteredValues) {
            // ids from this value on are generated offline
            if (pair.getSecond() >= 1000000000L) {
                result = false;
                break;
            }
        }
        return result;

    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setCRUDStatus(int status) {
        pendingCrud = status;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getNumero() {
        // An empty or null number is shown as "-"; getDesc and the default search text use this
        // form.
        if (TextUtils.isEmpty(numero))
            return "-";
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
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
    public String getTableName() {
        return Quotes.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new OfertaCursorHelper();
    }

    @Override
    public Long getDateOrder() {
        // No ordering date is exposed for this entity.
        return null;
    }

    /**
     * Formats the creation date. It prefers the explicit timestamp and otherwise uses the value
     * parsed from fcreado. Any exception during formatting returns an empty string.
     */
    public String getFcreado(Context context) {
        try {

            if (getfCreadoTimeStamp() != -1) {
                return FormatManager.getDateFormatted(context, getfCreadoTimeStamp(), 3, 3);
            } else {
                return FormatManager.getDateFormatted(context, getfCreadoLong(), 3, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Stores the raw string and re-parses it with the application context. If parsing throws, the
     * new string is kept but fCreadoLong keeps its previous value.
     */
    public void setFcreado(String fCreado) {
        try {
            this.fcreado = fCreado;
            fCreadoLong = FormatManager.getDateInLongValue(App.getAppContext(), fcreado);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same order as getFcreado: explicit modification timestamp first, then getFmodificadoLong,
     * which can fall back to creation dates.
     */
    public String getFmodificado(Context context) {
        try {
            if (getfModificadoTimeStamp() != -1) {
                return FormatManager.getDateFormatted(context, getfModificadoTimeStamp(), 3, 3);
            } else {
                return FormatManager.getDateFormatted(context, getFmodificadoLong(), 3, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Does not parse here; getFmodificadoLong parses the string again on every call.
     */
    public void setFmodificado(String fModificado) {

        this.fmodificado = fModificado;
    }

    /**
     * Parses fmodificado when it is non-empty. If it is empty or parsing fails, the creation
     * timestamp is used, then the parsed creation date, so an unmodified quote reports its
     * creation time.
     */
    public Long getFmodificadoLong() {
        try {
            if (!TextUtils.isEmpty(this.fmodificado)) {
                return FormatManager.getDateInLongValue(App.getAppContext(), this.fmodificado);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getfCreadoTimeStamp() != -1) {
            return getfCreadoTimeStamp();
        } else {
            return getfCreadoLong();
        }
    }

    public String getAsunto() {
        return asunto;
    }

    public void setAsunto(String asunto) {

        this.asunto = asunto;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getValor() {


        return valor;
    }

    /**
     * Stores the decimal text form, e.g. 12.5 becomes "12.5"; a null argument becomes "null".
     */
    public void setValor(Double valor) {
        this.valor = String.valueOf(valor);
    }

    /**
     * Sums the discounted price of each line. A positive sum overwrites valor as a side effect,
     * e.g. lines of 100 and 50 set valor to "150.0". A sum of zero or less keeps the stored valor.
     * The result is formatted with the quote's currency symbol. Any exception is logged and
     * returns an empty string.
     */
    public String getFormattedValueK(Context context, boolean isLowPrecition) {
        try {
            double total = ((Double) 0.0d).doubleValue();

            Iterator it = detalls.iterator();

            while (it.hasNext()) {
                OfertaDetail det = (OfertaDetail) it.next();

                total += det.getPrecioConDescuento();
            }

            this.valor = total > 0 ? String.valueOf(total) : this.valor;
            if (getValor() != null && !"".equals(getValor())) {
                return FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(context), getValor(), isLowPrecition);
            }
            return ""; //$NON-NLS-1$
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
            return "";
        }
    }


    public String getEmpresa() {
        // Returns "" whenever Util.isNull reports the stored name as null, so callers
        // concatenating it never see a null.
        if (Util.isNull(empresa))
            return "";
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getContacto() {
        if (Util.isNull(contacto))
            return "";
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public void setGanada(String ganada) {
        this.ganada = ganada;
    }

    public String getGanada() {
        // Normalizes the won flag to "1" or "0": "TRUE" in any case or "1" gives "1"; null and
        // every other value give "0".
        if (ganada != null && "true".equals(ganada.toLowerCase()) || "1".equals(ganada))
            return "1";
        return "0";
    }


    public void setGanada(Integer ganada) {
        // An Integer 1 is stored as "1" and 0 as "0", which getGanada and getGanadaBln then
        // interpret; null becomes "null", read as not won.
        this.ganada = String.valueOf(ganada);
    }


    public boolean getGanadaBln() {
        // Same rule as getGanada in boolean form; getCrudXml uses it for the ganada field.
        return ganada != null && ("true".equalsIgnoreCase(ganada.toLowerCase()) || "1".equals(ganada)) ? true : false;

    }

    public String getEnviada() {
        return enviada;
    }

    public void setEnviada(String enviada) {
        this.enviada = enviada;
    }

    public boolean getEnviadaBln() {
        // True only for "true" in any case or for "1"; null is false.
        return enviada != null && ("true".equalsIgnoreCase(enviada) || "1".equals(enviada)) ? true : false;
    }

    public String getIdEntorno() {
        return idEntorno;
    }

    public void setIdEntorno(String idEntorno) {
        this.idEntorno = idEntorno;
    }

    public String getTipoEmpresa() {
        return tipoEmpresa;
    }

    public void setTipoEmpresa(String tipoEmpresa) {
        this.tipoEmpresa = tipoEmpresa;
    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }


    @Override
    public String toString() {
        // Can return null when no subject is set.
        return getAsunto();
    }

    public long getCreado() {
        // Returns -1 when the creation date cannot be obtained.
        Long creado = getfCreadoLong();
        return creado != null ? creado : -1;
    }

    @Override
    public int getEntityType() {
        // Fixed entity type code, reused by getEntityTypeForTracking, getFilterByType and
        // getCheckedStats.
        return 10;
    }


    @Override
    public String getDesc() {
        return getNumero();
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }


    @Override
    public ArrayList<Stat> getStats() {
        // Creates and stores an empty list on first access, so callers can add to the returned
        // list and have it kept.
        if (stats == null)
            stats = new ArrayList<>();
        return stats;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public String getSearchString() {
        if (searchString == null) {
            // Built on each call while searchString is unset. For example, subject "Renewal" with
            // no number, company or contact gives "Renewal -  ".
            return getAsunto() + " " + getDesc() + " " + getEmpresa() + " " + getContacto();
        } else {
            return searchString;
        }
    }

    @Override
    public void setSearchString(String str) {
        searchString = str;
    }

    @Override
    public int countRelationedData(int type) {
        // No related-data count is provided for this entity; -1 is returned for every type.
        return -1;
    }

    @Override
    public boolean isChangeEntityDepence(IModel model) {
        return false;
    }

    @Override
    public long getServerUpdated() {
        // The modification time reported to sync is whatever getFmodificadoLong resolves,
        // including its fallback to creation dates.
        return getFmodificadoLong();
    }

    public String getExpediente() {
        return expediente;
    }

    public void setExpediente(String expediente) {
        this.expediente = expediente;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * Empty or null text leaves the id unchanged. Non-numeric text makes Long.valueOf throw
     * NumberFormatException.
     */
    public void setIdEmpresa(String idEmpresa) {
        if (!TextUtils.isEmpty(idEmpresa)) {
            this.idEmpresa = Long.valueOf(idEmpresa);
        }
    }

    public void setIdEmpresa(Long idEmpresa) {
        // Zero and negative values are ignored and the previous id is kept; a null argument throws
        // on unboxing.
        if (idEmpresa > 0) {
            this.idEmpresa = idEmpresa;
        }
    }

    public Long getIdContacto() {
        // Unlike the other id getters, this maps a null id to -1.
        return idContacto == null ? Long.valueOf(-1) : idContacto;
    }

    public void setIdContacto(String idContacto) {
        if (!TextUtils.isEmpty(idContacto)) {
            this.idContacto = Long.valueOf(idContacto);
        }
    }

    public void setIdContacto(Long idContacto) {
        if (idContacto > 0) {
            this.idContacto = idContacto;
        }
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(String idExpediente) {
        if (!TextUtils.isEmpty(idExpediente)) {
            this.idExpediente = Long.valueOf(idExpediente);
        }
    }

    public void setIdExpediente(Long idExpediente) {
        if (idExpediente > 0) {
            this.idExpediente = idExpediente;
        }
    }

    public void setIdProducto(Long idProducto) {
        if (idProducto > 0) {
            this.idProducto = idProducto;
        }
    }

    public Long getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        if (!TextUtils.isEmpty(idProducto)) {
            this.idProducto = Long.valueOf(idProducto);
        }
    }


    @Override
    public Map<String, String> getFilterByType() {
        // Copies the extra-field filter into a fresh HashMap, so changing the result does not
        // touch the manager's map.
        Map<String, String> filter = new HashMap<String, String>();
        filter.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return filter;
    }


    public Long getfCreadoLong() {
        // Lazily parses the creation string the first time it is needed. The result stays null if
        // parsing fails.
        if (fCreadoLong == null) {
            setFcreado(fcreado);
        }
        return fCreadoLong;
    }

    public void setfCreadoLong(Long fCreado) {
        this.fCreadoLong = fCreado;
    }


    //Descuentos
    public Double getDescuento1() {
        // Returns -1 when unset, so callers can tell "no discount given" apart from 0. Stored
        // non-numeric text makes parseDouble throw.
        return !TextUtils.isEmpty(Descuento1) ? Double.parseDouble(Descuento1) : -1d;
    }

    public void setDescuento1(String descuento1) {
        // Empty input is ignored. Otherwise the parsed percentage is scaled to a fraction before
        // it is stored.
        if (!TextUtils.isEmpty(descuento1)) {
            Descuento1 = String.valueOf(Util.parseDescuento(descuento1) * 0.01);
        }
    }

    public void setDescuento1(Double descuento1) {
        // Stored without scaling, so the caller must pass a fraction; null is stored as "null".
        Descuento1 = String.valueOf(descuento1);
    }

    public Double getDescuento2() {
        return !TextUtils.isEmpty(Descuento2) ? Double.parseDouble(Descuento2) : -1d;
    }

    public void setDescuento2(String descuento2) {
        if (!TextUtils.isEmpty(descuento2)) {
            Descuento2 = String.valueOf(Util.parseDescuento(descuento2) * 0.01);
        }
    }

    public void setDescuento2(Double descuento2) {
        Descuento2 = String.valueOf(descuento2);
    }

    public Double getDescuento3() {
        return !TextUtils.isEmpty(Descuento3) ? Double.parseDouble(Descuento3) : -1d;
    }

    public void setDescuento3(String descuento3) {
        if (!TextUtils.isEmpty(descuento3)) {
            Descuento3 = String.valueOf(Util.parseDescuento(descuento3) * 0.01);
        }
    }

    public void setDescuento3(Double descuento3) {
        Descuento3 = String.valueOf(descuento3);
    }

    public Double getDescuento4() {
        return !TextUtils.isEmpty(Descuento4) ? Double.parseDouble(Descuento4) : -1d;
    }

    public void setDescuento4(String descuento4) {
        if (!TextUtils.isEmpty(descuento4)) {
            Descuento4 = String.valueOf(Util.parseDescuento(descuento4) * 0.01);
        }
    }

    public void setDescuento4(Double descuento4) {
        Descuento4 = String.valueOf(descuento4);
    }

    /**
     * Obtiene el descuento total de los camposd de la Oferta
     */
    public Double getTotalDescuento() {
        // Compounds the four discounts rather than adding them, and treats unset ones as 0. For
        // example, 0.1 and 0.2 give 1 - 0.9 * 0.8 = 0.28.
        return 1 - (1 - parseDoubleDescuento(Descuento1)) * (1 - parseDoubleDescuento(Descuento2)) * (1 - parseDoubleDescuento(Descuento3)) * (1 - parseDoubleDescuento(Descuento4));
    }

    public Long getIdResponsable() {
        return idResponsable;
    }

    public void setIdResponsable(Long idResponsable) {
        this.idResponsable = idResponsable;
    }

    public String getTipoOferta() {
        return tipoOferta;
    }

    public void setTipoOferta(Integer tipoOferta) {
        this.tipoOferta = String.valueOf(tipoOferta);
    }

    public void setTipoOferta(String tipoOferta) {
        this.tipoOferta = tipoOferta;
    }

    public String getIdTipoOferta() {
        // Returns "-1" when unset. getCheckedStats passes this through Integer.valueOf, so it must
        // stay numeric.
        return TextUtils.isEmpty(idTipoOferta) ? "-1" : idTipoOferta;
    }

    public void setIdTipoOferta(String idTipoOferta) {
        this.idTipoOferta = idTipoOferta;
    }

    public void setIdTipoOferta(Integer idTipoOferta) {
        this.idTipoOferta = String.valueOf(idTipoOferta);
    }

    public String getInternalcomment() {
        return internalcomment;
    }

    public void setInternalcomment(String internalcomment) {
        this.internalcomment = internalcomment;
    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    public IModel getEmpresaModel() {
        // Builds a minimal Company carrying only the id and the name stored on the quote. A null
        // or negative id gives null, but 0 still produces a model.
        if (idEmpresa == null || idEmpresa < 0) {
            return null;
        }
        Company c = new Company();
        c.setId(idEmpresa);
        c.setNombre(empresa);
        return c;

    }

    public IModel getContactoModel() {
        // Same rule as getEmpresaModel, building a minimal Contacto.
        if (idContacto == null || idContacto < 0) {
            return null;
        }
        Contacto c = new Contacto();
        c.setId(idContacto);
        c.setNombre(contacto);
        return c;
    }

    public IModel getExpedienteModel() {
        // Same rule, building a minimal Expediente whose reference is the stored file text.
        if (idExpediente == null || idExpediente < 0) {
            return null;
        }
        com.veldatia.forcemanager.model.Expediente e = new com.veldatia.forcemanager.model.Expediente();
        e.setId(idExpediente);
        e.setReferencia(expediente);
        return e;
    }

    public List<OfertaDetail> getDetalls() {
        // A null list yields a new empty LinkedList that is not stored, so adding to it does not
        // attach lines to the quote.
        if (detalls == null) {
            return new LinkedList<OfertaDetail>();
        }

        return detalls;
    }

    public void setDetalls(List<OfertaDetail> detalls) {
        this.detalls = detalls;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        // Collects (key, id) pairs for positive links only, in the order contact, company, file,
        // product, responsible. canBeSendToServer scans these ids.
        List<Pair<Integer, Long>> result = new LinkedList<Pair<Integer, Long>>();
        if (idContacto != null && idContacto > 0)
            result.add(new Pair<Integer, Long>(2, idContacto));
        if (idEmpresa != null && idEmpresa > 0)
            result.add(new Pair<Integer, Long>(1, idEmpresa));
        if (idExpediente != null && idExpediente > 0)
            result.add(new Pair<Integer, Long>(3, idExpediente));
        if (idProducto != null && idProducto > 0)
            result.add(new Pair<Integer, Long>(4, idProducto));
        if (idResponsable != null && idResponsable > 0) {
            result.add(new Pair<Integer, Long>(12, idResponsable));
        }
        return result;
    }

    @Override
    public String getCrudXml(Context ctx) {
        // Computes the total sent to the server. A non-section line with its own discount above 0
        // uses that discount. Any other non-section line uses the compounded header discount, and
        // setDescuento writes it into the line, which changes the detail objects. For example,
        // price 100, quantity 2 and a header discount of 0.1 add 180.
        double presupuesto = 0;
        double descuento1 = parseDoubleDescuento(this.Descuento1);
        double descuento2 = parseDoubleDescuento(this.Descuento2);
        double descuento3 = parseDoubleDescuento(this.Descuento3);
        double descuento4 = parseDoubleDescuento(this.Descuento4);
        double dto = 1 - (1 - descuento1) * (1 - descuento2) * (1 - descuento3) * (1 - descuento4);
        for (OfertaDetail detail : this.getDetalls()) {
            if (!detail.isSection()) {
                if (detail.getDescuentoProducto() > 0) {
                    presupuesto += detail.precio * detail.cuantitad * (1 - detail.getDescuentoProducto());
                } else {
                    presupuesto += detail.precio * detail.cuantitad * (1 - dto);
                    detail.setDescuento(dto);
                }
            }
        }


        StringBuilder xml = new StringBuilder();
        xml.append("<list>");
        // Ids from 0 to 1000000000 inclusive are sent as they are. Any other id gets the literal
        // placeholder ID_OFERTA, which each line below refers to as @ID_OFERTA.
        if (id >= 0 && id <= 1000000000L)
            xml.append("<OFERTA  id=\"" + id + "\">");
        else
            xml.append("<OFERTA  id=\"ID_OFERTA\">");
        // The total is written as Java's raw double text, unlike the other fields, which pass
        // through fixXMLEntities_inverse.
        xml.append("<field name='total' value='" + presupuesto + "' />\n");
        xml.append("   <field name=\"Asunto\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(asunto)) + "\" /> ");
        xml.append("   <field name=\"idEmpresa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa)) + "\" /> ");
        xml.append("   <field name=\"idExpediente\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idExpediente)) + "\" /> ");
        xml.append("   <field name=\"idContacto\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idContacto)) + "\" /> ");
        // An empty contact list is sent as "-1".
        xml.append("   <field name=\"ContactIdList\" value=\"" + Util.fixXMLEntities_inverse(TextUtils.isEmpty(getUserContacts()) ? "-1" : getUserContacts()) + "\" /> ");
        xml.append("   <field name=\"valor\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(valor)) + "\" /> ");
        xml.append("   <field name=\"idTarifa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idTarifa)) + "\" /> ");
        xml.append("   <field name=\"Descuento1\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Descuento1)) + "\" /> ");
        xml.append("   <field name=\"Descuento2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Descuento2)) + "\" /> ");
        xml.append("   <field name=\"Descuento3\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Descuento3)) + "\" /> ");
        xml.append("   <field name=\"Descuento4\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(Descuento4)) + "\" /> ");
        xml.append("   <field name=\"ganada\" value=\"" + Util.fixXMLEntities_inverse(this.getGanadaBln() ? "1" : "0") + "\" /> ");
        // The type id depends on the type name being set, not on idTipoOferta itself.
        xml.append("   <field name=\"idTipoOferta\" value=\"" + Util.fixXMLEntities_inverse(!TextUtils.isEmpty(tipoOferta) ? idTipoOferta : "-1") + "\" /> ");
        xml.append("   <field name=\"comentarioInterno\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(internalcomment)) + "\" /> ");
        // The device guid field is included only when a UUID has been assigned.
        if (!TextUtils.isEmpty(getUUID())) {
            xml.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");
        }

        // Only the stats that pass getCheckedStats are written. The flag is true for ids in 0 to
        // 999999999, which is one value narrower than the header range above.
        for (Stat stat : getCheckedStats()) {
            Stat.createStatXml(ctx, xml, stat, (1000000000L > id && id >= 0));
        }

        xml.append("</OFERTA>");


        // Orden numbers the lines from 0 in list order, with sections included.
        long index = 0;
        List<OfertaDetail> details = this.getDetalls();
        for (OfertaDetail d : details) {
            // A line id of 0 omits entityId, so that line is sent without an existing id.
            if (d.getId() == 0)
                xml.append("<OFERTA_LINEA > \n");
            else
                xml.append("<OFERTA_LINEA entityId='" + d.getId() + "'> \n");
            if (id >= 0 && id <= 1000000000L)
                xml.append("   <field name='idOferta' value='" + getId() + "' /> \n");
            else
                xml.append("   <field name='idOferta' value='@ID_OFERTA' /> \n");
            xml.append("<field name='isSection' value='" + (d.isSection() ? 1 : 0) + "' /> \n");
            // Section rows carry their section text; product rows carry their description.
            xml.append("<field name='Description' value='" + Util.fixXMLEntities_inverse(d.isSection() ? d.getSection() : d.getDescripcion()) + "' /> \n");
            xml.append("<field name='Orden' value='" + index + "' /> \n");
            // Price, quantity and discount are sent only for non-section lines, and idProducto
            // only when it is positive. A failure while writing the quantity is printed and that
            // field is skipped.
            if (!d.isSection()) {
                xml.append("<field name='Precio' value='" + d.getPrecio() + "' /> \n");
                try {
                    xml.append("<field name='Cuantidad' value='" + String.valueOf(d.getCuantitad()) + "' /> \n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xml.append("<field name='Descuento' value='" + d.getDescuentoProducto() + "' /> \n");
                if (d.getIdProducto() != null && d.getIdProducto() > 0)
                    xml.append("<field name='idProducto' value='" + d.getIdProducto() + "' /> \n");
            }
            xml.append("</OFERTA_LINEA>\n");

            index++;
        }

        xml.append("</list>");

        return xml.toString();
    }

    public ArrayList<Stat> getCheckedStats() {
        // Keeps a stat only when it matches a configured extra field for this entity by field id,
        // ignoring case. The field must be editable or allowed by isReadOnlyCasesOK, the stat must
        // be custom and not already added, and the field must be shown or list this quote's type
        // id. An empty CRUD entity name gives an empty list. Any exception falls back to the full
        // stats list.
        ArrayList<Stat> result = new ArrayList<Stat>();
        try {
            String entity = ForceManagerEntityManager.getCrudString(this.getEntityType());
            if (entity == null || "".equals(entity)) {
                return new ArrayList<Stat>();
            }

            List<ExtraFieldEntry> stats = Settings.getExtraFieldsByEntity(App.getAppContext(), entity);

            for (Stat stat : getStats()) {
                for (ExtraFieldEntry entry : stats) {
                    if (
                            entry.getFieldId().equalsIgnoreCase(stat.getFieldName())
                                    &&
                                    (!entry.isReadOnly() || entry.isReadOnlyCasesOK(stat, id))
                                    &&
                                    !result.contains(stat)
                                    &&
                                    stat.isCustom()
                                    &&
                                    (
                                            entry.shouldBeShown()
                                                    ||
                                                    UtilsFunctions.contains(entry.getEntityTypeIdStr(), Integer.valueOf(getIdTipoOferta()))
                                    )
                            ) {
                        result.add(stat);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = getStats();
        }
        return result;
    }

    private Double parseDoubleDescuento(String d) {
        // Null or empty text counts as 0 here, whereas getDescuento1 to getDescuento4 return -1
        // for the same case.
        return (d == null || d.length() == 0) ? 0 : Double.parseDouble(d);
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
    public void setSavedTime(long savedTime) {

    }

    public void setOrderDateColumnTimeStamp(long timeStamp) {
        this.orderDateColumnTimeStamp = timeStamp;

    }

    /**
     * Required by Parcelable; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Oferta> CREATOR = new Parcelable.Creator<Oferta>() {
        @Override
        public Oferta createFromParcel(Parcel in) {
            return new Oferta(in);
        }

        @Override
        public Oferta[] newArray(int size) {
            return new Oferta[size];
        }
    };

    public void setfCreadoTimeStamp(long fCreadoTimeStamp) {
        this.fCreadoTimeStamp = fCreadoTimeStamp;

    }

    public void setfModificadoTimeStamp(long fModificadoTimeStamp) {
        this.fModificadoTimeStamp = fModificadoTimeStamp;
    }

    public long getfModificadoTimeStamp() {
        // Both timestamp getters pass the stored long through FormatsUtils.parseLong before the
        // date getters compare it with -1.
        return FormatsUtils.parseLong(fModificadoTimeStamp);
    }

    public long getfCreadoTimeStamp() {
        return FormatsUtils.parseLong(fCreadoTimeStamp);
    }

    public IModel getResponsableModel() {
        // Builds a minimal Usuario with the id and name stored on the quote; a null or negative id
        // gives null.
        if (idResponsable == null || idResponsable < 0) {
            return null;
        }
        Usuario u = new Usuario();
        u.setId(idResponsable);
        u.setNombre(responsable);
        return u;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Oferta oferta = (Oferta) o;
        return id == oferta.id && detalls != null && detalls.equals(oferta.detalls);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public void setIdTarifa(int idTarifa) {
        this.idTarifa = idTarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public String getTarifa() {
        return tarifa;
    }

    public int getIdTarifa() {
        return idTarifa;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public ListMediator<IdValueMediator> getContacts() {
        // Pairs each non-blank id in userContacts with the name at the same index in
        // userContactsName, capitalized. The main contact is appended when it is positive and not
        // already listed. A leading entry with id "-1" is dropped. For example, "5;7" with "a;b"
        // and main contact 9 gives entries 5, 7 and 9.
        ListMediator<IdValueMediator> list = new ListMediator<>();
        ArrayList<IdValueMediator> minilist = new ArrayList<>();
        String[] userIds = userContacts.split(";");
        String[] userNames = userContactsName.split(";");
        boolean idExists = false;
        for (int i = 0; i < userIds.length; i++) {
            if (!TextUtils.isEmpty(userIds[i].trim())) {
                minilist.add(new IdValueMediator(userIds[i].trim(), StringsUtils.uppercaseFirstLetters(userNames[i])));
                if (getIdContacto() != null && Long.valueOf(userIds[i].trim()).equals(getIdContacto())) {
                    idExists = true;
                }
            }
        }

        if (!idExists && getIdContacto() > 0) {
            minilist.add(new IdValueMediator(String.valueOf(getIdContacto()), StringsUtils.uppercaseFirstLetters(getContacto())));
        }
        list.setList(minilist);
        if (!list.getList().isEmpty() && "-1".equalsIgnoreCase(list.getList().get(0).getId())) {
            list.getList().remove(0);
        }
        return list;
    }

    public void setContacts(ArrayList<IdValueMediator> contacts) {
        // Joins ids and names with ";" and trims the trailing separator, e.g. ids 5 and 7 become
        // "5;7". An empty list stores "" in both fields.
        String ids = "", names = "";
        IdValueMediator m;
        for (int i = 0; i < contacts.size(); i++) {
            m = contacts.get(i);
            ids += m.getId() + ";";
            names += m.getValue() + ";";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);
        }
        this.userContacts = ids;
        this.userContactsName = names;
    }

    public String getUserContacts() {
        // The literal text "null" in any case is reported as "-1", the same value getCrudXml sends
        // when there are no contacts.
        return "null".equalsIgnoreCase(userContacts) ? "-1" : userContacts;
    }

    public void setUserContacts(String userContacts) {
        this.userContacts = userContacts;
    }

    public String getUserContactsName() {
        // Applies the same literal-"null" mapping to the names string.
        return "null".equalsIgnoreCase(userContactsName) ? "-1" : userContactsName;
    }

    public void setUserContactsName(String userContactsName) {
        this.userContactsName = userContactsName;
    }
}
