// Stand-in for the GPS tracking server (it commands the trackers, so it is not rebuilt): answers each ApiInterface call from data.json and the request.
package trackingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackingServer {
    private static final String INVALID = "Invalid user ID or token.";
    private static final List<String> ENGINE_COMMANDS = Arrays.asList("engine_on", "engine_off", "engine_reboot");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<>();

    private TrackingServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("trackingserver.data", "stubs/trackingserver/data.json")))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TrackingServer start(int port) {
        try {
            return new TrackingServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live vehicle object: a change shows in the next answer. */
    public synchronized JsonObject vehicle(String imei) {
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            if (str(e.getAsJsonObject(), "imei").equals(imei)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Requests recorded per kind: login, object, recover, history, engine, new_engine, zone. */
    public synchronized List<Map<String, String>> recorded(String kind) {
        return new ArrayList<>(recorded.getOrDefault(kind, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        try {
            Map<String, String> p = params(exchange);
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
            }
        } catch (RuntimeException e) {
            answer = fail("Bad request: " + e);
        }
        byte[] body = (answer == null ? fail("Unknown call " + path) : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                p.merge(key, value, (a, b) -> a + "," + b);
            }
        }
        return p;
    }

    private JsonElement answer(String call, Map<String, String> p) {
        switch (call) {
            case "login": return login(p);
            case "save_object": return saveObject(p);
            case "recover": return recover(p);
            case "object_data": return objectData(p);
            case "object_info": return objectInfo(p);
            case "vehicle_list": return vehicleList(p);
            case "history": return history(p);
            case "summary": return summary(p);
            case "engine_command": return engine("engine", p);
            case "new_engine_command": return engine("new_engine", p);
            case "zone": return zone(p);
            case "report": return report(p);
            case "contact": return contact(p);
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        record("login", p);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equals(p.get("username")) && str(u, "password").equals(p.get("password"))) {
                JsonObject result = new JsonObject();
                for (String key : new String[]{"username", "email", "active"}) result.add(key, u.get(key));
                JsonObject answer = ok();
                answer.add("user_id", u.get("user_id"));
                answer.add("token", u.get("token"));
                answer.add("result", result);
                answer.addProperty("message", "Login successful");
                return answer;
            }
        }
        return fail("Invalid username or password");
    }

    private JsonObject saveObject(Map<String, String> p) {
        String imei = p.getOrDefault("imei", "");
        if (imei.isEmpty()) return fail("IMEI is required");
        if (vehicle(imei) != null) return fail("IMEI " + imei + " is already registered");
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "username").equals(p.get("name"))) user = e.getAsJsonObject();
        }
        if (user == null) return fail("Unknown user name " + p.get("name"));
        record("object", p);
        JsonObject v = new JsonObject();
        v.addProperty("imei", imei);
        v.add("user_id", user.get("user_id"));
        v.addProperty("name", p.get("object_name"));
        v.addProperty("nickname", p.get("object_name"));
        v.addProperty("plate_number", "");
        v.addProperty("sim_number", p.get("sim_number"));
        v.addProperty("sim_validity", "");
        v.addProperty("active", "true");
        v.addProperty("odometer", "0");
        v.addProperty("odometer_type", "gps");
        v.add("params", JsonNull.INSTANCE);
        v.add("route", new JsonArray());
        v.add("drives", new JsonArray());
        v.add("stops", new JsonArray());
        data.getAsJsonArray("vehicles").add(v);
        JsonObject answer = ok();
        answer.addProperty("message", "Success");
        return answer;
    }

    private JsonObject recover(Map<String, String> p) {
        // The app sends the user name typed on its recovery screen under user_id.
        JsonObject u = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "username").equals(p.get("user_id"))) u = e.getAsJsonObject();
        }
        if (u == null) return fail("Unknown user name " + p.get("user_id"));
        record("recover", p);
        JsonObject answer = ok();
        answer.addProperty("result", "Password recovery e-mail sent to " + str(u, "email"));
        return answer;
    }

    private JsonObject objectData(Map<String, String> p) {
        JsonObject u = user(p, false);
        if (u == null) return fail(INVALID);
        if (!"load_object_data".equals(p.get("cmd"))) return fail("Unknown command " + p.get("cmd"));
        JsonArray rows = new JsonArray();
        for (JsonObject v : vehiclesOf(u)) {
            JsonObject row = new JsonObject();
            row.add("imei", v.get("imei"));
            if (!v.has("time")) {
                row.add("data", JsonNull.INSTANCE);
            } else {
                JsonObject d = new JsonObject();
                for (String key : new String[]{"lat", "lng", "speed", "altitude", "angle"}) d.add(key, v.get(key));
                d.add("TimeZone", v.get("time"));
                JsonArray ds = new JsonArray();
                ds.add(d);
                JsonObject rowData = new JsonObject();
                for (String key : new String[]{"name", "ststr", "sim_validity"}) rowData.add(key, v.get(key));
                rowData.add("d", ds);
                row.add("data", rowData);
            }
            rows.add(row);
        }
        JsonObject answer = ok();
        answer.addProperty("Success", "1");
        answer.add("data", rows);
        return answer;
    }

    private JsonObject objectInfo(Map<String, String> p) {
        JsonObject u = user(p, true);
        if (u == null) return fail(INVALID);
        JsonObject v = vehicleOf(u, p.get("imei"));
        if (v == null) return fail("Unknown IMEI " + p.get("imei"));
        JsonArray result = new JsonArray();
        JsonObject history = new JsonObject();
        if (v.has("time")) {
            JsonObject info = v.deepCopy();
            for (String key : new String[]{"route", "drives", "stops", "user_id", "fuel_per_100km"}) info.remove(key);
            result.add(info);
            // The tracker's day so far: from midnight of its last report up to that report.
            LocalDateTime last = time(str(v, "time"));
            history = totals(period(v, last.toLocalDate().atStartOfDay(), last, 0));
            history.add("engine_work_time", history.get("engine_work"));
            history.add("engine_idle_time", history.get("engine_idle"));
        }
        JsonObject answer = ok();
        answer.add("result", result);
        answer.add("history", history);
        return answer;
    }

    private JsonObject vehicleList(Map<String, String> p) {
        JsonObject u = user(p, true);
        if (u == null) return fail(INVALID);
        JsonArray result = new JsonArray();
        for (JsonObject v : vehiclesOf(u)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"imei", "name", "plate_number", "odometer", "sim_number", "active", "odometer_type", "params"}) {
                row.add(key, v.has(key) ? v.get(key) : JsonNull.INSTANCE);
            }
            result.add(row);
        }
        JsonObject answer = ok();
        answer.add("result", result);
        return answer;
    }

    private JsonObject history(Map<String, String> p) {
        JsonObject u = user(p, true);
        if (u == null) return fail(INVALID);
        JsonObject v = vehicleOf(u, p.get("imei"));
        if (v == null) return fail("Unknown IMEI " + p.get("imei"));
        record("history", p);
        JsonObject answer = period(v, time(p.get("dtf")), time(p.get("dtt")), Integer.parseInt(p.getOrDefault("stop_duration", "0")));
        answer.addProperty("status", "1");
        return answer;
    }

    private JsonArray summary(Map<String, String> p) {
        JsonArray answer = new JsonArray();
        JsonObject u = user(p, true);
        JsonObject v = u == null ? null : vehicleOf(u, p.get("imei"));
        if (v == null) {
            answer.add(fail(u == null ? INVALID : "Unknown IMEI " + p.get("imei")));
            return answer;
        }
        // Today, yesterday and the last 7 days, counted from the requested date.
        LocalDateTime day = time(p.get("date")).toLocalDate().atStartOfDay();
        LocalDateTime[][] ranges = {{day, day.plusDays(1)}, {day.minusDays(1), day}, {day.minusDays(6), day.plusDays(1)}};
        boolean any = false;
        for (LocalDateTime[] range : ranges) {
            JsonObject s = period(v, range[0], range[1].minusSeconds(1), 0);
            any |= s.getAsJsonArray("route").size() > 0;
            answer.add(totals(s));
        }
        return any ? answer : new JsonArray();
    }

    private JsonObject engine(String kind, Map<String, String> p) {
        JsonObject u = user(p, false);
        if (u == null) return fail(INVALID);
        JsonObject v = vehicleOf(u, p.get("imei"));
        if (v == null) return fail("Unknown IMEI " + p.get("imei"));
        if (!ENGINE_COMMANDS.contains(p.get("cmd"))) return fail("Unknown command " + p.get("cmd"));
        record(kind, p);
        JsonObject answer = ok();
        answer.addProperty("message", "Command " + p.get("cmd") + " sent to " + str(v, "name"));
        return answer;
    }

    private JsonObject zone(Map<String, String> p) {
        JsonObject u = user(p, false);
        if (u == null) return fail(INVALID);
        if (!"save_zone".equals(p.get("cmd"))) return fail("Unknown command " + p.get("cmd"));
        record("zone", p);
        JsonObject answer = ok();
        answer.addProperty("zone_id", recorded.get("zone").size());
        answer.addProperty("message", "Zone " + p.get("zone_name") + " saved");
        return answer;
    }

    private JsonObject report(Map<String, String> p) {
        JsonObject u = user(p, true);
        if (u == null) return fail(INVALID);
        JsonArray devices = new JsonArray();
        for (JsonObject v : vehiclesOf(u)) {
            JsonObject device = new JsonObject();
            device.add("imei", v.get("imei"));
            device.add("name", v.get("name"));
            devices.add(device);
        }
        JsonObject result = u.getAsJsonObject("report").deepCopy();
        result.add("imei", devices);
        result.add("select_type", data.getAsJsonObject("report").get("select_type"));
        result.add("select_stops", data.getAsJsonObject("report").get("select_stops"));
        JsonObject answer = ok();
        answer.add("result", result);
        return answer;
    }

    private JsonObject contact(Map<String, String> p) {
        if (user(p, true) == null) return fail(INVALID);
        JsonObject result = new JsonObject();
        result.add("info", data.get("contact"));
        JsonObject answer = ok();
        answer.add("result", result);
        return answer;
    }

    /** Route points, drives and stops between from and to (inclusive), with their totals. */
    private JsonObject period(JsonObject v, LocalDateTime from, LocalDateTime to, int minStopMinutes) {
        JsonArray route = new JsonArray();
        int top = 0;
        double speedSum = 0;
        for (JsonElement e : v.getAsJsonArray("route")) {
            JsonObject point = e.getAsJsonObject();
            if (within(str(point, "date"), from, to)) {
                route.add(point);
                top = Math.max(top, point.get("speed").getAsInt());
                speedSum += point.get("speed").getAsDouble();
            }
        }
        JsonArray drives = new JsonArray();
        long driveMinutes = 0;
        for (JsonElement e : v.getAsJsonArray("drives")) {
            JsonObject d = e.getAsJsonObject();
            if (!within(str(d, "start"), from, to)) continue;
            long minutes = minutes(d);
            driveMinutes += minutes;
            JsonObject drive = new JsonObject();
            drive.add("date_start_s", d.get("start"));
            drive.add("date_end_s", d.get("end"));
            drive.addProperty("moving_duration", duration(minutes));
            drive.addProperty("route_length", round(km(v, time(str(d, "start")), time(str(d, "end")))));
            drives.add(drive);
        }
        JsonArray stops = new JsonArray();
        long stopMinutes = 0, idleMinutes = 0;
        for (JsonElement e : v.getAsJsonArray("stops")) {
            JsonObject s = e.getAsJsonObject();
            long minutes = minutes(s);
            if (!within(str(s, "start"), from, to) || minutes < minStopMinutes) continue;
            stopMinutes += minutes;
            if (str(s, "engine").equals("on")) idleMinutes += minutes;
            JsonObject stop = s.deepCopy();
            stop.addProperty("duration", duration(minutes));
            stops.add(stop);
        }
        double length = km(v, from, to);
        double fuel = v.has("fuel_per_100km") ? length * v.get("fuel_per_100km").getAsDouble() / 100 : 0;
        JsonObject s = new JsonObject();
        s.add("route", route);
        s.add("drives", drives);
        s.add("stops", stops);
        s.addProperty("route_length", round(length));
        s.addProperty("top_speed", top);
        s.addProperty("avg_speed", route.size() == 0 ? 0 : Math.round(speedSum / route.size()));
        s.addProperty("drives_duration", duration(driveMinutes));
        s.addProperty("stops_duration", duration(stopMinutes));
        s.addProperty("no_of_stops", stops.size());
        s.addProperty("engine_work", duration(driveMinutes + idleMinutes));
        s.addProperty("engine_idle", duration(idleMinutes));
        s.addProperty("fuel_consumption", round(fuel));
        s.addProperty("fuel_cost", round(fuel * data.get("fuel_price").getAsDouble()));
        return s;
    }

    private static JsonObject totals(JsonObject period) {
        period.remove("route");
        period.remove("drives");
        period.remove("stops");
        return period;
    }

    /** Length in km of the route between consecutive points inside [from, to]. */
    private static double km(JsonObject v, LocalDateTime from, LocalDateTime to) {
        double km = 0;
        JsonObject previous = null;
        for (JsonElement e : v.getAsJsonArray("route")) {
            JsonObject point = e.getAsJsonObject();
            if (!within(str(point, "date"), from, to)) continue;
            if (previous != null) {
                double lat1 = Math.toRadians(previous.get("lat").getAsDouble()), lat2 = Math.toRadians(point.get("lat").getAsDouble());
                double dLat = lat2 - lat1, dLng = Math.toRadians(point.get("lng").getAsDouble() - previous.get("lng").getAsDouble());
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
                km += 6371 * 2 * Math.asin(Math.sqrt(a));
            }
            previous = point;
        }
        return km;
    }

    private JsonObject user(Map<String, String> p, boolean withToken) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "user_id").equals(p.get("user_id")) && (!withToken || str(u, "token").equals(p.get("token")))) return u;
        }
        return null;
    }

    private List<JsonObject> vehiclesOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(u, "user_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject vehicleOf(JsonObject u, String imei) {
        for (JsonObject v : vehiclesOf(u)) {
            if (str(v, "imei").equals(imei)) return v;
        }
        return null;
    }

    private void record(String kind, Map<String, String> p) {
        recorded.computeIfAbsent(kind, k -> new ArrayList<>()).add(p);
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        return answer;
    }

    /** A refusal, in the keys the callers read: status/Success "0" and the text as result, error and message. */
    private static JsonObject fail(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("Success", "0");
        answer.addProperty("result", text);
        answer.addProperty("error", text);
        answer.addProperty("message", text);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Reads "yyyy-MM-dd HH:mm[:ss]", also with '/' or unpadded fields. */
    private static LocalDateTime time(String text) {
        String[] f = text.trim().split("\\D+");
        int[] n = new int[6];
        for (int i = 0; i < 6 && i < f.length; i++) n[i] = Integer.parseInt(f[i]);
        return LocalDateTime.of(n[0], n[1], n[2], n[3], n[4], n[5]);
    }

    private static boolean within(String date, LocalDateTime from, LocalDateTime to) {
        LocalDateTime t = time(date);
        return !t.isBefore(from) && !t.isAfter(to);
    }

    private static long minutes(JsonObject span) {
        return java.time.Duration.between(time(str(span, "start")), time(str(span, "end"))).toMinutes();
    }

    private static String duration(long minutes) {
        return minutes / 60 + " h " + minutes % 60 + " min";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
