package com.quanotor.imerchants.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, in memory: the seed's tables (JSON arrays of records named with the app's bean fields) and
 * objects, plus the live tokens, the kept SMS codes and the uploads. One per server start.
 */
public final class Store {

    static final Gson GSON = new Gson();

    private final JsonObject data;
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Uploads uploads;

    static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private Store(JsonObject data, String baseUrl) {
        this.data = data;
        this.uploads = new Uploads(baseUrl);
    }

    /** A fresh store from seed.json (beside this class). */
    static Store seed(String baseUrl) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not on the test classpath");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(), baseUrl);
        }
    }

    // ---- tables and objects

    /** The records of a table (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The records of a table, as a list to filter and sort. */
    public List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A top-level object of the seed (created empty when absent). */
    public JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The record whose field equals the value (compared as strings), or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    public JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds a record; gives it the next id when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (text(row, "id") == null) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the record with that id; false when there is none. */
    public boolean delete(String table, String id) {
        Iterator<JsonElement> it = table(table).iterator();
        while (it.hasNext()) {
            if (id != null && id.equals(text(it.next().getAsJsonObject(), "id"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** One more than the largest numeric id of the table. */
    public String nextId(String table) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(row, "id")));
            } catch (NumberFormatException | NullPointerException ignored) {
                // non-numeric ids don't count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as a string, or null when absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Search: true when the keyword is empty or any of the fields contains it. */
    public static boolean contains(JsonObject row, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            String value = text(row, field);
            if (value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Filter: true when the wanted value is empty or the field equals it (as strings). */
    public static boolean matches(JsonObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(text(row, field));
    }

    // ---- tokens

    /** A fresh token for the user. */
    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    JsonObject userOfToken(String token) {
        return token == null ? null : byId("users", tokens.get(token));
    }

    /** Ends every token of the user (password changed or reset). */
    void dropTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    // ---- SMS codes

    void keepSmsCode(String phone, String code) {
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis()));
    }

    SmsCode smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code last sent to the phone and not used yet, or null (tests read it as the user reads the SMS). */
    public String lastSmsCode(String phone) {
        SmsCode sent = smsCodes.get(phone);
        return sent == null ? null : sent.code;
    }

    void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }
}
