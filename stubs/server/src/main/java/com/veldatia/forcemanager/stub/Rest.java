/* Stand-in for the app's servers, on loopback: answers the app's REST calls (/api/...) from the Store. */
package com.veldatia.forcemanager.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
                    return ok(store.seed.get("goals"));
                case "/api/campaigns/v1/campaign":
                    return ok(store.seed.get("campaigns"));
                case "/api/synchronize/v1/account":
                    return ok(store.seed.get("mailSyncAccount"));
                default:
            }
            if (path.startsWith("/api/v1/sync/fields/") && seg.length == 6) return ok(fields(seg[5], since, offset, count));
            if (path.startsWith("/api/v1/sync/valuelist/") && seg.length == 6) return valueList(seg[5], since, offset, count);
        }
        if (method.equals("PUT") && path.startsWith("/api/limits/v1/") && seg.length == 5) return useLimit(seg[4]);
        return new Answer(404, "{\"error\":\"not served by the stand-in\"}");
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
        out.add("parameters", store.seed.get("parameters"));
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
}
