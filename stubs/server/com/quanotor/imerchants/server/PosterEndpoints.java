package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Marketing (PosterService, CRMPostService.getPosterVisitors): posters, the user's card and its visitors.
 * <ul>
 * <li>Posters: "materialTypes" (the categories of the customer posters, PosterTypeBean) and "materialPosters"
 * (posterType = the category); "cardProjects" (a project's card: projectId of "projects", location, address,
 * coverImageUrl) and "projectPosters" (cardProjectId); "cardHouses" (a house's card: houseId of "houses", title,
 * status, houseType 1 出售 / 2 出租, rentType 1 整租 / 2 合租, category 1 厂房 / 2 仓库 / 3 写字楼, location, address)
 * and "housePosters" (cardHouseId). Every poster keeps shareCount and clickCount; a share or a click counts one
 * (PostAddShareCount.posterType: 1 customer, 2 project, 3 house poster).</li>
 * <li>Visitors: "clues" (one per user and WeChat visitor: openId, nickName, avatarUrl, phone, code, labels,
 * haveRead) and "clueActions" (what the visitor did: type 1 browse, 2 share, 3 call, 4 save the phone, 5 add on
 * WeChat; targetType 1 the user's card, 2 a project card (projectId), 3 a house card (houseId); createDate).
 * Visit counts, last visit, totals and each action's "第N次" are computed from the actions.</li>
 * <li>The user's introduction (the card): "userIntroductions" by userId, made from the user when missing. A new
 * phone needs the SMS code sent to it (kept and printed, not sent).</li>
 * </ul>
 */
final class PosterEndpoints {

    private static final String DATE = "yyyy-MM-dd HH:mm";
    private static final String HOUSE_PRICE_UNIT = "元/㎡·月";
    private static final String[] HOUSE_TYPES = {"", "出售", "出租"};
    private static final String[] CATEGORIES = {"", "厂房", "仓库", "写字楼"};
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Poster tables by PostAddShareCount.posterType. */
    private static final String[] POSTER_TABLES = {null, "materialPosters", "projectPosters", "housePosters"};

    private PosterEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        // posters
        server.post("/app/card/material/list", request -> materialTypes(store));
        server.post("/app/card/project/list", request -> cardProjects(store));
        server.post("/app/card//house/list", request -> cardHouses(store));
        server.post("/app/card/poster/material/list", request -> posters(store, request, "materialPosters", "posterType"));
        server.post("/app/card/poster/project/list", request -> posters(store, request, "projectPosters", "cardProjectId"));
        server.post("/app/card/poster/house/list", request -> posters(store, request, "housePosters", "cardHouseId"));
        server.post("/app/card/get/project/{id}", request -> cardProject(store, lastSegment(request)));
        server.post("/app/card/get/house/{id}", request -> cardHouse(store, lastSegment(request)));
        server.post("/app/card/get/shareUrl", request -> shareUrl(server, store, request));
        server.post("/app/card/add/share", request -> count(store, request, "shareCount"));
        server.post("/app/card/add/click", request -> count(store, request, "clickCount"));
        // visitors
        server.post("/app/clue/get/summary", request -> summary(store, request));
        server.post("/app/clue/get/tips", request -> tips(store, request));
        server.post("/app/clue/list", request -> visitors(store, request));
        server.post("/app/clue/detail", request -> clueDetail(store, request));
        server.post("/app/clue/detail/page", request -> clueDetailPage(store, request));
        // the user's card
        server.post("/app/user/introduce/get", request -> Reply.ok(introduceAnswer(server, store, introduce(store, request))));
        server.post("/app/user/introduce/sendCode", request -> sendCode(store, request));
        server.post("/app/user/introduce/update", request -> updateIntroduce(store, request));
        server.post("/app/image/uploadPrivate", request -> uploadPrivate(store, request));
    }

    // ---- posters

    private static Reply materialTypes(Store store) {
        JsonArray answer = new JsonArray();
        for (JsonObject row : store.rows("materialTypes")) {
            JsonObject type = row.deepCopy();
            type.addProperty("type", 0);
            answer.add(type);
        }
        return Reply.ok(answer);
    }

    /** ProjectCardTypeBean: the card's id and its project's name. */
    private static Reply cardProjects(Store store) {
        JsonArray answer = new JsonArray();
        for (JsonObject card : store.rows("cardProjects")) {
            JsonObject type = new JsonObject();
            type.add("id", card.get("id"));
            type.addProperty("name", projectName(store, card));
            type.addProperty("type", 0);
            answer.add(type);
        }
        return Reply.ok(answer);
    }

    /** HouseCardTypeBean: the card's id and title. */
    private static Reply cardHouses(Store store) {
        JsonArray answer = new JsonArray();
        for (JsonObject card : store.rows("cardHouses")) {
            JsonObject type = new JsonObject();
            type.add("id", card.get("id"));
            type.add("title", card.get("title"));
            type.addProperty("type", 0);
            answer.add(type);
        }
        return Reply.ok(answer);
    }

    /** The posters of one category (or card), newest first, paged (PosterListBean). */
    private static Reply posters(Store store, Request request, String table, String categoryField) {
        String category = request.str(categoryField);
        if (category == null) {
            return Reply.fail(Reply.ERROR, "请选择海报分类");
        }
        List<JsonObject> rows = store.rows(table);
        rows.removeIf(row -> !category.equals(Store.text(row, categoryField)));
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
        return Reply.ok(Paging.page(rows, request));
    }

    /** CardProjectRes. */
    private static Reply cardProject(Store store, String id) {
        JsonObject card = store.byId("cardProjects", id);
        if (card == null) {
            return Reply.fail(Reply.ERROR, "项目不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", projectName(store, card));
        answer.add("location", card.get("location"));
        answer.add("address", card.get("address"));
        answer.add("coverImageUrl", card.get("coverImageUrl"));
        return Reply.ok(answer);
    }

    /** CardHouseRes: the card's fields, the area and price of its house. */
    private static Reply cardHouse(Store store, String id) {
        JsonObject card = store.byId("cardHouses", id);
        if (card == null) {
            return Reply.fail(Reply.ERROR, "房源不存在");
        }
        JsonObject house = store.byId("houses", Store.text(card, "houseId"));
        JsonObject answer = card.deepCopy();
        answer.remove("id");
        answer.remove("houseId");
        answer.remove("category");
        answer.addProperty("houseTypeStr", HOUSE_TYPES[card.get("houseType").getAsInt()]);
        if (house != null) {
            answer.addProperty("houseAreaText", Store.text(house, "houseArea") + "m²");
            String price = Store.text(house, "estimatePrice");
            answer.addProperty("priceText", price == null ? null : price + HOUSE_PRICE_UNIT);
        }
        return Reply.ok(answer);
    }

    /** The link of the poster's QR code for this user (String). */
    private static Reply shareUrl(MerchantsServer server, Store store, Request request) {
        JsonObject poster = poster(store, request);
        if (poster == null) {
            return Reply.fail(Reply.ERROR, "海报不存在");
        }
        return Reply.ok(server.baseUrl() + "/qrcode/poster?posterType=" + request.str("posterType")
                + "&posterId=" + Store.text(poster, "id") + "&userId=" + request.userId());
    }

    private static Reply count(Store store, Request request, String field) {
        JsonObject poster = poster(store, request);
        if (poster == null) {
            return Reply.fail(Reply.ERROR, "海报不存在");
        }
        poster.addProperty(field, poster.has(field) ? poster.get(field).getAsLong() + 1 : 1);
        return Reply.ok(null);
    }

    /** The poster named by PostAddShareCount / PostPosterShareUrl (posterType, posterId), or null. */
    private static JsonObject poster(Store store, Request request) {
        int type = request.integer("posterType", 0);
        if (type < 1 || type >= POSTER_TABLES.length) {
            return null;
        }
        return store.byId(POSTER_TABLES[type], request.str("posterId"));
    }

    private static String projectName(Store store, JsonObject card) {
        JsonObject project = store.byId("projects", Store.text(card, "projectId"));
        return project == null ? null : Store.text(project, "name");
    }

    private static String lastSegment(Request request) {
        return request.path.substring(request.path.lastIndexOf('/') + 1);
    }

    // ---- visitors

    /** PosterClubSummary: all the user's visitors, and those who came today. */
    private static Reply summary(Store store, Request request) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        int all = 0;
        int todays = 0;
        for (JsonObject clue : clues(store, request.userId())) {
            all++;
            if (lastVisit(store, clue) >= start) {
                todays++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cumulativeVisitors", all);
        answer.addProperty("todayVisitors", todays);
        return Reply.ok(answer);
    }

    /** PosterClubTip: the latest action of each visitor not read yet, newest first. */
    private static Reply tips(Store store, Request request) {
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject clue : clues(store, request.userId())) {
            List<JsonObject> actions = actions(store, clue);
            if (Store.text(clue, "haveRead").equals("0") && !actions.isEmpty()) {
                latest.add(actions.get(0));
            }
        }
        latest.sort(NEWEST_FIRST);
        JsonArray answer = new JsonArray();
        for (JsonObject action : latest) {
            JsonObject clue = clue(store, Store.text(action, "userId"), Store.text(action, "openId"));
            JsonObject tip = new JsonObject();
            tip.add("id", clue.get("id"));
            tip.add("openId", clue.get("openId"));
            tip.add("avatarUrl", clue.get("avatarUrl"));
            tip.add("nickName", clue.get("nickName"));
            JsonObject item = clueItem(store, action, actions(store, clue));
            tip.addProperty("content", name(clue) + describe(item));
            tip.add("projectName", item.get("projectName"));
            answer.add(tip);
        }
        return Reply.ok(answer);
    }

    /**
     * ResPosterVisitors: the user's visitors, those who did any of the chosen types of action (types), by
     * orderType 1 the latest visit first, 2 the earliest first, 3 the most visits first; pageNum counts from 1
     * (0 reads as 1), 10 a page.
     */
    private static Reply visitors(Store store, Request request) {
        List<Integer> types = new ArrayList<>();
        JsonElement chosen = request.body.get("types");
        if (chosen != null && chosen.isJsonArray()) {
            for (JsonElement type : chosen.getAsJsonArray()) {
                types.add(type.getAsInt());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clue : clues(store, request.userId())) {
            List<JsonObject> actions = actions(store, clue);
            if (!types.isEmpty() && actions.stream().noneMatch(a -> types.contains(a.get("type").getAsInt()))) {
                continue;
            }
            JsonObject visitor = new JsonObject();
            visitor.add("openId", clue.get("openId"));
            visitor.add("nickName", clue.get("nickName"));
            visitor.add("avatarUrl", clue.get("avatarUrl"));
            visitor.addProperty("updateDate", lastVisit(store, clue));
            visitor.add("haveRead", clue.get("haveRead"));
            visitor.add("labels", clue.get("labels"));
            visitor.addProperty("readCount", readCount(actions));
            rows.add(visitor);
        }
        Comparator<JsonObject> latest = Comparator.comparing((JsonObject v) -> v.get("updateDate").getAsLong()).reversed();
        switch (request.integer("orderType", 1)) {
            case 2:
                rows.sort(latest.reversed());
                break;
            case 3:
                rows.sort(Comparator.comparing((JsonObject v) -> v.get("readCount").getAsInt()).reversed().thenComparing(latest));
                break;
            default:
                rows.sort(latest);
                break;
        }
        rows.forEach(v -> v.remove("readCount"));
        return Reply.ok(Paging.page(rows, request));
    }

    /** ClueDetailRes of the visitor (openId); opening it marks the visitor read. */
    private static Reply clueDetail(Store store, Request request) {
        JsonObject clue = clue(store, request.userId(), request.str("openId"));
        if (clue == null) {
            return Reply.fail(Reply.ERROR, "访客不存在");
        }
        clue.addProperty("haveRead", 1);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "openId", "phone", "avatarUrl", "nickName", "code", "labels"}) {
            answer.add(field, clue.get(field));
        }
        answer.addProperty("readCount", readCount(actions(store, clue)));
        return Reply.ok(answer);
    }

    /**
     * ClueDetailPageRes: the visitor's actions, newest first, paged. The first page answers indexId (the newest
     * action then); later pages sent with it leave out what came after, so the pages don't shift.
     */
    private static Reply clueDetailPage(Store store, Request request) {
        JsonObject clue = clue(store, request.userId(), request.str("openId"));
        if (clue == null) {
            return Reply.fail(Reply.ERROR, "访客不存在");
        }
        List<JsonObject> actions = actions(store, clue);
        String indexId = request.str("indexId");
        if (indexId == null) {
            indexId = actions.isEmpty() ? null : Store.text(actions.get(0), "id");
        } else {
            long last = Long.parseLong(indexId);
            actions.removeIf(a -> Long.parseLong(Store.text(a, "id")) > last);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject action : actions) {
            items.add(clueItem(store, action, actions(store, clue)));
        }
        JsonObject answer = new JsonObject();
        answer.add("pageInfo", Paging.page(items, request));
        answer.addProperty("indexId", indexId);
        return Reply.ok(answer);
    }

    private static List<JsonObject> clues(Store store, String userId) {
        List<JsonObject> rows = store.rows("clues");
        rows.removeIf(clue -> !Store.matches(clue, "userId", userId));
        return rows;
    }

    private static JsonObject clue(Store store, String userId, String openId) {
        for (JsonObject clue : clues(store, userId)) {
            if (openId != null && openId.equals(Store.text(clue, "openId"))) {
                return clue;
            }
        }
        return null;
    }

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject a) -> Store.text(a, "createDate"))
            .thenComparing(a -> Long.parseLong(Store.text(a, "id"))).reversed();

    /** The visitor's actions on the user's card and posters, newest first. */
    private static List<JsonObject> actions(Store store, JsonObject clue) {
        List<JsonObject> rows = store.rows("clueActions");
        rows.removeIf(a -> !Store.matches(a, "userId", Store.text(clue, "userId"))
                || !Store.matches(a, "openId", Store.text(clue, "openId")));
        rows.sort(NEWEST_FIRST);
        return rows;
    }

    /** How often the visitor came: the browse actions. */
    private static int readCount(List<JsonObject> actions) {
        return (int) actions.stream().filter(a -> a.get("type").getAsInt() == 1).count();
    }

    private static long lastVisit(Store store, JsonObject clue) {
        List<JsonObject> actions = actions(store, clue);
        return actions.isEmpty() ? millis(Store.text(clue, "createDate")) : millis(Store.text(actions.get(0), "createDate"));
    }

    /**
     * ClueItem: the action with its target's names (a house card: its house's name, category and project card)
     * and frequency, the how-many-th time the visitor did it to that target.
     */
    private static JsonObject clueItem(Store store, JsonObject action, List<JsonObject> all) {
        JsonObject item = new JsonObject();
        item.add("id", action.get("id"));
        item.add("type", action.get("type"));
        item.add("targetType", action.get("targetType"));
        item.addProperty("createDate", String.valueOf(millis(Store.text(action, "createDate"))));
        long frequency = all.stream().filter(a -> a.get("type").equals(action.get("type"))
                && a.get("targetType").equals(action.get("targetType"))
                && Store.matches(a, "projectId", Store.text(action, "projectId"))
                && Store.matches(a, "houseId", Store.text(action, "houseId"))
                && NEWEST_FIRST.compare(a, action) >= 0).count();
        item.addProperty("frequency", String.valueOf(frequency));
        JsonObject projectCard = store.byId("cardProjects", Store.text(action, "projectId"));
        JsonObject houseCard = store.byId("cardHouses", Store.text(action, "houseId"));
        if (houseCard != null) {
            JsonObject house = store.byId("houses", Store.text(houseCard, "houseId"));
            item.add("houseId", houseCard.get("id"));
            item.addProperty("houseName", house == null ? Store.text(houseCard, "title") : Store.text(house, "name"));
            item.add("houseType", houseCard.get("category"));
            if (house != null) {
                projectCard = store.find("cardProjects", "projectId", Store.text(house, "projectId"));
            }
        }
        if (projectCard != null) {
            item.add("projectId", projectCard.get("id"));
            item.addProperty("projectName", projectName(store, projectCard));
        }
        return item;
    }

    /** What the visitor did, for the tips. */
    private static String describe(JsonObject item) {
        String target;
        switch (item.get("targetType").getAsInt()) {
            case 2:
                target = "【" + Store.text(item, "projectName") + "】";
                break;
            case 3:
                target = "【" + CATEGORIES[item.get("houseType").getAsInt()] + "-" + Store.text(item, "houseName") + "】";
                break;
            default:
                target = "你的个人主页";
                break;
        }
        switch (item.get("type").getAsInt()) {
            case 2:
                return "给Ta的朋友分享了" + target;
            case 3:
                return "浏览" + target + "时点击拨打您的电话";
            case 4:
                return "保存了你的手机号码";
            case 5:
                return "浏览" + target + "时点击添加您的微信";
            default:
                return "浏览了" + target;
        }
    }

    private static String name(JsonObject clue) {
        String nickName = Store.text(clue, "nickName");
        return nickName == null ? Store.text(clue, "code") : nickName;
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + date, e);
        }
    }

    // ---- the user's card

    /** The user's introduction, made from the user (name, role, enterprise, phone) the first time. */
    private static JsonObject introduce(Store store, Request request) {
        JsonObject introduce = store.find("userIntroductions", "userId", request.userId());
        if (introduce == null) {
            JsonObject user = request.user;
            JsonObject enterprise = store.find("enterprises", "enterpriseName", Store.text(user, "enterpriseName"));
            introduce = new JsonObject();
            introduce.addProperty("userId", request.userId());
            introduce.add("avatarUrl", user.get("avatarUrl"));
            introduce.add("userName", user.get("realName"));
            introduce.addProperty("enterpriseName", enterprise == null ? null : Store.text(enterprise, "name"));
            introduce.add("roleName", user.get("roleName"));
            introduce.add("phone", user.get("phone"));
            introduce.add("labels", new JsonArray());
            store.insert("userIntroductions", introduce);
        }
        return introduce;
    }

    /** PosterUserIntroduce: the record with the link of the card's QR code. */
    private static JsonObject introduceAnswer(MerchantsServer server, Store store, JsonObject introduce) {
        JsonObject answer = introduce.deepCopy();
        answer.addProperty("shareUrl", server.baseUrl() + "/qrcode/card?userId=" + Store.text(introduce, "userId"));
        return answer;
    }

    private static Reply sendCode(Store store, Request request) {
        String phone = request.str("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return Reply.fail(Reply.ERROR, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.keepSmsCode(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code + " (not sent)");
        return Reply.ok("验证码已发送", null);
    }

    /** Text fields of the card: name, its shortest and longest length (0: may be emptied). */
    private static final Map<String, int[]> TEXT_FIELDS = new LinkedHashMap<>();

    static {
        TEXT_FIELDS.put("userName", new int[]{1, 10});
        TEXT_FIELDS.put("enterpriseName", new int[]{1, 20});
        TEXT_FIELDS.put("roleName", new int[]{1, 10});
        TEXT_FIELDS.put("weChatNumber", new int[]{0, 20});
        TEXT_FIELDS.put("introduction", new int[]{0, 200});
    }

    private static final String[] TEXT_NAMES = {"姓名", "所属企业", "岗位", "微信号", "个人简介"};

    /**
     * Changes the fields sent (a map of PosterUserIntroduce's fields): the texts above, workingYears (1-30),
     * labels (at most 3), avatarUrl (an upload's url), phone (with the code sent to it).
     */
    private static Reply updateIntroduce(Store store, Request request) {
        JsonObject introduce = introduce(store, request);
        JsonObject changes = new JsonObject();
        int i = 0;
        for (Map.Entry<String, int[]> field : TEXT_FIELDS.entrySet()) {
            String name = TEXT_NAMES[i++];
            if (!request.body.has(field.getKey())) {
                continue;
            }
            String value = request.str(field.getKey());
            int length = value == null ? 0 : value.length();
            if (length < field.getValue()[0]) {
                return Reply.fail(Reply.ERROR, name + "不能为空");
            }
            if (length > field.getValue()[1]) {
                return Reply.fail(Reply.ERROR, name + "最多" + field.getValue()[1] + "个字");
            }
            if ("weChatNumber".equals(field.getKey()) && length > 0 && length < 6) {
                return Reply.fail(Reply.ERROR, "请输入6-20位的微信号");
            }
            changes.addProperty(field.getKey(), value == null ? "" : value);
        }
        if (request.body.has("workingYears")) {
            int years = request.integer("workingYears", 0);
            if (years < 1 || years > 30) {
                return Reply.fail(Reply.ERROR, "从业年限为1-30年");
            }
            changes.addProperty("workingYears", String.valueOf(years));
        }
        if (request.body.has("labels")) {
            JsonElement labels = request.body.get("labels");
            if (!labels.isJsonArray() || labels.getAsJsonArray().size() > 3) {
                return Reply.fail(Reply.ERROR, "标签最多只能选择三个");
            }
            changes.add("labels", labels);
        }
        if (request.body.has("avatarUrl")) {
            String url = request.str("avatarUrl");
            if (url == null) {
                return Reply.fail(Reply.ERROR, "请先上传头像");
            }
            changes.addProperty("avatarUrl", store.uploads.showUrl(url));
        }
        if (request.body.has("phone")) {
            String phone = request.str("phone");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Reply.fail(Reply.ERROR, "请输入正确的手机号码");
            }
            Store.SmsCode sent = store.smsCode(phone);
            String code = request.str("code");
            if (sent == null || code == null || !sent.code.equals(code)) {
                return Reply.fail(Reply.ERROR, "验证码错误");
            }
            if (System.currentTimeMillis() - sent.sentAt > LoginEndpoints.SMS_CODE_MILLIS) {
                return Reply.fail(Reply.ERROR, "验证码已过期，请重新获取");
            }
            store.useSmsCode(phone);
            changes.addProperty("phone", phone);
        }
        if (changes.size() == 0) {
            return Reply.fail(Reply.ERROR, "没有要修改的内容");
        }
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            introduce.add(change.getKey(), change.getValue());
        }
        return Reply.ok("修改成功", null);
    }

    /** Keeps a picture (the card's avatar); answers ResAttachment {url, showUrl}. */
    private static Reply uploadPrivate(Store store, Request request) {
        Multipart.Part file = request.parts.get("file");
        if (file == null || file.fileName == null || file.bytes.length == 0) {
            return Reply.fail(Reply.ERROR, "请选择要上传的图片");
        }
        JsonObject stored = store.uploads.store(file);
        JsonObject answer = new JsonObject();
        answer.add("url", stored.get("url"));
        answer.add("showUrl", stored.get("showUrl"));
        return Reply.ok("上传成功", answer);
    }
}
