/*
 * Holds one opportunity record from the Opportunities table and converts it for other layers. It
 * covers companies, owner, invited users, stage, ratio, value, forecast date and the location
 * fields from BaseLocationModel. Data comes in through setters, Gson field names or a Parcel. It
 * goes out as a Parcel, as the CRUD XML from getCrudXml, or as the DanaAudioForm from modelToJson.
 * Unset ids are kept as -1, user lists as ';'-joined strings, and setEstado with a Context derives
 * the end-state flags that getRatioFloat reads.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ExpedienteCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.interfaces.IDuplicable;
import com.veldatia.forcemanager.model.interfaces.IGoldenMinute;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

public class Expediente extends BaseLocationModel implements Parcelable, Cacheable, IDuplicable, IGoldenMinute {

    /**
     * Values for endStateType: WIN and LOST mark a closed stage, and setWinLostFromCurrentState
     * writes -1, equal to NO_STATE, for a stage that is not final.
     */
    public static final int NO_STATE = -1;
    public static final int WIN = 1;
    public static final int LOST = 0;
    private String idCLevel1;

    private String descCLevel1;
    private String distancia;
    private int endStateType;
    private boolean endState;
    private String lastCheckinUserDate;
    Long idEmpresa2;
    Long idEmpresa3;
    /**
     * Forecast date in milliseconds, kept in step with the display text dtprevfechaventa by
     * setDtprevfechaventa; getLongPrevFechaVenta and getCrudXml read null or 0 as unset.
     */
    public Long _dtPrevFechaVenta;
    private Long idEmpresa;
    private Long idContacto;
    private String responsable;
    /**
     * Owners and invited users are each stored as two parallel ';'-joined strings, ids in
     * idResponsables/idInvitedUsers and names in responsablesExtra/invitedUsers, built by the
     * *List setters.
     */
    private String responsablesExtra;
    private String idResponsables;
    private String invitedUsers;
    private String idInvitedUsers;
    int idEstado;
    private String tipoExpediente;
    private int idTipoExpediente;

    private String referencia;
    private String estado; // Etapa de la oportunidad
    private String especificado;
    private String ratio;
    private String resaltar;
    private String empresa1;
    private String empresa2;
    private String empresa3;
    private String dblValor;
    private Usuario responsableModel;
    private String observaciones;
    /**
     * Follow flag where only a positive value means followed; setFollowed(Boolean) writes 1 or -1,
     * while the constructor starts at 0, which isFollowed also reads as not followed.
     */
    private int isFollowed = 0;
    private Long idCurrency;

    /**
     * Gson keys for fields whose server names differ from the Java names; the golden-minute values
     * are only stored and returned by this class.
     */
    @SerializedName("ImportDate")
    private String importDate;

    @SerializedName("GoldenMinuteSummary")
    private String goldenMinuteSummary;
    @SerializedName("GoldenMinuteDate")
    private String goldenMinuteDate;
    @SerializedName("blnReadOnly")
    public boolean isReadOnly;
    @SerializedName("GoldenMinuteDate_timestamp")
    private Long goldenMinuteTimestamp;


    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
    }

    private static final long serialVersionUID = 0L;

    /**
     * Starts every id at -1, the unset value the getters and modelToJson test for, and the list
     * strings at empty text. _dtPrevFechaVenta starts at 0, which getLongPrevFechaVenta reports as
     * -1.
     */
    public Expediente() {
        idEmpresa = Long.valueOf(-1);
        _dtPrevFechaVenta = 0L;
        idEmpresa2 = Long.valueOf(-1);
        idEmpresa3 = Long.valueOf(-1);
        tipoExpediente = "";
        idTipoExpediente = -1;
        responsablesExtra = "";
        idResponsables = "";
        invitedUsers = "";
        idInvitedUsers = "";
        idContacto = Long.valueOf(-1);
        isFollowed = 0;
        idCurrency = Long.valueOf(-1);
        isReadOnly = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or moved
     * in one method must change the same way in the other, or every later value lands in the wrong
     * field.
     */
    protected Expediente(Parcel in) {
        id = in.readLong();
        sqlId = in.readLong();
        uuid = in.readString();
        idEmpresa = in.readLong();
        _dtPrevFechaVenta = in.readLong();
        idEmpresa2 = in.readLong();
        idEmpresa3 = in.readLong();
        idEstado = in.readInt();
        tipoExpediente = in.readString();
        idTipoExpediente = in.readInt();
        referencia = in.readString();
        responsable = in.readString();
        responsablesExtra = in.readString();
        idResponsables = in.readString();
        invitedUsers = in.readString();
        idInvitedUsers = in.readString();
        estado = in.readString();
        especificado = in.readString();
        ratio = in.readString();
        resaltar = in.readString();
        environment = in.readString();
        empresa1 = in.readString();
        empresa2 = in.readString();
        empresa3 = in.readString();
        dblValor = in.readString();
        idCLevel1 = in.readString();
        descCLevel1 = in.readString();
        distancia = in.readString();
        idEnvironment = in.readInt();
        idContacto = in.readLong();
        endStateType = in.readInt();
        endState = in.readByte() != 0;
        lastCheckinUserDate = in.readString();
        responsableModel = in.readParcelable(Usuario.class.getClassLoader());
        isFollowed = in.readInt();
        dtprevfechaventa = in.readString();
        observaciones = in.readString();
        searchString = in.readString();
        idCurrency = in.readLong();
        isReadOnly = in.readByte() != 0;
    }

    /**
     * Returns null for any negative id, so an unset company (-1) yields no model, while id 0 still
     * produces a Company.
     */
    private IModel createEmpresaModel(long id, String nombre) {
        if (id < 0) {
            return null;
        } else {
            Company empresaModel = new Company();
            empresaModel.setId(id);
            empresaModel.setNombre(nombre);
            return empresaModel;
        }
    }

    @Override
    public int getIsFollowed() {
        return this.isFollowed;
    }

    public void setFollowed(Integer isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isFollowed() {
        return getIsFollowed() > 0;
    }

    public void setFollowed(Boolean isFollowing) {
        this.isFollowed = isFollowing ? 1 : -1;
    }

    /**
     * Ties the model to the cache layer: records are stored under the Opportunities table name and
     * rows are read back through ExpedienteCursorHelper.
     */
    @Override
    public String getTableName() {
        return Opportunities.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new ExpedienteCursorHelper();
    }

    /**
     * Retorna el IModel que corresponde a la idEmpresa1
     *
     * @return retorna un IModel
     */
    public IModel getIdEmpresa1() {
        return createEmpresaModel(idEmpresa, empresa1);
    }

    /**
     * Replaces a null id with -1 and stores it, so callers get the sentinel instead of null;
     * getIdEmpresa2, getIdEmpresa3 and getIdUsuario follow the same pattern.
     */
    public Long getIdEmpresa() {
        if (idEmpresa == null)
            idEmpresa = Long.valueOf(-1);
        return idEmpresa;
    }

    public Long getIdEmpresa2() {
        if (idEmpresa2 == null)
            idEmpresa2 = Long.valueOf(-1);
        return idEmpresa2;
    }

    public Long getIdEmpresa3() {
        if (idEmpresa3 == null)
            idEmpresa3 = Long.valueOf(-1);
        return idEmpresa3;
    }

    /**
     * this method will return the first found id from idEmpresa ,idEmpresa2 ,idEmpresa3.
     * will return -1 if it cant find any
     *
     * @return -1 if it cant find any
     */
    public Long getIdEmpresaAvailable() {
        // Checks the slots in order and returns the first set one. Example: -1, 42, 7 returns 42.
        // An id of 0 counts as found, since only null and -1 are skipped.
        if (idEmpresa != null && idEmpresa.longValue() != -1)
            return idEmpresa;
        else if (idEmpresa2 != null && idEmpresa2.longValue() != -1)
            return idEmpresa2;
        else if (idEmpresa3 != null && idEmpresa3.longValue() != -1)
            return idEmpresa3;
        return Long.valueOf(-1);
    }

    /**
     * Long.valueOf throws NumberFormatException on text that is not a whole number; the other
     * String overloads below behave the same.
     */
    public void setIdEmpresa1(String idEmpresa) {
        this.idEmpresa = Long.valueOf(idEmpresa);
    }

    public void setIdEmpresa1(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdEmpresa2(String idEmpresa2) {
        this.idEmpresa2 = Long.valueOf(idEmpresa2);
    }

    public void setIdEmpresa3(String idEmpresa3) {
        this.idEmpresa3 = Long.valueOf(idEmpresa3);
    }


    public void setIdEmpresa2(Long idEmpresa2) {
        this.idEmpresa2 = idEmpresa2;
    }

    public void setIdEmpresa3(Long idEmpresa3) {
        this.idEmpresa3 = idEmpresa3;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    /**
     * Sets the stage id before recomputing the end-state flags, because setWinLostFromCurrentState
     * looks the stage up through getIdEstado.
     */
    public void setEstado(String estado, int idEstado, Context context) {
        this.setEstado(estado);
        this.setIdEstado(idEstado);
        this.setWinLostFromCurrentState(context);
    }

    private void setWinLostFromCurrentState(Context context) {
        // Looks the current stage up in the "tblEstadoExpediente" value list. A missing entry or a
        // non-final stage resets endState to false and endStateType to -1, so flags from an
        // earlier stage never linger.
        ValueListEntry etapa = ValuesListManager.getInstance(context).load("tblEstadoExpediente")
                .getEntryId(this.getIdEstado());
        boolean endState = false;
        int endStateType = -1;
        if (etapa != null && etapa.endState) {
            endState = true;
            endStateType = etapa.endStateType;
        }
        setEndState(endState);
        setEndStateType(endStateType);
    }

    public int getIdTipoExpediente() {
        return idTipoExpediente;
    }

    public void setIdTipoExpediente(int idTipoExpediente) {
        this.idTipoExpediente = idTipoExpediente;
    }

    public String getTipoExpediente() {
        return tipoExpediente;
    }

    public void setTipoExpediente(String tipoExpediente) {
        this.tipoExpediente = tipoExpediente;
    }

    /**
     * The owner id lives in idContacto; this getter and both setIdUsuario overloads read and write
     * that field, and the Long setter maps null to -1.
     */
    public Long getIdUsuario() {
        if (idContacto == null)
            idContacto = Long.valueOf(-1);
        return idContacto;
    }

    public void setIdUsuario(String idUsuario) {
        this.idContacto = Long.valueOf(idUsuario);
    }

    public void setIdUsuario(Long idUsuario) {
        this.idContacto = idUsuario == null ? Long.valueOf(-1) : idUsuario;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * Builds a new Usuario on every call. Because && binds tighter than ||, the fallback runs when
     * idContacto is -1, or when it is 0 and no responsable name is set. The fallback copies the
     * signed-in user's id and Nic from Settings into this record's own fields. The last two
     * setters run in every case, so the returned model carries idContacto and responsable as id
     * and name.
     */
    public Usuario getResponsableModel() {
        responsableModel = new Usuario();
        if (idContacto == -1 || idContacto == 0 && responsable == null) {
            idContacto = Settings.getUserId(App.getAppContext());
            responsable = Settings.getUserDataString(App.getAppContext(), "Nic");
            responsableModel.setId(idContacto);
            responsableModel.setNombre(Settings.getUserGivenName(App.getAppContext()));
            responsableModel.setNIC(responsable);
            responsableModel.setApellidos(Settings.getUserLastName(App.getAppContext()));
        }
        responsableModel.setId(idContacto);
        responsableModel.setNombre(responsable);
        return responsableModel;

    }

    public String getResponsable() {
        return responsable;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    /**
     *
     * @return Multiple owner names or default '-1'
     */
    public String getResponsablesExtra() {
        // The literal text "null", in any case, is reported as "-1", while an empty string or a
        // real null passes through unchanged; getInvitedUsers, getIdResponsables and
        // getIdInvitedUsers use the same rule.
        if ("null".equalsIgnoreCase(responsablesExtra))
            return "-1";
        return responsablesExtra;
    }

    public void setResponsablesExtra(String responsablesExtra) {
        this.responsablesExtra = responsablesExtra;
    }

    /**
     * @return Multiple Invited Users names or default '-1'
     */
    public String getInvitedUsers() {
        if ("null".equalsIgnoreCase(invitedUsers))
            return "-1";
        return invitedUsers;
    }

    public void setInvitedUsers(String invitedUsers) {
        this.invitedUsers = invitedUsers;
    }

    public String getIdResponsables() {
        if ("null".equalsIgnoreCase(idResponsables))
            return "-1";
        return idResponsables;
    }

    public void setIdResponsables(String idResponsables) {
        this.idResponsables = idResponsables;
    }

    public String getIdInvitedUsers() {
        if ("null".equalsIgnoreCase(idInvitedUsers))
            return "-1";
        return idInvitedUsers;
    }

    /**
     * Entity type code for this model; getCheckedStats and getFilterByType pass it to
     * ForceManagerEntityManager.
     */
    @Override
    public int getEntityType() {
        return 3;
    }

    public void setIdInvitedUsers(String idInvitedUsers) {
        this.idInvitedUsers = idInvitedUsers;
    }

    /**
     * Ensures the string starts with ';' before storing it in DB.
     *
     * @param multipleStringEntity this can be Ids or String without format ( 1;2;3;).
     * @return Ids or String Formatted for DB (;1;2;3;)
     */
    public String getFormattedMultipleEntityForDb(String multipleStringEntity) {
        // Only the first character is checked: "1;2;3;" becomes ";1;2;3;", ";4;" is returned as
        // is, and null or empty text gives ";-1;". No trailing ';' is added.
        if (!TextUtils.isEmpty(multipleStringEntity)) {
            if (!";".equalsIgnoreCase(String.valueOf(multipleStringEntity.charAt(0))))
                multipleStringEntity = ";" + multipleStringEntity;
            return multipleStringEntity;
        } else {
            return ";-1;";
        }
    }

    public void setResponsablesExtraList(ArrayList<IdValueMediator> responsablesExtra) {
        // Rebuilds both strings from scratch. Example: items (5,"A") and (7,"B") give
        // idResponsables "5;7" and responsablesExtra "A;B", because each item appends a ';' and
        // the last one is trimmed. An empty list leaves both as "".
        idResponsables = "";
        this.responsablesExtra = "";
        for (int i = 0; i < responsablesExtra.size(); i++) {
            IdValueMediator idValueMediator = responsablesExtra.get(i);
            idResponsables += idValueMediator.getId() + ";";
            this.responsablesExtra += idValueMediator.getValue() + ";";
        }
        if (idResponsables.length() > 0) {
            idResponsables = idResponsables.substring(0, idResponsables.length() - 1);
            this.responsablesExtra = this.responsablesExtra.substring(0, this.responsablesExtra.length() - 1);
        }
    }

    /**
     * Set multiple Invited Users
     * @param invitedUsers
     */
    public void setInvitedUsersList(ArrayList<IdValueMediator> invitedUsers) {
        // Same construction as setResponsablesExtraList, so ids and names stay in matching
        // positions; modelToJson relies on this when it splits them back apart.
        idInvitedUsers = "";
        this.invitedUsers = "";
        for (int i = 0; i < invitedUsers.size(); i++) {
            IdValueMediator idValueMediator = invitedUsers.get(i);
            idInvitedUsers += idValueMediator.getId() + ";";
            this.invitedUsers += idValueMediator.getValue() + ";";
        }
        if (idInvitedUsers.length() > 0) {
            idInvitedUsers = idInvitedUsers.substring(0, idInvitedUsers.length() - 1);
            this.invitedUsers = this.invitedUsers.substring(0, this.invitedUsers.length() - 1);
        }
    }


    public String getEstado() {
        // Never returns null; an unset stage name reads as empty text.
        return (estado == null) ? "" : estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setEspecificado(String especificado) {
        this.especificado = especificado;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Returns a value on a 0–10 scale. For a closed stage with the pipeline setting off, the
     * stored ratio is ignored: WIN gives 10 and LOST gives 0. Otherwise the text is parsed with
     * ',' turned into '.', so "7,5" gives 7.5. A value outside 0–10, such as "12", gives 0, and a
     * null or unparsable ratio is caught and also gives 0.
     */
    public float getRatioFloat(Context context) {
        float value = 0;
        try {
            if (isEndState()) {
                if (!Settings.getAllowOpportunityPipeline(context)) {
                    if (isEndStateType() == Expediente.WIN)
                        value = 10f;
                    else
                        value = 0;
                    return value;
                }
            }
            float ratioFloat = Float.parseFloat(ratio.replace(",", "."));
            value = ratioFloat;
            if (ratioFloat < 0f || ratioFloat > 10f)
                value = 0;
        } catch (NumberFormatException | NullPointerException e){
            // Do Nothing
        }
        return value;
    }

    public void setResaltar(String resaltar) {
        this.resaltar = resaltar;
    }

    public void setEmpresa1(String empresa1) {
        this.empresa1 = empresa1;
    }

    public String getEmpresa1() {
        return empresa1;
    }

    public void setEmpresa1(Long id) {
        this.empresa1 = String.valueOf(id);
    }

    public String getEmpresa2() {
        return empresa2;
    }

    public void setEmpresa2(String empresa2) {
        this.empresa2 = empresa2;
    }

    public String getEmpresa3() {
        return empresa3;
    }

    public void setEmpresa3(String empresa3) {
        this.empresa3 = empresa3;
    }

    public String getDblValor() {
        return dblValor;
    }

    public void setDblValor(String dblValor) {
        this.dblValor = dblValor;
    }

    /**
     * Formatted to Format for double values in DB.
     *
     * @return dblValor with '.' as decimal separator
     */
    public String getDblValorModel() {
        // Example: "1234,5" becomes "1234.5"; dblValor must be set, since replaceAll runs on it
        // directly.
        return dblValor.replaceAll(",", ".");
    }

    /**
     * Forecast date as display text, paired with the millisecond value in _dtPrevFechaVenta.
     */
    private String dtprevfechaventa;

    public String getDtprevfechaventa() {
        return dtprevfechaventa;
    }

    public void setDtprevfechaventa(String string) {
        // Uses the application context, so it can be called where no Context is at hand.
        setDtprevfechaventa(App.getAppContext(), string);
    }

    public void setDtprevfechaventa(Context context, String string) {
        // Stores the raw text first, then parses it to milliseconds and rewrites it through
        // FormatManager.getDateFormatted, so both forms match. Empty or null text sets the pair to
        // -1 and "". If parsing throws, the exception is only printed: the raw text stays and
        // _dtPrevFechaVenta keeps its previous value.
        dtprevfechaventa = string;
        try {
            if (!TextUtils.isEmpty(string)) {
                _dtPrevFechaVenta = FormatManager.getDateInLongValue(context, string);
                dtprevfechaventa = FormatManager.getDateFormatted(context, _dtPrevFechaVenta, 3, -1);
            } else {
                _dtPrevFechaVenta = -1L;
                dtprevfechaventa = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports both null and 0, the constructor default, as -1, so callers test a single sentinel.
     */
    public Long getLongPrevFechaVenta() {
        if (_dtPrevFechaVenta == null || _dtPrevFechaVenta == 0)
            return -1L;
        return _dtPrevFechaVenta;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    @Override
    public String toString() {
        return this.getReferencia();
    }

    /**
     * Returns "" for an unset value, or logs the message and returns "" when formatting throws.
     * Otherwise it formats dblValor with the currency symbol from getSymbolCurrency for the user's
     * locale.
     */
    public String getFormattedValueK(Context context, boolean showDecimals) {
        try {
            if (getDblValor() == null || "".equals(getDblValor()))
                return "";
            return FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(context), getDblValor(), showDecimals);
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            return "";
        }
    }

    public void setIdCLevel1(String idCLevel1) {
        this.idCLevel1 = idCLevel1;
    }

    public void setDescCLevel1(String descCLevel1) {
        this.descCLevel1 = descCLevel1;
    }

    /**
     * Unlike createEmpresaModel, a company id of 0 also returns null here, because the test is <=
     * 0; getEmpresaModel gives the same result.
     */
    public IModel getEmpresa1Model() {
        if (idEmpresa <= 0)
            return null;
        Company empresaModel = new Company();
        empresaModel.setId(idEmpresa);
        empresaModel.setNombre(empresa1);
        return empresaModel;
    }

    @Override
    public String getDesc() {
        return this.getReferencia();
    }

    private String searchString;

    @Override
    public String getSearchString() {
        // Falls back to the reference text from getDesc until a search string is set.
        return searchString == null ? getDesc() : searchString;
    }

    @Override
    public void setSearchString(String str) {
        this.searchString = str;
    }

    /**
     * Adds a pair only for a positive company id and a positive owner id, so unset or 0 ids
     * contribute nothing, and an empty list means no filter values.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        List<Pair<Integer, Long>> returnLst = new LinkedList<>();
        if (idEmpresa != null && idEmpresa > 0)
            returnLst.add(new Pair<Integer, Long>(1, idEmpresa));
        if (idContacto > 0)
            returnLst.add(new Pair<Integer, Long>(12, idContacto));
        return returnLst;
    }

    @Override
    public String getCrudXml(Context context) {
        StringBuilder strBldXml = new StringBuilder();
        strBldXml.append("<fields>");
        strBldXml.append("   <field name='Referencia' value='" + Util.fixXMLEntities_inverse(String.valueOf(referencia)) + "' /> ");
        strBldXml.append("   <field name='idEstado' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEstado)) + "' /> ");
        // The date is sent as dd_MM_yyyy text built from the millisecond value, not from the
        // display string.
        if (_dtPrevFechaVenta != null && _dtPrevFechaVenta != 0)
            strBldXml.append("   <field name='fechaPrev' value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(_dtPrevFechaVenta.longValue(), UtilsFunctions.dd_MM_yyyy, false)) + "' /> ");
        strBldXml.append("   <field name=\"idTypeExpediente\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idTipoExpediente)) + "\" /> ");
        strBldXml.append("   <field name='ratio' value='" + Util.fixXMLEntities_inverse(ratio) + "' /> ");
        strBldXml.append("   <field name='idComercial' value='" + Util.fixXMLEntities_inverse(String.valueOf(idContacto)) + "' /> ");
        if (PermissionsManager.hasOpportunitiesMultipleOwnersEnabled(context))
            strBldXml.append("   <field name=\"ownersIds\" value=\"" + Util.fixXMLEntities_inverse(TextUtils.isEmpty(getIdResponsables()) ? "-1" : getIdResponsables()) + "\" /> ");
        strBldXml.append("   <field name=\"ContactIdList\" value=\"" + Util.fixXMLEntities_inverse(!TextUtils.isEmpty(getIdInvitedUsers()) ? getIdInvitedUsers() : "-1") + "\" /> ");
        strBldXml.append("   <field name='idEmpresa1' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa)) + "' /> ");
        strBldXml.append("   <field name='idEmpresa2' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa2)) + "' /> ");
        strBldXml.append("   <field name='idEmpresa3' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa3)) + "' /> ");
        strBldXml.append("   <field name='Observacion' value='" + Util.fixXMLEntities_inverse(String.valueOf(observaciones)) + "' /> ");
        // Fills a missing or non-positive branch id from the user's environment setting and stores
        // it on the record, so later calls and modelToJson see the same value.
        if (idEnvironment == null || idEnvironment <= 0) {
            idEnvironment = Settings.getUserEnvironmentId(App.getAppContext());
        }
        strBldXml.append("   <field name='idSucursal' value='" + Util.fixXMLEntities_inverse(String.valueOf(idEnvironment)) + "' /> ");
        // The value is sent with ',' replaced by '.', and left out entirely when empty.
        if (!TextUtils.isEmpty(dblValor))
            strBldXml.append("   <field name='dblValor' value='" + Util.fixXMLEntities_inverse(String.valueOf(dblValor.replaceAll(",", "."))) + "' /> ");
        if (Settings.getAllowOpportunityGeolocation(App.getAppContext())) {
            strBldXml.append("   <field name=\"strProvincia\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(provincia)) + "\" /> ");
            strBldXml.append("   <field name=\"strPoblacion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(poblacion)) + "\" /> ");
            strBldXml.append("   <field name=\"idCountry\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idCountry)) + "\" /> ");
            strBldXml.append("   <field name=\"cp\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(cp)) + "\" /> ");
            strBldXml.append("   <field name=\"direccion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(direccion)) + "\" /> ");
            strBldXml.append("   <field name=\"direccion2\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(direccion2)) + "\" /> ");
            strBldXml.append("   <field name=\"lat\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getLat())) + "\" /> ");
            strBldXml.append("   <field name=\"lon\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getLon())) + "\" /> ");
            strBldXml.append("   <field name=\"intGeoAccuracy\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(intAccuracy)) + "\" /> ");
            strBldXml.append("   <field name=\"lastCheckinUserDate\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(lastCheckinUserDate)) + "\" /> ");
            strBldXml.append("   <field name=\"followingItem\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(isFollowed)) + "\" /> ");
        }
        if (!TextUtils.isEmpty(getUUID())) {
            strBldXml.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");
        }
        if (idCurrency != null) {
            strBldXml.append("   <field name=\"idCurrency\" value=\"" + idCurrency + "\" /> ");
        }
        // savedTimeUTC is formatted from savedTime with FMExtensionsKt.toStringFormat in the
        // yyyy_MM_ddTHH_mm_ss pattern.
        strBldXml.append("   <field name='savedTimeUTC' value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(new DateTime(savedTime), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)) + "' /> ");
        // Only stats kept by getCheckedStats are written. The last argument is true when id is
        // between 0 and 999,999,999 inclusive, and false for -1 or larger ids.
        for (Stat stat : getCheckedStats()) {
            Stat.createStatXml(context, strBldXml, stat, 1000000000L > id && id >= 0L);
        }
        strBldXml.append("</fields>");
        return strBldXml.toString();
    }

    /**
     * Keeps a stat only if three checks pass. An extra-field setting must have the same field id,
     * ignoring case. The field must be writable or its read-only case must allow it for this id.
     * Either the dynamic test or the parent-value test must pass. An empty entity name yields an
     * empty list, and any exception returns all stats unfiltered.
     */
    public ArrayList<Stat> getCheckedStats() {
        ArrayList<Stat> stats = new ArrayList<>();
        try {
            String entityName = ForceManagerEntityManager.getCrudString(getEntityType());
            if (entityName == null || "".equals(entityName))
                return new ArrayList<>();
            List<ExtraFieldEntry> settingsExtraFieldEntry = Settings.getExtraFieldsByEntity(App.getAppContext(), entityName);
            for (Stat stat : getStats()) {
                for (ExtraFieldEntry extraFieldEntry : settingsExtraFieldEntry) {
                    if (extraFieldEntry.getFieldId().equalsIgnoreCase(stat.getFieldName())) {
                        if (!extraFieldEntry.isReadOnly() || extraFieldEntry.isReadOnlyCasesOK(stat, id)) {
                            // The dynamic test also rejects a stat already in the result list.
                            if (conditionToSentDynamicExtraFields(stats, stat, extraFieldEntry) || conditionZParentValue(stat, extraFieldEntry, settingsExtraFieldEntry, getStats()))
                                stats.add(stat);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stats = getStats();
        }
        return stats;
    }

    /**
     * A custom stat qualifies in two cases. Its entity-type id may be "-1". Or its dynamism parent
     * may be the type or the stage and its id list contains the record's current type or stage id.
     */
    private boolean conditionToSentDynamicExtraFields(ArrayList<Stat> statsToSend, Stat stat, ExtraFieldEntry extraFieldEntry) {
        return !statsToSend.contains(stat) && stat.isCustom() && (stat.getStrEntityTypeId().equals("-1")
                || conditionExpedienteType(stat, extraFieldEntry) || conditionExpedienteState(stat, extraFieldEntry));
    }

    /**
     * Uses the "idtipo" key that getFilterByType also writes, so fields tied to a type follow the
     * record's current type id.
     */
    private boolean conditionExpedienteType(Stat stat, ExtraFieldEntry extraFieldEntry) {
        return UtilsFunctions.matchesStr("idtipo", extraFieldEntry.getDynamismParentName())
                && UtilsFunctions.concatenatedStringContains(stat.getStrEntityTypeId(), String.valueOf(getIdTipoExpediente()));
    }

    /**
     * Stage counterpart of conditionExpedienteType, keyed on "idestadoobra" and the current
     * idEstado.
     */
    private boolean conditionExpedienteState(Stat stat, ExtraFieldEntry extraFieldEntry) {
        return UtilsFunctions.matchesStr("idestadoobra", extraFieldEntry.getDynamismParentName())
                && UtilsFunctions.concatenatedStringContains(stat.getStrEntityTypeId(), String.valueOf(getIdEstado()));
    }

    public void setDistancia(String str) {
        this.distancia = str;
    }

    /**
     * Despite the is- prefix, returns the int end-state type (WIN, LOST or -1), not a boolean.
     */
    public int isEndStateType() {
        return endStateType;
    }

    public void setEndStateType(int endStateType) {
        this.endStateType = endStateType;
    }

    public boolean isEndState() {
        return endState;
    }

    public void setEndState(boolean endState) {
        this.endState = endState;
    }

    public String getLastCheckinUserDate() {
        return lastCheckinUserDate;
    }

    public void setLastCheckinUserDate(String lastCheckinUserDate) {
        this.lastCheckinUserDate = lastCheckinUserDate;
    }

    /**
     * Passes this record's own coordinates and accuracy to the base-class check.
     */
    public boolean checkinAvailable(Context context) {
        return super.checkinAvailable(context, this.getLat(), this.getLon(), this.intAccuracy);
    }

    /**
     * Parses lastCheckinUserDate with FormatManager and returns -1 when it is missing, empty or
     * unparsable.
     */
    public long getLastUserCheckinTimeStamp() {
        long timeStamp = -1;
        try {
            if (lastCheckinUserDate != null && !"".equals(lastCheckinUserDate)) {
                timeStamp = FormatManager.getDateInLongValue(App.getAppContext(), lastCheckinUserDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeStamp = -1;
        }
        return timeStamp;
    }

    /**
     * With no known check-in, the -1 timestamp yields a Calendar one millisecond before the Unix
     * epoch.
     */
    public Calendar getLastChekinUserCalDate() {
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(getLastUserCheckinTimeStamp());
        return calDate;
    }

    public IModel getEmpresaModel() {
        if (idEmpresa <= 0)
            return null;
        Company empresaModel = new Company();
        empresaModel.setId(this.idEmpresa);
        empresaModel.setNombre(this.getEmpresa1());
        return empresaModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Expediente expediente = (Expediente) o;

        return id == expediente.id;
    }

    @Override
    public int hashCode() {
        // Long hash: the high 32 bits are XORed into the low 32 bits before the cast to int.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * The user offset setting is in hours and is converted to milliseconds, so an offset of 2 adds
     * 7,200,000 ms. Modification time is preferred and creation time is used only when it is null;
     * the flag chooses whether the offset is added.
     */
    public Long getUpdatedDateForList(Context ctx, boolean offsetHourMillis) {
        long offsetHourMillisLong = Settings.getUserDataInteger(ctx, "UserOffsetFromServer", 0);
        offsetHourMillisLong *= 60 * 60 * 1000;
        if (getFmodificadoLong() == null) {
            Long baseTime = getFcreadoLong();
            if (offsetHourMillis)
                return baseTime + offsetHourMillisLong;
            else
                return baseTime;
        } else {
            Long baseTime = getFmodificadoLong();
            if (offsetHourMillis)
                return baseTime + offsetHourMillisLong;
            else
                return baseTime;
        }
    }

    /**
     * Same offset handling as getUpdatedDateForList, applied to creation time only.
     */
    public Long getCreatedDateForList(Context ctx, boolean offsetHourMillis) {
        long offsetHourMillisLong = Settings.getUserDataInteger(ctx, "UserOffsetFromServer", 0);
        offsetHourMillisLong *= 60 * 60 * 1000;
        Long baseTime = getFcreadoLong();
        if (offsetHourMillis)
            return baseTime + offsetHourMillisLong;
        else
            return baseTime;
    }

    @Override
    public String getFormattedAddress() {
        String ret = "";
        ret = getPoblacion() == null || TextUtils.isEmpty(getPoblacion()) ? "" : getPoblacion() + ", ";
        ret += (getProvincia() != null && (getProvincia().length() > 0)) ? getProvincia() + " " : "";
        ret += (getCp() != null && (getCp().length() > 0)) ? getCp() : "";
        ret += (getCountry() != null && (getCountry().length() > 0)) ? "\n" + getCountry() : "";
        if (getIdCountry() == 75) {
            ret = (getPoblacion() != null && (getPoblacion().length() > 0)) ? getPoblacion() + ", " : " ";
            ret += (getProvincia() != null && (getProvincia().length() > 0)) ? getProvincia() + " " : "";
            ret += (getCp() != null && (getCp().length() > 0)) ? getCp() + " - " : "";
            ret += (getCountry() != null && (getCountry().length() > 0)) ? getCountry() : "";
        }
        return ret;
    }

    @Override
    public boolean hasMapCrudPermission(Context context) {
        return PermissionsManager.getModifyGeocodeOpportunityCrud(context);
    }

    @Override
    public boolean hasMapDetailPermission(Context context) {
        return PermissionsManager.getModifyGeocodeOpportunityDetail(context);
    }

    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> mapFilterByType = new HashMap<>();
        mapFilterByType.put("idtipo", String.valueOf(this.getIdTipoExpediente()));
        mapFilterByType.put("idestadoobra", String.valueOf(this.getIdEstado()));
        mapFilterByType.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), this.getStats()));
        return mapFilterByType;
    }

    public void setIdCurrency(Long idCurrency) {
        this.idCurrency = idCurrency;
    }

    public Long getIdCurrency() {
        return idCurrency;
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

    @Override
    public void prepareToDuplicate() {
        setReadOnly(false);
        this.setCRUDStatus(1);
        this.setSqlId(-1L);
        this.setId(-1L);
        this.setUUID(UUID.randomUUID().toString());
    }

    /**
     * Parcelable factory the platform uses to rebuild instances through the Parcel constructor.
     */
    public static final Creator<Expediente> CREATOR = new Creator<Expediente>() {
        @Override
        public Expediente createFromParcel(Parcel in) {
            return new Expediente(in);
        }

        @Override
        public Expediente[] newArray(int size) {
            return new Expediente[size];
        }
    };

    public Long getDateOrder() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(sqlId);
        dest.writeString(uuid);
        dest.writeLong(idEmpresa);
        dest.writeLong(_dtPrevFechaVenta);
        dest.writeLong(idEmpresa2);
        dest.writeLong(idEmpresa3);
        dest.writeInt(idEstado);
        dest.writeString(tipoExpediente);
        dest.writeInt(idTipoExpediente);
        dest.writeString(referencia);
        dest.writeString(responsable);
        dest.writeString(responsablesExtra);
        dest.writeString(idResponsables);
        dest.writeString(invitedUsers);
        dest.writeString(idInvitedUsers);
        dest.writeString(estado);
        dest.writeString(especificado);
        dest.writeString(ratio);
        dest.writeString(resaltar);
        dest.writeString(environment);
        dest.writeString(empresa1);
        dest.writeString(empresa2);
        dest.writeString(empresa3);
        dest.writeString(dblValor);
        dest.writeString(idCLevel1);
        dest.writeString(descCLevel1);
        dest.writeString(distancia);
        dest.writeInt(idEnvironment);
        dest.writeLong(idContacto);
        dest.writeInt(endStateType);
        dest.writeByte((byte) (endState ? 1 : 0));
        dest.writeString(lastCheckinUserDate);
        dest.writeParcelable(responsableModel, flags);
        dest.writeInt(isFollowed);
        dest.writeString(dtprevfechaventa);
        dest.writeString(observaciones);
        dest.writeString(searchString);
        dest.writeLong(idCurrency);
        dest.writeByte((byte) (isReadOnly ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DanaAudioForm modelToJson(Context context) {
        DanaAudioForm form = new DanaAudioForm();
        if (idEmpresa != -1) {
            form.setAccountId1(new DanaEntityBase(idEmpresa.intValue(), this.empresa1));
        }
        if (idEmpresa2 != -1) {
            form.setAccountId2(new DanaEntityBase(idEmpresa2.intValue(), this.empresa2));
        }
        if (idEmpresa3 != -1) {
            form.setAccountId3(new DanaEntityBase(idEmpresa3.intValue(), this.empresa3));
        }

        Usuario responsable = this.getResponsableModel();
        if (responsable != null && responsable.id != -1) {
            // Math.toIntExact throws ArithmeticException when the owner id does not fit in an int.
            form.setSalesRepId(new DanaEntityBase(Math.toIntExact(responsable.id), responsable.getNombre()));
        }

        if (direccion != null && !direccion.isEmpty()) {
            form.setAddress1(direccion);
        }
        if (direccion2 != null && !direccion2.isEmpty()) {
            form.setAddress2(direccion2);
        }
        if (poblacion != null && !poblacion.isEmpty()) {
            form.setCity(poblacion);
        }
        if (dtprevfechaventa != null && !dtprevfechaventa.isEmpty()) {
            // The forecast date is sent as millisecond text, although the check is made on the
            // display string.
            form.setSalesForecastDate(_dtPrevFechaVenta.toString());
        }
        if (observaciones != null && !observaciones.isEmpty()) {
            form.setComments(observaciones);
        }

        form.setParentType(ForceManagerEntityManager.getB4EntityName(3));

        if (idCountry != -1) {
            form.setCountryId(new DanaEntityBase((int) idCountry, this.country));
        }

        if (idEnvironment != null && idEnvironment != -1) {
            form.setBranchId(new DanaEntityBase(idEnvironment, this.environment));
        }

        form.setLatitude(getLatitude());
        form.setLongitude(getLongitude());

        if (getAccuracy() != null && getAccuracy() != -1) {
            form.setGeocodingAccuracy(getAccuracy());
        }
        if (cp != null && !cp.isEmpty()) {
            form.setPostcode(cp);
        }
        if (ratio != null && !ratio.isEmpty() && !ratio.equals("0")) {
            // Scales the 0–10 ratio to a percentage, so "7.5" becomes "75.0". As in
            // getRatioFloat, commas are converted to dots; a NumberFormatException still leaves
            // this method.
            form.setSalesProbability(String.valueOf(Double.parseDouble(ratio.replace(",", ".")) * 10));
        }
        if (provincia != null && !provincia.isEmpty()) {
            form.setRegion(provincia);
        }
        if (idEstado != -1) {
            form.setStatusId(new DanaEntityBase(idEstado, this.estado));
        }
        if (referencia != null && !referencia.isEmpty()) {
            form.setReference(referencia);
        }

        form.setReadOnly(isReadOnly);

        if(idCurrency != null && idCurrency != -1) {
            form.setCurrencyId(new DanaEntityBase(idCurrency.intValue(), this.symbolCurrency));
        }

        if (idTipoExpediente != -1) {
            form.setTypeId(new DanaEntityBase(idTipoExpediente, this.tipoExpediente));
        }

        Map<String, Object> extraFields = new HashMap<>();
        // Each stat with a non-empty value becomes an extra field keyed by its field name. A ';'
        // id list becomes a list of {id, description} maps paired by position, so id "3;5" with
        // value "A;B" gives two maps. A single id gives one map, and an id that is null or "-1"
        // sends the raw value.
        for(Stat stat : this.getStats()){
            String name = stat.getFieldName();
            String id = stat.getId();
            String value = stat.getValue();
            if(value != null && !value.isEmpty()){
                if (id != null && !Objects.equals(id, "-1") && id.contains(";")) {
                    List<Map<String, Object>> standardObjects = new ArrayList<>();
                    String[] idArray = id.split(";");
                    String[] valueArray = value.split(";");
                    for (int i = 0; i < idArray.length; i++) {
                        // Empty pieces, such as one after a leading ';', are skipped; a piece that
                        // fails to parse is logged to Crashlytics and dropped while the rest
                        // continue.
                        if(!idArray[i].isEmpty()){
                            try {
                                Map<String, Object> dynamic = new HashMap<>();
                                dynamic.put("id", Integer.parseInt(idArray[i]));
                                dynamic.put("description", valueArray[i]);
                                standardObjects.add(dynamic);
                            }catch (Exception e){
                                FirebaseCrashlytics.getInstance().log("Expediente:1072, catch fields extraFields when map activity to json: " + idArray[i]);
                                e.printStackTrace();
                            }
                        }
                    }
                    extraFields.put(name, standardObjects);
                } else if (id != null && !Objects.equals(id, "-1")) {
                    // A non-numeric single id is logged and that field is left out of the form.
                    try {
                        Map<String, Object> dynamic = new HashMap<>();
                        dynamic.put("id", Integer.parseInt(id));
                        dynamic.put("description", value);
                        extraFields.put(name, dynamic);
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().log("Expediente:1086, catch  extraFields when map activity to json: " + id);
                        e.printStackTrace();
                    }
                } else if (stat.getDataType() == 4 && Objects.equals(value, "0")) {
                    // skip value if value == 0 and data type == integer
                } else {
                    extraFields.put(name, value);
                }
            }
        }
        // The form gets extra fields only when at least one was built.
        if(!extraFields.isEmpty()){
            form.setExtraFields(extraFields);
        }

        // Ids and names are split on ';' and paired by position. Both strings must list the same
        // users in the same order, as setInvitedUsersList builds them, and each id must parse as
        // an integer.
        if(!idInvitedUsers.isEmpty()){
            List<DanaEntityBase> invitedUsers = new ArrayList<>();
            String[] idArray = idInvitedUsers.split(";");
            String[] namesArray = this.invitedUsers.split(";");
            for(int i = 0; i < idArray.length; i++){
                    invitedUsers.add(new DanaEntityBase(Integer.parseInt(idArray[i]), namesArray[i]));
            }
            if(!invitedUsers.isEmpty()) {
                form.setContactId(invitedUsers);
            }
        }

        return form;
    }

    /**
     * Filled from the "ImportDate" JSON key and only stored and returned by this class.
     */
    public String getImportDate() {
        return this.importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }
}
