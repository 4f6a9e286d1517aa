/*
 * Five POST routes share three handlers over the "annexes" table. list keeps the rows whose
 * relationId equals the request's and orders them by createDate text, newest first. upload hands
 * the file part to store.uploads, records it with fileType, the user's realName and the current
 * time, and echoes the stored url and showUrl. delete removes a row only when its relationId
 * matches the one sent.
 */
package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Attachments of customers and contracts (CRMPostService, ApplicationPostService): the list by relationId
 * (/app/attachment/getListByRelationId, /app/contract/getAttachmentList), the upload (multipart
 * /app/image/uploadAttachment: parts type, relationId, file) and the delete by relationId + id
 * (/app/customer/deleteAttach, /app/contract/deleteAttach). Table "annexes": AnnexItemBean's fields plus
 * relationId and type (0 as both screens upload; the lists go by relationId alone).
 */
final class AnnexEndpoints {

    static final String TABLE = "annexes";

    private AnnexEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/attachment/getListByRelationId", request -> list(store, request));
        server.post("/app/contract/getAttachmentList", request -> list(store, request));
        server.post("/app/image/uploadAttachment", request -> upload(store, request));
        server.post("/app/customer/deleteAttach", request -> delete(store, request));
        server.post("/app/contract/deleteAttach", request -> delete(store, request));
    }

    /** The relation's attachments, newest first. */
    private static Reply list(Store store, Request request) {
        String relationId = request.str("relationId");
        if (relationId == null) {
            return Reply.fail(Reply.ERROR, "缺少关联id");
        }
        List<JsonObject> rows = store.rows(TABLE);
        rows.removeIf(row -> !relationId.equals(Store.text(row, "relationId")));
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return Reply.ok(answer);
    }

    /** Keeps the file and adds it to the relation's attachments; answers ResAttachment {url, showUrl}. */
    private static Reply upload(Store store, Request request) {
        String relationId = request.str("relationId");
        if (relationId == null) {
            return Reply.fail(Reply.ERROR, "缺少关联id");
        }
        Multipart.Part file = request.parts.get("file");
        if (file == null || file.fileName == null || file.bytes.length == 0) {
            return Reply.fail(Reply.ERROR, "请选择要上传的文件");
        }
        JsonObject stored = store.uploads.store(file);
        JsonObject annex = new JsonObject();
        annex.addProperty("relationId", relationId);
        annex.addProperty("type", request.integer("type", 0));
        annex.addProperty("fileType", fileType(file.fileName));
        annex.addProperty("fileName", file.fileName);
        annex.addProperty("showUrl", Store.text(stored, "showUrl"));
        annex.addProperty("realName", Store.text(request.user, "realName"));
        annex.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.insert(TABLE, annex);
        JsonObject answer = new JsonObject();
        answer.add("url", stored.get("url"));
        answer.add("showUrl", stored.get("showUrl"));
        return Reply.ok("上传成功", answer);
    }

    private static Reply delete(Store store, Request request) {
        String relationId = request.str("relationId");
        JsonObject annex = store.byId(TABLE, request.str("id"));
        if (annex == null || relationId == null || !relationId.equals(Store.text(annex, "relationId"))) {
            return Reply.fail(Reply.ERROR, "附件不存在");
        }
        store.delete(TABLE, Store.text(annex, "id"));
        return Reply.ok("删除成功", null);
    }

    /** AnnexItemBean.fileType by the extension: 0 document, 1 sheet, 2 slides, 3 pdf, 4 picture, 5 other. */
    static int fileType(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (extension) {
            case "doc":
            case "docx":
            case "txt":
                return 0;
            case "xls":
            case "xlsx":
                return 1;
            case "ppt":
            case "pptx":
                return 2;
            case "pdf":
                return 3;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return 4;
            default:
                return 5;
        }
    }
}
