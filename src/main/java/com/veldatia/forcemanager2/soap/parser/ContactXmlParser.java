/*
 * Turns each contact element of a SOAP result into a Contacto. The base EntityXmlParser receives
 * the raw result and the "contactos" element name, and readEntity maps a single entity. readEntity
 * expects the parser to sit on the entity's start tag, since it reads the id attribute there. It
 * then walks the child elements in order and sends each tag name to a typed reader (text, int,
 * boolean, stat or audit) and the matching setter. Unknown children are skipped, so extra fields
 * from the server do not stop parsing.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Contacto;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContactXmlParser extends EntityXmlParser<Contacto> {
	/**************************************
	 * CONSTANTS
	 **************************************/
	private static final String TOKEN_ELEMENT_CONTACTOS = "contactos";
	/**
	 * Tag names are matched exactly as spelled here unless a branch uses equalsIgnoreCase. For
	 * example, LinkedIn is compared case-sensitively, so a linkedin child falls through to skip.
	 */
	private static final String TOKEN_ELEMENT_IDEMPESA = "idempresa";
	private static final String TOKEN_ELEMENT_NOMBRE = "nombre";
	private static final String TOKEN_ELEMENT_APELLIDOS = "apellidos";
	private static final String TOKEN_ELEMENT_DIRECCIONPART = "direccionpart";
	private static final String TOKEN_ELEMENT_CP = "cp";
	private static final String TOKEN_ELEMENT_POBLACION = "poblacion";
	private static final String TOKEN_ELEMENT_PROVINCIA = "provincia";
	private static final String TOKEN_ELEMENT_COUNTRY = "country";
	private static final String TOKEN_ELEMENT_ID_COUNTRY = "idCountry";
	private static final String TOKEN_ELEMENT_EMAIL = "email";
	private static final String TOKEN_ELEMENT_EMAIL2 = "email2";
	private static final String TOKEN_ELEMENT_EMAIL3 = "email3";
	private static final String TOKEN_ELEMENT_TEL = "tel";
	private static final String TOKEN_ELEMENT_MOVIL = "movil";
	private static final String TOKEN_ELEMENT_FAX = "fax";
	private static final String TOKEN_ELEMENT_GENERO = "genero";
	private static final String TOKEN_ELEMENT_GENERO_DESC = "generoDesc";
	private static final String TOKEN_ELEMENT_TIPO_CONTACTO = "tipoContacto";
	private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";
	private static final String TOKEN_ELEMENT_LINKEDIN = "LinkedIn";
	private static final String TOKEN_ELEMENT_SKYPE = "idSkype";
	private static final String TOKEN_ELEMENT_EMPRESA = "empresa";
	private static final String TOKEN_ELEMENT_RESPONSABLE_EMPRESA = "ResponsableEmpresa";
	private static final String TOKEN_ELEMENT_ID_RESPONSABLE_EMPRESA = "idResponsableEmpresa";
	private static final String TOKEN_ELEMENT_ID_TIPO_CONTACTO = "idTipoContacto";
	private static final String TOKEN_ELEMENT_LOGO = "idPhoto";
	private static final String TOKEN_ELEMENT_ACTIVITIES_RELATED_ID_DOCUMENTS = "relatedIDDocuments";
	private static final String TOKEN_ELEMENT_ACTIVITIES_RELATED_NAME_DOCUMENTS = "relatedNameDocuments";
	private static final String TOKEN_ELEMENT_USE_COMPANY_ADDRESS = "blnUseCompanyAddress";
	private static final String TOKEN_ELEMENT_ID_ENVIRONMENT = "IdEnvironment";
	private static final String TOKEN_ELEMENT_DESC_ENVIRONMENT = "DescEnvironment";

	/**************************************
	 * METHODS
	 **************************************/
	public ContactXmlParser(Context context, String soapResultString) {
		// This class only maps the children of one entity. Locating entities inside the result
		// string is left to the base parser.
		super(context, soapResultString, TOKEN_ELEMENT_CONTACTOS);
	}

	@Override
	protected Contacto readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
		Contacto contacto = new Contacto();
		// Long.parseLong throws NumberFormatException when the id attribute is absent or not
		// numeric. A contact without a valid numeric id therefore aborts the whole readEntity call
		// instead of yielding a partial object.
		contacto.setId(Long.parseLong(parser.getAttributeValue("", "id")));
		// The loop ends at the first END_TAG it meets, and that must be this entity's own closing
		// tag. This holds only because every branch below consumes its child through the child's
		// end tag. A new branch must do the same, or the contact is cut short at that child.
		while (parser.next() != XmlPullParser.END_TAG) {
			// Text, whitespace and any other non-start events between children are passed over.
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			// Branches are tried top to bottom and the first match wins. newStat may repeat, and
			// each occurrence is added to the stats list.
			if (parser.getName().equalsIgnoreCase("newStat")) {
				contacto.getStats().add(readStat(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_IDEMPESA)) {
				contacto.setIdEmpresa(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_NOMBRE)) {
				contacto.setNombre(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_APELLIDOS)) {
				contacto.setApellidos(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_DIRECCIONPART)) {
				contacto.setDireccionPart(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_CP)) {
				contacto.setCp(readText(parser));

			} else if (parser.getName().equalsIgnoreCase("strSearchField")) {
				contacto.setSearchString(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_POBLACION)) {
				contacto.setPoblacion(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_PROVINCIA)) {
				contacto.setProvincia(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_COUNTRY)) {
				contacto.setCountry(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_ID_COUNTRY)) {
				// idCountry, idTipoContacto, intSecurityLevel and IdEnvironment are read through
				// readInt, while their descriptive counterparts stay as text.
				contacto.setIdCountry(readInt(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_EMAIL)) {
				contacto.setEmail(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_EMAIL2)) {
				contacto.setEmail2(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_EMAIL3)) {
				contacto.setEmail3(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_TEL)) {
				contacto.setTel(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_MOVIL)) {
				contacto.setMovil(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_FAX)) {
				contacto.setFax(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_GENERO)) {
				contacto.setGenero(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_GENERO_DESC)) {
				contacto.setGeneroDesc(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_TIPO_CONTACTO)) {
				contacto.setTipoContacto(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_OBSERVACIONES)) {
				contacto.setObservaciones(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_LINKEDIN)) {
				contacto.setLinkedin(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_SKYPE)) {
				contacto.setSkype(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_EMPRESA)) {
				contacto.setEmpresa(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_RESPONSABLE_EMPRESA)) {
				contacto.setResponsableEmpresa(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_ID_RESPONSABLE_EMPRESA)) {
				contacto.setResponsableEmpresaId(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_ID_TIPO_CONTACTO)) {
				contacto.setIdTipoContacto(readInt(parser));

            } else if (parser.getName().equals("fcreado")) {
                contacto.setFcreado(readText(parser));

            } else if (parser.getName().equals("fmodificado")) {
                contacto.setFmodificado(readText(parser));

            } else if(parser.getName().equals("symbolCurrency")) {
                contacto.setSymbolCurrency(readText(parser));

            } else if(parser.getName().equals("device_guid")) {
                // An empty device_guid is stored as null rather than as an empty string.
                // TextUtils.isEmpty is true for both null and "", so if readText gives "" the UUID
                // set on the contact is null.
                String uuid = readText(parser);
                if(TextUtils.isEmpty(uuid)){
                    uuid = null;
                }
                contacto.setUUID(uuid);

            } else if (parser.getName().equalsIgnoreCase("readonly")) {
                // From readonly down to DescEnvironment, every tag is matched ignoring case,
                // unlike most of the earlier fields.
                contacto.setReadOnly(readBoolean(parser));

            } else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LOGO)){
                contacto.setLogo(readText(parser));

            } else if(parser.getName().equalsIgnoreCase("strSearchField")) {
                contacto.setSearchString(readText(parser));

            } else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACTIVITIES_RELATED_ID_DOCUMENTS)){
                contacto.setRelatedIDDocuments(readText(parser));

            } else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACTIVITIES_RELATED_NAME_DOCUMENTS)){
                contacto.setRelatedNameDocuments(readText(parser));

            } else if(parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_USE_COMPANY_ADDRESS)){
                contacto.setUseCompanyAddress(readBoolean(parser));
            } else if(parser.getName().equalsIgnoreCase("intSecurityLevel")) {
                contacto.setIntSecurityLevel(readInt(parser));

            } else if (parser.getName().equalsIgnoreCase("ImportDate")) {
                contacto.setImportDate(readText(parser));

            } else if (parser.getName().equalsIgnoreCase("audit")) {
                // The whole audit child is handed to readAudit, which has to leave the parser on
                // the audit end tag, like the other readers.
                contacto.setAudit(readAudit(parser));

            } else if (parser.getName().equalsIgnoreCase("extId")) {
                contacto.setExtId(readText(parser));

            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ENVIRONMENT)) {
                contacto.setIdEnvironment(readInt(parser));

            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DESC_ENVIRONMENT)) {
                contacto.setEnvironment(readText(parser));

            } else {
				// An unrecognised child is skipped in full, including a known name in the wrong
				// case for an equals branch. This keeps the loop aligned on sibling elements.
				skip(parser);
			}
		}
		// The contact carries only the fields whose tags appeared; any tag that is absent leaves
		// the corresponding Contacto value untouched.
		return contacto;
	}

}
