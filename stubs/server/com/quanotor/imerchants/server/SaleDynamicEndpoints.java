package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The sales dynamics (销售动态): ApplicationPostService /app/appSaleDynamic/pageList (DynamicListBeanRes, the latest
 * first), /doStar and /cancelStar (the dynamic's stars after it), /doComment (a comment, or a reply to a comment;
 * the dynamic's comments after it), /deleteComment (only one's own), /haveSaleDynamic (DynamicFlag: showFlag 1 when
 * one was published since the user last read the feed), /readSaleDynamic; and WorkBenchPostService
 * /app/appSaleDynamic/detail/{id} (code 145 for a user without the "/sales/dynamic" right). Tables:
 * <ul>
 * <li>"saleDynamics": DynamicListBean's own fields: type, followId, platformUserId (who published it),
 * customerId, publishDate, content, platformInvestment, delFlag, deletedType; the answer adds the publisher's
 * name and avatar, the customer's name and needs, the stars and comments, and started (the user starred it).</li>
 * <li>"saleDynamicStars": saleDynamicId, starUserId, createDate.</li>
 * <li>"saleDynamicComments": saleDynamicId, type 1 comment / 2 reply, parentCommentId, userId, toUserId, content,
 * createDate.</li>
 * <li>object "saleDynamicReads": user id -> when the user last read the feed.</li>
 * </ul>
 */
final class SaleDynamicEndpoints {

    static final String DYNAMICS = "saleDynamics";
    static final String STARS = "saleDynamicStars";
    static final String COMMENTS = "saleDynamicComments";
    static final String READS = "saleDynamicReads";
    /** The app's longest comment (PartnerCommentDialog). */
    static final int COMMENT_MAX = 500;
    private static final int COMMENT = 1;
    private static final int REPLY = 2;

    private SaleDynamicEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/appSaleDynamic/pageList", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dynamic : store.rows(DYNAMICS)) {
                rows.add(dynamic(store, dynamic, request.userId()));
            }
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "publishDate")).reversed());
            return Reply.ok(Paging.page(rows, request));
        });
        server.post("/app/appSaleDynamic/detail/{id}", request -> {
            if (!hasRight(request.user)) {
                return Reply.fail(Reply.NO_DETAIL_PERMISSION, "您没有查看销售动态的权限");
            }
            JsonObject dynamic = store.byId(DYNAMICS, request.path.substring(request.path.lastIndexOf('/') + 1));
            if (dynamic == null) {
                return Reply.fail(Reply.ERROR, "该动态不存在");
            }
            return Reply.ok(dynamic(store, dynamic, request.userId()));
        });
        server.post("/app/appSaleDynamic/doStar", request -> {
            JsonObject dynamic = store.byId(DYNAMICS, request.str("saleDynamicId"));
            if (dynamic == null) {
                return Reply.fail(Reply.ERROR, "该动态不存在");
            }
            if (starOf(store, Store.text(dynamic, "id"), request.userId()) != null) {
                return Reply.fail(Reply.ERROR, "您已点过赞");
            }
            JsonObject star = new JsonObject();
            star.addProperty("saleDynamicId", Long.parseLong(Store.text(dynamic, "id")));
            star.addProperty("starUserId", request.userId());
            star.addProperty("createDate", now());
            store.insert(STARS, star);
            return Reply.ok(stars(store, Store.text(dynamic, "id")));
        });
        server.post("/app/appSaleDynamic/cancelStar", request -> {
            JsonObject dynamic = store.byId(DYNAMICS, request.str("saleDynamicId"));
            if (dynamic == null) {
                return Reply.fail(Reply.ERROR, "该动态不存在");
            }
            JsonObject star = starOf(store, Store.text(dynamic, "id"), request.userId());
            if (star == null) {
                return Reply.fail(Reply.ERROR, "您还没有点赞");
            }
            store.delete(STARS, Store.text(star, "id"));
            return Reply.ok(stars(store, Store.text(dynamic, "id")));
        });
        server.post("/app/appSaleDynamic/doComment", request -> comment(store, request));
        server.post("/app/appSaleDynamic/deleteComment", request -> {
            JsonObject comment = store.byId(COMMENTS, request.str("id"));
            if (comment == null || !Store.matches(comment, "saleDynamicId", request.str("saleDynamicId"))) {
                return Reply.fail(Reply.ERROR, "评论不存在");
            }
            if (!Store.matches(comment, "userId", request.userId())) {
                return Reply.fail(Reply.ERROR, "只能删除自己的评论");
            }
            store.delete(COMMENTS, Store.text(comment, "id"));
            return Reply.ok("已删除", comments(store, Store.text(comment, "saleDynamicId")));
        });
        server.post("/app/appSaleDynamic/haveSaleDynamic", request -> {
            String lastRead = Store.text(store.object(READS), request.userId());
            int showFlag = 0;
            for (JsonObject dynamic : store.rows(DYNAMICS)) {
                if (lastRead == null || Store.text(dynamic, "publishDate").compareTo(lastRead) > 0) {
                    showFlag = 1;
                }
            }
            JsonObject flag = new JsonObject();
            flag.addProperty("showFlag", showFlag);
            return Reply.ok(flag);
        });
        server.post("/app/appSaleDynamic/readSaleDynamic", request -> {
            store.object(READS).addProperty(request.userId(), now());
            return Reply.ok(null);
        });
    }

    /** PostDynamicComment: saleDynamicId, content; parentCommentId and toUserId for a reply. */
    private static Reply comment(Store store, Request request) {
        JsonObject dynamic = store.byId(DYNAMICS, request.str("saleDynamicId"));
        String content = request.str("content");
        if (dynamic == null) {
            return Reply.fail(Reply.ERROR, "该动态不存在");
        }
        if (content == null || content.length() > COMMENT_MAX) {
            return Reply.fail(Reply.ERROR, "评论内容字数范围为1-" + COMMENT_MAX + "字");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("saleDynamicId", Long.parseLong(Store.text(dynamic, "id")));
        String parentId = request.str("parentCommentId");
        if (parentId == null) {
            comment.addProperty("type", COMMENT);
            comment.addProperty("toUserId", Store.text(dynamic, "platformUserId"));
        } else {
            JsonObject parent = store.byId(COMMENTS, parentId);
            if (parent == null || !Store.matches(parent, "saleDynamicId", Store.text(dynamic, "id"))) {
                return Reply.fail(Reply.ERROR, "回复的评论不存在");
            }
            comment.addProperty("type", REPLY);
            comment.addProperty("parentCommentId", parentId);
            comment.addProperty("toUserId", Store.text(parent, "userId"));
        }
        comment.addProperty("userId", request.userId());
        comment.addProperty("content", content);
        comment.addProperty("createDate", now());
        store.insert(COMMENTS, comment);
        return Reply.ok("发送成功", comments(store, Store.text(dynamic, "id")));
    }

    /** DynamicListBean of the user: with the publisher, the customer, the stars and the comments. */
    private static JsonObject dynamic(Store store, JsonObject dynamic, String userId) {
        JsonObject row = dynamic.deepCopy();
        String id = Store.text(dynamic, "id");
        JsonObject publisher = store.byId("users", Store.text(dynamic, "platformUserId"));
        row.addProperty("userOfficeName", userOffice(publisher));
        row.addProperty("avatarUrl", publisher == null ? null : Store.text(publisher, "avatarUrl"));
        JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, Store.text(dynamic, "customerId"));
        if (customer != null) {
            row.addProperty("customerName", Store.text(customer, "name"));
            List<String> needs = new ArrayList<>();
            if (customer.has("customerNeedsList") && customer.get("customerNeedsList").isJsonArray()) {
                for (JsonElement need : customer.getAsJsonArray("customerNeedsList")) {
                    needs.add(Store.text(need.getAsJsonObject(), "needsStr"));
                }
            }
            row.addProperty("customerNeeds", String.join("；", needs));
        }
        row.addProperty("started", starOf(store, id, userId) == null ? 0 : 1);
        row.add("starList", stars(store, id));
        row.add("commentList", comments(store, id));
        return row;
    }

    private static JsonObject starOf(Store store, String dynamicId, String userId) {
        for (JsonObject star : store.rows(STARS)) {
            if (Store.matches(star, "saleDynamicId", dynamicId) && Store.matches(star, "starUserId", userId)) {
                return star;
            }
        }
        return null;
    }

    /** DynamicStarBean: in the order given, with the user's name. */
    private static JsonArray stars(Store store, String dynamicId) {
        JsonArray stars = new JsonArray();
        for (JsonObject star : store.rows(STARS)) {
            if (Store.matches(star, "saleDynamicId", dynamicId)) {
                JsonObject row = star.deepCopy();
                JsonObject user = store.byId("users", Store.text(star, "starUserId"));
                row.addProperty("userName", user == null ? null : Store.text(user, "realName"));
                stars.add(row);
            }
        }
        return stars;
    }

    /** DynamicCommentBean: the oldest first, with the names and the commenter's avatar. */
    private static JsonArray comments(Store store, String dynamicId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : store.rows(COMMENTS)) {
            if (Store.matches(comment, "saleDynamicId", dynamicId)) {
                JsonObject row = comment.deepCopy();
                JsonObject user = store.byId("users", Store.text(comment, "userId"));
                row.addProperty("userOfficeName", userOffice(user));
                row.addProperty("toUserOfficeName", userOffice(store.byId("users", Store.text(comment, "toUserId"))));
                row.addProperty("avatarUrl", user == null ? null : Store.text(user, "avatarUrl"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> Store.text(row, "createDate")));
        JsonArray comments = new JsonArray();
        rows.forEach(comments::add);
        return comments;
    }

    private static boolean hasRight(JsonObject user) {
        for (JsonElement path : user.getAsJsonArray("menuPaths")) {
            if ("/sales/dynamic".equals(path.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** "name-office", or the name alone when the user has no office. */
    private static String userOffice(JsonObject user) {
        if (user == null) {
            return null;
        }
        String office = Store.text(user, "officeName");
        return office == null ? Store.text(user, "realName") : Store.text(user, "realName") + "-" + office;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
