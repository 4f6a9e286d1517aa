package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The tenant list (CRMPostService.getRentList): /app/tenants/pageList (ResRentList).
 * PostRentList: searchKey (the name or a contact's name), rentType (1 renting: one of the tenant's contracts, by
 * customerId, is in approval, to run or running; 0 moved out: none is), inStartTime / inEndTime (millis, inclusive:
 * the move-in date, start of its day), pageNum (from 1; pages of {@link Paging#DEFAULT_PAGE_SIZE}).
 * The latest moved in first. Rows: id, name, belongUser (the follower's name), inTime.
 */
final class TenantListEndpoints {

    private static final int RENTING = 1;
    /** Contracts that keep a tenant renting: in approval, to run, running. */
    private static final List<Integer> OPEN_CONTRACTS = Arrays.asList(1, 2, 3);

    private TenantListEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/tenants/pageList", request -> pageList(store, request));
    }

    private static Reply pageList(Store store, Request request) {
        String searchKey = request.str("searchKey");
        boolean renting = request.integer("rentType", RENTING) == RENTING;
        Long from = millis(request.str("inStartTime"));
        Long to = millis(request.str("inEndTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tenant : store.rows(CustomerDetailEndpoints.TENANTS)) {
            if (!found(tenant, searchKey) || renting(store, tenant) != renting) {
                continue;
            }
            if (from != null || to != null) {
                long in = day(Store.text(tenant, "inTime"));
                if (from != null && in < from || to != null && in > to) {
                    continue;
                }
            }
            rows.add(tenant);
        }
        rows.sort(Comparator.comparing((JsonObject tenant) -> Store.text(tenant, "inTime"))
                .thenComparingLong(tenant -> Long.parseLong(Store.text(tenant, "id"))).reversed());
        JsonObject page = Paging.page(rows, request);
        JsonArray list = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject tenant = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(tenant, "id"));
            row.addProperty("name", Store.text(tenant, "name"));
            JsonObject follower = store.byId("users", Store.text(tenant, "belongUserId"));
            row.addProperty("belongUser", follower == null ? null : Store.text(follower, "realName"));
            row.addProperty("inTime", Store.text(tenant, "inTime"));
            list.add(row);
        }
        page.add("list", list);
        return Reply.ok(page);
    }

    private static boolean found(JsonObject tenant, String searchKey) {
        if (Store.contains(tenant, searchKey, "name")) {
            return true;
        }
        JsonArray contacts = tenant.getAsJsonArray("customerContactList");
        if (contacts != null) {
            for (JsonElement contact : contacts) {
                if (Store.contains(contact.getAsJsonObject(), searchKey, "contactName")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean renting(Store store, JsonObject tenant) {
        for (JsonObject contract : store.rows(ContractEndpoints.CONTRACTS)) {
            if (Store.text(tenant, "id").equals(Store.text(contract, "customerId"))
                    && OPEN_CONTRACTS.contains(contract.get("contractStatus").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static Long millis(String value) {
        try {
            return value == null ? null : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The start of the day ("yyyy-MM-dd") in the server's time zone. */
    private static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + date, e);
        }
    }
}
