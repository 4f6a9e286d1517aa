/*
 * Serves a contract's detail, approval, history, rent and surrender screens from the shared Store
 * tables, building each screen as sections of title, name-value and text rows. detail and the task
 * list both take the contract's newest process by comparing createDate text. waitingTask returns
 * the first audit node, by nodeSort, whose auditStatus is 0, and only while the process itself is
 * 0. A pass sets the next audit node that has no status to 0. With no such node, or on a refusal,
 * finish gives the process its verdict and updates the contract's status: an approved surrender
 * gives 5, an approved new contract 2 or 3 by comparing today with contractStartDate, and a
 * refused new contract 6, while a refused surrender keeps its status. rentDetail sums
 * receivableMoney for each feeType and rounds half up to two places.
 */
package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A contract's detail and its sub-screens (ApplicationPostService): /app/contract/getDetail, /app/process/audit,
 * /app/process/listTaskByRelationId, /app/contractHistory/list, /app/contract/getRentDetail,
 * /app/contractSurrender/detail. Tables:
 * <ul>
 * <li>"contracts": the list beans' fields (id, customerName, contractStartDate/EndDate, leaseArea, rentPriceStr,
 * contractStatus + contractStatusStr, processTag + processTagShowName, preContractId) plus what the detail shows
 * (contractNo, contractTypeStr, contacts [{name, phone}], projectName, houseNames, rentIncreaseStr, signDate,
 * signUserName, payTypeStr, depositStr, freeRentStr, otherTerms). contractStatus: 1 审批中, 2 待执行, 3 执行中,
 * 4 已到期, 5 已退租, 6 审批不通过.</li>
 * <li>"processes": approvals (ResProcessList.ContractApprove's fields + id, serialNo, processType 1 新签 / 2 退租,
 * createUserId); relationId = the contract id; auditStatus 0 审核中, 1 通过, 2 不通过, 3 已关闭.</li>
 * <li>"processTasks": their nodes, ResListTaskBean's fields; actProcessId = the process id. taskType 1 the start
 * node, 2 an audit node, 3 the end node (as ContractTaskListAdapter shows them); an audit node's auditStatus is
 * absent until the flow reaches it, 0 while it waits, then 1 passed / 2 refused; taskUserIds = its auditors.</li>
 * <li>"contractHistories": ResContractHistoryList's fields plus contractId.</li>
 * <li>"contractRentDetails": one fee period each: contractId, feeType (1 deposit and other, 2 rent), typeStr,
 * receivableMoney, price, paymentDay, billDay, startDate, endDate, children [{receivableMoney, price, startDate,
 * endDate}] (the price ranges inside a rent period).</li>
 * <li>"contractSurrenders": contractId, surrenderDate, surrenderTypeStr, fees [{name, amount}], reason, remark.</li>
 * </ul>
 */
final class ContractEndpoints {

    static final String CONTRACTS = "contracts";
    static final String PROCESSES = "processes";
    static final String TASKS = "processTasks";
    static final String HISTORIES = "contractHistories";
    static final String RENTS = "contractRentDetails";
    static final String SURRENDERS = "contractSurrenders";

    private static final String[] STATUS_NAMES = {"", "审批中", "待执行", "执行中", "已到期", "已退租", "审批不通过"};

    private ContractEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/contract/getDetail", request -> detail(store, request));
        server.post("/app/process/audit", request -> audit(store, request));
        server.post("/app/process/listTaskByRelationId", request -> {
            String relationId = request.str("relationId");
            if (relationId == null) {
                return Reply.fail(Reply.ERROR, "缺少关联id");
            }
            JsonArray answer = new JsonArray();
            JsonObject process = latestProcess(store, relationId);
            if (process != null) {
                tasks(store, process).forEach(answer::add);
            }
            return Reply.ok(answer);
        });
        server.post("/app/contractHistory/list", request -> {
            String contractId = request.str("contractId");
            if (contractId == null) {
                return Reply.fail(Reply.ERROR, "缺少合同id");
            }
            List<JsonObject> rows = store.rows(HISTORIES);
            rows.removeIf(row -> !contractId.equals(Store.text(row, "contractId")));
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "auditDate")).reversed());
            JsonArray answer = new JsonArray();
            rows.forEach(answer::add);
            return Reply.ok(answer);
        });
        server.post("/app/contract/getRentDetail", request -> rentDetail(store, request));
        server.post("/app/contractSurrender/detail", request -> surrender(store, request));
    }

    // ---- detail

    /** ResAgreementDetail: the three sections built from the contract record, and the buttons the user gets. */
    private static Reply detail(Store store, Request request) {
        JsonObject contract = store.byId(CONTRACTS, request.str("id"));
        if (contract == null) {
            return Reply.fail(Reply.ERROR, "合同不存在");
        }
        String id = Store.text(contract, "id");
        JsonArray commonList = new JsonArray();

        JsonArray summary = new JsonArray();
        summary.add(title(text(contract, "customerName")));
        summary.add(row("合同编号", text(contract, "contractNo")));
        summary.add(row("合同类型", text(contract, "contractTypeStr")));
        summary.add(row("合同状态", text(contract, "contractStatusStr"), statusColor(contract), 0, null));
        summary.add(row("租赁期限", text(contract, "contractStartDate") + " 至 " + text(contract, "contractEndDate"), 1, 1, null));
        summary.add(row("租赁面积", text(contract, "leaseArea") + "㎡"));
        summary.add(row("租金单价", text(contract, "rentPriceStr"), 1, 0, Store.text(contract, "rentIncreaseStr")));
        commonList.add(section("合同摘要", summary));

        JsonArray basic = new JsonArray();
        basic.add(title("租客信息"));
        basic.add(row("租客名称", text(contract, "customerName")));
        JsonObject contacts = row("联系人", null);
        contacts.addProperty("itemType", 4);
        contacts.add("valChildren", contract.has("contacts") ? contract.get("contacts") : new JsonArray());
        basic.add(contacts);
        basic.add(title("房源信息"));
        basic.add(row("所属项目", text(contract, "projectName")));
        basic.add(row("租赁房源", text(contract, "houseNames")));
        basic.add(row("签约人", text(contract, "signUserName")));
        basic.add(row("签约日期", text(contract, "signDate")));
        commonList.add(section("基本信息", basic));

        JsonArray terms = new JsonArray();
        terms.add(title("租金条款"));
        terms.add(row("付款方式", text(contract, "payTypeStr")));
        terms.add(row("保证金", text(contract, "depositStr")));
        terms.add(row("免租期", text(contract, "freeRentStr")));
        terms.add(title("其他条款"));
        terms.add(content(text(contract, "otherTerms")));
        commonList.add(section("条款信息", terms));

        JsonObject process = latestProcess(store, id);
        JsonObject waiting = process == null ? null : waitingTask(store, process);
        JsonObject buttons = new JsonObject();
        buttons.addProperty("auditProgress", process != null);
        buttons.addProperty("surrender", store.find(SURRENDERS, "contractId", id) != null);
        buttons.addProperty("preContract", Store.text(contract, "preContractId") != null);
        buttons.addProperty("myAudit", waiting != null && isAuditor(waiting, request.userId()));

        JsonObject answer = new JsonObject();
        answer.addProperty("serialNo", process == null ? null : Store.text(process, "serialNo"));
        answer.addProperty("preContractId", Store.text(contract, "preContractId"));
        answer.add("operateButton", buttons);
        answer.add("commonList", commonList);
        return Reply.ok(answer);
    }

    /** RowListBean colours: 1 black, 2 red, 3 blue, 4 green, 5 grey. */
    private static int statusColor(JsonObject contract) {
        switch (status(contract)) {
            case 3:
                return 4;
            case 4:
            case 5:
                return 5;
            case 6:
                return 2;
            default:
                return 3;
        }
    }

    private static int status(JsonObject contract) {
        return contract.has("contractStatus") ? contract.get("contractStatus").getAsInt() : 0;
    }

    private static String text(JsonObject row, String field) {
        return Store.text(row, field);
    }

    private static JsonObject section(String title, JsonArray rows) {
        JsonObject section = new JsonObject();
        section.addProperty("parentTitle", title);
        section.add("rowList", rows);
        return section;
    }

    /** A group's title row (itemType 1), starting a new group (type 1). */
    private static JsonObject title(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("type", 1);
        row.addProperty("itemType", 1);
        row.addProperty("cnName", name == null ? "NO_TITLE" : name);
        return row;
    }

    private static JsonObject row(String name, String value) {
        return row(name, value, 1, 0, null);
    }

    /** A name-value row (itemType 2). */
    private static JsonObject row(String name, String value, int color, int line, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("type", 0);
        row.addProperty("itemType", 2);
        row.addProperty("cnName", name);
        row.addProperty("value", value);
        row.addProperty("color", color);
        row.addProperty("line", line);
        row.addProperty("remark", remark);
        return row;
    }

    /** A row of text only (itemType 3). */
    private static JsonObject content(String value) {
        JsonObject row = row(null, value);
        row.addProperty("itemType", 3);
        return row;
    }

    // ---- approval

    /** The newest approval of the contract, or null. */
    private static JsonObject latestProcess(Store store, String relationId) {
        JsonObject latest = null;
        for (JsonObject process : store.rows(PROCESSES)) {
            if (relationId.equals(Store.text(process, "relationId"))
                    && (latest == null || Store.text(process, "createDate").compareTo(Store.text(latest, "createDate")) > 0)) {
                latest = process;
            }
        }
        return latest;
    }

    /** The process's nodes in their order. */
    static List<JsonObject> tasks(Store store, JsonObject process) {
        String processId = Store.text(process, "id");
        List<JsonObject> tasks = store.rows(TASKS);
        tasks.removeIf(task -> !processId.equals(Store.text(task, "actProcessId")));
        tasks.sort(Comparator.comparingInt(task -> task.get("nodeSort").getAsInt()));
        return tasks;
    }

    /** The audit node waiting for its auditor (auditStatus 0) while the process runs, or null. */
    static JsonObject waitingTask(Store store, JsonObject process) {
        if (process.get("auditStatus").getAsInt() != 0) {
            return null;
        }
        for (JsonObject task : tasks(store, process)) {
            if (task.get("taskType").getAsInt() == 2 && "0".equals(Store.text(task, "auditStatus"))) {
                return task;
            }
        }
        return null;
    }

    static boolean isAuditor(JsonObject task, String userId) {
        String ids = Store.text(task, "taskUserIds");
        return ids != null && userId != null && Arrays.asList(ids.split(",")).contains(userId);
    }

    /**
     * PostProcessReview {serialNo, type 1 pass / 2 refuse, remark}: the user's node takes the verdict and the
     * opinion; a pass hands on to the next node, or ends the process; a refusal ends it. The end sets the
     * contract's state and writes a history record.
     */
    private static Reply audit(Store store, Request request) {
        JsonObject process = store.find(PROCESSES, "serialNo", request.str("serialNo"));
        if (process == null) {
            return Reply.fail(Reply.ERROR, "审批单不存在");
        }
        int type = request.integer("type", 0);
        if (type != 1 && type != 2) {
            return Reply.fail(Reply.ERROR, "请选择审核结果");
        }
        JsonObject task = waitingTask(store, process);
        if (task == null) {
            return Reply.fail(Reply.ERROR, "该审批已结束");
        }
        if (!isAuditor(task, request.userId())) {
            return Reply.fail(Reply.ERROR, "您不是当前节点的审核人");
        }
        String remark = request.str("remark");
        String now = now();
        task.addProperty("auditStatus", type);
        task.addProperty("auditOpinion", remark);
        task.addProperty("auditUserId", Long.parseLong(request.userId()));
        task.addProperty("auditUserName", Store.text(request.user, "realName"));
        task.addProperty("auditDate", now);
        task.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        process.addProperty("frontNodeAuditDate", now);

        JsonObject next = null;
        if (type == 1) {
            for (JsonObject node : tasks(store, process)) {
                if (node.get("taskType").getAsInt() == 2 && !node.has("auditStatus")) {
                    next = node;
                    break;
                }
            }
        }
        if (next != null) {
            next.addProperty("auditStatus", 0);
        } else {
            finish(store, process, type, remark, now, Store.text(request.user, "realName"));
        }
        return Reply.ok("审核成功", null);
    }

    /** Ends the process with the verdict: its end node, the contract's state, a history record. */
    private static void finish(Store store, JsonObject process, int type, String remark, String now, String userName) {
        process.addProperty("auditStatus", type);
        for (JsonObject node : tasks(store, process)) {
            if (node.get("taskType").getAsInt() == 3) {
                node.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
            }
        }
        JsonObject contract = store.byId(CONTRACTS, Store.text(process, "relationId"));
        if (contract == null) {
            return;
        }
        boolean surrender = process.get("processType").getAsInt() == 2;
        int status = status(contract);
        if (type == 1) {
            status = surrender ? 5 : statusByDates(contract);
        } else if (!surrender) {
            status = 6;
        }
        contract.addProperty("contractStatus", status);
        contract.addProperty("contractStatusStr", STATUS_NAMES[status]);
        contract.addProperty("processTag", 0);
        contract.addProperty("processTagShowName", "");

        JsonObject history = new JsonObject();
        history.addProperty("contractId", Store.text(contract, "id"));
        history.addProperty("auditDate", now);
        history.addProperty("title", Store.text(process, "processTypeName") + (type == 1 ? "通过" : "不通过"));
        history.addProperty("content", userName + "：" + (remark == null ? "" : remark));
        store.insert(HISTORIES, history);
    }

    /** An approved new contract: 待执行 before its start, else 执行中. */
    private static int statusByDates(JsonObject contract) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return today.compareTo(Store.text(contract, "contractStartDate")) < 0 ? 2 : 3;
    }

    // ---- rent detail

    /** ResContractRendDetailBean: the contract's deposit and rent periods, and the receivable totals of each. */
    private static Reply rentDetail(Store store, Request request) {
        String contractId = request.str("contractId");
        if (store.byId(CONTRACTS, contractId) == null) {
            return Reply.fail(Reply.ERROR, "合同不存在");
        }
        List<JsonObject> rows = store.rows(RENTS);
        rows.removeIf(row -> !contractId.equals(Store.text(row, "contractId")));
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "startDate")));
        JsonArray cash = new JsonArray();
        JsonArray rent = new JsonArray();
        BigDecimal cashTotal = BigDecimal.ZERO;
        BigDecimal rentTotal = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            JsonObject detail = rentRow(row);
            detail.addProperty("typeStr", Store.text(row, "typeStr"));
            detail.addProperty("paymentDayStr", Store.text(row, "paymentDay"));
            detail.addProperty("billDayStr", Store.text(row, "billDay"));
            JsonArray children = new JsonArray();
            if (row.has("children")) {
                for (JsonElement child : row.getAsJsonArray("children")) {
                    children.add(rentRow(child.getAsJsonObject()));
                }
            }
            detail.addProperty("hasChildren", children.size() > 0 ? 1 : 0);
            detail.add("childrenVO", children);
            if (row.get("feeType").getAsInt() == 1) {
                cash.add(detail);
                cashTotal = cashTotal.add(row.get("receivableMoney").getAsBigDecimal());
            } else {
                rent.add(detail);
                rentTotal = rentTotal.add(row.get("receivableMoney").getAsBigDecimal());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cashPriceReceiveTotalStr", money(cashTotal));
        answer.addProperty("rentPriceReceiveTotalStr", money(rentTotal));
        answer.add("cashDetailList", cash);
        answer.add("rentDetailList", rent);
        return Reply.ok(answer);
    }

    /** The money, price and date range of a period (or of a range inside one). */
    private static JsonObject rentRow(JsonObject row) {
        JsonObject detail = new JsonObject();
        detail.addProperty("receivableMoneyStr", money(row.get("receivableMoney").getAsBigDecimal()));
        detail.addProperty("priceStr", row.has("price") ? Store.text(row, "price") + "元/㎡·月" : null);
        detail.addProperty("rangeTime", Store.text(row, "startDate") + "~" + Store.text(row, "endDate"));
        return detail;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元";
    }

    // ---- surrender

    /** The surrender agreement's five sections (tenant, house, fees, reason, remark), from it and its contract. */
    private static Reply surrender(Store store, Request request) {
        String contractId = request.str("contractId");
        JsonObject contract = store.byId(CONTRACTS, contractId);
        JsonObject surrender = store.find(SURRENDERS, "contractId", contractId);
        if (contract == null || surrender == null) {
            return Reply.fail(Reply.ERROR, "退租协议不存在");
        }
        JsonArray answer = new JsonArray();

        JsonArray tenant = new JsonArray();
        tenant.add(row("租客名称", text(contract, "customerName")));
        JsonObject contacts = row("联系人", null);
        contacts.addProperty("itemType", 4);
        contacts.add("valChildren", contract.has("contacts") ? contract.get("contacts") : new JsonArray());
        tenant.add(contacts);
        answer.add(section("租客信息", tenant));

        JsonArray house = new JsonArray();
        house.add(row("所属项目", text(contract, "projectName")));
        house.add(row("租赁房源", text(contract, "houseNames")));
        house.add(row("租赁面积", text(contract, "leaseArea") + "㎡"));
        house.add(row("租赁期限", text(contract, "contractStartDate") + " 至 " + text(contract, "contractEndDate")));
        house.add(row("退租日期", text(surrender, "surrenderDate")));
        answer.add(section("房源信息", house));

        JsonArray fees = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        if (surrender.has("fees")) {
            for (JsonElement e : surrender.getAsJsonArray("fees")) {
                JsonObject fee = e.getAsJsonObject();
                BigDecimal amount = fee.get("amount").getAsBigDecimal();
                total = total.add(amount);
                fees.add(row(Store.text(fee, "name"), money(amount), amount.signum() < 0 ? 2 : 1, 0, null));
            }
        }
        fees.add(row(total.signum() < 0 ? "合计应补缴" : "合计应退还", money(total.abs()), 3, 0, null));
        answer.add(section("费用明细", fees));

        JsonArray reason = new JsonArray();
        reason.add(row("退租类型", text(surrender, "surrenderTypeStr")));
        reason.add(row("退租原因", text(surrender, "reason")));
        answer.add(section("退租原因", reason));

        JsonArray remark = new JsonArray();
        remark.add(content(text(surrender, "remark")));
        answer.add(section("备注", remark));
        return Reply.ok(answer);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
