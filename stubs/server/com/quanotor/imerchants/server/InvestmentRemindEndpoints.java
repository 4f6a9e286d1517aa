package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * CRMPostService, the user's investment reminders (招商提醒): /app/customerRemind/pageList (ResInvestmentRemind: the
 * reminders the user set, of one status, in pages, with the total of that status) and /app/customerRemind/updateStatus
 * (a pending one done). Deleting one is /app/customerRemind/delete (FollowUpEndpoints). Table "customerReminds"
 * (see FollowUpEndpoints): customerId, content, remindDate, status 0 pending / 1 done, createUserId; the list adds
 * the customer's name and contacts from "customers".
 */
final class InvestmentRemindEndpoints {

    static final String REMINDS = "customerReminds";
    private static final int PENDING = 0;
    private static final int DONE = 1;

    private InvestmentRemindEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/customerRemind/pageList", request -> {
            int status = request.integer("status", PENDING);
            List<JsonObject> reminds = new ArrayList<>();
            for (JsonObject remind : store.rows(REMINDS)) {
                if (Store.matches(remind, "createUserId", request.userId())
                        && Store.matches(remind, "status", String.valueOf(status))) {
                    reminds.add(row(store, remind));
                }
            }
            // pending: the nearest first; done: the latest first ("yyyy-MM-dd HH:mm" sorts as text)
            Comparator<JsonObject> byDate = Comparator.comparing(remind -> Store.text(remind, "remindDate"));
            reminds.sort(status == PENDING ? byDate : byDate.reversed());
            JsonObject page = Paging.page(reminds, request);
            return Reply.ok(page);
        });
        server.post("/app/customerRemind/updateStatus", request -> {
            JsonObject remind = store.byId(REMINDS, request.str("id"));
            if (remind == null || !Store.matches(remind, "createUserId", request.userId())) {
                return Reply.fail(Reply.ERROR, "提醒不存在");
            }
            if (remind.get("status").getAsInt() == DONE) {
                return Reply.fail(Reply.ERROR, "该提醒已完成");
            }
            remind.addProperty("status", DONE);
            return Reply.ok("操作成功", null);
        });
    }

    /** ResInvestmentRemind.InvestmentRemind: the reminder with its customer's name and contacts. */
    private static JsonObject row(Store store, JsonObject remind) {
        JsonObject row = remind.deepCopy();
        JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, Store.text(remind, "customerId"));
        row.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
        row.add("customerContactList", customer == null || !customer.has("customerContactList")
                ? new JsonArray() : customer.get("customerContactList").deepCopy());
        return row;
    }
}
