package com.quanotor.imerchants.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's envelope {"code":..,"msg":..,"data":..} (partner.httplibrary.Bean), plus response headers.
 * The app succeeds on 200 only; every other code shows msg (or, for the codes below, what the screen does for it).
 */
public final class Reply {

    public static final int OK = 200;
    /** checkUpdate: already the latest version (SettingActivity toasts msg). */
    public static final int UP_TO_DATE = 122;
    /** message centre: nothing unread. */
    public static final int NO_UNREAD = 131;
    /** customer detail: no permission (msg shown). */
    public static final int NO_DETAIL_PERMISSION = 145;
    /** workbench: no-permission view. */
    public static final int FORBIDDEN = 403;
    /** No live token: the screens show msg (Callback passes it to onResponses, !isSuccess). */
    public static final int TOKEN_INVALID = 401;
    public static final int NOT_FOUND = 404;
    /** Any refused request: wrong input, unknown record... */
    public static final int ERROR = 500;

    final int code;
    final String msg;
    final JsonElement data;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** Success with data (a bean, a list, a JsonElement, or null for EmptyData). */
    public static Reply ok(Object data) {
        return ok("success", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data == null ? null : Store.GSON.toJsonTree(data));
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Store.GSON.toJson(o);
    }
}
