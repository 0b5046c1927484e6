/* Stand-in for the app's servers, on loopback: the data it holds, seeded from seed.json, changed by the app's calls. */
package com.veldatia.forcemanager.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final String DATE = "dd/MM/yyyy HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("@([+-]?\\d+)d(\\d{1,2}):(\\d{2})");
    private static final Pattern MINUTES = Pattern.compile("@([+-]?\\d+)m");
    /** Related-name fields ("|"-separated) filled from the referenced record when a record omits them. */
    private static final String[][] REFS = {
            {"idempresa", "company", "empresa"}, {"idEmpresa", "company", "empresa"}, {"idEmpresa1", "company", "empresa1"},
            {"idEmpresa2", "company", "empresa2"}, {"idEmpresa3", "company", "empresa3"},
            {"idContacto", "contact", "ContactoNombre|contacto"}, {"idExpediente", "opportunity", "Expediente|expediente"},
            {"idUsuario", "user", "UsuarioNombre|usuarioNombre"}, {"idResponsable", "user", "responsable"},
            {"idresponsable", "user", "responsable"}, {"idCompany", "company", "company"}, {"idContact", "contact", "contact"},
            {"idResponsible", "user", "responsible"}, {"idRate", "rate", "rate"}};

    /** Fields filled from the seed's value lists: id field, list, description field, then fields copied as they are. */
    private static final String[][] LISTS = {{"idTipoEmpresa", "tblTiposEmpresa", "tipoEmpresa"},
            {"idTipoContacto", "tblTiposContacto", "tipoContacto"}, {"idEstado", "tblEstadoExpediente", "estado", "blnEndState", "intEndStateType"},
            {"idTypeExpediente", "tblTiposExpediente", "typeExpediente"}, {"idEntorno", "tblSucursales", "entorno"},
            {"Gestiones_IDTipoGestion", "tblTiposGestion", "Gestiones_TipoGestion"}, {"idStateSalesOrder", "tblestadossalesorders", "stateSalesOrder"}, {"salesOrderType", "tblTiposSalesOrders", "salesOrderTypeDescription"},
            {"idCurrency", "tblcurrency", "currency"}, {"idEstadoEmpresa", "tblEstadosEmpresa", "EstadoEmpresa"}};
    /** The same for events, whose type and branch the app sends by id and reads by name (CalendarItem). */
    private static final String[][] EVENT_LISTS = {{"idTipoGestion", "tblTiposGestion", "TipoGestion"}, {"idSucursal", "tblSucursales", "sucursal"}};

    final JsonObject seed;
    final long started = System.currentTimeMillis();
    private final Map<String, LinkedHashMap<Long, JsonObject>> data = new HashMap<>();
    private final Map<String, long[]> times = new HashMap<>();
    private final Map<String, List<long[]>> deletions = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Set<String> accepted = new HashSet<>();
    private final Set<String> followed = new HashSet<>();
    private final Map<Long, List<JsonObject>> devices = new HashMap<>();
    private long nextId = 100_000;

    Store(JsonObject seed) {
        this.seed = seed;
        long loaded = started - 86_400_000L;
        for (Map.Entry<String, JsonElement> kind : seed.getAsJsonObject("entities").entrySet()) {
            LinkedHashMap<Long, JsonObject> rows = new LinkedHashMap<>();
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                JsonObject row = resolve(e.getAsJsonObject());
                long id = row.get("id").getAsLong();
                rows.put(id, row);
                times.put(kind.getKey() + ":" + id, new long[]{loaded, loaded});
                nextId = Math.max(nextId, id + 1);
            }
            data.put(kind.getKey(), rows);
        }
    }

    static Store fromResource() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat(DATE).format(new Date(millis));
    }

    static long parseDate(String text) {
        if (text == null || text.isEmpty()) return 0;
        try {
            if (text.endsWith("Z")) return java.time.Instant.parse(text).toEpochMilli(); // ISO in UTC, as the availability requests send it
        } catch (RuntimeException notIso) {
            // read below as local time
        }
        for (String f : new String[]{DATE, "dd/MM/yy HH:mm:ss", "dd/MM/yy HH:mm", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(f).parse(text).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** Seed values "@<days>d<HH:mm>" are dates relative to today, "@<minutes>m" relative to now; each also gets a "<key>_timestamp" in seconds. */
    private static JsonObject resolve(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            JsonElement v = e.getValue();
            Matcher m = v.isJsonPrimitive() ? RELATIVE.matcher(v.getAsString()) : null;
            Matcher n = v.isJsonPrimitive() ? MINUTES.matcher(v.getAsString()) : null;
            if (m != null && (m.matches() || n.matches())) {
                long millis = n.matches() ? System.currentTimeMillis() / 60_000 * 60_000 + Long.parseLong(n.group(1)) * 60_000
                        : LocalDate.now().plusDays(Long.parseLong(m.group(1))).atTime(LocalTime.of(Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3)))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                out.addProperty(e.getKey(), format(millis));
                if (!row.has(e.getKey() + "_timestamp")) out.addProperty(e.getKey() + "_timestamp", millis / 1000);
            } else {
                out.add(e.getKey(), v.deepCopy());
            }
        }
        return out;
    }

    // ---- entities

    synchronized List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(kind).values()) out.add(view(kind, row));
        return out;
    }

    synchronized JsonObject get(String kind, long id) {
        JsonObject row = rows(kind).get(id);
        return row == null ? null : view(kind, row);
    }

    synchronized JsonObject raw(String kind, long id) {
        return rows(kind).get(id);
    }

    private LinkedHashMap<Long, JsonObject> rows(String kind) {
        return data.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** A copy for output: no "_" keys, audit dates from the store's clock, related names filled in. */
    private JsonObject view(String kind, JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue());
        }
        long[] t = times.get(kind + ":" + row.get("id").getAsLong());
        if (t != null) {
            out.addProperty("fcreado", format(t[0]));
            out.addProperty("fmodificado", format(t[1]));
            out.addProperty("fcreado_timestamp", t[0] / 1000);
            out.addProperty("fmodificado_timestamp", t[1] / 1000);
            if (kind.equals("event")) { // also under the names CalendarItem reads
                out.addProperty("fCreadoTimestamp", t[0] / 1000);
                out.addProperty("fModificadoTimestamp", t[1] / 1000);
            }
        }
        if (kind.equals("activity")) {
            // An activity that the app sends (Soap's CRUD) is kept under the names it sends; its readers (Activity,
            // ActivityXmlParser) take them, and the audit dates, under the seed's names: its date also as its list order,
            // its kind a check-in's by idTipoCheckin (account 4, opportunity 5, fast 6, as Activities.setCheckinType) or else 3.
            for (String[] same : new String[][]{{"Gestiones_Texto", "text"}, {"Gestiones_IDTipoGestion", "idTipoGestion"},
                    {"Gestiones_IsCheckin", "isCheckin"}, {"Gestiones_Lat", "lat"}, {"Gestiones_Lon", "lon"}, {"contactIdList", "ContactIdList"},
                    {"fCreado", "fcreado"}, {"fModificado", "fmodificado"}, {"fCreado_timestamp", "fcreado_timestamp"}, {"fModificado_timestamp", "fmodificado_timestamp"}}) {
                if (out.has(same[1])) out.add(same[0], out.get(same[1]));
            }
            long date = parseDate(str(out, "fecha"));
            for (String k : date > 0 ? new String[]{"Gestiones_FechaGestion", "OrderDateColumn"} : new String[0]) {
                out.addProperty(k, format(date));
                out.addProperty(k + "_timestamp", date / 1000);
            }
            long checkin = "1".equals(str(out, "isCheckin")) ? asLong(out.get("idTipoCheckin"), 0) : 0;
            if (!out.has("TipoGestionSFM")) out.addProperty("TipoGestionSFM", checkin >= 1 && checkin <= 3 ? 3 + checkin : 3);
        }
        for (String[] ref : REFS) {
            JsonObject target = out.has(ref[0]) ? rows(ref[1]).get(asLong(out.get(ref[0]), -1)) : null;
            if (target == null || Arrays.stream(ref[2].split("\\|")).anyMatch(n -> field(out, n) != null)) continue;
            for (String name : ref[2].split("\\|")) out.addProperty(name, displayName(target));
        }
        for (String[] list : kind.equals("event") ? EVENT_LISTS : LISTS) {
            long id = asLong(field(out, list[0]), -1);
            for (JsonElement e : seed.getAsJsonObject("valueLists").getAsJsonArray(list[1])) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("id").getAsLong() != id) continue;
                out.add(list[2], entry.get("descripcion"));
                for (int i = 3; i < list.length; i++) if (entry.has(list[i])) out.add(list[i], entry.get(list[i]));
            }
        }
        if (kind.equals("activity")) {
            // The activities' readers (Activity, ActivityXmlParser) take the account's name as "Empresa", an e-mail's
            // addresses as "EmailFrom"/"EmailTo", and the owner, the user of idUsuario, as "UserCreado" and "activityOwner".
            for (String[] same : new String[][]{{"Empresa", "empresa"}, {"EmailFrom", "Email_EmailFrom"}, {"EmailTo", "Email_EmailTo"}}) {
                if (!out.has(same[0]) && out.has(same[1])) out.add(same[0], out.get(same[1]));
            }
            JsonObject owner = rows("user").get(asLong(out.get("idUsuario"), -1));
            if (owner != null && !out.has("UserCreado")) out.add("UserCreado", owner.get("id"));
            if (owner != null && !out.has("activityOwner")) out.addProperty("activityOwner", displayName(owner));
        }
        if (kind.equals("company")) {
            long id = row.get("id").getAsLong();
            out.addProperty("countContactos", count("contact", "idempresa", id));
            out.addProperty("countExpedientes", count("opportunity", "idEmpresa1", id));
            out.addProperty("countGestiones", count("activity", "idEmpresa", id));
        }
        if (kind.equals("event")) { // the calendar's rights (permissionsCRUD), which the app reads on each event (canEdit, canDelete)
            for (JsonElement e : seed.getAsJsonArray("permissionsCRUD")) {
                if (!str(e.getAsJsonObject(), "entity").equals("calendar")) continue;
                out.addProperty("canEdit", e.getAsJsonObject().get("update").getAsBoolean() ? 1 : 0);
                out.addProperty("canDelete", e.getAsJsonObject().get("delete").getAsBoolean() ? 1 : 0);
            }
        }
        if (kind.equals("salesorderline")) {
            // a line's product: its model and, unless the line has its own, its description
            JsonObject product = rows("product").get(asLong(out.get("idproducto"), -1));
            if (product != null) out.add("model", product.get("modelo"));
            if (product != null && !out.has("description")) out.add("description", product.get("descripcion"));
        }
        if (followed.contains(kind + ":" + out.get("id").getAsString())) out.addProperty("followingItem", 1);
        return out;
    }

    private static String displayName(JsonObject o) {
        for (String k : new String[]{"nombre", "referencia", "strNombre", "name"}) {
            if (o.has(k)) return (str(o, k) + " " + str(o, k.equals("nombre") ? "apellidos" : "strApellidos")).trim();
        }
        return "";
    }

    private long count(String kind, String field, long id) {
        return rows(kind).values().stream().filter(r -> asLong(field(r, field), -2) == id).count();
    }

    synchronized long create(String kind, Map<String, String> fields) {
        long id = reserveId();
        insert(kind, id, fields);
        return id;
    }

    synchronized boolean update(String kind, long id, Map<String, String> fields) {
        JsonObject row = rows(kind).get(id);
        if (row == null) return false;
        put(row, fields);
        times.computeIfAbsent(kind + ":" + id, k -> new long[2])[1] = System.currentTimeMillis();
        return true;
    }

    synchronized boolean delete(String kind, long id) {
        if (rows(kind).remove(id) == null) return false;
        times.remove(kind + ":" + id);
        deletions.computeIfAbsent(kind, k -> new ArrayList<>()).add(new long[]{id, System.currentTimeMillis()});
        return true;
    }

    private static void put(JsonObject row, Map<String, String> fields) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getKey().equalsIgnoreCase("id")) continue;
            String key = row.keySet().stream().filter(k -> k.equalsIgnoreCase(f.getKey())).findFirst().orElse(f.getKey());
            row.addProperty(key, f.getValue());
        }
    }

    /** Rows created (created=true) or only modified (created=false) after the given time, oldest change first. */
    synchronized List<JsonObject> changedSince(String kind, long since, boolean created) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(kind).values()) {
            long[] t = times.get(kind + ":" + row.get("id").getAsLong());
            boolean isNew = t[0] > since;
            if (created ? isNew : (!isNew && t[1] > since)) out.add(view(kind, row));
        }
        out.sort((a, b) -> Long.compare(a.get("fmodificado_timestamp").getAsLong(), b.get("fmodificado_timestamp").getAsLong()));
        return out;
    }

    synchronized List<Long> deletedSince(String kind, long since) {
        List<Long> out = new ArrayList<>();
        for (long[] d : deletions.getOrDefault(kind, List.of())) if (d[1] > since) out.add(d[0]);
        return out;
    }

    synchronized long lastChange(String kind) {
        long last = started;
        for (Map.Entry<String, long[]> t : times.entrySet()) if (t.getKey().startsWith(kind + ":")) last = Math.max(last, t.getValue()[1]);
        for (long[] d : deletions.getOrDefault(kind, List.of())) last = Math.max(last, d[1]);
        return last;
    }

    synchronized void setFollowed(String kind, long id, boolean follow) {
        if (follow) followed.add(kind + ":" + id); else followed.remove(kind + ":" + id);
        update(kind, id, Map.of());
    }

    // ---- users, sessions, devices, agreements

    synchronized JsonObject userByLogin(String login) {
        if (login == null) return null;
        for (JsonObject u : rows("user").values()) {
            if (login.equalsIgnoreCase(str(u, "_login")) || login.equalsIgnoreCase(str(u, "strEmail"))) return u;
        }
        return null;
    }

    /** A new session token when the password matches the user's, else null. */
    synchronized String login(String login, String password) {
        JsonObject u = userByLogin(login);
        if (u == null || password == null || !password.equals(str(u, "_password"))) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsLong());
        return token;
    }

    synchronized JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : rows("user").get(id);
    }

    synchronized void logout(JsonObject user) {
        tokens.values().removeIf(id -> id == user.get("id").getAsLong());
    }

    synchronized String registerDevice(JsonObject user, Map<String, String> details) {
        List<JsonObject> list = devices.computeIfAbsent(user.get("id").getAsLong(), k -> new ArrayList<>());
        String token = details.getOrDefault("strPushToken", details.getOrDefault("newToken", ""));
        list.removeIf(d -> d.get("strPushToken").getAsString().equals(details.getOrDefault("oldToken", token)));
        JsonObject device = new JsonObject();
        details.forEach(device::addProperty);
        device.addProperty("strPushToken", token);
        list.add(device);
        return String.valueOf(list.size());
    }

    synchronized JsonArray pendingAgreements(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("agreements")) {
            if (user.has("_acceptedAgreements") && user.getAsJsonArray("_acceptedAgreements").contains(a.getAsJsonObject().get("id"))) continue;
            if (!accepted.contains(user.get("id").getAsString() + ":" + a.getAsJsonObject().get("id").getAsString())) out.add(a);
        }
        return out;
    }

    synchronized boolean accept(JsonObject user, String agreementId) {
        for (JsonElement a : seed.getAsJsonArray("agreements")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(agreementId)) {
                accepted.add(user.get("id").getAsString() + ":" + agreementId);
                return true;
            }
        }
        return false;
    }

    /** The seed's permissions with the user's own ("_permissions") over them. */
    synchronized JsonObject permissions(JsonObject user) {
        return overlay(user, "permissions");
    }

    /** The seed's parameters with the user's own ("_parameters") over them. */
    synchronized JsonObject parameters(JsonObject user) {
        return overlay(user, "parameters");
    }

    private JsonObject overlay(JsonObject user, String key) {
        JsonObject out = seed.getAsJsonObject(key).deepCopy();
        if (user.has("_" + key)) user.getAsJsonObject("_" + key).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    synchronized boolean setPermission(JsonObject user, String key, boolean value) {
        if (!user.has("_permissions")) user.add("_permissions", new JsonObject());
        user.getAsJsonObject("_permissions").addProperty(key, value);
        return true;
    }

    /** The user's session data: the seed's userData plus what the user record and the implementation say. */
    synchronized JsonObject userData(JsonObject user) {
        JsonObject impl = implementation(user);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : impl.getAsJsonObject("userData").entrySet()) out.add(e.getKey(), e.getValue());
        out.addProperty("idUsuario", user.get("id").getAsLong());
        out.addProperty("Nombre", str(user, "strNombre"));
        out.addProperty("Apellidos", str(user, "strApellidos"));
        out.addProperty("Email", str(user, "strEmail"));
        out.addProperty("Movil", str(user, "strCellPhone"));
        if (!str(user, "foto").isEmpty()) out.addProperty("foto", str(user, "foto"));
        out.addProperty("Nic", str(user, "strNic"));
        out.addProperty("idTipoUsuario", str(user, "_userType"));
        out.addProperty("idEntorno", asLong(user.get("idEntorno"), -1));
        out.addProperty("Entorno", str(user, "strEntorno"));
        out.addProperty("idImplementacion", impl.get("id").getAsLong());
        out.addProperty("Implementacion", str(impl, "name"));
        if (impl.has("trialEndDate")) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(impl, "trialEndDate")));
            out.addProperty("trialPeriodDaysRemaining", days);
        }
        long unread = 0;
        for (JsonObject n : rows("notification").values()) {
            if (asLong(n.get("idUser"), -1) == user.get("id").getAsLong() && !"1".equals(str(n, "blnRead"))) unread++;
        }
        out.addProperty("unreadNotifications", unread);
        return out;
    }

    JsonObject implementation(JsonObject user) {
        String id = str(user, "_implementation");
        for (JsonElement e : seed.getAsJsonArray("implementations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return seed.getAsJsonArray("implementations").get(0).getAsJsonObject();
    }

    /** The value under the key, matched ignoring case as the app's XML parsers do. */
    static JsonElement field(JsonObject o, String key) {
        if (o == null || o.has(key)) return o == null ? null : o.get(key);
        for (String k : o.keySet()) if (k.equalsIgnoreCase(key)) return o.get(k);
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = field(o, key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long asLong(JsonElement e, long fallback) {
        if (e == null || !e.isJsonPrimitive()) return fallback;
        try {
            return (long) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static double asDouble(JsonElement e) {
        try {
            return Double.parseDouble(e.getAsString().trim().replace(',', '.'));
        } catch (Exception ex) {
            return Double.NaN;
        }
    }

    /** An id for a record that is stored later (see insert). */
    synchronized long reserveId() {
        return nextId++;
    }

    /** Stores a new record under an id given by reserveId. */
    synchronized void insert(String kind, long id, Map<String, String> fields) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        // A field is kept under the name the kind's other rows give it (the app's CRUD may spell it in another case).
        JsonObject like = rows(kind).values().stream().findFirst().orElse(null);
        Map<String, String> named = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            named.put(like == null ? f.getKey() : like.keySet().stream().filter(k -> k.equalsIgnoreCase(f.getKey())).findFirst().orElse(f.getKey()), f.getValue());
        }
        put(row, named);
        rows(kind).put(id, row);
        long now = System.currentTimeMillis();
        times.put(kind + ":" + id, new long[]{now, now});
    }

    private final Map<String, Long> ssoTokens = new HashMap<>();

    /** A sign-on token for a user of an implementation that signs in on the web, when the password matches; else null. */
    synchronized String ssoToken(String login, String password) {
        JsonObject u = userByLogin(login);
        if (u == null || password == null || !password.equals(str(u, "_password"))) return null;
        if (asLong(implementation(u).getAsJsonObject("authentication").get("type"), -1) == -1) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        ssoTokens.put(token, u.get("id").getAsLong());
        return token;
    }

    /** A new session token when the sign-on token was given to this user, else null. */
    synchronized String loginWithSsoToken(String login, String ssoToken) {
        JsonObject u = userByLogin(login);
        Long id = ssoToken == null ? null : ssoTokens.get(ssoToken);
        if (u == null || id == null || id != u.get("id").getAsLong()) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        return token;
    }

    /** Whether the user's password has run out (no days left to use it). */
    synchronized boolean passwordExpired(String login) {
        JsonObject u = userByLogin(login);
        return u != null && u.has("_passwordDaysLeft") && asLong(u.get("_passwordDaysLeft"), 1) <= 0;
    }

    // ---- assistant: voice reports and their recordings

    private final Map<String, byte[]> audios = new HashMap<>();
    private final Map<String, JsonObject> voiceReports = new LinkedHashMap<>();

    /** The recording uploaded to a voice conversation's audio link. */
    synchronized void putAudio(String conversationId, byte[] bytes) {
        audios.put(conversationId, bytes);
    }

    synchronized byte[] audio(String conversationId) {
        return audios.get(conversationId);
    }

    synchronized void putVoiceReport(String conversationId, JsonObject report) {
        voiceReports.put(conversationId, report);
    }

    /** The user's voice reports that still have cards to complete, oldest first. */
    synchronized JsonArray voiceReports(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject r : voiceReports.values()) {
            if (asLong(r.get("userId"), -1) == user.get("id").getAsLong() && !r.getAsJsonArray("pending").isEmpty()) out.add(r);
        }
        return out;
    }

    synchronized void closeVoiceCards(String conversationId, List<String> uuids) {
        JsonObject r = voiceReports.get(conversationId);
        if (r == null) return;
        JsonArray pending = new JsonArray();
        r.getAsJsonArray("pending").forEach(e -> { if (!uuids.contains(e.getAsString())) pending.add(e); });
        r.add("pending", pending);
        if (pending.isEmpty()) r.addProperty("state", "done");
    }

    synchronized JsonObject deleteVoiceReport(String conversationId) {
        voiceReports.remove(conversationId);
        audios.remove(conversationId);
        return new JsonObject();
    }

    /** The user whose key is the one given: the SHA-1 of "login|password", each byte in hex unpadded, as the app makes it. */
    synchronized JsonObject userByKey(String key) {
        for (JsonObject u : rows("user").values()) {
            try {
                byte[] hash = java.security.MessageDigest.getInstance("SHA-1").digest((str(u, "_login") + "|" + str(u, "_password")).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) hex.append(Integer.toString(b & 0xff, 16));
                if (hex.toString().equals(key.trim())) return u;
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * The remote flags service's identity (a third-party service): each of the seed's remote flags ("remoteFlags"),
     * enabled for the user of the identifier ("{user id}_{implementation id}") whose parameters hold it as "1".
     */
    synchronized JsonObject flags(String identifier) {
        JsonObject user = null;
        for (JsonObject u : rows("user").values()) {
            if ((u.get("id").getAsString() + "_" + implementation(u).get("id").getAsString()).equals(identifier)) user = u;
        }
        JsonObject parameters = user == null ? new JsonObject() : parameters(user);
        JsonArray flags = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("remoteFlags")) {
            JsonObject flag = new JsonObject();
            flag.add("feature", e.deepCopy());
            flag.add("feature_state_value", com.google.gson.JsonNull.INSTANCE);
            flag.addProperty("enabled", "1".equals(str(parameters, e.getAsJsonObject().get("name").getAsString())));
            flags.add(flag);
        }
        JsonObject out = new JsonObject();
        out.addProperty("identifier", identifier);
        out.add("flags", flags);
        out.add("traits", new JsonArray());
        return out;
    }

    // ---- the NPS survey service (a third-party service): its widget per write key (seed "surveys"), the answers sent

    private final List<JsonObject> surveyResponses = new ArrayList<>();

    /** WidgetInfoResponse: the write key's widget, visible unless this user already answered it (or the survey is forced). */
    synchronized JsonObject surveyWidget(JsonObject request) {
        JsonObject widget = seed.getAsJsonObject("surveys").getAsJsonObject(str(request, "writeKey"));
        JsonObject out = widget == null ? new JsonObject() : widget.deepCopy();
        boolean answered = surveyResponses.stream().anyMatch(r -> str(r, "writeKey").equals(str(request, "writeKey"))
                && str(r, "userId").equals(str(request, "userId")) && str(r, "state").equals("success"));
        out.addProperty("visible", widget != null && (!answered || str(request, "forceSurvey").equals("true")));
        return out;
    }

    /** A response (FeedbackRequest's body) kept as sent. */
    synchronized JsonObject surveyResponse(JsonObject response) {
        surveyResponses.add(response);
        return response;
    }

    private final Set<String> externalTokens = new HashSet<>();
    private final Map<String, Long> signUps = new HashMap<>();
    private final Map<String, List<String>> sampleData = new HashMap<>();

    /** A token of the external API (sign-up) for a client the data file lists, when its password matches; else null. */
    synchronized String externalLogin(String user, String password) {
        for (JsonElement e : seed.getAsJsonArray("externalApiClients")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user").equals(user) && str(c, "password").equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                externalTokens.add(token);
                return token;
            }
        }
        return null;
    }

    synchronized boolean externalTokenValid(String token) {
        return token != null && externalTokens.contains(token.trim());
    }

    /**
     * A new trial implementation (the first seed implementation's settings, the form's company name, a trial of the data
     * file's days) and its first user from the sign-up form; the agreements count as accepted when the form accepts the
     * terms. Returns the sign-up's tag, or null when the e-mail already belongs to a user.
     */
    synchronized String signUp(JsonObject form) {
        String email = str(form, "email");
        if (email.isEmpty() || userByLogin(email) != null) return null;
        JsonObject implementation = seed.getAsJsonArray("implementations").get(0).getAsJsonObject().deepCopy();
        implementation.addProperty("id", reserveId());
        implementation.addProperty("name", str(form, "implementationName"));
        implementation.addProperty("trialEndDate", LocalDate.now().plusDays(seed.getAsJsonObject("signUp").get("trialDays").getAsLong()).toString());
        implementation.remove("purchasedLicenses");
        if (!str(form, "language").isEmpty()) implementation.getAsJsonObject("userData").addProperty("LangISOInterface", str(form, "language"));
        seed.getAsJsonArray("implementations").add(implementation);
        JsonObject user = new JsonObject();
        long id = reserveId();
        user.addProperty("id", id);
        user.addProperty("_login", email);
        user.addProperty("_password", str(form, "password"));
        user.addProperty("_implementation", implementation.get("id").getAsString());
        user.addProperty("_userType", "1");
        user.addProperty("_passwordDaysLeft", "90");
        if (form.has("termsAndConditions") && form.get("termsAndConditions").getAsBoolean()) {
            JsonArray accepted = new JsonArray();
            for (JsonElement a : seed.getAsJsonArray("agreements")) accepted.add(a.getAsJsonObject().get("id"));
            user.add("_acceptedAgreements", accepted);
        }
        user.addProperty("strNic", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
        user.addProperty("strNombre", str(form, "name"));
        user.addProperty("strApellidos", str(form, "lastname"));
        user.addProperty("strEmail", email);
        user.addProperty("tel1", str(form, "phone"));
        user.addProperty("strCellPhone", str(form, "phone"));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("signUp").getAsJsonObject("userDefaults").entrySet()) user.add(e.getKey(), e.getValue());
        rows("user").put(id, user);
        long now = System.currentTimeMillis();
        times.put("user:" + id, new long[]{now, now});
        List<String> samples = new ArrayList<>();
        for (Map.Entry<String, JsonElement> kind : seed.getAsJsonObject("signUp").getAsJsonObject("sampleData").entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                Map<String, String> fields = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) fields.put(f.getKey(), f.getValue().getAsString());
                fields.put("idresponsable", String.valueOf(id));
                samples.add(kind.getKey() + ":" + create(kind.getKey(), fields));
            }
        }
        sampleData.put(implementation.get("id").getAsString(), samples);
        String tag = UUID.randomUUID().toString();
        signUps.put(tag, id);
        return tag;
    }

    /** The first user of the sign-up the tag names, or null. */
    synchronized JsonObject signedUp(String tag) {
        Long id = signUps.get(tag);
        return id == null ? null : rows("user").get(id);
    }

    /** Deletes the sample records made when the implementation signed up; false when none are left. */
    synchronized boolean deleteSampleData(String implementationId) {
        List<String> samples = sampleData.remove(implementationId);
        if (samples == null) return false;
        for (String sample : samples) {
            int colon = sample.indexOf(':');
            delete(sample.substring(0, colon), Long.parseLong(sample.substring(colon + 1)));
        }
        return true;
    }
}
