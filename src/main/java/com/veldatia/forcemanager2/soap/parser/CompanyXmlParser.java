/*
 * Turns one company element of a SOAP XML reply into a Company object by walking its child
 * elements with an XmlPullParser. The constructor passes "empresa" as the element name to the
 * parent parser and builds a campaigns parser that shares the same context and session. readEntity
 * takes the id from the element's attribute, then sends each child start tag to the matching
 * setter by name. Stats, campaigns and audit data go to their own readers, and any child it does
 * not recognise is skipped. Relation elements fill lazily created stub companies on the relation's
 * from and to sides.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Company;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A company parser whose per-element logic is readEntity; it keeps one campaigns parser for nested
 * campaign lists.
 */
public class CompanyXmlParser extends EntityXmlParser<Company> {

	/**
	 * Created once in the constructor and reused for the campaigns element of every company this
	 * parser reads.
	 */
	private final CampaignsXmlParser campaignsParser;

	/**
	 * The only public token here; readEntity matches it case-insensitively to hand the nested list
	 * to campaignsParser.
	 */
	public static final String TOKEN_CAMPAIGNS = "campaigns";

	/**
	 * The entity element name this parser is registered for, passed up in the constructor.
	 */
	private static final String TOKEN_ELEMENT_EMPRESA = "empresa";

	private static final String TOKEN_ELEMENT_NOMBRE = "nombre";

	/**
	 * Responsible names and ids come in pairs up to the fifth; declaration order does not matter
	 * because readEntity matches each by full name.
	 */
	private static final String TOKEN_ELEMENT_RESPONSABLE = "responsable";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE = "idresponsable";
	private static final String TOKEN_ELEMENT_RESPONSABLE2 = "responsable2";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE2 = "idresponsable2";
	private static final String TOKEN_ELEMENT_RESPONSABLE3 = "responsable3";
	private static final String TOKEN_ELEMENT_RESPONSABLE4 = "responsable4";
	private static final String TOKEN_ELEMENT_RESPONSABLE5 = "responsable5";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE3 = "idresponsable3";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE4 = "idresponsable4";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE5 = "idresponsable5";
	private static final String TOKEN_ELEMENT_ID_TARIFA = "idTarifa";
	private static final String TOKEN_ELEMENT_ID_SUCURSAL = "idSucursal";

	private static final String TOKEN_ELEMENT_DIRECCION_1 = "direccion1";
	private static final String TOKEN_ELEMENT_DIRECCION_2 = "direccion2";
	private static final String TOKEN_ELEMENT_CP = "cp";
	private static final String TOKEN_ELEMENT_POBLACION = "poblacion";
	private static final String TOKEN_ELEMENT_PROVINCIA = "provincia";
	private static final String TOKEN_ELEMENT_EMAIL = "email";
	private static final String TOKEN_ELEMENT_EMAIL2 = "email2";
	private static final String TOKEN_ELEMENT_EMAIL3 = "email3";
	private static final String TOKEN_ELEMENT_TEL = "tel";
	private static final String TOKEN_ELEMENT_TEL2 = "tel2";
	private static final String TOKEN_ELEMENT_MOVIL = "movil";
	private static final String TOKEN_ELEMENT_FAX = "fax";
	private static final String TOKEN_ELEMENT_NIF = "nif";
	private static final String TOKEN_ELEMENT_ENTORNO = "entorno";
	private static final String TOKEN_ELEMENT_TIPO_EMPRESA = "tipoEmpresa";
	private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";
	private static final String TOKEN_ELEMENT_DISTANCIA = "distancia";
	/**
	 * Matched as a whole name, so "calificacion" and "idCalificacion" never catch each other's
	 * element.
	 */
	private static final String TOKEN_ELEMENT_CALIFICACION = "calificacion";
	private static final String TOKEN_ELEMENT_ID_CALIFICACION = "idCalificacion";
	private static final String TOKEN_ELEMENT_GEOCODELON = "geocodelon";
	private static final String TOKEN_ELEMENT_GEOCODELAT = "geocodelat";
	private static final String TOKEN_ELEMENT_COUNT_CONTACT = "countContactos";
	private static final String TOKEN_ELEMENT_COUNT_EXPEDIENTE = "countExpedientes";
	private static final String TOKEN_ELEMENT_COUNT_GESTIONES = "countGestiones";
	private static final String TOKEN_ELEMENT_ID_TIPO_EMPRESA = "idTipoEmpresa";
	private static final String TOKEN_ELEMENT_WEBPAGE = "web";
	private static final String TOKEN_ELEMENT_COUNTRY = "country";
	private static final String TOKEN_ELEMENT_ID_COUNTRY = "countryId";
	private static final String TOKEN_ELEMENT_INT_GEO_ACCURACY = "intGeoAccuracy";
	private static final String TOKEN_ELEMENT_AGENDA_NUMBER = "numAgenda";
	private static final String TOKEN_ELEMENT_LAST_CHECKIN_DATE = "lastCheckinDate";
	private static final String TOKEN_ELEMENT_LAST_USER_CHECKIN_DATE = "lastUserCheckinDate";
	private static final String TOKEN_ELEMENT_AGENDA_METADATA = "agendaMetadata";
	private static final String TOKEN_ELEMENT_FOLLOWING_ITEM = "followingItem";
	private static final String TOKEN_ELEMENT_GEO_LAST_UPDATED_TIMESTAMP = "geoLastUpdated_timestamp";

	private static final String TOKEN_ELEMENT_READ_ONLY = "blnReadOnly";
	private static final String TOKEN_ELEMENT_WIN = "win";
	private static final String TOKEN_ELEMENT_LOST = "lost";
	private static final String TOKEN_ELEMENT_ID_ENTORNO = "idEntorno";
	/**
	 * Unlike most tokens, this one and idEstadoEmpresa are compared case-sensitively in
	 * readEntity, so only the exact casing is read.
	 */
	private static final String TOKEN_ELEMENT_ESTADO_EMPRESA = "EstadoEmpresa";
	private static final String TOKEN_ELEMENT_ID_ESTADO_EMPRESA = "idEstadoEmpresa";
	private static final String TOKEN_ELEMENT_LOGO = "idLogo";

	private static final String TOKEN_ELEMENT_ID_WARNING = "warningId";
	private static final String TOKEN_ELEMENT_TEXT_WARNING = "warningText";
	private static final String TOKEN_ELEMENT_ISACTIVE_WARNING = "warningIsActive";
	private static final String TOKEN_ELEMENT_LAST_ACTIVITY = "lastactivitydate_timestamp";

	private static final String TOKEN_ELEMENT_SEARCH_STRING = "strSearchField";

	private static final String TOKEN_ELEMENT_RELATION_ID = "relationId";
	private static final String TOKEN_ELEMENT_RELATION_TYPE = "relationType";
	private static final String TOKEN_ELEMENT_RELATION_DESC = "relationDesc";

	private static final String TOKEN_ELEMENT_RELATION_CHILD = "relationChild";
	private static final String TOKEN_ELEMENT_RELATION_PARENT = "relationParent";
	private static final String TOKEN_ELEMENT_RELATION_CHILD_DESC = "relationChildDesc";
	private static final String TOKEN_ELEMENT_RELATION_PARENT_DESC = "relationParentDesc";

	private static final String TOKEN_ELEMENT_F_CREADO = "fcreado";
	private static final String TOKEN_ELEMENT_F_MODIFICADO = "fmodificado";

	private static final String TOKEN_ELEMENT_STR_POBLACION = "strPoblacion";
	private static final String TOKEN_ELEMENT_STR_PROVINCIA = "strProvincia";

	private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_SUMMARY = "GoldenMinuteSummary";

	private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_DATE = "GoldenMinuteDate";

	private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_DATE_TIMESTAMP = "GoldenMinuteDate_timestamp";

	private static final String TOKEN_ELEMENT_PUBLIC_COMPANY = "isPublicCompany";

	/**
	 * The session is forwarded both to the parent and to the nested campaigns parser, so both read
	 * with the same session.
	 */
	public CompanyXmlParser(final Context context, final String session) {
		super(context, session, TOKEN_ELEMENT_EMPRESA);
		// Uses this.context, which is already set when this runs because the super call must come
		// first.
		this.campaignsParser = new CampaignsXmlParser(this.context, session);
	}

	/**
	 * Expects the parser to sit on the company's start tag. The loop stops at the first END_TAG it
	 * meets, so every branch must consume its child element through its own end tag. Otherwise a
	 * child's end tag would end the company early.
	 */
	@Override
	protected Company readEntity(final XmlPullParser parser) throws XmlPullParserException, IOException,
			JSONException {
		final Company company = new Company();
		// The id comes from the element's "id" attribute, not a child element. If the attribute is
		// missing, getAttributeValue gives null and Long.parseLong throws NumberFormatException,
		// so no Company is returned.
		company.setId(Long.parseLong(parser.getAttributeValue("", "id")));
		while (parser.next() != XmlPullParser.END_TAG) {
			// Text and whitespace events between child elements are passed over; only start tags
			// are dispatched.
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Each newStat is appended rather than set, so three newStat children give three
			// stats. This needs getStats() to return a non-null list.
			if (parser.getName().equalsIgnoreCase("newStat")) {
				company.getStats().add(readStat(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NOMBRE)) {
				// For single-value fields a repeated element overwrites the earlier value, so the
				// last one in the document wins.
				company.setNombre(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE)) {
				company.setResponsable(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE)) {
				company.setIdResponsable(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE2)) {
				company.setResponsable2(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE2)) {
				company.setIdresponsable2(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE3)) {
				company.setResponsable3(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE3)) {
				company.setIdresponsable3(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_TARIFA)) {
				// Tariff, rating, type, country and count ids go through readInt, while
				// responsible ids use readLong.
				company.setIdTarifa(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE4)) {
				company.setResponsable4(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE4)) {
				company.setIdresponsable4(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE5)) {
				company.setResponsable5(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_RESPONSABLE5)) {
				company.setIdresponsable5(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DIRECCION_1)) {
				company.setDireccion(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DIRECCION_2)) {
				company.setDireccion2(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CP)) {
				company.setCp(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_POBLACION)) {
				company.setPoblacion(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROVINCIA)) {
				company.setProvincia(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
				company.setEmail(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL2)) {
				company.setEmail2(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL3)) {
				company.setEmail3(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TEL)) {
				company.setTel(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TEL2)) {
				company.setTel2(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_MOVIL)) {
				company.setMovil(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENTORNO)) {
				company.setEnvironment(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TIPO_EMPRESA)) {
				company.setTipoEmpresa(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_OBSERVACIONES)) {
				company.setObservaciones(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DISTANCIA)) {
				company.setDistancia(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_CALIFICACION)) {
				company.setIdCalificacion(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CALIFICACION)) {
				company.setCalificacion(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELON)) {
				// Coordinates are kept as the raw text of geocodelon and geocodelat, with no
				// numeric conversion.
				company.setLongitude(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELAT)) {
				company.setLatitude(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COUNT_CONTACT)) {
				company.setCountContacto(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COUNT_EXPEDIENTE)) {
				company.setCountExpediente(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COUNT_GESTIONES)) {
				// Read like the other count fields.
				company.setCountGestiones(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_TIPO_EMPRESA)) {
				company.setIdTipoEmpresa(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_WEBPAGE)) {
				company.setWebpage(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_F_CREADO)) {
				company.setFcreado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_F_MODIFICADO)) {
				company.setFmodificado(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COUNTRY)) {
				company.setCountry(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_COUNTRY)) {
				company.setIdCountry(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_INT_GEO_ACCURACY)) {
				company.setAccuracy(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AGENDA_NUMBER)) {
				company.setNumAgenda(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LAST_CHECKIN_DATE)) {
				company.setLastCheckinDate(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LAST_USER_CHECKIN_DATE)) {
				company.setLastCheckinUserDate(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_AGENDA_METADATA)) {
				company.setAgendaInfoEvent(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FOLLOWING_ITEM)) {
				// followingItem is read as an int and passed to setFollowed as is.
				company.setFollowed(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_READ_ONLY)) {
				// Read-only, win, lost, warning-active and public-company flags all go through
				// readBoolean.
				company.setReadOnly(readBoolean(parser));
			} else if (parser.getName().equalsIgnoreCase("extId")) {
				company.setExtId(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NIF)) {
				company.setCif(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FAX)) {
				company.setFax(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_WIN)) {
				company.setWin(readBoolean(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LOST)) {
				company.setLost(readBoolean(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ENTORNO)) {
				company.setIdEnvironment(readInt(parser));
			} else if (parser.getName().equals(TOKEN_ELEMENT_F_CREADO)) {
				company.setFcreado(readText(parser));
			} else if (parser.getName().equals(TOKEN_ELEMENT_F_MODIFICADO)) {
				company.setFmodificado(readText(parser));
			} else if (parser.getName().equals("symbolCurrency")) {
				// Surrounding whitespace is trimmed, so a padded value such as " € " is stored as
				// "€".
				company.setSymbolCurrency(readText(parser).trim());
			} else if (parser.getName().equals(TOKEN_ELEMENT_ID_ESTADO_EMPRESA)) {
				company.setIdEstadoEmpresa(readInt(parser));
			} else if (parser.getName().equals(TOKEN_ELEMENT_ESTADO_EMPRESA)) {
				company.setEstadoEmpresa(readText(parser));
			} else if (parser.getName().equals("device_guid")) {
				// An empty or absent device_guid value is normalised to null. For example,
				// <device_guid/> stores null rather than "", so callers only need a null check.
				String uuid = readText(parser);
				company.setUUID(TextUtils.isEmpty(uuid) ? null : uuid);
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LOGO)) {
				company.setLogo(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_WARNING)) {
				company.setIdWarning(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TEXT_WARNING)) {
				company.setTextWarning(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ISACTIVE_WARNING)) {
				company.setActiveWarning(readBoolean(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LAST_ACTIVITY)) {
				company.setLastActivityDate(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SEARCH_STRING)) {
				company.setSearchString(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_TYPE)) {
				// Relation type, description and id go into the object from getRelation(), which
				// must already exist on a new Company.
				company.getRelation().setRelationType(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_DESC)) {
				company.getRelation().setRelationDesc(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_ID)) {
				company.getRelation().setId(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_CAMPAIGNS)) {
				// The campaigns parser reads the whole nested campaigns element, including its
				// closing tag, so this loop resumes at the next sibling.
				company.setCampaigns(campaignsParser.readEntities(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_CHILD)) {
				// The child side is created on first need. relationChild and relationChildDesc can
				// arrive in either order and still fill the same stub. For example, desc first
				// creates the stub and sets its name, then the id element finds it and sets the
				// id.
				if (company.getRelation().getTo() == null) {
					company.getRelation().setTo(new Company());
				}
				company.getRelation().getTo().setId(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_PARENT)) {
				// The parent side follows the same lazy-creation rule as the child side, keyed on
				// getFrom() instead of getTo().
				if (company.getRelation().getFrom() == null) {
					company.getRelation().setFrom(new Company());
				}
				company.getRelation().getFrom().setId(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_CHILD_DESC)) {
				if (company.getRelation().getTo() == null) {
					company.getRelation().setTo(new Company());
				}
				company.getRelation().getTo().setNombre(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RELATION_PARENT_DESC)) {
				if (company.getRelation().getFrom() == null) {
					company.getRelation().setFrom(new Company());
				}
				company.getRelation().getFrom().setNombre(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_SUMMARY)) {
				company.setGoldenMinuteSummary(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_DATE)) {
				// GoldenMinuteDate and GoldenMinuteDate_timestamp are different full names. The
				// first is kept as text and the second is read as a long.
				company.setGoldenMinuteDate(readText(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_DATE_TIMESTAMP)) {
				company.setGoldenMinuteTimestamp(readLong(parser));
			} else if (parser.getName().equalsIgnoreCase("intSecurityLevel")) {
				company.setIntSecurityLevel(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase("ImportDate")) {
				company.setImportDate(readText(parser));
			} else if (parser.getName().equalsIgnoreCase("audit")) {
				// Audit data is read as a nested structure by readAudit rather than as plain text.
				company.setAudit(readAudit(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PUBLIC_COMPANY)) {
				company.setPublicCompany(readBoolean(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_GEO_LAST_UPDATED_TIMESTAMP)) {
				// The geo update time is read as a long, like the other _timestamp fields here.
				company.setGeoLastUpdated_timestamp(readLong(parser));
			} else {
				// Unrecognised elements are skipped together with their nested content, keeping
				// the loop at the child level. New server fields are therefore ignored instead of
				// breaking the parse.
				skip(parser);
			}
		}
		// Only the fields whose elements appeared have been set; every other field keeps whatever
		// value a new Company starts with.
		return company;
	}
}
