package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The customer list (CRMPostService.getCustomerList): /app/customer/pageList (ResCustomerList).
 * PostCustomerList: searchKey (the name, a contact's name or phone), belongUserId (the follower), merchantsStageId,
 * channelId + channelNameId, searchTimeType with searchStartTime / searchEndTime (millis, inclusive; type 2 the
 * creation, 0 the visit, 1 the latest follow-up), orderBy (the codes of assets/customer_filter_sort.json: 3 the latest
 * updated first, 1 the latest created first, 2 the earliest created first, 4 the latest followed up first), pageNum
 * (from 1; pages of {@link Paging#DEFAULT_PAGE_SIZE}).
 * The customers of the user's enterprise; a user whose dataScope is not "all" sees only the customers he follows
 * (as /app/customer/detail). Rows: the customer's ids and names (follower and office, stage, channel), visit date,
 * needs, contacts, and the latest follow-up (content, date).
 */
final class CustomerListEndpoints {

    private static final int UPDATED = 3;
    private static final int CREATED_LATEST = 1;
    private static final int CREATED_EARLIEST = 2;
    private static final int FOLLOWED = 4;
    /** searchTimeType */
    private static final String VISIT = "0";
    private static final String FOLLOW_UP = "1";

    private CustomerListEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/customer/pageList", request -> pageList(store, request));
    }

    private static Reply pageList(Store store, Request request) {
        JsonObject enterprise = store.find("enterprises", "enterpriseName", Store.text(request.user, "enterpriseName"));
        boolean all = "all".equals(Store.text(request.user, "dataScope"));
        String searchKey = request.str("searchKey");
        String follower = request.str("belongUserId");
        String stage = request.str("merchantsStageId");
        String channel = request.str("channelId");
        String channelName = request.str("channelNameId");
        String timeType = request.str("searchTimeType");
        Long from = millis(request.str("searchStartTime"));
        Long to = millis(request.str("searchEndTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject customer : store.rows(CustomerEditEndpoints.CUSTOMERS)) {
            if (enterprise == null || !Store.matches(customer, "enterpriseId", Store.text(enterprise, "id"))
                    || !all && !request.userId().equals(Store.text(customer, "belongUserId"))
                    || !found(customer, searchKey)
                    || !Store.matches(customer, "belongUserId", follower)
                    || !Store.matches(customer, "merchantsStageId", stage)
                    || !Store.matches(customer, "channelId", channel)
                    || !Store.matches(customer, "channelNameId", channelName)) {
                continue;
            }
            if (from != null || to != null) {
                Long time = time(store, customer, timeType);
                if (time == null || from != null && time < from || to != null && time > to) {
                    continue;
                }
            }
            rows.add(customer);
        }
        rows.sort(order(store, request.integer("orderBy", UPDATED)));
        JsonObject page = Paging.page(rows, request);
        JsonArray list = new JsonArray();
        for (JsonElement customer : page.getAsJsonArray("list")) {
            list.add(row(store, customer.getAsJsonObject()));
        }
        page.add("list", list);
        return Reply.ok(page);
    }

    /** The customer's name, or a contact's name or phone, has the key. */
    private static boolean found(JsonObject customer, String searchKey) {
        if (Store.contains(customer, searchKey, "name")) {
            return true;
        }
        JsonArray contacts = customer.getAsJsonArray("customerContactList");
        if (contacts != null) {
            for (JsonElement contact : contacts) {
                if (Store.contains(contact.getAsJsonObject(), searchKey, "contactName", "contactContext")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The time the filter looks at: visit, latest follow-up or (by default) creation; null when there is none. */
    private static Long time(Store store, JsonObject customer, String type) {
        if (VISIT.equals(type)) {
            return millis(Store.text(customer, "visitingTime"));
        }
        if (FOLLOW_UP.equals(type)) {
            JsonObject followUp = latestFollowUp(store, customer);
            return followUp == null ? null : parse(Store.text(followUp, "createDate"), "yyyy-MM-dd HH:mm");
        }
        return parse(Store.text(customer, "createDate"), "yyyy-MM-dd HH:mm:ss");
    }

    private static Comparator<JsonObject> order(Store store, int orderBy) {
        Comparator<JsonObject> byId = Comparator.comparingLong(customer -> Long.parseLong(Store.text(customer, "id")));
        Comparator<JsonObject> updated = Comparator.comparing((JsonObject customer) -> text(customer, "updateDate")).thenComparing(byId).reversed();
        switch (orderBy) {
            case CREATED_LATEST:
                return Comparator.comparing((JsonObject customer) -> text(customer, "createDate")).thenComparing(byId).reversed();
            case CREATED_EARLIEST:
                return Comparator.comparing((JsonObject customer) -> text(customer, "createDate")).thenComparing(byId);
            case FOLLOWED:
                // never followed up: last
                return Comparator.comparing((JsonObject customer) -> {
                    JsonObject followUp = latestFollowUp(store, customer);
                    return followUp == null ? "" : Store.text(followUp, "createDate");
                }).reversed().thenComparing(updated);
            default:
                return updated;
        }
    }

    /** ResCustomerList.ListBean */
    private static JsonObject row(Store store, JsonObject customer) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "belongUserId", "belongOfficeId", "enterpriseId", "industryId",
                "merchantsStageId", "channelId", "channelNameId", "customerLabelIds", "createDate"}) {
            row.add(field, customer.get(field));
        }
        JsonObject follower = store.byId("users", Store.text(customer, "belongUserId"));
        row.addProperty("belongUserName", follower == null ? null : Store.text(follower, "realName"));
        row.addProperty("belongOfficeName", follower == null ? null : Store.text(follower, "officeName"));
        row.addProperty("industryName", CustomerDetailEndpoints.dictionaryName(store, "industry", Store.text(customer, "industryId")));
        row.addProperty("merchantsStageName", CustomerDetailEndpoints.dictionaryName(store, "merchantsStage", Store.text(customer, "merchantsStageId")));
        JsonObject channel = CustomerDetailEndpoints.channel(store, Store.text(customer, "channelId"));
        row.addProperty("channelIdStr", channel == null ? null : Store.text(channel, "channelIdStr"));
        row.addProperty("channelName", CustomerDetailEndpoints.channelName(channel, Store.text(customer, "channelNameId")));
        row.addProperty("visitingTime", CustomerDetailEndpoints.date(Store.text(customer, "visitingTime")));
        row.addProperty("needsStr", joined(customer.getAsJsonArray("customerNeedsList"), "needsStr"));
        row.addProperty("customerContactNames", joined(customer.getAsJsonArray("customerContactList"), "contactName"));
        JsonObject followUp = latestFollowUp(store, customer);
        if (followUp != null) {
            row.addProperty("followContent", Store.text(followUp, "content"));
            row.addProperty("followDate", Store.text(followUp, "createDate"));
        }
        return row;
    }

    /** The customer's latest follow-up ("yyyy-MM-dd HH:mm" sorts as text; then the later id), or null. */
    private static JsonObject latestFollowUp(Store store, JsonObject customer) {
        JsonObject latest = null;
        for (JsonObject followUp : store.rows(CustomerDetailEndpoints.FOLLOW_UPS)) {
            if (followUp.get("type").getAsInt() != CustomerDetailEndpoints.CUSTOMER
                    || !Store.text(customer, "id").equals(Store.text(followUp, "relationId"))) {
                continue;
            }
            if (latest == null || Comparator.comparing((JsonObject row) -> Store.text(row, "createDate"))
                    .thenComparingLong(row -> Long.parseLong(Store.text(row, "id"))).compare(followUp, latest) > 0) {
                latest = followUp;
            }
        }
        return latest;
    }

    private static String joined(JsonArray rows, String field) {
        List<String> values = new ArrayList<>();
        if (rows != null) {
            for (JsonElement row : rows) {
                String value = Store.text(row.getAsJsonObject(), field);
                if (value != null) {
                    values.add(value);
                }
            }
        }
        return values.isEmpty() ? null : String.join("、", values);
    }

    private static String text(JsonObject row, String field) {
        String value = Store.text(row, field);
        return value == null ? "" : value;
    }

    private static Long millis(String value) {
        try {
            return value == null ? null : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A stored date-time in the server's time zone, as millis; null when absent. */
    private static Long parse(String value, String pattern) {
        try {
            return value == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
