/*
 * Maps one contact JSON object onto a Contacto through the static getContact. It accepts both the
 * older key names and alternatives such as firstName, lastName, city and phone1. Id and
 * description pairs for account, country, gender, type and branch go through parseIdDescription,
 * and the insightsJson flag only chooses how stats are parsed.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends Entity {
    public String idempresa;
    public String empresa;
    public String Responsable, ResponsableEmpresa, idResponsable, idResponsableEmpresa;
    public String nombre;
    public String apellidos;
    public String direccionpart;
    public String cp;
    public String poblacion;
    public String provincia;
    public String country;
    public String email;
    public String email2;
    public String email3;
    public String tel;
    public String movil;
    public String fax;
    public String genero;

    public String observaciones;
    public String idSkype;
    public String LinkedIn;

    public String idTipoContacto;
    public String tipoContacto;
    public String idEntornoEmpresa;
    public String EntornoEmpresa;

    public String intSecurityLevel;

    /**
     * Returns an empty Contacto when jsonContact is null. Keys read with optString, optBoolean or
     * optInt fall back to empty text, false or 0 when missing.
     */
    public static Contacto getContact(JSONObject jsonContact, boolean insightsJson) throws JSONException {
        Contacto contact = new Contacto();
        if (jsonContact != null) {

            contact.setId(jsonContact.optLong("id"));
            contact.setFcreado(jsonContact.optString("fcreado"));
            contact.setFmodificado(jsonContact.optString("fmodificado"));
            Pair<Integer, String> empresa = parseIdDescription(jsonContact, "accountId", "idempresa", "empresa");
            // The Integer id is widened to Long for setIdEmpresa, e.g. 42 becomes 42L.
            contact.setIdEmpresa(Long.valueOf(empresa.getFirst()));
            contact.setEmpresa(empresa.getSecond());
            contact.setNombre(UtilsFunctions.getFieldStr("", jsonContact, "nombre", "firstName"));
            contact.setApellidos(UtilsFunctions.getFieldStr("", jsonContact, "apellidos", "lastName"));
            contact.setDireccionPart(jsonContact.optString("direccionpart"));
            contact.setCp(UtilsFunctions.getFieldStr("", jsonContact, "cp", "postcode"));
            contact.setPoblacion(UtilsFunctions.getFieldStr("", jsonContact, "poblacion", "city"));
            contact.setProvincia(UtilsFunctions.getFieldStr("", jsonContact, "provincia", "region"));

            Pair<Integer, String> pais = parseIdDescription(jsonContact, "countryId", "idCountry", "country");
            contact.setIdCountry(pais.getFirst());
            contact.setCountry(pais.getSecond());
            contact.setEmail(jsonContact.optString("email"));
            contact.setEmail2(jsonContact.optString("email2"));
            contact.setEmail3(jsonContact.optString("email3"));
            contact.setTel(UtilsFunctions.getFieldStr("", jsonContact, "tel", "phone1"));
            contact.setMovil(UtilsFunctions.getFieldStr("", jsonContact, "movil", "phone2"));
            contact.setFax(jsonContact.optString("fax"));

            Pair<Integer, String> genero = parseIdDescription(jsonContact, "gender", "genero", "generoDesc");
            // Gender is stored as the text of its id, e.g. 2 becomes "2", with its description
            // kept apart through setGeneroDesc.
            contact.setGenero(genero.getFirst().toString());
            contact.setGeneroDesc(genero.getSecond());

            Pair<Integer, String> tipoContacto = parseIdDescription(jsonContact, "typeId", "idTipoContacto", "tipoContacto");
            contact.setIdTipoContacto(tipoContacto.getFirst());
            contact.setTipoContacto(tipoContacto.getSecond());

            // The branch pair is read from branchId, IdEnvironment and DescEnvironment and stored
            // as the environment id and name.
            Pair<Integer, String> companyEnvironment = parseIdDescription(jsonContact, "branchId", "IdEnvironment", "DescEnvironment");
            contact.setIdEnvironment(companyEnvironment.getFirst());
            contact.setEnvironment(companyEnvironment.getSecond());

            contact.setObservaciones(UtilsFunctions.getFieldStr("", jsonContact, "observaciones", "comment"));
            contact.setLinkedin(UtilsFunctions.getFieldStr("", jsonContact, "linkedin", "LinkedIn"));
            contact.setSkype(UtilsFunctions.getFieldStr("", jsonContact, "skype", "idSkype"));
            // The UUID is set only when device_guid exists; unlike CalendarItem, the deviceGuid
            // spelling is not checked.
            if(jsonContact.has("device_guid")) {
                contact.setUUID(jsonContact.optString("device_guid"));
            }

            contact.setResponsableEmpresa(jsonContact.optString("ResponsableEmpresa"));
            contact.setResponsableEmpresaId(jsonContact.optString("idResponsableEmpresa"));
            contact.setLogo(jsonContact.optString("idPhoto"));

            // optBoolean accepts a JSON boolean or the text true or false, so a value of 1 reads
            // as false.
            contact.setReadOnly(jsonContact.optBoolean("blnReadOnly"));
            // FMExtensionsKt.optBoolean is handed two key names, blnUseCompanyAddress and
            // UseCompanyAddress, for the same flag.
            contact.setUseCompanyAddress(FMExtensionsKt.optBoolean(jsonContact, "blnUseCompanyAddress", "UseCompanyAddress"));
            contact.setIntSecurityLevel(jsonContact.optInt("intSecurityLevel"));
            contact.setImportDate(jsonContact.optString("ImportDate"));
            contact.setExtId(jsonContact.optString("extId"));
            contact.setAudit(parseAudit(jsonContact));
            // Insights JSON uses parseExtraFieldsCopilot. Otherwise getStats is called with the
            // JSON alone, without the CRUD string that CalendarItem passes.
            contact.setStats(insightsJson ? parseExtraFieldsCopilot(jsonContact) : getStats(jsonContact));
        }
        return contact;
    }
}
