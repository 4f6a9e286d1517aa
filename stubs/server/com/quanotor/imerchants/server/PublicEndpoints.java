package com.quanotor.imerchants.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PublicPostService: /app/dictionary/list. The seed's dictionaryTypes say which lists of the dictionary a type
 * holds (type 4: channels, stages, industries, labels); the answer is ResGetDictionaryList.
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
                    answer.add(name.getAsString(), dictionary.get(name.getAsString()));
                }
            }
            return Reply.ok(answer);
        });
    }
}
