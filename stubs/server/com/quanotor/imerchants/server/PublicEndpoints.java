package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PublicPostService: /app/dictionary/list. The seed's dictionaryTypes say which lists of the dictionary a type
 * holds (type 4: channels, stages, industries, labels); the answer is ResGetDictionaryList. Each channel name of
 * merchantsChannel lists its contacts (channelContactList) from the channelContacts table.
 */
final class PublicEndpoints {

    private PublicEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/dictionary/list", request -> {
            String type = request.str("type");
            JsonElement names = type == null ? null : store.object("dictionaryTypes").get(type);
            if (names == null) {
                return Reply.fail(Reply.ERROR, "字典类型不存在");
            }
            JsonObject dictionary = store.object("dictionary");
            JsonObject answer = new JsonObject();
            for (JsonElement name : names.getAsJsonArray()) {
                if (dictionary.has(name.getAsString())) {
                    answer.add(name.getAsString(), dictionary.get(name.getAsString()).deepCopy());
                }
            }
            if (answer.has("merchantsChannel")) {
                for (JsonElement channel : answer.getAsJsonArray("merchantsChannel")) {
                    for (JsonElement channelName : channel.getAsJsonObject().getAsJsonArray("channelTreeVOList")) {
                        channelName.getAsJsonObject().add("channelContactList", channelContacts(store,
                                Store.text(channelName.getAsJsonObject(), "channelNameId")));
                    }
                }
            }
            return Reply.ok(answer);
        });
    }

    /** ChannelContactListBean of the dictionary: {channelContactId, channelContactName}. */
    private static JsonArray channelContacts(Store store, String channelNameId) {
        JsonArray contacts = new JsonArray();
        for (JsonObject contact : store.rows(CustomerEditEndpoints.CHANNEL_CONTACTS)) {
            if (Store.matches(contact, "channelNameId", channelNameId)) {
                JsonObject row = new JsonObject();
                row.addProperty("channelContactId", Store.text(contact, "id"));
                row.addProperty("channelContactName", Store.text(contact, "name"));
                contacts.add(row);
            }
        }
        return contacts;
    }
}
