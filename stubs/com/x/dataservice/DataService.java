/*
 * Stand-in for the app's data service (not to be had here): a small HTTP server on this machine
 * that computes each answer from the request and its data file, data.json. Every answer is
 * {"code": 0, "msg": "ok", "data": ...}, or a non-zero code with the reason.
 */
package com.x.dataservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataService implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final JsonObject data;

    private DataService() {
        data = GSON.fromJson(new InputStreamReader(DataService.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * Starts the service on 127.0.0.1; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new DataService());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(exchange.getRequestURI().getPath(), query));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> query) {
        switch (path) {
            case "/today":
                return today(query.get("city"));
            case "/air":
                return air();
            case "/station":
                if (!"hour".equals(query.get("type"))) {
                    throw new IllegalArgumentException("没有该类型的站点数据：" + query.get("type"));
                }
                return withLevel(list("stations"));
            case "/water":
                return water(query.get("river"), query.get("kind"));
            case "/nearby":
                return nearby(number(query, "lng"), number(query, "lat"), number(query, "range"));
            case "/pollutionNum":
                return pollutionNum();
            case "/pollution":
                return GSON.toJsonTree(filter(list("pollution"), "cityName", query.get("city"), "county", query.get("county"),
                        "type", query.get("type"), "controllevel", query.get("range")));
            default:
                throw new IllegalArgumentException("未知的请求：" + path);
        }
    }

    /**
     * Level by the national AQI bands.
     */
    static String level(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度" : aqi <= 200 ? "中度" : aqi <= 300 ? "重度" : "严重";
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /**
     * Today's level and date on each record of an AQI list.
     */
    private JsonArray withLevel(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            o.addProperty("airQualityLevel", level(o.get("aqi").getAsInt()));
            o.addProperty("createDate", LocalDate.now().toString());
            array.add(o);
        }
        return array;
    }

    /**
     * The cities, with their rank in Sichuan: 1 for the lowest AQI.
     */
    private JsonArray air() {
        JsonArray cities = withLevel(list("cities"));
        for (JsonElement city : cities) {
            int rank = 1;
            for (JsonElement other : cities) {
                if (other.getAsJsonObject().get("aqi").getAsInt() < city.getAsJsonObject().get("aqi").getAsInt()) {
                    rank++;
                }
            }
            city.getAsJsonObject().addProperty("rankSichuanDay", rank);
        }
        return cities;
    }

    /**
     * The city's record of today; the traffic-limit digits are those of today's weekday, none at the
     * weekend.
     */
    private JsonObject today(String city) {
        for (JsonElement element : withLevel(list("cities"))) {
            JsonObject o = element.getAsJsonObject();
            if (o.get("cityName").getAsString().equals(city)) {
                JsonObject rule = (JsonObject) o.remove("limit");
                int weekday = LocalDate.now().getDayOfWeek().getValue();
                if (rule != null && weekday <= 5) {
                    o.addProperty("limit", rule.getAsJsonArray("digits").get(weekday - 1).getAsString());
                    o.add("limittimeinterval", rule.get("limittimeinterval"));
                }
                JsonObject today = new JsonObject();
                today.add("todayAir", o);
                return today;
            }
        }
        throw new IllegalArgumentException("没有该城市的数据：" + city);
    }

    /**
     * Monitoring points of a river and of a kind (surface, drinking), each with the pollution sources
     * within 10 km of it.
     */
    private JsonObject water(String river, String kind) {
        JsonArray points = new JsonArray();
        for (JsonObject point : filter(list("water"), "river", river, "kind", kind)) {
            point.add("pollutionsource", GSON.toJsonTree(within(list("pollution"), lng(point), lat(point), 10)));
            points.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", points);
        return answer;
    }

    private JsonObject nearby(double lng, double lat, double range) {
        JsonObject answer = new JsonObject();
        answer.add("airStation", withLevel(within(list("stations"), lng, lat, range)));
        answer.add("pollutionSource", GSON.toJsonTree(within(list("pollution"), lng, lat, range)));
        answer.add("waterPoint", GSON.toJsonTree(within(list("water"), lng, lat, range)));
        return answer;
    }

    /**
     * The number of pollution sources of each city that has any, at the city's place.
     */
    private JsonArray pollutionNum() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject source : list("pollution")) {
            String city = source.get("cityName").getAsString();
            counts.put(city, counts.containsKey(city) ? counts.get(city) + 1 : 1);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject city : list("cities")) {
            Integer num = counts.get(city.get("cityName").getAsString());
            if (num != null) {
                JsonObject o = new JsonObject();
                o.add("cityName", city.get("cityName"));
                o.add("lng", city.get("lng"));
                o.add("lat", city.get("lat"));
                o.addProperty("num", num);
                answer.add(o);
            }
        }
        return answer;
    }

    /**
     * Records whose fields equal the given values; name, value pairs, an empty or null value
     * matches all.
     */
    private static List<JsonObject> filter(List<JsonObject> list, String... fields) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            boolean match = true;
            for (int i = 0; i < fields.length; i += 2) {
                String value = fields[i + 1];
                if (value != null && !value.isEmpty() && !(o.has(fields[i]) && o.get(fields[i]).getAsString().equals(value))) {
                    match = false;
                }
            }
            if (match) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Records within range km of (lng, lat), by great-circle distance.
     */
    private static List<JsonObject> within(List<JsonObject> list, double lng, double lat, double range) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            double dLat = Math.toRadians(lat(o) - lat);
            double dLng = Math.toRadians(lng(o) - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat(o))) * Math.pow(Math.sin(dLng / 2), 2);
            if (2 * 6371 * Math.asin(Math.sqrt(a)) <= range) {
                result.add(o);
            }
        }
        return result;
    }

    private static double lng(JsonObject o) {
        return o.get("lng").getAsDouble();
    }

    private static double lat(JsonObject o) {
        return o.get("lat").getAsDouble();
    }

    private static double number(Map<String, String> query, String name) {
        try {
            return Double.parseDouble(query.get(name));
        } catch (NullPointerException | NumberFormatException e) {
            throw new IllegalArgumentException("参数 " + name + " 不是数字");
        }
    }
}
