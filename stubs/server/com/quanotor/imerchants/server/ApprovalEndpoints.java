package com.quanotor.imerchants.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The approval lists (WorkBenchPostService.getProcessList): /app/process/pageList. PostProcessList: listType 1 the
 * user's own approvals (createUserId), 2 those waiting for the user (a running process whose waiting audit node
 * names the user), 3 those the user audited (an audit node with the user's auditUserId); processType (1 新签, 2 退租)
 * and auditStatus (0-3) as in assets/filter_contract_approve.json; startDate / endDate (ms) around createDate;
 * pageNum counted from 0 as ProcessListFragment asks, pageSize. Rows: the "processes" records (see
 * {@link ContractEndpoints}), newest first (list 3: by the user's audit). total = the count the awaiting tab shows.
 */
final class ApprovalEndpoints {

    private ApprovalEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/process/pageList", request -> pageList(store, request));
    }

    private static Reply pageList(Store store, Request request) {
        int listType = request.integer("listType", 0);
        if (listType < 1 || listType > 3) {
            return Reply.fail(Reply.ERROR, "列表类型有误");
        }
        String userId = request.userId();
        String processType = request.str("processType");
        String auditStatus = request.str("auditStatus");
        long startDate = request.str("startDate") == null ? Long.MIN_VALUE : Long.parseLong(request.str("startDate"));
        long endDate = request.str("endDate") == null ? Long.MAX_VALUE : Long.parseLong(request.str("endDate"));
        List<JsonObject> rows = store.rows(ContractEndpoints.PROCESSES);
        rows.removeIf(process -> !inList(store, process, listType, userId)
                || !Store.matches(process, "processType", processType)
                || !Store.matches(process, "auditStatus", auditStatus)
                || millis(Store.text(process, "createDate")) < startDate
                || millis(Store.text(process, "createDate")) > endDate);
        if (listType == 3) {
            rows.sort(Comparator.comparing((JsonObject process) -> auditDate(store, process, userId)).reversed());
        } else {
            rows.sort(Comparator.comparing((JsonObject process) -> Store.text(process, "createDate")).reversed());
        }
        return Reply.ok(Paging.page(rows, request.integer("pageNum", 0) + 1, request));
    }

    private static boolean inList(Store store, JsonObject process, int listType, String userId) {
        switch (listType) {
            case 1:
                return userId.equals(Store.text(process, "createUserId"));
            case 2:
                JsonObject waiting = ContractEndpoints.waitingTask(store, process);
                return waiting != null && ContractEndpoints.isAuditor(waiting, userId);
            default:
                return auditDate(store, process, userId) != null;
        }
    }

    /** When the user last audited a node of the process, or null. */
    private static String auditDate(Store store, JsonObject process, String userId) {
        String latest = null;
        for (JsonObject task : ContractEndpoints.tasks(store, process)) {
            String date = Store.text(task, "auditDate");
            if (userId.equals(Store.text(task, "auditUserId")) && date != null
                    && (latest == null || date.compareTo(latest) > 0)) {
                latest = date;
            }
        }
        return latest;
    }

    /** createDate (yyyy-MM-dd HH:mm, local time as the app's date pickers) in ms. */
    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("createDate " + date, e);
        }
    }
}
