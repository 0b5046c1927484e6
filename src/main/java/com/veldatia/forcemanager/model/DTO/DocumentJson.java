/*
 * Builds DocumentEntry objects from two JSON layouts. getDocument reads keys such as Id, idAccount
 * and blnHiddenFile, while getDocumentWithSignatureProperties reads snake_case keys such as
 * account_id and hidden_file and also sets the provider id. Both turn text flags into booleans
 * with getBoolean and derive isDocument from the filename once it is set. Both set the UUID only
 * when device_guid exists, and finish by attaching stats from getStats with the CRUD string for
 * 11.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentJson extends Entity2 {

    /**
     * A null jsonItem yields an empty DocumentEntry. The id key here is Id with a capital I.
     */
    public static DocumentEntry getDocument(JSONObject jsonItem) throws JSONException {

        DocumentEntry document = new DocumentEntry();

        if (jsonItem != null) {
            document.setId(jsonItem.optLong("Id"));

            document.setIdEmpresa(jsonItem.optLong("idAccount"));
            document.setIdExpediente(jsonItem.optLong("idFolder"));
            document.setIdGestion(jsonItem.optLong("idGestion"));
            document.setIdProducto(jsonItem.optLong("idProduct"));
            document.setIdSalesOrder(jsonItem.optLong("idSalesOrder"));
            document.setCRC32(jsonItem.optString("CRC32"));
            document.setDescription(jsonItem.optString("Desc"));
            document.setFecha(jsonItem.optString("fecha"));
            // idNode is read twice, as an int for the folder id and as text for idNode;
            // non-numeric text gives a folder id of 0.
            document.setFolderId(jsonItem.optInt("idNode"));
            document.setFollowed(jsonItem.optInt("IsFavorite"));
            document.setHidden(getBoolean(jsonItem.optString("blnHiddenFile")));
            document.setIsFolder(getBoolean(jsonItem.optString("isFolder")));
            document.setIsLink(getBoolean(jsonItem.optString("isLink")));
            // blnIsSynchronized is kept as an int instead of going through getBoolean, so values
            // other than 0 and 1 pass through unchanged.
            document.setIsSyncronized(jsonItem.optInt("blnIsSynchronized"));
            document.setSystem(getBoolean(jsonItem.optString("blnSystemFile")));
            document.setLink(jsonItem.optString("strLink"));
            document.setFilename(jsonItem.optString("file"));
            document.setNoEmail(getBoolean(jsonItem.optString("NoEmail")));
            document.setNoVigente(getBoolean(jsonItem.optString("NoVigente")));
            document.setIdNode(jsonItem.optString("idNode"));
            document.setProviderIdentifierFile(jsonItem.optString("providerIdentifier_File"));
            document.setIdSalesOrder(jsonItem.optLong("idSalesOrder"));
            document.setSearchString(jsonItem.optString("SearchKeys"));
            document.setSignatureStatus(jsonItem.optString("signatureStatus"));
            document.setSize(jsonItem.optLong("size"));
            document.setUserCreado(jsonItem.optString("usercreado"));
            document.setUserCreadoName(jsonItem.optString("usercreado_name"));
            document.setUserModificado(jsonItem.optString("usermodificado"));
            document.setUserModificadoName(jsonItem.optString("usermodificado_name"));
            // Only an isSignable of exactly 1 counts; 0, 2 or a missing key give false.
            document.setSignable(jsonItem.optInt("isSignable") == 1);
            // This must run after setFilename, because it reads the filename back from the entry.
            document.setIsDocument(FileUtils.checkIsDocument(document.getFilename()));

            if (jsonItem.has("device_guid")) {
                document.setUUID(jsonItem.optString("device_guid"));
            }

            document.setStats(getStats(jsonItem,ForceManagerEntityManager.getCrudString(11)));
        }
        return document;

    }

    /**
     * Applies the same mapping to the snake_case layout; a null argument also yields an empty
     * DocumentEntry.
     */
    public static DocumentEntry getDocumentWithSignatureProperties(JSONObject itemJsonCopilot) throws JSONException {

        DocumentEntry document = new DocumentEntry();

        if (itemJsonCopilot != null) {

            document.setIdEmpresa(itemJsonCopilot.optLong("account_id"));

            document.setCRC32(itemJsonCopilot.optString("crc32"));

            document.setDescription(itemJsonCopilot.optString("description"));

            document.setIdExpediente(itemJsonCopilot.optInt("folder_id"));

            document.setFollowed(itemJsonCopilot.optInt("following"));

            document.setIdGestion(itemJsonCopilot.optLong("gestion_id"));

            document.setHidden(getBoolean(itemJsonCopilot.optString("hidden_file")));

            document.setId(itemJsonCopilot.optLong("id"));

            document.setIsFolder(getBoolean(itemJsonCopilot.optString("is_folder")));

            document.setIsLink(getBoolean(itemJsonCopilot.optString("is_link")));

            document.setIsSyncronized(itemJsonCopilot.optInt("is_synchronized"));

            document.setSystem(getBoolean(itemJsonCopilot.optString("is_system")));

            document.setFecha(itemJsonCopilot.optString("item_date"));

            document.setLink(itemJsonCopilot.optString("link"));

            document.setFilename(itemJsonCopilot.optString("name"));

            document.setNoEmail(getBoolean(itemJsonCopilot.optString("no_email")));

            document.setNoVigente(getBoolean(itemJsonCopilot.optString("no_vigente")));

            // node_id feeds both the int folder id and the text idNode, as idNode does in
            // getDocument.
            document.setFolderId(itemJsonCopilot.optInt("node_id"));

            document.setIdNode(itemJsonCopilot.optString("node_id"));

            document.setIdProducto(itemJsonCopilot.optLong("product_id"));

            // provider_id is the one key here that getDocument has no setter call for.
            document.setProviderId(itemJsonCopilot.optString("provider_id"));

            document.setProviderIdentifierFile(itemJsonCopilot.optString("providerIdentifier_File"));

            document.setIdSalesOrder(itemJsonCopilot.optLong("salesorder_id"));

            document.setSearchString(itemJsonCopilot.optString("search_keys"));

            document.setSignatureStatus(itemJsonCopilot.optString("signatureStatus"));

            document.setSize(itemJsonCopilot.optLong("size"));

            document.setUserCreado(itemJsonCopilot.optString("usercreado"));

            document.setUserCreadoName(itemJsonCopilot.optString("usercreado_name"));

            document.setUserModificado(itemJsonCopilot.optString("usermodificado"));

            document.setUserModificadoName(itemJsonCopilot.optString("usermodificado_name"));

            document.setSignable(itemJsonCopilot.optInt("isSignable") == 1);

            // This keeps the same order rule, after setFilename.
            document.setIsDocument(FileUtils.checkIsDocument(document.getFilename()));

            if (itemJsonCopilot.has("device_guid")) {
                document.setUUID(itemJsonCopilot.optString("device_guid"));
            }

            document.setStats(getStats(itemJsonCopilot,ForceManagerEntityManager.getCrudString(11)));
        }
        return document;

    }

    /**
     * Treats TRUE in any case, or 1, as true. Anything else is false, e.g. "0", "yes", or the
     * empty text that optString returns for a missing key.
     */
    private static boolean getBoolean(String sbln) {
        return "TRUE".equalsIgnoreCase(sbln) || "1".equalsIgnoreCase(sbln);
    }
}
