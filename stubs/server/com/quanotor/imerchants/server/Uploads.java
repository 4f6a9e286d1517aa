package com.quanotor.imerchants.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploaded files, kept in memory and served back (GET, no token: image loaders send none) at
 * {@code <base>/files/<name>}. An upload answers the app's ResAttachment fields: url (the stored path, what the
 * app sends back, e.g. for the avatar) and showUrl (the full URL to show).
 */
public final class Uploads {

    static final String PATH = "/files/";

    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String baseUrl;
    private final Map<String, Upload> files = new HashMap<>();

    Uploads(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Stores a file part; answers {url, showUrl, fileName, size}. */
    public JsonObject store(Multipart.Part part) {
        String original = part.fileName == null ? part.name : part.fileName;
        int dot = original.lastIndexOf('.');
        String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? original.substring(dot) : "");
        String type = part.contentType == null || part.contentType.contains("*") || part.contentType.startsWith("multipart/")
                ? guessType(name) : part.contentType;
        files.put(name, new Upload(original, type, part.bytes));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", PATH.substring(1) + name);
        answer.addProperty("showUrl", baseUrl + PATH + name);
        answer.addProperty("fileName", original);
        answer.addProperty("size", part.bytes.length);
        return answer;
    }

    /** The URL to show for a stored path (as answered in url); other values are returned as they are. */
    public String showUrl(String url) {
        if (url != null && url.startsWith(PATH.substring(1)) && files.containsKey(url.substring(PATH.length() - 1))) {
            return baseUrl + "/" + url;
        }
        return url;
    }

    Upload get(String name) {
        return files.get(name);
    }

    private static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
