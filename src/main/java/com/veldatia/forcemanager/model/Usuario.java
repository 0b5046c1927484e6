package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.UsuarioCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Users;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.ui.fields.ServerFieldId;
import com.veldatia.forcemanager.utils.Base64;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Identity is the inherited id alone: equals and hashCode ignore every other field. Parcel order
 * is fixed by writeToParcel and the Parcel constructor together.
 */
public class Usuario extends BaseLocationModel implements IContactable, Parcelable {

	private static final long serialVersionUID = 0;

	/**
	 * Prefijo para el teléfono
	 */
	private int idPrefix = -1;
	
	/**
	 * Última latitud conocida
	 */
	private float lat = 0;

	/**
	 * Última longitud conocida 
	 */
	private float lon = 0;

	/**
	 * Tiempo de actualización del dispositivo (en minutos)
	 */
	private int elapsed_location = -1;

	/**
	 * ID del responsable de la empresa
	 */
	@SerializedName("idUsuarioResponsable")
	private long idResponsable = -1;
	
	/**
	 * La puntuación de actividad
	 */
	private String activityScore = "";

	/**
	 * ¿Se puede ver a los asistentes de las visitas?
	 */
	private int view_in_attendes = -1;

	/**
	 * ¿Se pueden ver empresas?
	 */
	private int view_in_companies = -1;

	/**
	 * ¿Se pueden ver Oportunidades?
	 */
	private int view_in_opportunities = -1;

	/**
	 * ¿Se puede ver la agenda?
	 */
	private int view_in_agenda = -1;

	/**
	 * ¿Se puede ver actividades?
	 */
	private int view_in_activities = -1;

	/**
	 * ¿Se pueden ver empresas de ForceManager?
	 */
	private int view_in_sfm = -1;

	/**
	 * ¿Se pueden ver ventas en compute?
	 */
	private int viewInComputeSales = -1;

	/**
	 * NIC del usuario (login que se utiliza)
	 */
	@SerializedName("strNic")
	private String NIC;
	/**
	 * Nombre del usuario
	 */
	@SerializedName("strNombre")
	private String Nombre;

	/**
	 * Apellidos del usuario
	 */
	@SerializedName("strApellidos")
	private String Apellidos;

	/**
	 * Identificador del entorno
	 */
	private long idEntorno;

	/**
	 * NIC (entorno)
	 */
	@SerializedName("strEntorno")
	private String Entorno;

	/**
	 * Identificador de la implantación
	 */
	private long idImplementation;
	
	/**
	 * Nombre de la implantación
	 */
	private String Implementation;
	
	/**
	 * El tipo de usuario
	 */
	@SerializedName("strUserType")
	private String UserType;

	/**
	 * Email del usuario
	 */
	@ServerFieldId("strEmail")
	@SerializedName("strEmail")
	private String Email;

	/**
	 * Email del usuario
	 */
	@ServerFieldId("stremail2")
	@SerializedName("stremail2")
	private String Email2;

	/**
	 * Email del usuario
	 */
	@ServerFieldId("stremail3")
	@SerializedName("stremail3")
	private String Email3;

	/**
	 * Id de Tarifa
	 */
	private int idTarifa;

	/**
	 * La tarifa
	 */
	private String tarifa;

	/**
	 * Teléfono del usuario
	 */
	@SerializedName("tel1")
	private String Telefono;
	/**
	 * Móvil del usuario
	 */
	@SerializedName("strCellPhone")
	private String Movil;
	/**
	 * Segundo Móvil del usuario
	 */
	@SerializedName("strCellPhone2")
	private String Movil2;
	
	/**
	 * Lenguaje del usuario
	 */
	private String language;
	/**
	 * Pais por defecto del usuario
	 */
	private int defaultCountry;
	/**
	 * Foto del usuario
	 */
	private byte[] foto;

	/**
	 * Base64 text kept from setFoto(String); this, not the decoded bytes, is what getCrudXml
	 * sends.
	 */
	private String fotoString;
	
	/**
	 * Public and mutable, but still part of the parcel, so it survives being passed between
	 * components.
	 */
	public long timeLastLoggedCall;

	
	/**
	 * A null value makes getSearchString fall back to getDesc.
	 */
	private String searchString;
	/**
	 * Si el usuario puede aspar a la entidad orders del compute
	 */
	private int view_in_salesorders;

	/**
	 * Constructor vacío
	 */
	public Usuario() {
	}

	/**
	 * Must read the same types in exactly the order writeToParcel writes them. Adding a field
	 * means inserting it at the same position in both methods, or every later value is read wrong.
	 */
	protected Usuario(Parcel in) {
		NIC = in.readString();
		Nombre = in.readString();
		Apellidos = in.readString();
		idEntorno = in.readLong();
		Entorno = in.readString();
		idImplementation = in.readLong();
		Implementation = in.readString();
		UserType = in.readString();
		Email = in.readString();
		Email2 = in.readString();
		Email3 = in.readString();
		idTarifa = in.readInt();
		tarifa = in.readString();
		Telefono = in.readString();
		Movil = in.readString();
		Movil2 = in.readString();
		idPrefix = in.readInt();
		lat = in.readFloat();
		lon = in.readFloat();
		elapsed_location = in.readInt();
		idResponsable = in.readLong();
		language = in.readString();
		defaultCountry = in.readInt();
		// writeByteArray stores the length itself, so read the array back as a whole
		foto = in.createByteArray();
		fotoString = in.readString();
		timeLastLoggedCall = in.readLong();
		activityScore = in.readString();
		searchString = in.readString();
		view_in_attendes = in.readInt();
		view_in_companies = in.readInt();
		view_in_opportunities = in.readInt();
		view_in_agenda = in.readInt();
		view_in_activities = in.readInt();
		view_in_sfm = in.readInt();
		viewInComputeSales = in.readInt();
		// extId is inherited but still sits in this sequence between viewInComputeSales and
		// view_in_salesorders.
		extId = in.readString();
		view_in_salesorders = in.readInt();
		id = in.readLong();
	}

	/**
	 * Obtenemos el current user que viene del login
	 */
	public static Usuario getCurrentUser(final Context context) {
		// Built from the values stored in Settings at login. Fields not set here, such as
		// Telefono, Movil2, Email2, Email3 and the view flags, keep their field defaults.
		Usuario user = new Usuario();
	    user.setId(Settings.getUserId(context));
		user.setNIC(Settings.getUserDataString(context, "Nic"));
		user.setNombre(Settings.getUserGivenName(context));
		user.setApellidos(Settings.getUserLastName(context));
		// 0 is passed as the fallback for a missing DefaultCountryId.
		user.setDefaultCountry(Settings.getUserDataInteger(context,
				"DefaultCountryId", 0));
		user.setEmail(Settings.getUserEmail(context));
		user.setEnvironment(Settings.getUserEnvironment(context));
		user.setFoto(Settings.getUserPhoto(context));
		user.setIdEntorno(Settings.getUserEnvironmentId(context));
		user.setIdImplementation(Settings.getUserImplementationId(context));
		user.setImplementation(Settings.getUserImplementation(context));
		user.setLangIsoInterface(Settings.getUserLanguage(context));
		user.setIdTarifa(Settings.getUserDataInteger(context,
				"IdTarifa"));
		user.setMovil(Settings.getUserMobile(context));
		user.setIdPrefix(Settings.getUserDataInteger(context,
				"idPrefix"));
		return user;
	}

	@Override
	public String getTableName() {
		return Users.getInstance().getName();
	}

	@Override
	public BaseCursorHelper getBaseCursorHelper() {
		return new UsuarioCursorHelper();
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean canBeSendToServer() {
		return false;
	}

	/**
	 * Obtenemos el NIC del usuario (login que se usa)
	 * 
	 * @return String con el NIC
	 */
	public String getNIC() {
		return NIC;
	}

	/**
	 * Establecemos el NIC del usuario
	 * 
	 * @param NIC
	 *            String con el NIC
	 */
	public void setNIC(String NIC) {
		this.NIC = NIC;
	}

	public String getNombre() {
		return this.Nombre;
	}

	public void setNombre(String nombre) {
		this.Nombre = nombre;
	}

	public String getApellidos() {
		return this.Apellidos;
	}

	/**
	 * Skips null parts. With Nombre "Ana" and null Apellidos it returns "Ana " with a trailing
	 * space; with both null it returns "".
	 */
	public String getFormattedFullname() {
		String toret = "";
		if (getNombre() != null) {
			toret += getNombre() + " ";
		}
		if (getApellidos() != null) {
			toret += getApellidos();
		}
		return toret;
	}

	public void setApellidos(String apellidos) {
		this.Apellidos = apellidos;
	}

	/**
	 * Unlike getFormattedFullname, null parts are concatenated as text, so null Apellidos gives
	 * "Ana null".
	 */
	public String getFullName(){
		return getNombre() + " " + getApellidos();
	}

	/**
	 * @return Returns the idEntorno.
	 */
	public Long getIdEntorno() {
		// The long field is boxed on return, so this never returns null.
		return idEntorno;
	}

	/**
	 * @param idEntorno
	 *            The idEntorno to set.
	 */
	public void setIdEntorno(long idEntorno) {
		this.idEntorno = idEntorno;
	}

	@Override
	public String getEnvironment() {
		return Entorno;
	}

	@Override
	public void setEnvironment(final String environment) {
		this.Entorno = environment;
	}

	@Override
	public Integer getIdEnvironment() {
		// The cast keeps only the low 32 bits, so an idEntorno above Integer.MAX_VALUE comes back
		// changed.
		return (int) idEntorno;
	}

	@Override
	public void setIdEnvironment(final Integer environment) {
		// Unboxing means a null argument throws NullPointerException.
		this.idEntorno = environment;
	}

	public long getIdImplementation() {
		return idImplementation;
	}

	public void setIdImplementation(long idImplementation) {
		this.idImplementation = idImplementation;
	}

	public String getImplementation() {
		return Implementation;
	}

	/**
	 * @param implementation
	 *            the implementacion to set
	 */
	public void setImplementation(String implementation) {
		this.Implementation = implementation;
	}

	public String getUserType() {
		return UserType;
	}

	/**
	 * UserType "Admin" with Entorno "Sales" gives "Admin • Sales". Only one of them set gives that
	 * value alone. Both empty gives "-".
	 */
	public String getUserTypeAndEntorno() {
		String string = "";
		if (!TextUtils.isEmpty(UserType)) {
			string += UserType;

			if (!TextUtils.isEmpty(Entorno)) {
				string += " \u2022 "; // " • "
				string += Entorno;
			}

		} else if (!TextUtils.isEmpty(Entorno)) {
			string += Entorno;
		} else {
			string += "-";
		}
		return string;
	}

	/**
	 * @param userType
	 *            the UserType to set
	 */
	public void setUserType(String userType) {
		this.UserType = userType;
	}

	/**
	 * Obtenemos el email del usuario
	 * 
	 * @return String con el email
	 */
	public String getEmail() {
		// Null or empty gives "", otherwise surrounding spaces are trimmed. Email2 and Email3 are
		// returned untrimmed.
		return !TextUtils.isEmpty(Email) ? Email.trim() : "";
	}

	/**
	 * Establecemos el email del usuario
	 * 
	 * @param email
	 *            String con el email
	 */
	public void setEmail(String email) {
		this.Email = email;
	}

	/**
	 * Obtenemos el email del usuario
	 *
	 * @return String con el email
	 */
	public String getEmail2() {
		return Email2;
	}

	/**
	 * Establecemos el email del usuario
	 *
	 * @param to
	 *            String con el email
	 */
	public void setEmail2(String to) {
		this.Email2 = to;
	}

	/**
	 * Obtenemos el email del usuario
	 *
	 * @return String con el email
	 */
	public String getEmail3() {
		return Email3;
	}

	/**
	 * Establecemos el email del usuario
	 *
	 * @param to
	 *            String con el email
	 */
	public void setEmail3(String to) {
		this.Email3 = to;
	}

	@Override
	public ContactingField getFirstEmail() {
		List<ContactingField> contactingFields = getEmails();
		// Returns an empty ContactingField rather than null when no address qualifies.
		return contactingFields.isEmpty() ? new ContactingField() : contactingFields.get(0);
	}

	@Override
	public ArrayList<ContactingField> getEmails() {
		// The argument order decides which address getFirstEmail picks.
		return ModelUtils.getValidEmails(
				new ContactingField(getEmail(), "email"),
				new ContactingField(getEmail2(), "email2"),
				new ContactingField(getEmail3(), "email3")
		);
	}

	/**
	 * @return El teléfono del usuario
	 */
	public String getTelefono() {
		return Telefono;
	}

	public void setTelefono(String telefono) {
		this.Telefono = telefono;
	}

	/**
	 * Obtenemos el móvil del usuario
	 * 
	 * @return String con el móvil
	 */
	public String getMovil() {
		return Movil;
	}

	/**
	 * Establecemos el móvil del usuario
	 * 
	 * @param movil
	 *            String con el móvil
	 */
	public void setMovil(String movil) {
		this.Movil = movil;
	}

	/**
	 * @param idPrefix the idPrefix to set
	 */
	public void setIdPrefix(int idPrefix) {
		this.idPrefix = idPrefix;
	}

	/**
	 * Obtenemos el id del prefijo del teléfono principal
	 * 
	 * @return idPrefix
	 */
	public int getIdPrefix() {
		return idPrefix;
	}

	/**
	 * Obtenemos el móvil del usuario
	 * 
	 * @return String con el móvil
	 */
	public String getMovil2() {
		return Movil2;
	}

	/**
	 * Establecemos el móvil del usuario
	 * 
	 * @param movil
	 *            String con el móvil
	 */
	public void setMovil2(String movil) {
		this.Movil2 = movil;
	}

	@Override
	public ContactingField getFirstPhone() {
		List<ContactingField> contactingFields = getPhones();
		// Returns an empty ContactingField rather than null when no number qualifies.
		return contactingFields.isEmpty() ? new ContactingField() : contactingFields.get(0);
	}

	@Override
	public ArrayList<ContactingField> getPhones() {
		// The order Telefono, Movil, Movil2 decides which number getFirstPhone picks; all three
		// carry an empty label.
		return ModelUtils.getValidPhones(
				new ContactingField(getTelefono(), ""),
				new ContactingField(getMovil(), ""),
				new ContactingField(getMovil2(), "")
		);
	}

	/**
	 * @return el tiempo que debe esperar el dispositivo antes de actualizar el
	 *         mapa
	 */
	public int getElapsed_location() {
		return elapsed_location;
	}

	/**
	 * @param elapsed_location Establecemos el tiempo de actualización de la posición
	 *                         del dispositivo
	 */
	public void setElapsed_location(int elapsed_location) {
		this.elapsed_location = elapsed_location;
	}

	/**
	 * @return el idResponsable
	 */
	public long getIdResponsable() {
		return idResponsable;
	}

	/**
	 * @param idResponsable
	 *            el idResponsable to set
	 */
	public void setIdResponsable(long idResponsable) {
		this.idResponsable = idResponsable;
	}

	/**
	 * @see ServerInteractionEntity#getId()
	 */
	@Override
	public long getId() {
		return id;
	}

	/**
	 * @see ServerInteractionEntity#setId(long)
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * @see ServerInteractionEntity#getDesc()
	 */
	@Override
	public String getDesc() {
		String lastName = "";
		// The literal text "null" counts as a missing last name. Nombre is not checked, so a null
		// Nombre shows as "null".
		if (Apellidos != null && !"null".equals(Apellidos)) {
			lastName = " " + Apellidos;
		}
		return Nombre + lastName;
	}

	/**
	 * @return the lang
	 */
	public String getLangIsoInterface() {
		return language;
	}

	/**
	 * @param lang
	 *            the lang to set
	 */
	public void setLangIsoInterface(String lang) {
		this.language = lang;
	}

	/**
	 * @return the defaultCountry
	 */
	public int getDefaultCountry() {
		return defaultCountry;
	}

	/**
	 * @param defaultCountry
	 *            the defaultCountry to set
	 */
	public void setDefaultCountry(int defaultCountry) {
		this.defaultCountry = defaultCountry;
	}

	@Override
	public List<Pair<Integer, Long>> getFilteredValues() {
		return null;
	}

	/**
	 * @param foto the foto to set
	 */
	public void setFoto(byte[] foto) {
		this.foto = foto;
	}

	/**
	 * @return the foto
	 */
	public byte[] getFoto() {
		return foto;
	}

	/**
	 * Establece la foto en String y la decodifica a byte[]
	 */
	public void setFoto(String foto) {
		// fotoString is assigned before decoding. If decoding throws, fotoString holds the new
		// text while foto keeps the previous bytes, and the error is only logged.
		try {
			fotoString = foto;
			this.foto = Base64.decode(fotoString);
		} catch (IOException e) {
			DebugLog.e(getClass().getSimpleName(), e.getMessage());
		}
	}

	@Override
	public Long getDateOrder() {
		// Not implemented
		return null;
	}

	/**
	 * Parse the activity score to show in more readable way
	 * @return float (as string) or '' (nothing)
	 */
	public String getActivityScore() {
		// Normalises numeric text, so "7" becomes "7.0" and "7.50" becomes "7.5". Null or "" is
		// returned as is. Text that does not parse is logged and returned unchanged.
		try {
			if (!TextUtils.isEmpty(activityScore)) {
				return String.valueOf(Float.parseFloat(activityScore));
			} else {
				return activityScore;
			}
		} catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
		}
		return activityScore;
	}

	/**
	 * @param activityScore
	 *            el activityScore a establecer
	 */
	public void setActivityScore(String activityScore) {
		this.activityScore = activityScore;
	}

	@Override
	public String getSearchString() {
		return searchString == null ? getDesc(): searchString;
	}

	@Override
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * @return la cadena que indica el tiempo en minutos, h u horas
	 * desde la ultima actualización
	 */
	public String getLastTimeLocationUpdateText(Context context) {
		// A negative value, including the default -1, means no update time is known and yields "".
		if (elapsed_location < 0) {
			return "";
		} else {
			return Util.getElapsedMinutesToText(context, elapsed_location);
		}
	}

	/**
	 * @see ServerInteractionEntity#getCrudXml(android.content.Context)
	 */
	@Override
	public String getCrudXml(Context context) {
		// Only non-empty values are added, so an unset field is left out instead of being sent as
		// blank.
		StringBuilder xml = new StringBuilder("<fields>");
		if (!TextUtils.isEmpty(getNombre())) {
			xml.append("   <field name=\"Nombre\" value=\""
					+ Util.fixXMLEntities_inverse(String.valueOf(getNombre()))
					+ "\" /> ");
		}

		if (!TextUtils.isEmpty(getApellidos())) {
			xml.append("   <field name=\"Apellidos\" value=\""
					+ Util.fixXMLEntities_inverse(String.valueOf(getApellidos()))
					+ "\" /> ");
		}
		 if(!TextUtils.isEmpty(getLangIsoInterface())) {
			 xml.append("   <field name=\"language\" value=\""
			 +Util.fixXMLEntities_inverse(String.valueOf(getLangIsoInterface()))+"\" /> ");
		 }
		if (!TextUtils.isEmpty(getMovil())) {
			xml.append("   <field name=\"strCellPhone\" value=\""
					+ Util.fixXMLEntities_inverse(String.valueOf(getMovil()))+ "\" /> ");
		}
		// -1 is the field default and marks an unset prefix, so it is not sent.
		if (getIdPrefix() != -1) {
			xml.append("   <field name=\"idPrefix\" value=\""
					+ Util.fixXMLEntities_inverse(String.valueOf(getIdPrefix()))+ "\" /> ");
		}
		try {
			if (!TextUtils.isEmpty(fotoString)) {
				xml.append("   <field name=\"foto\" value=\""
						+ Util.fixXMLEntities_inverse(fotoString)+ "\" /> ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Only custom stats are written.
        for (Stat stat : getStats()) {
            if (stat.isCustom()) {
                // The flag is true only for ids from 0 up to 999999999.
                Stat.createStatXml(context, xml, stat, 1000000000L > id
                        && id >= 0);
            }
        }
		return xml.append("</fields>").toString();
	}

	@Override
	public boolean hasMapCrudPermission(Context context) {
		return false;
	}

	/**
	 * @return la vista de las empresas
	 */
	public int getView_in_companies() {
		return view_in_companies;
	}

	/**
	 * @param view_in_companies
	 *            the view_in_companies to set
	 */
	public void setView_in_companies(int view_in_companies) {
		this.view_in_companies = view_in_companies;
	}

	/**
	 * @return la vista de las oportunidades
	 */
	public int getView_in_opportunities() {
		return view_in_opportunities;
	}

	/**
	 * @param view_in_opportunities
	 *            the view_in_opportunities to set
	 */
	public void setView_in_opportunities(int view_in_opportunities) {
		this.view_in_opportunities = view_in_opportunities;
	}

	/**
	 * @return la visibilidad de la agenda
	 */
	public int getView_in_agenda() {
		return view_in_agenda;
	}

	/**
	 * @param view_in_agenda
	 *            the view_in_agenda to set
	 */
	public void setView_in_agenda(int view_in_agenda) {
		this.view_in_agenda = view_in_agenda;
	}

	/**
	 * @return la visibilidad de las acciones
	 */
	public int getView_in_activities() {
		return view_in_activities;
	}

	/**
	 * @param view_in_activities
	 *            the view_in_activities to set
	 */
	public void setView_in_activities(int view_in_activities) {
		this.view_in_activities = view_in_activities;
	}

	/**
	 * @return las empresas de ForceManager
	 */
	public int getView_in_sfm() {
		return view_in_sfm;
	}

	/**
	 * @param view_in_sfm
	 *            the view_in_sfm to set
	 */
	public void setView_in_sfm(int view_in_sfm) {
		this.view_in_sfm = view_in_sfm;
	}

	/**
	 * @return la visibilidad de las ventas en compute
	 */
	public int getViewInComputeSales() {
		return viewInComputeSales;
	}

	/**
	 * @param viewInComputeSales
	 *            the viewInComputeSales to set
	 */
	public void setViewInComputeSales(int viewInComputeSales) {
		this.viewInComputeSales = viewInComputeSales;
	}

	/**
	 * @see Object#equals(Object)
	 * @param o
     */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Usuario usuario = (Usuario) o;

		// Two instances with the same id are equal even if every other field differs. This matches
		// hashCode, which also uses only id.
		return (id == usuario.id);
	}

	/**
	 * @see Object#hashCode()
     */
	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits: id 5 gives 5, and id 4294967296 (2^32) gives 1.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public int getEntityType() {
		// getFilterByType passes this value to the entity manager.
		return 12;
	}

    @Override
    public Map<String, String> getFilterByType() {
        // Wraps the result in a new map, so callers can modify it without touching the manager's
        // copy.
        return new HashMap<>(ForceManagerEntityManager
                .getFilterFromExtraFields(getEntityType(), getStats()));
    }

	@Override
	public int getIsFollowed() {
		return 0;
	}

	public int getView_in_attendes() {
		return view_in_attendes;
	}

	public void setView_in_attendes(int view_in_attendes) {
		this.view_in_attendes = view_in_attendes;
	}

	/**
	 * Establecemos el id de tarifa del usuario
	 * @param idTarifa
     */
	public void setIdTarifa(int idTarifa) {
		this.idTarifa = idTarifa;
	}

	/**
	 * @return el id de tarifa del usuario
     */
	public int getIdTarifa() {
		return this.idTarifa;
	}

	public String getTarifa() {
		return tarifa;
	}

	public void setTarifa(String tarifa) {
		this.tarifa = tarifa;
	}

	/**
	 * Setter para la visualizacion de ordenes del compute
	 * @param view_in_salesorders
	 */
	public void setView_in_salesOrders(int view_in_salesorders) {
		this.view_in_salesorders = view_in_salesorders;
	}

	/**
	 * Getter para la visualizacion de ordenes del compute
	 */
	public int getView_in_salesorders() {
		return view_in_salesorders;
	}

	//Began writing Usuario object implementation of Parcelable class

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Defines in which order a Usuario object will write its data
	 *
	 * @param out
	 * @param flags
     */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order and types here must match the Parcel constructor exactly.
		out.writeString(NIC);
		out.writeString(Nombre);
		out.writeString(Apellidos);
		out.writeLong(idEntorno);
		out.writeString(Entorno);
		out.writeLong(idImplementation);
		out.writeString(Implementation);
		out.writeString(UserType);
		out.writeString(Email);
		out.writeString(Email2);
		out.writeString(Email3);
		out.writeInt(idTarifa);
		out.writeString(tarifa);
		out.writeString(Telefono);
		out.writeString(Movil);
		out.writeString(Movil2);
		out.writeInt(idPrefix);
		out.writeFloat(lat);
		out.writeFloat(lon);
		out.writeInt(elapsed_location);
		out.writeLong(idResponsable);
		out.writeString(language);
		out.writeInt(defaultCountry);
		// A null foto is written so that createByteArray reads it back as null.
		out.writeByteArray(foto);
		out.writeString(fotoString);
		out.writeLong(timeLastLoggedCall);
		out.writeString(activityScore);
		out.writeString(searchString);
		out.writeInt(view_in_attendes);
		out.writeInt(view_in_companies);
		out.writeInt(view_in_opportunities);
		out.writeInt(view_in_agenda);
		out.writeInt(view_in_activities);
		out.writeInt(view_in_sfm);
		out.writeInt(viewInComputeSales);
		out.writeString(extId);
		out.writeInt(view_in_salesorders);
		out.writeLong(id);
	}

	public static final Creator<Usuario> CREATOR = new Creator<Usuario>() {
		@Override
		public Usuario createFromParcel(Parcel in) {
			return new Usuario(in);
		}

		@Override
		public Usuario[] newArray(int size) {
			// The array's elements all start as null.
			return new Usuario[size];
		}
	};
}
