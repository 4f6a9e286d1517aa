package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contract list (ApplicationPostService.getContractList): /app/contract/pageList. PostContractListBean:
 * searchKey (tenant name, contract number or house), dateType (0 the start date, 1 the end date: the filter's date
 * type minus one) with startDate / endDate (yyyy-MM-dd, inclusive), contractStatusList (the contractStatus codes of
 * assets/contract_filter.json), pageNum (from 1; pages of {@link Paging#DEFAULT_PAGE_SIZE}). Newest signing first.
 * Rows: the "contracts" records (see {@link ContractEndpoints}) plus, by today's date, remainingLeaseDays /
 * remainingLeaseDaysMath (a contract to run or running: the days to its end) or expireDays (a running or expired
 * contract past its end).
 */
final class ContractListEndpoints {

    private ContractListEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/contract/pageList", request -> pageList(store, request));
    }

    private static Reply pageList(Store store, Request request) {
        String searchKey = request.str("searchKey");
        String dateField = request.integer("dateType", 0) == 1 ? "contractEndDate" : "contractStartDate";
        String startDate = request.str("startDate");
        String endDate = request.str("endDate");
        Set<String> statuses = new HashSet<>();
        JsonElement list = request.body.get("contractStatusList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement status : list.getAsJsonArray()) {
                statuses.add(status.getAsString());
            }
        }
        List<JsonObject> rows = store.rows(ContractEndpoints.CONTRACTS);
        rows.removeIf(row -> !Store.contains(row, searchKey, "customerName", "contractNo", "houseNames")
                || startDate != null && Store.text(row, dateField).compareTo(startDate) < 0
                || endDate != null && Store.text(row, dateField).compareTo(endDate) > 0
                || !statuses.isEmpty() && !statuses.contains(Store.text(row, "contractStatus")));
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "signDate"))
                .thenComparing(row -> Store.text(row, "id")).reversed());
        JsonObject page = Paging.page(rows, request);
        JsonArray answer = new JsonArray();
        for (JsonElement row : page.getAsJsonArray("list")) {
            answer.add(listRow(row.getAsJsonObject()));
        }
        page.add("list", answer);
        return Reply.ok(page);
    }

    /** The contract as a list row, with its lease days counted from today. */
    private static JsonObject listRow(JsonObject contract) {
        JsonObject row = contract.deepCopy();
        int status = contract.get("contractStatus").getAsInt();
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.parse(Store.text(contract, "contractStartDate"));
        LocalDate end = LocalDate.parse(Store.text(contract, "contractEndDate"));
        if ((status == 3 || status == 4) && end.isBefore(today)) {
            row.addProperty("expireDays", ChronoUnit.DAYS.between(end, today) + "天");
        } else if (status == 2 || status == 3) {
            long days = ChronoUnit.DAYS.between(start.isAfter(today) ? start : today, end) + 1;
            row.addProperty("remainingLeaseDays", days + "天");
            row.addProperty("remainingLeaseDaysMath", days);
        }
        return row;
    }
}
