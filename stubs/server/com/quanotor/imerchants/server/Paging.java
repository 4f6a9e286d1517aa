package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Paging by the request's pageNum/pageSize (the app's Post* beans; pageNum counts from 1, below 1 reads as 1),
 * answered as the app's page beans have it: {pageNum, pageSize, total, pages, list}.
 */
public final class Paging {

    public static final int DEFAULT_PAGE_SIZE = 10;

    private Paging() {
    }

    /** The page object of the rows (already searched, filtered and sorted). */
    public static JsonObject page(List<JsonObject> rows, Request request) {
        return page(rows, request.integer("pageNum", 1), request);
    }

    /** The same, for a list whose page number the request counts otherwise (pageNum: the page counted from 1). */
    public static JsonObject page(List<JsonObject> rows, int pageNum, Request request) {
        pageNum = Math.max(1, pageNum);
        int pageSize = request.integer("pageSize", DEFAULT_PAGE_SIZE);
        if (pageSize < 1) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", rows.size());
        page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        page.add("list", slice(rows, pageNum, pageSize));
        return page;
    }

    /** Only the rows of the page, for endpoints that answer a bare list. */
    public static JsonArray slice(List<JsonObject> rows, Request request) {
        int pageSize = request.integer("pageSize", DEFAULT_PAGE_SIZE);
        return slice(rows, Math.max(1, request.integer("pageNum", 1)), pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize);
    }

    private static JsonArray slice(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < rows.size() && i < from + pageSize; i++) {
            list.add(rows.get((int) i));
        }
        return list;
    }
}
