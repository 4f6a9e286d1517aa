package com.quanotor.imerchants.server;

import com.google.gson.JsonObject;

/**
 * MinePostService: /app/resetMyPasswd, /app/appVersion/getLatestInfo, /app/user/updateAvatar.
 */
final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/resetMyPasswd", request -> {
            if (request.str("oldPassword") == null) {
                return Reply.fail(Reply.ERROR, "请输入旧密码");
            }
            String password = request.str("newPassword");
            if (password == null) {
                return Reply.fail(Reply.ERROR, "请输入新密码");
            }
            request.user.addProperty("password", password);
            store.dropTokens(request.userId());
            return Reply.ok("密码修改成功", null);
        });
        server.post("/app/appVersion/getLatestInfo", request -> {
            JsonObject latest = null;
            for (JsonObject version : store.rows("appVersions")) {
                if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                    latest = version;
                }
            }
            // the request names no version: the client runs the version of the app's manifest
            int client = MerchantsServer.AppSettings.versionCode();
            if (latest == null || latest.get("versionCode").getAsInt() <= client) {
                return Reply.fail(Reply.UP_TO_DATE, "当前已是最新版本");
            }
            return Reply.ok(latest);
        });
        server.post("/app/user/updateAvatar", request -> {
            String url = request.str("avatarUrl");
            if (url == null) {
                return Reply.fail(Reply.ERROR, "请先上传头像");
            }
            request.user.addProperty("avatarUrl", store.uploads.showUrl(url));
            return Reply.ok("头像修改成功", null);
        });
    }
}
