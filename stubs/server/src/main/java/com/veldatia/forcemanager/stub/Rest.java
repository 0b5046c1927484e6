/* Stand-in for the app's servers, on loopback: answers the app's REST calls (/api/...) from the Store. */
package com.veldatia.forcemanager.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Rest {
    /** Status code and JSON body. */
    record Answer(int status, String body) {
    }

    private final Store store;

    Rest(Store store) {
        this.store = store;
    }

    Answer handle(String method, String path, Map<String, String> query, String body, String authorization, String host) {
        if (method.equals("POST") && path.equals("/api/authenticate/v1/login")) return login(body);
        JsonObject user = store.userByToken(token(authorization));
        if (user == null) return new Answer(401, "{\"error\":\"unauthorized\"}");
        long since = num(query.get("lastSyncTime"), -1);
        int offset = (int) num(query.get("offset"), 0), count = (int) num(query.get("count"), 5000);
        String[] seg = path.split("/");
        if (method.equals("GET")) {
            switch (path) {
                case "/api/v1/sync/config":
                    return ok(config(since, host, user));
                case "/api/v1/sync/permissions":
                    return ok(permissions(user));
                case "/api/v1/sync/userdata":
                    return ok(store.userData(user));
                case "/api/v1/sync/addonSage50":
                    return ok(store.seed.get("addonSage50"));
                case "/api/v1/sync/fields":
                    return ok(fields(null, since, offset, count));
                case "/api/limits/v1":
                    return ok(store.seed.get("limits"));
                case "/api/customvalidations/v1":
                    return ok(store.seed.get("customValidations"));
                case "/api/videocalls/v1":
                    return ok(store.seed.get("videoCallProviders"));
                case "/api/apps/v2/android/market":
                    return ok(store.seed.get("externalAppsInfo"));
                case "/api/workflows/v1/workflow":
                    return ok(store.seed.get("workflows"));
                case "/api/mailing/v1/template":
                    return ok(store.seed.get("mailingTemplates"));
                case "/api/goals/v1":
                    return ok(goals(num(query.get("userId"), user.get("id").getAsLong())));
                case "/api/goals/v1/drilldown":
                    return ok(drilldown(num(query.get("goalId"), -1)));
                case "/api/kpis/v1":
                    return ok(kpis(num(query.get("kpiId"), 0)));
                case "/api/campaigns/v1/campaign":
                    return ok(store.seed.get("campaigns"));
                case "/api/synchronize/v1/account":
                    return syncAccount(user, query.get("email"));
                case "/api/synchronize/v1/auth":
                    return syncAuth(user, null, host);
                case "/api/mailing/v1/signature":
                    return ok(signature(user));
                default:
            }
            if (path.startsWith("/api/v1/sync/fields/") && seg.length == 6) return ok(fields(seg[5], since, offset, count));
            if (path.startsWith("/api/v1/sync/valuelist/") && seg.length == 6) return valueList(seg[5], since, offset, count);
        }
        if (method.equals("POST") && path.equals("/api/goals/v1")) return ok(createGoals(body));
        if (method.equals("PUT") && path.equals("/api/goals/v1")) return ok(updateGoals(JsonParser.parseString(body).getAsJsonArray()));
        if (method.equals("PUT") && path.equals("/api/goals/v1/delete")) return ok(deleteGoals(JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids")));
        if (method.equals("PUT") && path.startsWith("/api/limits/v1/") && seg.length == 5) return useLimit(seg[4]);
        if (method.equals("POST") && path.equals("/api/analyzer/v1/create/entity/init")) return audioUpload(host);
        if (method.equals("POST") && path.equals("/api/analyzer/v1/textAnalyzer")) return ok(textAnalyzer(JsonParser.parseString(body).getAsJsonObject()));
        if (path.startsWith("/api/messages/v2")) return messages(method, seg, query, body, user);
        if (method.equals("POST") && path.equals("/api/mailing/v1/send")) return sendMail(user, JsonParser.parseString(body).getAsJsonObject());
        if (method.equals("POST") && path.equals("/api/synchronize/v1/auth")) return syncAuth(user, JsonParser.parseString(body).getAsJsonObject(), host);
        return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
    }

    /** QuickCreationRequestBody{language, dependencies, text} -> QuickCreationResponse: the text as an event's subject, its first "h:mm" as the hour, the dependencies as the links. */
    private static JsonObject textAnalyzer(JsonObject b) {
        JsonObject out = b.has("dependencies") ? b.getAsJsonObject("dependencies").deepCopy() : new JsonObject();
        String text = Store.str(b, "text");
        out.addProperty("asunto", text);
        out.addProperty("entity", "event");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{1,2}):(\\d{2})\\b").matcher(text);
        if (m.find()) out.addProperty("hour", String.format("%02d:%s:00", Integer.parseInt(m.group(1)), m.group(2)));
        return out;
    }

    /** A new voice conversation: its id and where to PUT its audio. */
    private static Answer audioUpload(String host) {
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", java.util.UUID.randomUUID().toString());
        out.addProperty("linkAudio", "http://" + host + "/audio/" + out.get("conversationId").getAsString());
        return ok(out);
    }

    private static String token(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    private static long num(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Answer ok(JsonElement body) {
        return new Answer(200, body.toString());
    }

    /** LoginBody: the user under "user"/"username"/"login"/"email", the password under "password"/"pass". */
    private Answer login(String body) {
        JsonObject b;
        try {
            b = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new Answer(400, "{\"error\":\"bad request\"}");
        }
        String user = first(b, "user", "username", "login", "email");
        String token = store.login(user, first(b, "password", "pass"));
        if (token == null) return new Answer(401, "{\"error\":\"error_login\"}");
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return ok(out);
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    private long configTime() {
        return store.started / 1000;
    }

    private JsonObject config(long since, String host, JsonObject user) {
        JsonObject s = store.seed;
        JsonObject out = new JsonObject();
        out.add("minVersion", s.get("minVersion"));
        out.add("bannedVersions", s.get("bannedVersions"));
        boolean changed = since < configTime();
        JsonArray lists = new JsonArray();
        if (changed) {
            for (String name : s.getAsJsonObject("valueLists").keySet()) lists.add(toSync(name, since));
        }
        out.add("valuelist", lists);
        JsonArray fields = new JsonArray();
        if (changed) {
            for (String name : s.getAsJsonObject("fields").keySet()) fields.add(toSync(name, since));
        }
        out.add("fields", fields);
        out.add("features", s.get("features"));
        out.add("permissions", store.permissions(user));
        out.addProperty("lastSyncTime", System.currentTimeMillis() / 1000);
        out.addProperty("changedPermission", changed);
        JsonObject api = new JsonObject();
        String h = host == null || host.isEmpty() ? java.net.InetAddress.getLoopbackAddress().getHostAddress() : host;
        int colon = h.lastIndexOf(':');
        api.addProperty("apiDomainName", colon > 0 ? h.substring(0, colon) : h);
        api.addProperty("apiPort", colon > 0 ? h.substring(colon + 1) : "80");
        api.addProperty("apiPath", "/fmanager2.asmx");
        api.addProperty("handlerDomainName", h);
        api.addProperty("restDomainName", h);
        api.addProperty("stringsDomainName", h);
        api.addProperty("apiHeaderRouting", "default");
        api.addProperty("apiGetImagePath", "/GetImage.ashx");
        api.addProperty("apiUploadFilePath", "/UploadFileToS3.ashx");
        out.add("apiConfiguration", api);
        out.add("externalApps", s.get("externalApps"));
        out.add("views", s.get("views"));
        return out;
    }

    /** A table the caller must fetch again, with the time the caller's copy dates from. */
    private static JsonObject toSync(String name, long since) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("lastSyncTime", since);
        return o;
    }

    private JsonObject permissions(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("permissions", store.permissions(user));
        out.add("parameters", store.parameters(user));
        out.add("permissionsCRUD", store.seed.get("permissionsCRUD"));
        return out;
    }

    /** Field schemas of one entity (or of all), paged; nothing when the caller's copy is newer than the seed. */
    private JsonObject fields(String entity, long since, int offset, int count) {
        List<JsonElement> standard = new ArrayList<>(), custom = new ArrayList<>();
        if (since < configTime()) {
            for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("fields").entrySet()) {
                if (entity != null && !e.getKey().equalsIgnoreCase(entity)) continue;
                e.getValue().getAsJsonObject().getAsJsonArray("standard").forEach(standard::add);
                e.getValue().getAsJsonObject().getAsJsonArray("custom").forEach(custom::add);
            }
        }
        JsonObject out = new JsonObject();
        out.add("created", schemas(slice(standard, offset, count), slice(custom, offset, count)));
        out.add("updated", schemas(new JsonArray(), new JsonArray()));
        out.add("deleted", schemas(new JsonArray(), new JsonArray()));
        return out;
    }

    private static JsonObject schemas(JsonArray standard, JsonArray custom) {
        JsonObject o = new JsonObject();
        o.add("customFieldsSchemas", custom);
        o.add("standardFieldsSchemas", standard);
        return o;
    }

    private static JsonArray slice(List<JsonElement> list, int offset, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && i < offset + count; i++) out.add(list.get(i));
        return out;
    }

    private Answer valueList(String name, long since, int offset, int count) {
        List<JsonElement> rows = new ArrayList<>();
        boolean known = false;
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("valueLists").entrySet()) {
            if (!e.getKey().equalsIgnoreCase(name)) continue;
            known = true;
            if (since < configTime()) e.getValue().getAsJsonArray().forEach(rows::add);
        }
        if (!known) return new Answer(404, "{\"error\":\"unknown value list\"}");
        JsonObject out = new JsonObject();
        out.add("created", slice(rows, offset, count));
        out.add("updated", new JsonArray());
        out.add("deleted", new JsonArray());
        return ok(out);
    }

    /** The owner's goals, each with the bounds (seconds) of the period of its frequency that holds today. */
    private synchronized JsonArray goals(long owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("goals")) {
            if (Store.asLong(e.getAsJsonObject().get("owner"), -1) != owner) continue;
            JsonObject g = e.getAsJsonObject().deepCopy();
            String frequency = Store.str(g, "frequency");
            int months = switch (frequency) {
                case "month" -> 1; case "quarter" -> 3; case "fourMonthly" -> 4; case "semester" -> 6; case "year" -> 12;
                default -> 0;
            };
            LocalDate today = LocalDate.now(), start = months > 0
                    ? today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % months)
                    : frequency.equals("week") ? today.with(DayOfWeek.MONDAY) : today;
            LocalDate end = months > 0 ? start.plusMonths(months) : start.plusDays(frequency.equals("week") ? 7 : 1);
            g.addProperty("startDateTimeStamp", start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            g.addProperty("endDateTimeStamp", end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1);
            out.add(g);
        }
        return out;
    }

    private JsonObject goal(long id) {
        for (JsonElement e : store.seed.getAsJsonArray("goals")) if (Store.asLong(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        return null;
    }

    private JsonArray kpis(long id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("kpis")) if (id == 0 || Store.asLong(e.getAsJsonObject().get("id"), -1) == id) out.add(e);
        return out;
    }

    /** New goals get an id, nothing performed yet, the KPI's texts and the owner's and creator's names. */
    private synchronized JsonArray createGoals(String body) {
        JsonArray out = new JsonArray();
        long next = 1;
        for (JsonElement e : store.seed.getAsJsonArray("goals")) next = Math.max(next, Store.asLong(e.getAsJsonObject().get("id"), 0) + 1);
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("id", next++);
            g.addProperty("valuePerformed", 0);
            JsonArray kpi = kpis(Store.asLong(g.get("kpi"), -1));
            for (String k : new String[]{"category", "description"}) if (kpi.size() > 0) g.add(k, kpi.get(0).getAsJsonObject().get(k));
            for (String who : new String[]{"owner", "creator"}) {
                JsonObject u = store.raw("user", Store.asLong(g.get(who), -1));
                g.addProperty(who + "Name", Store.str(u, "strNombre"));
                g.addProperty(who + "Surname", Store.str(u, "strApellidos"));
            }
            store.seed.getAsJsonArray("goals").add(g);
            out.add(g);
        }
        return out;
    }

    /** Each entry names a goal by id and the fields to change; new targets set the current one. */
    private synchronized JsonObject updateGoals(JsonArray changes) {
        for (JsonElement e : changes) {
            JsonObject g = goal(Store.asLong(e.getAsJsonObject().get("id"), -1));
            if (g == null) continue;
            e.getAsJsonObject().entrySet().forEach(f -> g.add(f.getKey(), f.getValue()));
            if (g.get("valuesDefined") instanceof JsonArray v && !v.isEmpty()) g.add("currentTargetValue", v.get(0));
        }
        return new JsonObject();
    }

    private synchronized JsonObject deleteGoals(JsonArray ids) {
        for (JsonElement id : ids) store.seed.getAsJsonArray("goals").remove(goal(id.getAsLong()));
        return new JsonObject();
    }

    /** The records a goal counts: for an activities KPI, the owner's activities, newest first. */
    private synchronized JsonArray drilldown(long goalId) {
        JsonArray out = new JsonArray();
        JsonObject g = goal(goalId);
        JsonArray kpi = kpis(g == null ? -1 : Store.asLong(g.get("kpi"), -1));
        if (kpi.size() == 0 || !Store.str(kpi.get(0).getAsJsonObject(), "entity").equals("activities")) return out;
        List<JsonObject> rows = new ArrayList<>(store.all("activity"));
        rows.sort((a, b) -> Long.compare(Store.asLong(b.get("Gestiones_FechaGestion_timestamp"), 0), Store.asLong(a.get("Gestiones_FechaGestion_timestamp"), 0)));
        for (JsonObject a : rows) {
            if (Store.asLong(a.get("idUsuario"), -1) != Store.asLong(g.get("owner"), -2)) continue;
            String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Store.parseDate(Store.str(a, "Gestiones_FechaGestion"))));
            JsonObject row = new JsonObject();
            row.addProperty("objectTypeId", "4");
            row.addProperty("entityId", a.get("id").getAsLong());
            row.addProperty("date", date);
            JsonArray fields = new JsonArray();
            for (String[] f : new String[][]{{"text", Store.str(a, "empresa")}, {"text", Store.str(a, "Gestiones_TipoGestion")},
                    {"text", Store.str(a, "Gestiones_Texto")}, {"dateTime", date}}) {
                JsonObject field = new JsonObject();
                field.addProperty("type", f[0]);
                field.addProperty("value", f[1]);
                fields.add(field);
            }
            row.add("fields", fields);
            out.add(row);
        }
        return out;
    }

    private Answer useLimit(String key) {
        for (JsonElement e : store.seed.getAsJsonArray("limits")) {
            JsonObject limit = e.getAsJsonObject();
            if (!Store.str(limit, "itemCode").equals(key)) continue;
            synchronized (store) {
                long used = Store.asLong(limit.get("limitUsed"), 0);
                if (used >= Store.asLong(limit.get("value"), 0)) return new Answer(409, "{\"error\":\"limit_reached\"}");
                limit.addProperty("limitUsed", used + 1);
            }
            return ok(limit);
        }
        return new Answer(404, "{\"error\":\"unknown limit\"}");
    }

    // ---- timeline messages (/api/messages/v2): the store's "conversation" rows, read marks per user and entity

    /** Last message id each user has read, by "user:type:entity". */
    private final Map<String, Long> readUpTo = new java.util.HashMap<>();

    /** The server's activity types (4 generic, 15 call, 23 e-mail, 63 external) all name an activity (5). */
    private static long timelineType(long type) {
        return type == 4 || type == 15 || type == 23 || type == 63 ? 5 : type;
    }

    private static String timelineTypeName(long type) {
        return switch ((int) type) {
            case 1 -> "accounts"; case 2 -> "contacts"; case 3 -> "opportunities"; case 5 -> "activities";
            default -> String.valueOf(type);
        };
    }

    private Answer messages(String method, String[] seg, Map<String, String> query, String body, JsonObject user) {
        long uid = user.get("id").getAsLong();
        // seg: "", "api", "messages", "v2", then the rest
        if (method.equals("GET") && seg.length == 5 && seg[4].equals("unread")) return ok(unreadMessages(uid));
        if (method.equals("POST") && seg.length == 4) {
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) out.add(createMessage(e.getAsJsonObject(), uid));
            return ok(out);
        }
        if (method.equals("PUT") && seg.length == 5) {
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject row = store.raw("conversation", Store.asLong(m.get("idMessage"), -1));
                if (row == null || Store.asLong(row.get("idUsuario"), -1) != uid) return new Answer(403, "{\"error\":\"not the author\"}");
                store.update("conversation", row.get("id").getAsLong(), Map.of("Message", Store.str(m, "message"),
                        "Modified_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
                out.add(timelineMessage(store.get("conversation", row.get("id").getAsLong()), uid));
            }
            return ok(out);
        }
        if (method.equals("DELETE") && seg.length == 5) {
            JsonObject row = store.raw("conversation", num(seg[4], -1));
            if (row == null) return new Answer(404, "{\"error\":\"message not found\"}");
            if (Store.asLong(row.get("idUsuario"), -1) != uid) return new Answer(403, "{\"error\":\"not the author\"}");
            store.update("conversation", row.get("id").getAsLong(), Map.of("Removed", "1"));
            return ok(timelineMessage(store.get("conversation", row.get("id").getAsLong()), uid));
        }
        if (seg.length < 6) return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
        long type = timelineType(num(seg[4], -1)), entity = num(seg[5], -1);
        String key = uid + ":" + type + ":" + entity;
        List<JsonObject> thread = thread(type, entity);
        if (method.equals("GET") && seg.length == 6) {
            JsonArray out = new JsonArray();
            long read;
            synchronized (readUpTo) {
                read = readUpTo.getOrDefault(key, -1L);
            }
            for (int i = thread.size() - 1; i >= 0; i--) {
                JsonObject m = timelineMessage(thread.get(i), uid);
                m.addProperty("read", Store.asLong(thread.get(i).get("idUsuario"), -1) == uid || thread.get(i).get("id").getAsLong() <= read);
                out.add(m);
            }
            if (!thread.isEmpty() && !"true".equalsIgnoreCase(query.get("disableRead"))) {
                synchronized (readUpTo) {
                    readUpTo.put(key, Math.max(read, thread.get(thread.size() - 1).get("id").getAsLong()));
                }
            }
            return ok(out);
        }
        if (method.equals("GET") && seg.length == 7 && seg[6].equals("participants")) return ok(participants(type, entity, thread));
        if (method.equals("PUT") && seg.length == 8 && seg[6].equals("unread")) {
            long from = num(seg[7], -1);
            synchronized (readUpTo) {
                readUpTo.put(key, from - 1);
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            return ok(out);
        }
        if (method.equals("DELETE") && seg.length == 8 && seg[6].equals("participants")) {
            store.update(kindOf(type), entity, Map.of("_leftTimeline_" + num(seg[7], -1), "1"));
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            return ok(out);
        }
        return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
    }

    private static String kindOf(long type) {
        return switch ((int) type) {
            case 1 -> "company"; case 2 -> "contact"; case 3 -> "opportunity"; case 5 -> "activity";
            default -> "entity" + type;
        };
    }

    /** The entity's messages, oldest first. */
    private List<JsonObject> thread(long type, long entity) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.all("conversation")) {
            if (Store.asLong(m.get("EntityType"), -1) == type && Store.asLong(m.get("EntityId"), -2) == entity) out.add(m);
        }
        out.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return out;
    }

    private JsonObject createMessage(JsonObject m, long uid) {
        long type = timelineType(Store.asLong(m.get("idEntityType"), -1));
        Map<String, String> f = new java.util.HashMap<>();
        f.put("EntityType", String.valueOf(type));
        f.put("EntityId", String.valueOf(Store.asLong(m.get("idEntity"), -1)));
        f.put("idUsuario", String.valueOf(uid));
        f.put("Message", Store.str(m, "message"));
        f.put("uuid", Store.str(m, "uuid"));
        long now = System.currentTimeMillis();
        f.put("Created", Store.format(now));
        f.put("Created_timestamp", String.valueOf(now / 1000));
        long id = store.create("conversation", f);
        return timelineMessage(store.get("conversation", id), uid);
    }

    /** A stored row as the app's TimelineMessage. */
    private JsonObject timelineMessage(JsonObject row, long uid) {
        JsonObject out = new JsonObject();
        String text = Store.str(row, "Message");
        out.addProperty("message", text.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
        out.addProperty("messageHTML", text);
        out.addProperty("idEntity", Store.asLong(row.get("EntityId"), -1));
        out.addProperty("idEntityType", Store.asLong(row.get("EntityType"), -1));
        out.addProperty("creationDateTimeStamp", Store.asLong(row.get("Created_timestamp"), -1));
        out.addProperty("modificationDateTimeStamp", Store.asLong(row.get("Modified_timestamp"), -1));
        out.addProperty("idUser", Store.asLong(row.get("idUsuario"), -1));
        out.addProperty("userName", Store.str(row, "UsuarioNombre"));
        out.addProperty("idMessage", row.get("id").getAsLong());
        out.addProperty("uuid", Store.str(row, "uuid"));
        out.addProperty("isRemoved", "1".equals(Store.str(row, "Removed")));
        out.addProperty("read", true);
        return out;
    }

    /** Ids of the users a message mentions (its mention spans' data-id). */
    private static List<Long> mentioned(JsonObject row) {
        List<Long> out = new ArrayList<>();
        java.util.regex.Matcher span = java.util.regex.Pattern.compile("<span([^>]*)>").matcher(Store.str(row, "Message"));
        while (span.find()) {
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("data-id=\"(\\d+)\"").matcher(span.group(1));
            if (span.group(1).contains("data-type=\"mention\"") && id.find()) out.add(num(id.group(1), -1));
        }
        return out;
    }

    /** The entity's owner, then each author and each mentioned user, less those who left. */
    private JsonArray participants(long type, long entity, List<JsonObject> thread) {
        JsonObject target = store.raw(kindOf(type), entity);
        java.util.LinkedHashMap<Long, Boolean> people = new java.util.LinkedHashMap<>();
        long owner = target == null ? -1 : Store.asLong(Store.field(target, type == 5 ? "idUsuario" : "idresponsable"), -1);
        if (owner > 0) people.put(owner, false);
        for (JsonObject m : thread) {
            people.putIfAbsent(Store.asLong(m.get("idUsuario"), -1), false);
            for (long id : mentioned(m)) people.put(id, true);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Boolean> p : people.entrySet()) {
            JsonObject u = store.get("user", p.getKey());
            if (u == null || (target != null && target.has("_leftTimeline_" + p.getKey()))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.getKey());
            o.addProperty("name", (Store.str(u, "strNombre") + " " + Store.str(u, "strApellidos")).trim());
            o.addProperty("owner", p.getKey() == owner);
            o.addProperty("mencioned", p.getValue());
            out.add(o);
        }
        return out;
    }

    /** Messages by others on the entities the user takes part in, newer than what the user has read: the total and the entity ids by type name. */
    private JsonObject unreadMessages(long uid) {
        Map<String, List<JsonObject>> threads = new java.util.LinkedHashMap<>();
        for (JsonObject m : store.all("conversation")) {
            threads.computeIfAbsent(Store.asLong(m.get("EntityType"), -1) + ":" + Store.asLong(m.get("EntityId"), -1), k -> new ArrayList<>()).add(m);
        }
        int count = 0;
        JsonObject entities = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> t : threads.entrySet()) {
            long type = num(t.getKey().split(":")[0], -1), entity = num(t.getKey().split(":")[1], -1);
            boolean member = false;
            for (JsonElement p : participants(type, entity, t.getValue())) member |= p.getAsJsonObject().get("id").getAsLong() == uid;
            if (!member) continue;
            long read;
            synchronized (readUpTo) {
                read = readUpTo.getOrDefault(uid + ":" + t.getKey(), -1L);
            }
            int unread = 0;
            for (JsonObject m : t.getValue()) {
                if (Store.asLong(m.get("idUsuario"), -1) != uid && m.get("id").getAsLong() > read && !"1".equals(Store.str(m, "Removed"))) unread++;
            }
            if (unread == 0) continue;
            count += unread;
            String name = timelineTypeName(type);
            if (!entities.has(name)) entities.add(name, new JsonArray());
            entities.getAsJsonArray(name).add(entity);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        out.add("entities", entities);
        return out;
    }

    // ---- mail and calendar account sync (/api/synchronize/v1): accounts per user and address, connected on the provider's sign-in page

    /** The connected accounts, by "user:address": account status, mail and calendar settings. */
    private final Map<String, JsonObject> syncAccounts = new java.util.HashMap<>();
    /** Sign-ins asked for and not yet done on the provider's page, by their state token: the user and the asked settings. */
    private final Map<String, JsonObject> pendingSignIns = new java.util.HashMap<>();

    private static final int SYNC_STOPPED = 1, SYNC_RUNNING = 4;

    /** The account of the user for the address; an address never connected is a stopped account with nothing synced. */
    private Answer syncAccount(JsonObject user, String email) {
        JsonObject account;
        synchronized (syncAccounts) {
            account = syncAccounts.get(user.get("id").getAsLong() + ":" + String.valueOf(email).trim().toLowerCase(java.util.Locale.ROOT));
        }
        if (account == null) {
            account = new JsonObject();
            JsonObject status = new JsonObject();
            status.addProperty("status", SYNC_STOPPED);
            account.add("account", status);
            account.addProperty("platform", 2);
        }
        return ok(account);
    }

    /**
     * NylasRequestBody{calendar, mail}: with nothing enabled, the user's accounts stop; else the address of the provider's
     * sign-in page that connects an account with those settings. Without a body (asking for send rights), the settings
     * of the user's accounts with sending allowed.
     */
    private Answer syncAuth(JsonObject user, JsonObject asked, String host) {
        long uid = user.get("id").getAsLong();
        JsonObject settings = new JsonObject();
        synchronized (syncAccounts) {
            if (asked == null) {
                JsonObject mail = new JsonObject();
                mail.addProperty("enabled", true);
                mail.addProperty("enabledSend", true);
                settings.add("mail", mail);
                for (Map.Entry<String, JsonObject> a : syncAccounts.entrySet()) {
                    if (a.getKey().startsWith(uid + ":") && a.getValue().has("calendar")) settings.add("calendar", a.getValue().get("calendar"));
                }
            } else {
                boolean calendar = asked.has("calendar") && asked.getAsJsonObject("calendar").get("enabled").getAsBoolean();
                boolean mail = asked.has("mail") && asked.getAsJsonObject("mail").get("enabled").getAsBoolean();
                if (!calendar && !mail) {
                    for (Map.Entry<String, JsonObject> a : syncAccounts.entrySet()) {
                        if (!a.getKey().startsWith(uid + ":")) continue;
                        a.getValue().getAsJsonObject("account").addProperty("status", SYNC_STOPPED);
                        for (String k : new String[]{"mail", "calendar"}) if (a.getValue().has(k)) a.getValue().getAsJsonObject(k).addProperty("enabled", false);
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("url", "");
                    return ok(out);
                }
                for (String k : new String[]{"mail", "calendar"}) if (asked.has(k)) settings.add(k, asked.get(k));
            }
        }
        String state = java.util.UUID.randomUUID().toString();
        settings.addProperty("user", uid);
        synchronized (pendingSignIns) {
            pendingSignIns.put(state, settings);
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", "http://" + host + "/provider/signin?state=" + state);
        return ok(out);
    }

    /**
     * The mail provider's sign-in page (a plain stand-in: any address with a password signs in). GET shows the form; POST
     * (email, password) connects the account of the address with the settings the sign-in was asked for.
     */
    Answer providerSignIn(String method, Map<String, String> query, String body) {
        JsonObject pending;
        synchronized (pendingSignIns) {
            pending = pendingSignIns.get(query.getOrDefault("state", ""));
        }
        if (pending == null) return new Answer(400, "<html><body><p>This sign-in link is not valid.</p></body></html>");
        if (method.equals("GET")) {
            return new Answer(200, "<html><body><form method=\"post\"><input name=\"email\" type=\"email\"/>"
                    + "<input name=\"password\" type=\"password\"/><button type=\"submit\">Sign in</button></form></body></html>");
        }
        Map<String, String> form = new java.util.HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        String email = form.getOrDefault("email", "").trim().toLowerCase(java.util.Locale.ROOT);
        if (!email.contains("@") || form.getOrDefault("password", "").isEmpty()) {
            return new Answer(401, "<html><body><p>Wrong address or password.</p></body></html>");
        }
        JsonObject account = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("status", SYNC_RUNNING);
        account.add("account", status);
        for (String k : new String[]{"mail", "calendar"}) if (pending.has(k)) account.add(k, pending.get(k));
        account.addProperty("platform", 2);
        synchronized (syncAccounts) {
            JsonObject before = syncAccounts.get(pending.get("user").getAsLong() + ":" + email);
            for (String k : new String[]{"mail", "calendar"}) if (!account.has(k) && before != null && before.has(k)) account.add(k, before.get(k));
            syncAccounts.put(pending.get("user").getAsLong() + ":" + email, account);
        }
        synchronized (pendingSignIns) {
            pendingSignIns.remove(query.get("state"));
        }
        return new Answer(200, "<html><body><p>" + email + " is connected. You can go back to the app.</p></body></html>");
    }

    // ---- mailing (/api/mailing/v1)

    /** The user's signature: the one kept for the user ("_signature"), else the user's name and address. */
    private static JsonObject signature(JsonObject user) {
        if (user.has("_signature")) return user.getAsJsonObject("_signature");
        JsonObject out = new JsonObject();
        out.addProperty("enabled", true);
        out.addProperty("body", "<p>" + (Store.str(user, "strNombre") + " " + Store.str(user, "strApellidos")).trim() + "<br>" + Store.str(user, "strEmail") + "</p>");
        return out;
    }

    /** EmailRequest: refused without a recipient; else kept as the sender's outgoing e-mail activity with its first contact and company. */
    private Answer sendMail(JsonObject user, JsonObject mail) {
        JsonArray contacts = mail.has("contacts") ? mail.getAsJsonArray("contacts") : new JsonArray();
        JsonArray accounts = mail.has("accounts") ? mail.getAsJsonArray("accounts") : new JsonArray();
        List<String> to = new ArrayList<>();
        for (String k : new String[]{"to", "contacts", "accounts", "users"}) {
            if (!mail.has(k)) continue;
            for (JsonElement e : mail.getAsJsonArray(k)) to.add(e.isJsonObject() ? Store.str(e.getAsJsonObject(), "email") : e.getAsString());
        }
        to.removeIf(String::isBlank);
        if (to.isEmpty()) return new Answer(400, "{\"error\":\"no_recipients\"}");
        Map<String, String> f = new java.util.HashMap<>();
        long now = System.currentTimeMillis();
        f.put("TipoGestionSFM", "2");
        f.put("Email_Tipo", "1");
        f.put("idUsuario", String.valueOf(user.get("id").getAsLong()));
        long contact = contacts.isEmpty() ? -1 : Store.asLong(contacts.get(0).getAsJsonObject().get("id"), -1);
        JsonObject c = store.raw("contact", contact);
        long company = !accounts.isEmpty() ? Store.asLong(accounts.get(0).getAsJsonObject().get("id"), -1)
                : c != null ? Store.asLong(Store.field(c, "idempresa"), -1) : -1;
        f.put("idContacto", String.valueOf(contact));
        f.put("idEmpresa", String.valueOf(company));
        f.put("Email_Subject", Store.str(mail, "subject"));
        f.put("Email_Body", Store.str(mail, "body"));
        f.put("Email_To", String.join(";", to));
        f.put("Email_Attachments", mail.has("attachments") ? mail.get("attachments").toString() : "[]");
        f.put("Gestiones_Texto", Store.str(mail, "subject"));
        f.put("Gestiones_IsCheckin", "0");
        for (String k : new String[]{"Gestiones_FechaGestion", "OrderDateColumn"}) {
            f.put(k, Store.format(now));
            f.put(k + "_timestamp", String.valueOf(now / 1000));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(store.create("activity", f)));
        return ok(out);
    }
}
