package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A contract's remarks (ApplicationPostService): /app/contractRemark/list, /save, /update, /delete. Table
 * "contractRemarks": ResContractBean's fields (id, content, userOfficeName = the writer, createDate) plus contractId.
 */
final class ContractRemarkEndpoints {

    static final String TABLE = "contractRemarks";
    /** As WriteFollowUpActivity allows. */
    static final int MAX_LENGTH = 100;

    private ContractRemarkEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/contractRemark/list", request -> {
            String contractId = request.str("contractId");
            if (contractId == null) {
                return Reply.fail(Reply.ERROR, "缺少合同id");
            }
            List<JsonObject> rows = store.rows(TABLE);
            rows.removeIf(row -> !contractId.equals(Store.text(row, "contractId")));
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
            JsonArray answer = new JsonArray();
            rows.forEach(answer::add);
            return Reply.ok(answer);
        });
        server.post("/app/contractRemark/save", request -> {
            String contractId = request.str("contractId");
            if (contractId == null) {
                return Reply.fail(Reply.ERROR, "缺少合同id");
            }
            String refused = checkContent(request.str("content"));
            if (refused != null) {
                return Reply.fail(Reply.ERROR, refused);
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("contractId", contractId);
            remark.addProperty("content", request.str("content"));
            remark.addProperty("userOfficeName", Store.text(request.user, "realName"));
            remark.addProperty("createDate", now());
            store.insert(TABLE, remark);
            return Reply.ok("保存成功", null);
        });
        server.post("/app/contractRemark/update", request -> {
            JsonObject remark = store.byId(TABLE, request.str("id"));
            if (remark == null) {
                return Reply.fail(Reply.ERROR, "备注不存在");
            }
            String refused = checkContent(request.str("content"));
            if (refused != null) {
                return Reply.fail(Reply.ERROR, refused);
            }
            remark.addProperty("content", request.str("content"));
            return Reply.ok("修改成功", null);
        });
        server.post("/app/contractRemark/delete", request -> {
            if (!store.delete(TABLE, request.str("id"))) {
                return Reply.fail(Reply.ERROR, "备注不存在");
            }
            return Reply.ok("删除成功", null);
        });
    }

    /** Why the content is refused, or null. */
    private static String checkContent(String content) {
        if (content == null || content.length() > MAX_LENGTH) {
            return "备注内容字数范围为1-" + MAX_LENGTH + "字";
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
