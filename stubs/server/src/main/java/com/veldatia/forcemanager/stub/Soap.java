/* Stand-in for the app's servers, on loopback: answers the app's SOAP operations (*.asmx) from the Store. */
package com.veldatia.forcemanager.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Soap {
    /** Operations a caller may use without a session token. */
    private static final Set<String> OPEN = Set.of("GetUserLoginInfo", "RecoverySecurePassword_New",
            "CheckExistingEmail", "GetImplementationPasswordPolicy", "RequestDemo");
    /** CRUD entity names sent by the app, and the store kind each one changes. */
    private static final Map<String, String> CRUD = Map.ofEntries(Map.entry("EMPRESA", "company"),
            Map.entry("CONTACTO", "contact"), Map.entry("EXPEDIENTE", "opportunity"), Map.entry("GESTION", "activity"),
            Map.entry("EMAIL", "activity"), Map.entry("PHONECALL", "activity"), Map.entry("AGENDA", "event"),
            Map.entry("PRODUCTO", "product"), Map.entry("SALESORDERS", "salesorder"),
            Map.entry("SALESORDERSLINES", "salesorderline"), Map.entry("DOCUMENT", "document"),
            Map.entry("LIBRARY_FOLDER", "document"), Map.entry("FORMS", "form"), Map.entry("USER", "user"),
            Map.entry("RELATION", "relation"));
    /** GetEntityCounts: the app's names of the counted lists (ForceManagerEntityManager.getB4EntityName) and their store kinds. */
    private static final Map<String, String> COUNTED = Map.of("accounts", "company", "contacts", "contact", "opportunities", "opportunity",
            "activities", "activity", "users", "user", "products", "product", "calendar", "event", "documents", "document",
            "forms", "form", "salesorders", "salesorder");
    /** GetEntityCounts: kind.key of the filter screens' whereInfoJson, and the record field each one compares. */
    private static final Map<String, String> COUNT_FILTER = Map.of("company.Type", "idTipoEmpresa", "company.Users", "idresponsable",
            "contact.ContactRole", "idTipoContacto", "opportunity.OpportunityTypes", "idTypeExpediente", "opportunity.OpportunityStates", "idEstado",
            "opportunity.Users", "idResponsable", "activity.IdUser", "idUsuario", "user.Enviroment", "idEntorno");
    /** GetSyncData service names: store kind, JSON key of the list, JSON key wrapping each row ("" = unwrapped). */
    private static final String[][] SYNC = {{"empresas", "company", "empresas", "empresas"},
            {"contactos", "contact", "contactos", "contactos"}, {"expedientes", "opportunity", "expedientes", "expedientes"},
            {"productos", "product", "productos", "productos"}, {"users", "user", "users", "users"},
            {"agendasutc", "event", "agendas", "agendas"}, {"tareasutc", "event", "tareas", ""},
            {"actividadesutc", "activity", "actividades", "actividades"}, {"documents", "document", "documents", ""},
            {"salesOrders", "salesorder", "salesOrders", "salesOrders"}, {"billboards", "billboard", "billboards", ""}};

    /** The Host header of the request being answered (set by the Server on its thread). */
    static final ThreadLocal<String> HOST = new ThreadLocal<>();

    private final Store store;
    private final Map<String, Function<Req, String>> ops = new HashMap<>();

    static final class Req {
        String op;
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject user;

        String get(String name) {
            for (Map.Entry<String, String> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return "";
        }

        long num(String name, long fallback) {
            try {
                return (long) Double.parseDouble(get(name).trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        JsonObject json(String name) {
            try {
                JsonElement e = JsonParser.parseString(get(name));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        long uid() {
            return user.get("id").getAsLong();
        }
    }

    Soap(Store store) {
        this.store = store;
        ops.put("GetUserLoginInfo", this::userLoginInfo);
        ops.put("DeviceCreateRegister", r -> info(r, "Id", store.registerDevice(r.user, r.p)));
        ops.put("UpdatePushToken", r -> info(r, "Id", store.registerDevice(r.user, r.p)));
        ops.put("GetPendingAgreements", r -> {
            // an agreement's page is the stand-in's own
            JsonArray list = JsonParser.parseString(store.pendingAgreements(r.user).toString().replace("{host}", HOST.get())).getAsJsonArray();
            JsonObject o = infoObject(r);
            o.add("Result", list);
            o.addProperty("EOF", 1);
            o.addProperty("TotalRows", list.size());
            return o.toString();
        });
        ops.put("SetAgreement", r -> store.accept(r.user, r.get("idAgreement")) || "false".equalsIgnoreCase(r.get("accepted"))
                ? info(r, "Result", "true") : error(r, "-1", "agreement_not_found"));
        ops.put("AcceptContract", r -> info(r, "Result", "true"));
        ops.put("SetDisclaimer", r -> info(r, "Result", String.valueOf(store.setPermission(r.user, r.get("configItemKey"), Boolean.parseBoolean(r.get("accepted"))))));
        ops.put("GetValuesList", this::valuesList);
        ops.put("GetExtraFieldsValuesList", this::valueListsConfig);
        ops.put("GetSyncData", this::syncData);
        ops.put("GetEmpresas", this::companies);
        ops.put("GetContactos", r -> xmlList(r, "contact", "contactos",
                Map.of("IdContacto", "id", "IdEmpresa", "idempresa", "idUser", "idResponsableEmpresa")));
        ops.put("GetExpedientes", r -> xmlList(r, "opportunity", "expediente", Map.of("IdExpediente", "id")));
        ops.put("GetActivities", r -> activitiesWithCampaigns(r, Map.of("Id", "id", "IdEmpresa", "idEmpresa",
                "IdContacto", "idContacto", "IdExpediente", "idExpediente", "idUser", "idUsuario")));
        ops.put("GetProductos", r -> products(r, Map.of("idProducto", "id")));
        ops.put("GetProductList", r -> products(r, Map.of("idProducto", "id", "idFolder", "idParentFolder")));
        ops.put("GetUsers", r -> "Sync".equals(r.get("relatedEntity")) ? userSync(r) : xmlList(r, "user", "usuario", Map.of()));
        ops.put("GetNotifications", r -> {
            r.p.put("idUser", String.valueOf(r.uid()));
            String read = r.get("isReadFilter");
            List<JsonObject> list = select(r, "notification", Map.of("idMensaje", "id", "idUser", "idUser"));
            if (read.equals("0") || read.equals("1")) list.removeIf(n -> !Store.str(n, "blnRead").equals(read));
            list.sort(Comparator.comparingLong((JsonObject n) -> Store.asLong(n.get("dtActionDate_timestamp"), 0)).reversed());
            int[] pg = page(r, list.size());
            return xml("Notifications", list.subList(pg[0], pg[1]), pg[1] >= list.size());
        });
        ops.put("GetPipeline", this::pipeline);
        ops.put("GetReports2", r -> xmlList(r, "report", "Reports", Map.of("IdNode", "idnode")));
        ops.put("GetEvents", r -> events(r, false));
        ops.put("GetTasks", r -> events(r, true));
        ops.put("BulkMeetingCreation", this::bulkMeetingCreation);
        ops.put("GetSalesOrders", r -> jsonList(r, "salesorder", whereFilter(r.json("whereInfo"), "idCompany", "idContact", "idOpportunity", "idResponsible")));
        ops.put("GetSalesOrdersLines", r -> jsonList(r, "salesorderline", row -> {
            JsonObject w = r.json("whereInfo");
            if (w.has("Id") && !Store.str(row, "idSalesOrder").equals(Store.str(w, "Id"))) return false;
            return !w.has("IdSalesOrder") || Store.str(row, "idSalesOrder").equals(Store.str(w, "IdSalesOrder"));
        }));
        ops.put("GetCompanyAddressList", r -> jsonList(r, "address", row -> {
            String account = Store.str(r.json("whereInfo"), "IdCompany");
            return account.isEmpty() || Store.str(row, "idCompany").equals(account);
        }));
        ops.put("CreateCompanyAddressList", r -> info(r, "Id", String.valueOf(store.create("address", address(r.json("data"))))));
        ops.put("GetDocuments", this::documents);
        ops.put("GetDocumentsWithSignatureProperties", this::documentsWithSignatureProperties);
        ops.put("GetDocumentPublicToken", this::documentPublicToken);
        ops.put("GetReportDataCrystal2", this::sharingReportToken);
        ops.put("GetEntityDocuments", this::entityDocuments);
        ops.put("GetBillboardList", r -> jsonList(r, "billboard", row -> true));
        ops.put("GetBillboardDetailedList", r -> jsonList(r, "billboard", row -> true));
        ops.put("GetFormsCompleted", r -> jsonList(r, "form", row -> {
            JsonArray companies = r.json("whereInfo").getAsJsonArray("Companies");
            if (companies == null) return true;
            for (JsonElement c : companies) if (Store.str(c.getAsJsonObject(), "Id").equals(Store.str(row, "entityId")) && Store.str(row, "entityType").equals("EMPRESA")) return true;
            return false;
        }));
        ops.put("GetForms", this::formTemplates);
        ops.put("GetConversations", this::conversations);
        ops.put("EntitySnapshot", this::entitySnapshot);
        ops.put("CreateEntity", this::create);
        ops.put("UpdateEntity", this::update);
        ops.put("DeleteEntity", this::delete);
        ops.put("DeleteWalkThroughData", r -> r.user != null && store.deleteSampleData(Store.str(r.user, "_implementation")) ? "ok" : "Error: no sample data");
        ops.put("FollowEntity", this::follow);
        ops.put("UpdateEmpresaGeoPos", r -> geo(r, "company"));
        ops.put("UpdateOppsGeoPos", r -> geo(r, "opportunity"));
        ops.put("MarkNotificationsAsRead", r -> {
            int n = 0;
            for (JsonObject row : store.all("notification")) {
                if (Store.asLong(Store.field(row, "idUser"), -1) == r.uid() && !"1".equals(Store.str(row, "blnRead"))) {
                    store.update("notification", row.get("id").getAsLong(), Map.of("blnRead", "1"));
                    n++;
                }
            }
            return "<result>" + n + "</result>";
        });
        ops.put("DeleteNotification", r -> store.delete("notification", r.num("entityId", -1)) ? "ok" : "Error: not found");
        ops.put("BillboardAction", r -> store.update("billboard", r.num("billboardId", -1), Map.of("status", r.get("billboardStatus")))
                ? info(r, "Result", "true") : error(r, "-1", "billboard_not_found"));
        ops.put("Logout", r -> {
            store.logout(r.user);
            return info(r, "Result", "true");
        });
        ops.put("LogPhoneCall", this::logPhoneCall);
        ops.put("LogStackTrace", r -> log(r, "stacktrace"));
        ops.put("LogDocuments", r -> log(r, "documentopen"));
        ops.put("SetTrackingEvent", r -> { log(r, "tracking"); return infoObject(r).toString(); });
        ops.put("SetPushConfirmation", r -> log(r, "pushconfirmation"));
        ops.put("LogDevicePosition", r -> {
            store.update("user", r.uid(), Map.of("dblLastPositionLat", r.get("lat"), "dblLastPositionLon", r.get("lon")));
            return "<data><dblGeoLat>" + esc(r.get("lat")) + "</dblGeoLat><dblGeoLon>" + esc(r.get("lon")) + "</dblGeoLon></data>";
        });
        ops.put("GetGeoDistance", this::geoDistance);
        ops.put("GetGeolocalizedEntities", this::geolocalizedEntities);
        ops.put("GetFreeTrialDays", r -> info(r, "Result", Store.str(store.userData(r.user), "trialPeriodDaysRemaining")));
        ops.put("CheckExistingEmail", r -> info(r, "Result", String.valueOf(store.userByLogin(r.get("data")) != null)));
        ops.put("RecoverySecurePassword_New", this::recoverPassword);
        ops.put("GetImplementationPasswordPolicy", r -> Store.str(store.seed, "passwordPolicy"));
        ops.put("HowManyDaysAreLeftForUserPasswordValidation", r -> info(r, "Result", Store.str(r.user, "_passwordDaysLeft")));
        ops.put("ChangeUserPassword", r -> {
            if (!r.get("currentValue").equals(Store.str(store.raw("user", r.uid()), "_password"))) return error(r, "-1", "error_password");
            store.update("user", r.uid(), Map.of("_password", r.get("newValue"), "_passwordDaysLeft", "90"));
            return info(r, "Result", "true");
        });
        ops.put("GetEntityCounts", this::entityCounts);
        ops.put("UploadFileToS3", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("Desc", r.get("FileName"));
            f.put("Extension", r.get("FileName").contains(".") ? r.get("FileName").substring(r.get("FileName").lastIndexOf('.') + 1) : "");
            f.put("size", String.valueOf(r.get("Data").length() * 3 / 4));
            f.put("IdParent", r.get("IdNode"));
            f.put("entity", r.get("Entity"));
            return String.valueOf(store.create("document", f));
        });
        ops.put("GetReportData", this::reportData);
        ops.put("GetRecurlyBillingInfo", r -> "Error: billing_not_available");
        ops.put("UpgradeAccountPlan", r -> "Error: billing_not_available");
        ops.put("GetCompanyDataEnvironment", this::companyData);
        ops.put("SetCompanyDataEnvironment", this::setCompanyData);
        ops.put("GetUsersForWeb", this::usersForWeb);
        ops.put("CreateLongtailUser", this::createLongtailUser);
        ops.put("UpdateLongtailUser", this::updateLongtailUser);
        ops.put("DeleteLongtailUser", r -> licence(r, false));
        ops.put("ActivateLongtailUser", r -> licence(r, true));
        ops.put("FuzzySearch", this::fuzzySearch);
        ops.put("GetScanCardBusinessCardInfo", this::scanCard);
        ops.put("CheckDuplicateFields", this::duplicateFields);
        ops.put("SetSyncEmailAdvanced", r -> {
            store.update("user", r.uid(), Map.of("_syncEmailProperties", r.get("data")));
            return info(r, "Result", "true");
        });
        ops.put("GetUserStatistics", this::userStatistics);
        ops.put("GetSyncEmailProperties", r -> {
            String kept = Store.str(store.raw("user", r.uid()), "_syncEmailProperties");
            return info(r, "Result", kept.isEmpty() ? "not set" : kept);
        });
        ops.put("GetSignatureProperties", this::signatureProperties);
        ops.put("SignatureProcess", this::signatureProcess);
        ops.put("GetSignaturePendingUsers", this::signaturePendingUsers);
        ops.put("SendSignatureReminder", this::sendSignatureReminder);
        ops.put("DeleteSignatureProcessAndFile", this::deleteSignatureProcess);
    }

    /** Handles one SOAP request body; returns the response envelope. */
    String handle(String body, String soapAction) {
        Req r = new Req();
        try {
            parse(body, r);
        } catch (Exception e) {
            return envelope(soapAction == null ? "Unknown" : soapAction, "Error: bad request", false);
        }
        if (soapAction != null && !soapAction.isBlank()) r.op = soapAction.substring(soapAction.lastIndexOf('/') + 1).replace("\"", "");
        boolean compress = false;
        String userKey = null;
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            if (k.contains("compression") && "true".equalsIgnoreCase(e.getValue().trim())) compress = true;
            if (k.equals("userkey") || k.equals("struserkey")) userKey = e.getValue();
        }
        if (userKey != null && userKey.startsWith("JWT ")) r.user = store.userByToken(userKey.substring(4));
        else if (userKey != null && !userKey.isBlank()) r.user = store.userByKey(userKey);
        String answer;
        Function<Req, String> op = ops.get(r.op);
        if (op == null) {
            answer = "Error: unknown operation " + r.op;
        } else if (r.user == null && !OPEN.contains(r.op)) {
            answer = "Error -9 error_login";
        } else {
            answer = op.apply(r);
        }
        return envelope(r.op, answer, compress);
    }

    private static void parse(String body, Req r) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element bodyEl = null;
        for (Element e : children(root)) if (local(e).equals("Body")) bodyEl = e;
        if (bodyEl == null || children(bodyEl).isEmpty()) return;
        Element opEl = children(bodyEl).get(0);
        r.op = local(opEl);
        for (Element param : children(opEl)) {
            r.p.put(local(param), children(param).isEmpty() ? param.getTextContent() : inner(param));
        }
    }

    private static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) out.add((Element) nl.item(i));
        return out;
    }

    private static String local(Element e) {
        String n = e.getTagName();
        return n.substring(n.indexOf(':') + 1);
    }

    private static String inner(Element e) throws Exception {
        StringWriter w = new StringWriter();
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        for (Element c : children(e)) t.transform(new DOMSource(c), new StreamResult(w));
        return w.toString();
    }

    /** The answer goes in <OpResult>, as base64 of its gzip when the request asked for compression. */
    static String envelope(String op, String answer, boolean compress) {
        String text = compress ? gzipBase64(answer) : esc(answer);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + op + "Response><" + op + "Result>" + text + "</" + op + "Result></" + op + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    static String gzipBase64(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- InfoResult JSON

    private static JsonObject infoObject(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("Operation", r.op);
        o.addProperty("Id", "");
        o.addProperty("Position", "");
        o.addProperty("State", "OK");
        o.addProperty("Message", "");
        o.addProperty("ConnexionResult", "OK");
        o.addProperty("EOF", 1);
        o.addProperty("TotalRows", 0);
        return o;
    }

    private static String info(Req r, String key, String value) {
        JsonObject o = infoObject(r);
        o.addProperty(key, value);
        return o.toString();
    }

    private static String error(Req r, String code, String message) {
        JsonObject o = infoObject(r);
        o.addProperty("State", "KO");
        JsonObject d = new JsonObject();
        d.addProperty("ErrorCode", code);
        d.addProperty("ErrorMessage", message);
        o.add("ErrorDetail", d);
        return o.toString();
    }

    // ---- login and configuration

    private String userLoginInfo(Req r) {
        JsonObject u = store.userByLogin(r.get("email"));
        if (u == null) return error(r, "-1", "error_user_not_found");
        JsonObject auth = store.implementation(u).getAsJsonObject("authentication");
        JsonObject result = new JsonObject();
        result.add("authenticationType", auth.get("type"));
        result.add("authenticationTypeName", auth.get("name"));
        JsonObject server = new JsonObject();
        server.addProperty("address", Store.str(auth, "address").replace("{host}", String.valueOf(HOST.get())));
        result.add("authenticationServer", server);
        JsonObject o = infoObject(r);
        o.add("Result", result);
        return o.toString();
    }

    private String valuesList(Req r) {
        String table = r.get("strListName");
        JsonArray rows = null;
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("valueLists").entrySet()) {
            if (e.getKey().equalsIgnoreCase(table)) rows = e.getValue().getAsJsonArray();
        }
        if (rows == null) return "No result";
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) list.add(e.getAsJsonObject());
        if ("2".equals(r.get("intOrderType"))) list.sort(Comparator.comparing(o -> Store.str(o, "descripcion")));
        else list.sort(Comparator.comparingLong(o -> Store.asLong(o.get("intOrder"), Store.asLong(o.get("id"), 0))));
        int start = (int) Math.max(0, r.num("intFirstRecortPosition", 0));
        int max = (int) r.num("intMaxResults", 0);
        int end = max > 0 ? Math.min(list.size(), start + max) : list.size();
        return xml(table, list.subList(Math.min(start, end), end), end >= list.size());
    }

    private String valueListsConfig(Req r) {
        StringBuilder sb = new StringBuilder("<data>");
        for (Map.Entry<String, JsonElement> t : store.seed.getAsJsonObject("valueListExtraFields").entrySet()) {
            sb.append("<table name=\"").append(esc(t.getKey())).append("\">");
            for (JsonElement f : t.getValue().getAsJsonArray()) sb.append("<fieldname>").append(esc(f.getAsString())).append("</fieldname>");
            sb.append("</table>");
        }
        return sb.append("</data>").toString();
    }

    // ---- lists

    private static String xml(String element, List<JsonObject> rows, boolean eof) {
        StringBuilder sb = new StringBuilder("<data>");
        for (JsonObject row : rows) {
            sb.append('<').append(element).append(" id=\"").append(esc(Store.str(row, "id"))).append("\">");
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (e.getValue().isJsonArray() && (e.getValue().getAsJsonArray().isEmpty() || e.getValue().getAsJsonArray().get(0).isJsonObject())) {
                    nested(sb, e.getKey(), e.getValue().getAsJsonArray());
                    continue;
                }
                if (e.getKey().equals("id") || !e.getValue().isJsonPrimitive()) continue;
                sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue().getAsString())).append("</").append(e.getKey()).append('>');
            }
            sb.append("</").append(element).append('>');
        }
        return sb.append("<EOF_Reached>").append(eof ? 1 : 0).append("</EOF_Reached></data>").toString();
    }

    /** Rows of a kind filtered by the request: id/relation parameters (values > 0), free-text search, geo distance. */
    private List<JsonObject> select(Req r, String kind, Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        String search = r.get("strSearchParamaters").trim().toLowerCase(Locale.ROOT);
        double lat = r.num("dblGeoLat", -1) == -1 ? Double.NaN : Double.parseDouble(r.get("dblGeoLat").replace(',', '.'));
        double lon = lat != lat ? Double.NaN : Double.parseDouble(r.get("dblGeoLon").replace(',', '.'));
        rows:
        for (JsonObject row : store.all(kind)) {
            // a user sees only the users of his implementation
            if (kind.equals("user") && !sameImplementation(store.raw("user", row.get("id").getAsLong()), r.user)) continue;
            for (Map.Entry<String, String> f : params.entrySet()) {
                long want = r.num(f.getKey(), -1);
                if (want > 0 && Store.asLong(Store.field(row, f.getValue()), -2) != want) continue rows;
            }
            if (!search.isEmpty() && !row.toString().toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!matches(row, r.json("jsFilter"))) continue;
            if (lat == lat && row.has("geocodelat") && row.has("geocodelon")) {
                double d = distanceKm(lat, lon, Store.asDouble(Store.field(row, "geocodelat")), Store.asDouble(Store.field(row, "geocodelon")));
                row.addProperty("distancia", String.format(Locale.ROOT, "%.2f", d));
            }
            list.add(row);
        }
        if (lat == lat) list.sort(Comparator.comparingDouble(o -> o.has("distancia") ? Double.parseDouble(Store.str(o, "distancia")) : Double.MAX_VALUE));
        else if ("2".equals(r.get("intOrderType"))) list.sort(Comparator.comparingLong((JsonObject o) -> Store.asLong(o.get("fmodificado_timestamp"), 0)).reversed());
        else if ("1".equals(r.get("intOrderType"))) list.sort(Comparator.comparing(o -> name(o).toLowerCase(Locale.ROOT)));
        return list;
    }

    /** jsFilter: FollowingItem, and any key naming a row field, to one value or a list of values / {Id} objects. */
    private static boolean matches(JsonObject row, JsonObject filter) {
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            JsonElement have = Store.field(row, f.getKey());
            if (f.getKey().equalsIgnoreCase("MultiEnvironment")) have = Store.field(row, "idEntorno");
            if (f.getKey().equalsIgnoreCase("FollowingItem")) {
                if (f.getValue().getAsBoolean() && Store.asLong(have, 0) != 1) return false;
                continue;
            }
            if (have == null || !have.isJsonPrimitive()) continue;
            JsonArray wanted = f.getValue().isJsonArray() ? f.getValue().getAsJsonArray() : new JsonArray();
            if (f.getValue().isJsonPrimitive()) wanted.add(f.getValue());
            if (wanted.isEmpty()) continue;
            boolean hit = false;
            for (JsonElement w : wanted) {
                JsonElement v = w.isJsonObject() ? Store.field(w.getAsJsonObject(), "Id") : w;
                hit |= v != null && v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(have.getAsString());
            }
            if (!hit) return false;
        }
        return true;
    }

    private static String name(JsonObject o) {
        for (String k : new String[]{"nombre", "referencia", "strNombre", "Asunto", "name", "descripcion"}) if (o.has(k)) return Store.str(o, k);
        return "";
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Paging from intFirstRecortPosition/intMaxResults, or pageInfo {StartRow, MaxRows}. */
    private static int[] page(Req r, int size) {
        JsonObject pi = r.json("pageInfo");
        long start = pi.has("StartRow") ? Store.asLong(pi.get("StartRow"), 0) : r.num("intFirstRecortPosition", r.num("intFirstRecordPosition", 0));
        long max = pi.has("MaxRows") ? Store.asLong(pi.get("MaxRows"), 0) : r.num("intMaxResults", r.num("intMaxResult", 0));
        int from = (int) Math.min(Math.max(0, start), size);
        int to = max > 0 ? (int) Math.min(size, from + max) : size;
        return new int[]{from, to};
    }

    private String xmlList(Req r, String kind, String element, Map<String, String> params) {
        List<JsonObject> list = select(r, kind, params);
        int[] pg = page(r, list.size());
        return xml(element, list.subList(pg[0], pg[1]), pg[1] >= list.size());
    }

    /** Products as xmlList's, each folder with the number of products and of folders right inside it (total_products, total_folders). */
    private String products(Req r, Map<String, String> params) {
        List<JsonObject> list = select(r, "product", params);
        // whereInfo's environmentId (an order's branch): a product of another branch is left out
        String branch = Store.str(r.json("whereInfo"), "environmentId");
        list.removeIf(p -> !branch.isEmpty() && p.has("idEnvironment") && !List.of(branch.split(",")).contains(Store.str(p, "idEnvironment")));
        for (JsonObject folder : list) {
            if (!"1".equals(Store.str(folder, "isProductFolder"))) continue;
            int products = 0, folders = 0;
            for (JsonObject p : store.all("product")) {
                if (Store.asLong(p.get("idParentFolder"), -2) != folder.get("id").getAsLong()) continue;
                if ("1".equals(Store.str(p, "isProductFolder"))) folders++;
                else products++;
            }
            folder.addProperty("total_products", products);
            folder.addProperty("total_folders", folders);
        }
        int[] pg = page(r, list.size());
        return xml("productos", list.subList(pg[0], pg[1]), pg[1] >= list.size());
    }

    private String jsonList(Req r, String kind, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : select(r, kind, Map.of())) if (keep.test(row)) list.add(row);
        return jsonPage(r, list);
    }

    private static String jsonPage(Req r, List<JsonObject> list) {
        int[] pg = page(r, list.size());
        JsonArray items = new JsonArray();
        for (JsonObject row : list.subList(pg[0], pg[1])) items.add(row);
        JsonObject o = infoObject(r);
        o.add("Result", items);
        o.addProperty("EOF", pg[1] >= list.size() ? "1" : "0");
        o.addProperty("EOF_Reached", pg[1] >= list.size() ? "1" : "0");
        o.addProperty("TotalRows", list.size());
        return o.toString();
    }

    /** whereInfo {Id, MatchingName, Companies/Contacts/Opportunities/Users:[{Id}]} against the given row fields. */
    private static Predicate<JsonObject> whereFilter(JsonObject w, String company, String contact, String opportunity, String owner) {
        return row -> {
            if (w.has("Id") && Store.asLong(w.get("Id"), -1) > 0 && Store.asLong(row.get("id"), -2) != Store.asLong(w.get("Id"), -1)) return false;
            String match = Store.str(w, "MatchingName").toLowerCase(Locale.ROOT);
            if (!match.isEmpty() && !row.toString().toLowerCase(Locale.ROOT).contains(match)) return false;
            String[][] lists = {{"Companies", company}, {"Contacts", contact}, {"Opportunities", opportunity}, {"Users", owner}};
            for (String[] l : lists) {
                if (!w.has(l[0]) || !w.get(l[0]).isJsonArray()) continue;
                boolean any = false, hit = false;
                for (JsonElement e : w.getAsJsonArray(l[0])) {
                    long id = e.isJsonObject() ? Store.asLong(e.getAsJsonObject().get("Id"), -1) : -1;
                    if (id > 0) {
                        any = true;
                        hit |= Store.asLong(Store.field(row, l[1]), -2) == id;
                    }
                }
                if (any && !hit) return false;
            }
            return true;
        };
    }

    private String events(Req r, boolean tasks) {
        JsonObject w = r.json("whereInfo");
        long from = Store.parseDate(Store.str(w, "StartDate")), to = Store.parseDate(Store.str(w, "EndDate"));
        Predicate<JsonObject> where = whereFilter(w, "idEmpresa", "idContacto", "idExpediente", "idUsuario");
        return jsonList(r, "event", row -> {
            boolean task = "1".equals(Store.str(row, "isTarea")) || "true".equalsIgnoreCase(Store.str(row, "isTarea"));
            if (task != tasks || !where.test(row)) return false;
            if (Store.asLong(w.get("IdCompany"), -1) > 0 && Store.asLong(Store.field(row, "idEmpresa"), -2) != Store.asLong(w.get("IdCompany"), -1)) return false;
            long start = Store.parseDate(Store.str(row, "startDate")), end = Math.max(start, Store.parseDate(Store.str(row, "endDate")));
            return (from <= 0 || end >= from) && (to <= 0 || start <= to);
        });
    }

    /** Opportunities grouped by status, in the status list's order: count, summed and probability-weighted amounts. */
    private String pipeline(Req r) {
        List<JsonObject> states = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonObject("valueLists").getAsJsonArray("tblEstadoExpediente")) {
            JsonObject state = e.getAsJsonObject();
            long n = 0;
            double sum = 0, weighted = 0;
            for (JsonObject o : store.all("opportunity")) {
                if (Store.asLong(Store.field(o, "idEstado"), -1) != state.get("id").getAsLong()) continue;
                n++;
                double value = Store.asDouble(Store.field(o, "dblValor"));
                if (value != value) value = 0;
                sum += value;
                weighted += value * Store.asLong(o.get("ratio"), Store.asLong(state.get("ratioStatus"), 0)) / 100.0;
            }
            JsonObject row = new JsonObject();
            row.add("id", state.get("id"));
            row.addProperty("idState", state.get("id").getAsString());
            row.addProperty("stateDescription", Store.str(state, "descripcion"));
            row.addProperty("numOpportunities", n);
            row.addProperty("acumOpportunitiesValue", String.format(Locale.ROOT, "%.2f", sum));
            row.addProperty("probOpportunitiesValue", String.format(Locale.ROOT, "%.2f", weighted));
            row.addProperty("symbolCurrency", Store.str(store.implementation(r.user).getAsJsonObject("userData"), "CurrencySymbol"));
            states.add(row);
        }
        int[] pg = page(r, states.size());
        return xml("pipeline", states.subList(pg[0], pg[1]), pg[1] >= states.size());
    }

    /** A document under the names its readers take: the ids it lacks -1, its folder as idNode, its name as file, its creation as its date. */
    private static JsonObject documentNames(JsonObject row) {
        for (String k : new String[]{"idAccount", "idFolder", "idGestion", "idProduct", "idSalesOrder"}) if (!row.has(k)) row.addProperty(k, -1);
        row.addProperty("idNode", Store.str(row, "IdParent"));
        if (!row.has("file")) row.addProperty("file", Store.str(row, "Desc"));
        if (!row.has("fecha")) row.addProperty("fecha", Store.str(row, "fcreado"));
        return row;
    }

    private String documents(Req r) {
        JsonObject f = r.json("jsFilter");
        String folder = "1".equals(Store.str(f, "SeeHierarchy")) ? "" : Store.str(f, "FolderId");
        String match = Store.str(f, "MatchingName").toLowerCase(Locale.ROOT);
        long id = Store.asLong(f.get("Id"), -1), type = Store.asLong(f.get("DocumentType"), 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject stored : store.all("document")) {
            JsonObject row = documentNames(stored.deepCopy());
            if (row.has("followingItem")) row.add("IsFavorite", row.get("followingItem"));
            boolean isFolder = "1".equals(Store.str(row, "isFolder"));
            if ((id > 0 && id != Store.asLong(row.get("id"), -2)) || (type == 1 && !isFolder) || (type == 2 && isFolder)) continue;
            if (!row.toString().toLowerCase(Locale.ROOT).contains(match)) continue;
            if (Store.asLong(f.get("IdCompany"), -1) > 0 && Store.asLong(Store.field(row, "idAccount"), -2) != Store.asLong(f.get("IdCompany"), -1)) continue;
            // an opportunity's, product's or sales order's documents: the filter's [{"Id": n}] of that entity
            if (Stream.of(new String[][]{{"Opportunities", "idFolder"}, {"Products", "idProduct"}, {"SalesOrders", "idSalesOrder"}}).anyMatch(k -> f.has(k[0])
                    && Store.asLong(Store.field(row, k[1]), -2) != Store.asLong(f.getAsJsonArray(k[0]).get(0).getAsJsonObject().get("Id"), -1))) continue;
            if ("1".equals(Store.str(f, "FollowingItem")) && !row.has("followingItem")) continue;
            if (folder.isEmpty() || Store.str(row, "IdParent").equals(folder)) list.add(row);
        }
        boolean desc = "desc".equalsIgnoreCase(r.get("orderDirection"));
        String field = r.get("orderField");
        if (!field.isEmpty()) {
            list.sort((a, b) -> (desc ? -1 : 1) * Store.str(a, field).compareToIgnoreCase(Store.str(b, field)));
        }
        return jsonPage(r, list);
    }

    private String entityDocuments(Req r) {
        String entity = r.get("Entity").toLowerCase(Locale.ROOT);
        long id = r.num("EntityId", -1);
        String field = entity.startsWith("empresa") || entity.startsWith("account") || entity.startsWith("compan") ? "idAccount"
                : entity.startsWith("gesti") || entity.startsWith("activit") ? "idGestion"
                : entity.startsWith("product") ? "idProduct" : "idEntity";
        JsonArray out = new JsonArray();
        for (JsonObject row : store.all("document")) {
            if (Store.asLong(Store.field(row, field), -2) != id) continue;
            // under the names GetDocumentEntityParser reads, its ids required, as GetDocuments gives them
            documentNames(row);
            if (!row.has("usercreado")) row.addProperty("usercreado", -1);
            if (!row.has("Id")) row.add("Id", row.get("id"));
            if (!row.has("fecha_timestamp")) row.add("fecha_timestamp", row.get("fcreado_timestamp"));
            int level = 0; // its folder's depth
            for (JsonObject p = store.raw("document", Store.asLong(row.get("IdParent"), -1)); p != null; p = store.raw("document", Store.asLong(p.get("IdParent"), -1))) level++;
            row.addProperty("Nivel", level);
            out.add(row);
        }
        return out.toString();
    }

    /** Message threads on activities that the caller takes part in, one row each: its newest message, people and activity. */
    private String conversations(Req r) {
        Map<Long, List<JsonObject>> threads = new LinkedHashMap<>();
        for (JsonObject m : store.all("conversation")) {
            if (Store.asLong(m.get("EntityType"), -1) == 5) threads.computeIfAbsent(Store.asLong(m.get("EntityId"), -1), k -> new ArrayList<>()).add(m);
        }
        List<JsonObject> list = new ArrayList<>();
        String match = Store.str(r.json("whereInfoJson"), "MatchingName").toLowerCase(Locale.ROOT);
        for (List<JsonObject> thread : threads.values()) {
            thread.sort(Comparator.comparingLong(m -> Store.asLong(m.get("Created_timestamp"), 0)));
            JsonObject last = thread.get(thread.size() - 1), a = store.get("activity", Store.asLong(last.get("EntityId"), -1));
            if (a == null) continue;
            List<Long> people = new ArrayList<>(List.of(Store.asLong(a.get("idUsuario"), -1)));
            int unread = 0;
            for (JsonObject m : thread) {
                long u = Store.asLong(m.get("idUsuario"), -1);
                if (!people.contains(u)) people.add(u);
                unread = u == r.uid() ? 0 : unread + 1;
            }
            if (!people.contains(r.uid()) || !thread.toString().toLowerCase(Locale.ROOT).contains(match)) continue;
            JsonArray participants = new JsonArray();
            for (long id : people) {
                JsonObject u = store.get("user", id), p = new JsonObject();
                p.addProperty("UserId", id);
                p.addProperty("Name", Store.str(u, "strNombre"));
                p.addProperty("Surname", Store.str(u, "strApellidos"));
                participants.add(p);
            }
            JsonObject data = new JsonObject();
            String[][] keys = {{"ActivityTypeSFM", "TipoGestionSFM"}, {"ActivityTypeId", "Gestiones_IDTipoGestion"}, {"ActivityType", "Gestiones_TipoGestion"},
                    {"ActivityAccountId", "idEmpresa"}, {"ActivityAccount", "empresa"}, {"ActivityContactId", "idContacto"}, {"ActivityContact", "ContactoNombre"},
                    {"ActivityUserId", "idUsuario"}, {"ActivityUser", "UsuarioNombre"}, {"ActivityOpportunityId", "idExpediente"}, {"ActivityOpportunity", "Expediente"}};
            for (String[] k : keys) data.addProperty(k[0], Store.str(a, k[1]));
            JsonObject c = new JsonObject();
            c.add("Id", last.get("id"));
            c.add("Message", last.get("Message"));
            c.add("EntityId", last.get("EntityId"));
            c.add("EntityType", last.get("EntityType"));
            c.add("ConversationUserId", last.get("idUsuario"));
            c.addProperty("ConversationUserName", Store.str(last, "UsuarioNombre"));
            c.addProperty("Read", unread == 0);
            c.addProperty("Owner", people.get(0) == r.uid());
            c.addProperty("Created", java.time.Instant.ofEpochSecond(Store.asLong(last.get("Created_timestamp"), 0))
                    .atZone(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            c.addProperty("TotalConversations", thread.size());
            c.addProperty("UnreadConversations", unread);
            c.add("Participants", participants);
            c.add("ActivityConversationData", data);
            list.add(c);
        }
        list.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "Created")).reversed());
        r.p.put("pageInfo", r.get("pageInfoJson"));
        int[] pg = page(r, list.size());
        JsonArray out = new JsonArray();
        list.subList(pg[0], pg[1]).forEach(out::add);
        return out.toString();
    }

    private String userSync(Req r) {
        List<JsonObject> list = select(r, "user", Map.of());
        int[] pg = page(r, list.size());
        JsonArray users = new JsonArray();
        for (JsonObject u : list.subList(pg[0], pg[1])) {
            JsonObject w = new JsonObject();
            w.add("users", u);
            users.add(w);
        }
        JsonObject info = new JsonObject();
        info.addProperty("EOF_Reached", pg[1] >= list.size() ? "1" : "0");
        JsonArray meta = new JsonArray();
        meta.add(info);
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.add("Requestinfo", meta);
        return o.toString();
    }

    private String entityCounts(Req r) {
        // the app names each list's kind as getB4EntityName does, and its filter screen's keys (whereInfoJson) as below
        String kind = COUNTED.getOrDefault(r.get("entity"), r.get("entity"));
        JsonObject filter = r.json("whereInfoJson");
        for (String key : new ArrayList<>(filter.keySet())) if (COUNT_FILTER.containsKey(kind + "." + key)) filter.add(COUNT_FILTER.get(kind + "." + key), filter.remove(key));
        JsonObject o = infoObject(r);
        o.addProperty("Result", String.valueOf(store.all(kind).stream().filter(row -> matches(row, filter)
                && (!kind.equals("user") || sameImplementation(store.raw("user", row.get("id").getAsLong()), r.user))).count()));
        return o.toString();
    }

    // ---- sync

    private String syncData(Req r) {
        long since = "created".equalsIgnoreCase(r.get("mode")) ? 0 : Store.parseDate(r.get("strLastSyncTime"));
        String now = Store.format(System.currentTimeMillis());
        List<Object[]> entries = new ArrayList<>();
        String[] sections = {"Created", "Updated", "Deleted"};
        String[] services = {r.get("servicescreated"), r.get("servicesupdated"), r.get("servicesdeleted")};
        for (int s = 0; s < 3; s++) {
            List<String> wanted = List.of(services[s].toLowerCase(Locale.ROOT).split(","));
            for (String[] svc : SYNC) {
                if (!wanted.contains(svc[0].toLowerCase(Locale.ROOT))) continue;
                if (s < 2) {
                    if (svc[0].equals("documents")) continue;
                    List<JsonObject> rows = new ArrayList<>(store.changedSince(svc[1], since, s == 0));
                    // a service asked only for updates gets its new records there too (a first sync asks billboards as created)
                    if (s == 1 && !List.of(services[0].toLowerCase(Locale.ROOT).split(",")).contains(svc[0].toLowerCase(Locale.ROOT))) {
                        rows.addAll(store.changedSince(svc[1], since, true));
                    }
                    for (JsonObject row : rows) {
                        boolean task = "1".equals(Store.str(row, "isTarea"));
                        if (svc[1].equals("event") && task != svc[0].equals("tareasutc")) continue;
                        if (svc[1].equals("user") && !sameImplementation(store.raw("user", row.get("id").getAsLong()), r.user)) continue;
                        entries.add(new Object[]{sections[s], svc[2], svc[3], row});
                    }
                } else {
                    for (Long id : store.deletedSince(svc[1], since)) {
                        JsonObject d = new JsonObject();
                        d.addProperty("id", id);
                        entries.add(new Object[]{sections[s], svc[2], "", d});
                    }
                }
            }
        }
        int from = (int) Math.min(Math.max(0, r.num("firstRecordPosition", 0)), entries.size());
        int to = (int) Math.min(entries.size(), from + Math.max(1, r.num("intMaxResults", 400)));
        // the envelope the app reads first (InfoResult.getInfoResult), then the sync's own keys
        JsonObject out = infoObject(r);
        out.addProperty("Result", String.valueOf(to - from));
        out.addProperty("EOF", to >= entries.size() ? 1 : 0);
        out.addProperty("TotalRows", entries.size());
        out.addProperty("SyncDate", now);
        out.addProperty("blnEndOfSync", to >= entries.size() ? 1 : 0);
        out.addProperty("nextSyncMinutes", store.seed.get("nextSyncMinutes").getAsInt());
        for (Object[] e : entries.subList(from, to)) {
            JsonObject section = out.has((String) e[0]) ? out.getAsJsonObject((String) e[0]) : new JsonObject();
            out.add((String) e[0], section);
            JsonArray list = section.has((String) e[1]) ? section.getAsJsonArray((String) e[1]) : new JsonArray();
            section.add((String) e[1], list);
            JsonObject row = ((JsonObject) e[3]).deepCopy();
            if (((String) e[2]).isEmpty()) {
                row.addProperty("total", entries.size());
                list.add(row);
            } else {
                JsonObject wrap = new JsonObject();
                wrap.addProperty("total", entries.size());
                wrap.add((String) e[2], row);
                list.add(wrap);
            }
        }
        return out.toString();
    }

    // ---- changes

    private static Map<String, String> fields(String entityXml) {
        Map<String, String> out = new LinkedHashMap<>();
        if (entityXml == null || entityXml.isBlank()) return out;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            String text = entityXml.trim().replace("<![CDATA[", "").replace("]]>", "");
            NodeList nl = f.newDocumentBuilder().parse(new ByteArrayInputStream(("<x>" + text + "</x>").getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("field");
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                out.put(e.getAttribute("name"), e.getAttribute("value"));
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    private static String crudError(String message) {
        return "<result><operation status=\"error\"><error><message>" + esc(message) + "</message></error></operation></result>";
    }

    /** The address the app sends (its JSON), without the app's own bookkeeping fields. */
    private static Map<String, String> address(JsonObject data) {
        Map<String, String> f = new HashMap<>();
        for (String k : new String[]{"idCompany", "description", "address", "address2", "city", "postCode", "province", "country", "idCountry"}) f.put(k, Store.str(data, k));
        return f;
    }

    private String create(Req r) {
        String kind = CRUD.get(r.get("entityType").toUpperCase(Locale.ROOT));
        Map<String, String> f = rowNames(kind, fields(r.get("entityXml")));
        if (kind == null) return crudError("unknown entity " + r.get("entityType"));
        if (f.isEmpty()) return crudError("no fields");
        if (kind.equals("activity") && !f.containsKey("idUsuario")) f.put("idUsuario", String.valueOf(r.uid()));
        if (kind.equals("event")) f.putIfAbsent("idGestion", "-1"); // no activity linked, as the seed's
        if (kind.equals("salesorder")) return createSalesOrder(r, -1);
        long id = store.create(kind, f);
        if ("1".equals(r.get("followingItem")) || "true".equalsIgnoreCase(r.get("followingItem"))) store.setFollowed(kind, id, true);
        return "<result><operation status=\"ok\"><insert num=\"1\" id=\"" + id + "\"/></operation></result>";
    }

    private String update(Req r) {
        String kind = CRUD.get(r.get("entityType").toUpperCase(Locale.ROOT));
        if (kind == null) return crudError("unknown entity " + r.get("entityType"));
        if (kind.equals("salesorder")) return createSalesOrder(r, r.num("entityId", -1));
        if (!store.update(kind, r.num("entityId", -1), kind.equals("user") ? userFields(fields(r.get("entityXml"))) : rowNames(kind, fields(r.get("entityXml"))))) return crudError("not found");
        return "<result><operation status=\"ok\"><updated num=\"1\"/></operation></result>";
    }

    private String delete(Req r) {
        String kind = CRUD.get(r.get("entityType").toUpperCase(Locale.ROOT));
        if (kind == null) return crudError("unknown entity " + r.get("entityType"));
        if (!store.delete(kind, r.num("entityId", -1))) return crudError("not found");
        return "<result><operation status=\"ok\"><deleted num=\"1\"/></operation></result>";
    }

    private String follow(Req r) {
        String kind = CRUD.get(r.get("entityType").toUpperCase(Locale.ROOT));
        long id = r.num("entityId", -1);
        if (kind == null || store.raw(kind, id) == null) return "Error: not found";
        store.setFollowed(kind, id, "1".equals(r.get("markAsFollow")) || "true".equalsIgnoreCase(r.get("markAsFollow")));
        return "ok";
    }

    private String geo(Req r, String kind) {
        Map<String, String> f = Map.of("geocodelat", r.get("GeoLat"), "geocodelon", r.get("GeoLon"), "intgeoaccuracy", r.get("intGeoAccuracy"));
        return store.update(kind, r.num("id", -1), f) ? "ok" : "Error: not found";
    }

    /**
     * The entities of the services asked (account, opportunity, user) whose stored position lies in the box between
     * geoLat/geoLon and geoLatTo/geoLonTo, their names matching whereInfoJson's MatchingName, paged.
     */
    private String geolocalizedEntities(Req r) {
        double[] box = new double[4];
        String[] names = {"geoLat", "geoLatTo", "geoLon", "geoLonTo"};
        for (int i = 0; i < 4; i++) box[i] = Store.asDouble(new JsonPrimitive(r.get(names[i])));
        String match = Store.str(r.json("whereInfoJson"), "MatchingName").toLowerCase(Locale.ROOT);
        String[][] services = {{"account", "company", "ACCOUNT", "geocodelat", "geocodelon"},
                {"opportunity", "opportunity", "OPPORTUNITY", "geocodelat", "geocodelon"}, {"user", "user", "USER", "dblLastPositionLat", "dblLastPositionLon"}};
        JsonArray found = new JsonArray();
        for (String[] s : services) {
            if (!r.get("services").contains(s[0])) continue;
            for (JsonObject row : store.all(s[1])) {
                double lat = Store.asDouble(Store.field(row, s[3])), lon = Store.asDouble(Store.field(row, s[4]));
                // the app sends the box's corners top-left to bottom-right, latitudes falling
                if (!(lat >= Math.min(box[0], box[1]) && lat <= Math.max(box[0], box[1]) && lon >= Math.min(box[2], box[3]) && lon <= Math.max(box[2], box[3]))) continue;
                if (!name(row).toLowerCase(Locale.ROOT).contains(match)) continue;
                JsonObject e = new JsonObject(), item = new JsonObject();
                e.addProperty("id", Store.str(row, "id"));
                e.addProperty("entitytype", s[2]);
                e.addProperty("description", name(row));
                e.addProperty("geocodelat", String.valueOf(lat));
                e.addProperty("geocodelon", String.valueOf(lon));
                e.addProperty("idtipoempresa", Store.str(row, "idTipoEmpresa"));
                e.addProperty("tipoempresa", Store.str(row, "tipoEmpresa"));
                // the account's last activity (in seconds), which the map's activity filter compares
                long last = store.all("activity").stream().filter(a -> s[1].equals("company") && Store.asLong(Store.field(a, "idEmpresa"), -2) == row.get("id").getAsLong())
                        .mapToLong(a -> Store.parseDate(Store.str(a, "Gestiones_FechaGestion"))).max().orElse(0);
                if (last > 0) e.addProperty("lastactivitydate", Store.format(last));
                if (last > 0) e.addProperty("lastactivitydate_timestamp", last / 1000);
                item.add("geolocalizedentities", e);
                found.add(item);
            }
        }
        int from = (int) Math.min(found.size(), Math.max(0, r.num("firstRecordPosition", 0))), max = (int) r.num("intMaxResults", 0);
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && (max <= 0 || i < from + max); i++) page.add(found.get(i));
        JsonObject o = new JsonObject(), info = new JsonObject();
        info.addProperty("EOF_Reached", max <= 0 || from + max >= found.size() ? "1" : "0");
        JsonArray infos = new JsonArray();
        infos.add(info);
        o.add("geolocalizedentities", page);
        o.add("Requestinfo", infos);
        return o.toString();
    }

    private String log(Req r, String what) {
        Map<String, String> entry = new HashMap<>(r.p);
        entry.keySet().removeIf(k -> k.equalsIgnoreCase("Key") || k.toLowerCase(Locale.ROOT).contains("userkey"));
        entry.put("kind", what);
        entry.put("idUser", String.valueOf(r.uid()));
        store.create("log", entry);
        return "ok";
    }

    /** GetDocumentLink answers with the file itself: its bytes (kept base64 in "_content"), empty when the caller has no session or the document holds none; GetReportDataCrystal with the report's document; null for every other operation. */
    byte[] file(String body, String soapAction) {
        Req r = new Req();
        try {
            parse(body, r);
        } catch (Exception e) {
            return null;
        }
        if (soapAction != null && !soapAction.isBlank()) r.op = soapAction.substring(soapAction.lastIndexOf('/') + 1).replace("\"", "");
        if ("GetReportDataCrystal".equals(r.op)) return reportDocument(r);
        if (!"GetDocumentLink".equals(r.op)) return null;
        String userKey = r.get("UserKey");
        if (!userKey.startsWith("JWT ") || store.userByToken(userKey.substring(4)) == null) return new byte[0];
        String content = Store.str(store.raw("document", r.num("fileId", -1)), "_content");
        return Base64.getDecoder().decode(content);
    }

    /** A report's rows, computed now from the store: its "_data" names the records (kind), the field they are grouped by, an optional field summed and the records' fields that must hold the text of a parameter (match: parameter -> field); a row per group, sorted by it. */
    private String reportData(Req r) {
        JsonObject report = store.raw("report", r.num("idReport", -1));
        if (report == null || !report.has("_data")) return "Error: report_not_found";
        JsonObject spec = report.getAsJsonObject("_data");
        String group = Store.str(spec, "group"), sum = Store.str(spec, "sum");
        Map<String, double[]> groups = new java.util.TreeMap<>();
        Map<String, String> values = new HashMap<>();
        java.util.regex.Matcher given = java.util.regex.Pattern.compile("<Parameter Name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(r.get("strParametersValues"));
        while (given.find()) values.put(given.group(1), given.group(2).toLowerCase(Locale.ROOT));
        JsonObject match = spec.has("match") ? spec.getAsJsonObject("match") : new JsonObject();
        for (JsonObject row : store.all(Store.str(spec, "kind"))) {
            if (match.keySet().stream().anyMatch(p -> !Store.str(row, Store.str(match, p)).toLowerCase(Locale.ROOT).contains(values.getOrDefault(p, "")))) continue;
            double[] g = groups.computeIfAbsent(Store.str(row, group), k -> new double[2]);
            g[0]++;
            double value = sum.isEmpty() ? 0 : Store.asDouble(Store.field(row, sum));
            if (value == value) g[1] += value;
        }
        StringBuilder out = new StringBuilder("<data>");
        for (Map.Entry<String, double[]> g : groups.entrySet()) {
            out.append("<row ").append(esc(Store.str(spec, "label"))).append("=\"").append(esc(g.getKey())).append("\" Count=\"").append((long) g.getValue()[0]).append('"');
            if (!sum.isEmpty()) out.append(" Total=\"").append(String.format(Locale.ROOT, "%.2f", g.getValue()[1])).append('"');
            out.append("/>");
        }
        return out.append("</data>").toString();
    }

    /** A request for a new password: kept for the address's user ("State" 1), or refused when no user has that address. */
    private String recoverPassword(Req r) {
        JsonObject u = store.userByLogin(r.get("mail").trim());
        if (u == null) return error(r, "-1", "error_user_not_found");
        Map<String, String> entry = new HashMap<>();
        entry.put("kind", "passwordrecovery");
        entry.put("mail", r.get("mail").trim());
        entry.put("idUser", u.get("id").getAsString());
        store.create("log", entry);
        return info(r, "State", "1");
    }

    // ---- sales orders

    /**
     * A sales order's LIST, new (id -1) or edited (its id): the order from its salesorders element, then each
     * salesorderslines element as a line of it; an edited order's lines replace the ones stored for it.
     */
    private String createSalesOrder(Req r, long id) {
        String xml = r.get("entityXml").replace("<![CDATA[", "").replace("]]>", "");
        java.util.regex.Matcher order = java.util.regex.Pattern.compile("<salesorders\\b.*?</salesorders>", java.util.regex.Pattern.DOTALL).matcher(xml);
        Map<String, String> f = fields(order.find() ? order.group() : "");
        if (f.isEmpty()) return crudError("no fields");
        StringBuilder out = new StringBuilder("<result><operation status=\"ok\">");
        if (id < 0) {
            f.putIfAbsent("idResponsible", String.valueOf(r.uid()));
            id = store.create("salesorder", f);
            out.append("<insert num=\"1\" id=\"").append(id).append("\"/>");
        } else if (!store.update("salesorder", id, f)) {
            return crudError("not found");
        } else {
            for (JsonObject old : store.all("salesorderline")) if (Store.str(old, "idsalesorder").equals(String.valueOf(id))) store.delete("salesorderline", old.get("id").getAsLong());
            out.append("<updated num=\"1\"/>");
        }
        java.util.regex.Matcher line = java.util.regex.Pattern.compile("<salesorderslines\\b.*?</salesorderslines>", java.util.regex.Pattern.DOTALL).matcher(xml);
        while (line.find()) {
            Map<String, String> l = fields(line.group());
            if (l.getOrDefault("idSalesOrder", "").startsWith("@")) l.put("idSalesOrder", String.valueOf(id));
            // The lines' reader takes the line total as "finalprice" and the product as "idproducto" (its model comes from it).
            if (l.containsKey("finalPrice")) l.put("finalprice", l.remove("finalPrice"));
            if (l.containsKey("idProduct")) l.put("idproducto", l.remove("idProduct"));
            out.append("<insert num=\"1\" id=\"").append(store.create("salesorderline", l)).append("\"/>");
        }
        return out.append("</operation></result>").toString();
    }

    // ---- rates snapshot

    /** EntitySnapshot("rates"): the link to the zip of the rates and product prices changed since whereInfo's SyncDate. */
    private String entitySnapshot(Req r) {
        if (!"rates".equalsIgnoreCase(r.get("entityType"))) return error(r, "-1", "no snapshot of " + r.get("entityType"));
        return "http://" + HOST.get() + "/snapshot/rates?since=" + java.net.URLEncoder.encode(Store.str(r.json("whereInfo"), "SyncDate"), StandardCharsets.UTF_8);
    }

    /** The rates snapshot: one JSON file, {created|updated: {rates, products}, deleted: {rates, products}}, zipped; a product price's id is its product's. */
    byte[] ratesSnapshot(String since) {
        long from = Store.parseDate(since);
        JsonObject out = new JsonObject();
        String[][] kinds = {{"rates", "rate"}, {"products", "productrate"}};
        for (String section : new String[]{"created", "updated", "deleted"}) {
            JsonObject part = new JsonObject();
            for (String[] kind : kinds) {
                JsonArray rows = new JsonArray();
                if (section.equals("deleted")) {
                    for (long id : store.deletedSince(kind[1], from)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", id);
                        rows.add(row);
                    }
                } else {
                    for (JsonObject row : store.changedSince(kind[1], from, section.equals("created"))) {
                        if (kind[1].equals("productrate")) row.add("id", Store.field(row, "idProduct"));
                        row.addProperty("RowNumber", rows.size() + 1);
                        rows.add(row);
                    }
                }
                part.add(kind[0], rows);
            }
            out.add(section, part);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("rates.json"));
                zip.write(out.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's own profile change names the fields as the session data does (Nombre, Apellidos); the user record keeps them as str*. */
    private static Map<String, String> userFields(Map<String, String> f) {
        Map<String, String> out = new LinkedHashMap<>();
        Map<String, String> names = Map.of("nombre", "strNombre", "apellidos", "strApellidos", "movil", "strCellPhone");
        f.forEach((k, v) -> out.put(names.getOrDefault(k.toLowerCase(Locale.ROOT), k), v));
        return out;
    }

    /** The environment's stored company data, or its name from the environments list when none was stored. */
    private JsonObject environmentData(long environment) {
        for (JsonObject row : store.all("companydata")) if (Store.asLong(row.get("idEnvironment"), -1) == environment) return row;
        for (JsonElement e : store.seed.getAsJsonObject("valueLists").getAsJsonArray("tblSucursales")) {
            if (e.getAsJsonObject().get("id").getAsLong() != environment) continue;
            JsonObject row = new JsonObject();
            row.addProperty("idEnvironment", environment);
            row.addProperty("name", Store.str(e.getAsJsonObject(), "descripcion"));
            return row;
        }
        return null;
    }

    private String companyData(Req r) {
        JsonObject data = environmentData(r.num("idEnvironment", -1));
        if (data == null) return error(r, "-1", "environment_not_found");
        JsonArray result = new JsonArray();
        result.add(data);
        JsonObject o = infoObject(r);
        o.add("Result", result);
        o.addProperty("TotalRows", 1);
        return o.toString();
    }

    /** Keeps the account info sent for an environment of the implementation; an unknown environment is refused. */
    private String setCompanyData(Req r) {
        long environment = r.num("idEnvironment", -1);
        JsonObject stored = environmentData(environment);
        if (stored == null) return error(r, "-1", "environment_not_found");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("idEnvironment", String.valueOf(environment));
        for (Map.Entry<String, JsonElement> e : r.json("data").entrySet()) {
            if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
        }
        if (stored.has("id")) store.update("companydata", stored.get("id").getAsLong(), f);
        else store.create("companydata", f);
        return info(r, "Result", "true");
    }

    // ---- licences (admin of a free-trial implementation)

    private boolean sameImplementation(JsonObject a, JsonObject b) {
        return store.implementation(a).get("id").getAsLong() == store.implementation(b).get("id").getAsLong();
    }

    private static boolean isAdmin(JsonObject u) {
        return "1".equals(Store.str(u, "_isAdmin")) || "true".equalsIgnoreCase(Store.str(u, "_isAdmin"));
    }

    private boolean active(JsonObject u) {
        return !"true".equalsIgnoreCase(Store.str(u, "_deleted"));
    }

    private long usedLicences(JsonObject admin) {
        return store.all("user").stream().map(u -> store.raw("user", u.get("id").getAsLong()))
                .filter(u -> sameImplementation(u, admin) && active(u)).count();
    }

    private long purchasedLicences(JsonObject admin) {
        return Store.asLong(store.implementation(admin).get("purchasedLicenses"), 0);
    }

    private static String licenceResult(Req r, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Message", "");
        o.addProperty("State", 1);
        return o.toString();
    }

    /** The users of the caller's implementation, with the licences bought and in use. */
    private String usersForWeb(Req r) {
        JsonArray users = new JsonArray();
        for (JsonObject view : store.all("user")) {
            JsonObject u = store.raw("user", view.get("id").getAsLong());
            if (!sameImplementation(u, r.user)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", Store.str(u, "id"));
            o.addProperty("Name", Store.str(u, "strNombre"));
            o.addProperty("Surname", Store.str(u, "strApellidos"));
            o.addProperty("Email", Store.str(u, "strEmail"));
            o.addProperty("MobilePhone", Store.str(u, "strCellPhone"));
            o.addProperty("Nic", Store.str(u, "strNic"));
            o.addProperty("IsAdmin", isAdmin(u) ? "1" : "0");
            o.addProperty("Deleted", active(u) ? "False" : "True");
            o.addProperty("HomeEnvironment", Store.str(u, "idEntorno"));
            users.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.addProperty("PurchasedLicenses", String.valueOf(purchasedLicences(r.user)));
        o.addProperty("UsedLicenses", String.valueOf(usedLicences(r.user)));
        return o.toString();
    }

    private static Map<String, String> longtailFields(JsonObject d) {
        Map<String, String> f = new LinkedHashMap<>();
        String[][] names = {{"Name", "strNombre"}, {"Lastname", "strApellidos"}, {"Email", "strEmail"}, {"Phone", "strCellPhone"},
                {"IsAdmin", "_isAdmin"}, {"IdCompany", "idEntorno"}};
        for (String[] n : names) if (d.has(n[0]) && !"null".equals(Store.str(d, n[0]))) f.put(n[1], Store.str(d, n[0]));
        return f;
    }

    /** A new user of the caller's implementation, on a free licence; a used e-mail or no licence left is refused. */
    private String createLongtailUser(Req r) {
        JsonObject d = r.json("data");
        if (!isAdmin(r.user)) return error(r, "-1", "error_not_admin");
        if (Store.str(d, "Email").isBlank() || store.userByLogin(Store.str(d, "Email")) != null) return error(r, "-1", "error_email_exists");
        if (usedLicences(r.user) >= purchasedLicences(r.user)) return error(r, "-49", "error_no_licenses");
        Map<String, String> f = longtailFields(d);
        f.put("_login", Store.str(d, "Email"));
        f.put("_implementation", store.implementation(r.user).get("id").getAsString());
        f.put("_userType", "1");
        f.put("_deleted", "False");
        return licenceResult(r, store.create("user", f));
    }

    private JsonObject managedUser(Req r, long id) {
        JsonObject u = store.raw("user", id);
        return u != null && isAdmin(r.user) && sameImplementation(u, r.user) ? u : null;
    }

    private String updateLongtailUser(Req r) {
        JsonObject d = r.json("data");
        JsonObject u = managedUser(r, Store.asLong(d.get("Id"), -1));
        if (u == null) return error(r, "-1", "error_user_not_found");
        JsonObject other = store.userByLogin(Store.str(d, "Email"));
        if (other != null && other != u) return error(r, "-1", "error_email_exists");
        store.update("user", u.get("id").getAsLong(), longtailFields(d));
        return licenceResult(r, u.get("id").getAsLong());
    }

    /** Gives a user a licence again (refused when none is left) or takes it away. */
    private String licence(Req r, boolean activate) {
        JsonObject u = managedUser(r, Store.asLong(r.json("data").get("Id"), -1));
        if (u == null) return error(r, "-1", "error_user_not_found");
        if (activate && !active(u) && usedLicences(r.user) >= purchasedLicences(r.user)) return error(r, "-49", "error_no_licenses");
        store.update("user", u.get("id").getAsLong(), Map.of("_deleted", activate ? "False" : "True"));
        return licenceResult(r, u.get("id").getAsLong());
    }

    /** The straight-line distance between the request's origin and destination ("lat,lon"), and the time it takes at the mode's speed. */
    private String geoDistance(Req r) {
        JsonObject data = r.json("data");
        data = data.has("GetGeoDistanceData") ? data.getAsJsonObject("GetGeoDistanceData") : data;
        String[] from = Store.str(data, "origins").split(","), to = Store.str(data, "destinations").split(",");
        double lat1, lon1, lat2, lon2;
        try {
            lat1 = Math.toRadians(Double.parseDouble(from[0].trim()));
            lon1 = Math.toRadians(Double.parseDouble(from[1].trim()));
            lat2 = Math.toRadians(Double.parseDouble(to[0].trim()));
            lon2 = Math.toRadians(Double.parseDouble(to[1].trim()));
        } catch (RuntimeException e) {
            return error(r, "-1", "invalid_coordinates");
        }
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        long meters = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        double metersPerSecond = "walking".equalsIgnoreCase(Store.str(data, "mode")) ? 5000 / 3600.0 : 50000 / 3600.0;
        JsonObject distance = new JsonObject(), duration = new JsonObject(), element = new JsonObject(), row = new JsonObject(), result = new JsonObject();
        distance.addProperty("FMValue", meters);
        duration.addProperty("FMValue", Math.round(meters / metersPerSecond));
        element.add("FMDistance", distance);
        element.add("FMDuration", duration);
        element.addProperty("FMDurationInTraffic", "");
        JsonArray elements = new JsonArray(), rows = new JsonArray();
        elements.add(element);
        row.add("FMGeoElements", elements);
        rows.add(row);
        result.add("FMGeoRows", rows);
        JsonObject o = infoObject(r);
        o.add("Result", result);
        return o.toString();
    }

    /** The same documents as GetDocuments, each under the names this operation gives its columns. */
    private String documentsWithSignatureProperties(Req r) {
        JsonObject page = JsonParser.parseString(documents(r)).getAsJsonObject();
        String[][] names = {{"id", "id"}, {"description", "Desc"}, {"name", "Desc"}, {"is_folder", "isFolder"}, {"node_id", "IdParent"},
                {"account_id", "idAccount"}, {"folder_id", "idFolder"}, {"gestion_id", "idGestion"}, {"product_id", "idProduct"},
                {"salesorder_id", "idSalesOrder"}, {"size", "size"}, {"item_date", "fmodificado"}, {"following", "followingItem"},
                {"isSignable", "isSignable"}, {"signatureStatus", "signatureStatus"}, {"providerIdentifier_File", "providerIdentifier_File"}};
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("Result")) {
            JsonObject row = new JsonObject();
            for (String[] n : names) if (e.getAsJsonObject().has(n[1])) row.add(n[0], e.getAsJsonObject().get(n[1]));
            // a document never changed is dated by its own date; a changed one by its change, which the app compares to redraw its row
            JsonObject d = e.getAsJsonObject();
            if (d.has("fecha") && Store.str(d, "fmodificado").equals(Store.str(d, "fcreado"))) row.add("item_date", d.get("fecha"));
            rows.add(row);
        }
        page.add("Result", rows);
        return page.toString();
    }

    /** The contact fields of the seed's business card whose photo is the image sent (its SHA-256). */
    private String scanCard(Req r) {
        try {
            byte[] image = Base64.getMimeDecoder().decode(r.get("file"));
            String sha = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256").digest(image));
            for (JsonElement card : store.seed.getAsJsonArray("cards")) {
                if (Store.str(card.getAsJsonObject(), "image").equals(sha)) {
                    JsonObject o = infoObject(r);
                    o.add("Result", card.getAsJsonObject().get("fields"));
                    return o.toString();
                }
            }
        } catch (Exception e) {
            return error(r, "-1", "error_image");
        }
        return error(r, "-1", "error_card_not_recognized");
    }

    /** Users, companies or contacts whose name or e-mail holds each word of the text, as MatchingInfo rows (at most maxRowCount). */
    private String fuzzySearch(Req r) {
        String entity = r.get("entity").toLowerCase(Locale.ROOT);
        String kind = entity.startsWith("usuario") || entity.startsWith("user") ? "user"
                : entity.startsWith("empresa") || entity.startsWith("compan") || entity.startsWith("account") ? "company" : "contact";
        String[] words = r.get("textToSearch").toLowerCase(Locale.ROOT).trim().split("\\s+");
        long max = r.num("maxRowCount", 10);
        JsonArray out = new JsonArray();
        for (JsonObject row : store.all(kind)) {
            String name = (kind.equals("user") ? Store.str(row, "strNombre") + " " + Store.str(row, "strApellidos")
                    : kind.equals("company") ? Store.str(row, "nombre") : Store.str(row, "nombre") + " " + Store.str(row, "apellidos")).trim();
            String email = Store.str(row, kind.equals("user") ? "strEmail" : "email");
            String text = (name + " " + email).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (!all || out.size() >= max) continue;
            JsonObject o = new JsonObject();
            o.add("Id", row.get("id"));
            o.addProperty("MatchingInfo", name);
            o.addProperty("Name", name);
            o.addProperty("Email", email);
            if (kind.equals("contact")) {
                o.addProperty("AccountId", Store.asLong(Store.field(row, "idempresa"), -1));
                o.addProperty("Account", Store.str(row, "empresa"));
            }
            out.add(o);
        }
        return out.toString();
    }

    /** Stored companies or contacts, other than the one edited, whose value of a sent field is like the one sent (its letters and digits, case and accents aside, equal or one holding the other). */
    private String duplicateFields(Req r) {
        String kind = Map.of("accounts", "company", "contacts", "contact").get(r.get("entityName").toLowerCase(Locale.ROOT));
        JsonObject sent = r.json("fieldValues");
        JsonArray out = new JsonArray();
        for (JsonObject row : kind == null ? List.<JsonObject>of() : store.all(kind)) {
            if (Store.asLong(row.get("id"), -1) == r.num("entityId", -1)) continue;
            for (String field : sent.keySet()) {
                String a = plain(Store.str(sent, field)), b = plain(Store.str(row, field));
                if (a.isEmpty() || b.isEmpty() || !(a.contains(b) || b.contains(a))) continue;
                JsonObject o = new JsonObject();
                o.add("id", row.get("id"));
                o.addProperty("name", (Store.str(row, "nombre") + (kind.equals("contact") ? " " + Store.str(row, "apellidos") : "")).trim());
                o.addProperty("entityType", r.get("entityName"));
                o.addProperty("isVisible", true);
                o.addProperty("fieldName", field);
                out.add(o);
            }
        }
        JsonObject o = infoObject(r);
        o.add("Result", out);
        o.addProperty("TotalRows", out.size());
        return o.toString();
    }

    private static String plain(String text) {
        return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("[^\\p{Alnum}]", "").toLowerCase(Locale.ROOT);
    }

    /** The digits of a phone number, without a leading international prefix's "00". */
    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.startsWith("00") ? d.substring(2) : d;
    }

    /** The contact (or else the company) whose phone ends with the same last nine digits, or null. */
    private JsonObject byPhone(String kind, String number) {
        String n = digits(number);
        if (n.length() < 6) return null;
        String tail = n.substring(Math.max(0, n.length() - 9));
        for (JsonObject row : store.all(kind)) {
            for (String k : new String[]{"tel", "movil", "tel2", "strTelefono", "telefono"}) {
                String d = digits(Store.str(row, k));
                if (d.length() >= 6 && d.endsWith(tail)) return row;
            }
        }
        return null;
    }

    /**
     * LogPhoneCall: logged, and kept as a phone call activity of the caller with the contact or company the number
     * belongs to (with another user when it is that user's number); its start and end are the request's, in UTC when
     * the request says so.
     */
    private String logPhoneCall(Req r) {
        log(r, "phonecall");
        JsonObject contact = byPhone("contact", r.get("number"));
        JsonObject company = contact == null ? byPhone("company", r.get("number")) : null;
        JsonObject colleague = null;
        String tail = digits(r.get("number"));
        tail = tail.substring(Math.max(0, tail.length() - 9));
        for (JsonObject u : store.all("user")) {
            for (String k : new String[]{"tel1", "strCellPhone"}) {
                String d = digits(Store.str(u, k));
                if (tail.length() >= 6 && d.endsWith(tail)) colleague = u;
            }
        }
        Map<String, String> f = new HashMap<>();
        f.put("TipoGestionSFM", "1");
        f.put("Gestiones_IDTipoGestion", "2");
        f.put("idUsuario", colleague == null ? "-1" : colleague.get("id").getAsString());
        f.put("UserCreado", String.valueOf(r.uid()));
        f.put("activityOwner", (Store.str(r.user, "strNombre") + " " + Store.str(r.user, "strApellidos")).trim());
        long companyId = contact != null ? Store.asLong(Store.field(contact, "idempresa"), -1)
                : company != null ? company.get("id").getAsLong() : r.num("idEmpresaFromDevice", -1);
        f.put("idEmpresa", String.valueOf(companyId));
        JsonObject account = store.get("company", companyId);
        if (account != null) f.put("Empresa", Store.str(account, "nombre"));
        f.put("idContacto", contact == null ? "-1" : contact.get("id").getAsString());
        f.put("idExpediente", String.valueOf(r.num("idExpedienteFromDevice", -1)));
        long started = callTime(r, "startFormatted");
        long ended = Math.max(started, callTime(r, "endFormatted"));
        for (String k : new String[]{"Gestiones_FechaGestion", "OrderDateColumn", "PhoneCall_TimeStart"}) {
            f.put(k, Store.format(started));
            f.put(k + "_timestamp", String.valueOf(started / 1000));
        }
        f.put("PhoneCall_TimeEnd", Store.format(ended));
        f.put("PhoneCall_TimeEnd_timestamp", String.valueOf(ended / 1000));
        f.put("Gestiones_IsCheckin", "0");
        f.put("PhoneCall_Numero", r.get("number"));
        String desc = java.net.URLDecoder.decode(r.get("numberDesc"), StandardCharsets.UTF_8);
        JsonObject named = colleague != null ? colleague : contact != null ? contact : company;
        if (desc.isBlank() && named != null) {
            desc = (Store.str(named, named == colleague ? "strNombre" : "nombre") + " "
                    + Store.str(named, named == colleague ? "strApellidos" : "apellidos")).trim();
        }
        f.put("PhoneCall_NumeroDesc", desc);
        f.put("PhoneCall_DuracionSeg", r.get("durationSeconds"));
        f.put("PhoneCall_CallType", r.get("callType"));
        f.put("PhoneCall_Tipo", r.get("callType")); // the activities' XML reader takes the call's direction by this name
        f.put("PhoneCall_TipoTerminal", r.get("deviceType"));
        return "ok " + store.create("activity", f);
    }

    /** A call's start or end as the app sends it ("yyyy-MM-dd'T'HH:mm:ss", UTC when useUTCDates is true); now when absent. */
    private static long callTime(Req r, String name) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            if ("true".equalsIgnoreCase(r.get("useUTCDates"))) f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(r.get(name)).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** GetDocumentPublicToken: a new public token for a stored file (not a folder), kept with the time it lasts (at most 129600) and the downloads it allows (at most 3). */
    private String documentPublicToken(Req r) {
        JsonObject doc = store.raw("document", r.num("fileId", -1));
        if (doc == null || "1".equals(Store.str(doc, "isFolder"))) return "Error: document_not_found";
        long expiration = r.num("expiration", -1), downloads = r.num("downloads", -1);
        if (expiration <= 0 || expiration > 129600 || downloads <= 0 || downloads > 3) return "Error: invalid_token_limits";
        Map<String, String> f = new HashMap<>();
        f.put("fileId", Store.str(doc, "id"));
        return publicToken(r, f, expiration, downloads);
    }

    /** A new public token kept with what it opens (f), the seconds it lasts and the downloads it allows; answered as the app reads it. */
    private String publicToken(Req r, Map<String, String> f, long seconds, long downloads) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        f.put("token", token);
        f.put("expiresAt", String.valueOf(System.currentTimeMillis() / 1000 + seconds));
        f.put("downloadsLeft", String.valueOf(downloads));
        f.put("idUser", String.valueOf(r.uid()));
        store.create("publictoken", f);
        return "FileID: " + token;
    }

    /**
     * GetReportDataCrystal2: a public token for a sharing report (FM_Activity, FM_Expediente, FM_SalesOrders) of the
     * stored record its parameter (IdGestion, IdExpediente, IdSalesOrder) names, kept with the report, the record, the
     * time it lasts (intExpirationMinutes) and the downloads it allows (intMaxDownloads, -1 for any).
     */
    private String sharingReportToken(Req r) {
        String[] kind = Map.of("FM_Activity", new String[]{"activity", "IdGestion"}, "FM_Expediente", new String[]{"opportunity", "IdExpediente"},
                "FM_SalesOrders", new String[]{"salesorder", "IdSalesOrder"}).get(r.get("strReportName"));
        if (kind == null) return "Error: report_not_found";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Name=\"" + kind[1] + "\" value=\"(\\d+)\"").matcher(r.get("strParametersValues"));
        JsonObject row = m.find() ? store.raw(kind[0], Long.parseLong(m.group(1))) : null;
        long minutes = r.num("intExpirationMinutes", -1);
        if (row == null) return "Error: entity_not_found";
        if (minutes <= 0 || r.num("intMaxDownloads", 0) == 0) return "Error: invalid_token_limits";
        Map<String, String> f = new HashMap<>();
        f.put("report", r.get("strReportName"));
        f.put(kind[0] + "Id", Store.str(row, "id"));
        return publicToken(r, f, minutes * 60, r.num("intMaxDownloads", -1));
    }

    /** The page of a seed agreement (/agreements/{id}, its agreementUrl): its name, version and text; null for another id. */
    String agreementPage(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.str(a, "id").equals(id)) return "<html><body><h1>" + esc(Store.str(a, "agreementName")) + "</h1><p>Version "
                    + esc(Store.str(a, "version")) + "</p><p>" + esc(Store.str(a, "_text")) + "</p></body></html>";
        }
        return null;
    }

    /** What a shared link gives: its content type and bytes. */
    record Shared(String type, byte[] bytes) {
    }

    /**
     * The shared link /share/{token} (the strings' common_email_token_url before the token): while the token lasts and
     * has downloads left (each answer takes one; -1 for any), the document's file it was made for, or a page with the
     * fields of the sharing report's record; null for another token.
     */
    Shared shared(String token) {
        for (JsonObject t : store.all("publictoken")) {
            long left = Store.asLong(t.get("downloadsLeft"), 0);
            if (!Store.str(t, "token").equals(token) || left == 0 || Store.asLong(t.get("expiresAt"), 0) < System.currentTimeMillis() / 1000) continue;
            store.update("publictoken", t.get("id").getAsLong(), Map.of("downloadsLeft", String.valueOf(left > 0 ? left - 1 : left)));
            if (t.has("fileId")) return new Shared("application/octet-stream", Base64.getDecoder().decode(Store.str(store.raw("document", Store.asLong(t.get("fileId"), -1)), "_content")));
            StringBuilder page = new StringBuilder("<html><body><h1>" + esc(Store.str(t, "report")) + "</h1>");
            for (String kind : new String[]{"activity", "opportunity", "salesorder"}) {
                JsonObject row = t.has(kind + "Id") ? store.get(kind, Store.asLong(t.get(kind + "Id"), -1)) : null;
                if (row == null) continue;
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) page.append("<p>").append(esc(e.getKey())).append(": ").append(esc(e.getValue().getAsString())).append("</p>");
                }
            }
            return new Shared("text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** A list of records inside a row (an empty list gives the empty element), as the app's parsers read it: <campaigns><campaign><id>..</id>..</campaign></campaigns>. */
    private static void nested(StringBuilder sb, String list, JsonArray items) {
        String item = list.endsWith("s") ? list.substring(0, list.length() - 1) : list;
        sb.append('<').append(list).append('>');
        for (JsonElement i : items) {
            sb.append('<').append(item).append('>');
            for (Map.Entry<String, JsonElement> f : i.getAsJsonObject().entrySet()) {
                if (!f.getValue().isJsonPrimitive()) continue;
                sb.append('<').append(f.getKey()).append('>').append(esc(f.getValue().getAsString())).append("</").append(f.getKey()).append('>');
            }
            sb.append("</").append(item).append('>');
        }
        sb.append("</").append(list).append('>');
    }

    /**
     * GetActivities: each activity with the campaigns it was reported for (its campaignQuestions, as the app sends them
     * with the activity) or that hold answers given in it: title, type, status, its questions and how many are answered.
     */
    private String activitiesWithCampaigns(Req r, Map<String, String> params) {
        List<JsonObject> list = select(r, "activity", params);
        int[] pg = page(r, list.size());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list.subList(pg[0], pg[1])) {
            JsonObject out = row.deepCopy();
            java.util.Set<Long> ids = new java.util.LinkedHashSet<>();
            try {
                JsonElement sent = JsonParser.parseString(Store.str(row, "campaignQuestions"));
                if (sent.isJsonArray()) for (JsonElement c : sent.getAsJsonArray()) ids.add(Store.asLong(c.getAsJsonObject().get("campaignId"), -1));
            } catch (Exception e) {
                // no campaigns sent with the activity
            }
            for (JsonObject a : store.all("campaignanswer")) {
                if (Store.asLong(a.get("activityId"), -1) == row.get("id").getAsLong()) ids.add(Store.asLong(a.get("campaignId"), -1));
            }
            JsonArray campaigns = new JsonArray();
            for (long id : ids) {
                JsonObject c = store.raw("campaign", id);
                if (c == null) continue;
                campaigns.add(campaignItem(c, "activityId", row.get("id").getAsLong()));
            }
            if (!campaigns.isEmpty()) out.add("campaigns", campaigns);
            rows.add(out);
        }
        return xml("Activities", rows, pg[1] >= list.size());
    }

    /** GetEmpresas: the companies, each with the campaigns whose accounts hold it and the questions answered for it. */
    private String companies(Req r) {
        List<JsonObject> list = select(r, "company", Map.of("IdEmpresa", "id", "idUser", "idresponsable"));
        if (r.num("relation_idEmpresa", -1) > 0) list = related(r.num("relation_idEmpresa", -1), list);
        int[] pg = page(r, list.size());
        for (JsonObject row : list.subList(pg[0], pg[1])) {
            JsonArray campaigns = new JsonArray();
            for (JsonObject c : store.all("campaign")) {
                if (c.getAsJsonArray("accounts").contains(row.get("id"))) campaigns.add(campaignItem(c, "accountId", row.get("id").getAsLong()));
            }
            if (!campaigns.isEmpty()) row.add("campaigns", campaigns);
        }
        return xml("empresa", list.subList(pg[0], pg[1]), pg[1] >= list.size());
    }

    /** relation_idEmpresa: the companies of the list related to that company (a RELATION kept as parent, child, relationType), each with its relation. */
    private List<JsonObject> related(long company, List<JsonObject> companies) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rel : store.all("relation")) {
            long parent = Store.asLong(Store.field(rel, "parent"), -1), child = Store.asLong(Store.field(rel, "child"), -1);
            if (parent != company && child != company) continue;
            for (JsonObject c : companies) {
                if (c.get("id").getAsLong() != (parent == company ? child : parent)) continue;
                JsonObject row = c.deepCopy();
                row.add("relationId", rel.get("id"));
                row.addProperty("relationType", Store.str(rel, "relationType"));
                for (JsonElement t : store.seed.getAsJsonObject("valueLists").getAsJsonArray("tblTiposEmpresasRelations")) {
                    if (Store.str(t.getAsJsonObject(), "id").equals(Store.str(rel, "relationType"))) row.addProperty("relationDesc", Store.str(t.getAsJsonObject(), "descripcion"));
                }
                row.addProperty("relationParent", parent);
                row.addProperty("relationChild", child);
                row.addProperty("relationParentDesc", name(store.get("company", parent)));
                row.addProperty("relationChildDesc", name(store.get("company", child)));
                out.add(row);
            }
        }
        return out;
    }

    /** A campaign as the app's campaigns element reads it: title, type, status, its questions and how many hold an answer kept under field (activityId, accountId) = id. */
    private JsonObject campaignItem(JsonObject c, String field, long id) {
        int questions = 0, answered = 0;
        for (JsonElement q : c.getAsJsonArray("campaignQuestions")) {
            questions++;
            for (JsonObject a : store.all("campaignanswer")) {
                if (Store.asLong(a.get("campaignId"), -1) == c.get("id").getAsLong() && Store.asLong(a.get(field), -1) == id
                        && Store.asLong(a.get("questionId"), -1) == Store.asLong(q.getAsJsonObject().get("questionId"), -2)
                        && !JsonParser.parseString(Store.str(a, "answers")).getAsJsonArray().isEmpty()) {
                    answered++;
                    break;
                }
            }
        }
        JsonObject campaign = new JsonObject();
        campaign.add("id", c.get("id"));
        campaign.addProperty("name", Store.str(c, "title"));
        campaign.add("typeId", c.get("typeId"));
        campaign.add("statusId", c.get("statusId"));
        campaign.addProperty("completed", c.get("active").getAsBoolean() ? 0 : 1);
        campaign.addProperty("totalQuestions", questions);
        campaign.addProperty("totalAnswers", answered);
        return campaign;
    }

    /**
     * GetReportDataCrystal: the report's document in the asked format, its rows computed now as GetReportData's (the
     * report renderer is not rebuilt: a PDF page of plain text lines for "pdf", tab-separated lines otherwise); empty
     * without a session or for a report that is not a Crystal one.
     */
    private byte[] reportDocument(Req r) {
        String userKey = r.get("UserKey");
        JsonObject report = store.raw("report", r.num("reportId", -1));
        if (!userKey.startsWith("JWT ") || store.userByToken(userKey.substring(4)) == null || report == null || !"1".equals(Store.str(report, "isCrystal"))) return new byte[0];
        r.p.put("idReport", r.get("reportId"));
        List<String> lines = new ArrayList<>(List.of(Store.str(report, "nombre")));
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("<row ([^>]*)/>").matcher(reportData(r));
        while (row.find()) {
            List<String> cells = new ArrayList<>();
            java.util.regex.Matcher cell = java.util.regex.Pattern.compile("([^=\\s]+)=\"([^\"]*)\"").matcher(row.group(1));
            while (cell.find()) cells.add(cell.group(1) + " " + cell.group(2));
            lines.add(String.join("\t", cells));
        }
        if (!"pdf".equalsIgnoreCase(r.get("strReportFormat"))) return String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replace('\t', ' ')).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The form templates of the entity asked for (whereInfo {"Companies":[{"Id"}]}: the companies' templates), each with
     * the address of its web form on this server and its parent form as the template custom field Z_ParentForm.
     */
    private String formTemplates(Req r) {
        boolean companies = r.json("whereInfo").has("Companies");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("formTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (companies && !Store.str(t, "entityType").equals("EMPRESA")) continue;
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("description", t.get("description"));
            o.addProperty("formUrl", "http://" + HOST.get() + "/forms/" + t.get("id").getAsLong());
            JsonObject parent = new JsonObject();
            parent.addProperty("description", "Parent form");
            parent.add("value", t.get("parentForm"));
            o.add("z_parentform", parent);
            list.add(o);
        }
        return jsonPage(r, list);
    }

    /**
     * GetUserStatistics: the asked user's (idUser, else the caller's) counters for the last seven days and later
     * ("ThisWeek", so today's coming activities count) and the seven days before ("LastWeek"), from the stored activities: check-ins, visits (all activities), the distinct
     * accounts and open opportunities they touch, and the seconds of logged phone calls.
     */
    private String userStatistics(Req r) {
        long user = r.num("idUser", 0) > 0 ? r.num("idUser", 0) : r.uid();
        long now = System.currentTimeMillis() / 1000, week = 7L * 24 * 3600;
        JsonObject o = new JsonObject();
        String[] periods = {"ThisWeek", "LastWeek"};
        for (int p = 0; p < 2; p++) {
            long from = now - (p + 1) * week, to = p == 0 ? Long.MAX_VALUE : now - week;
            long checkins = 0, visits = 0, seconds = 0;
            java.util.Set<Long> accounts = new java.util.HashSet<>(), opportunities = new java.util.HashSet<>();
            for (JsonObject a : store.all("activity")) {
                if (Store.asLong(Store.field(a, "idUsuario"), -1) != user) continue;
                long when = Store.asLong(a.get("Gestiones_FechaGestion_timestamp"), Store.parseDate(Store.str(a, "Gestiones_FechaGestion")) / 1000);
                if (when <= from || when > to) continue;
                visits++;
                if ("1".equals(Store.str(a, "Gestiones_IsCheckin"))) checkins++;
                if ("1".equals(Store.str(a, "TipoGestionSFM"))) seconds += Store.asLong(a.get("PhoneCall_DuracionSeg"), 0);
                long company = Store.asLong(Store.field(a, "idEmpresa"), -1);
                if (company > 0) accounts.add(company);
                JsonObject opportunity = store.get("opportunity", Store.asLong(Store.field(a, "idExpediente"), -1));
                if (opportunity != null && !"1".equals(Store.str(opportunity, "blnEndState"))) opportunities.add(opportunity.get("id").getAsLong());
            }
            o.addProperty("Checkins" + periods[p], String.valueOf(checkins));
            o.addProperty("Visits" + periods[p], String.valueOf(visits));
            o.addProperty("Accounts" + periods[p], String.valueOf(accounts.size()));
            o.addProperty("ActiveOpp" + periods[p], String.valueOf(opportunities.size()));
            o.addProperty("PhoneCalls" + periods[p], String.valueOf(seconds));
        }
        return o.toString();
    }

    // ---- signatures: processes kept per document, their signers, and the signing page that stands in for the provider's

    /** The document of a signature request (idFile), or null when it is not a signable file. */
    private JsonObject signableDocument(Req r) {
        JsonObject doc = store.raw("document", r.num("idFile", -1));
        return doc == null || !"1".equals(Store.str(doc, "isSignable")) ? null : doc;
    }

    /** The implementation's signature settings (seed "signature") for a signable document, its e-mail subject naming it. */
    private String signatureProperties(Req r) {
        JsonObject doc = signableDocument(r);
        JsonObject o = infoObject(r);
        if (doc == null && r.num("idFile", -1) > 0) {
            o.addProperty("State", "0");
            o.addProperty("ErrorMessage", "error_document_not_signable");
            return o.toString();
        }
        JsonObject result = store.seed.getAsJsonObject("signature").deepCopy();
        String name = doc != null ? Store.str(doc, "Desc") : r.get("reportName");
        result.addProperty("emailSubject", Store.str(result, "emailSubject").replace("{name}", name));
        o.addProperty("State", "1");
        o.add("Result", result);
        return o.toString();
    }

    /**
     * Starts a document's signature process: each signer of "data" is kept with its mode and a token for its signing
     * page; the document is SENT under the process's provider id. E-mail signers are sent ("ok"); a web view signer gets
     * the address of its signing page. A signable report ("data" reportId, no idFile) becomes a signable document of the
     * entity it is signed for (idEntity), named after the report.
     */
    private String signatureProcess(Req r) {
        JsonObject doc = signableDocument(r);
        JsonArray signers = r.json("data").getAsJsonArray("signers");
        JsonObject report = store.raw("report", Store.asLong(r.json("data").get("reportId"), -1));
        if (doc == null && r.num("idFile", -1) <= 0 && report != null && "1".equals(Store.str(report, "issignable")) && signers != null && !signers.isEmpty()) {
            Map<String, String> f = new HashMap<>(Map.of("Desc", Store.str(report, "nombre") + ".pdf", "Extension", "pdf", "IdParent", "-1", "isSignable", "1"));
            f.put(r.get("entity").equalsIgnoreCase("EMPRESA") ? "idAccount" : "idEntity", r.get("idEntity"));
            doc = store.raw("document", store.create("document", f));
        }
        JsonObject o = infoObject(r);
        if (doc == null || signers == null || signers.isEmpty()) {
            o.addProperty("State", "0");
            JsonObject detail = new JsonObject();
            detail.addProperty("ErrorCode", "-1");
            detail.addProperty("ErrorMessage", doc == null ? "error_document_not_signable" : "error_no_signers");
            o.addProperty("ErrorDetail", detail.toString());
            return o.toString();
        }
        String process = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonArray result = new JsonArray();
        for (JsonElement e : signers) {
            JsonObject signer = e.getAsJsonObject();
            boolean web = "iframe".equalsIgnoreCase(Store.str(signer, "mode"));
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            Map<String, String> f = new HashMap<>();
            f.put("process", process);
            f.put("idFile", Store.str(doc, "id"));
            f.put("email", Store.str(signer, "email"));
            f.put("fullname", Store.str(signer, "fullname"));
            f.put("mode", Store.str(signer, "mode"));
            f.put("token", token);
            f.put("signatureStatus", "SENT");
            f.put("reminders", "0");
            store.create("signer", f);
            JsonObject item = new JsonObject();
            item.addProperty("email", Store.str(signer, "email"));
            item.addProperty("recipientUrl", web ? "http://" + HOST.get() + "/sign/" + token : "");
            item.addProperty("status", web ? "pending" : "ok");
            result.add(item);
        }
        store.update("document", doc.get("id").getAsLong(), Map.of("signatureStatus", "SENT", "providerIdentifier_File", process));
        o.addProperty("State", "1");
        o.add("Result", result);
        return o.toString();
    }

    private List<JsonObject> signersOf(String process) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.all("signer")) if (!process.isEmpty() && Store.str(s, "process").equals(process)) out.add(s);
        return out;
    }

    /** The signers of a process, in the order given, each with its state. */
    private String signaturePendingUsers(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : signersOf(r.get("providerIdentifierFile"))) {
            JsonObject u = new JsonObject();
            u.addProperty("fCreado", Store.str(s, "fcreado"));
            u.addProperty("userEmail", Store.str(s, "email"));
            u.addProperty("signerName", Store.str(s, "fullname"));
            u.addProperty("signatureStatus", Store.str(s, "signatureStatus"));
            u.addProperty("ProviderIdentifier_File", Store.str(s, "process"));
            list.add(u);
        }
        JsonObject o = infoObject(r);
        o.add("Result", list);
        o.addProperty("TotalRows", list.size());
        return o.toString();
    }

    /** Sends a signer of the process, still to sign, the request again (counted); any other address is refused. */
    private String sendSignatureReminder(Req r) {
        for (JsonObject s : signersOf(r.get("providerIdentifierFile"))) {
            if (Store.str(s, "email").equalsIgnoreCase(r.get("email")) && "SENT".equals(Store.str(s, "signatureStatus"))) {
                store.update("signer", s.get("id").getAsLong(), Map.of("reminders", String.valueOf(Store.asLong(s.get("reminders"), 0) + 1)));
                return info(r, "Result", "ok");
            }
        }
        JsonObject o = infoObject(r);
        o.addProperty("Result", "ko");
        o.addProperty("Message", "error_signer_not_pending");
        return o.toString();
    }

    /** Removes a process's signers and its document. */
    private String deleteSignatureProcess(Req r) {
        List<JsonObject> signers = signersOf(r.get("providerIdentifierFile"));
        if (signers.isEmpty()) return info(r, "Result", "ko");
        for (JsonObject s : signers) store.delete("signer", s.get("id").getAsLong());
        store.delete("document", Store.asLong(signers.get(0).get("idFile"), -1));
        return info(r, "Result", "ok");
    }

    /**
     * The signing page of a signer's token (a plain stand-in for the signature provider's page): GET shows the document
     * and a Sign button; POST signs, completes the document once every signer has signed, and sends the browser back to
     * the app's return address. Null for an unknown token.
     */
    String signingPage(String method, String token) {
        JsonObject signer = null;
        for (JsonObject s : store.all("signer")) if (Store.str(s, "token").equals(token)) signer = s;
        if (signer == null) return null;
        JsonObject doc = store.raw("document", Store.asLong(signer.get("idFile"), -1));
        if (method.equals("POST")) {
            store.update("signer", signer.get("id").getAsLong(), Map.of("signatureStatus", "COMPLETED"));
            String process = Store.str(signer, "process");
            if (doc != null && signersOf(process).stream().allMatch(s -> "COMPLETED".equals(Store.str(s, "signatureStatus")))) {
                store.update("document", doc.get("id").getAsLong(), Map.of("signatureStatus", "COMPLETED"));
            }
            String back = "http://" + HOST.get() + "/forcemanager/signed";
            return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"/></head><body>Signed</body></html>";
        }
        return "<html><body><h1>" + esc(Store.str(doc, "Desc")) + "</h1><p>" + esc(Store.str(signer, "fullname")) + "</p>"
                + ("COMPLETED".equals(Store.str(signer, "signatureStatus")) ? "<p>Signed</p>"
                : "<form method=\"post\"><button type=\"submit\">Sign</button></form>") + "</body></html>";
    }

    /**
     * One event (or task, meeting type 2) per company sent, owned by the owner sent, one after another from the start
     * date and hour (the hour in UTC, as the app sends it): each lasts the minutes of the duration picked and the next
     * starts the minutes of the slot picked later (the minutes read from the value lists' entries). Answers the meetings
     * that could not be scheduled (an unknown company).
     */
    private String bulkMeetingCreation(Req r) {
        JsonObject data = r.json("data");
        JsonObject o = infoObject(r);
        JsonArray unscheduled = new JsonArray();
        boolean task = Store.asLong(data.get("meetingType"), 1) == 2;
        long duration = minutes("tblScheduleDurations", Store.asLong(data.get("meetingDuration"), -1));
        long slot = minutes("tblScheduleSlots", Store.asLong(data.get("slotBetweenMeetings"), -1));
        String date = Store.str(data, "meetingStartDate");
        String hour = Store.str(data, "meetingStartHour");
        long start;
        try {
            start = java.time.LocalDate.parse(date.substring(0, Math.min(10, date.length())))
                    .atTime(java.time.LocalTime.parse(hour.isEmpty() ? "09:00" : hour)).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            // the meeting is on the date sent in local time, which the UTC hour may put a day before or after
            start += java.time.temporal.ChronoUnit.DAYS.between(java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.parse(date.substring(0, 10))) * 86_400_000L;
        } catch (RuntimeException e) {
            return error(r, "-1", "invalid_date");
        }
        String type = "";
        for (JsonElement e : store.seed.getAsJsonObject("valueLists").getAsJsonArray("tblTiposGestion")) {
            if (Store.asLong(e.getAsJsonObject().get("id"), -1) == Store.asLong(data.get("activityTypeId"), -2)) type = Store.str(e.getAsJsonObject(), "descripcion");
        }
        long owner = Store.asLong(data.get("ownerId"), r.uid());
        JsonArray ids = data.has("entityIds") && data.get("entityIds").isJsonArray() ? data.getAsJsonArray("entityIds") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject company = store.get("company", id.getAsLong());
            if (company == null) {
                JsonObject meeting = new JsonObject();
                meeting.addProperty("Entity", Store.str(data, "entity"));
                meeting.addProperty("EntityId", id.getAsLong());
                meeting.addProperty("AccountId", id.getAsLong());
                meeting.addProperty("MeetingType", task ? 2 : 1);
                unscheduled.add(meeting);
                continue;
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("Asunto", (type.isEmpty() ? "" : type + " ") + Store.str(company, "nombre"));
            f.put("startDate", Store.format(start));
            f.put("endDate", Store.format(start + duration * 60_000));
            f.put("startDate_timestamp", String.valueOf(start / 1000));
            f.put("endDate_timestamp", String.valueOf((start + duration * 60_000) / 1000));
            f.put("isTarea", task ? "1" : "0");
            f.put("idGestion", "-1");
            f.put("idEmpresa", String.valueOf(id.getAsLong()));
            f.put("idUsuario", String.valueOf(owner));
            f.put("idTipoGestion", Store.str(data, "activityTypeId"));
            f.put("TipoGestion", type);
            f.put("Observaciones", "");
            f.put("finalizada", "false");
            f.put("allDay", "false");
            f.put("blnAvisar", "false");
            f.put("MinutosAviso", "-2"); // no reminder, as the app sends it
            store.create("event", f);
            start += (duration + slot) * 60_000;
        }
        o.add("Result", unscheduled);
        o.addProperty("TotalRows", unscheduled.size());
        return o.toString();
    }

    /** The minutes an entry of a seed value list names ("30 minutes"), 0 for an unknown entry. */
    private long minutes(String list, long id) {
        for (JsonElement e : store.seed.getAsJsonObject("valueLists").getAsJsonArray(list)) {
            if (Store.asLong(e.getAsJsonObject().get("id"), -1) == id) return Long.parseLong(Store.str(e.getAsJsonObject(), "descripcion").split(" ")[0]);
        }
        return 0;
    }

    /**
     * GetImage.ashx (GET): the photo that a user's profile update sent ("foto", base64), for a signed-in caller's
     * ?idUser=; empty when the caller is unknown or the user has sent none.
     */
    byte[] userImage(Map<String, String> q) {
        String key = q.getOrDefault("userKey", "");
        JsonObject caller = key.startsWith("JWT ") ? store.userByToken(key.substring(4)) : key.isBlank() ? null : store.userByKey(key);
        JsonObject user = store.raw("user", Store.asLong(new JsonPrimitive(q.getOrDefault("idUser", "-1")), -1));
        if (caller == null || user == null || Store.str(user, "foto").isBlank()) return new byte[0];
        return Base64.getMimeDecoder().decode(Store.str(user, "foto"));
    }

    /**
     * A contact's CRUD phone and mobile, kept as the contact rows name them (tel, movil), which is how GetContactos and the sync answer them;
     * an event's StartDateUTC and EndDateUTC also as its startDate and endDate in local time, as the seed's, which GetEvents and GetTasks read,
     * and its isCompletado (1 or 0) also as its finalizada (true or false), which they and the app read; its isTodoDia (1 or 0)
     * as its allDay (true or false), and its lat, lon and address also as its agendaLat, agendaLon and agendaAddress, which the app reads;
     * a company's or opportunity's lat and lon also as its geocodelat and geocodelon, which the lists and the map read;
     * a document's strFileDescription (its new name) as its Desc, which GetDocuments answers.
     */
    private static Map<String, String> rowNames(String kind, Map<String, String> f) {
        if (("company".equals(kind) || "opportunity".equals(kind)) && f.containsKey("lat")) {
            f.put("geocodelat", f.get("lat"));
            f.put("geocodelon", f.getOrDefault("lon", ""));
        }
        for (String d : new String[]{"Start", "End"}) {
            String utc = "event".equals(kind) ? f.getOrDefault(d + "DateUTC", "") : "";
            if (!utc.isEmpty()) f.put(d.toLowerCase(Locale.ROOT) + "Date", Store.format(java.time.LocalDateTime.parse(utc).toInstant(java.time.ZoneOffset.UTC).toEpochMilli()));
        }
        if ("event".equals(kind) && f.containsKey("isCompletado")) f.put("finalizada", String.valueOf("1".equals(f.get("isCompletado"))));
        if ("event".equals(kind) && f.containsKey("isTodoDia")) f.put("allDay", String.valueOf("1".equals(f.remove("isTodoDia"))));
        if ("event".equals(kind) && f.containsKey("lat")) {
            f.put("agendaLat", f.get("lat"));
            f.put("agendaLon", f.getOrDefault("lon", ""));
            f.put("agendaAddress", f.getOrDefault("address", ""));
        }
        if ("document".equals(kind) && f.containsKey("strFileDescription")) f.put("Desc", f.remove("strFileDescription"));
        if (!"contact".equals(kind)) return f;
        Map<String, String> named = new LinkedHashMap<>();
        Map<String, String> rowName = Map.of("phone", "tel", "mobile", "movil");
        f.forEach((name, value) -> named.put(rowName.getOrDefault(name, name), value));
        return named;
    }
}
