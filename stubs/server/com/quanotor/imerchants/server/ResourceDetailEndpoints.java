package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * ProjectsPostService, a house's or a work station's detail, editing and deleting:
 * /app/projectHouse/detail, /app/workstation/getDetailById (ResResourceDetail / ResStationDetail),
 * /app/projectHouse/getContractListByHouseId, /app/workstation/getContractListByWorkstationId
 * (ResProjectContractBean), /app/customer/relationCustomer (ResProjectCustomerBean: the customers who name the house
 * or the work station among their intentions), /app/projectHouse/editDetail, /app/workstation/getWorkstationForEdit
 * (ResEditResourceDetail), /app/projectHouse/save, /app/workstation/edit (PostSaveResourceDetail),
 * /app/projectHouse/delete, /app/workstation/delete.
 * <p>
 * Tables: "houses" (HouseInfoBean's fields + status; custom field values as {fieldId, fieldValue}), "workstations"
 * (WorkstationInfoBean's fields + status), "floors", "buildings", "contracts" (houseIds / workstationIds: what the
 * contract leases), "customers" (customerRelationHouseList), "customFields" of form model 1 (house) and 2 (work
 * station); the object "resourceDictionary" (decorationAsset, label, matchingAsset).
 */
final class ResourceDetailEndpoints {

    static final String HOUSES = "houses";
    static final String WORKSTATIONS = "workstations";
    static final String DICTIONARY = "resourceDictionary";
    /** The custom field models of a house and of a work station. */
    static final int HOUSE_MODEL = 1;
    static final int STATION_MODEL = 2;
    private static final String[] MERCHANTS_TYPES = {"可招商", "自用", "已出租"};
    private static final String[] BUSINESS_TYPES = {"办公", "厂房", "仓库", "商铺"};
    static final String[] STATUS_NAMES = {"", "审批中", "待执行", "执行中", "已到期", "已退租", "审批不通过"};
    /** Contracts that still hold the house: in approval, waiting or running. */
    private static final List<Integer> OPEN_CONTRACTS = Arrays.asList(1, 2, 3);
    /** The largest area the form takes: 5 integer digits and 2 decimals (EditListAdapter, type 8). */
    private static final BigDecimal AREA_MAX = new BigDecimal("99999.99");
    /** Choice custom fields: 5 single, 6 multiple. */
    private static final List<Integer> CHOICE_TYPES = Arrays.asList(5, 6);

    private ResourceDetailEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/projectHouse/detail", request -> {
            JsonObject house = store.byId(HOUSES, request.str("id"));
            return house == null ? Reply.fail(Reply.ERROR, "房源不存在") : Reply.ok(houseDetail(store, house));
        });
        server.post("/app/workstation/getDetailById", request -> {
            JsonObject station = store.byId(WORKSTATIONS, request.str("id"));
            return station == null ? Reply.fail(Reply.ERROR, "工位不存在") : Reply.ok(stationDetail(store, station));
        });
        server.post("/app/projectHouse/getContractListByHouseId", request -> {
            JsonObject house = store.byId(HOUSES, request.str("id"));
            return house == null ? Reply.fail(Reply.ERROR, "房源不存在") : Reply.ok(contracts(store, "houseIds", request.str("id")));
        });
        server.post("/app/workstation/getContractListByWorkstationId", request -> {
            JsonObject station = store.byId(WORKSTATIONS, request.str("id"));
            return station == null ? Reply.fail(Reply.ERROR, "工位不存在") : Reply.ok(contracts(store, "workstationIds", request.str("id")));
        });
        server.post("/app/customer/relationCustomer", request -> Reply.ok(customers(store, request.str("id"))));
        server.post("/app/projectHouse/editDetail", request -> {
            JsonObject house = store.byId(HOUSES, request.str("id"));
            if (house == null) {
                return Reply.fail(Reply.ERROR, "房源不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("houseInfo", houseInfo(store, house));
            answer.add("dictionary", store.object(DICTIONARY));
            return Reply.ok(answer);
        });
        server.post("/app/workstation/getWorkstationForEdit", request -> {
            JsonObject station = store.byId(WORKSTATIONS, request.str("id"));
            if (station == null) {
                return Reply.fail(Reply.ERROR, "工位不存在");
            }
            JsonObject info = station.deepCopy();
            info.remove("status");
            info.add("fieldBusinessList", editFields(store, station, STATION_MODEL));
            JsonObject answer = new JsonObject();
            answer.add("workstationInfo", info);
            answer.add("dictionary", store.object(DICTIONARY));
            return Reply.ok(answer);
        });
        server.post("/app/projectHouse/save", request -> saveHouse(store, request));
        server.post("/app/workstation/edit", request -> saveStation(store, request));
        server.post("/app/projectHouse/delete", request -> {
            if (!CustomerDetailEndpoints.hasMenu(request.user, "/project/house/delete")) {
                return Reply.fail(Reply.ERROR, "您没有删除房源的权限");
            }
            List<String> ids = CustomerDetailEndpoints.strings(request.body.get("ids"));
            if (ids.isEmpty()) {
                return Reply.fail(Reply.ERROR, "请选择房源");
            }
            for (String id : ids) {
                if (store.byId(HOUSES, id) == null) {
                    return Reply.fail(Reply.ERROR, "房源不存在");
                }
                if (hasOpenContract(store, "houseIds", id)) {
                    return Reply.fail(Reply.ERROR, "该房源有未结束的合同，不能删除");
                }
            }
            for (String id : ids) {
                store.delete(HOUSES, id);
                // its work stations go with it
                for (JsonObject station : store.rows(WORKSTATIONS)) {
                    if (id.equals(Store.text(station, "houseId"))) {
                        store.delete(WORKSTATIONS, Store.text(station, "id"));
                    }
                }
            }
            return Reply.ok("删除成功", null);
        });
        server.post("/app/workstation/delete", request -> {
            if (!CustomerDetailEndpoints.hasMenu(request.user, "/project/station/delete")) {
                return Reply.fail(Reply.ERROR, "您没有删除工位的权限");
            }
            String id = request.str("id");
            if (store.byId(WORKSTATIONS, id) == null) {
                return Reply.fail(Reply.ERROR, "工位不存在");
            }
            if (hasOpenContract(store, "workstationIds", id)) {
                return Reply.fail(Reply.ERROR, "该工位有未结束的合同，不能删除");
            }
            store.delete(WORKSTATIONS, id);
            return Reply.ok("删除成功", null);
        });
    }

    // ---- detail

    /** ResResourceDetail: "1号楼-1F-101", area, stations, names of the types, tags and custom fields, counts. */
    private static JsonObject houseDetail(Store store, JsonObject house) {
        String id = Store.text(house, "id");
        JsonObject detail = new JsonObject();
        JsonObject building = store.byId("buildings", Store.text(house, "buildingId"));
        JsonObject floor = store.byId("floors", Store.text(house, "floorId"));
        detail.addProperty("detailName", (building == null ? "" : Store.text(building, "name") + "-")
                + (floor == null ? "" : Store.text(floor, "name") + "-") + Store.text(house, "name"));
        detail.addProperty("contractCount", contracts(store, "houseIds", id).size());
        detail.addProperty("customerCount", customers(store, id).size());
        detail.add("houseArea", house.get("houseArea"));
        int stations = 0;
        for (JsonObject station : store.rows(WORKSTATIONS)) {
            if (id.equals(Store.text(station, "houseId"))) {
                stations++;
            }
        }
        detail.addProperty("workstationCount", stations);
        detail.addProperty("merchantsTypeStr", name(MERCHANTS_TYPES, house, "merchantsType"));
        detail.addProperty("businessTypeStr", name(BUSINESS_TYPES, house, "businessType"));
        detail.addProperty("decorationAssetName", dictionaryName(store, "decorationAsset", Store.text(house, "decorationAssetId")));
        detail.add("houseLabelNames", dictionaryNames(store, "label", Store.text(house, "houseLabelIds")));
        detail.add("matchingAssetNames", dictionaryNames(store, "matchingAsset", Store.text(house, "matchingAssetIds")));
        detail.add("fieldBusinessList", CustomerDetailEndpoints.shownFields(store, house, HOUSE_MODEL));
        return detail;
    }

    /** ResStationDetail: "1号楼-2F-201-A01" as houseName, the station's fields, tags and custom fields, counts. */
    private static JsonObject stationDetail(Store store, JsonObject station) {
        String id = Store.text(station, "id");
        JsonObject detail = new JsonObject();
        JsonObject house = store.byId(HOUSES, Store.text(station, "houseId"));
        JsonObject building = store.byId("buildings", Store.text(station, "buildingId"));
        JsonObject floor = store.byId("floors", Store.text(station, "floorId"));
        detail.addProperty("houseName", (building == null ? "" : Store.text(building, "name") + "-")
                + (floor == null ? "" : Store.text(floor, "name") + "-")
                + (house == null ? "" : Store.text(house, "name") + "-") + Store.text(station, "code"));
        detail.addProperty("contractCount", contracts(store, "workstationIds", id).size());
        detail.addProperty("customerCount", customers(store, id).size());
        for (String field : new String[]{"merchantsType", "estimatePrice", "priceUnit"}) {
            detail.add(field, station.get(field));
        }
        detail.add("workstationLabelNames", dictionaryNames(store, "label", Store.text(station, "workstationLabelIds")));
        detail.add("matchingAssetNames", dictionaryNames(store, "matchingAsset", Store.text(station, "matchingAssetIds")));
        detail.add("fieldBusinessList", CustomerDetailEndpoints.shownFields(store, station, STATION_MODEL));
        return detail;
    }

    /** ResProjectContractBean of the contracts leasing the house or the work station, the latest start first. */
    private static List<JsonObject> contracts(Store store, String field, String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject contract : store.rows(ContractEndpoints.CONTRACTS)) {
            if (!CustomerDetailEndpoints.strings(contract.get(field)).contains(id)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String name : new String[]{"id", "customerId", "customerName", "leaseArea", "contractStatus",
                    "rentPriceStr", "contractStartDate", "contractEndDate", "processTag", "processTagShowName"}) {
                row.add(name, contract.get(name));
            }
            int status = contract.get("contractStatus").getAsInt();
            row.addProperty("contractStatusStr", status < STATUS_NAMES.length ? STATUS_NAMES[status] : null);
            long left = daysUntil(Store.text(contract, "contractEndDate"));
            if (left < 0 && OPEN_CONTRACTS.contains(status)) {
                // past its end and not yet closed
                row.addProperty("expireDays", -left + "天");
            } else {
                long days = status == 3 ? Math.max(0, left) : 0;
                row.addProperty("remainingLeaseDays", days + "天");
                row.addProperty("remainingLeaseDaysMath", days);
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "contractStartDate")).reversed());
        return rows;
    }

    private static boolean hasOpenContract(Store store, String field, String id) {
        for (JsonObject contract : store.rows(ContractEndpoints.CONTRACTS)) {
            if (CustomerDetailEndpoints.strings(contract.get(field)).contains(id)
                    && OPEN_CONTRACTS.contains(contract.get("contractStatus").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** Days from today to the date ("yyyy-MM-dd"), negative when it is past. */
    private static long daysUntil(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date today = format.parse(format.format(new Date()));
            return TimeUnit.MILLISECONDS.toDays(format.parse(date).getTime() - today.getTime());
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** ResProjectCustomerBean of the customers whose intentions name the house or the work station (by id). */
    static List<JsonObject> customers(Store store, String id) {
        List<JsonObject> rows = new ArrayList<>();
        if (id == null) {
            return rows;
        }
        for (JsonObject customer : store.rows(CustomerEditEndpoints.CUSTOMERS)) {
            boolean named = false;
            JsonArray intentions = customer.getAsJsonArray("customerRelationHouseList");
            if (intentions != null) {
                for (JsonElement e : intentions) {
                    named |= id.equals(Store.text(e.getAsJsonObject(), "houseId"))
                            || id.equals(Store.text(e.getAsJsonObject(), "workstationId"));
                }
            }
            if (!named) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(customer, "id"));
            row.addProperty("name", Store.text(customer, "name"));
            row.addProperty("visitingTime", CustomerDetailEndpoints.date(Store.text(customer, "visitingTime")));
            JsonObject channel = CustomerDetailEndpoints.channel(store, Store.text(customer, "channelId"));
            String channelName = CustomerDetailEndpoints.channelName(channel, Store.text(customer, "channelNameId"));
            row.addProperty("channelNameStr", channel == null ? null
                    : Store.text(channel, "channelIdStr") + (channelName == null ? "" : "-" + channelName));
            row.addProperty("industryName", CustomerDetailEndpoints.dictionaryName(store, "industry", Store.text(customer, "industryId")));
            List<String> needs = new ArrayList<>();
            JsonArray storedNeeds = customer.getAsJsonArray("customerNeedsList");
            if (storedNeeds != null) {
                for (JsonElement need : storedNeeds) {
                    needs.add(Store.text(need.getAsJsonObject(), "needsStr"));
                }
            }
            row.addProperty("needsStr", needs.isEmpty() ? null : String.join("、", needs));
            row.addProperty("merchantsStageName", CustomerDetailEndpoints.dictionaryName(store, "merchantsStage", Store.text(customer, "merchantsStageId")));
            JsonObject follower = store.byId("users", Store.text(customer, "belongUserId"));
            row.addProperty("belongUserName", follower == null ? null : Store.text(follower, "realName"));
            rows.add(row);
        }
        return rows;
    }

    // ---- edit

    /** HouseInfoBean: the stored fields, the floor's name, the floors of the building and the custom fields. */
    private static JsonObject houseInfo(Store store, JsonObject house) {
        JsonObject info = house.deepCopy();
        info.remove("status");
        JsonObject floor = store.byId("floors", Store.text(house, "floorId"));
        info.addProperty("floorName", floor == null ? null : Store.text(floor, "name"));
        JsonObject project = store.byId("projects", Store.text(house, "projectId"));
        JsonObject enterprise = project == null ? null : store.find("enterprises", "enterpriseName", Store.text(project, "enterpriseName"));
        info.addProperty("enterpriseId", enterprise == null ? null : Store.text(enterprise, "id"));
        JsonArray floors = new JsonArray();
        for (JsonObject row : floors(store, Store.text(house, "buildingId"))) {
            JsonObject f = new JsonObject();
            f.addProperty("id", Store.text(row, "id"));
            f.addProperty("name", Store.text(row, "name"));
            floors.add(f);
        }
        info.add("projectFloorList", floors);
        info.add("fieldBusinessList", editFields(store, house, HOUSE_MODEL));
        return info;
    }

    private static List<JsonObject> floors(Store store, String buildingId) {
        List<JsonObject> floors = new ArrayList<>();
        for (JsonObject floor : store.rows("floors")) {
            if (Store.matches(floor, "buildingId", buildingId) && buildingId != null) {
                floors.add(floor);
            }
        }
        floors.sort(Comparator.comparingInt(floor -> floor.get("sort").getAsInt()));
        return floors;
    }

    /** FieldBusinessListBean of each custom field of the model, with the record's value (options checked by it). */
    private static JsonArray editFields(Store store, JsonObject record, int modelType) {
        JsonArray fields = new JsonArray();
        for (JsonObject definition : definitions(store, modelType)) {
            String value = CustomerDetailEndpoints.fieldValue(record, Store.text(definition, "fieldId"));
            JsonObject field = new JsonObject();
            for (String name : new String[]{"fieldId", "fieldName", "fieldType", "necessary"}) {
                field.add(name, definition.get(name));
            }
            if (definition.has("fieldOptionList")) {
                List<String> checked = value == null ? new ArrayList<>() : Arrays.asList(value.split(","));
                JsonArray options = new JsonArray();
                for (JsonElement e : definition.getAsJsonArray("fieldOptionList")) {
                    JsonObject option = e.getAsJsonObject().deepCopy();
                    option.addProperty("checked", checked.contains(Store.text(option, "optionContent")) ? 1 : 0);
                    options.add(option);
                }
                field.add("fieldOptionList", options);
            } else {
                field.addProperty("fieldValue", value);
            }
            fields.add(field);
        }
        return fields;
    }

    private static List<JsonObject> definitions(Store store, int modelType) {
        List<JsonObject> definitions = new ArrayList<>();
        for (JsonObject definition : store.rows(CustomerEditEndpoints.CUSTOM_FIELDS)) {
            if (definition.get("modelType").getAsInt() == modelType) {
                definitions.add(definition);
            }
        }
        definitions.sort(Comparator.comparingInt(definition -> definition.get("sort").getAsInt()));
        return definitions;
    }

    /** PostSaveResourceDetail of a house: room no., floor of its building, area, types, dictionary ids, custom fields. */
    private static Reply saveHouse(Store store, Request request) {
        if (!CustomerDetailEndpoints.hasMenu(request.user, "/project/house/edit")) {
            return Reply.fail(Reply.ERROR, "您没有编辑房源的权限");
        }
        JsonObject house = store.byId(HOUSES, request.str("id"));
        if (house == null) {
            return Reply.fail(Reply.ERROR, "房源不存在");
        }
        String name = request.str("name");
        if (name == null || !name.matches("[A-Za-z0-9]+")) {
            return Reply.fail(Reply.ERROR, "房号只能由字母和数字组成");
        }
        String floorId = request.str("floorId");
        JsonObject floor = store.byId("floors", floorId);
        if (floor == null || !Store.matches(floor, "buildingId", Store.text(house, "buildingId"))) {
            return Reply.fail(Reply.ERROR, "请选择楼层");
        }
        for (JsonObject other : store.rows(HOUSES)) {
            if (floorId.equals(Store.text(other, "floorId")) && name.equals(Store.text(other, "name"))
                    && !Store.text(other, "id").equals(Store.text(house, "id"))) {
                return Reply.fail(Reply.ERROR, "该楼层已有房号" + name);
            }
        }
        BigDecimal area = decimal(request.str("houseArea"));
        if (area == null || area.signum() <= 0 || area.compareTo(AREA_MAX) > 0 || area.scale() > 2) {
            return Reply.fail(Reply.ERROR, "面积须大于0，最多5位整数和2位小数");
        }
        Integer merchantsType = choice(request.str("merchantsType"), MERCHANTS_TYPES.length);
        if (merchantsType == null) {
            return Reply.fail(Reply.ERROR, "请选择招商状态");
        }
        Integer businessType = choice(request.str("businessType"), BUSINESS_TYPES.length);
        if (businessType == null) {
            return Reply.fail(Reply.ERROR, "请选择业态");
        }
        String decoration = request.str("decorationAssetId");
        if (decoration != null && dictionaryName(store, "decorationAsset", decoration) == null) {
            return Reply.fail(Reply.ERROR, "请选择装修程度");
        }
        String labels = ids(store, "label", request.str("houseLabelIds"));
        String assets = ids(store, "matchingAsset", request.str("matchingAssetIds"));
        if (labels == null || assets == null) {
            return Reply.fail(Reply.ERROR, "标签不存在");
        }
        JsonArray values = new JsonArray();
        Reply refused = customValues(store, request, HOUSE_MODEL, values);
        if (refused != null) {
            return refused;
        }
        house.addProperty("name", name);
        house.addProperty("floorId", floorId);
        house.addProperty("houseArea", area.doubleValue());
        house.addProperty("merchantsType", merchantsType);
        house.addProperty("businessType", businessType);
        house.addProperty("decorationAssetId", decoration);
        house.addProperty("houseLabelIds", labels);
        house.addProperty("matchingAssetIds", assets);
        house.add("fieldBusinessList", values);
        // its work stations are on the same floor
        for (JsonObject station : store.rows(WORKSTATIONS)) {
            if (Store.text(house, "id").equals(Store.text(station, "houseId"))) {
                station.addProperty("floorId", floorId);
            }
        }
        return Reply.ok("保存成功", null);
    }

    /** PostSaveResourceDetail of a work station: code, merchants type, price and unit, tags, custom fields. */
    private static Reply saveStation(Store store, Request request) {
        if (!CustomerDetailEndpoints.hasMenu(request.user, "/project/station/edit")) {
            return Reply.fail(Reply.ERROR, "您没有编辑工位的权限");
        }
        JsonObject station = store.byId(WORKSTATIONS, request.str("id"));
        if (station == null) {
            return Reply.fail(Reply.ERROR, "工位不存在");
        }
        String code = request.str("code");
        if (code == null) {
            return Reply.fail(Reply.ERROR, "工位编号不能为空");
        }
        for (JsonObject other : store.rows(WORKSTATIONS)) {
            if (Store.matches(other, "houseId", Store.text(station, "houseId")) && code.equals(Store.text(other, "code"))
                    && !Store.text(other, "id").equals(Store.text(station, "id"))) {
                return Reply.fail(Reply.ERROR, "该房源已有工位" + code);
            }
        }
        Integer merchantsType = choice(request.str("merchantsType"), MERCHANTS_TYPES.length);
        if (merchantsType == null) {
            return Reply.fail(Reply.ERROR, "请选择招商状态");
        }
        String price = request.str("estimatePrice");
        BigDecimal estimate = price == null ? null : decimal(price);
        if (price != null && (estimate == null || estimate.signum() < 0 || estimate.compareTo(AREA_MAX) > 0 || estimate.scale() > 2)) {
            return Reply.fail(Reply.ERROR, "预租单价最多5位整数和2位小数");
        }
        Integer unit = choice(request.str("priceUnit"), 2);
        if (price != null && unit == null) {
            return Reply.fail(Reply.ERROR, "请选择价格单位");
        }
        String labels = ids(store, "label", request.str("workstationLabelIds"));
        String assets = ids(store, "matchingAsset", request.str("matchingAssetIds"));
        if (labels == null || assets == null) {
            return Reply.fail(Reply.ERROR, "标签不存在");
        }
        JsonArray values = new JsonArray();
        Reply refused = customValues(store, request, STATION_MODEL, values);
        if (refused != null) {
            return refused;
        }
        station.addProperty("code", code);
        station.addProperty("merchantsType", merchantsType);
        station.addProperty("estimatePrice", estimate == null ? null : estimate.toPlainString());
        station.addProperty("priceUnit", unit);
        station.addProperty("workstationLabelIds", labels);
        station.addProperty("matchingAssetIds", assets);
        station.add("fieldBusinessList", values);
        return Reply.ok("保存成功", null);
    }

    /** The sent custom field values of the model ({fieldId, fieldValue}); a refusal when a required one is missing. */
    private static Reply customValues(Store store, Request request, int modelType, JsonArray values) {
        JsonElement sent = request.body.get("fieldBusinessList");
        for (JsonObject definition : definitions(store, modelType)) {
            String value = null;
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonObject field = e.getAsJsonObject();
                    if (Store.matches(field, "fieldId", Store.text(definition, "fieldId")) && Store.text(field, "fieldId") != null) {
                        value = sentValue(field, definition);
                    }
                }
            }
            if (definition.get("necessary").getAsInt() == 1 && value == null) {
                return Reply.fail(Reply.ERROR, Store.text(definition, "fieldName") + "不能为空");
            }
            if (value != null) {
                JsonObject row = new JsonObject();
                row.addProperty("fieldId", Store.text(definition, "fieldId"));
                row.addProperty("fieldValue", value);
                values.add(row);
            }
        }
        return null;
    }

    /** A sent field's value: its fieldValue, or a choice field's checked options joined by ",". */
    private static String sentValue(JsonObject field, JsonObject definition) {
        if (CHOICE_TYPES.contains(definition.get("fieldType").getAsInt())) {
            List<String> checked = new ArrayList<>();
            if (field.has("fieldOptionList") && field.get("fieldOptionList").isJsonArray()) {
                for (JsonElement option : field.getAsJsonArray("fieldOptionList")) {
                    JsonObject o = option.getAsJsonObject();
                    if (o.has("checked") && o.get("checked").getAsInt() == 1) {
                        checked.add(Store.text(o, "optionContent"));
                    }
                }
            }
            return checked.isEmpty() ? null : String.join(",", checked);
        }
        String value = Store.text(field, "fieldValue");
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    // ---- names and checks

    private static String name(String[] names, JsonObject row, String field) {
        String value = Store.text(row, field);
        Integer index = value == null ? null : choice(value, names.length);
        return index == null ? null : names[index];
    }

    /** A choice index 0..count-1 sent as text, or null. */
    private static Integer choice(String value, int count) {
        try {
            int index = Integer.parseInt(value);
            return index >= 0 && index < count ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal decimal(String value) {
        try {
            return value == null ? null : new BigDecimal(value).stripTrailingZeros();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String dictionaryName(Store store, String list, String id) {
        JsonElement entries = store.object(DICTIONARY).get(list);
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

    private static JsonArray dictionaryNames(Store store, String list, String ids) {
        JsonArray names = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                String name = dictionaryName(store, list, id.trim());
                if (name != null) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** The sent ids ("1,3") when each is in the dictionary list ("" for none), else null. */
    private static String ids(Store store, String list, String sent) {
        List<String> ids = new ArrayList<>();
        if (sent != null) {
            for (String id : sent.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                if (dictionaryName(store, list, id.trim()) == null) {
                    return null;
                }
                ids.add(id.trim());
            }
        }
        return String.join(",", ids);
    }
}
