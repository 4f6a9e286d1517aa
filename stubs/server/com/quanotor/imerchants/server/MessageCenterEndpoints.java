package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * WorkBenchPostService, the message centre: announcements /app/information/pageList (ResMessageBean, with the
 * user's unread count), /getDetail (ResMessageDetail; opening one reads it), /allRead (every announcement and
 * notification of the user read; code 131 when nothing was unread); to-dos /app/messageWaitDeal/pageList
 * (ResMessageWaitDeal); notifications /app/appNotification/pageList (ResNotificationList, with the unread count),
 * /updateReadFlag and /remindDetail (ContractRemind: the contracts of a renewal reminder). Tables:
 * <ul>
 * <li>"informations": announcements to every user: title, content (html), type 0 更新通知 / 1 运营通知, createDate,
 * readUserIds (who has read it).</li>
 * <li>"messageWaitDeals": a user's to-dos: userId, type 0 customer (customerId) / 1 contract (contractId), title,
 * content, createDate.</li>
 * <li>"appNotifications": a user's notifications: userId, type 5 a comment on a sales dynamic / 6 a renewal
 * reminder, relationId (the dynamic, or the "contractReminds" record), title, content, createDate, readFlag 0/1.</li>
 * <li>"contractReminds": remindBeforeDay and contractIds; each contract of "contracts" gives the tenant
 * (customerName), the period, leaseArea, rentTotal, projectName and houseList [{buildingName, floorName,
 * houseName}].</li>
 * </ul>
 */
final class MessageCenterEndpoints {

    static final String INFORMATIONS = "informations";
    static final String WAIT_DEALS = "messageWaitDeals";
    static final String NOTIFICATIONS = "appNotifications";
    static final String CONTRACT_REMINDS = "contractReminds";
    private static final String[] INFORMATION_TYPES = {"更新通知", "运营通知"};

    private MessageCenterEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/information/pageList", request -> {
            List<JsonObject> rows = new ArrayList<>();
            int unread = 0;
            for (JsonObject information : latestFirst(store.rows(INFORMATIONS))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(information, "id"));
                row.addProperty("typeStr", INFORMATION_TYPES[information.get("type").getAsInt() == 0 ? 0 : 1]);
                row.addProperty("title", Store.text(information, "title"));
                row.addProperty("createDate", Store.text(information, "createDate"));
                boolean read = hasRead(information, request.userId());
                row.addProperty("readed", read ? 1 : 0);
                unread += read ? 0 : 1;
                rows.add(row);
            }
            JsonObject page = Paging.page(rows, request);
            page.addProperty("noReadCount", unread);
            return Reply.ok(page);
        });
        server.post("/app/information/getDetail", request -> {
            JsonObject information = store.byId(INFORMATIONS, request.str("id"));
            if (information == null) {
                return Reply.fail(Reply.ERROR, "公告不存在");
            }
            if (!hasRead(information, request.userId())) {
                information.getAsJsonArray("readUserIds").add(request.userId());
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("title", Store.text(information, "title"));
            detail.addProperty("content", Store.text(information, "content"));
            detail.addProperty("createDate", Store.text(information, "createDate"));
            detail.addProperty("type", information.get("type").getAsInt());
            return Reply.ok(detail);
        });
        server.post("/app/information/allRead", request -> {
            int read = 0;
            for (JsonObject information : store.rows(INFORMATIONS)) {
                if (!hasRead(information, request.userId())) {
                    information.getAsJsonArray("readUserIds").add(request.userId());
                    read++;
                }
            }
            for (JsonObject notification : store.rows(NOTIFICATIONS)) {
                if (Store.matches(notification, "userId", request.userId()) && notification.get("readFlag").getAsInt() == 0) {
                    notification.addProperty("readFlag", 1);
                    read++;
                }
            }
            if (read == 0) {
                return Reply.fail(Reply.NO_UNREAD, "没有未读的消息");
            }
            return Reply.ok("操作成功", null);
        });
        server.post("/app/messageWaitDeal/pageList", request -> Reply.ok(Paging.page(latestFirst(ofUser(store, WAIT_DEALS, request)), request)));
        server.post("/app/appNotification/pageList", request -> {
            List<JsonObject> rows = latestFirst(ofUser(store, NOTIFICATIONS, request));
            int unread = 0;
            for (JsonObject row : rows) {
                unread += row.get("readFlag").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject page = Paging.page(rows, request);
            page.addProperty("noReadCount", unread);
            return Reply.ok(page);
        });
        server.post("/app/appNotification/updateReadFlag", request -> {
            JsonObject notification = store.byId(NOTIFICATIONS, request.str("id"));
            if (notification == null || !Store.matches(notification, "userId", request.userId())) {
                return Reply.fail(Reply.ERROR, "通知不存在");
            }
            notification.addProperty("readFlag", 1);
            return Reply.ok(null);
        });
        server.post("/app/appNotification/remindDetail", request -> {
            JsonObject remind = store.byId(CONTRACT_REMINDS, request.str("id"));
            if (remind == null) {
                return Reply.fail(Reply.ERROR, "提醒不存在");
            }
            JsonArray contracts = new JsonArray();
            for (JsonElement id : remind.getAsJsonArray("contractIds")) {
                JsonObject contract = store.byId(ContractEndpoints.CONTRACTS, id.getAsString());
                if (contract != null) {
                    contracts.add(remindRow(contract, remind.get("remindBeforeDay").getAsInt()));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("contractList", contracts);
            return Reply.ok(detail);
        });
    }

    static boolean hasRead(JsonObject information, String userId) {
        for (JsonElement id : information.getAsJsonArray("readUserIds")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> ofUser(Store store, String table, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (Store.matches(row, "userId", request.userId())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** "yyyy-MM-dd HH:mm" sorts as text: the latest first. */
    private static List<JsonObject> latestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
        return rows;
    }

    /** ContractRemindListBean: contractTime is "start至end共n个月". */
    private static JsonObject remindRow(JsonObject contract, int remindBeforeDay) {
        LocalDate start = LocalDate.parse(Store.text(contract, "contractStartDate"));
        LocalDate end = LocalDate.parse(Store.text(contract, "contractEndDate"));
        long months = ChronoUnit.MONTHS.between(start, end.plusDays(1));
        JsonObject row = new JsonObject();
        row.addProperty("userName", Store.text(contract, "customerName"));
        row.addProperty("remindBeforeDay", remindBeforeDay);
        row.addProperty("contractTime", start + "至" + end + "共" + months + "个月");
        row.addProperty("leaseArea", Store.text(contract, "leaseArea"));
        row.addProperty("rentTotal", Store.text(contract, "rentTotal"));
        row.addProperty("projectName", Store.text(contract, "projectName"));
        row.add("houseList", contract.has("houseList") ? contract.get("houseList").deepCopy() : new JsonArray());
        return row;
    }
}
