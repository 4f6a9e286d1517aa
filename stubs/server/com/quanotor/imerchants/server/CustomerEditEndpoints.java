package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * CRMPostService, creating and editing a customer and what the form picks from:
 * /app/customer/editDetail (PostResEditCustomerBean of a customer), /app/customer/save (create without id, update
 * with id; answers ResSaveCustomerBean), /app/formModel/listModelField (the custom fields of a form model: type 4 is
 * the customer), /app/customer/addCustomerContact, /app/project/getUserProjectAddress (the projects the user works
 * on), /app/project/getBuildingTreeLabel (a project's buildings, floors, houses and work stations as a tree),
 * /app/platformChannelContact/listChannelContact, /save, /update and /delete/{id} (the contacts of a channel).
 * <p>
 * Tables: "customers" (PostResEditCustomerBean's fields, custom field values as {fieldId, fieldValue}; a choice
 * field's value is its checked options joined by ","), "customFields" (FieldBusinessListBean plus modelType and
 * sort), "projects" (+ userIds: who works on it), "buildings", "floors", "houses", "workstations" (linked by
 * projectId, buildingId, floorId, houseId), "channelContacts" (ChannelContactListBean's fields).
 */
final class CustomerEditEndpoints {

    static final String CUSTOMERS = "customers";
    static final String CUSTOM_FIELDS = "customFields";
    static final String CHANNEL_CONTACTS = "channelContacts";
    /** The customer's form model (EditCustomerActivity asks for PostAddCustomerCustomizedFieldList(4)). */
    static final int CUSTOMER_MODEL = 4;
    /** Custom field types with options: 5 single choice, 6 multiple choice. */
    private static final List<Integer> CHOICE_TYPES = Arrays.asList(5, 6);
    /** The longest customer name, contact name and phone (EditCustomerActivity, SelectCustomerContactAdapter). */
    static final int NAME_MAX = 100;
    static final int CONTACT_NAME_MAX = 10;
    static final int PHONE_MAX = 20;

    private CustomerEditEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/customer/editDetail", request -> {
            JsonObject customer = store.byId(CUSTOMERS, request.str("id"));
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            return Reply.ok(editDetail(store, customer));
        });
        server.post("/app/customer/save", request -> save(store, request));
        server.post("/app/formModel/listModelField", request -> {
            JsonArray fields = new JsonArray();
            for (JsonObject definition : customFields(store, request.integer("type", -1))) {
                fields.add(field(definition, null));
            }
            return Reply.ok(fields);
        });
        server.post("/app/customer/addCustomerContact", request -> addContacts(store, request));
        server.post("/app/project/getUserProjectAddress", request -> {
            JsonArray projects = new JsonArray();
            for (JsonObject project : store.rows("projects")) {
                if (!Store.matches(project, "enterpriseName", Store.text(request.user, "enterpriseName"))
                        || !project.getAsJsonArray("userIds").contains(request.user.get("id"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("projectId", Store.text(project, "id"));
                row.addProperty("projectName", Store.text(project, "name"));
                row.addProperty("showUrl", Store.text(project, "showUrl"));
                row.addProperty("addressDetail", Store.text(project, "houseAddress"));
                projects.add(row);
            }
            return Reply.ok(projects);
        });
        server.post("/app/project/getBuildingTreeLabel", request -> {
            JsonObject project = store.byId("projects", request.str("projectId"));
            if (project == null) {
                return Reply.fail(Reply.ERROR, "项目不存在");
            }
            return Reply.ok(buildingTree(store, Store.text(project, "id")));
        });
        server.post("/app/platformChannelContact/listChannelContact", request -> {
            String channelNameId = request.str("channelNameId");
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonObject contact : store.rows(CHANNEL_CONTACTS)) {
                if (channelNameId != null && Store.matches(contact, "channelNameId", channelNameId)) {
                    contacts.add(contact);
                }
            }
            contacts.sort(Comparator.comparingLong(contact -> contact.get("id").getAsLong()));
            return Reply.ok(contacts);
        });
        server.post("/app/platformChannelContact/save", request -> saveChannelContact(store, request, null));
        server.post("/app/platformChannelContact/update", request -> {
            JsonObject contact = store.byId(CHANNEL_CONTACTS, request.str("id"));
            if (contact == null) {
                return Reply.fail(Reply.ERROR, "渠道联系人不存在");
            }
            return saveChannelContact(store, request, contact);
        });
        server.post("/app/platformChannelContact/delete/{id}", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            if (!store.delete(CHANNEL_CONTACTS, id)) {
                return Reply.fail(Reply.ERROR, "渠道联系人不存在");
            }
            // the customers it was picked for no longer name it
            for (JsonObject customer : store.rows(CUSTOMERS)) {
                JsonArray picked = customer.getAsJsonArray("customerChannelContactList");
                if (picked != null) {
                    picked.remove(new JsonPrimitive(id));
                }
            }
            return Reply.ok("删除成功", null);
        });
    }

    // ---- customers

    /** PostResEditCustomerBean: the stored fields, the picked channel contacts' names and the form's custom fields. */
    private static JsonObject editDetail(Store store, JsonObject customer) {
        JsonObject answer = customer.deepCopy();
        JsonArray names = new JsonArray();
        JsonArray picked = customer.getAsJsonArray("customerChannelContactList");
        if (picked != null) {
            for (JsonElement id : picked) {
                JsonObject contact = store.byId(CHANNEL_CONTACTS, id.getAsString());
                if (contact != null) {
                    names.add(Store.text(contact, "name"));
                }
            }
        }
        answer.add("customerChannelContactNameList", names);
        JsonArray fields = new JsonArray();
        for (JsonObject definition : customFields(store, CUSTOMER_MODEL)) {
            fields.add(field(definition, valueOf(customer, Store.text(definition, "fieldId"))));
        }
        answer.add("fieldBusinessList", fields);
        return answer;
    }

    /** The form model's field definitions, in their order. */
    private static List<JsonObject> customFields(Store store, int modelType) {
        List<JsonObject> definitions = new ArrayList<>();
        for (JsonObject definition : store.rows(CUSTOM_FIELDS)) {
            if (definition.get("modelType").getAsInt() == modelType) {
                definitions.add(definition);
            }
        }
        definitions.sort(Comparator.comparingInt(definition -> definition.get("sort").getAsInt()));
        return definitions;
    }

    /** FieldBusinessListBean of a definition with a customer's value (options checked by it), or empty. */
    private static JsonObject field(JsonObject definition, String value) {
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
        return field;
    }

    private static String valueOf(JsonObject customer, String fieldId) {
        JsonArray values = customer.getAsJsonArray("fieldBusinessList");
        if (values != null) {
            for (JsonElement e : values) {
                if (fieldId.equals(Store.text(e.getAsJsonObject(), "fieldId"))) {
                    return Store.text(e.getAsJsonObject(), "fieldValue");
                }
            }
        }
        return null;
    }

    /** PostResEditCustomerBean: creates the customer (no id) or updates it; the required fields are checked. */
    private static Reply save(Store store, Request request) {
        JsonObject body = request.body;
        String id = request.str("id");
        JsonObject customer = null;
        if (id != null) {
            customer = store.byId(CUSTOMERS, id);
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
        }
        String name = request.str("name");
        if (name == null || name.length() > NAME_MAX) {
            return Reply.fail(Reply.ERROR, "客户名称字数范围为1-" + NAME_MAX + "字");
        }
        JsonArray contacts = contacts(body.get("customerContactList"));
        if (contacts == null) {
            return Reply.fail(Reply.ERROR, "请填写客户联系人的名称和电话");
        }
        if (!inDictionary(store, "industry", "id", request.str("industryId"))) {
            return Reply.fail(Reply.ERROR, "请选择行业");
        }
        if (!inDictionary(store, "merchantsStage", "id", request.str("merchantsStageId"))) {
            return Reply.fail(Reply.ERROR, "请选择招商阶段");
        }
        if (!isChannel(store, request.str("channelId"), request.str("channelNameId"))) {
            return Reply.fail(Reply.ERROR, "请选择渠道");
        }
        JsonArray needs = body.has("customerNeedsList") && body.get("customerNeedsList").isJsonArray()
                ? body.getAsJsonArray("customerNeedsList") : new JsonArray();
        if (needs.size() == 0) {
            return Reply.fail(Reply.ERROR, "请填写需求面积");
        }
        JsonArray values = new JsonArray();
        for (JsonObject definition : customFields(store, CUSTOMER_MODEL)) {
            String value = sentValue(body, definition);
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

        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        boolean added = customer == null;
        if (added) {
            customer = new JsonObject();
            JsonObject enterprise = store.find("enterprises", "enterpriseName", Store.text(request.user, "enterpriseName"));
            customer.addProperty("enterpriseId", enterprise == null ? null : Store.text(enterprise, "id"));
            customer.addProperty("belongUserId", request.str("belongUserId") == null ? request.userId() : request.str("belongUserId"));
            customer.addProperty("belongOfficeId", Store.text(request.user, "officeId"));
            customer.addProperty("createBy", request.userId());
            customer.addProperty("createDate", now);
        }
        customer.addProperty("name", name);
        for (String field : new String[]{"industryId", "merchantsStageId", "channelId", "channelNameId", "visitingTime",
                "customerLabelIds", "needsProvince", "needsCity", "needsArea", "currentAddress", "currentExpiryDate"}) {
            customer.addProperty(field, request.str(field));
        }
        for (String field : new String[]{"priceMin", "priceMax", "priceType", "currentLeaseArea", "currentRent", "currentRentType"}) {
            customer.addProperty(field, request.str(field) == null ? null : request.integer(field, 0));
        }
        customer.add("customerChannelContactList", strings(body.get("customerChannelContactList")));
        customer.add("customerContactList", contacts);
        customer.add("customerNeedsList", copy(needs, "businessType", "businessTypeStr", "reqMin", "reqMax", "needsStr"));
        customer.add("customerRelationHouseList", copy(body.has("customerRelationHouseList") && body.get("customerRelationHouseList").isJsonArray()
                        ? body.getAsJsonArray("customerRelationHouseList") : new JsonArray(),
                "projectId", "projectName", "buildingId", "buildingName", "floorId", "floorName", "houseId", "houseName",
                "workstationId", "workstationName"));
        customer.add("fieldBusinessList", values);
        customer.addProperty("updateBy", request.userId());
        customer.addProperty("updateDate", now);
        if (added) {
            store.insert(CUSTOMERS, customer);
        }
        CustomerDetailEndpoints.record(store, request, Store.text(customer, "id"), CustomerDetailEndpoints.CUSTOMER,
                added ? "新建了客户" : "编辑了客户信息");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.text(customer, "id"));
        return Reply.ok(added ? "保存成功" : "修改成功", answer);
    }

    /** The value the form sent for a custom field: its fieldValue, or a choice field's checked options. */
    private static String sentValue(JsonObject body, JsonObject definition) {
        if (!body.has("fieldBusinessList") || !body.get("fieldBusinessList").isJsonArray()) {
            return null;
        }
        for (JsonElement e : body.getAsJsonArray("fieldBusinessList")) {
            JsonObject sent = e.getAsJsonObject();
            if (!Store.matches(sent, "fieldId", Store.text(definition, "fieldId")) || Store.text(sent, "fieldId") == null) {
                continue;
            }
            if (CHOICE_TYPES.contains(definition.get("fieldType").getAsInt())) {
                List<String> checked = new ArrayList<>();
                if (sent.has("fieldOptionList") && sent.get("fieldOptionList").isJsonArray()) {
                    for (JsonElement option : sent.getAsJsonArray("fieldOptionList")) {
                        if (option.getAsJsonObject().has("checked") && option.getAsJsonObject().get("checked").getAsInt() == 1) {
                            checked.add(Store.text(option.getAsJsonObject(), "optionContent"));
                        }
                    }
                }
                return checked.isEmpty() ? null : String.join(",", checked);
            }
            String value = Store.text(sent, "fieldValue");
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }
        return null;
    }

    /** CustomerContactListBean rows as kept {contactName, contactContext}; null when none or one lacks a name or phone. */
    private static JsonArray contacts(JsonElement sent) {
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            return null;
        }
        JsonArray contacts = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            String name = Store.text(e.getAsJsonObject(), "contactName");
            String phone = Store.text(e.getAsJsonObject(), "contactContext");
            if (name == null || name.trim().isEmpty() || name.length() > CONTACT_NAME_MAX
                    || phone == null || phone.trim().isEmpty() || phone.length() > PHONE_MAX) {
                return null;
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("contactName", name.trim());
            contact.addProperty("contactContext", phone.trim());
            contacts.add(contact);
        }
        return contacts;
    }

    /** PostAddCustomerContactBean: contacts added to the customer each names (customerId). */
    private static Reply addContacts(Store store, Request request) {
        JsonElement sent = request.body.get("customerContactList");
        JsonArray contacts = contacts(sent);
        if (contacts == null) {
            return Reply.fail(Reply.ERROR, "请填写联系人名称和联系电话");
        }
        List<JsonObject> customers = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject customer = store.byId(CUSTOMERS, Store.text(e.getAsJsonObject(), "customerId"));
            if (customer == null) {
                return Reply.fail(Reply.ERROR, "客户不存在");
            }
            customers.add(customer);
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (!customers.get(i).has("customerContactList")) {
                customers.get(i).add("customerContactList", new JsonArray());
            }
            customers.get(i).getAsJsonArray("customerContactList").add(contacts.get(i));
            CustomerDetailEndpoints.record(store, request, Store.text(customers.get(i), "id"), CustomerDetailEndpoints.CUSTOMER,
                    "新增了联系人" + Store.text(contacts.get(i).getAsJsonObject(), "contactName"));
        }
        return Reply.ok("添加成功", null);
    }

    private static boolean inDictionary(Store store, String list, String field, String id) {
        JsonElement entries = store.object("dictionary").get(list);
        if (id == null || entries == null) {
            return false;
        }
        for (JsonElement e : entries.getAsJsonArray()) {
            if (id.equals(Store.text(e.getAsJsonObject(), field))) {
                return true;
            }
        }
        return false;
    }

    /** True when the channel name belongs to the channel (dictionary merchantsChannel). */
    private static boolean isChannel(Store store, String channelId, String channelNameId) {
        JsonObject channel = channel(store, channelId);
        if (channel == null || channelNameId == null) {
            return false;
        }
        for (JsonElement e : channel.getAsJsonArray("channelTreeVOList")) {
            if (channelNameId.equals(Store.text(e.getAsJsonObject(), "channelNameId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject channel(Store store, String channelId) {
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

    private static JsonArray strings(JsonElement sent) {
        JsonArray strings = new JsonArray();
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    strings.add(e.getAsString().trim());
                }
            }
        }
        return strings;
    }

    /** The rows with only the named fields. */
    private static JsonArray copy(JsonArray rows, String... fields) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                JsonElement value = e.getAsJsonObject().get(field);
                if (value != null && !value.isJsonNull()) {
                    row.add(field, value);
                }
            }
            copy.add(row);
        }
        return copy;
    }

    // ---- projects

    /** ResResourceTreeBean: buildings and floors (type 0), houses (type 1), work stations (type 2). */
    private static JsonArray buildingTree(Store store, String projectId) {
        JsonArray buildings = new JsonArray();
        for (JsonObject building : sorted(store, "buildings", "projectId", projectId)) {
            JsonArray floors = new JsonArray();
            for (JsonObject floor : sorted(store, "floors", "buildingId", Store.text(building, "id"))) {
                JsonArray houses = new JsonArray();
                for (JsonObject house : sorted(store, "houses", "floorId", Store.text(floor, "id"))) {
                    JsonArray stations = new JsonArray();
                    for (JsonObject station : sorted(store, "workstations", "houseId", Store.text(house, "id"))) {
                        stations.add(node(station, "code", 2, null));
                    }
                    houses.add(node(house, "name", 1, stations));
                }
                floors.add(node(floor, "name", 0, houses));
            }
            buildings.add(node(building, "name", 0, floors));
        }
        return buildings;
    }

    /** The rows whose field is the value, by sort (or id). */
    private static List<JsonObject> sorted(Store store, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (value.equals(Store.text(row, field))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong(row -> row.has("sort") ? row.get("sort").getAsLong() : Long.parseLong(Store.text(row, "id"))));
        return rows;
    }

    private static JsonObject node(JsonObject row, String nameField, int type, JsonArray children) {
        JsonObject node = new JsonObject();
        node.addProperty("id", Store.text(row, "id"));
        node.addProperty("name", Store.text(row, nameField));
        node.addProperty("type", type);
        if (children != null) {
            node.add("children", children);
        }
        return node;
    }

    // ---- channel contacts

    /** PostChannelContactSave (channelNameId, channelSourceId...) or PostChannelContactUpdate (id...). */
    private static Reply saveChannelContact(Store store, Request request, JsonObject contact) {
        String name = request.str("name");
        String phone = request.str("phone");
        if (name == null || name.length() > CONTACT_NAME_MAX) {
            return Reply.fail(Reply.ERROR, "联系人名称字数范围为1-" + CONTACT_NAME_MAX + "字");
        }
        if (phone == null || phone.length() > PHONE_MAX) {
            return Reply.fail(Reply.ERROR, "联系电话字数范围为1-" + PHONE_MAX + "字");
        }
        boolean added = contact == null;
        if (added) {
            String channelId = request.str("channelSourceId");
            if (!isChannel(store, channelId, request.str("channelNameId"))) {
                return Reply.fail(Reply.ERROR, "请先选择渠道名称");
            }
            contact = new JsonObject();
            contact.addProperty("id", Long.parseLong(store.nextId(CHANNEL_CONTACTS)));
            contact.addProperty("channelSourceId", Long.parseLong(channelId));
            contact.addProperty("channelNameId", Long.parseLong(request.str("channelNameId")));
        }
        contact.addProperty("name", name);
        contact.addProperty("phone", phone);
        contact.addProperty("company", request.str("company"));
        contact.addProperty("companyAddress", request.str("companyAddress"));
        if (added) {
            store.insert(CHANNEL_CONTACTS, contact);
            JsonObject answer = new JsonObject();
            answer.add("id", contact.get("id"));
            return Reply.ok("保存成功", answer);
        }
        return Reply.ok("修改成功", null);
    }
}
