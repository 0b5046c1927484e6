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

/**
 * Each REST request is routed by method and path to a handler that reads or changes the Store and
 * returns an Answer with a status code and JSON text; the two streaming handlers return
 * server-sent-event text instead. Besides store and the seed it holds, the class keeps its own
 * state between calls in four maps: announced uploads, read marks, connected sync accounts and
 * pending sign-ins. The package-visible methods upload, meetingPage, dashboardPage,
 * providerSignIn, reportParameters and customValidationCode are not reached through handle.
 */
final class Rest {
    /** Status code and JSON body. */
    record Answer(int status, String body) {
    }

    /**
     * Every record, the seed JSON and the voice reports live here. useLimit locks on this object;
     * the goal, upload and attachment methods lock on the Rest instance instead.
     */
    private final Store store;

    Rest(Store store) {
        this.store = store;
    }

    /**
     * Routes are tried in a fixed order. First come the routes that need no session: the two
     * logins, sign-up (which checks its own token), the survey widget and response, and the flags
     * lookup. After those, a missing or unknown token gives 401 for everything else. Then come the
     * exact GET paths, the GET prefix paths, and finally the write routes; anything unmatched is
     * 404. Only login turns an unparsable body into 400. Elsewhere the parser's exception leaves
     * this method.
     */
    Answer handle(String method, String path, Map<String, String> query, String body, String authorization, String host) {
        if (method.equals("POST") && path.equals("/api/authenticate/v1/login")) return login(body);
        if (method.equals("POST") && path.equals("/api/authentication/external/v2/login")) return externalLogin(body);
        if (path.startsWith("/api/v1/implementation")) return implementation(method, path, body, authorization, host);
        if (method.equals("POST") && path.equals("/api/widget")) return ok(store.surveyWidget(JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("POST") && path.equals("/api/responses")) return ok(store.surveyResponse(JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("GET") && path.equals("/api/v1/identities/")) return ok(store.flags(query.getOrDefault("identifier", "")));
        // token strips an optional "Bearer " prefix, so both "Bearer abc" and a bare "abc" look up
        // the same session.
        JsonObject user = store.userByToken(token(authorization));
        if (user == null) return new Answer(401, "{\"error\":\"unauthorized\"}");
        // Paging and sync parameters use fallbacks when absent or not numeric. lastSyncTime
        // defaults to -1, which is before configTime, so a caller with no copy gets every schema.
        // offset defaults to 0 and count to 5000.
        long since = num(query.get("lastSyncTime"), -1);
        int offset = (int) num(query.get("offset"), 0), count = (int) num(query.get("count"), 5000);
        // The leading slash makes seg[0] empty. For example, "/api/v1/sync/fields/account" splits
        // into "", "api", "v1", "sync", "fields", "account", so its length is 6 and the entity is
        // seg[5].
        String[] seg = path.split("/");
        if (method.equals("GET")) {
            // Exact GET paths are matched first. The empty default lets a GET fall through to the
            // prefix checks below, and then on to the write routes.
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
                    return ok(limits());
                case "/api/customvalidations/v1":
                    // The seed's custom validations are turned into text, every "{host}" is
                    // replaced by the host the request came to, and the result is parsed again.
                    // That way the script links point back at this server.
                    return ok(JsonParser.parseString(store.seed.get("customValidations").toString().replace("{host}", host)));
                case "/api/videocalls/v1":
                    return ok(store.seed.get("videoCallProviders"));
                case "/api/apps/v2/android/market":
                    return ok(store.seed.get("externalAppsInfo"));
                case "/api/workflows/v1/workflow":
                    return ok(workflows(query.get("fieldValues")));
                case "/api/mailing/v1/template":
                    return ok(store.seed.get("mailingTemplates"));
                case "/api/goals/v1":
                    // Without a userId query, the caller's own goals are listed.
                    return ok(goals(num(query.get("userId"), user.get("id").getAsLong())));
                case "/api/goals/v1/drilldown":
                    return ok(drilldown(num(query.get("goalId"), -1)));
                case "/api/kpis/v1":
                    return ok(kpis(num(query.get("kpiId"), 0)));
                case "/api/campaigns/v1/campaign":
                    return ok(campaigns(query));
                case "/api/campaigns/v1/campaign/questions/answers":
                    return ok(answers(num(query.get("activityId"), -1), num(query.get("accountId"), -1)));
                case "/api/synchronize/v1/account":
                    return syncAccount(user, query.get("email"));
                case "/api/synchronize/v1/auth":
                    // A GET passes no body, which selects syncAuth's branch that answers with the
                    // send-rights settings.
                    return syncAuth(user, null, host);
                case "/api/mailing/v1/signature":
                    return ok(signature(user));
                case "/api/providers/v1/info":
                    return ok(providersInfo(user));
                default:
            }
            if (path.equals("/api/analytics/v1/configuration")) return ok(analytics(query.get("folderId"), query.get("title")));
            // A path such as "/api/analytics/v1/dashboards/12/url" has seven segments, with the
            // dashboard id in seg[5].
            if (path.startsWith("/api/analytics/v1/dashboards/") && path.endsWith("/url") && seg.length == 7) return dashboardUrl(num(seg[5], -1), host, user);
            if (path.startsWith("/api/v1/sync/fields/") && seg.length == 6) return ok(fields(seg[5], since, offset, count));
            if (path.startsWith("/api/v1/sync/valuelist/") && seg.length == 6) return valueList(seg[5], since, offset, count);
            // Only a positive numeric id is accepted. A non-numeric one becomes -1, skips this
            // branch and ends in the final 404.
            if (path.startsWith("/api/campaigns/v1/campaign/") && seg.length == 6 && num(seg[5], -1) > 0) {
                JsonObject c = store.get("campaign", num(seg[5], -1));
                return c == null ? new Answer(404, "{\"error\":\"campaign not found\"}") : ok(campaign(c));
            }
        }
        // The write routes are tried for every method, including a GET that matched nothing above.
        // Each checks its own method, and only the GET of create/entity can match a GET here.
        if (method.equals("PUT") && path.equals("/api/campaigns/v1/campaign/questions/answers")) return ok(putAnswers(JsonParser.parseString(body).getAsJsonArray()));
        if (method.equals("POST") && path.equals("/api/goals/v1")) return ok(createGoals(body));
        if (method.equals("PUT") && path.equals("/api/goals/v1")) return ok(updateGoals(JsonParser.parseString(body).getAsJsonArray()));
        if (method.equals("PUT") && path.equals("/api/goals/v1/delete")) return ok(deleteGoals(JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids")));
        // For "/api/limits/v1/KEY" there are five segments and the limit's itemCode is seg[4].
        if (method.equals("PUT") && path.startsWith("/api/limits/v1/") && seg.length == 5) return useLimit(seg[4]);
        if (method.equals("POST") && path.equals("/api/analyzer/v1/create/entity/init")) return audioUpload(host);
        if (method.equals("POST") && path.equals("/api/documents/v1")) return ok(documentCreation(JsonParser.parseString(body).getAsJsonObject(), host));
        if (method.equals("POST") && path.equals("/api/analyzer/v1/textAnalyzer")) return ok(textAnalyzer(JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("POST") && path.equals("/api/users/v1/areavailable")) return ok(areAvailable(JsonParser.parseString(body).getAsJsonObject()));
        // Availability pages use offset together with "limit" (default 50), not the count
        // parameter.
        if (method.equals("POST") && path.equals("/api/users/v1/availability")) return ok(availableDates(JsonParser.parseString(body).getAsJsonObject(), offset, (int) num(query.get("limit"), 50)));
        // Every method under /api/messages/v2 goes to messages, which does its own routing by
        // method and segment count.
        if (path.startsWith("/api/messages/v2")) return messages(method, seg, query, body, user);
        // "/api/videocalls/v1/room/3" has six segments, and seg[5] is the provider id.
        if (path.startsWith("/api/videocalls/v1/room/") && seg.length == 6) return room(method, num(seg[5], -1), query, host, user);
        if (method.equals("POST") && path.equals("/api/mailing/v1/send")) return sendMail(user, JsonParser.parseString(body).getAsJsonObject());
        if (method.equals("POST") && path.equals("/api/mailing/v1/attachment")) return ok(mailAttachment(JsonParser.parseString(body).getAsJsonObject(), host));
        if (method.equals("POST") && path.equals("/api/synchronize/v1/auth")) return syncAuth(user, JsonParser.parseString(body).getAsJsonObject(), host);
        // createEntity returns event-stream text rather than a JSON element, so the Answer is
        // built directly instead of through ok.
        if (method.equals("POST") && path.equals("/api/analyzer/v1/create/entity")) return new Answer(200, createEntity(user, JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("GET") && path.equals("/api/analyzer/v1/create/entity")) return ok(store.voiceReports(user));
        // The path is ".../create/entity/{conversation}" optionally followed by "/{card uuid}".
        // seg[6] is the conversation and seg[7] is the one card to close.
        if (method.equals("PUT") && path.startsWith("/api/analyzer/v1/create/entity/") && seg.length >= 7) return ok(closeVoiceCards(seg[6], seg.length > 7 ? seg[7] : null, body));
        if (method.equals("DELETE") && path.startsWith("/api/analyzer/v1/create/entity/") && seg.length == 7) return ok(store.deleteVoiceReport(seg[6]));
        if (method.equals("POST") && path.equals("/api/analyzer/v1/copilot")) return new Answer(200, copilot(JsonParser.parseString(body).getAsJsonArray()));
        return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
    }

    /** QuickCreationRequestBody{language, dependencies, text} -> QuickCreationResponse: the text as an event's subject, its first "h:mm" as the hour, the dependencies as the links. */
    private static JsonObject textAnalyzer(JsonObject b) {
        // The dependencies are deep-copied so the request object is not changed. The subject and
        // entity written next overwrite any keys of the same name among them.
        JsonObject out = b.has("dependencies") ? b.getAsJsonObject("dependencies").deepCopy() : new JsonObject();
        String text = Store.str(b, "text");
        out.addProperty("asunto", text);
        out.addProperty("entity", "event");
        // The first time that stands alone between word boundaries becomes the hour, padded to
        // seconds: "call at 9:05" gives "09:05:00". In "123:45" no match is found, because there
        // is no word boundary inside a run of digits.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{1,2}):(\\d{2})\\b").matcher(text);
        if (m.find()) out.addProperty("hour", String.format("%02d:%s:00", Integer.parseInt(m.group(1)), m.group(2)));
        return out;
    }

    /** ProvidersInfo: the user's survey traits (its "_jalvizoTraits"), and empty Intercom maps. */
    private static JsonObject providersInfo(JsonObject user) {
        // The "jalvizo" traits come from the user record, or are an empty object when the user has
        // none. The other section always holds two empty maps.
        JsonObject out = new JsonObject(), jalvizo = new JsonObject(), intercom = new JsonObject();
        jalvizo.add("traits", user.has("_jalvizoTraits") ? user.get("_jalvizoTraits") : new JsonObject());
        intercom.add("company", new JsonObject());
        intercom.add("people", new JsonObject());
        out.add("jalvizo", jalvizo);
        out.add("intercom", intercom);
        return out;
    }

    /** A new voice conversation: its id and where to PUT its audio. */
    private static Answer audioUpload(String host) {
        // A random UUID names the conversation. The audio PUT to linkAudio is what createEntity
        // later reads back through store.audio with the same id.
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", java.util.UUID.randomUUID().toString());
        out.addProperty("linkAudio", "http://" + host + "/audio/" + out.get("conversationId").getAsString());
        return ok(out);
    }

    /**
     * The prefix test ignores case, and the text is trimmed before and after it: " bearer abc "
     * gives "abc". A header without the prefix is used whole, and a null header stays null.
     */
    private static String token(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    /**
     * A null string or one that does not parse gives the fallback. "12 " gives 12, while "x" or
     * "1.5" gives the fallback.
     */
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
        // An unparsable body or one that is not an object gives 400 here, unlike most routes.
        JsonObject b;
        try {
            b = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new Answer(400, "{\"error\":\"bad request\"}");
        }
        // The first of the accepted key names that is present and not JSON null supplies the
        // value. That is how different clients' field names are accepted.
        String user = first(b, "user", "username", "login", "email");
        // A normal password login is tried first. If it fails, the same secret is tried as an SSO
        // token.
        String token = store.login(user, first(b, "password", "pass"));
        if (token == null) token = store.loginWithSsoToken(user, first(b, "password", "pass"));
        // The expiry check runs only after a token was issued, so an expired account with the
        // right password gets 402 rather than a token. A wrong password still falls through to
        // 401.
        if (token != null && store.passwordExpired(user)) return new Answer(402, "{\"error\":\"error_password_has_expired\"}");
        if (token == null) return new Answer(401, "{\"error\":\"error_login\"}");
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return ok(out);
    }

    /**
     * Keys are tried in the order given, and a key holding JSON null counts as absent. The result
     * is null when no key matches.
     */
    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    /**
     * This is the store's start time in seconds. A caller whose lastSyncTime is older than this
     * has data that predates the seed loaded at start.
     */
    private long configTime() {
        return store.started / 1000;
    }

    /**
     * The client's configuration. lastSyncTime is set to the current second, so a client that
     * sends it back next time counts as up to date and receives empty value-list and field lists.
     */
    private JsonObject config(long since, String host, JsonObject user) {
        JsonObject s = store.seed;
        JsonObject out = new JsonObject();
        JsonObject impl = store.implementation(user);
        // A minVersion set on the user's implementation takes precedence over the seed's.
        out.add("minVersion", impl.has("minVersion") ? impl.get("minVersion") : s.get("minVersion"));
        out.add("bannedVersions", s.get("bannedVersions"));
        // For example, since = -1 gives changed = true, so every value list and field table is
        // listed for fetching. A since taken from an earlier answer after start gives false and
        // empty lists.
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
        // Every other service domain is the full host with its port, so every service the client
        // calls comes back to this server.
        api.addProperty("handlerDomainName", h);
        api.addProperty("restDomainName", h);
        api.addProperty("stringsDomainName", h);
        api.addProperty("fm3DomainName", h);
        api.addProperty("externalDomainName", h);
        api.addProperty("jalvizoDomainName", h);
        api.addProperty("flagsmithDomainName", h);
        api.addProperty("apiHeaderRouting", "default");
        api.addProperty("apiGetImagePath", "GetImage.ashx");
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
        // the seed's CRUD rights with the user's own ("_permissionsCRUD") over those of the same entity
        JsonArray crud = new JsonArray();
        JsonArray own = user.has("_permissionsCRUD") ? user.getAsJsonArray("_permissionsCRUD") : new JsonArray();
        // The user's own CRUD entries replace seed entries for the same entity, compared without
        // regard to case. If the seed has "account" and "contact" and the user has "Account", the
        // seed's contact is kept and the user's Account is appended after it.
        for (JsonElement e : store.seed.getAsJsonArray("permissionsCRUD")) {
            String entity = Store.str(e.getAsJsonObject(), "entity");
            if (own.asList().stream().noneMatch(o -> Store.str(o.getAsJsonObject(), "entity").equalsIgnoreCase(entity))) crud.add(e);
        }
        crud.addAll(own);
        out.add("permissionsCRUD", crud);
        return out;
    }

    /** Field schemas of one entity (or of all), paged; nothing when the caller's copy is newer than the seed. */
    private JsonObject fields(String entity, long since, int offset, int count) {
        // A null entity takes the schemas of every entity in the seed. A named entity is matched
        // without regard to case.
        List<JsonElement> standard = new ArrayList<>(), custom = new ArrayList<>();
        if (since < configTime()) {
            for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("fields").entrySet()) {
                if (entity != null && !e.getKey().equalsIgnoreCase(entity)) continue;
                e.getValue().getAsJsonObject().getAsJsonArray("standard").forEach(standard::add);
                e.getValue().getAsJsonObject().getAsJsonArray("custom").forEach(custom::add);
            }
        }
        JsonObject out = new JsonObject();
        // The standard and custom lists are paged separately with the same offset and count, so
        // one page can hold up to count of each. "updated" and "deleted" are always empty.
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

    /**
     * This covers indices from max(0, offset) up to offset + count - 1. For a list of 10, offset 8
     * and count 5 give indices 8 and 9. A negative offset shortens the page: offset -3 and count 5
     * give indices 0 and 1.
     */
    private static JsonArray slice(List<JsonElement> list, int offset, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && i < offset + count; i++) out.add(list.get(i));
        return out;
    }

    private Answer valueList(String name, long since, int offset, int count) {
        List<JsonElement> rows = new ArrayList<>();
        boolean known = false;
        // Names are matched without regard to case. If the seed holds two keys that differ only in
        // case, the rows of both are added.
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("valueLists").entrySet()) {
            if (!e.getKey().equalsIgnoreCase(name)) continue;
            known = true;
            if (since < configTime()) e.getValue().getAsJsonArray().forEach(rows::add);
        }
        // Only an unknown name gives 404. A known list whose caller is up to date gets 200 with an
        // empty "created".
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
        // Goals are read from the seed's own array. Each is deep-copied before the period bounds
        // are added, so the seed entries never hold timestamps.
        for (JsonElement e : store.seed.getAsJsonArray("goals")) {
            if (Store.asLong(e.getAsJsonObject().get("owner"), -1) != owner) continue;
            JsonObject g = e.getAsJsonObject().deepCopy();
            String frequency = Store.str(g, "frequency");
            // A frequency is given as a number of months. "week", and any other frequency, map to
            // 0 and are handled by days below.
            int months = switch (frequency) {
                case "month" -> 1; case "quarter" -> 3; case "fourMonthly" -> 4; case "semester" -> 6; case "year" -> 12;
                default -> 0;
            };
            // A month-based period starts on the first of the month, stepped back (month - 1) %
            // months months. In month 8 with "quarter", (8 - 1) % 3 = 1, so the period starts on
            // the first of month 7 and ends on the first of month 10. A week starts on the Monday
            // of the current ISO week. Any other frequency covers today only.
            LocalDate today = LocalDate.now(), start = months > 0
                    ? today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % months)
                    : frequency.equals("week") ? today.with(DayOfWeek.MONDAY) : today;
            LocalDate end = months > 0 ? start.plusMonths(months) : start.plusDays(frequency.equals("week") ? 7 : 1);
            g.addProperty("startDateTimeStamp", start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            // One second is subtracted so the end is the last second inside the period, not the
            // first second of the next one. Both bounds use the JVM's default zone.
            g.addProperty("endDateTimeStamp", end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1);
            out.add(g);
        }
        return out;
    }

    private JsonObject goal(long id) {
        // This returns the seed's own object for the first matching id, so changes made through it
        // change the seed. It returns null when nothing matches.
        for (JsonElement e : store.seed.getAsJsonArray("goals")) if (Store.asLong(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        return null;
    }

    private JsonArray kpis(long id) {
        JsonArray out = new JsonArray();
        // An id of 0 lists every KPI.
        for (JsonElement e : store.seed.getAsJsonArray("kpis")) if (id == 0 || Store.asLong(e.getAsJsonObject().get("id"), -1) == id) out.add(e);
        return out;
    }

    /** New goals get an id, nothing performed yet, the KPI's texts and the owner's and creator's names. */
    private synchronized JsonArray createGoals(String body) {
        JsonArray out = new JsonArray();
        long next = 1;
        // The next id is one more than the largest goal id in the seed, and at least 1. With ids 3
        // and 7, new goals get 8, 9 and so on. The synchronized method keeps two creations from
        // taking the same id.
        for (JsonElement e : store.seed.getAsJsonArray("goals")) next = Math.max(next, Store.asLong(e.getAsJsonObject().get("id"), 0) + 1);
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("id", next++);
            g.addProperty("valuePerformed", 0);
            JsonArray kpi = kpis(Store.asLong(g.get("kpi"), -1));
            // Category and description are copied from the first KPI whose id matches the goal's
            // kpi. With no such KPI they are left as sent.
            for (String k : new String[]{"category", "description"}) if (kpi.size() > 0) g.add(k, kpi.get(0).getAsJsonObject().get(k));
            for (String who : new String[]{"owner", "creator"}) {
                // Owner and creator names come from the user records. A missing user id is looked
                // up as -1.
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
        // Ids that match no goal are skipped. Every field of a change is copied onto the seed's
        // goal, including its id.
        for (JsonElement e : changes) {
            JsonObject g = goal(Store.asLong(e.getAsJsonObject().get("id"), -1));
            if (g == null) continue;
            e.getAsJsonObject().entrySet().forEach(f -> g.add(f.getKey(), f.getValue()));
            // When valuesDefined is a non-empty array, its first value becomes currentTargetValue.
            if (g.get("valuesDefined") instanceof JsonArray v && !v.isEmpty()) g.add("currentTargetValue", v.get(0));
        }
        return new JsonObject();
    }

    private synchronized JsonObject deleteGoals(JsonArray ids) {
        // For an unknown id, goal returns null, and removing null from the array removes nothing.
        for (JsonElement id : ids) store.seed.getAsJsonArray("goals").remove(goal(id.getAsLong()));
        return new JsonObject();
    }

    /** The records a goal counts: for an activities KPI, the owner's activities, newest first. */
    private synchronized JsonArray drilldown(long goalId) {
        JsonArray out = new JsonArray();
        JsonObject g = goal(goalId);
        // When the goal is unknown, KPIs are looked up with id -1. Rows are produced only when the
        // first matching KPI's entity is "activities".
        JsonArray kpi = kpis(g == null ? -1 : Store.asLong(g.get("kpi"), -1));
        if (kpi.size() == 0 || !Store.str(kpi.get(0).getAsJsonObject(), "entity").equals("activities")) return out;
        List<JsonObject> rows = new ArrayList<>(store.all("activity"));
        // Activities are sorted newest first by timestamp in seconds. An activity without a
        // timestamp counts as 0 and goes last.
        rows.sort((a, b) -> Long.compare(Store.asLong(b.get("Gestiones_FechaGestion_timestamp"), 0), Store.asLong(a.get("Gestiones_FechaGestion_timestamp"), 0)));
        for (JsonObject a : rows) {
            // The two lookups fall back to different values (-1 and -2), so an activity without an
            // owner does not match a goal without one.
            if (Store.asLong(a.get("idUsuario"), -1) != Store.asLong(g.get("owner"), -2)) continue;
            // The stored date is parsed and written again as "yyyy-MM-dd HH:mm:ss" in the JVM's
            // default zone. The same text fills the row's date and its dateTime field.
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

    /** The seed's limits; the records' limits (lim_max_accounts, _contacts, _opportunities) used by the records stored. */
    private JsonArray limits() {
        // The seed's limits are deep-copied, so the counts written below do not change the seed.
        // Limits outside the three record codes keep the seed's limitUsed.
        JsonArray out = store.seed.getAsJsonArray("limits").deepCopy();
        Map<String, String> kinds = Map.of("lim_max_accounts", "company", "lim_max_contacts", "contact", "lim_max_opportunities", "opportunity");
        for (JsonElement e : out) {
            String kind = kinds.get(Store.str(e.getAsJsonObject(), "itemCode"));
            if (kind != null) e.getAsJsonObject().addProperty("limitUsed", store.all(kind).size());
        }
        return out;
    }

    private Answer useLimit(String key) {
        // Unlike limits(), this works on the seed's own objects, so the increment persists for
        // later calls. The check and the increment happen under the store's lock. With value 3 and
        // limitUsed 2, the call raises it to 3, and the next call gets 409.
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

    /** Documents announced by POST /api/documents/v1 whose file has not been PUT yet, by id. */
    private final Map<String, Map<String, String>> uploads = new java.util.HashMap<>();

    /** FileCreationBody{folderId, name, entity, entityId} -> the id the document gets and where to PUT its file ("locator"). */
    private synchronized JsonObject documentCreation(JsonObject b, String host) {
        // The entity is lower-cased with the root locale before the prefix tests. Then "Accounts"
        // gives idAccount, "Activities" gives idGestion, "opportunities" gives idFolder, and
        // anything unrecognised gives idEntity.
        String name = Store.str(b, "name"), entity = Store.str(b, "entity").toLowerCase(java.util.Locale.ROOT);
        Map<String, String> f = new java.util.HashMap<>();
        f.put("Desc", name);
        f.put("isFolder", "0");
        f.put("IdParent", Store.str(b, "folderId").isEmpty() ? "-1" : Store.str(b, "folderId"));
        // The extension is whatever follows the last dot: "report.v2.pdf" gives "pdf". A name
        // without a dot gives "".
        f.put("Extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        String field = entity.startsWith("account") ? "idAccount" : entity.startsWith("activit") ? "idGestion"
                : entity.startsWith("product") ? "idProduct" : entity.startsWith("opportunit") ? "idFolder" : entity.startsWith("salesorder") ? "idSalesOrder" : "idEntity";
        // The entity link is stored only for a positive entityId.
        if (Store.asLong(b.get("entityId"), -1) > 0) f.put(field, Store.str(b, "entityId"));
        long id = store.reserveId();
        f.put("Id", String.valueOf(id));
        uploads.put(String.valueOf(id), f);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(id));
        out.addProperty("locator", "http://" + host + "/upload/" + id);
        return out;
    }

    /** The PUT of an announced document's file: the document is stored with its bytes and listed from then on. */
    synchronized boolean upload(String id, byte[] bytes) {
        // The size check happens before the announcement is removed. A file of 52,428,800 bytes
        // (50 << 20) or more is refused, and its id stays pending so it can be PUT again.
        if (bytes.length >= 50 << 20) return false; // over the 50 MB a document may have (as the app's forms tell)
        Map<String, String> f = uploads.remove(id);
        // An id that was never announced, or was already uploaded, gives false.
        if (f == null) return false;
        f.put("size", String.valueOf(bytes.length));
        f.put("_content", java.util.Base64.getEncoder().encodeToString(bytes));
        // For an attachment, "_kind" is removed from the fields and used as the record kind.
        // Everything else is stored as a "document" under the announced id.
        store.insert(f.containsKey("_kind") ? f.remove("_kind") : "document", Long.parseLong(id), f);
        return true;
    }

    /** The seed's analytics folders and dashboards under the asked folder (all without one), whose title holds the asked text. */
    private JsonObject analytics(String folderId, String title) {
        JsonObject out = new JsonObject();
        for (String kind : new String[]{"folders", "dashboards"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonObject("analytics").getAsJsonArray(kind)) {
                JsonObject item = e.getAsJsonObject();
                // Folders are filtered by parentId and dashboards by folderId. A null or empty
                // folderId applies no filter.
                if (folderId != null && !folderId.isEmpty() && !Store.str(item, kind.equals("folders") ? "parentId" : "folderId").equals(folderId)) continue;
                // Title matching is a case-insensitive substring test. A null title applies no
                // filter, and an empty title matches every item.
                if (title != null && !Store.str(item, "title").toLowerCase(java.util.Locale.ROOT).contains(title.toLowerCase(java.util.Locale.ROOT))) continue;
                list.add(item);
            }
            out.add(kind, list);
        }
        return out;
    }

    /** The address of a dashboard's page on this stand-in (its business-intelligence viewer), with the caller's id. */
    private Answer dashboardUrl(long id, String host, JsonObject user) {
        for (JsonElement e : store.seed.getAsJsonObject("analytics").getAsJsonArray("dashboards")) {
            // A dashboard without an id falls back to -2, so it never matches the -1 that a
            // non-numeric path segment gives.
            if (Store.asLong(e.getAsJsonObject().get("id"), -2) != id) continue;
            JsonObject out = new JsonObject();
            out.addProperty("url", "http://" + host + "/fmbusinessintelligence/dashboards/" + id + "?user=" + user.get("id").getAsLong());
            return ok(out);
        }
        return new Answer(404, "{\"error\":\"unknown dashboard\"}");
    }

    /**
     * An online meeting room of an active provider of the seed. POST: a new room for the start date asked, stored with a
     * password and a link to its page here; GET (joining, "meetingId"): the stored room's link, for its creator as owner.
     */
    private Answer room(String method, long provider, Map<String, String> q, String host, JsonObject user) {
        // The provider must exist in the seed with isActive true. The loop ORs over every entry,
        // so the order of the entries does not matter.
        boolean active = false;
        for (JsonElement e : store.seed.getAsJsonArray("videoCallProviders")) {
            active |= Store.asLong(e.getAsJsonObject().get("id"), -2) == provider && e.getAsJsonObject().get("isActive").getAsBoolean();
        }
        JsonObject out = new JsonObject();
        if (active && method.equals("POST")) {
            // The password is six digits with leading zeros: a draw of 4821 gives "004821".
            String pwd = String.format("%06d", new java.util.Random().nextInt(1000000));
            long id = store.create("meetingroom", Map.of("providerId", String.valueOf(provider), "startDate", q.getOrDefault("startDate", ""),
                    "pwd", pwd, "idUsuario", user.get("id").getAsString()));
            out.addProperty("roomId", String.valueOf(id));
            out.addProperty("joinUrl", "http://" + host + "/meeting/" + id);
            out.addProperty("pwd", pwd);
            return ok(out);
        }
        // This is reached by a GET, or by a POST for an inactive provider. It looks up the room
        // given as meetingId, which must belong to the same provider as the path.
        JsonObject room = store.raw("meetingroom", num(q.get("meetingId"), -1));
        if (!active || room == null || Store.asLong(room.get("providerId"), -2) != provider) return new Answer(404, "{\"error\":\"no such room\"}");
        out.addProperty("startUrl", "http://" + host + "/meeting/" + room.get("id").getAsString());
        out.addProperty("idGestion", -1);
        // isOwner is true only for the user who created the room.
        out.addProperty("isOwner", room.get("idUsuario").getAsString().equals(user.get("id").getAsString()));
        return ok(out);
    }

    /** The page of a stored meeting room: its start date and password. */
    String meetingPage(String path) {
        // The room id is the last path segment. A non-numeric id is looked up as -1.
        JsonObject room = store.raw("meetingroom", num(path.substring(path.lastIndexOf('/') + 1), -1));
        return room == null ? null : "<html><body><h1>Meeting room " + room.get("id").getAsString() + "</h1><p>"
                + Soap.esc(Store.str(room, "startDate")) + "</p><p>Password " + Store.str(room, "pwd") + "</p></body></html>";
    }

    /** The viewer's page of a dashboard: its title and description (the charts come from a BI service that is not rebuilt here). */
    String dashboardPage(String path) {
        // The dashboard id is the last path segment. The title and description are escaped with
        // Soap.esc before they go into the HTML.
        long id = num(path.substring(path.lastIndexOf('/') + 1), -1);
        for (JsonElement e : store.seed.getAsJsonObject("analytics").getAsJsonArray("dashboards")) {
            JsonObject d = e.getAsJsonObject();
            if (Store.asLong(d.get("id"), -2) == id) return "<html><body><h1>" + Soap.esc(Store.str(d, "title")) + "</h1><p>" + Soap.esc(Store.str(d, "description")) + "</p></body></html>";
        }
        return null;
    }

    /** A date of the store ("dd/MM/yyyy HH:mm:ss") as the campaigns API gives it: {time, timeStamp (ms)}. */
    private static JsonObject dateBundle(String stored) {
        // The stored text is parsed to milliseconds. "time" is formatted to the minute in the
        // JVM's default zone, and timeStamp keeps the full milliseconds.
        long millis = Store.parseDate(stored);
        JsonObject o = new JsonObject();
        o.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new java.util.Date(millis)));
        o.addProperty("timeStamp", millis);
        return o;
    }

    /** The accounts of the campaign whose mandatory questions all have an answer stored. */
    private List<Long> accountsCompleted(JsonObject c) {
        List<Long> out = new ArrayList<>();
        for (JsonElement account : c.getAsJsonArray("accounts")) {
            boolean done = true;
            for (JsonElement q : c.getAsJsonArray("campaignQuestions")) {
                JsonObject props = q.getAsJsonObject().getAsJsonObject("properties");
                // Questions that are not marked mandatory are skipped. A campaign with no
                // mandatory questions therefore counts every account as completed.
                if (props == null || !props.has("mandatory") || !props.get("mandatory").getAsBoolean()) continue;
                // Activity -1 makes storedAnswer accept an answer from any activity. The question
                // counts only when that answer's array is not empty.
                JsonObject answer = storedAnswer(c.get("id").getAsLong(), Store.asLong(q.getAsJsonObject().get("questionId"), -1), account.getAsLong(), -1);
                done &= answer != null && answer.getAsJsonArray("answers").size() > 0;
            }
            if (done) out.add(account.getAsLong());
        }
        return out;
    }

    /** A stored campaign as the app reads it: its dates as bundles, the owner's name, the accounts' completion counts. */
    private JsonObject campaign(JsonObject c) {
        // A deep copy is decorated, so the stored campaign keeps its own start and end fields
        // unchanged.
        JsonObject out = c.deepCopy();
        out.add("campaignStartDate", dateBundle(Store.str(c, "start")));
        out.add("campaignEndDate", dateBundle(Store.str(c, "end")));
        JsonObject owner = store.raw("user", Store.asLong(c.get("ownerId"), -1));
        // The result is trimmed so that a missing surname or a missing owner leaves no stray
        // space.
        out.addProperty("ownerName", (Store.str(owner, "strNombre") + " " + Store.str(owner, "strApellidos")).trim());
        JsonArray completed = new JsonArray();
        accountsCompleted(c).forEach(completed::add);
        out.add("accountsCompleted", completed);
        out.addProperty("totalAccountsCampaign", c.getAsJsonArray("accounts").size());
        out.addProperty("totalAccountsCampaignCompleted", completed.size());
        return out;
    }

    /** Campaigns of the status asked (statusId) whose title holds the searched text (MatchingName). */
    private JsonArray campaigns(Map<String, String> query) {
        JsonArray out = new JsonArray();
        // A missing or non-numeric statusId gives -1, which matches every status. A missing
        // MatchingName gives "", which matches every title.
        long status = num(query.get("statusId"), -1);
        String match = query.getOrDefault("MatchingName", "").toLowerCase(java.util.Locale.ROOT);
        for (JsonObject c : store.all("campaign")) {
            if (status >= 0 && Store.asLong(c.get("statusId"), -1) != status) continue;
            if (!Store.str(c, "title").toLowerCase(java.util.Locale.ROOT).contains(match)) continue;
            out.add(campaign(c));
        }
        return out;
    }

    /** The stored answer of one question for an account (and activity, when given > 0). */
    private JsonObject storedAnswer(long campaign, long question, long account, long activity) {
        // The first stored answer matching campaign, question and account wins. An activity of 0
        // or less matches an answer from any activity.
        for (JsonObject a : store.all("campaignanswer")) {
            if (Store.asLong(a.get("campaignId"), -1) == campaign && Store.asLong(a.get("questionId"), -1) == question
                    && Store.asLong(a.get("accountId"), -1) == account && (activity <= 0 || Store.asLong(a.get("activityId"), -1) == activity)) {
                // Answers are stored as JSON text. They are parsed into an array on the returned
                // row so that callers can use getAsJsonArray("answers").
                a.add("answers", JsonParser.parseString(Store.str(a, "answers")));
                return a;
            }
        }
        return null;
    }

    /** Each question of the active campaigns that hold the account, with what was answered for it in the activity. */
    private JsonArray answers(long activity, long account) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all("campaign")) {
            boolean member = false;
            // Membership is a scan of the campaign's account ids. Campaigns that do not hold the
            // account, and inactive ones, are skipped.
            for (JsonElement a : c.getAsJsonArray("accounts")) member |= a.getAsLong() == account;
            if (!member || !c.get("active").getAsBoolean()) continue;
            for (JsonElement e : c.getAsJsonArray("campaignQuestions")) {
                JsonObject q = e.getAsJsonObject(), props = q.getAsJsonObject("properties"), row = new JsonObject();
                row.add("questionId", q.get("questionId"));
                row.addProperty("activityId", activity);
                row.addProperty("accountId", account);
                row.add("campaignId", c.get("id"));
                row.add("mandatory", props.get("mandatory"));
                row.add("custom", props.get("custom"));
                row.add("questionType", props.get("type"));
                row.add("question", q.get("text"));
                row.add("items", props.get("items"));
                row.add("valueListName", props.get("valueListName"));
                // This looks up the answer given in this activity, or in any activity when
                // activity is 0 or less. A question without one gets an empty answers array.
                JsonObject stored = storedAnswer(c.get("id").getAsLong(), q.get("questionId").getAsLong(), account, activity);
                row.add("answers", stored == null ? new JsonArray() : stored.getAsJsonArray("answers"));
                out.add(row);
            }
        }
        return out;
    }

    /** Keeps each answer under its campaign, question, account and activity; an unknown campaign or question is refused. */
    private JsonObject putAnswers(JsonArray list) {
        int saved = 0;
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            JsonObject c = store.raw("campaign", Store.asLong(a.get("campaignId"), -1));
            // Unknown campaigns are skipped silently. Only the accepted entries are counted in
            // "saved".
            if (c == null) continue;
            boolean known = false;
            // Different fallbacks (-2 for the question, -1 for the request) keep an entry without
            // a questionId from matching a question without one.
            for (JsonElement q : c.getAsJsonArray("campaignQuestions")) known |= Store.asLong(q.getAsJsonObject().get("questionId"), -2) == Store.asLong(a.get("questionId"), -1);
            if (!known) continue;
            Map<String, String> f = new java.util.HashMap<>();
            for (String k : new String[]{"campaignId", "questionId", "accountId", "activityId"}) f.put(k, Store.str(a, k));
            // Answers that are missing or are not an array are stored as "[]".
            f.put("answers", a.has("answers") && a.get("answers").isJsonArray() ? a.get("answers").toString() : "[]");
            // When an answer already exists for the same campaign, question, account and activity,
            // it is updated; otherwise a new row is created. With an activityId of 0 or less, the
            // first answer from any activity is overwritten.
            JsonObject stored = storedAnswer(Store.asLong(a.get("campaignId"), -1), Store.asLong(a.get("questionId"), -1), Store.asLong(a.get("accountId"), -1), Store.asLong(a.get("activityId"), -1));
            if (stored == null) store.create("campaignanswer", f);
            else store.update("campaignanswer", stored.get("id").getAsLong(), f);
            saved++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("saved", saved);
        return out;
    }

    // ---- availability

    /** The events (not tasks) that each given user owns or attends, as [start, end] in millis, but the event being edited. */
    private List<long[]> busy(long userId, long exceptEvent) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject e : store.all("event")) {
            // Tasks (isTarea "1") and the event being edited are left out, so an event never
            // conflicts with itself.
            if ("1".equals(Store.str(e, "isTarea")) || Store.asLong(e.get("id"), -1) == exceptEvent) continue;
            boolean attends = false;
            try {
                // Attendees are stored as JSON text. When that text is not an array, or a row
                // cannot be read, the event is treated as having no attendees.
                for (JsonElement a : JsonParser.parseString(Store.str(e, "attendees")).getAsJsonArray()) {
                    attends |= Store.str(a.getAsJsonObject(), "AttendeeType").equals("ATTENDEE_TYPE_USER") && Store.asLong(a.getAsJsonObject().get("id"), -1) == userId;
                }
            } catch (RuntimeException notAList) {
                // an event without attendees
            }
            if (Store.asLong(Store.field(e, "idUsuario"), -1) != userId && !attends) continue;
            long start = Store.parseDate(Store.str(e, "startDate"));
            // The end is raised to the start, so an event with an earlier or unreadable end still
            // blocks the instant it starts.
            out.add(new long[]{start, Math.max(start, Store.parseDate(Store.str(e, "endDate")))});
        }
        return out;
    }

    /** UserAvailabilityDatesBody{UserIds, StartDate, EndDate, EntityId} -> [{user_id, available}]: free when none of the user's events overlaps the time. */
    private JsonArray areAvailable(JsonObject b) {
        // An end before the start is raised to the start, giving a zero-length interval.
        long start = Store.parseDate(Store.str(b, "StartDate")), end = Math.max(start, Store.parseDate(Store.str(b, "EndDate")));
        JsonArray out = new JsonArray();
        for (JsonElement id : b.has("UserIds") && b.get("UserIds").isJsonArray() ? b.getAsJsonArray("UserIds") : new JsonArray()) {
            // Intervals that only touch do not overlap: an event from 10:00 to 11:00 leaves 11:00
            // to 12:00 free. A request without a UserIds array gives an empty answer.
            boolean free = busy(id.getAsLong(), Store.asLong(b.get("EntityId"), -1)).stream().noneMatch(t -> t[0] < end && t[1] > start);
            JsonObject row = new JsonObject();
            row.add("user_id", id);
            row.addProperty("available", free);
            out.add(row);
        }
        return out;
    }

    /** UserAvailabilityDatesBody{UserIds, StartDate, EndDate, duration} -> [{StartDate{time, timeStamp}}]: the working-hour slots of that length free for all the users, paged. */
    private JsonArray availableDates(JsonObject b, int offset, int limit) {
        long start = Store.parseDate(Store.str(b, "StartDate")), end = Store.parseDate(Store.str(b, "EndDate"));
        // The duration is in minutes, defaulting to 60 and at least 1. It is converted to
        // milliseconds.
        long length = Math.max(1, Store.asLong(b.get("duration"), 60)) * 60_000L;
        List<long[]> taken = new ArrayList<>();
        for (JsonElement id : b.has("UserIds") && b.get("UserIds").isJsonArray() ? b.getAsJsonArray("UserIds") : new JsonArray()) taken.addAll(busy(id.getAsLong(), -1));
        JsonArray out = new JsonArray();
        int found = 0;
        // Slots start at the first whole hour of epoch time at or after the start. For example, a
        // start of 10:20 UTC gives a first slot at 11:00 UTC. Slots are then tried every hour
        // until one no longer fits before the end, or the page is full.
        for (long slot = (start + 3_599_999L) / 3_600_000L * 3_600_000L; slot + length <= end && out.size() < limit; slot += 3_600_000L) {
            java.time.LocalDateTime at = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(slot), ZoneId.systemDefault());
            // A slot must start at 9:00 or later, end by 18:00 local time, and fall on Monday to
            // Friday. A slot at 17:00 with a length of 90 minutes ends at minute 1110, past 1080,
            // so it is skipped.
            if (at.getHour() < 9 || at.getHour() * 60 + at.getMinute() + length / 60_000 > 18 * 60 || at.getDayOfWeek().getValue() > 5) continue;
            long from = slot;
            // Because of the short-circuit, the offset counter only advances for free slots.
            // Offset therefore skips that many free slots, not that many hours.
            if (taken.stream().anyMatch(t -> t[0] < from + length && t[1] > from) || found++ < offset) continue;
            JsonObject date = new JsonObject();
            date.addProperty("time", at.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            date.addProperty("timeStamp", slot);
            JsonObject row = new JsonObject();
            row.add("StartDate", date);
            out.add(row);
        }
        return out;
    }

    // ---- timeline messages (/api/messages/v2): the store's "conversation" rows, read marks per user and entity

    /** Last message id each user has read, by "user:type:entity". */
    private final Map<String, Long> readUpTo = new java.util.HashMap<>();

    /** The server's activity types (4 generic, 15 call, 23 e-mail, 63 external) all name an activity (5). */
    private static long timelineType(long type) {
        // Type codes other than these four are kept as they are, so 1, 2 and 3 still name
        // accounts, contacts and opportunities.
        return type == 4 || type == 15 || type == 23 || type == 63 ? 5 : type;
    }

    /**
     * Unknown types are named by their number as text, so they still form their own group in
     * unreadMessages.
     */
    private static String timelineTypeName(long type) {
        return switch ((int) type) {
            case 1 -> "accounts"; case 2 -> "contacts"; case 3 -> "opportunities"; case 5 -> "activities";
            default -> String.valueOf(type);
        };
    }

    /**
     * A PUT or DELETE of "/api/messages/v2/{id}" is five segments. Thread paths are
     * "/api/messages/v2/{type}/{entity}" followed by an optional tail, which makes six or more
     * segments.
     */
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
                // Each edit must be by the message's author. The first foreign or unknown message
                // stops with 403, but edits earlier in the same list are already stored.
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
            // A deletion only marks the row as Removed. The thread keeps it with isRemoved true,
            // and unreadMessages no longer counts it.
            store.update("conversation", row.get("id").getAsLong(), Map.of("Removed", "1"));
            return ok(timelineMessage(store.get("conversation", row.get("id").getAsLong()), uid));
        }
        if (seg.length < 6) return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
        // The type is normalised the same way as when a message is created, so
        // "/api/messages/v2/15/120" reads the activity-120 thread stored under type 5.
        long type = timelineType(num(seg[4], -1)), entity = num(seg[5], -1);
        String key = uid + ":" + type + ":" + entity;
        List<JsonObject> thread = thread(type, entity);
        if (method.equals("GET") && seg.length == 6) {
            JsonArray out = new JsonArray();
            long read;
            synchronized (readUpTo) {
                read = readUpTo.getOrDefault(key, -1L);
            }
            // The thread is listed newest first. The caller's own messages always count as read,
            // and the read flags reflect the mark from before this call.
            for (int i = thread.size() - 1; i >= 0; i--) {
                JsonObject m = timelineMessage(thread.get(i), uid);
                m.addProperty("read", Store.asLong(thread.get(i).get("idUsuario"), -1) == uid || thread.get(i).get("id").getAsLong() <= read);
                out.add(m);
            }
            // Reading moves the mark to the thread's highest id, and never lowers it.
            // disableRead=true lets a client look without marking anything read.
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
                // The mark is set to one below the given id, so that message and every later one
                // count as unread again. This mark can move backwards.
                readUpTo.put(key, from - 1);
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            return ok(out);
        }
        if (method.equals("DELETE") && seg.length == 8 && seg[6].equals("participants")) {
            // The user is recorded on the entity's own row as "_leftTimeline_{id}". participants
            // then drops that user from every later list.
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
        // Threads are sorted by ascending id, so the last element is the newest message. Both the
        // read mark and the listing rely on this order.
        out.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return out;
    }

    private JsonObject createMessage(JsonObject m, long uid) {
        // The type is normalised before it is stored, so call and e-mail activities share the
        // activities thread with generic ones.
        long type = timelineType(Store.asLong(m.get("idEntityType"), -1));
        Map<String, String> f = new java.util.HashMap<>();
        f.put("EntityType", String.valueOf(type));
        f.put("EntityId", String.valueOf(Store.asLong(m.get("idEntity"), -1)));
        f.put("idUsuario", String.valueOf(uid));
        f.put("Message", Store.str(m, "message"));
        f.put("uuid", Store.str(m, "uuid"));
        long now = System.currentTimeMillis();
        // Created is stored both in the store's date format and as epoch seconds, which is what
        // creationDateTimeStamp reports.
        f.put("Created", Store.format(now));
        f.put("Created_timestamp", String.valueOf(now / 1000));
        long id = store.create("conversation", f);
        return timelineMessage(store.get("conversation", id), uid);
    }

    /** A stored row as the app's TimelineMessage. */
    private JsonObject timelineMessage(JsonObject row, long uid) {
        JsonObject out = new JsonObject();
        String text = Store.str(row, "Message");
        // The plain text removes tags and then decodes four entities, with &amp; last. That way
        // "&amp;lt;" becomes "&lt;" rather than "<".
        out.addProperty("message", text.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
        out.addProperty("messageHTML", text);
        out.addProperty("idEntity", Store.asLong(row.get("EntityId"), -1));
        out.addProperty("idEntityType", Store.asLong(row.get("EntityType"), -1));
        out.addProperty("creationDateTimeStamp", Store.asLong(row.get("Created_timestamp"), -1));
        // A message that was never edited has no Modified_timestamp and reports -1.
        out.addProperty("modificationDateTimeStamp", Store.asLong(row.get("Modified_timestamp"), -1));
        out.addProperty("idUser", Store.asLong(row.get("idUsuario"), -1));
        out.addProperty("userName", Store.str(row, "UsuarioNombre"));
        out.addProperty("idMessage", row.get("id").getAsLong());
        out.addProperty("uuid", Store.str(row, "uuid"));
        out.addProperty("isRemoved", "1".equals(Store.str(row, "Removed")));
        // Every message is marked read here. The thread listing overwrites this with the caller's
        // real state.
        out.addProperty("read", true);
        return out;
    }

    /** Ids of the users a message mentions (its mention spans' data-id). */
    private static List<Long> mentioned(JsonObject row) {
        List<Long> out = new ArrayList<>();
        java.util.regex.Matcher span = java.util.regex.Pattern.compile("<span([^>]*)>").matcher(Store.str(row, "Message"));
        while (span.find()) {
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("data-id=\"(\\d+)\"").matcher(span.group(1));
            // Only spans carrying data-type="mention" count. For example, <span
            // data-type="mention" data-id="42"> adds user 42, and a span without a numeric data-id
            // adds nothing.
            if (span.group(1).contains("data-type=\"mention\"") && id.find()) out.add(num(id.group(1), -1));
        }
        return out;
    }

    /** The entity's owner, then each author and each mentioned user, less those who left. */
    private JsonArray participants(long type, long entity, List<JsonObject> thread) {
        JsonObject target = store.raw(kindOf(type), entity);
        java.util.LinkedHashMap<Long, Boolean> people = new java.util.LinkedHashMap<>();
        // Activities name their owner in idUsuario, and the other entities in idresponsable.
        // Without a target row or owner there is no owner entry.
        long owner = target == null ? -1 : Store.asLong(Store.field(target, type == 5 ? "idUsuario" : "idresponsable"), -1);
        if (owner > 0) people.put(owner, false);
        for (JsonObject m : thread) {
            // Authors are added without replacing earlier entries, and mentions always set true. A
            // user who both wrote and was mentioned is therefore flagged as mentioned. The linked
            // map keeps the order: owner, then people in thread order.
            people.putIfAbsent(Store.asLong(m.get("idUsuario"), -1), false);
            for (long id : mentioned(m)) people.put(id, true);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Boolean> p : people.entrySet()) {
            JsonObject u = store.get("user", p.getKey());
            // Ids without a user record, and users who left the entity's timeline, are left out.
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
            // Messages are grouped by "type:entity". The key uses the normalised type stored by
            // createMessage, so it matches the tail of the readUpTo keys.
            threads.computeIfAbsent(Store.asLong(m.get("EntityType"), -1) + ":" + Store.asLong(m.get("EntityId"), -1), k -> new ArrayList<>()).add(m);
        }
        int count = 0;
        JsonObject entities = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> t : threads.entrySet()) {
            long type = num(t.getKey().split(":")[0], -1), entity = num(t.getKey().split(":")[1], -1);
            boolean member = false;
            // Only threads where the user is a participant count: the owner, an author or someone
            // mentioned, and not someone who left.
            for (JsonElement p : participants(type, entity, t.getValue())) member |= p.getAsJsonObject().get("id").getAsLong() == uid;
            if (!member) continue;
            long read;
            synchronized (readUpTo) {
                read = readUpTo.getOrDefault(uid + ":" + t.getKey(), -1L);
            }
            int unread = 0;
            for (JsonObject m : t.getValue()) {
                // Unread messages are those by others, newer than the read mark, and not removed.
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

    /**
     * These are the account status codes this class writes: 1 for stopped and 4 for running.
     */
    private static final int SYNC_STOPPED = 1, SYNC_RUNNING = 4;

    /** The account of the user for the address; an address never connected is a stopped account with nothing synced. */
    private Answer syncAccount(JsonObject user, String email) {
        JsonObject account;
        synchronized (syncAccounts) {
            // The address is trimmed and lower-cased, as when a sign-in connects it. A missing
            // email turns into the text "null", which no sign-in produces.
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
            // Without a body, the settings enable sending mail. They take the calendar settings of
            // one of the user's connected accounts; with several, whichever the hash map yields
            // last.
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
                // When neither mail nor calendar is enabled, every account of the user is stopped
                // and its settings disabled. The answer is an empty url, with no sign-in started.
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
        // A random state token ties the sign-in page to these settings and to the user who asked.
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
        // An unknown or missing state gives 400 before any form is shown or read.
        if (pending == null) return new Answer(400, "<html><body><p>This sign-in link is not valid.</p></body></html>");
        if (method.equals("GET")) {
            return new Answer(200, "<html><body><form method=\"post\"><input name=\"email\" type=\"email\"/>"
                    + "<input name=\"password\" type=\"password\"/><button type=\"submit\">Sign in</button></form></body></html>");
        }
        Map<String, String> form = new java.util.HashMap<>();
        // The body is decoded as application/x-www-form-urlencoded. Pairs without "=" or with an
        // empty name are ignored.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        String email = form.getOrDefault("email", "").trim().toLowerCase(java.util.Locale.ROOT);
        // Only two things are checked: the address must contain "@", and the password must not be
        // empty.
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
            // Settings that were not asked this time are carried over from an earlier connection
            // of the same address. For example, a mail-only sign-in keeps the calendar settings
            // the account already had.
            for (String k : new String[]{"mail", "calendar"}) if (!account.has(k) && before != null && before.has(k)) account.add(k, before.get(k));
            syncAccounts.put(pending.get("user").getAsLong() + ":" + email, account);
        }
        synchronized (pendingSignIns) {
            // The pending sign-in is removed only on success, which makes the link single-use.
            pendingSignIns.remove(query.get("state"));
        }
        return new Answer(200, "<html><body><p>" + email + " is connected. You can go back to the app.</p></body></html>");
    }

    // ---- mailing (/api/mailing/v1)

    /** The user's signature: the one kept for the user ("_signature"), else the user's name and address. */
    private static JsonObject signature(JsonObject user) {
        // The signature kept on the user is returned as it is. The generated one trims the name so
        // that a missing surname leaves no stray space.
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
            // Recipients come from four lists. Objects supply their "email" value, and other
            // entries are read as text. Blank addresses are then dropped.
            for (JsonElement e : mail.getAsJsonArray(k)) to.add(e.isJsonObject() ? Store.str(e.getAsJsonObject(), "email") : e.getAsString());
        }
        to.removeIf(String::isBlank);
        if (to.isEmpty()) return new Answer(400, "{\"error\":\"no_recipients\"}");
        List<String> names = new ArrayList<>(), sizes = new ArrayList<>(), ids = new ArrayList<>();
        JsonArray attached = new JsonArray();
        for (JsonElement e : mail.has("attachments") ? mail.getAsJsonArray("attachments") : new JsonArray()) {
            // Each attachment id must name an uploaded "attachment" record. A missing one gives
            // 400 before any activity is stored.
            JsonObject file = store.raw("attachment", Store.asLong(e, -1));
            if (file == null) return new Answer(400, "{\"error\":\"attachment " + e.getAsString() + " not uploaded\"}");
            names.add(Store.str(file, "name"));
            sizes.add(Store.str(file, "size"));
            ids.add(e.getAsString());
            JsonObject a = new JsonObject();
            a.addProperty("Id", e.getAsString());
            a.addProperty("Filename", Store.str(file, "name"));
            a.addProperty("Size", Store.str(file, "size"));
            a.addProperty("ExtId", e.getAsString());
            attached.add(a);
        }
        Map<String, String> f = new java.util.HashMap<>();
        long now = System.currentTimeMillis();
        f.put("TipoGestionSFM", "2");
        f.put("Email_Tipo", "1");
        f.put("idUsuario", String.valueOf(user.get("id").getAsLong()));
        // The first contact becomes the activity's contact. The company is the first account, or
        // else that contact's idempresa, or else -1.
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
        f.put("attachmentName", String.join(";", names));
        f.put("attachmentSize", String.join(";", sizes));
        f.put("attachmentProviderId", String.join(";", ids));
        f.put("Email_EmailTo", String.join(";", to));
        f.put("Email_EmailFrom", Store.str(user, "strEmail"));
        JsonObject account = store.get("company", company);
        if (account != null) f.put("Empresa", Store.str(account, "nombre"));
        f.put("Gestiones_IsCheckin", "0");
        // All four date fields get the same current time, both in the store's format and as epoch
        // seconds.
        for (String k : new String[]{"Gestiones_FechaGestion", "OrderDateColumn", "Email_SentDate", "Email_ActionDate"}) {
            f.put(k, Store.format(now));
            f.put(k + "_timestamp", String.valueOf(now / 1000));
        }
        long id = store.create("activity", f);
        // The recipient lists and attachments are added as JSON onto the row that store.raw gives
        // for the new activity, after it was created from plain string fields.
        for (Map.Entry<String, JsonElement> e : emailEntities(mail).entrySet()) store.raw("activity", id).add(e.getKey(), e.getValue());
        store.raw("activity", id).add("Attachments", attached);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(id));
        return ok(out);
    }

    /**
     * What the server keeps with an e-mail activity about whom it went to: its "Recipients" (each contact, account and user
     * of the request with its name, address and company, RecipientType 2, 1, 3; each other address unregistered, 4), and
     * the "Contacts", "Accounts" (those asked and the contacts' companies) and "Users" among them.
     */
    private JsonObject emailEntities(JsonObject mail) {
        JsonArray recipients = new JsonArray(), contacts = new JsonArray(), accounts = new JsonArray(), users = new JsonArray();
        // Each entry holds the request key, the store kind and the RecipientType. The lists are
        // read in this order, so a contact's address also listed under "to" keeps type 2.
        String[][] kinds = {{"contacts", "contact", "2"}, {"accounts", "company", "1"}, {"users", "user", "3"}, {"to", "", "4"}};
        for (String[] k : kinds) {
            if (!mail.has(k[0])) continue;
            for (JsonElement e : mail.getAsJsonArray(k[0])) {
                String email = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "email") : e.getAsString();
                // An address already among the recipients is skipped, which the code finds by
                // searching their serialised text for "Email":<quoted address>.
                if (email.isBlank() || recipients.toString().contains("\"Email\":" + new com.google.gson.JsonPrimitive(email))) continue;
                // Only object entries are looked up in the store. A plain address, or an id that
                // is not found, becomes type 4, with the address as its name.
                JsonObject row = e.isJsonObject() ? store.raw(k[1], Store.asLong(e.getAsJsonObject().get("id"), -1)) : null;
                long id = row == null ? 0 : row.get("id").getAsLong();
                String name = row == null ? email : Store.str(row, k[1].equals("user") ? "strNombre" : "nombre");
                String surname = row == null || k[1].equals("company") ? "" : Store.str(row, k[1].equals("user") ? "strApellidos" : "apellidos");
                // The account of a company is the company itself, and a contact's is its
                // idempresa. Users and unregistered addresses have account 0.
                long account = row == null || k[1].equals("user") ? 0 : k[1].equals("company") ? id : Store.asLong(Store.field(row, "idempresa"), 0);
                JsonObject company = store.get("company", account);
                JsonObject r = new JsonObject();
                r.addProperty("Id", id);
                r.addProperty("Name", name);
                r.addProperty("Surname", surname);
                r.addProperty("Email", email);
                r.addProperty("AccountId", account);
                r.addProperty("Account", company == null ? "" : Store.str(company, "nombre"));
                r.addProperty("RecipientType", row == null ? 4 : Integer.parseInt(k[2]));
                recipients.add(r);
                if (row != null && k[1].equals("contact")) contacts.add(r.deepCopy());
                if (row != null && k[1].equals("user")) users.add(r.deepCopy());
                // Companies are listed once each, found by searching the serialised list for
                // "Id":N followed by a comma. The comma keeps id 12 from matching 123.
                if (company != null && !accounts.toString().contains("\"Id\":" + account + ",")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("Id", account);
                    a.addProperty("Name", Store.str(company, "nombre"));
                    a.addProperty("Email", k[1].equals("company") ? email : "");
                    accounts.add(a);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("Recipients", recipients);
        out.add("Contacts", contacts);
        out.add("Accounts", accounts);
        out.add("Users", users);
        return out;
    }

    /** One server-sent event as the app's stream reader takes it: the data line first, then the line naming the event. */
    private static String event(String name, JsonElement data) {
        // For example, event("crud", {"id":"c1"}) gives "data: {\"id\":\"c1\"}\nevent:crud\n".
        // Callers end the stream with "data: [DONE]".
        return "data: " + data + "\nevent:" + name + "\n";
    }

    /**
     * DanaAudioBody -> the stream of a voice report: the activity to create for the request's account ("crud" event: the
     * analyzer's answer, its content the card's JSON), then [DONE]. Speech is not recognised here (that is a language
     * service): the comment tells what the uploaded recording holds (its size) and for whom. Another entity's form (the
     * forms' voice button) is answered with the rows it sent (its extra fields, none if it sent none), an account's type
     * the first of the account types, and the comment. Without an upload for the conversation the stream carries an error.
     */
    private String createEntity(JsonObject user, JsonObject b) {
        String conversation = Store.str(b, "conversationId");
        byte[] audio = store.audio(conversation);
        JsonObject asked = b.get("form") instanceof JsonObject f ? f : new JsonObject();
        // Without uploaded audio, no report is stored. The stream holds a single error event and
        // then [DONE].
        if (audio == null || audio.length == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("content", "no audio uploaded for conversation " + conversation);
            return event("error", error) + "data: [DONE]\n";
        }
        String entity = b.has("entity") ? Store.str(b, "entity") : "activities";
        boolean activity = entity.equals("activities");
        // An activity card starts with an empty form. Other entities start from a copy of the sent
        // form, with an empty extraFields added when it is missing.
        JsonObject form = activity ? new JsonObject() : asked.deepCopy();
        if (!activity && !form.has("extraFields")) form.add("extraFields", new JsonObject());
        String types = activity ? "tblTiposGestion" : entity.equals("accounts") ? "tblTiposEmpresa" : null;
        for (JsonElement e : types == null ? new JsonArray() : store.seed.getAsJsonObject("valueLists").getAsJsonArray(types)) {
            // For activities, the first type whose blnIsGeneral is "True" (ignoring case) is
            // chosen. For accounts it is the first account type, and other entities get no typeId.
            if (activity && !"True".equalsIgnoreCase(Store.str(e.getAsJsonObject(), "blnIsGeneral"))) continue;
            form.add("typeId", idDescription(e.getAsJsonObject().get("id").getAsLong(), Store.str(e.getAsJsonObject(), "descripcion")));
            break;
        }
        String account = "";
        if (asked.get("accountId") instanceof JsonObject a) {
            JsonObject company = store.get("company", Store.asLong(a.get("id"), -1));
            // The account name is taken from the stored company, or else from the description sent
            // with the form.
            account = company == null ? Store.str(a, "description") : Store.str(company, "nombre");
            form.add("accountId", idDescription(Store.asLong(a.get("id"), -1), account));
        }
        if (asked.get("opportunityId") instanceof JsonObject o) form.add("opportunityId", o.deepCopy());
        form.addProperty("comment", "Voice report" + (account.isEmpty() ? "" : " for " + account) + " by "
                + (Store.str(user, "strNombre") + " " + Store.str(user, "strApellidos")).trim() + ": " + audio.length + " bytes of audio");
        if (asked.has("date")) form.add("date", asked.get("date"));
        JsonObject card = new JsonObject();
        card.addProperty("uuid", java.util.UUID.randomUUID().toString());
        card.addProperty("entity", entity);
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
        // The report is stored as pending, with the card's uuid in its pending list.
        // closeVoiceCards later clears it.
        store.putVoiceReport(conversation, report);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", conversation);
        // The card goes out as JSON text inside the content field, not as a nested object.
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
        // The card named in the path is closed together with the completed and discarded uuids of
        // the body. A blank body, or one that is not an object, adds none.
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
     * question and what the store holds on the entity (its name, for a company the assistant's link to it, and its last activities).
     */
    private String copilot(JsonArray request) {
        String session = null, entity = "", question = "";
        long entityId = -1, prompt = -1;
        for (JsonElement e : request) {
            JsonObject m = e.getAsJsonObject();
            // Request items are scanned in order, and later values override earlier ones. An empty
            // session id counts as no session, so a new UUID is sent back.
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
        // With a prompt id, the text is rewritten by enhance; otherwise a record summary is built.
        // The split keeps the trailing space on each chunk: "You asked: hi" streams as "You ",
        // "asked: ", "hi".
        for (String chunk : (prompt >= 0 ? enhance(prompt, question) : copilotAnswer(entity, entityId, question)).split("(?<= )")) {
            JsonObject delta = new JsonObject();
            delta.addProperty("delta", chunk);
            out.append(event("response.text.delta", delta));
        }
        return out.toString();
    }

    private String copilotAnswer(String entity, long entityId, String question) {
        // API entity names are mapped to store kinds. An unknown name gives no record, and the
        // answer reports that it was not found.
        String kind = switch (entity) {
            case "accounts" -> "company"; case "opportunities" -> "opportunity"; case "contacts" -> "contact";
            case "activities" -> "activity"; case "salesorders" -> "salesorder"; default -> "";
        };
        JsonObject row = kind.isEmpty() ? null : store.get(kind, entityId);
        StringBuilder text = new StringBuilder();
        if (!question.isEmpty()) text.append("You asked: ").append(question).append("\n\n");
        if (row == null) return text.append("There is no record ").append(entityId).append(" in ").append(entity.isEmpty() ? "the request" : entity).append('.').toString();
        // The name shown is nombre, else referencia, else the activity text.
        String name = Store.str(row, "nombre").isEmpty() ? Store.str(row, "referencia") : Store.str(row, "nombre");
        String shown = name.isEmpty() ? Store.str(row, "Gestiones_Texto") : name;
        // Companies are written as an fm_detail link carrying the id and name. Other kinds are
        // shown in bold.
        text.append(kind.equals("company") ? "[fm_detail='company," + entityId + "," + shown + "']" : "**" + shown + "**");
        text.append('\n');
        // Related activities are found only for companies, opportunities and contacts. An activity
        // lists itself, and a sales order lists nothing.
        String link = switch (kind) { case "company" -> "idEmpresa"; case "opportunity" -> "idExpediente"; case "contact" -> "idContacto"; default -> ""; };
        List<JsonObject> activities = new ArrayList<>();
        for (JsonObject a : store.all("activity")) if (!link.isEmpty() && Store.asLong(Store.field(a, link), -2) == entityId) activities.add(a);
        activities.sort((a, b) -> Long.compare(Store.asLong(b.get("Gestiones_FechaGestion_timestamp"), 0), Store.asLong(a.get("Gestiones_FechaGestion_timestamp"), 0)));
        if (kind.equals("activity")) activities.add(row);
        if (activities.isEmpty()) text.append("No activities recorded yet.");
        else text.append("Last activities:\n");
        // At most the three newest activities are listed.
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
        // Runs of whitespace collapse to one space, and the text is split after ".", "!" or "?"
        // followed by a space. Each sentence then gets a capital first letter, and a final stop is
        // added when one is missing.
        for (String sentence : text.trim().replaceAll("\\s+", " ").split("(?<=[.!?]) ")) {
            if (sentence.isEmpty()) continue;
            if (fixed.length() > 0) fixed.append(' ');
            fixed.append(Character.toUpperCase(sentence.charAt(0))).append(sentence.substring(1));
        }
        if (fixed.length() > 0 && ".!?".indexOf(fixed.charAt(fixed.length() - 1)) < 0) fixed.append('.');
        String body = fixed.toString();
        // For example, "hello there.  see you" becomes "Hello there. See you.". Prompt 51 gives
        // "Hello there.", prompt 59 the whole text, and any other prompt wraps it in a greeting
        // and a closing.
        if (prompt == 51) return body.split("(?<=[.!?]) ")[0];
        if (prompt == 59) return body;
        return "Hello,\n\n" + body + "\n\nBest regards";
    }

    /** The report service's GET queries/stats/reportParameters: the parameters the asked report takes (its "_params"), for a caller with a session. */
    Answer reportParameters(Map<String, String> query, String token) {
        // The session is checked before the report is looked up. A missing or non-numeric IdReport
        // is looked up as -1.
        if (store.userByToken(token) == null) return new Answer(401, "{\"errorCode\":\"00.00.0.20\"}");
        JsonObject report = store.raw("report", num(query.get("IdReport"), -1));
        if (report == null) return new Answer(404, "{\"error\":\"report not found\"}");
        return ok(report.has("_params") ? report.get("_params") : new JsonArray());
    }

    /** EmailAttachmentUploadBody{filename} -> the id the attachment gets and where to PUT its file ("url"); it is kept once its file arrives. */
    private synchronized JsonObject mailAttachment(JsonObject b, String host) {
        Map<String, String> f = new java.util.HashMap<>();
        // The "_kind" marker makes upload store the file as an "attachment" record, which sendMail
        // then looks up. Attachments share ids and the /upload/ path with documents.
        f.put("_kind", "attachment");
        f.put("name", Store.str(b, "filename"));
        long id = store.reserveId();
        uploads.put(String.valueOf(id), f);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(id));
        out.addProperty("url", "http://" + host + "/upload/" + id);
        return out;
    }

    /** The external API's login (sign-up): a token for a client the data file lists with its password. */
    private Answer externalLogin(String body) {
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        String token = store.externalLogin(first(b, "user", "username"), first(b, "password", "pass"));
        if (token == null) return new Answer(401, "{\"error\":\"error_login\"}");
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return ok(out);
    }

    /** Sign-up: POST creates the implementation and its first user from the form, GET /{tag} tells how it went. */
    private Answer implementation(String method, String path, String body, String authorization, String host) {
        // The external token is checked before the path, so even an unknown path under this prefix
        // gives 401 without it.
        if (!store.externalTokenValid(token(authorization))) return new Answer(401, "{\"error\":\"unauthorized\"}");
        String[] seg = path.split("/");
        // A POST to "/api/v1/implementation" is four segments. A failed sign-up is still a 200,
        // carrying an error code and an empty tag.
        if (method.equals("POST") && seg.length == 4) {
            JsonObject out = new JsonObject();
            JsonObject form = JsonParser.parseString(body).getAsJsonObject();
            String tag = store.signUp(form);
            out.addProperty("error", tag == null ? "error_server_51" : "");
            out.addProperty("tag", tag == null ? "" : tag);
            return ok(out);
        }
        // "/api/v1/implementation/{tag}" is five segments. An unknown tag gives 404.
        if (method.equals("GET") && seg.length == 5) {
            JsonObject user = store.signedUp(seg[4]);
            if (user == null) return new Answer(404, "{\"error\":\"not found\"}");
            JsonObject out = new JsonObject();
            out.addProperty("server", host);
            out.addProperty("fullName", user.get("strNombre").getAsString() + " " + user.get("strApellidos").getAsString());
            out.addProperty("status", 1);
            out.addProperty("userId", user.get("id").getAsLong());
            out.addProperty("error", "");
            return ok(out);
        }
        return new Answer(404, "{\"error\":\"not found\"}");
    }

    /** The script of the seed's custom validation of that name (its linkToCode), or null. */
    String customValidationCode(String name) {
        for (JsonElement e : store.seed.getAsJsonArray("customValidations")) {
            // The first validation with exactly this name wins, and its "code" value is returned.
            if (Store.str(e.getAsJsonObject(), "name").equals(name)) return Store.str(e.getAsJsonObject(), "code");
        }
        return null;
    }

    /** The seed's workflows, each field keeping only the steps linked to the asked value (the user's type). */
    private JsonArray workflows(String fieldValue) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("workflows")) {
            JsonObject entity = e.getAsJsonObject().deepCopy();
            JsonArray steps = new JsonArray();
            for (JsonElement step : entity.getAsJsonArray("workflows")) {
                // Only steps whose value equals the asked value are kept. A missing fieldValue
                // matches none, and an entity with no matching step is dropped from the answer.
                if (step.getAsJsonObject().get("value").getAsString().equals(fieldValue)) steps.add(step);
            }
            entity.add("workflows", steps);
            if (steps.size() > 0) out.add(entity);
        }
        return out;
    }
}
