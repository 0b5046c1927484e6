/* Stand-in for the app's servers, on loopback: one HTTP server for the SOAP, REST, strings and handler calls. */
package com.veldatia.forcemanager.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Soap soap;
    private final Rest rest;

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.soap = new Soap(store);
        this.rest = new Rest(store);
        this.pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static Server start(int port) throws IOException {
        // Idle connections are kept (the JDK server keeps 200 and past them closes each connection once it has answered,
        // unannounced): the app leaves one open per string it fetches, and an upload's PUT sent on one so closed was lost
        System.setProperty("sun.net.httpserver.maxIdleConnections", String.valueOf(Integer.MAX_VALUE));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server server = new Server(http, Store.fromResource());
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String method = ex.getRequestMethod();
            if (path.toLowerCase().endsWith(".asmx") || (path.toLowerCase().endsWith(".ashx") && body.trim().startsWith("<"))) {
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                byte[] file = soap.file(body, action);
                if (file != null) {
                    sendBytes(ex, file.length > 0 ? 200 : 404, "application/octet-stream", file);
                    return;
                }
                Soap.HOST.set(ex.getRequestHeaders().getFirst("Host"));
                send(ex, 200, "text/xml; charset=utf-8", soap.handle(body, action));
            } else if (path.endsWith("/literalValues/literalValueObject")) {
                send(ex, 200, "application/json; charset=utf-8", strings(query(ex)).replace("{host}", ex.getRequestHeaders().getFirst("Host")));
            } else if (path.equals("/snapshot/rates")) {
                sendBytes(ex, 200, "application/zip", soap.ratesSnapshot(query(ex).getOrDefault("since", "")));
            } else if (path.equals("/provider/signin")) {
                Rest.Answer a = rest.providerSignIn(method, query(ex), body);
                send(ex, a.status(), "text/html; charset=utf-8", a.body());
            } else if (path.startsWith("/api/")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                Rest.Answer a = rest.handle(method, path, query(ex), body, ex.getRequestHeaders().getFirst("Authorization"), host);
                send(ex, a.status(), "application/json; charset=utf-8", a.body());
            } else if (method.equals("GET") && path.startsWith("/fmbusinessintelligence/dashboards/") && rest.dashboardPage(path) != null) {
                send(ex, 200, "text/html; charset=utf-8", rest.dashboardPage(path));
            } else if (method.equals("GET") && path.startsWith("/meeting/") && rest.meetingPage(path) != null) {
                send(ex, 200, "text/html; charset=utf-8", rest.meetingPage(path));
            } else if (method.equals("GET") && path.equalsIgnoreCase("/GetImage.ashx")) {
                byte[] image = soap.userImage(query(ex));
                sendBytes(ex, image.length > 0 ? 200 : 404, "application/octet-stream", image);
            } else if (method.equals("PUT") && path.startsWith("/upload/")) {
                send(ex, rest.upload(path.substring("/upload/".length()), raw) ? 200 : 404, "text/plain; charset=utf-8", "");
            } else if (method.equals("GET") && path.equals("/1.5/api/queries/stats/reportParameters/reportParameters")) {
                Rest.Answer a = rest.reportParameters(query(ex), ex.getRequestHeaders().getFirst("token"));
                send(ex, a.status(), "application/json; charset=utf-8", a.body());
            } else if (path.startsWith("/forms/") && formTemplate(path) != null) {
                send(ex, 200, method.equals("POST") ? "application/json; charset=utf-8" : "text/html; charset=utf-8", form(method, formTemplate(path), body));
            } else if (path.equals("/sso/login")) {
                send(ex, 200, "text/html; charset=utf-8", sso(method, query(ex), body));
            } else if (method.equals("PUT") && path.startsWith("/audio/")) {
                store.putAudio(path.substring("/audio/".length()), raw);
                send(ex, 200, "text/plain; charset=utf-8", "");
            } else if (path.startsWith("/sign/")) {
                Soap.HOST.set(ex.getRequestHeaders().getFirst("Host"));
                String page = soap.signingPage(method, path.substring("/sign/".length()));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "not found" : page);
            } else if (method.equals("GET") && path.startsWith("/agreements/") && soap.agreementPage(path.substring("/agreements/".length())) != null) {
                send(ex, 200, "text/html; charset=utf-8", soap.agreementPage(path.substring("/agreements/".length())));
            } else if (method.equals("GET") && path.startsWith("/share/")) {
                Soap.Shared shared = soap.shared(path.substring("/share/".length()));
                sendBytes(ex, shared == null ? 404 : 200, shared == null ? "text/plain; charset=utf-8" : shared.type(), shared == null ? new byte[0] : shared.bytes());
            } else if (method.equals("GET") && path.startsWith("/customvalidations/") && rest.customValidationCode(path.substring("/customvalidations/".length())) != null) {
                send(ex, 200, "application/javascript; charset=utf-8", rest.customValidationCode(path.substring("/customvalidations/".length())));
            } else if (method.equals("GET") && path.startsWith("/help/") && store.seed.getAsJsonObject("helpPages").has(path.substring("/help/".length()))) {
                JsonObject page = store.seed.getAsJsonObject("helpPages").getAsJsonObject(path.substring("/help/".length()));
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + Soap.esc(page.get("title").getAsString()) + "</h1><p>" + Soap.esc(page.get("text").getAsString()) + "</p></body></html>");
            } else if (path.equals("/forcemanager/signed")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>Signed</body></html>");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not served by the stand-in");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "Error: " + e);
        }
    }

    /** The UI texts of the query's language (falling back to "en"); only the asked key when "key" is given; {host} is the stand-in's address. */
    private String strings(Map<String, String> q) {
        JsonObject all = store.seed.getAsJsonObject("strings");
        String lang = q.getOrDefault("language", "en");
        JsonObject texts = all.has(lang) ? all.getAsJsonObject(lang) : all.getAsJsonObject("en");
        String key = q.get("key");
        if (key == null) return texts.toString();
        JsonObject one = new JsonObject();
        JsonElement v = texts.get(key);
        if (v != null) one.add(key, v);
        return one.toString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * The single sign-on page of an implementation that signs in on the web: GET shows its form, POST checks the
     * user's password and answers a page holding a new sign-on token for the app ("fmToken", "fmtoken", "username").
     */
    private String sso(String method, Map<String, String> q, String body) {
        Map<String, String> form = new HashMap<>(q);
        if (method.equals("POST")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String email = form.getOrDefault("email", "");
            String token = store.ssoToken(email, form.get("password"));
            if (token != null) {
                return "<html><body><div id=\"fmToken\"><fmtoken>" + token + "</fmtoken><username>" + Soap.esc(email) + "</username></div></body></html>";
            }
            form.put("error", "Wrong user or password");
        }
        return "<html><body><form method=\"post\" action=\"/sso/login\">" + Soap.esc(form.getOrDefault("error", ""))
                + "<input name=\"email\" value=\"" + Soap.esc(form.getOrDefault("email", "")) + "\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    /** The seed's form template of a /forms/{id} address, or null. */
    private JsonObject formTemplate(String path) {
        for (JsonElement e : store.seed.getAsJsonArray("formTemplates")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(path.substring("/forms/".length()))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The web form of a form template (a plain stand-in for the forms service's pages). GET shows its fields; its script
     * reads the app's data (AndroidForms.getInitData), posts the fields here and hands the answer to
     * AndroidForms.saveData, then closes the form once the app says saveDataOK. POST gives the form's values as the app
     * stores them: the template id, a completed state, the list's texts and the detail's title and rows.
     */
    private String form(String method, JsonObject template, String body) {
        String title = template.get("description").getAsString();
        if (!method.equals("POST")) {
            StringBuilder page = new StringBuilder("<html><body><h1>" + Soap.esc(title) + "</h1><form id=\"form\">");
            for (JsonElement f : template.getAsJsonArray("fields")) {
                page.append("<label>").append(Soap.esc(f.getAsString())).append("<input name=\"").append(Soap.esc(f.getAsString())).append("\"/></label>");
            }
            return page.append("<button type=\"submit\">Save</button></form><script>"
                    + "var init = JSON.parse(AndroidForms.getInitData());"
                    + "window.addEventListener('saveDataOK', function () { AndroidForms.finishActivity(); });"
                    + "document.getElementById('form').onsubmit = function (e) { e.preventDefault();"
                    + " fetch(location.pathname, {method: 'POST', body: new URLSearchParams(new FormData(this))})"
                    + ".then(function (r) { return r.text(); }).then(function (values) { AndroidForms.saveData(values); }); };"
                    + "</script></body></html>").toString();
        }
        Map<String, String> posted = new java.util.LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) posted.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        JsonObject heading = new JsonObject();
        heading.addProperty("type", "title");
        heading.addProperty("titleName", title);
        rows.add(heading);
        String first = "";
        for (JsonElement f : template.getAsJsonArray("fields")) {
            String value = posted.getOrDefault(f.getAsString(), "");
            if (value.isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("type", "text");
            row.addProperty("key", f.getAsString());
            row.addProperty("value", value);
            rows.add(row);
            if (first.isEmpty()) first = f.getAsString() + ": " + value;
        }
        JsonObject list = new JsonObject();
        list.addProperty("pos11", title);
        list.addProperty("pos12", first);
        list.addProperty("pos21", "Completed");
        JsonObject detail = new JsonObject();
        detail.addProperty("detailTitle", title);
        detail.addProperty("detailValues", rows.toString());
        JsonObject values = new JsonObject();
        values.add("idFormType", template.get("id"));
        values.addProperty("idState", 2);
        values.addProperty("endState", 1);
        values.addProperty("listObject", list.toString());
        values.addProperty("detailObject", detail.toString());
        values.add("fields", new com.google.gson.Gson().toJsonTree(posted));
        return values.toString();
    }
}
