// Stand-in for the sync server the app talks to: accounts and data kept in memory, served on 127.0.0.1.
package com.zendavan.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * The endpoints the app's AppConstants name, relative to the base address in the system property
 * moneycare.server (default http://127.0.0.1:8765/). Every request needs api_version 1 (else 505).
 * Passwords arrive as SHA-1 hex made by the app and are stored as they come; login returns the
 * same hash, which the data endpoints then expect as user_pass next to user_id (else 403).
 * Each user's rows are kept per table by id, with the user's version at their last change;
 * deleted rows stay as tombstones so incremental sync can hand them on. No mail is sent.
 * Start it with start(port) or from the command line: java ... com.zendavan.syncserver.SyncServer [port].
 */
public final class SyncServer {
    public static final String SERVER_PROPERTY = "moneycare.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
    public static final String API_VERSION = "1";
    static final String[] TABLES = {"categories", "accounts", "transactions"};
    /** The order the app's parsers read a row's keys in (category, account and transaction). */
    static final String[] KEY_ORDER = {"id", "description", "parent_category", "color", "category", "account",
            "amount", "date", "repeat_finder", "repeat_index", "repeat_total", "repeat_type", "repeat_interval",
            "done", "type", "transfer_finder", "deleted"};

    private static final Map<String, User> users = new LinkedHashMap<String, User>();
    private static boolean unavailable;
    private static SyncServer running;

    private final HttpServer http;

    static final class User {
        final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        final String email;
        final String password;
        boolean verified = true;
        String purchase;
        long version;
        final Map<String, Map<String, Row>> tables = new HashMap<String, Map<String, Row>>();

        User(String email, String password) {
            this.email = email;
            this.password = password;
            for (String table : TABLES) {
                tables.put(table, new LinkedHashMap<String, Row>());
            }
        }
    }

    static final class Row {
        final JsonObject json;
        final long version;

        Row(JsonObject json, long version) {
            this.json = json;
            this.version = version;
        }

        boolean deleted() {
            JsonElement d = json.get("deleted");
            return d != null && d.isJsonPrimitive() && d.getAsBoolean();
        }
    }

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body == null ? "" : body.toString();
        }
    }

    private SyncServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (0 picks a free one), or returns the one already running there. */
    public static synchronized SyncServer start(int port) throws IOException {
        if (running != null && (port == 0 || running.getPort() == port)) {
            return running;
        }
        if (running != null) {
            running.stop();
        }
        running = new SyncServer(port);
        return running;
    }

    /** Starts the server on the port of the moneycare.server setting, the address the app calls. */
    public static SyncServer start() throws IOException {
        return start(configuredPort());
    }

    public static int configuredPort() {
        int port = URI.create(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)).getPort();
        return port < 0 ? 80 : port;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base address to give the app (AppConstants.serverUrl) when the port was picked freely. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        synchronized (SyncServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        SyncServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("Sync server listening on " + server.getBaseUrl());
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** Forgets every user and clears the flags. */
    public static synchronized void reset() {
        users.clear();
        unavailable = false;
    }

    /** While set, every request is answered 503 (service unavailable). */
    public static synchronized void forceUnavailable(boolean on) {
        unavailable = on;
    }

    /** Marks a registered user's e-mail address as verified or not (new users are verified). */
    public static synchronized void setVerified(String email, boolean verified) {
        users.get(key(email)).verified = verified;
    }

    /** Registers a verified user with a purchase, as the app's register call would; returns the id. */
    public static synchronized String addUser(String email, String passwordSha1) {
        User u = new User(email, passwordSha1);
        u.purchase = "{}";
        users.put(key(email), u);
        return u.id;
    }

    public static synchronized boolean hasUser(String email) {
        return users.containsKey(key(email));
    }

    /** The version of the user's server copy (0 before any data arrived). */
    public static synchronized long version(String email) {
        return users.get(key(email)).version;
    }

    /** The user's live (not deleted) rows of one table ("categories", "accounts", "transactions"). */
    public static synchronized List<JsonObject> rows(String email, String table) {
        return live(users.get(key(email)).tables.get(table));
    }

    /** Stores a row as another device would (deleted true makes a tombstone); bumps the version. */
    public static synchronized void putRow(String email, String table, String json) {
        User u = users.get(key(email));
        put(u, table, JsonParser.parseString(json).getAsJsonObject(), ++u.version);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (SyncServer.class) {
                reply = route(path, q, body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, e.toString());
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static Reply route(String path, Map<String, String> q, String body) {
        if (unavailable) {
            return new Reply(503, "");
        }
        if (!API_VERSION.equals(q.get("api_version"))) {
            return new Reply(505, "");
        }
        switch (path) {
            case "user/register":
                return register(q);
            case "user/login":
                return login(q);
            case "user/forgot":
                return forgot(q);
        }
        User u = authenticate(q);
        switch (path) {
            case "user/delete":
                if (u != null) {
                    users.remove(key(u.email));
                }
                break;
            case "data/backup":
                if (u != null) {
                    return backup(u, JsonParser.parseString(body).getAsJsonObject());
                }
                break;
            case "data/restore":
                if (u != null) {
                    return restore(u);
                }
                break;
            case "data/merge":
                if (u != null) {
                    return merge(u, JsonParser.parseString(body).getAsJsonObject(), q.get("data_rule"));
                }
                break;
            case "data/sync":
                if (u != null) {
                    return sync(u, JsonParser.parseString(body).getAsJsonObject(), number(q.get("client_version")));
                }
                break;
            case "data/reset":
                if (u != null) {
                    tombstoneAll(u, ++u.version);
                }
                break;
            default:
                return new Reply(404, "");
        }
        return u == null ? new Reply(403, "") : new Reply(200, "{}");
    }

    // ---- accounts ---------------------------------------------------------------------------

    private static Reply register(Map<String, String> q) {
        String email = q.get("user_email");
        String password = q.get("user_password");
        if (q.get("purchase_payload") == null) {
            return new Reply(402, "");
        }
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return new Reply(400, "");
        }
        if (users.containsKey(key(email))) {
            return new Reply(300, "");
        }
        User u = new User(email.trim(), password);
        u.purchase = q.get("purchase_payload");
        users.put(key(email), u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        return new Reply(201, o);
    }

    /**
     * 402 (no paid account) for an unknown e-mail, or when neither the request nor the account
     * carries a purchase; 403 for a wrong password.
     */
    private static Reply login(Map<String, String> q) {
        User u = users.get(key(q.get("user_email")));
        String purchase = q.get("purchase_payload");
        if (u == null || (purchase == null && u.purchase == null)) {
            return new Reply(402, "");
        }
        if (!u.password.equals(q.get("user_password"))) {
            return new Reply(403, "");
        }
        if (!u.verified) {
            return new Reply(405, "");
        }
        if (purchase != null) {
            u.purchase = purchase;
        }
        boolean hasData = false;
        for (String table : TABLES) {
            hasData |= !live(u.tables.get(table)).isEmpty();
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("password", u.password);
        o.addProperty("status", 1);
        o.addProperty("has_data", hasData);
        o.addProperty("has_conflict", hasData && number(q.get("client_version")) < u.version);
        return new Reply(200, o);
    }

    private static Reply forgot(Map<String, String> q) {
        User u = users.get(key(q.get("user_email")));
        if (u == null) {
            return new Reply(404, "");
        }
        return u.verified ? new Reply(200, "{}") : new Reply(412, "");
    }

    private static User authenticate(Map<String, String> q) {
        for (User u : users.values()) {
            if (u.id.equals(q.get("user_id")) && u.password.equals(q.get("user_pass"))) {
                return u;
            }
        }
        return null;
    }

    // ---- data -------------------------------------------------------------------------------

    /** Replaces the server copy: rows the app no longer has become tombstones. */
    private static Reply backup(User u, JsonObject body) {
        long version = ++u.version;
        tombstoneAll(u, version);
        for (String table : TABLES) {
            for (JsonElement row : array(body, table)) {
                put(u, table, row.getAsJsonObject(), version);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("version", version);
        return new Reply(200, o);
    }

    private static Reply restore(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("version", u.version);
        for (String table : TABLES) {
            o.add(table, toArray(live(u.tables.get(table))));
        }
        return new Reply(200, o);
    }

    /**
     * The union of both copies. Where both hold a row, data_rule 2 keeps the server's, otherwise
     * (1, app wins, or absent) the app's. Answers every live row.
     */
    private static Reply merge(User u, JsonObject body, String rule) {
        long version = ++u.version;
        for (String table : TABLES) {
            for (JsonElement e : array(body, table)) {
                JsonObject row = e.getAsJsonObject();
                Row mine = u.tables.get(table).get(row.get("id").getAsString());
                if (!"2".equals(rule) || mine == null || mine.deleted()) {
                    put(u, table, row, version);
                }
            }
        }
        return changes(u, -1);
    }

    /** Applies the app's unsynced rows, then answers every row changed after the app's version. */
    private static Reply sync(User u, JsonObject body, double clientVersion) {
        long version = u.version + 1;
        for (String table : TABLES) {
            for (JsonElement row : array(body, table)) {
                put(u, table, row.getAsJsonObject(), version);
                u.version = version;
            }
        }
        return changes(u, clientVersion);
    }

    /** Rows changed after since (tombstones included), or every live row when since is negative. */
    private static Reply changes(User u, double since) {
        JsonObject o = new JsonObject();
        o.addProperty("delete_app_data", false);
        for (String table : TABLES) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (Row r : u.tables.get(table).values()) {
                if (since < 0 ? !r.deleted() : r.version > since) {
                    rows.add(r.json);
                }
            }
            o.add(table, toArray(rows));
        }
        o.addProperty("version", u.version);
        return new Reply(200, o);
    }

    private static void tombstoneAll(User u, long version) {
        for (String table : TABLES) {
            for (JsonObject row : live(u.tables.get(table))) {
                JsonObject dead = row.deepCopy();
                dead.addProperty("deleted", true);
                put(u, table, dead, version);
            }
        }
    }

    private static void put(User u, String table, JsonObject row, long version) {
        JsonObject json = normalize(row);
        u.tables.get(table).put(json.get("id").getAsString(), new Row(json, version));
    }

    /**
     * The row with its keys in the order the app reads them, and deleted/done as JSON booleans
     * (the app sends 0/1, and its parser stops at a number there), nested objects alike.
     */
    static JsonObject normalize(JsonObject in) {
        JsonObject out = new JsonObject();
        for (String k : KEY_ORDER) {
            if (in.has(k)) {
                out.add(k, value(k, in.get(k)));
            }
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!out.has(e.getKey())) {
                out.add(e.getKey(), value(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    private static JsonElement value(String key, JsonElement v) {
        if (v.isJsonObject()) {
            return normalize(v.getAsJsonObject());
        }
        if (("deleted".equals(key) || "done".equals(key)) && v.isJsonPrimitive()) {
            String s = v.getAsString();
            return new JsonPrimitive("true".equalsIgnoreCase(s) || (!"false".equalsIgnoreCase(s) && number(s) != 0));
        }
        return v;
    }

    private static List<JsonObject> live(Map<String, Row> table) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Row r : table.values()) {
            if (!r.deleted()) {
                rows.add(r.json);
            }
        }
        return rows;
    }

    private static JsonArray array(JsonObject body, String table) {
        return body.has(table) && body.get(table).isJsonArray() ? body.getAsJsonArray(table) : new JsonArray();
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** Lenient: the app sends versions as "3", "3.0" or "null". */
    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }
}
