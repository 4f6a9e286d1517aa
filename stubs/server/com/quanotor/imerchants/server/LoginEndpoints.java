package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * LoginPostService: /app/login, /app/getLoginUserInfo, /app/sendPhoneCode, /app/resetPasswd.
 * The app sends the password RSA-encrypted with a public key whose private half nobody here has, so the password
 * is checked for being there, not for its value; a new one (reset) is kept as it came.
 */
final class LoginEndpoints {

    /** How long an SMS code can be used. */
    static final long SMS_CODE_MILLIS = 10 * 60 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.open("/app/login", request -> login(store, request));
        server.post("/app/getLoginUserInfo", request -> Reply.ok(loginAnswer(store, request.user)));
        server.open("/app/sendPhoneCode", request -> sendPhoneCode(store, request));
        server.open("/app/resetPasswd", request -> resetPassword(store, request));
    }

    private static Reply login(Store store, Request request) {
        String enterpriseName = request.str("enterpriseName");
        String userName = request.str("userName");
        if (enterpriseName == null) {
            return Reply.fail(Reply.ERROR, "请输入企业账号");
        }
        if (store.find("enterprises", "enterpriseName", enterpriseName) == null) {
            return Reply.fail(Reply.ERROR, "企业账号不存在");
        }
        if (userName == null) {
            return Reply.fail(Reply.ERROR, "请输入用户名");
        }
        JsonObject user = null;
        for (JsonObject row : store.rows("users")) {
            if (enterpriseName.equals(Store.text(row, "enterpriseName")) && userName.equals(Store.text(row, "userName"))) {
                user = row;
            }
        }
        if (user == null) {
            return Reply.fail(Reply.ERROR, "用户不存在");
        }
        if (request.str("password") == null) {
            return Reply.fail(Reply.ERROR, "请输入密码");
        }
        String token = store.newToken(Store.text(user, "id"));
        return Reply.ok("登录成功", loginAnswer(store, user)).header("token", token);
    }

    /**
     * ResLoginBean: the user (without the server's own fields) and the menu tree cut to the user's rights
     * (its menuPaths): a menu comes with its children when the user has it.
     */
    static JsonObject loginAnswer(Store store, JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("phone");
        shown.remove("password");
        shown.remove("menuPaths");
        Set<String> rights = new HashSet<>();
        for (JsonElement path : user.getAsJsonArray("menuPaths")) {
            rights.add(path.getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.add("user", shown);
        answer.add("menuList", menus(store.table("menuList"), rights));
        return answer;
    }

    private static JsonArray menus(JsonArray tree, Set<String> rights) {
        JsonArray granted = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject menu = e.getAsJsonObject();
            if (!rights.contains(Store.text(menu, "appPath"))) {
                continue;
            }
            JsonObject copy = menu.deepCopy();
            if (menu.has("childList")) {
                copy.add("childList", menus(menu.getAsJsonArray("childList"), rights));
            }
            granted.add(copy);
        }
        return granted;
    }

    private static Reply sendPhoneCode(Store store, Request request) {
        String phone = request.str("phone");
        if (phone == null) {
            return Reply.fail(Reply.ERROR, "请输入手机号");
        }
        if (store.find("users", "phone", phone) == null) {
            return Reply.fail(Reply.ERROR, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.keepSmsCode(phone, code);
        // The code is only printed to the server's console and no SMS goes out, though the reply
        // tells the app it was sent, as the real service's does; to reset a password here, read
        // the code from that console line.
        System.out.println("[server] SMS code for " + phone + ": " + code + " (not sent)");
        return Reply.ok("验证码已发送", null);
    }

    private static Reply resetPassword(Store store, Request request) {
        String phone = request.str("phone");
        String code = request.str("code");
        String password = request.str("password");
        JsonObject user = phone == null ? null : store.find("users", "phone", phone);
        if (user == null) {
            return Reply.fail(Reply.ERROR, "该手机号未注册");
        }
        Store.SmsCode sent = store.smsCode(phone);
        if (sent == null || code == null || !sent.code.equals(code)) {
            return Reply.fail(Reply.ERROR, "验证码错误");
        }
        if (System.currentTimeMillis() - sent.sentAt > SMS_CODE_MILLIS) {
            return Reply.fail(Reply.ERROR, "验证码已过期，请重新获取");
        }
        if (password == null) {
            return Reply.fail(Reply.ERROR, "请输入新密码");
        }
        store.useSmsCode(phone);
        user.addProperty("password", password);
        store.dropTokens(Store.text(user, "id"));
        return Reply.ok("密码重置成功", null);
    }
}
