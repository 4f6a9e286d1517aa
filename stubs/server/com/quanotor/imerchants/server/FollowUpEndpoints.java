package com.quanotor.imerchants.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * CRMPostService, who follows a customer and what was done:
 * /app/user/getUserList (the staff of the user's enterprise: the users table, by name, in pages),
 * /app/customerTenantsFollowUp/save and /update (a customer's or tenant's follow-ups: table customerFollowUps),
 * /app/customerRemind/listByCustomerId, /save and /delete (a customer's reminders: table customerReminds).
 */
final class FollowUpEndpoints {

    /** The app's longest follow-up and reminder (WriteFollowUpActivity, EditCustomerRemindActivity). */
    static final int FOLLOW_UP_MAX = 500;
    static final int REMIND_MAX = 50;

    private FollowUpEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/user/getUserList", request -> userList(store, request));
        server.post("/app/customerTenantsFollowUp/save", request -> saveFollowUp(store, request, null));
        server.post("/app/customerTenantsFollowUp/update", request -> {
            JsonObject followUp = store.byId("customerFollowUps", request.str("id"));
            if (followUp == null) {
                return Reply.fail(Reply.ERROR, "跟进记录不存在");
            }
            return saveFollowUp(store, request, followUp);
        });
        server.post("/app/customerRemind/listByCustomerId", request -> {
            String customerId = request.str("customerId");
            List<JsonObject> reminds = new ArrayList<>();
            for (JsonObject remind : store.rows("customerReminds")) {
                if (customerId != null && Store.matches(remind, "customerId", customerId)) {
                    reminds.add(remind);
                }
            }
            // "yyyy-MM-dd HH:mm" sorts as text: the earliest first
            reminds.sort(Comparator.comparing(remind -> Store.text(remind, "remindDate")));
            return Reply.ok(reminds);
        });
        server.post("/app/customerRemind/save", request -> saveRemind(store, request));
        server.post("/app/customerRemind/delete", request -> {
            if (!store.delete("customerReminds", request.str("id"))) {
                return Reply.fail(Reply.ERROR, "提醒不存在");
            }
            return Reply.ok("删除成功", null);
        });
    }

    /** ResUserList: id, userName (the person's name), officeId, officeName, status (1: disabled). */
    private static Reply userList(Store store, Request request) {
        String enterprise = Store.text(request.user, "enterpriseName");
        String searchKey = request.str("searchKey");
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject user : store.rows("users")) {
            if (!Store.matches(user, "enterpriseName", enterprise) || !Store.contains(user, searchKey, "realName")) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(user, "id"));
            row.addProperty("userName", Store.text(user, "realName"));
            row.addProperty("officeId", Store.text(user, "officeId"));
            row.addProperty("officeName", Store.text(user, "officeName"));
            row.addProperty("status", user.has("status") ? user.get("status").getAsInt() : 0);
            staff.add(row);
        }
        staff.sort(Comparator.comparingLong(row -> Long.parseLong(Store.text(row, "id"))));
        return Reply.ok(Paging.page(staff, request));
    }

    /** PostWriteFollowUpBean: relationId (customer or tenant), content, type (1 customer, 2 tenant); id on update. */
    private static Reply saveFollowUp(Store store, Request request, JsonObject followUp) {
        String relationId = request.str("relationId");
        String content = request.str("content");
        if (relationId == null) {
            return Reply.fail(Reply.ERROR, "请选择客户");
        }
        if (content == null || content.length() > FOLLOW_UP_MAX) {
            return Reply.fail(Reply.ERROR, "跟进内容字数范围为1-" + FOLLOW_UP_MAX + "字");
        }
        boolean added = followUp == null;
        if (added) {
            followUp = new JsonObject();
            followUp.addProperty("createUserId", request.userId());
            followUp.addProperty("userOfficeName", userOffice(request.user));
            followUp.addProperty("createDate", format(new Date()));
        }
        followUp.addProperty("relationId", relationId);
        followUp.addProperty("type", request.integer("type", 1));
        followUp.addProperty("content", content);
        if (added) {
            store.insert("customerFollowUps", followUp);
        }
        CustomerDetailEndpoints.record(store, request, relationId, request.integer("type", 1), added ? "写了跟进" : "修改了跟进记录");
        return Reply.ok(added ? "保存成功" : "修改成功", null);
    }

    /** EditCustomerRemind: customerId, remindDate (millis), content; id when an existing one is edited. */
    private static Reply saveRemind(Store store, Request request) {
        String id = request.str("id");
        JsonObject remind = null;
        if (id != null) {
            remind = store.byId("customerReminds", id);
            if (remind == null) {
                return Reply.fail(Reply.ERROR, "提醒不存在");
            }
        }
        String customerId = request.str("customerId");
        String content = request.str("content");
        long remindDate = (long) Double.parseDouble(request.str("remindDate") == null ? "0" : request.str("remindDate"));
        if (customerId == null || "0".equals(customerId)) {
            return Reply.fail(Reply.ERROR, "请选择客户");
        }
        if (content == null || content.length() > REMIND_MAX) {
            return Reply.fail(Reply.ERROR, "提醒内容字数范围为1-" + REMIND_MAX + "字");
        }
        if (remindDate <= System.currentTimeMillis()) {
            return Reply.fail(Reply.ERROR, "请选择当前时间之后的时间作为提醒时间");
        }
        if (remind == null) {
            remind = new JsonObject();
            remind.addProperty("createUserId", request.userId());
            remind.addProperty("createUserName", Store.text(request.user, "realName"));
            remind.addProperty("status", 0);
            store.insert("customerReminds", remind);
        }
        remind.addProperty("customerId", Long.parseLong(customerId));
        remind.addProperty("content", content);
        remind.addProperty("remindDate", format(new Date(remindDate)));
        return Reply.ok(id == null ? "保存成功" : "修改成功", null);
    }

    /** "name-office", or the name alone when the user has no office. */
    private static String userOffice(JsonObject user) {
        String office = Store.text(user, "officeName");
        return office == null ? Store.text(user, "realName") : Store.text(user, "realName") + "-" + office;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
