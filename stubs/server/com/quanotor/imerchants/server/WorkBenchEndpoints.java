package com.quanotor.imerchants.server;

import com.google.gson.JsonObject;

/**
 * The workbench tab (工作台): WorkBenchPostService /app/customerRemind/getMapForWorkspace (PostMapForWorkSpace, an
 * answer despite its name): noReadCount (the user's unread announcements and notifications, as the message
 * centre counts them), mineProcessCount (the approvals the user started) and todoProcessCount (those waiting for
 * the user), as the approval lists count them, and customerRemind: the user's pending investment reminder due
 * first, with its customer's name (none when nothing is pending).
 */
final class WorkBenchEndpoints {

    private WorkBenchEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/customerRemind/getMapForWorkspace", request -> {
            String userId = request.userId();
            int noReadCount = 0;
            for (JsonObject information : store.rows(MessageCenterEndpoints.INFORMATIONS)) {
                noReadCount += MessageCenterEndpoints.hasRead(information, userId) ? 0 : 1;
            }
            for (JsonObject notification : store.rows(MessageCenterEndpoints.NOTIFICATIONS)) {
                if (Store.matches(notification, "userId", userId) && notification.get("readFlag").getAsInt() == 0) {
                    noReadCount++;
                }
            }
            int mine = 0;
            int todo = 0;
            for (JsonObject process : store.rows(ContractEndpoints.PROCESSES)) {
                mine += userId.equals(Store.text(process, "createUserId")) ? 1 : 0;
                JsonObject waiting = ContractEndpoints.waitingTask(store, process);
                todo += waiting != null && ContractEndpoints.isAuditor(waiting, userId) ? 1 : 0;
            }
            JsonObject first = null;
            for (JsonObject remind : store.rows(InvestmentRemindEndpoints.REMINDS)) {
                if (Store.matches(remind, "createUserId", userId) && remind.get("status").getAsInt() == 0
                        && (first == null || Store.text(remind, "remindDate").compareTo(Store.text(first, "remindDate")) < 0)) {
                    first = remind;
                }
            }
            JsonObject map = new JsonObject();
            map.addProperty("noReadCount", noReadCount);
            map.addProperty("mineProcessCount", mine);
            map.addProperty("todoProcessCount", todo);
            if (first != null) {
                JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, Store.text(first, "customerId"));
                JsonObject remind = new JsonObject();
                remind.add("id", first.get("id"));
                remind.add("customerId", first.get("customerId"));
                remind.addProperty("customerName", customer == null ? null : Store.text(customer, "name"));
                remind.addProperty("content", Store.text(first, "content"));
                remind.addProperty("remindDate", Store.text(first, "remindDate"));
                map.add("customerRemind", remind);
            }
            return Reply.ok(map);
        });
    }
}
