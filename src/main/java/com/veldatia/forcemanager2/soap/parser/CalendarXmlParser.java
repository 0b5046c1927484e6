/*
 * Builds one Agenda per meeting element: the id comes from the element's own attribute, then each
 * child element is matched by tag name and its value goes to the matching setter. The constructor
 * passes the "agendaItem" element name to the EntityXmlParser base. The base class supplies the
 * value readers and skip. Names before device_guid are compared case-sensitively, except newStat.
 * From device_guid on, most comparisons ignore case. Repeated scalar children overwrite earlier
 * values, while repeated newStat children accumulate.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.DTO.CalendarItem;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CalendarXmlParser extends EntityXmlParser<Agenda> {

	/**
	 * Element name handed to the base parser in the constructor. The public tokens below can be
	 * referenced from other classes, so renaming them affects more than this parser.
	 */
	private static final String TOKEN_ELEMENT_AGENDA = "agendaItem";
	public static final String TOKEN_ELEMENT_ATTENDEES = "attendees";
	public static final String TOKEN_ELEMENT_VIDEOCALL_PROVIDER_ID = "videoCallProviderId";
	public static final String TOKEN_ELEMENT_VIDEOCALL_MEETING_ROOM = "videoCallMeetingDetails";
	public static final String TOKEN_ELEMENT_RECURRENCE = "g_recurrence";
	public static final String TOKEN_ELEMENT_RECURRENCE_EXCEPTION = "g_recurrence_exception";
	public static final String TOKEN_ELEMENT_EXTERNAL_OWNER = "externalOwner";
	private static final String TOKEN_ELEMENT_EMPRESA = "empresa";
	private static final String TOKEN_ELEMENT_EXPEDIENTE = "expediente";

	public static final String TOKEN_ELEMENT_ID_SUCURSAL = "idSucursal";
	public static final String TOKEN_ELEMENT_SUCURSAL = "sucursal";

	private static final String TOKEN_ELEMENT_ID_USUARIO = "idUsuario";
	private static final String TOKEN_ELEMENT_USUARIO_NOMBRE = "usuarioNombre";
	/**
	 * These names are matched with equals, so "Gestion" and "gestion" are different tags here.
	 */
	private static final String TOKEN_ELEMENT_GESTION = "Gestion";
	private static final String TOKEN_ELEMENT_TIPO_GESTION = "TipoGestion";
	private static final String TOKEN_ELEMENT_FCREADO_TIMESTAMP = "fcreado_timestamp";
	private static final String TOKEN_ELEMENT_FMODIFICADO_TIMESTAMP = "fmodificado_timestamp";
	private static final String TOKEN_ELEMENT_MINUTES_AVISO = "MinutosAviso";
	private static final String TOKEN_ATTRIBUTE_ID = "id";
	private static final String TOKEN_ELEMENT_ID_EMPRESA = "idEmpresa";
	private static final String TOKEN_ELEMENT_ID_EXPEDIENTE = "idExpediente";
	private static final String TOKEN_ELEMENT_ID_TIPO_GESTION = "idTipoGestion";
	private static final String TOKEN_ELEMENT_IS_TAREA = "isTarea";
	private static final String TOKEN_ELEMENT_ID_GESTION = "idGestion";
	public static final String TOKEN_ELEMENT_START_DATE_UTC_TIMESTAMP = "StartDateUTC_timestamp";
	public static final String TOKEN_ELEMENT_END_DATE_UTC_TIMESTAMP = "EndDateUTC_timestamp";
	private static final String TOKEN_ELEMENT_ASUNTO = "Asunto";
	private static final String TOKEN_ELEMENT_OBSERVACIONES = "Observaciones";
	private static final String TOKEN_ELEMENT_LAST_COMPANY_CHECKIN = "last_company_checkin";
	private static final String TOKEN_ELEMENT_LAST_EXPEDIENTE_CHECKIN = "last_opportunity_checkin";
	private static final String TOKEN_ELEMENT_ID_ESTADO_CITA = "idEstadoCita";
	private static final String TOKEN_ELEMENT_IS_AVISO = "blnAvisar";
	private static final String TOKEN_ELEMENT_IS_AGENDA_GEOCODED = "agendaGeoCoded";
	private static final String TOKEN_ELEMENT_IS_AGENDA_ADDRESS = "agendaAddress";
	private static final String TOKEN_ELEMENT_IS_EXPEDIENTE_GEOCODED = "ExpGeocoded";
	private static final String TOKEN_ELEMENT_IS_EMPRESA_GEOCODED = "EmpGeocoded";
	private static final String TOKEN_ELEMENT_AGENDA_LAT = "agendaLat";
	private static final String TOKEN_ELEMENT_AGENDA_LON = "agendaLon";

	private static final String TOKEN_ELEMENT_ELEMENT_LAT = "EmpresaLat";
	private static final String TOKEN_ELEMENT_ELEMENT_LON = "EmpresaLon";
	private static final String TOKEN_ELEMENT_ELEMENT_EMP_DIRECCION = "EmpresaDireccion";
	private static final String TOKEN_ELEMENT_ELEMENT_EMP_POBLACION = "EmpresaPoblacion";
	private static final String TOKEN_ELEMENT_ELEMENT_EMP_PROVINCIA = "EmpresaProvincia";
	private static final String TOKEN_ELEMENT_ELEMENT_EMP_CP = "EmpresaCP";

	private static final String TOKEN_ELEMENT_ELEMENT_OPP_LAT = "OppLat";
	private static final String TOKEN_ELEMENT_ELEMENT_OPP_LON = "OppLon";
	private static final String TOKEN_ELEMENT_ELEMENT_OPP_DIRECCION = "OppDireccion";
	private static final String TOKEN_ELEMENT_ELEMENT_OPP_POBLACION = "OppPoblacion";
	private static final String TOKEN_ELEMENT_ELEMENT_OPP_PROVINCIA = "OppProvincia";
	private static final String TOKEN_ELEMENT_ELEMENT_OPP_CP = "OppCP";
	private static final String TOKEN_ELEMENT_COMPLETADO = "finalizada";
	private static final String TOKEN_ELEMENT_TODO_DIA = "isTodoDia";

	//GESTIONES
	private static final String TOKEN_ELEMENT_CAN_DELETE = "canDelete";
	private static final String TOKEN_ELEMENT_CAN_EDIT = "canEdit";

	private static final String TOKEN_ELEMENT_ADDRESS = "Address";
	private static final String TOKEN_ELEMENT_GEOCODELAT = "GeoCodeLat";
	private static final String TOKEN_ELEMENT_GEOCODELON = "GeoCodeLon";

	private static final String TOKEN_ELEMENT_BLN_GEOCODED = "blnGeoCoded";


	/**
	 * Constructor
	 */
	public CalendarXmlParser(Context ctx, String soapNamespace) {
		// The agenda element name is fixed here, so callers only supply the context and SOAP
		// namespace.
		super(ctx, soapNamespace, TOKEN_ELEMENT_AGENDA);

	}



	@Override
	protected Agenda readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

		Agenda meeting = new Agenda();

		// The id attribute is read with an empty namespace. If it is absent or not numeric,
		// Long.parseLong throws NumberFormatException and no Agenda is produced.
		meeting.setId(Long.parseLong(parser.getAttributeValue("", TOKEN_ATTRIBUTE_ID)));

		// Avanzo
		while (parser.next() != XmlPullParser.END_TAG) {
			// Text, whitespace and other non-start events between children are ignored. The loop
			// stops only on an END_TAG, so every branch below must consume its child through that
			// child's own END_TAG. A reader that stopped earlier would end this loop inside the
			// child.
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String tagName = parser.getName();

			// The only list-valued child. Each newStat element appends one entry to the stats
			// collection instead of replacing it.
			if (tagName.equalsIgnoreCase("newStat")) {
				meeting.getStats().add(readStat(parser));

			} else if (tagName.equals(TOKEN_ELEMENT_ID_USUARIO)) {
				meeting.setIdUsuario(readInt(parser));

			} else if (tagName.equals(TOKEN_ELEMENT_ID_EMPRESA)) {
				meeting.setIdEmpresa(readInt(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ID_EXPEDIENTE)) {
				meeting.setIdExpediente(readInt(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ID_TIPO_GESTION)) {
				meeting.setIdTipoGestion(readInt(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_TAREA)) {
				// isTarea goes through getBoolean, whereas finalizada, isTodoDia and the geocoded
				// flags go through getBooleanFrom0_1. A new flag must use whichever reader matches
				// its wire format.
				meeting.setTarea(getBoolean(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ID_GESTION)) {
				meeting.setIdGestion(readInt(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_START_DATE_UTC_TIMESTAMP)) {
				// The start and end values are multiplied by 1000 before storing. For example,
				// 1700000000 is stored as 1700000000000. The created and modified timestamps below
				// are stored unscaled.
				meeting.setStartDateTimestamp(readLong(parser)*1000l);
			} else if (tagName.equals(TOKEN_ELEMENT_END_DATE_UTC_TIMESTAMP)) {
				meeting.setEndDateTimestamp(readLong(parser)*1000l);
			} else if (tagName.equals(TOKEN_ELEMENT_ASUNTO)) {
				meeting.setAsunto(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_OBSERVACIONES)) {
				meeting.setObservaciones(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ID_ESTADO_CITA)) {
				meeting.setIdEstadoCita(readInt(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_USUARIO_NOMBRE)) {
				meeting.setUsuarioNombre(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_EMPRESA)) {
				meeting.setEmpresa(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_EXPEDIENTE)) {
				meeting.setExpediente(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_GESTION)) {
				meeting.setGestion(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_TIPO_GESTION)) {
				meeting.setTipoGestion(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_COMPLETADO)) {
				meeting.setCompletado(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_TODO_DIA)) {
				meeting.setTodoDia(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_EMPRESA_GEOCODED)) {
				meeting.setEmpresaGeoCoded(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_AGENDA_GEOCODED)) {
				meeting.setAgendaGeocoded(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_AGENDA_ADDRESS)) {
				meeting.setAgendaAddress(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_EXPEDIENTE_GEOCODED)) {
				meeting.setExpedienteGeoCoded(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_LAST_COMPANY_CHECKIN)) {
				// The company and opportunity check-in values are read as long and kept in
				// separate fields.
				meeting.setIdGestionCheckinCompany(readLong(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_LAST_EXPEDIENTE_CHECKIN)) {
				meeting.setIdGestionCheckinExpediente(readLong(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_CAN_DELETE)) {
				meeting.setCanDelete(getBooleanFrom0_1(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_CAN_EDIT)) {
				meeting.setCanUpdate(getBooleanFrom0_1(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_LAT)) {
				meeting.setEmpresaLat(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_LON)) {
				meeting.setEmpresaLon(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_AGENDA_LAT)) {
				meeting.setAgendaLat(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_AGENDA_LON)) {
				meeting.setAgendaLon(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_EMP_DIRECCION)) {
				meeting.setEmpresaDireccion(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_EMP_POBLACION)) {
				meeting.setEmpresaPoblacion(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_EMP_PROVINCIA)) {
				meeting.setEmpresaProvincia(readText(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_EMP_CP)) {
				meeting.setEmpresaCP(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_LAT)) {
				meeting.setOppLat(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_LON)) {
				meeting.setOppLon(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_DIRECCION)) {
				meeting.setOppDireccion(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_POBLACION)) {
				meeting.setOppPoblacion(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_PROVINCIA)) {
				meeting.setOppProvincia(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_ELEMENT_OPP_CP)) {
				meeting.setOppCP(readText(parser));
			} else if (tagName.equals("fcreado")) {
				meeting.setFcreado(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_FCREADO_TIMESTAMP)) {
				meeting.setfCreadoTimestamp(readLong(parser));
			} else if (tagName.equals("fmodificado")) {
				meeting.setFmodificado(readText(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_FMODIFICADO_TIMESTAMP)) {
				meeting.setfModificadoTimestamp(readLong(parser));
			} else if (tagName.equals(TOKEN_ELEMENT_MINUTES_AVISO)) {
				meeting.setMinutosAviso(readInt(parser));
			}else if (tagName.equals(TOKEN_ELEMENT_ATTENDEES)) {
				// The raw attendees text is converted by CalendarItem.getAttendees before it
				// reaches the Agenda.
				meeting.setAttendees(CalendarItem.getAttendees(readText(parser)));
			} else if (tagName.equals(TOKEN_ELEMENT_IS_AVISO)) {
				meeting.setIsAviso(getBoolean(parser));
			} else if (tagName.equals("symbolCurrency")) {
				// Surrounding whitespace is removed from the currency symbol before storing.
				meeting.setSymbolCurrency(readText(parser).trim());
			}else if (tagName.equals("device_guid")) {
				String guid = readText(parser);
				// TextUtils.isEmpty is true for both null and "", so an empty device_guid leaves
				// the UUID null rather than an empty string.
				meeting.setUUID((TextUtils.isEmpty(guid))?null:guid);
			} else if (tagName.equalsIgnoreCase("readonly")) {
				// Matching ignores case from here on. For example, "ReadOnly", "readonly" and
				// "READONLY" all set the read-only flag.
				meeting.setReadOnly(getBooleanFrom0_1(parser));
			}else if (tagName.equalsIgnoreCase("strSearchField")) {
				meeting.setSearchString(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_RECURRENCE)) {
				meeting.setRecurrenceRule(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_RECURRENCE_EXCEPTION)) {
				meeting.setRecurrenceException(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELON)) {
				meeting.setLongitude(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELAT)) {
				meeting.setLatitude(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_BLN_GEOCODED)) {
				// Unlike agendaGeoCoded, blnGeoCoded is kept as text and not converted to a
				// boolean.
				meeting.setBlnGeocoded(readText(parser));
			}else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_ADDRESS)) {
				meeting.setDireccion(readText(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_VIDEOCALL_PROVIDER_ID)) {
				meeting.setMeetingProviderId(readInt(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_VIDEOCALL_MEETING_ROOM)) {
				meeting.setMeetingRoom(readText(parser));
			} else if (tagName.equalsIgnoreCase(TOKEN_ELEMENT_EXTERNAL_OWNER)) {
				meeting.setExternalOwner(readText(parser));
			}else if (parser.getName().equalsIgnoreCase("intSecurityLevel")) {
				meeting.setIntSecurityLevel(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_SUCURSAL)) {
				// The idSucursal and sucursal children populate the environment id and name.
				meeting.setIdEnvironment(readInt(parser));
			} else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_SUCURSAL)) {
				meeting.setEnvironment(readText(parser));
			} else if (parser.getName().equalsIgnoreCase("audit")) {
				// The audit child is handed whole to readAudit, which must likewise end on the
				// audit END_TAG.
				meeting.setAudit(readAudit(parser));
			} else {
				// Unrecognised children are passed to skip so that their content is never mistaken
				// for agenda fields.
				skip(parser);
			}
		}
		return meeting;
	}







}
