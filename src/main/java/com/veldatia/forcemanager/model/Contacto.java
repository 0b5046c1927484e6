/*
 * Models a contact person: names, a link to a company and its responsible person, up to three
 * emails, two phone numbers, address, social handles, custom extra-field stats and attached
 * documents. The same fields feed several outputs: list and search data (search string, filter
 * pairs, dates), the server save XML built by getCrudXml, and the DanaAudioForm built by
 * modelToJson. Attachments are rebuilt from two parallel semicolon-separated strings each time
 * either one is set. Name getters return capitalized text, but getCrudXml and modelToJson read the
 * raw fields.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ContactCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Contacts;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.ICopilotModel;
import com.veldatia.forcemanager.ui.fields.ServerFieldId;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.Pair;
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

public class Contacto extends BaseModel implements IContactable, ICopilotModel {
    private static final long serialVersionUID = 0;
    private String nombre;
    private String apellidos;
    @ServerFieldId("email")
    private String email;
    @ServerFieldId("email2")
    private String email2;
    @ServerFieldId("email3")
    private String email3;
    @ServerFieldId("tel")
    private String tel;
    @SerializedName("ImportDate")
    private String importDate;
    @SerializedName("idempresa")
    private long idEmpresa = -1;
    @SerializedName("idResponsableEmpresa")
    private Long responsableEmpresaId = (long)-1;
    private String empresa;
    @SerializedName("ResponsableEmpresa")
    private String responsableEmpresa;
    @ServerFieldId("movil")
    private String movil;
    private String fax;
    private String genero;
    private String generoDesc;
    @SerializedName("direccionpart")
    private String direccionPart;
    private String cp;
    private String poblacion;
    private String provincia;
    private Integer idTipoContacto;
    private String tipoContacto;
    private String observaciones;
    private String searchString;
    private boolean useCompanyAddress;
    private AttachmentSetImage images;
    private String logo;
    private String linkedin;
    private String skype;
    private String scanPath;
    @SerializedName("countryId")
    private String country = "";
    private String idCountry;
    @SerializedName("blnReadOnly")
    private boolean isReadOnly = false;
    /**
     * Holds semicolon-separated document ids that pair by position with relatedNameDocuments. Both
     * feed generateImages.
     */
    private String relatedIDDocuments;
    private String relatedNameDocuments;

    public Contacto() {
    }

    public String getLinkedin() {
        return linkedin;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new ContactCursorHelper();
    }

    @Override
    public boolean canBeSendToServer() {
        // Returns false as soon as the company id or the responsible id is 1000000000 or more. For
        // example, idEmpresa 1000000005 gives false, while idEmpresa 42 with no responsible gives
        // true.
        for (Pair<Integer, Long> pair : getFilteredValues()) {
            if (pair.getSecond() >= 1000000000L) return false;
        }
        return true;
    }

    public String getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(String idCountry) {
        this.idCountry = idCountry;
    }

    public void setIdCountry(Integer idCountry) {
        // String.valueOf on a null Integer stores the text "null", not a null reference.
        this.idCountry = String.valueOf(idCountry);
    }

    @Override
    public String getTableName() {
        return Contacts.getInstance().getName();
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = FormatsUtils.parseLong(idEmpresa);
    }

    public String getNombre() {
        // Capitalization is applied on every read and the stored field is left unchanged.
        return Util.capitalizeString(nombre);
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return Util.capitalizeString(apellidos);
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getDireccionPart() {
        return direccionPart;
    }

    public void setDireccionPart(String direccionPart) {
        this.direccionPart = direccionPart;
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
        this.provincia=provincia;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail2() {
        // Returning "" for null lets getFormattedEmails call isEmpty on the result without a null
        // check. getEmail has no such default.
        return email2 == null? "" : email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getEmail3() {
        return email3 == null? "" : email3;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }
    @Override
    public ContactingField getFirstEmail(){
        // Returns an empty ContactingField when no email survives ModelUtils.getValidEmails.
        // Otherwise it returns the first survivor, taken in the order email, email2, email3.
        return getEmails().isEmpty()? new ContactingField() : getEmails().get(0);
    }

    @Override
    public ArrayList<ContactingField> getEmails() {
        return ModelUtils.getValidEmails(new ContactingField(getEmail(), "email"), new ContactingField(getEmail2(), "email2"),
                new ContactingField(getEmail3(), "email3"));
    }

    public void setUseCompanyAddress(boolean useCompanyAddress) {
        this.useCompanyAddress = useCompanyAddress;
    }

    public boolean isUseCompanyAddress(){
        return useCompanyAddress;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(Integer tel) {
        this.tel = String.valueOf(tel);
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(Integer movil) {
        this.movil = String.valueOf(movil);
    }

    @Override
    public ContactingField getFirstPhone(){
        // The phone list is built in the order tel, then movil, so a valid landline wins over the
        // mobile.
        return getPhones().isEmpty()? new ContactingField() : getPhones().get(0);
    }

    @Override
    public ArrayList<ContactingField> getPhones(){
        return ModelUtils.getValidPhones(new ContactingField(getTel(), "tel"),
                new ContactingField(getMovil(), "movil"));
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGenero(String genero){ this.genero = genero; }

    public String getGenero(){ return genero; }

    public String getGeneroDesc(){ return generoDesc; }

    public void setGeneroDesc(String generoDesc){ this.generoDesc = generoDesc; }

    public String getTipoContacto() {
        return tipoContacto;
    }

    public void setTipoContacto(String tipoContacto) {
        this.tipoContacto = tipoContacto;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public Long getResponsableEmpresaId() {
        return responsableEmpresaId;
    }

    public void setResponsableEmpresaId(Long idResponsableEmpresa) {
        this.responsableEmpresaId = idResponsableEmpresa;
    }

    public void setResponsableEmpresaId(String idResponsableEmpresa) {
        // Long.valueOf throws NumberFormatException for non-numeric text. Only empty or null input
        // is mapped to -1.
        responsableEmpresaId = Long.valueOf(TextUtils.isEmpty(idResponsableEmpresa)? "-1" : idResponsableEmpresa);
    }

    @Override
    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    @Override
    public String toString() {
        return getFormattedFullname();
    }

    public String getFormattedFullname() {
        // Joins the capitalized first name and surname with a space. When the surname getter
        // returns null, the result is the first name followed by a trailing space.
        return (getNombre() != null? getNombre() + " " : "") + (getApellidos()!= null? getApellidos() : "");
    }

    public String getFormattedAddress(){
        // Example: cp "28001", poblacion "Madrid", provincia "Madrid" gives "28001 - Madrid ,
        // Madrid". With no cp the result starts with " - ".
        return (getCp() != null && getCp().length() > 0? getCp() : "") + (getPoblacion() != null && getPoblacion().length() > 0? " - "+getPoblacion() : "")
                + (getProvincia() != null && getProvincia().length() > 0? " , "+getProvincia() : "");
    }

    public String getFormattedEmails() {
        return (getEmail() != null && !getEmail().isEmpty() ? getEmail() : "")
                + (!getEmail2().isEmpty() ? ", " + getEmail2() : "")
                + (!getEmail3().isEmpty() ? ", " + getEmail3() : "");
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getResponsableEmpresa() {
        return responsableEmpresa;
    }

    public void setResponsableEmpresa(String responsableEmpresa) {
        this.responsableEmpresa = responsableEmpresa;
    }

    public Company getEmpresaModel() {
        // The Company carries only the id and the name. The id is -1 when the contact has no
        // company.
        Company empresa = new Company();
        empresa.setId(idEmpresa);
        empresa.setNombre(this.empresa);
        return empresa;
    }



    public ContactingField getTelephoneOrMobile() {
        // Checks only for empty text, with no ModelUtils validation as in getFirstPhone. tel is
        // preferred, then movil, then an empty field.
        if (!TextUtils.isEmpty(getTel())) return new ContactingField(getTel(), "tel");
        else if (!TextUtils.isEmpty(getMovil())) return new ContactingField(getMovil(), "movil");
        else return new ContactingField();
    }

    @Override
    public String getDesc() {
        return getFormattedFullname();
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    public Integer getIdTipoContacto() {
        return idTipoContacto;

    }

    public void setIdTipoContacto(Integer idTipoContacto) {
        // Maps null to -1. The field itself starts as null until this setter runs.
        this.idTipoContacto = (idTipoContacto == null) ? -1 : idTipoContacto;
    }

    @Override
    public int getEntityType() {
        // This type code is also used for the crud-string lookup, the extra-field filters and the
        // default attachment set.
        return 2;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        // Example: idEmpresa 42 with responsableEmpresaId -1 gives [(1, 42)]. Non-positive ids are
        // left out, so a contact with no company gives an empty list.
        List<Pair<Integer, Long>> pairs = new LinkedList<>();
        if (idEmpresa > 0L)pairs.add(new Pair<Integer, Long>(1, idEmpresa));
        if (responsableEmpresaId > 0L) pairs.add(new Pair<Integer, Long>(12, responsableEmpresaId));

        return pairs;
    }

    public Long getDateForList() {
        // Uses the modification time, and falls back to the creation time when the contact has
        // never been modified.
        return getFmodificadoLong() == null ? getFcreadoLong() : getFmodificadoLong();
    }

    @Override
    public Long getDateOrder() {
        return getServerUpdated();
    }

    @Override
    public String getCrudXml(Context context) {
        StringBuilder sXML = new StringBuilder();
        // Most values pass through String.valueOf first, so a null field is written as the text
        // "null". tel and getGenero() are handed to Util.fixXMLEntities_inverse as they are.
        sXML.append("<fields>");

        sXML.append("   <field name=\"idEmpresa\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(idEmpresa))+"\" /> ");
        sXML.append("   <field name=\"nombre\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(nombre))+"\" /> ");
        sXML.append("   <field name=\"apellidos\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(apellidos))+"\" /> ");
        sXML.append("   <field name=\"phone\" value=\""+Util.fixXMLEntities_inverse(tel)+"\" /> ");
        sXML.append("   <field name=\"mobile\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(movil))+"\" /> ");
        sXML.append("   <field name=\"email\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(email))+"\" /> ");
        sXML.append("   <field name=\"idTipoContacto\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(idTipoContacto))+"\" /> ");
        sXML.append("   <field name=\"genre\" value=\""+Util.fixXMLEntities_inverse(getGenero())+"\" /> ");
        sXML.append("   <field name=\"idSucursal\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(idEnvironment))+"\" /> ");
        sXML.append("   <field name=\"address\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(direccionPart))+"\" /> ");
        sXML.append("   <field name=\"cp\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(cp))+"\" /> ");
        sXML.append("   <field name=\"strPoblacion\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(poblacion))+"\" /> ");
        sXML.append("   <field name=\"strProvincia\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(provincia))+"\" /> ");
        sXML.append("   <field name=\"idSkype\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(skype))+"\" /> ");
        sXML.append("   <field name=\"LinkedIn\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(linkedin))+"\" /> ");
        sXML.append("   <field name=\"Observaciones\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(observaciones))+"\" /> ");
        // device_guid is written only when a UUID exists.
        if(!TextUtils.isEmpty(getUUID())) sXML.append("   <field name=\"device_guid\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(getUUID()))+"\" /> ");
        sXML.append("   <field name=\"idCountry\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(idCountry))+"\" /> ");
        sXML.append("   <field name=\"blnUseCompanyAddress\" value=\""+Util.fixXMLEntities_inverse(String.valueOf(useCompanyAddress))+"\" /> ");
        // savedTime is formatted with the yyyy_MM_ddTHH_mm_ss pattern. This attribute uses single
        // quotes, unlike the others.
        sXML.append("   <field name='savedTimeUTC' value='"+Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(new DateTime(savedTime), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true))+"' /> ");
        List<Stat> statList = getCheckedStats();
        // Only custom stats that pass getCheckedStats are written.
        for(Stat stat: statList){
            if(stat.isCustom()) {
                // deleteMode depends on this contact's id. For example, id 500 gives true, while
                // id 1000000003 or id -1 gives false.
                boolean deleteMode = (id >= 0 && id < 1000000000L);
                Stat.createStatXml(context, sXML, stat, deleteMode);
            }
        }


        sXML.append("</fields>");
        return sXML.toString();
    }

    /**
     * Keeps a stat only if its field name matches, ignoring case, an extra field configured for
     * this entity type. A read-only field passes only when isReadOnlyCasesOK accepts it.
     * Non-custom stats and duplicates (by Stat.equals) are dropped. The result follows the order
     * of getStats(), because that is the outer loop. If the crud string is empty, the result is
     * empty.
     */
    public ArrayList<Stat> getCheckedStats(){
        ArrayList<Stat> checkedStats = new ArrayList<>();
        try {
            String crudString = ForceManagerEntityManager.getCrudString(getEntityType());
            if (crudString == null || "".equals(crudString)) return new ArrayList<>();
            List<ExtraFieldEntry> extraFieldsInOrder = Settings.getExtraFieldsByEntity(App.getAppContext(), crudString);
            //check extra fields stats in the same order if it is show in UI
            List<Stat> modelStats = getStats();
            for (Stat s: modelStats) {
                for (ExtraFieldEntry extra: extraFieldsInOrder){
                    if(extra.getFieldId().equalsIgnoreCase(s.getFieldName())){
                        if(extra.isReadOnly() && !extra.isReadOnlyCasesOK(s, id)) continue;//don't save the data of read only
                        if(!checkedStats.contains(s) && s.isCustom()) checkedStats.add(s);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // On any exception the full unfiltered stat list is returned, including non-custom
            // stats.
            return getStats();
        }
        return checkedStats;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getSearchString() {
        // A stored search string wins. Otherwise it is built from the capitalized names and the
        // company, and a null part becomes the text "null".
        return searchString != null ? searchString : getNombre() + " " + getApellidos() + " " + getEmpresa();
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public boolean equals(Object o) {//only the id is compared
        // Compares the id only, and only against the exact same class, so two loads of the same
        // contact are equal. hashCode matches this by hashing the id alone.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contacto contacto = (Contacto) o;

        return id == contacto.id;
    }

    @Override
    public int hashCode() {
        return ((Long)id).hashCode();
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> filter = new HashMap<>();
        // The contact type id goes under "idtiposcontacto". Extra-field filters are added
        // afterwards, so one with the same key replaces it.
        filter.put("idtiposcontacto", String.valueOf(getIdTipoContacto()));
        filter.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return filter;
    }

    public void setRelatedIDDocuments(String relatedIDDocuments) {
        this.relatedIDDocuments = relatedIDDocuments;
        // Both document setters call generateImages, so the attachment set is built once the
        // second of the two strings arrives, in either order.
        generateImages();
    }
    private void generateImages(){
        // Nothing is built until both strings are non-empty, and an existing attachment set is
        // kept until then.
        if(TextUtils.isEmpty(relatedIDDocuments) || TextUtils.isEmpty(relatedNameDocuments)) return;

        AttachmentSetImage attachmentItem = new AttachmentSetImage(5, getId());
        // Example: ids "10;11" with names "a.pdf;b.jpg" give two images, 10 named a.pdf and 11
        // named b.jpg. Names are taken by position, so the name list needs at least as many
        // entries as the id list.
        String[] idsDocCSV = this.relatedIDDocuments.split(";");
        String[] nameDocCSV = this.relatedNameDocuments.split(";");
        for (int i = 0; i < idsDocCSV.length; i++) {
            AttachmentImage image = new AttachmentImage(FormatsUtils.parseInt(idsDocCSV[i]));
            image.setFilename(nameDocCSV[i]);
            attachmentItem.addImage(image);
        }
        setAttachmentItem(attachmentItem);
    }

    public void setAttachmentItem(AttachmentSetImage attachmentItem){
        // A null argument is replaced by an empty set, so the field is never null after this call.
        this.images = attachmentItem == null? new AttachmentSetImage() : attachmentItem;
    }

    public AttachmentSetImage getAttachmentItem(){
        // If no set has been assigned yet, an empty one keyed by this entity type and id is
        // created and kept for later calls.
        if(images == null){
            images = new AttachmentSetImage(getEntityType(), getId());
        }
        return images;
    }

    public void setRelatedNameDocuments(String relatedNameDocuments) {
        this.relatedNameDocuments = relatedNameDocuments;
        generateImages();
    }

    public void setLinkedin(String linkedin) {
        this.linkedin=linkedin;
    }
    public void setSkype(String skype) {
        this.skype=skype;
    }

    public String getSkype() {
        return skype;
    }
    public String getScanPath() {
        return scanPath;
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    public boolean hasAddressInfo() {
        String address = getDireccionPart() != null ? getDireccionPart() : "";
        // True if the street, the cp/city/region text or the country has any content. For example,
        // all null with country "" gives false.
        return !TextUtils.isEmpty(address + getFormattedAddress() + country);
    }

    @Override
    public DanaAudioForm modelToJson(Context context) {
        DanaAudioForm form = new DanaAudioForm();
        form.setParentType(ForceManagerEntityManager.getB4EntityName(2));
        // The company id is narrowed to int for DanaEntityBase.
        if (idEmpresa != -1) form.setAccountId(new DanaEntityBase((int) idEmpresa, empresa));
        if (direccionPart != null && !direccionPart.isEmpty()) form.setAddress1(direccionPart);
        if (poblacion != null && !poblacion.isEmpty()) form.setCity(poblacion);
        if (cp != null && !cp.isEmpty()) form.setPostcode(cp);
        if (observaciones != null && !observaciones.isEmpty()) form.setComment(observaciones);
        if (idTipoContacto != null && idTipoContacto > 0) form.setTypeId(new DanaEntityBase(idTipoContacto, tipoContacto));
        // The parse with a -1 default screens idCountry before Integer.parseInt runs on the same
        // text.
        if (FormatsUtils.parseInt(idCountry, -1) != -1) form.setCountryId(new DanaEntityBase(Integer.parseInt(idCountry), country));
        if (email != null && !email.isEmpty()) form.setEmail(email);
        if (email2 != null && !email2.isEmpty()) form.setEmail2(email2);
        if (email3 != null && !email3.isEmpty()) form.setEmail3(email3);
        if (fax != null && !fax.isEmpty()) form.setFax(fax);
        if (apellidos != null && !apellidos.isEmpty()) form.setLastName(apellidos);
        if (nombre != null && !nombre.isEmpty()) form.setFirstName(nombre);
        // genero holds a numeric code. The gender is sent only when it parses, paired with
        // generoDesc.
        int sex = FormatsUtils.parseInt(genero, -1);
        if (sex != -1) form.setGender(new DanaEntityBase(sex, generoDesc));
        if (tel != null && !tel.isEmpty()) form.setPhone1(tel);
        if (movil != null && !movil.isEmpty()) form.setPhone2(movil);
        if (linkedin != null && !linkedin.isEmpty()) form.setLinkedin(linkedin);
        if (provincia != null && !provincia.isEmpty()) form.setRegion(provincia);
        if (skype != null && !skype.isEmpty()) form.setSkype(skype);
        form.setReadOnly(isReadOnly);
        form.setUseCompanyAddress(useCompanyAddress);
        Map<String, Object> extraFields = new HashMap<>();
        // Each stat with a non-empty value becomes one extra-field entry keyed by its field name.
        // Stats with a null or empty value are skipped.
        for (Stat stat: getStats()){
            String name = stat.getFieldName();
            String id = stat.getId();
            String value = stat.getValue();
            if (value != null && !value.isEmpty()) {
                // A multi-valued stat has semicolon-separated ids. Example: id "3;7" with value
                // "Red;Blue" gives a list of two maps, {id 3, description Red} and {id 7,
                // description Blue}.
                if (id != null && !Objects.equals(id, "-1") && id.contains(";")) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    String[] statIds = id.split(";");
                    String[] statValues = value.split(";");
                    for (int i = 0; i < statIds.length; ++i) {
                        // Empty id slots are skipped. A non-numeric id, or a missing value at the
                        // same position, throws inside the try, so that entry is logged to
                        // Crashlytics and left out.
                        if (!statIds[i].isEmpty()) {
                            try {
                                Map<String, Object> extraValue = new HashMap<>();
                                extraValue.put("id", Integer.parseInt(statIds[i]));
                                extraValue.put("description", statValues[i]);
                                list.add(extraValue);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().log("Contacto:897, catch fields extraFields when map activity to json: "+statIds[i]);
                                e.printStackTrace();
                            }
                        }
                    }
                    extraFields.put(name, list);
                } else {
                    // A single id other than "-1" becomes one {id, description} map. If the id
                    // does not parse, the field is logged and omitted.
                    if (id != null && !Objects.equals(id, "-1")) {
                        try {
                            Map<String, Object> extraValue = new HashMap<>();
                            extraValue.put("id", Integer.parseInt(id));
                            extraValue.put("description", value);
                            extraFields.put(name, extraValue);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log("Contacto:911, catch  extraFields when map activity to json: "+id);
                            e.printStackTrace();
                        }
                    } else if (stat.getDataType() != 4 || !Objects.equals(value, "0")){
                        extraFields.put(name, value);
                    }
                }
            }
        }
        // The extra fields are set only when at least one entry was produced.
        if (!extraFields.isEmpty()) {
            form.setExtraFields(extraFields);
        }
        return form;
    }

}
