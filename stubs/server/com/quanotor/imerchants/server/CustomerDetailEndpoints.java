package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * CRMPostService, a customer's or a tenant's detail and what is done from it:
 * /app/customer/detail (ResCustomerDetail; code 145 when the user may not see the customer), /app/tenants/detail
 * (ResRentCustomerDetail), /app/customer/businessInfo (ResCustomerBusinessInfo), /app/customerTenantsFollowUp/list
 * and /delete, /app/customerTenantsOperatingRecord/list, /app/customer/changeStage, /app/customer/allotBelongUser,
 * /app/customer/delete.
 * <p>
 * Tables: "customers" (see CustomerEditEndpoints; the detail's names are read from the dictionary, the users, the
 * channel contacts, the houses and the custom fields), "tenants" (ResRentCustomerDetail's own fields, with
 * belongUserId, industryId and customerLabelIds), "businessInfos" (ResCustomerBusinessInfo's fields by company
 * name), "customerFollowUps" (relationId + type 1 customer / 2 tenant), "operationRecords" (OperationRecordBean's
 * fields + relationId and type). A user sees every customer when its dataScope is "all", else the ones it follows.
 */
final class CustomerDetailEndpoints {

    static final String TENANTS = "tenants";
    static final String BUSINESS_INFOS = "businessInfos";
    static final String FOLLOW_UPS = "customerFollowUps";
    static final String OPERATION_RECORDS = "operationRecords";
    static final int CUSTOMER = 1;
    static final int TENANT = 2;
    /** The price units of the customer form (EditCustomerActivity.getPriceUnitList). */
    private static final List<String> PRICE_UNITS = Arrays.asList("元/月", "元/m²·月", "元/天", "元/m²·天", "元/工位·月", "元/工位·天");
    /** Custom field types: 5 single choice, 6 multiple choice, 7 date (millis). */
    private static final int MULTIPLE_CHOICE = 6;
    private static final int DATE = 7;

    private CustomerDetailEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/customer/detail", request -> {
            JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, request.str("id"));
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            if (!"all".equals(Store.text(request.user, "dataScope"))
                    && !request.userId().equals(Store.text(customer, "belongUserId"))) {
                return Reply.fail(Reply.NO_DETAIL_PERMISSION, "您没有查看该客户的权限");
            }
            return Reply.ok(customerDetail(store, customer));
        });
        server.post("/app/tenants/detail", request -> {
            JsonObject tenant = store.byId(TENANTS, request.str("id"));
            if (tenant == null) {
                return Reply.fail(Reply.ERROR, "租客不存在");
            }
            return Reply.ok(tenantDetail(store, tenant));
        });
        server.post("/app/customer/businessInfo", request -> {
            JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, request.str("id"));
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            JsonObject info = store.find(BUSINESS_INFOS, "name", Store.text(customer, "name"));
            if (info == null) {
                return Reply.fail(Reply.ERROR, "未查询到该企业的工商信息");
            }
            return Reply.ok(info);
        });
        server.post("/app/customerTenantsFollowUp/list", request -> {
            List<JsonObject> rows = of(store, FOLLOW_UPS, request.str("relationId"), request.integer("type", CUSTOMER));
            return Reply.ok(rows);
        });
        server.post("/app/customerTenantsFollowUp/delete", request -> {
            JsonObject followUp = store.byId(FOLLOW_UPS, request.str("id"));
            int type = request.integer("type", CUSTOMER);
            if (followUp == null || followUp.get("type").getAsInt() != type) {
                return Reply.fail(Reply.ERROR, "跟进记录不存在");
            }
            store.delete(FOLLOW_UPS, Store.text(followUp, "id"));
            record(store, request, Store.text(followUp, "relationId"), type, "删除了跟进记录");
            return Reply.ok("删除成功", null);
        });
        server.post("/app/customerTenantsOperatingRecord/list", request ->
                Reply.ok(of(store, OPERATION_RECORDS, request.str("relationId"), request.integer("type", CUSTOMER))));
        server.post("/app/customer/changeStage", request -> {
            JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, request.str("id"));
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            String stageId = request.str("merchantsStageId");
            String stage = dictionaryName(store, "merchantsStage", stageId);
            if (stage == null) {
                return Reply.fail(Reply.ERROR, "请选择招商阶段");
            }
            String before = dictionaryName(store, "merchantsStage", Store.text(customer, "merchantsStageId"));
            if (!stageId.equals(Store.text(customer, "merchantsStageId"))) {
                customer.addProperty("merchantsStageId", stageId);
                record(store, request, Store.text(customer, "id"), CUSTOMER,
                        "将招商阶段由「" + (before == null ? "--" : before) + "」更改为「" + stage + "」");
            }
            return Reply.ok("修改成功", null);
        });
        server.post("/app/customer/allotBelongUser", request -> allot(store, request));
        server.post("/app/customer/delete", request -> {
            if (!hasMenu(request.user, "/customer/delete")) {
                return Reply.fail(Reply.ERROR, "您没有删除客户的权限");
            }
            if (!store.delete(CustomerEditEndpoints.CUSTOMERS, request.str("id"))) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            return Reply.ok("删除成功", 1);
        });
    }

    // ---- customer

    /** ResCustomerDetail of a stored customer. */
    private static JsonObject customerDetail(Store store, JsonObject customer) {
        String id = Store.text(customer, "id");
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "name", "belongUserId", "belongOfficeId", "enterpriseId", "industryId",
                "merchantsStageId", "channelId", "channelNameId", "customerLabelIds", "needsProvince", "needsCity",
                "needsArea", "currentAddress", "priceMin", "priceMax", "priceType", "currentLeaseArea", "currentRent",
                "currentRentType", "createDate", "createBy", "updateDate", "updateBy"}) {
            detail.add(field, customer.get(field));
        }
        JsonObject follower = store.byId("users", Store.text(customer, "belongUserId"));
        detail.addProperty("belongUser", follower == null ? null : Store.text(follower, "realName"));
        detail.addProperty("belongUserName", follower == null ? null : Store.text(follower, "realName"));
        detail.addProperty("belongOfficeName", follower == null ? null : Store.text(follower, "officeName"));
        detail.addProperty("industryName", dictionaryName(store, "industry", Store.text(customer, "industryId")));
        detail.addProperty("merchantsStageName", dictionaryName(store, "merchantsStage", Store.text(customer, "merchantsStageId")));
        JsonObject channel = channel(store, Store.text(customer, "channelId"));
        detail.addProperty("channelIdStr", channel == null ? null : Store.text(channel, "channelIdStr"));
        detail.addProperty("channelName", channelName(channel, Store.text(customer, "channelNameId")));
        JsonArray channelContacts = new JsonArray();
        for (String contactId : strings(customer.get("customerChannelContactList"))) {
            JsonObject contact = store.byId(CustomerEditEndpoints.CHANNEL_CONTACTS, contactId);
            if (contact != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(contact, "id"));
                row.addProperty("name", Store.text(contact, "name"));
                row.addProperty("phone", Store.text(contact, "phone"));
                channelContacts.add(row);
            }
        }
        detail.add("channelContactList", channelContacts);
        detail.addProperty("visitingTime", date(Store.text(customer, "visitingTime")));
        detail.addProperty("currentExpiryDate", date(Store.text(customer, "currentExpiryDate")));
        detail.add("customerLabelNames", labelNames(store, Store.text(customer, "customerLabelIds")));
        detail.add("customerContactList", customer.has("customerContactList") ? customer.get("customerContactList") : new JsonArray());
        detail.addProperty("needsAddress", needsAddress(customer));
        detail.addProperty("priceStr", price(customer));
        detail.addProperty("currentLeaseAreaStr", number(customer, "currentLeaseArea") == null ? null : number(customer, "currentLeaseArea") + "m²");
        detail.addProperty("currentRentStr", number(customer, "currentRent") == null ? null
                : number(customer, "currentRent") + unit(number(customer, "currentRentType")));
        JsonArray needs = new JsonArray();
        JsonArray storedNeeds = customer.getAsJsonArray("customerNeedsList");
        if (storedNeeds != null) {
            for (JsonElement need : storedNeeds) {
                needs.add(Store.text(need.getAsJsonObject(), "needsStr"));
            }
        }
        detail.add("customerNeedsNameList", needs);
        detail.add("customerRelationHouseList", intentions(store, customer));
        List<JsonObject> followUps = of(store, FOLLOW_UPS, id, CUSTOMER);
        if (!followUps.isEmpty()) {
            JsonObject latest = new JsonObject();
            latest.addProperty("id", Long.parseLong(Store.text(followUps.get(0), "id")));
            latest.addProperty("customerId", Long.parseLong(id));
            latest.addProperty("content", Store.text(followUps.get(0), "content"));
            latest.addProperty("createDate", Store.text(followUps.get(0), "createDate"));
            detail.add("followUp", latest);
        }
        detail.add("fieldBusinessList", shownFields(store, customer, CustomerEditEndpoints.CUSTOMER_MODEL));
        return detail;
    }

    /** CustomerRelationHouseListBean rows: the names as stored, the area of the house and its floor now. */
    private static JsonArray intentions(Store store, JsonObject customer) {
        JsonArray rows = new JsonArray();
        JsonArray stored = customer.getAsJsonArray("customerRelationHouseList");
        if (stored == null) {
            return rows;
        }
        for (JsonElement e : stored) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject house = store.byId("houses", Store.text(row, "houseId"));
            JsonObject floor = store.byId("floors", house == null ? Store.text(row, "floorId") : Store.text(house, "floorId"));
            row.addProperty("floorNameStr", floor == null ? Store.text(row, "floorName") : Store.text(floor, "name"));
            row.addProperty("houseNameStr", house == null ? Store.text(row, "houseName") : Store.text(house, "name"));
            row.addProperty("houseAreaStr", house == null || !house.has("houseArea") ? null : plain(house.get("houseArea").getAsDouble()) + "m²");
            rows.add(row);
        }
        return rows;
    }

    /** The custom fields of a form model, each with the record's value as the detail shows it. */
    static JsonArray shownFields(Store store, JsonObject record, int modelType) {
        List<JsonObject> definitions = new ArrayList<>();
        for (JsonObject definition : store.rows(CustomerEditEndpoints.CUSTOM_FIELDS)) {
            if (definition.get("modelType").getAsInt() == modelType) {
                definitions.add(definition);
            }
        }
        definitions.sort(Comparator.comparingInt(definition -> definition.get("sort").getAsInt()));
        JsonArray fields = new JsonArray();
        for (JsonObject definition : definitions) {
            String value = fieldValue(record, Store.text(definition, "fieldId"));
            int type = definition.get("fieldType").getAsInt();
            if (value != null && type == DATE) {
                value = date(value);
            } else if (value != null && type == MULTIPLE_CHOICE) {
                value = value.replace(",", "、");
            }
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", Store.text(definition, "fieldId"));
            field.addProperty("fieldName", Store.text(definition, "fieldName"));
            field.addProperty("fieldType", type);
            field.addProperty("fieldValue", value);
            fields.add(field);
        }
        return fields;
    }

    /** A record's stored value of a custom field ({fieldId, fieldValue} rows), or null. */
    static String fieldValue(JsonObject record, String fieldId) {
        JsonArray values = record.getAsJsonArray("fieldBusinessList");
        if (values != null) {
            for (JsonElement e : values) {
                if (fieldId.equals(Store.text(e.getAsJsonObject(), "fieldId"))) {
                    return Store.text(e.getAsJsonObject(), "fieldValue");
                }
            }
        }
        return null;
    }

    /** "上海市浦东新区": province, city and area, a city named like its province once. */
    private static String needsAddress(JsonObject customer) {
        Set<String> parts = new LinkedHashSet<>();
        for (String field : new String[]{"needsProvince", "needsCity", "needsArea"}) {
            if (Store.text(customer, field) != null) {
                parts.add(Store.text(customer, field));
            }
        }
        return parts.isEmpty() ? null : String.join("", parts);
    }

    /** "100-150元/m²·月", "100元/m²·月以上", "150元/m²·月以下", or null without a price. */
    private static String price(JsonObject customer) {
        Long min = number(customer, "priceMin");
        Long max = number(customer, "priceMax");
        String unit = unit(number(customer, "priceType"));
        if (min != null && max != null) {
            return min + "-" + max + unit;
        } else if (min != null) {
            return min + unit + "以上";
        } else if (max != null) {
            return max + unit + "以下";
        }
        return null;
    }

    private static String unit(Long type) {
        return type == null || type < 0 || type >= PRICE_UNITS.size() ? "" : PRICE_UNITS.get(type.intValue());
    }

    private static Long number(JsonObject row, String field) {
        String value = Store.text(row, field);
        return value == null ? null : (long) Double.parseDouble(value);
    }

    // ---- tenant

    /** ResRentCustomerDetail: the tenant's fields, its names, and the registry data of its company. */
    private static JsonObject tenantDetail(Store store, JsonObject tenant) {
        JsonObject detail = new JsonObject();
        JsonObject info = store.find(BUSINESS_INFOS, "name", Store.text(tenant, "name"));
        if (info != null) {
            for (String field : info.keySet()) {
                detail.add(field, info.get(field));
            }
        }
        for (String field : new String[]{"id", "name", "inTime", "customerContactList", "fieldBusinessList",
                "openingBank", "cardNo", "telephone", "taxpayerId", "invoiceAddress"}) {
            detail.add(field, tenant.get(field));
        }
        JsonObject follower = store.byId("users", Store.text(tenant, "belongUserId"));
        detail.addProperty("belongUser", follower == null ? null : Store.text(follower, "realName"));
        detail.addProperty("industryName", dictionaryName(store, "industry", Store.text(tenant, "industryId")));
        detail.add("customerLabelNames", labelNames(store, Store.text(tenant, "customerLabelIds")));
        return detail;
    }

    // ---- follower

    /** PostChangeBelongUserBean: the customers get the enabled user of the enterprise as their follower. */
    private static Reply allot(Store store, Request request) {
        JsonObject user = store.byId("users", request.str("belongUserId"));
        if (user == null || !Store.matches(user, "enterpriseName", Store.text(request.user, "enterpriseName"))) {
            return Reply.fail(Reply.ERROR, "请选择跟进人");
        }
        if (user.has("status") && user.get("status").getAsInt() == 1) {
            return Reply.fail(Reply.ERROR, "该用户已停用");
        }
        List<JsonObject> customers = new ArrayList<>();
        for (String id : strings(request.body.get("customerIds"))) {
            JsonObject customer = store.byId(CustomerEditEndpoints.CUSTOMERS, id);
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            customers.add(customer);
        }
        if (customers.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请选择客户");
        }
        for (JsonObject customer : customers) {
            JsonObject before = store.byId("users", Store.text(customer, "belongUserId"));
            if (Store.text(user, "id").equals(Store.text(customer, "belongUserId"))) {
                continue;
            }
            customer.addProperty("belongUserId", Store.text(user, "id"));
            customer.addProperty("belongOfficeId", Store.text(user, "officeId"));
            record(store, request, Store.text(customer, "id"), CUSTOMER, "将跟进人由「"
                    + (before == null ? "--" : Store.text(before, "realName")) + "」更改为「" + Store.text(user, "realName") + "」");
        }
        return Reply.ok("修改成功", null);
    }

    // ---- operation records

    /** Notes what the request's user did to a customer (type 1) or a tenant (type 2), for the operation log. */
    static void record(Store store, Request request, String relationId, int type, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("relationId", relationId);
        row.addProperty("type", type);
        row.addProperty("content", content);
        String office = Store.text(request.user, "officeName");
        String name = Store.text(request.user, "realName");
        row.addProperty("userNameOffice", office == null ? name : name + "-" + office);
        row.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        store.insert(OPERATION_RECORDS, row);
    }

    /** The rows of a customer or tenant, the latest first ("yyyy-MM-dd HH:mm" sorts as text; then the later id). */
    private static List<JsonObject> of(Store store, String table, String relationId, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (relationId != null && relationId.equals(Store.text(row, "relationId")) && row.get("type").getAsInt() == type) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate"))
                .thenComparingLong(row -> Long.parseLong(Store.text(row, "id"))).reversed());
        return rows;
    }

    // ---- names

    static String dictionaryName(Store store, String list, String id) {
        JsonElement entries = store.object("dictionary").get(list);
        if (id == null || entries == null) {
            return null;
        }
        for (JsonElement e : entries.getAsJsonArray()) {
            if (id.equals(Store.text(e.getAsJsonObject(), "id"))) {
                return Store.text(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    static JsonObject channel(Store store, String channelId) {
        JsonElement channels = store.object("dictionary").get("merchantsChannel");
        if (channelId == null || channels == null) {
            return null;
        }
        for (JsonElement e : channels.getAsJsonArray()) {
            if (channelId.equals(Store.text(e.getAsJsonObject(), "channelId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String channelName(JsonObject channel, String channelNameId) {
        if (channel == null || channelNameId == null) {
            return null;
        }
        for (JsonElement e : channel.getAsJsonArray("channelTreeVOList")) {
            if (channelNameId.equals(Store.text(e.getAsJsonObject(), "channelNameId"))) {
                return Store.text(e.getAsJsonObject(), "channelName");
            }
        }
        return null;
    }

    private static JsonArray labelNames(Store store, String ids) {
        JsonArray names = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                String name = dictionaryName(store, "label", id.trim());
                if (name != null) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** A stored date (millis) as "yyyy-MM-dd"; null stays null. */
    static String date(String millis) {
        if (millis == null || millis.isEmpty()) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date((long) Double.parseDouble(millis)));
    }

    /** 120.5 -> "120.5", 300.0 -> "300". */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static boolean hasMenu(JsonObject user, String path) {
        JsonArray menus = user.getAsJsonArray("menuPaths");
        for (JsonElement menu : menus) {
            if (path.equals(menu.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static List<String> strings(JsonElement sent) {
        List<String> strings = new ArrayList<>();
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    strings.add(e.getAsString());
                }
            }
        }
        return strings;
    }
}
