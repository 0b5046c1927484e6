/*
 * Parses the JSON reply of a sync request into arrays of created, updated and deleted records, and
 * reports when a reply carries no records at all. getSyncData builds a new SyncData, reads the
 * top-level status fields, then passes each of the Created, Updated and Deleted objects to
 * per-entity helpers; each helper reads one JSON array and returns or stores an array of wrappers
 * of the same length. Created and Updated entries pair a "total" number with a model object built
 * by static parsers of other model classes, while Deleted entries keep only ids and a few flags.
 * Tasks are appended to the agendas arrays after the agendas, so the agenda helper must run before
 * the task helper. isPaginationFinished sums the lengths of these arrays, so a caller can stop
 * asking for more pages once a reply brings no entries.
 */
package com.veldatia.forcemanager.model.DTO;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.utils.Benchmark;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed sync reply; all result fields are public and are filled by getSyncData on the
 * instance it returns.
 */
public class SyncData {
    /**
     * Set to the ErrorCode of an ErrorDetail object, to the raw input when it is null or carries
     * the SOAP error prefix, or to "Error" for an empty string; it stays null after a normal
     * parse.
     */
    public String Error;
    public String SyncDate;
    /**
     * Flag read by callers as an int: getSyncData forces it to 1 on error input or on a
     * JSONException; otherwise it is copied from the reply, and optInt gives 0 when the key is
     * absent.
     */
    public int blnEndOfSync;
    public Created Created;
    public Updated Updated;
    public Deleted Deleted;
    /**
     * The -1 default survives only on the error paths; a successful parse overwrites it with
     * optInt, which yields 0, not -1, when "nextSyncMinutes" is missing.
     */
    public int nextSyncMinutes = -1;
    /**
     * One key serves both the created/updated billboard parse and the deleted billboard parse.
     */
    private static final String BILLBOARD_KEY = "billboards";

    /**
     * True when all three sections add up to zero entries, which includes the case where Created,
     * Updated and Deleted are all null. It counts wrapper entries, not the "total" values inside
     * them: one empresas entry with total 500 counts as 1.
     */
    public boolean isPaginationFinished() {
        return getCreatedCount() + getUpdatedCount() + getDeletedCount() == 0;
    }

    /**
     * Null-safe sum over the Created arrays; a null section or a null array adds 0. Example: 2
     * empresas, 3 agendas (tasks already merged in) and no other arrays give 5.
     */
    private int getCreatedCount() {
        if (this.Created == null) return 0;

        int result = 0;
        result += this.Created.empresas == null ? 0 : this.Created.empresas.length;
        result += this.Created.contactos == null ? 0 : this.Created.contactos.length;
        result += this.Created.gestiones == null ? 0 : this.Created.gestiones.length;
        result += this.Created.expedientes == null ? 0 : this.Created.expedientes.length;
        result += this.Created.productos == null ? 0 : this.Created.productos.length;
        result += this.Created.availableProducts == null ? 0 : this.Created.availableProducts.length;
        result += this.Created.agendas == null ? 0 : this.Created.agendas.length;
        result += this.Created.users == null ? 0 : this.Created.users.length;
        result += this.Created.salesOrders == null ? 0 : this.Created.salesOrders.length;
        result += this.Created.billBoards == null ? 0 : this.Created.billBoards.length;
        return result;
    }

    /**
     * Same null-safe sum as getCreatedCount, over the Updated arrays.
     */
    private int getUpdatedCount() {
        if (this.Updated == null) return 0;

        int result = 0;
        result += this.Updated.empresas == null ? 0 : this.Updated.empresas.length;
        result += this.Updated.contactos == null ? 0 : this.Updated.contactos.length;
        result += this.Updated.gestiones == null ? 0 : this.Updated.gestiones.length;
        result += this.Updated.expedientes == null ? 0 : this.Updated.expedientes.length;
        result += this.Updated.productos == null ? 0 : this.Updated.productos.length;
        result += this.Updated.availableProducts == null ? 0 : this.Updated.availableProducts.length;
        result += this.Updated.agendas == null ? 0 : this.Updated.agendas.length;
        result += this.Updated.users == null ? 0 : this.Updated.users.length;
        result += this.Updated.salesOrders == null ? 0 : this.Updated.salesOrders.length;
        result += this.Updated.billBoards == null ? 0 : this.Updated.billBoards.length;
        return result;
    }

    /**
     * The Deleted sum includes documents, which the Created and Updated sums have no field for,
     * and has no availableProducts term because Deleted has no such array.
     */
    private int getDeletedCount() {
        if (this.Deleted == null) return 0;

        int result = 0;
        result += this.Deleted.empresas == null ? 0 : this.Deleted.empresas.length;
        result += this.Deleted.contactos == null ? 0 : this.Deleted.contactos.length;
        result += this.Deleted.gestiones == null ? 0 : this.Deleted.gestiones.length;
        result += this.Deleted.expedientes == null ? 0 : this.Deleted.expedientes.length;
        result += this.Deleted.productos == null ? 0 : this.Deleted.productos.length;
        result += this.Deleted.agendas == null ? 0 : this.Deleted.agendas.length;
        result += this.Deleted.documents == null ? 0 : this.Deleted.documents.length;
        result += this.Deleted.users == null ? 0 : this.Deleted.users.length;
        result += this.Deleted.salesOrders == null ? 0 : this.Deleted.salesOrders.length;
        result += this.Deleted.billBoards == null ? 0 : this.Deleted.billBoards.length;
        return result;
    }

    /**
     * Returns a fresh SyncData rather than filling this one; this instance only supplies the
     * helpers and the outer object for the inner classes. JSON errors are caught here, so callers
     * look at Error and blnEndOfSync instead of catching exceptions.
     */
    public SyncData getSyncData(String jsonStr, Context context) {
        final String TAG = "SyncDataParse";
        Benchmark.Start(TAG);

        SyncData syncData = new SyncData();
        // A null input or one containing the SOAP error prefix skips parsing: the input itself
        // becomes Error and the sync is marked finished.
        if (jsonStr != null && !jsonStr.contains(SoapMethod.ERROR_PREFIX)) {
            // Reached only for non-null input, so this test rejects just the empty string; that
            // case sets Error to "Error" but leaves blnEndOfSync at 0.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject errorDetail = jsonObject.optJSONObject("ErrorDetail");
                    // An ErrorDetail object takes precedence, and none of the sections are parsed.
                    // If it has no ErrorCode, getString throws, and the catch below sets
                    // blnEndOfSync to 1 with Error still null.
                    if(errorDetail != null){
                        syncData.Error = errorDetail.getString("ErrorCode");
                    }else{
                        syncData.SyncDate = jsonObject.optString("SyncDate");
                        syncData.blnEndOfSync = jsonObject.optInt("blnEndOfSync");
                        syncData.nextSyncMinutes = jsonObject.optInt("nextSyncMinutes");

                        // A missing "Created" object leaves syncData.Created null, which the count
                        // helpers treat as zero entries.
                        JSONObject thisCreated = jsonObject.optJSONObject("Created");
                        if (thisCreated != null) {
                            // Created is a non-static inner class, so this instance is created
                            // with the instance getSyncData runs on as its outer object, not with
                            // the returned syncData.
                            syncData.Created = new Created();
                            syncData.Created.empresas = this.getEmpresas(thisCreated);
                            syncData.Created.contactos = this.getContacto(thisCreated);
                            syncData.Created.gestiones = this.getActividades(thisCreated);
                            syncData.Created.expedientes = this.getExpediente(thisCreated);
                            syncData.Created.productos = this.getProducts(thisCreated);
                            syncData.Created.agendas = getAgenda(thisCreated);
                            // Tasks are appended after the agendas parsed on the line above.
                            // Example: 3 agendas and 2 tareas give an offset of 3 and a 5-slot
                            // array, with the tasks at indexes 3 and 4.
                            syncData.Created.agendas = getTareas(thisCreated, syncData.Created.agendas == null ? 0 : syncData.Created.agendas.length, syncData.Created.agendas);
                            syncData.Created.users = this.getUsers(thisCreated);
                            syncData.Created.salesOrders = this.getSalesOrders(thisCreated);
                            syncData.Created.billBoards = this.getBillboards(thisCreated, context, "created");
                        }

                        JSONObject updated = jsonObject.optJSONObject("Updated");
                        if (updated != null) {
                            syncData.Updated = new Updated();
                            syncData.Updated.empresas = this.getEmpresas(updated);
                            syncData.Updated.contactos = this.getContacto(updated);
                            syncData.Updated.gestiones = this.getActividades(updated);
                            syncData.Updated.expedientes = this.getExpediente(updated);
                            syncData.Updated.productos = this.getProducts(updated);
                            // Only the Updated section reads available products;
                            // syncData.Created.availableProducts is never assigned here.
                            syncData.Updated.availableProducts = this.getAvailableProducts(updated);
                            syncData.Updated.agendas = getAgenda(updated);
                            // Tasks are placed after the agendas from the line above, so the
                            // offset must equal the current agendas length.
                            syncData.Updated.agendas = getTareas(updated, syncData.Updated.agendas == null ? 0 : syncData.Updated.agendas.length, syncData.Updated.agendas);
                            syncData.Updated.users = this.getUsers(updated);
                            syncData.Updated.salesOrders = this.getSalesOrders(updated);
                            syncData.Updated.billBoards = this.getBillboards(updated, context, "updated");
                        }

                        JSONObject deleted = jsonObject.optJSONObject("Deleted");
                        if (deleted != null) {
                            syncData.Deleted = new Deleted();
                            // Each getDeleted* helper writes straight into syncData.Deleted, so
                            // the Deleted object must be created first, as on the line above.
                            this.getDeletedEmpresas(syncData, deleted);
                            this.getDeletedContacts(syncData, deleted);
                            this.getDeletedActividades(syncData, deleted);
                            this.getDeletedExpedientes(syncData, deleted);
                            this.getDeletedProductos(syncData, deleted);
                            this.getDeletedAgendas(syncData, deleted);
                            // Must follow getDeletedAgendas, because the offset and the array
                            // passed in are the deleted agendas it just stored.
                            this.getDeletedTareas(syncData, deleted, syncData.Deleted.agendas == null ? 0 : syncData.Deleted.agendas.length, syncData.Deleted.agendas);
                            this.getDeletedDocuments(syncData, deleted);
                            this.getDeletedUsers(syncData, deleted);
                            this.getDeletedSalesOrders(syncData, deleted);
                            this.getDeletedBillBoards(syncData, deleted);
                        }
                    }
                } catch (JSONException e) {
                    // Fields parsed before the failure are kept. For example, a fully parsed
                    // Created section stays set when Updated then fails, and the reply is treated
                    // as the end of the sync.
                    e.printStackTrace();
                    syncData.blnEndOfSync = 1;
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                syncData.Error = "Error";
            }
        } else {
            syncData.blnEndOfSync = 1;
            syncData.Error = jsonStr;
        }
        return syncData;
    }

    /**
     * Every element must be a JSON object, or getJSONObject throws and aborts the whole parse
     * through getSyncData's catch. A missing id becomes 0 and missing strings become "" through
     * optInt and optString.
     */
    private void getDeletedDocuments(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray documents = deleted.optJSONArray("documents");
        if (documents != null) {
            syncData.Deleted.documents = new SyncData.DeletedDocument[documents.length()];
            for (int k=0;k<documents.length();k++){
                SyncData.DeletedDocument documentItem = new SyncData.DeletedDocument();
                documentItem.id = documents.getJSONObject(k).optInt("id");
                documentItem.idFolder = documents.getJSONObject(k).optString("idFolder");
                documentItem.isFolder = documents.getJSONObject(k).optString("isFolder");

                syncData.Deleted.documents[k] = documentItem;
            }
        }
    }

    /**
     * Only the id is kept for a deleted user; absent ids become 0.
     */
    private void getDeletedUsers(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray cobDeleted = deleted.optJSONArray("users");
        if (cobDeleted != null) {
            syncData.Deleted.users = new SyncData.DeletedUsers[cobDeleted.length()];
            for (int k=0;k<cobDeleted.length();k++){
                SyncData.DeletedUsers cobDeletedAux = new SyncData.DeletedUsers();
                cobDeletedAux.id = cobDeleted.getJSONObject(k).optInt("id");

                syncData.Deleted.users[k] = cobDeletedAux;
            }
        }
    }

    /**
     * Deleted sales orders keep just their id; the array length equals the JSON array length,
     * including 0 for an empty array.
     */
    private void getDeletedSalesOrders(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray salesOrders = deleted.optJSONArray("salesOrders");
        if (salesOrders != null) {
            syncData.Deleted.salesOrders = new SyncData.DeletedSalesOrders[salesOrders.length()];
            for (int k=0;k<salesOrders.length();k++){
                SyncData.DeletedSalesOrders soDeleted = new SyncData.DeletedSalesOrders();
                soDeleted.id = salesOrders.getJSONObject(k).optInt("id");

                syncData.Deleted.salesOrders[k] = soDeleted;
            }
        }
    }

    /**
     * Reads the same "billboards" key as the created/updated parse. Unlike that parse, it has no
     * permission check.
     */
    private void getDeletedBillBoards(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray billboards = deleted.optJSONArray(BILLBOARD_KEY);
        if (billboards != null) {
            syncData.Deleted.billBoards = new SyncData.DeletedBillBoards[billboards.length()];
            for (int k=0;k<billboards.length();k++){
                SyncData.DeletedBillBoards soDeleted = new SyncData.DeletedBillBoards();
                soDeleted.id = billboards.getJSONObject(k).optInt("id");

                syncData.Deleted.billBoards[k] = soDeleted;
            }
        }
    }

    /**
     * Stores a fresh array over any earlier value; getDeletedTareas then reads this array and may
     * replace it with a longer one.
     */
    private void getDeletedAgendas(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray agendas = deleted.optJSONArray("agendas");
        if (agendas != null) {
            syncData.Deleted.agendas = new SyncData.DeletedCalendar[agendas.length()];
            for (int k=0;k<agendas.length();k++){
                SyncData.DeletedCalendar agenda = new SyncData.DeletedCalendar();
                agenda.id = agendas.getJSONObject(k).optInt("id");

                syncData.Deleted.agendas[k] = agenda;
            }
        }
    }

    // Deleted tasks are appended after the already parsed deleted agendas.
    private void getDeletedTareas(SyncData syncData, JSONObject deleted, int auxCount, SyncData.DeletedCalendar[] agendas) throws JSONException {
        JSONArray tareas = deleted.optJSONArray("tareas");
        if (tareas != null) {
            if (agendas == null) {
                syncData.Deleted.agendas = new DeletedCalendar[tareas.length()];
            } else {
                // The existing entries are copied into a larger array so that the task slots
                // follow them; the original array is then replaced.
                SyncData.DeletedCalendar[] aux = new SyncData.DeletedCalendar[agendas.length + tareas.length()];
                for (int k=0;k<agendas.length;k++){
                    aux[k] = agendas[k];
                }
                syncData.Deleted.agendas = aux;

            }
            for (int k=0;k<tareas.length();k++){
                SyncData.DeletedCalendar thisTarea = new SyncData.DeletedCalendar();
                thisTarea.id = tareas.getJSONObject(k).optInt("id");
                // The index adds the offset so that the copied agendas are not overwritten.
                syncData.Deleted.agendas[k+auxCount] = thisTarea;
            }
        }
    }

    /**
     * The folder fields are kept as the raw strings sent in the reply, with "" when absent.
     */
    private void getDeletedProductos(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray productos = deleted.optJSONArray("productos");
        if (productos != null) {
            syncData.Deleted.productos = new SyncData.DeletedProduct[productos.length()];
            for (int k=0;k<productos.length();k++){
                SyncData.DeletedProduct producto = new SyncData.DeletedProduct();
                producto.id = productos.getJSONObject(k).optInt("id");
                producto.idFolder = productos.getJSONObject(k).optString("idFolder");
                producto.isProductFolder = productos.getJSONObject(k).optString("isProductFolder");
                syncData.Deleted.productos[k] = producto;
            }
        }
    }

    /**
     * Deleted opportunities keep only the id, which is 0 when the key is missing.
     */
    private void getDeletedExpedientes(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray expedientes = deleted.optJSONArray("expedientes");
        if (expedientes != null) {
            syncData.Deleted.expedientes = new SyncData.DeletedOpportunity[expedientes.length()];
            for (int k=0;k<expedientes.length();k++){
                DeletedOpportunity expediente = new DeletedOpportunity();
                expediente.id = expedientes.getJSONObject(k).optInt("id");

                syncData.Deleted.expedientes[k] = expediente;
            }
        }
    }

    /**
     * Besides the id, each deleted activity keeps TipoGestionSFM as an int, which is 0 when
     * missing.
     */
    private void getDeletedActividades(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray actividades = deleted.optJSONArray("actividades");
        if (actividades != null) {
            syncData.Deleted.gestiones = new SyncData.DeletedActivity[actividades.length()];
            for (int k=0;k<actividades.length();k++){
                SyncData.DeletedActivity actividad = new SyncData.DeletedActivity();
                actividad.id = actividades.getJSONObject(k).optInt("id");
                actividad.TipoGestionSFM = actividades.getJSONObject(k).optInt("TipoGestionSFM");
                syncData.Deleted.gestiones[k] = actividad;
            }
        }
    }

    /**
     * Deleted contacts keep only their id; a non-object element throws and ends the whole parse.
     */
    private void getDeletedContacts(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray contactos = deleted.optJSONArray("contactos");
        if (contactos != null) {
            syncData.Deleted.contactos = new SyncData.DeletedContact[contactos.length()];
            for (int k=0;k<contactos.length();k++){
                SyncData.DeletedContact contacto = new SyncData.DeletedContact();
                contacto.id = contactos.getJSONObject(k).optInt("id");

                syncData.Deleted.contactos[k] = contacto;
            }
        }
    }

    /**
     * Deleted accounts keep only their id; a missing "empresas" key leaves Deleted.empresas null.
     */
    private void getDeletedEmpresas(SyncData syncData, JSONObject deleted) throws JSONException {
        JSONArray empresas = deleted.optJSONArray("empresas");
        if (empresas != null) {
            syncData.Deleted.empresas = new SyncData.DeletedAccount[empresas.length()];
            for (int k=0;k<empresas.length();k++){
                SyncData.DeletedAccount empresa = new SyncData.DeletedAccount();
                empresa.id = empresas.getJSONObject(k).optInt("id");

                syncData.Deleted.empresas[k] = empresa;
            }
        }
    }

    /**
     * Same pattern as the other created/updated helpers: each element holds a "total" and a nested
     * object under the same key as the array, here "users". A missing nested object is passed as
     * null to User.getUsuario. Returns null when the key is absent and an empty array when the
     * array is empty; both count as zero.
     */
    private SyncData.Usuarios[] getUsers(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("users");
        SyncData.Usuarios[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Usuarios[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Usuarios cobAux = new SyncData.Usuarios();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.users = User.getUsuario(cobCreated.getJSONObject(k).optJSONObject("users"));
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Each element's nested "salesOrders" object goes to SalesOrder.getSalesOrder with the flag
     * false; total comes from the element's own "total".
     */
    private SyncData.SalesOrders[] getSalesOrders(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("salesOrders");
        SyncData.SalesOrders[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.SalesOrders[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.SalesOrders cobAux = new SyncData.SalesOrders();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.salesOrders = SalesOrder.getSalesOrder(cobCreated.getJSONObject(k).optJSONObject("salesOrders"), false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Returns null unless the array is present and PermissionsManager.allowedRoot(context, 40)
     * passes. Each element is the billboard object itself, not a wrapper with a nested key, and
     * every entry's total is the array length: 4 billboards give 4 entries, each with total 4.
     */
    private SyncData.BillBoard[] getBillboards(JSONObject created, Context context, String syncKey) throws JSONException {
        JSONArray cobCreated = created.optJSONArray(BILLBOARD_KEY);
        SyncData.BillBoard[] cob = null;
        // The permission is checked only when the reply contains a billboards array.
        if (cobCreated != null && PermissionsManager.allowedRoot(context, 40)) {
            cob = new SyncData.BillBoard[cobCreated.length()];
            for (int k = 0; k < cobCreated.length(); k++) {
                SyncData.BillBoard cobAux = new SyncData.BillBoard();
                cobAux.total = cobCreated.length();
                cobAux.billboards = Billboard.getBillboard(cobCreated.getJSONObject(k));
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Runs only in debug builds. It counts billboards whose getReceived() is 0, then logs the
     * count and shows it in a toast. Any exception, including one caused by a null array, is
     * swallowed so that nothing is shown.
     */
    private void toastResult(SyncData.BillBoard[] billboards, Context context, String syncKey) {
        if (UtilsFunctions.isDebug()) {
            try {
                int countReceivedBillboards = 0;
                for (BillBoard billboard : billboards) {
                    if (billboard.billboards.getReceived() == 0) {
                        countReceivedBillboards++;
                    }
                }
                Log.d("Dialog-Billboard", "BillboardReceived by GetSyncData--" + syncKey + "-->" + countReceivedBillboards);
                ToastUtils.makeTextAndShowLongSafeDebug(context, "BillboardReceived by GetSyncData--" + syncKey + "-->" + countReceivedBillboards);

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Each element's nested "agendas" object is parsed by CalendarItem.getAgenda with the flag
     * false; a missing key gives null.
     */
    private SyncData.Agendas[] getAgenda(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("agendas");
        SyncData.Agendas[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Agendas[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Agendas cobAux = new SyncData.Agendas();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.agendas = CalendarItem.getAgenda(cobCreated.getJSONObject(k).optJSONObject("agendas"), false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    // Tasks are appended after the already parsed agendas.
    private SyncData.Agendas[] getTareas(JSONObject created, int auxCount, SyncData.Agendas[] agendas) throws JSONException {
        JSONArray tareas = created.optJSONArray("tareas");
        if (tareas != null) {
            if (agendas == null) {
                agendas = new SyncData.Agendas[tareas.length()];
            } else {
                // The old entries fill the front of the new array; the task loop below then fills
                // the remaining slots.
                SyncData.Agendas[] aux = new SyncData.Agendas[agendas.length + tareas.length()];
                for (int k=0;k<agendas.length;k++){
                    aux[k] = agendas[k];
                }
                agendas = aux;

            }
            for (int k=0;k<tareas.length();k++){
                SyncData.Agendas cobAux = new SyncData.Agendas();
                cobAux.total = tareas.getJSONObject(k).optInt("total");
                cobAux.agendas = CalendarItem.getAgenda(tareas.getJSONObject(k), false);
                // Example: with auxCount 3, the first task lands at index 3, just after the copied
                // agendas.
                agendas[k+auxCount] = cobAux;

            }
        }

        return agendas;
    }

    /**
     * Reads created or updated products under "productos", with a nested "productos" object per
     * element parsed by Product.getProduct.
     */
    private SyncData.Products[] getProducts(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("productos");
        SyncData.Products[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Products[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Products cobAux = new SyncData.Products();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.productos = Product.getProduct(cobCreated.getJSONObject(k).optJSONObject("productos"));
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Reads the lowercase key "availableproducts" but the nested "productos" object, and reuses
     * the Products wrapper rather than AvailableProducts.
     */
    private SyncData.Products[] getAvailableProducts(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("availableproducts");
        SyncData.Products[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Products[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Products cobAux = new SyncData.Products();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.productos = Product.getProduct(cobCreated.getJSONObject(k).optJSONObject("productos"));
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    private SyncData.Opportunities[] getExpediente(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("expedientes");
        SyncData.Opportunities[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Opportunities[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Opportunities cobAux = new SyncData.Opportunities();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.expedientes = Opportunity.getOpportunities(cobCreated.getJSONObject(k).optJSONObject("expedientes"), false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * The custom activity icon map is loaded once per call, before the loop, and shared by every
     * entry. It is loaded through App.getAppContext() and only when the "actividades" array is
     * present.
     */
    private SyncData.Activities[] getActividades(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("actividades");
        SyncData.Activities[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Activities[cobCreated.length()];
            HashMap<Integer, String> customIconColorMap = ActivitiesManager.getCustomActivitiesIcons(App.getAppContext());
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Activities cobAux = new SyncData.Activities();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.gestiones = Activity.getActivities(cobCreated.getJSONObject(k).optJSONObject("actividades"), customIconColorMap, false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Each element's nested "contactos" object goes to Contact.getContact with the flag false;
     * total comes from the element's "total".
     */
    private SyncData.Contacts[] getContacto(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("contactos");
        SyncData.Contacts[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Contacts[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Contacts cobAux = new SyncData.Contacts();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.contactos = Contact.getContact(cobCreated.getJSONObject(k).optJSONObject("contactos"), false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Each element's nested "empresas" object goes to Account.getCompany, replacing the Company
     * that Accounts creates by default.
     */
    private SyncData.Accounts[] getEmpresas(JSONObject created) throws JSONException {
        JSONArray cobCreated = created.optJSONArray("empresas");
        SyncData.Accounts[] cob = null;
        if (cobCreated != null) {
            cob = new SyncData.Accounts[cobCreated.length()];
            for (int k=0;k<cobCreated.length();k++){
                SyncData.Accounts cobAux = new SyncData.Accounts();
                cobAux.total = cobCreated.getJSONObject(k).optInt("total");
                cobAux.empresas = Account.getCompany(cobCreated.getJSONObject(k).optJSONObject("empresas"), false);
                cob[k] = cobAux;
            }
        }
        return cob;
    }

    /**
     * Shared field set for the Created and Updated sections. Inner classes like this one need an
     * outer SyncData instance to be created.
     */
    public class Entities {
        public SyncData.Accounts[] empresas;
        public SyncData.Contacts[] contactos;
        public SyncData.Activities[] gestiones;
        public SyncData.Opportunities[] expedientes;
        public SyncData.Products[] productos;
        public SyncData.Products[] availableProducts;
        public SyncData.Agendas[] agendas;
        public SyncData.Usuarios[] users;
        public SyncData.SalesOrders[] salesOrders;
        public SyncData.BillBoard[] billBoards;
        public SyncData.Quotes[] ofertas;
        public ListOfValues[] ValuesList;
    }

    public class Created extends Entities {
    }

    public class Updated extends Entities {
    }

    /**
     * Deleted entries carry ids (plus a few flags) instead of model objects; the count helpers sum
     * these arrays in the same way.
     */
    public class Deleted {
        public SyncData.DeletedAccount[] empresas;
        public SyncData.DeletedContact[] contactos;
        public SyncData.DeletedActivity[] gestiones;
        public SyncData.DeletedOpportunity[] expedientes;
        public SyncData.DeletedProduct[] productos;
        public SyncData.DeletedCalendar[] agendas;
        public SyncData.DeletedDocument[] documents;
        public SyncData.DeletedUsers[] users;
        public SyncData.DeletedSalesOrders[] salesOrders;
        public SyncData.DeletedBillBoards[] billBoards;
    }

    /**
     * Base for the created/updated wrappers; total is a long but is filled through optInt, so it
     * stays within int range and is 0 when absent.
     */
    private class Total {
        public long total;
    }

    public class Usuarios extends Total {
        public Usuario users;
    }


    public class AvailableProducts extends Total {
        public Producto productos;
    }

    public class Accounts extends Total {
        /**
         * The default Company is replaced by getEmpresas with the result of Account.getCompany.
         */
        public Company empresas = new Company();
    }

    public class Contacts extends Total {
        public Contacto contactos;
    }

    public class Activities extends Total {
        public com.veldatia.forcemanager.model.Activities gestiones;
    }

    public class Agendas extends Total {
        public Agenda agendas;
    }


    public class Documents extends Total {
        public Document document = new Document();
    }

    public class Opportunities extends Total {
        public Expediente expedientes;
    }

    public class Products extends Total {
        public Producto productos;
    }

    public class Quotes extends Total {
    }

    public class SalesOrders extends Total {
        public com.veldatia.forcemanager.model.SalesOrder salesOrders;
    }

    public class BillBoard extends Total {
        public com.veldatia.forcemanager.model.Billboard billboards;
    }

    /**
     * The id comes from optInt, so a missing or non-numeric id gives 0.
     */
    public class DeletedItem {
        public int id;
    }

    public class DeletedAccount extends DeletedItem {
    }

    public class DeletedContact extends DeletedItem {
    }

    public class DeletedOpportunity extends DeletedItem {
    }

    /**
     * Both strings are copied as sent, so callers compare them as text, not as booleans or
     * numbers.
     */
    public class DeletedProduct extends DeletedItem {
        public String idFolder;
        public String isProductFolder;
    }

    /**
     * Same string handling as DeletedProduct, filled by getDeletedDocuments.
     */
    public class DeletedDocument extends DeletedItem {
        public String idFolder;
        public String isFolder;
    }


    public class DeletedUsers extends DeletedItem {
    }

    public class DeletedSalesOrders extends DeletedItem {
    }

    public class DeletedBillBoards extends DeletedItem {
    }

    public class DeletedCalendar extends DeletedItem {
    }

    /**
     * The extra int is read by getDeletedActividades next to the id.
     */
    public class DeletedActivity extends DeletedItem {
        public int TipoGestionSFM;
    }
}
