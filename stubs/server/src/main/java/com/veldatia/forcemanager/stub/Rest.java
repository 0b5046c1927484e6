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
                    return ok(store.seed.get("mailSyncAccount"));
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
        if (method.equals("POST") && path.equals("/api/analyzer/v1/create/entity")) return new Answer(200, createEntity(user, JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("GET") && path.equals("/api/analyzer/v1/create/entity")) return ok(store.voiceReports(user));
        if (method.equals("PUT") && path.startsWith("/api/analyzer/v1/create/entity/") && seg.length >= 7) return ok(closeVoiceCards(seg[6], seg.length > 7 ? seg[7] : null, body));
        if (method.equals("DELETE") && path.startsWith("/api/analyzer/v1/create/entity/") && seg.length == 7) return ok(store.deleteVoiceReport(seg[6]));
        if (method.equals("POST") && path.equals("/api/analyzer/v1/copilot")) return new Answer(200, copilot(JsonParser.parseString(body).getAsJsonArray()));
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

    /** One server-sent event as the app's stream reader takes it: the data line first, then the line naming the event. */
    private static String event(String name, JsonElement data) {
        return "data: " + data + "\nevent:" + name + "\n";
    }

    /**
     * DanaAudioBody -> the stream of a voice report: the activity to create for the request's account ("crud" event: the
     * analyzer's answer, its content the card's JSON), then [DONE]. Speech is not recognised here (that is a language
     * service): the comment tells what the uploaded recording holds (its size) and for whom. Without an upload for the
     * conversation the stream carries an error.
     */
    private String createEntity(JsonObject user, JsonObject b) {
        String conversation = Store.str(b, "conversationId");
        byte[] audio = store.audio(conversation);
        JsonObject asked = b.get("form") instanceof JsonObject f ? f : new JsonObject();
        if (audio == null || audio.length == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("content", "no audio uploaded for conversation " + conversation);
            return event("error", error) + "data: [DONE]\n";
        }
        JsonObject form = new JsonObject();
        for (JsonElement e : store.seed.getAsJsonObject("valueLists").getAsJsonArray("tblTiposGestion")) {
            if (!"True".equalsIgnoreCase(Store.str(e.getAsJsonObject(), "blnIsGeneral"))) continue;
            form.add("typeId", idDescription(e.getAsJsonObject().get("id").getAsLong(), Store.str(e.getAsJsonObject(), "descripcion")));
            break;
        }
        String account = "";
        if (asked.get("accountId") instanceof JsonObject a) {
            JsonObject company = store.get("company", Store.asLong(a.get("id"), -1));
            account = company == null ? Store.str(a, "description") : Store.str(company, "nombre");
            form.add("accountId", idDescription(Store.asLong(a.get("id"), -1), account));
        }
        if (asked.get("opportunityId") instanceof JsonObject o) form.add("opportunityId", o.deepCopy());
        form.addProperty("comment", "Voice report" + (account.isEmpty() ? "" : " for " + account) + " by "
                + (Store.str(user, "strNombre") + " " + Store.str(user, "strApellidos")).trim() + ": " + audio.length + " bytes of audio");
        if (asked.has("date")) form.add("date", asked.get("date"));
        JsonObject card = new JsonObject();
        card.addProperty("uuid", java.util.UUID.randomUUID().toString());
        card.addProperty("entity", "activities");
        card.add("form", form);
        card.add("suggestion", new JsonArray());
        JsonObject report = new JsonObject();
        report.addProperty("conversationId", conversation);
        report.addProperty("state", "pending");
        report.addProperty("userId", user.get("id").getAsLong());
        report.addProperty("date", Store.str(asked, "date"));
        report.addProperty("summarize", form.get("comment").getAsString());
        report.add("form", card);
        report.add("params", asked);
        JsonArray pending = new JsonArray();
        pending.add(card.get("uuid"));
        report.add("pending", pending);
        store.putVoiceReport(conversation, report);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", conversation);
        answer.addProperty("content", card.toString());
        return event("crud", answer) + "data: [DONE]\n";
    }

    private static JsonObject idDescription(long id, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("description", description);
        return o;
    }

    /** DanaAudioCardsSave{completed, discarded} (or one card by its uuid): those cards are no longer pending. */
    private JsonObject closeVoiceCards(String conversation, String uuid, String body) {
        List<String> done = new ArrayList<>();
        if (uuid != null) done.add(uuid);
        if (!body.isBlank() && JsonParser.parseString(body) instanceof JsonObject b) {
            for (String list : new String[]{"completed", "discarded"}) {
                if (b.get(list) instanceof JsonArray a) a.forEach(e -> done.add(e.getAsString()));
            }
        }
        store.closeVoiceCards(conversation, done);
        return new JsonObject();
    }

    /**
     * A copilot request (session, params {entity, entityId}, the user's message, response.create) -> its stream: the
     * session, then the answer in text deltas. The language model is not rebuilt: the answer is put together from the
     * question and what the store holds on the entity (its name and its last activities).
     */
    private String copilot(JsonArray request) {
        String session = null, entity = "", question = "";
        long entityId = -1, prompt = -1;
        for (JsonElement e : request) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("session") instanceof JsonObject s) {
                session = Store.str(s, "id").isEmpty() ? null : Store.str(s, "id");
            }
            if (!(m.get("item") instanceof JsonObject item) || !(item.get("content") instanceof JsonObject content)) continue;
            if (Store.str(item, "type").equals("params")) {
                entity = Store.str(content, "entity");
                entityId = Store.asLong(content.get("entityId"), -1);
                prompt = Store.asLong(content.get("idPrompt"), -1);
            } else if (Store.str(item, "type").equals("message")) {
                question = Store.str(content, "text");
            }
        }
        JsonObject sessionEvent = new JsonObject();
        sessionEvent.addProperty("type", "session.updated");
        JsonObject s = new JsonObject();
        s.addProperty("id", session == null ? java.util.UUID.randomUUID().toString() : session);
        sessionEvent.add("session", s);
        StringBuilder out = new StringBuilder(event("session.updated", sessionEvent));
        for (String chunk : (prompt >= 0 ? enhance(prompt, question) : copilotAnswer(entity, entityId, question)).split("(?<= )")) {
            JsonObject delta = new JsonObject();
            delta.addProperty("delta", chunk);
            out.append(event("response.text.delta", delta));
        }
        return out.toString();
    }

    private String copilotAnswer(String entity, long entityId, String question) {
        String kind = switch (entity) {
            case "accounts" -> "company"; case "opportunities" -> "opportunity"; case "contacts" -> "contact";
            case "activities" -> "activity"; case "salesorders" -> "salesorder"; default -> "";
        };
        JsonObject row = kind.isEmpty() ? null : store.get(kind, entityId);
        StringBuilder text = new StringBuilder();
        if (!question.isEmpty()) text.append("You asked: ").append(question).append("\n\n");
        if (row == null) return text.append("There is no record ").append(entityId).append(" in ").append(entity.isEmpty() ? "the request" : entity).append('.').toString();
        String name = Store.str(row, "nombre").isEmpty() ? Store.str(row, "referencia") : Store.str(row, "nombre");
        text.append("**").append(name.isEmpty() ? Store.str(row, "Gestiones_Texto") : name).append("**");
        text.append('\n');
        String link = switch (kind) { case "company" -> "idEmpresa"; case "opportunity" -> "idExpediente"; case "contact" -> "idContacto"; default -> ""; };
        List<JsonObject> activities = new ArrayList<>();
        for (JsonObject a : store.all("activity")) if (!link.isEmpty() && Store.asLong(Store.field(a, link), -2) == entityId) activities.add(a);
        activities.sort((a, b) -> Long.compare(Store.asLong(b.get("Gestiones_FechaGestion_timestamp"), 0), Store.asLong(a.get("Gestiones_FechaGestion_timestamp"), 0)));
        if (kind.equals("activity")) activities.add(row);
        if (activities.isEmpty()) text.append("No activities recorded yet.");
        else text.append("Last activities:\n");
        for (JsonObject a : activities.subList(0, Math.min(3, activities.size()))) {
            text.append("- ").append(Store.str(a, "Gestiones_FechaGestion")).append(' ').append(Store.str(a, "Gestiones_TipoGestion"))
                    .append(": ").append(Store.str(a, "Gestiones_Texto")).append('\n');
        }
        return text.toString().trim();
    }

    /**
     * An e-mail enhance prompt (DanaPrompts' ids) applied to the text by plain rules, the language model not being had:
     * 51 summarizes to the first sentence, 59 fixes spacing, capitals and the final stop; the others put the fixed text
     * in a greeting and a closing.
     */
    private static String enhance(long prompt, String text) {
        StringBuilder fixed = new StringBuilder();
        for (String sentence : text.trim().replaceAll("\\s+", " ").split("(?<=[.!?]) ")) {
            if (sentence.isEmpty()) continue;
            if (fixed.length() > 0) fixed.append(' ');
            fixed.append(Character.toUpperCase(sentence.charAt(0))).append(sentence.substring(1));
        }
        if (fixed.length() > 0 && ".!?".indexOf(fixed.charAt(fixed.length() - 1)) < 0) fixed.append('.');
        String body = fixed.toString();
        if (prompt == 51) return body.split("(?<=[.!?]) ")[0];
        if (prompt == 59) return body;
        return "Hello,\n\n" + body + "\n\nBest regards";
    }
}
