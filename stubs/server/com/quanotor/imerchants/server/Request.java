package com.quanotor.imerchants.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A request as the endpoints see it: the JSON body (or the multipart parts), the token header and the user of the
 * live token, if any.
 */
public final class Request {

    public final String path;
    public final JsonObject body;
    public final Map<String, Multipart.Part> parts;
    /** The token header as sent, and the user it belongs to (null without a live token). */
    public final String token;
    public final JsonObject user;

    private Request(String path, JsonObject body, Map<String, Multipart.Part> parts, String token, JsonObject user) {
        this.path = path;
        this.body = body;
        this.parts = parts;
        this.token = token;
        this.user = user;
    }

    static Request read(HttpExchange exchange, Store store) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        Map<String, Multipart.Part> parts = Collections.emptyMap();
        if (type != null && type.startsWith("multipart/")) {
            parts = Multipart.parse(type, bytes);
        } else if (bytes.length > 0) {
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                body = json.getAsJsonObject();
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        return new Request(exchange.getRequestURI().getPath(), body, parts, token, store.userOfToken(token));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A body field (or a multipart text part) as a trimmed string; null when absent or blank. */
    public String str(String name) {
        String value = null;
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        } else if (parts.containsKey(name) && parts.get(name).fileName == null) {
            value = parts.get(name).text();
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    /** A number field, or the fallback when absent or not a number. */
    public int integer(String name, int fallback) {
        String value = str(name);
        if (value == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user's id (the request has a live token). */
    public String userId() {
        return user == null ? null : user.get("id").getAsString();
    }
}
