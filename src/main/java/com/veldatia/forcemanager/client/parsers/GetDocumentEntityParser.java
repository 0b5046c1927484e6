/*
 * Converts raw document records, whose fields are all strings named like the incoming keys, into
 * EntityDocument models. The parser is itself a list of EntityDocumentParse records.
 * getEntityDocumentList walks that list in order and calls getEntityDocument on each record, which
 * parses ids, numbers and flags from the strings.
 */
package com.veldatia.forcemanager.client.parsers;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.util.ArrayList;

public class GetDocumentEntityParser extends ArrayList<GetDocumentEntityParser.EntityDocumentParse> {

    /**
     * Output keeps the list's order, one model per record. An empty list yields an empty result,
     * and one record that fails to parse throws out of the whole call with no partial list
     * returned.
     */
    public ArrayList<IModel> getEntityDocumentList(){
        ArrayList<IModel> entityDocuments = new ArrayList<>();
        for(EntityDocumentParse edp: this){
            entityDocuments.add(edp.getEntityDocument());
        }
        return entityDocuments;
    }
    public class EntityDocumentParse {
        String BigUrl;
        String CRC32;
        String CreationDate;
        String Desc;
        String Extension;
        String ExternalLink;
        String Height;
        String Id;
        String IdParent;
        String Nivel;
        String NoEmail;
        String NoVigente;
        String SearchKeys;
        String Url;
        String Width;
        String blnHiddenFile;
        String blnIsCorrupted;
        String blnIsSynchronized;
        String blnIsSystem;
        String blnSystemFile;
        String extId;
        String fcreado;
        String fecha;
        String fecha_timestamp;
        String file;
        String fmodificado;
        String idAccount;
        String idFolder;
        String idGestion;
        String idNode;
        String idProduct;
        String isFolder;
        String isLink;
        String size;
        String strIdEnvironments;
        String strLink;
        String usercreado;
        String usermodificado;

        public EntityDocument getEntityDocument(){
            EntityDocument entityDocument = new EntityDocument();
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so
            // Id, IdParent, idAccount, idFolder, idGestion, idNode, idProduct and usercreado must
            // all be present and numeric.
            entityDocument.setId(Long.parseLong(Id));
            entityDocument.setBigUrl(BigUrl);
            entityDocument.setCRC32(CRC32);
            entityDocument.setCreationDate(CreationDate);
            entityDocument.setDesc(Desc);
            entityDocument.setExtension(Extension);
            entityDocument.setExternalLink(ExternalLink);
            // The timestamp is taken as seconds and scaled to milliseconds: "1500000000" becomes
            // 1500000000000.
            entityDocument.setFecha_timestamp(FormatsUtils.parseLong(fecha_timestamp) *1000L);
            entityDocument.setHeight(Height);
            entityDocument.setIdParent(Long.parseLong(IdParent));
            // Integer.valueOf throws the same way for null or non-numeric Nivel.
            entityDocument.setNivel(Integer.valueOf(Nivel));
            // Boolean.parseBoolean gives true only for the text true in any letter case; null, "1"
            // or "yes" all give false, and it never throws.
            entityDocument.setNoEmail(Boolean.parseBoolean(NoEmail));
            entityDocument.setNoVigente(Boolean.parseBoolean(NoVigente));
            entityDocument.setSearchKeys(SearchKeys);
            entityDocument.setUrl(Url);
            entityDocument.setWidth(Width);
            entityDocument.setBlnHiddenFile(Boolean.parseBoolean(blnHiddenFile));
            entityDocument.setBlnIsCorrupted(Boolean.parseBoolean(blnIsCorrupted));
            entityDocument.setBlnIsSynchronized(Boolean.parseBoolean(blnIsSynchronized));
            entityDocument.setBlnIsSystem(Boolean.parseBoolean(blnIsSystem));
            entityDocument.setBlnSystemFile(Boolean.parseBoolean(blnSystemFile));
            entityDocument.setExtId(extId);
            entityDocument.setFcreado(fcreado);
            entityDocument.setFecha(fecha);
            entityDocument.setFile(file);
            entityDocument.setFmodificado(fmodificado);
            entityDocument.setIdAccount(Long.parseLong(idAccount));
            entityDocument.setIdFolder(Long.parseLong(idFolder));
            entityDocument.setIdGestion(Long.parseLong(idGestion));
            entityDocument.setIdNode(Long.parseLong(idNode));
            entityDocument.setIdProduct(Long.parseLong(idProduct));
            entityDocument.setIsFolder(Boolean.parseBoolean(isFolder));
            entityDocument.setIsLink(Boolean.parseBoolean(isLink));
            entityDocument.setSize(size);
            entityDocument.setStrIdEnvironments(strIdEnvironments);
            entityDocument.setStrLink(strLink);
            entityDocument.setUsercreado(Long.parseLong(usercreado));
            // Only the modifier id is optional: null or empty text skips the setter, whereas an
            // empty usercreado above would throw.
            if(!TextUtils.isEmpty(usermodificado)){
                entityDocument.setUsermodificado(Long.parseLong(usermodificado));
            }
            return entityDocument;
        }
    }
}
