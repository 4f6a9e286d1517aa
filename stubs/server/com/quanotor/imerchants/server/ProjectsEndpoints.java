package com.quanotor.imerchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * ProjectsPostService, the project tab and a building's houses and work stations:
 * /app/project/pageList (ProjectListBean), /app/project/listBuilding (ProjectBuildingListBean),
 * /app/projectHouse/getStatisticsForView and /app/workstation/getStatisticsForView (BuildingStatisticsBean),
 * /app/projectHouse/pageViewList and /pageList, /app/workstation/pageViewList and /pageList (ProjectDetailBean).
 * <p>
 * Project list (PostProjectListBean: searchKey in the name or the address, pageNum): the projects of the user's
 * enterprise by id, pages of {@link Paging#DEFAULT_PAGE_SIZE}; the answer's pageNum is the page to ask for next,
 * 0 after the last one (ProjectListBean: "为0时没有更多"). Each project: the average estimated rent of its houses
 * (元/㎡·月) and of its monthly-priced work stations (元/工位·月), and the share of them leased (merchantsType 2).
 * <p>
 * A building's resources (PostBuildingViewBean) are paged by floor (floors by sort, pages of
 * {@link Paging#DEFAULT_PAGE_SIZE}). Filters: searchKey (room no. / station code, the tenant of one of its contracts,
 * a customer who names it among his intentions), merchantsType (0 可招商, 1 自用, 2 已出租), houseAreaMin /
 * houseAreaMax (houses only), contractStatusList (the codes of assets/filter.json: one of its contracts has that
 * status) and contractStartDate / contractEndDate (millis, inclusive: one of its contracts ends in that range; with
 * statuses, the same contract). Without a filter every floor of the building shows (for work stations: the floors
 * that have some); with one, only the floors with a match.
 * The status of a resource (colour and legend) comes from its merchants type: 1 可招商, 2 已出租, 3 自用.
 */
final class ProjectsEndpoints {

    private static final String[] STATUS_LEGEND = {"", "可招商", "已出租", "自用"};
    /** merchantsType 0 可招商 / 1 自用 / 2 已出租 -> status */
    private static final int[] STATUS_OF_TYPE = {1, 3, 2};
    private static final int LEASED = 2;
    private static final String HOUSE_PRICE_UNIT = "元/㎡·月";
    private static final String[] STATION_PRICE_UNITS = {"元/工位·月", "元/工位·天"};

    private ProjectsEndpoints() {
    }

    static void register(MerchantsServer server) {
        Store store = server.store();
        server.post("/app/project/pageList", request -> projects(store, request));
        server.post("/app/project/listBuilding", request -> {
            JsonArray buildings = new JsonArray();
            for (JsonObject building : sorted(store, "buildings", "projectId", request.str("projectId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(building, "id"));
                row.addProperty("name", Store.text(building, "name"));
                buildings.add(row);
            }
            return Reply.ok(buildings);
        });
        server.post("/app/projectHouse/getStatisticsForView", request ->
                Reply.ok(statistics(store.rows(ResourceDetailEndpoints.HOUSES), request.str("buildingId"))));
        server.post("/app/workstation/getStatisticsForView", request ->
                Reply.ok(statistics(store.rows(ResourceDetailEndpoints.WORKSTATIONS), request.str("buildingId"))));
        server.post("/app/projectHouse/pageViewList", request -> floors(store, request, true, "houseViewList"));
        server.post("/app/projectHouse/pageList", request -> floors(store, request, true, "houseList"));
        server.post("/app/workstation/pageViewList", request -> floors(store, request, false, "workstationViewList"));
        server.post("/app/workstation/pageList", request -> floors(store, request, false, "workstationList"));
    }

    // ---- projects

    private static Reply projects(Store store, Request request) {
        String searchKey = request.str("searchKey");
        List<JsonObject> rows = store.rows("projects");
        rows.removeIf(project -> !Store.matches(project, "enterpriseName", Store.text(request.user, "enterpriseName"))
                || !Store.contains(project, searchKey, "name", "houseAddress"));
        rows.sort(Comparator.comparingLong(project -> Long.parseLong(Store.text(project, "id"))));
        JsonObject page = Paging.page(rows, request);
        JsonArray list = new JsonArray();
        for (JsonElement project : page.getAsJsonArray("list")) {
            list.add(projectRow(store, project.getAsJsonObject()));
        }
        int pageNum = page.get("pageNum").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNum", pageNum < page.get("pages").getAsInt() ? pageNum + 1 : 0);
        answer.add("list", list);
        return Reply.ok(answer);
    }

    private static JsonObject projectRow(Store store, JsonObject project) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "houseAddress", "showUrl"}) {
            row.add(field, project.get(field));
        }
        String id = Store.text(project, "id");
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject house : store.rows(ResourceDetailEndpoints.HOUSES)) {
            if (id.equals(Store.text(house, "projectId"))) {
                houses.add(house);
            }
        }
        List<JsonObject> stations = new ArrayList<>();
        List<JsonObject> monthly = new ArrayList<>();
        for (JsonObject station : store.rows(ResourceDetailEndpoints.WORKSTATIONS)) {
            if (id.equals(Store.text(station, "projectId"))) {
                stations.add(station);
                if ("0".equals(Store.text(station, "priceUnit"))) {
                    monthly.add(station);
                }
            }
        }
        row.addProperty("houseAveragePrice", average(houses));
        row.addProperty("houseAveragePriceUnit", HOUSE_PRICE_UNIT);
        row.addProperty("houseRentRateStr", leasedShare(houses));
        row.addProperty("workAveragePrice", average(monthly));
        row.addProperty("workAveragePriceUnit", STATION_PRICE_UNITS[0]);
        row.addProperty("workRentRateStr", leasedShare(stations));
        return row;
    }

    /** The average estimatePrice of the resources that have one, to 2 decimals; 0 when none has. */
    private static double average(List<JsonObject> resources) {
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject resource : resources) {
            String price = Store.text(resource, "estimatePrice");
            if (price != null && !price.isEmpty()) {
                sum = sum.add(new BigDecimal(price));
                count++;
            }
        }
        return count == 0 ? 0 : sum.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** "29%": the leased ones among them. */
    private static String leasedShare(List<JsonObject> resources) {
        int leased = 0;
        for (JsonObject resource : resources) {
            if (merchantsType(resource) == LEASED) {
                leased++;
            }
        }
        return (resources.isEmpty() ? 0 : Math.round(leased * 100.0 / resources.size())) + "%";
    }

    // ---- a building

    /** BuildingStatisticsBean of each status: how many of the building's resources have it. */
    private static JsonArray statistics(List<JsonObject> resources, String buildingId) {
        int[] counts = new int[STATUS_LEGEND.length];
        for (JsonObject resource : resources) {
            if (buildingId != null && buildingId.equals(Store.text(resource, "buildingId"))) {
                counts[status(resource)]++;
            }
        }
        JsonArray legend = new JsonArray();
        for (int status = 1; status < STATUS_LEGEND.length; status++) {
            JsonObject row = new JsonObject();
            row.addProperty("status", status);
            row.addProperty("name", STATUS_LEGEND[status]);
            row.addProperty("count", counts[status]);
            legend.add(row);
        }
        return legend;
    }

    /** ProjectDetailBean: a page of the building's floors, each with its (matching) houses or work stations. */
    private static Reply floors(Store store, Request request, boolean houses, String listName) {
        Filter filter = new Filter(store, request, houses);
        String table = houses ? ResourceDetailEndpoints.HOUSES : ResourceDetailEndpoints.WORKSTATIONS;
        List<JsonObject> floors = new ArrayList<>();
        for (JsonObject floor : sorted(store, "floors", "buildingId", request.str("buildingId"))) {
            List<JsonObject> all = sorted(store, table, "floorId", Store.text(floor, "id"));
            all.sort(Comparator.comparing(resource -> Store.text(resource, houses ? "name" : "code")));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject resource : all) {
                if (filter.accepts(resource)) {
                    shown.add(resource);
                }
            }
            if (filter.active ? shown.isEmpty() : !houses && all.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("floorName", Store.text(floor, "name"));
            if (houses) {
                double area = 0;
                for (JsonObject house : all) {
                    area += house.get("houseArea").getAsDouble();
                }
                row.addProperty("houseAreaCount", CustomerDetailEndpoints.plain(area));
            } else {
                row.addProperty("workstationCount", all.size());
            }
            JsonArray cells = new JsonArray();
            for (JsonObject resource : shown) {
                cells.add(houses ? houseCell(store, resource) : stationCell(store, resource));
            }
            row.add(listName, cells);
            floors.add(row);
        }
        return Reply.ok(Paging.page(floors, request));
    }

    /** ProjectBuildingHouseBean of a house. */
    private static JsonObject houseCell(Store store, JsonObject house) {
        String id = Store.text(house, "id");
        JsonObject cell = new JsonObject();
        cell.addProperty("id", id);
        cell.addProperty("houseId", id);
        cell.addProperty("houseName", Store.text(house, "name"));
        cell.addProperty("houseArea", CustomerDetailEndpoints.plain(house.get("houseArea").getAsDouble()));
        int stations = 0;
        for (JsonObject station : store.rows(ResourceDetailEndpoints.WORKSTATIONS)) {
            if (id.equals(Store.text(station, "houseId"))) {
                stations++;
            }
        }
        cell.addProperty("workStationCount", stations == 0 ? null : String.valueOf(stations));
        cell.addProperty("assetName", ResourceDetailEndpoints.dictionaryName(store, "decorationAsset", Store.text(house, "decorationAssetId")));
        resourceFields(store, house, "houseIds", HOUSE_PRICE_UNIT, cell);
        return cell;
    }

    /** ProjectBuildingHouseBean of a work station. */
    private static JsonObject stationCell(Store store, JsonObject station) {
        JsonObject cell = new JsonObject();
        cell.addProperty("id", Store.text(station, "id"));
        cell.addProperty("code", Store.text(station, "code"));
        cell.addProperty("houseId", Store.text(station, "houseId"));
        Integer unit = station.has("priceUnit") && !station.get("priceUnit").isJsonNull() ? station.get("priceUnit").getAsInt() : null;
        resourceFields(store, station, "workstationIds", unit == null ? "" : STATION_PRICE_UNITS[unit], cell);
        return cell;
    }

    /**
     * What houses and work stations show alike: status and merchants type, customers, and of the latest contract
     * (by start): its dates and status; the end date and the contract's price while it runs or is to run, else the
     * estimated price.
     */
    private static void resourceFields(Store store, JsonObject resource, String contractField, String priceUnit, JsonObject cell) {
        String id = Store.text(resource, "id");
        cell.addProperty("status", status(resource));
        cell.addProperty("merchantsType", merchantsType(resource));
        cell.addProperty("customerCount", ResourceDetailEndpoints.customers(store, id).size());
        JsonObject latest = null;
        for (JsonObject contract : contracts(store, contractField, id)) {
            if (latest == null || Store.text(contract, "contractStartDate").compareTo(Store.text(latest, "contractStartDate")) > 0) {
                latest = contract;
            }
        }
        int contractStatus = latest == null ? 0 : latest.get("contractStatus").getAsInt();
        if (latest != null) {
            cell.addProperty("contractDateStr", Store.text(latest, "contractStartDate") + "至" + Store.text(latest, "contractEndDate"));
            cell.addProperty("contractStatusStr", ResourceDetailEndpoints.STATUS_NAMES[contractStatus]);
        }
        if (contractStatus == 2 || contractStatus == 3) {
            cell.addProperty("expireTime", Store.text(latest, "contractEndDate"));
            cell.addProperty("actualPriceStr", Store.text(latest, "rentPriceStr"));
        } else {
            String price = Store.text(resource, "estimatePrice");
            cell.addProperty("estimatePriceStr", price == null ? null : price + priceUnit);
        }
    }

    private static int merchantsType(JsonObject resource) {
        JsonElement type = resource.get("merchantsType");
        return type == null || type.isJsonNull() ? 0 : type.getAsInt();
    }

    private static int status(JsonObject resource) {
        int type = merchantsType(resource);
        return type >= 0 && type < STATUS_OF_TYPE.length ? STATUS_OF_TYPE[type] : 1;
    }

    /** The contracts that lease the resource (its id in the contract's houseIds / workstationIds). */
    private static List<JsonObject> contracts(Store store, String field, String id) {
        List<JsonObject> contracts = new ArrayList<>();
        for (JsonObject contract : store.rows(ContractEndpoints.CONTRACTS)) {
            if (CustomerDetailEndpoints.strings(contract.get(field)).contains(id)) {
                contracts.add(contract);
            }
        }
        return contracts;
    }

    /** The rows whose field is the value, by sort (or id). */
    private static List<JsonObject> sorted(Store store, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (value != null && value.equals(Store.text(row, field))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong(row -> row.has("sort") ? row.get("sort").getAsLong() : Long.parseLong(Store.text(row, "id"))));
        return rows;
    }

    /** The filters of a PostBuildingViewBean. */
    private static final class Filter {
        final Store store;
        final boolean houses;
        final String searchKey;
        final String merchantsType;
        final Double areaMin;
        final Double areaMax;
        final Set<Integer> statuses = new HashSet<>();
        final Long endFrom;
        final Long endTo;
        final boolean active;

        Filter(Store store, Request request, boolean houses) {
            this.store = store;
            this.houses = houses;
            searchKey = request.str("searchKey");
            merchantsType = request.str("merchantsType");
            areaMin = houses ? number(request.str("houseAreaMin")) : null;
            areaMax = houses ? number(request.str("houseAreaMax")) : null;
            for (String status : CustomerDetailEndpoints.strings(request.body.get("contractStatusList"))) {
                statuses.add(Integer.parseInt(status));
            }
            Double from = number(request.str("contractStartDate"));
            Double to = number(request.str("contractEndDate"));
            endFrom = from == null ? null : from.longValue();
            endTo = to == null ? null : to.longValue();
            active = searchKey != null || merchantsType != null || areaMin != null || areaMax != null || !statuses.isEmpty()
                    || endFrom != null || endTo != null;
        }

        boolean accepts(JsonObject resource) {
            if (merchantsType != null && !merchantsType.equals(String.valueOf(merchantsType(resource)))) {
                return false;
            }
            if (areaMin != null || areaMax != null) {
                double area = resource.get("houseArea").getAsDouble();
                if (areaMin != null && area < areaMin || areaMax != null && area > areaMax) {
                    return false;
                }
            }
            String id = Store.text(resource, "id");
            List<JsonObject> contracts = contracts(store, houses ? "houseIds" : "workstationIds", id);
            if (!statuses.isEmpty() || endFrom != null || endTo != null) {
                boolean any = false;
                for (JsonObject contract : contracts) {
                    long end = day(Store.text(contract, "contractEndDate"));
                    any |= (statuses.isEmpty() || statuses.contains(contract.get("contractStatus").getAsInt()))
                            && (endFrom == null || end >= endFrom) && (endTo == null || end <= endTo);
                }
                if (!any) {
                    return false;
                }
            }
            if (searchKey == null || Store.contains(resource, searchKey, houses ? "name" : "code")) {
                return true;
            }
            for (JsonObject contract : contracts) {
                if (Store.contains(contract, searchKey, "customerName")) {
                    return true;
                }
            }
            for (JsonObject customer : ResourceDetailEndpoints.customers(store, id)) {
                if (Store.contains(customer, searchKey, "name")) {
                    return true;
                }
            }
            return false;
        }

        private static Double number(String value) {
            try {
                return value == null ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The start of the day ("yyyy-MM-dd") in the server's time zone, as the app's date pickers give it. */
        private static long day(String date) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                throw new IllegalStateException("bad date " + date, e);
            }
        }
    }
}
