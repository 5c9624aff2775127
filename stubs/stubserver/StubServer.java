/*
 * Stand-in for the app's server (Constant.SERVER_PATH + the paths of tool/HttpUrl.java), which
 * can't be had. A small HTTP server on loopback (JDK com.sun.net.httpserver) that answers the paths
 * the app calls from the data file beside it (data.json): it filters, sorts and pages lists, keeps
 * accounts, verification codes and device tokens, computes each city's weather for the time of the
 * request, and serves the images and pages its data names.
 *
 * Tests: String base = StubServer.start(); System.setProperty("jiangsugz.server", base); ...
 * StubServer.lastCode("13800000000") reads the code a send issued; StubServer.setTime(t) fixes the
 * time the answers are computed for; StubServer.setLoopFrames(type, n) shortens an image loop;
 * StubServer.stop() ends it.
 * Command line: java stubserver.StubServer [port]  (prints the base URL).
 *
 * Account paths, their parameters (GET query, form body or multipart alike) and checks:
 *   accountverify/send      accountPhone | accountEmail, type (1 register: refused for a known account)
 *   sysaccount/accountRegister  token, accountPhone | accountEmail, accountPwd, accountNickname, accountName, verifyCode
 *   sysaccount/phoneLogin   accountPhone (or an e-mail), verifyCode; a first login opens the account
 *   sysaccount/otherLogin   userInfo, accountNickname, accountPattern
 *   sysaccount/accountUapte token, accountId, any of accountNickname, accountName, accountPhone, accountEmail
 *                           (a new phone or e-mail also needs verifyCode, sent to it by accountverify/send)
 *   sysaccount/doPwd        token, accountId, oldPwd, accountPwd (the new one)
 *   sysaccount/updatePwd    accountPhone | accountEmail, verifyCode, accountPwd (the new one)
 *   sysaccount/picUapte     token, accountId, accountPic (file); the picture is served at the answer's headPortrait
 * The user answers carry success, msg and the UserModel fields (accountId, accountName, ...).
 * A token comes from deviceinfos/saveDeviceInfos (device_code); image/query and
 * airquality/queryRanking also refuse a request without a valid one.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The path every app URL starts with; the base URL ends with it. */
    static final String ROOT = "/jsgzqx/";
    private static final String PHONE = "1[3-9]\\d{9}";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    private static StubServer current;
    private static volatile long fixedTime;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Weather weather;
    private final Accounts accounts = new Accounts();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> channels = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private int versionCode;
    private final Map<Integer, Integer> loopFrames = new java.util.concurrent.ConcurrentHashMap<>();

    // ---- starting and stopping ----

    /** Starts the shared stub server on a free loopback port if it is not running; returns its base URL. */
    public static synchronized String start() {
        if (current == null) {
            current = new StubServer();
            current.listen(0);
        }
        return current.base;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    /** The last verification code issued for a phone number or e-mail address, or null. */
    public static synchronized String lastCode(String phoneOrEmail) {
        return current == null ? null : current.accounts.lastCode(phoneOrEmail);
    }

    /** The push channel id a device last registered with (deviceinfos/saveDeviceInfos channel_id), or null. */
    public static synchronized String channelOf(String deviceCode) {
        if (current == null) return null;
        synchronized (current.channels) {
            return current.channels.get(deviceCode);
        }
    }

    /** The version code the running server offers at deviceinfos/isNewVersion (the data file's by default). */
    public static synchronized void setVersionCode(int code) {
        if (current != null) current.versionCode = code;
    }

    /** Gives a loop of image/query (1 radar, 11 short-term) this many frames; a negative count restores the data file's. */
    public static synchronized void setLoopFrames(int type, int count) {
        if (current == null) return;
        if (count < 0) current.loopFrames.remove(type);
        else current.loopFrames.put(type, count);
    }

    /** Fixes the time the answers are computed for (0: the clock), so that tests get steady answers. */
    public static void setTime(long millis) {
        fixedTime = millis;
    }

    private static long now() {
        return fixedTime != 0 ? fixedTime : System.currentTimeMillis();
    }

    public static void main(String[] args) {
        StubServer s = new StubServer();
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.base);
    }

    public StubServer() {
        data = new JsonParser().parse(new InputStreamReader(resource("data.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        weather = new Weather(data);
        versionCode = data.getAsJsonObject("version").get("code").getAsInt();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            String[] f = e.getAsString().split("\\|", -1);
            accounts.seed(f[0], f[1], f[2], f[3], f[4]);
        }
    }

    void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    void close() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- requests ----

    static class Upload {
        String name;
        byte[] bytes;
    }

    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return null;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(ROOT)) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                return;
            }
            r.path = path.substring(ROOT.length());
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct, r);
            } else if (body.length > 0) {
                parseQuery(new String(body, "UTF-8"), r.params);
            }
            if (r.path.startsWith("files/")) {
                serveFile(ex, r.path.substring(6));
                return;
            }
            if (r.path.startsWith("page/")) {
                String html = page(r.path.substring(5));
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                else send(ex, 200, "text/html;charset=utf-8", html.getBytes("UTF-8"));
                return;
            }
            Object answer = route(r);
            if (answer == null) {
                send(ex, 404, "application/json;charset=utf-8", gson.toJson(fail("接口不存在")).getBytes("UTF-8"));
                return;
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", gson.toJson(fail("服务器错误")).getBytes("UTF-8"));
        }
    }

    private Object route(Req r) {
        long now = now();
        switch (r.path) {
            case "cityweather/forecast": return forecast(r, now);
            case "deviceinfos/saveDeviceInfos": return saveDevice(r);
            case "deviceinfos/queryHotCity": return hotCities(now);
            case "deviceinfos/isNewVersion": return newVersion(r);
            case "appinfo/query": return about(r);
            case "airquality/query": return airQuality(r, now);
            case "airquality/queryRanking": return airRanking(r, now);
            case "image/query": return images(r, now);
            case "rank/queryRain": return rankRain(r, now);
            case "rank/queryTemp": return rankTemp(r, now);
            case "scenic/query": return scenic(r, now);
            case "sceniccity/query": return scenicCities();
            case "document/queryType": return docTypes(r);
            case "document/query": return documents(r, now);
            case "warninfo/query": return warnings(r, now);
            case "droughtinfo/query": return shelters(r);
            case "accountverify/send": return sendCode(r);
            case "sysaccount/accountRegister": return register(r);
            case "sysaccount/phoneLogin": return phoneLogin(r);
            case "sysaccount/otherLogin": return otherLogin(r);
            case "sysaccount/accountUapte": return updateAccount(r);
            case "sysaccount/doPwd": return changePwd(r);
            case "sysaccount/updatePwd": return forgotPwd(r);
            case "sysaccount/picUapte": return uploadAvatar(r);
            default: return null;
        }
    }

    // ---- answers: weather ----

    private Map<String, Object> forecast(Req r, long now) {
        Weather.City c = weather.find(r.p("cityid", "cityId"));
        if (c == null) return fail("未找到该城市");
        Map<String, Object> m = ok("");
        if (wants(r, "cityinfo")) {
            Map<String, Object> ci = new LinkedHashMap<>();
            ci.put("name", c.name);
            ci.put("cityid", c.code);
            ci.put("province", c.province);
            ci.put("station", c.station);
            // stations are ranked by city, and only the province's cities have them
            ci.put("countyCode", "江苏".equals(c.province) ? c.cityCode : "");
            ci.put("lat", String.valueOf(c.lat));
            ci.put("lon", String.valueOf(c.lng));
            m.put("cityinfo", ci);
        }
        if (wants(r, "zdsk")) {
            Map<String, Object> sk = weather.current(c, now);
            sk.put("wind", sk.get("wind_direction") + " " + sk.get("wind"));
            m.put("zdsk", sk);
        }
        if (wants(r, "sk")) m.put("three_infos", weather.hours(c, now));
        if (wants(r, "forecast")) m.put("forecast", weather.forecast(c, now));
        if (wants(r, "time")) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("issue_time", Weather.fmt(Weather.hourStart(now), "yyyyMMddHHmmss"));
            t.put("time", Weather.fmt(now, "yyyyMMddHHmmss"));
            t.put("week", Weather.week(now));
            t.put("nongli_year", weather.lunar(now));
            m.put("time", t);
            m.put("sunInfo", weather.sunInfo(c, now));
        }
        if (wants(r, "warn")) {
            List<Map<String, Object>> warn = new ArrayList<>();
            for (Map<String, Object> w : warnList(now)) {
                if ("发布".equals(w.get("status")) && (c.code.equals(w.get("cityId")) || c.cityCode.equals(w.get("cityId")))) {
                    Map<String, Object> x = new LinkedHashMap<>(w);
                    x.put("type", String.valueOf(w.get("type")));
                    x.put("state", w.get("status"));
                    warn.add(x);
                }
            }
            m.put("warn", warn);
        }
        if (wants(r, "lifeindex")) m.put("lifeindex", weather.lifeIndex(c, now));
        if (wants(r, "doc")) {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("content", weather.tip(c, now));
            tip.put("url", base + "page/tips/" + c.code);
            m.put("weibo", tip);
        }
        if (wants(r, "airquality")) m.put("airquality", weather.air(c, now));
        return m;
    }

    /** A section is left out only when its flag says "false". */
    private static boolean wants(Req r, String flag) {
        return !"false".equalsIgnoreCase(r.p(flag));
    }

    private Object hotCities(long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotCities")) {
            Weather.City c = weather.find(e.getAsString());
            int[] hl = weather.highLow(c, Weather.dayOf(now));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.code);
            m.put("name", c.name);
            m.put("temp", hl[1] + "~" + hl[0] + "℃");
            m.put("one_code", String.valueOf(weather.dayCodes(c, Weather.dayOf(now))[0]));
            list.add(m);
        }
        Map<String, Object> m = ok("");
        m.put("datas", list);
        return m;
    }

    private Object airQuality(Req r, long now) {
        Weather.City c = weather.find(r.p("cityCode", "cityid"));
        if (c == null) return fail("未找到该城市");
        // air quality is monitored by city: a district answers with its city's
        if (c.level == 3 && weather.find(c.cityCode) != null) c = weather.find(c.cityCode);
        Map<String, Object> m = ok("");
        m.put("time", Weather.fmt(Weather.hourStart(now), "yyyy-MM-dd HH:mm:ss"));
        m.put("airQualityData", weather.air(c, now));
        return m;
    }

    /** Every city (not district) ranked from the cleanest air (number 1) to the worst. */
    private Object airRanking(Req r, long now) {
        if (!accounts.validToken(r.p("token"))) return fail("token无效");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Weather.City c : weather.cities) {
            if (c.level == 3) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("aqi", weather.aqiAt(c, now));
            m.put("cityName", c.airName());
            m.put("stationName", c.airName());
            list.add(m);
        }
        sortBy(list, "aqi", true);
        for (int i = 0; i < list.size(); i++) list.get(i).put("number", i + 1);
        Map<String, Object> m = ok("");
        m.put("time", Weather.fmt(Weather.hourStart(now), "yyyy-MM-dd HH:mm:ss"));
        m.put("airRankingList", list);
        return m;
    }

    /** Radar (type 1) and short-term (type 11) loop frames, newest page first, each page in time order. */
    private Object images(Req r, long now) {
        if (!accounts.validToken(r.p("token"))) return fail("token无效");
        JsonObject loop = data.getAsJsonObject("loops").getAsJsonObject(String.valueOf(r.i("type", 0)));
        Map<String, Object> m = ok("");
        List<Map<String, Object>> list = new ArrayList<>();
        if (loop == null) {
            m.put("totalPage", 0);
            m.put("datas", list);
            return m;
        }
        long step = loop.get("step").getAsInt() * 60000L;
        int count = loopFrames.containsKey(r.i("type", 0)) ? loopFrames.get(r.i("type", 0)) : loop.get("count").getAsInt();
        JsonArray imgs = loop.getAsJsonArray("images");
        long newest = (now - loop.get("delay").getAsInt() * 60000L) / step * step;
        int size = Math.max(1, r.i("pageSize", 10));
        int page = Math.max(1, r.i("pageNum", 1));
        for (int k = (page - 1) * size; k < Math.min(count, page * size); k++) {
            long t = newest - k * step;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("title", loop.get("title").getAsString());
            f.put("url", base + "files/" + imgs.get((int) ((t / step) % imgs.size())).getAsString() + "?t=" + Weather.fmt(t, "yyyyMMddHHmm"));
            f.put("time", Weather.fmt(t, "yyyyMMddHHmmss"));
            f.put("timeStr", Weather.fmt(t, "yyyy-MM-dd HH:mm"));
            f.put("type", String.valueOf(r.i("type", 0)));
            list.add(0, f);
        }
        m.put("totalPage", (count + size - 1) / size);
        m.put("datas", list);
        return m;
    }

    /** The stations of a city (all of the province's when no code is given). */
    private List<Weather.City> stations(String code) {
        List<Weather.City> list = new ArrayList<>();
        for (Weather.City c : weather.cities) {
            if (!"江苏".equals(c.province)) continue;
            if (code == null || c.cityCode.equals(code)) list.add(c);
        }
        return list;
    }

    private String parentName(Weather.City c) {
        Weather.City p = weather.find(c.cityCode);
        return p == null ? c.name : p.name + "市";
    }

    /** One hour's rain at every station of a city, hour 0 being the last full hour. */
    private Object rankRain(Req r, long now) {
        long t = Weather.hourStart(now) - Math.max(0, Math.min(23, r.i("hour", 0))) * Weather.HOUR;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Weather.City c : stations(r.p("code"))) {
            list.add(rankRow(c, weather.rainHour(c, t)));
        }
        sortBy(list, "value", false);
        Map<String, Object> m = ok("");
        m.put("time", Weather.fmt(t, "yyyy-MM-dd HH:mm:ss"));
        m.put("title", Weather.fmt(t - Weather.HOUR, "HH:mm") + "-" + Weather.fmt(t, "HH:mm") + " 1小时降水量");
        m.put("rankDataList", list);
        return m;
    }

    /** Temperature at every station: 1 at the hour, 2 the highest and 3 the lowest of 24 hours, 4 the change over 24 hours. */
    private Object rankTemp(Req r, long now) {
        int type = Math.max(1, Math.min(4, r.i("tempType", 1)));
        long t = Weather.hourStart(now);
        String q = r.p("queryTime");
        if (q != null) {
            try {
                long asked = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(q).getTime();
                if (asked <= t && asked > t - 2 * Weather.DAY) t = Weather.hourStart(asked);
            } catch (java.text.ParseException ignored) {
                // an unreadable time asks for the latest hour
            }
        }
        String[] names = {"", "整点气温", "24小时最高气温", "24小时最低气温", "24小时变温"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (Weather.City c : stations(r.p("code"))) {
            double v = weather.tempAt(c, t);
            if (type == 2 || type == 3) {
                for (int i = 1; i < 24; i++) {
                    double x = weather.tempAt(c, t - i * Weather.HOUR);
                    v = type == 2 ? Math.max(v, x) : Math.min(v, x);
                }
            } else if (type == 4) {
                v -= weather.tempAt(c, t - Weather.DAY);
            }
            list.add(rankRow(c, Math.round(v * 10) / 10.0));
        }
        sortBy(list, "value", false);
        Map<String, Object> m = ok("");
        m.put("time", Weather.fmt(t, "yyyy-MM-dd HH:mm:ss"));
        m.put("title", Weather.fmt(t, "MM月dd日HH时") + " " + names[type]);
        m.put("rankDataList", list);
        return m;
    }

    private Map<String, Object> rankRow(Weather.City c, double value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parentName", parentName(c));
        m.put("cityName", c.name);
        m.put("stationName", c.name);
        m.put("stationNo", c.station);
        m.put("value", value);
        return m;
    }

    // ---- answers: tourism, science, disasters ----

    private List<JsonObject> scenicIn(Weather.City city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("scenic")) {
            JsonObject o = e.getAsJsonObject();
            if (city.code.equals(o.get("city").getAsString())) list.add(o);
        }
        return list;
    }

    private Object scenic(Req r, long now) {
        Weather.City city = weather.find(r.p("cityId", "cityid"));
        if (city == null) return fail("未找到该城市");
        String title = r.p("title");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> recd = new ArrayList<>();
        for (JsonObject o : scenicIn(city)) {
            Map<String, Object> s = spot(o, city, now);
            if (o.has("recd")) recd.add(s);
            if (title == null || o.get("name").getAsString().contains(title)) all.add(s);
        }
        int size = Math.max(1, r.i("pageSize", 10));
        Map<String, Object> m = ok("");
        m.put("scenic", page(all, r.i("pageNum", 1), size));
        m.put("recdScenic", recd);
        m.put("pageBean", pageBean(all.size(), r.i("pageNum", 1), size));
        return m;
    }

    /** A scenic spot with its city's weather, shifted by the spot's own temperature offset. */
    private Map<String, Object> spot(JsonObject o, Weather.City city, long now) {
        double dt = o.has("dt") ? o.get("dt").getAsDouble() : 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.get("id").getAsInt());
        m.put("name", o.get("name").getAsString());
        m.put("level", o.get("level").getAsString());
        m.put("content", o.get("content").getAsString());
        m.put("cityId", city.code);
        m.put("cityName", city.name);
        List<Map<String, Object>> images = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("images")) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("image", base + "files/" + e.getAsString());
            images.add(i);
        }
        m.put("image", images);
        m.put("url", images.isEmpty() ? "" : images.get(0).get("image"));
        Map<String, Object> sk = weather.current(city, now);
        sk.put("temperature", String.format(Locale.ROOT, "%.1f", Double.parseDouble((String) sk.get("temperature")) + dt));
        m.put("zdsk", sk);
        m.put("ray", "紫外线" + weather.lifeIndex(city, now).get(0).get("attracted"));
        m.put("airQualityData", weather.air(city, now));
        List<Map<String, Object>> fc = weather.forecast(city, now);
        for (Map<String, Object> f : fc) {
            f.put("highest", String.valueOf(Math.round(Integer.parseInt((String) f.get("highest")) + dt)));
            f.put("lowest", String.valueOf(Math.round(Integer.parseInt((String) f.get("lowest")) + dt)));
        }
        m.put("forecast", fc);
        return m;
    }

    private Object scenicCities() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Weather.City c : weather.cities) {
            if (c.level == 3 || scenicIn(c).isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cityId", c.code);
            m.put("cityName", c.name);
            list.add(m);
        }
        Map<String, Object> m = ok("");
        m.put("scenicCityInfoList", list);
        return m;
    }

    private Object docTypes(Req r) {
        String type = r.p("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("docTypes")) {
            String[] f = e.getAsString().split("\\|");
            if (type != null && !type.equals(f[0])) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeId", Integer.parseInt(f[1]));
            m.put("typeName", f[2]);
            list.add(m);
        }
        Map<String, Object> m = ok("");
        m.put("list", list);
        return m;
    }

    /** Documents of a category (all when none is given), titles containing the search text, newest first. */
    private Object documents(Req r, long now) {
        String type = r.p("type");
        String title = r.p("title");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject o = e.getAsJsonObject();
            if (type != null && !type.equals(o.get("typeId").getAsString())) continue;
            if (title != null && !o.get("title").getAsString().contains(title)) continue;
            long t = Weather.dayStart(now) - o.get("ago").getAsInt() * Weather.DAY + 9 * Weather.HOUR;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.get("id").getAsInt());
            m.put("typeId", o.get("typeId").getAsString());
            m.put("title", o.get("title").getAsString());
            m.put("file_type", o.get("file_type").getAsString());
            m.put("url", o.has("file") ? base + "files/" + o.get("file").getAsString() : base + "page/doc/" + o.get("id").getAsInt());
            m.put("img_url", base + "files/" + o.get("img").getAsString());
            m.put("time", Weather.fmt(t, "yyyy-MM-dd HH:mm:ss"));
            m.put("ago", o.get("ago").getAsInt());
            list.add(m);
        }
        sortBy(list, "ago", true);
        for (Map<String, Object> m : list) m.remove("ago");
        int size = Math.max(1, r.i("pageSize", 10));
        Map<String, Object> m = ok("");
        m.put("totalPage", (list.size() + size - 1) / size);
        m.put("datas", page(list, r.i("pageNum", 1), size));
        return m;
    }

    /** Every warning of the data file, its time counted back from now, newest first. */
    private List<Map<String, Object>> warnList(long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("warnings")) {
            JsonObject o = e.getAsJsonObject();
            Weather.City c = weather.find(o.get("city").getAsString());
            long t = Weather.hourStart(now) - o.get("ago").getAsInt() * Weather.HOUR + 20 * 60000L;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.get("id").getAsInt());
            m.put("title", o.get("title").getAsString());
            m.put("content", o.get("content").getAsString());
            m.put("type", o.get("type").getAsInt());
            m.put("file_type", "html");
            m.put("url", base + "page/warn/" + o.get("id").getAsInt());
            m.put("time", Weather.fmt(t, "yyyy-MM-dd HH:mm"));
            m.put("status", o.get("status").getAsString());
            m.put("cityId", c.code);
            m.put("cityCode", c.cityCode);
            m.put("cityName", c.name);
            m.put("lat", c.lat);
            m.put("lon", c.lng);
            m.put("ago", o.get("ago").getAsInt());
            list.add(m);
        }
        sortBy(list, "ago", true);
        for (Map<String, Object> m : list) m.remove("ago");
        return list;
    }

    /**
     * Warnings, only those in force when status is true; with cityName (or cityid) those of that
     * place: its own, its city's, and for a city also its districts'.
     */
    private Object warnings(Req r, long now) {
        boolean active = "true".equals(r.p("status"));
        Weather.City city = r.p("cityName") != null ? weather.findByName(r.p("cityName")) : weather.find(r.p("cityid", "cityId"));
        if (city == null && (r.p("cityName") != null || r.p("cityid", "cityId") != null)) return fail("未找到该城市");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : warnList(now)) {
            if (active && !"发布".equals(w.get("status"))) continue;
            if (city != null && !city.code.equals(w.get("cityId")) && !city.cityCode.equals(w.get("cityId"))
                    && !(city.level < 3 && city.code.equals(w.get("cityCode")))) continue;
            list.add(w);
        }
        int size = Math.max(1, r.i("pageSize", 20));
        Map<String, Object> m = ok("");
        m.put("totalPage", (list.size() + size - 1) / size);
        m.put("warnDataList", page(list, r.i("pageNum", 1), size));
        return m;
    }

    private Object shelters(Req r) {
        Weather.City city = weather.find(r.p("cityid", "cityId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("shelters")) {
            String[] f = e.getAsString().split("\\|");
            if (city != null && !city.cityCode.equals(f[0]) && !city.code.equals(f[0])) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", f[1]);
            m.put("address", f[2]);
            m.put("lat", Double.parseDouble(f[3]));
            m.put("lon", Double.parseDouble(f[4]));
            list.add(m);
        }
        Map<String, Object> m = ok("");
        m.put("droughtInfoDataList", list);
        return m;
    }

    // ---- answers: device, version, about ----

    private Object saveDevice(Req r) {
        String device = r.p("device_code");
        if (device == null) return fail("缺少设备码");
        synchronized (channels) {
            channels.put(device, r.p("channel_id") == null ? "" : r.p("channel_id"));
        }
        Map<String, Object> m = ok("注册成功");
        m.put("token", accounts.issueToken(device));
        return m;
    }

    /** success, url and msg only when the server's version is newer than the caller's. */
    private Object newVersion(Req r) {
        JsonObject v = data.getAsJsonObject("version");
        if (r.i("version", 0) >= versionCode) return fail("当前已是最新版本");
        Map<String, Object> m = ok(v.get("msg").getAsString());
        m.put("url", base + "files/" + v.get("file").getAsString());
        m.put("versionCode", versionCode);
        m.put("versionName", v.get("name").getAsString());
        return m;
    }

    private Object about(Req r) {
        JsonObject a = data.getAsJsonObject("about").getAsJsonObject(String.valueOf(r.i("id", 0)));
        if (a == null) return fail("暂无信息");
        Map<String, Object> m = ok("");
        m.put("title", a.get("title").getAsString());
        m.put("content", base + "page/about/" + r.i("id", 0));
        return m;
    }

    // ---- answers: accounts ----

    private Object sendCode(Req r) {
        String phone = r.p("accountPhone");
        String email = r.p("accountEmail");
        String target = phone != null ? phone : email;
        if (target == null || !(target.matches(PHONE) || target.matches(EMAIL))) return fail("请输入正确的手机号码或邮箱地址");
        if (r.i("type", 0) == 1 && accounts.byLogin(target) != null) return fail("该账号已注册");
        accounts.issueCode(target);
        return ok("验证码已发送，" + Accounts.CODE_LIFE_MS / 60000 + "分钟内有效");
    }

    private Object register(Req r) {
        if (!accounts.validToken(r.p("token"))) return fail("token无效");
        String phone = r.p("accountPhone");
        String email = r.p("accountEmail");
        String target = phone != null ? phone : email;
        String pwd = r.p("accountPwd");
        if (target == null || pwd == null || r.p("accountNickname") == null) return fail("请填写完整的注册信息");
        if (accounts.byLogin(target) != null) return fail("该账号已注册");
        if (!accounts.useCode(target, r.p("verifyCode"))) return fail("验证码错误或已过期");
        Accounts.Account a = accounts.create(r.p("accountName") == null ? target : r.p("accountName"),
                r.p("accountNickname"), phone, email, pwd);
        return user(a, "注册成功");
    }

    /** Log in by phone (or e-mail) and code; a first login opens the account. */
    private Object phoneLogin(Req r) {
        String target = r.p("accountPhone", "accountEmail");
        if (target == null) return fail("请输入手机号码");
        if (!accounts.useCode(target, r.p("verifyCode"))) return fail("验证码错误或已过期");
        Accounts.Account a = accounts.byLogin(target);
        if (a == null) {
            boolean mail = target.matches(EMAIL);
            a = accounts.create(target, "用户" + target.substring(Math.max(0, target.length() - 4)),
                    mail ? "" : target, mail ? target : "", null);
        }
        return user(a, "登录成功");
    }

    private Object otherLogin(Req r) {
        String id = r.p("userInfo");
        String pattern = r.p("accountPattern");
        if (id == null || pattern == null) return fail("授权信息不完整");
        Accounts.Account a = accounts.byThird(pattern, id);
        if (a == null) {
            String nick = r.p("accountNickname");
            a = accounts.create(pattern + "_" + id, nick == null ? "用户" : nick, "", "", null);
            a.pattern = pattern;
            a.thirdId = id;
        }
        return user(a, "登录成功");
    }

    /** The account a change asks for, or null when the token or the account is not valid. */
    private Accounts.Account owner(Req r) {
        if (!accounts.validToken(r.p("token"))) return null;
        return accounts.byId(r.p("accountId"));
    }

    /** Changes nickname and/or name; a new phone or e-mail also needs the code sent to it. */
    private Object updateAccount(Req r) {
        Accounts.Account a = owner(r);
        if (a == null) return fail("请先登录");
        String phone = r.p("accountPhone");
        String email = r.p("accountEmail");
        for (String target : new String[]{phone, email}) {
            if (target == null || target.equals(a.accountPhone) || target.equals(a.accountEmail)) continue;
            if (!(target.matches(PHONE) || target.matches(EMAIL))) return fail("请输入正确的手机号码或邮箱地址");
            Accounts.Account other = accounts.byLogin(target);
            if (other != null && other != a) return fail("该账号已被使用");
            if (!accounts.useCode(target, r.p("verifyCode"))) return fail("验证码错误或已过期");
        }
        if (r.p("accountNickname") != null) a.accountNickname = r.p("accountNickname");
        if (r.p("accountName") != null) a.accountName = r.p("accountName");
        if (phone != null) a.accountPhone = phone;
        if (email != null) a.accountEmail = email;
        return user(a, "修改成功");
    }

    private Object changePwd(Req r) {
        Accounts.Account a = owner(r);
        if (a == null) return fail("请先登录");
        String newPwd = r.p("accountPwd");
        if (newPwd == null) return fail("请输入新密码");
        if (!accounts.checkPwd(a, r.p("oldPwd"))) return fail("原密码错误");
        accounts.setPwd(a, newPwd);
        return ok("密码修改成功");
    }

    private Object forgotPwd(Req r) {
        String target = r.p("accountPhone", "accountEmail");
        Accounts.Account a = accounts.byLogin(target);
        if (a == null) return fail("该账号未注册");
        String pwd = r.p("accountPwd");
        if (pwd == null) return fail("请输入新密码");
        if (!accounts.useCode(target, r.p("verifyCode"))) return fail("验证码错误或已过期");
        accounts.setPwd(a, pwd);
        return ok("密码重置成功");
    }

    private Object uploadAvatar(Req r) {
        Accounts.Account a = owner(r);
        if (a == null) return fail("请先登录");
        Upload u = r.files.get("accountPic");
        if (u == null || u.bytes.length == 0) return fail("请选择图片");
        String ext = u.name != null && u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')).toLowerCase() : ".png";
        String name = "avatar/" + a.accountId + "-" + System.currentTimeMillis() + ext;
        synchronized (uploads) {
            uploads.put(name, u.bytes);
        }
        a.headPortrait = base + "files/" + name;
        Map<String, Object> m = ok("头像上传成功");
        m.put("headPortrait", a.headPortrait);
        return m;
    }

    private Object user(Accounts.Account a, String msg) {
        Map<String, Object> m = ok(msg);
        m.putAll(Accounts.toJson(a));
        return m;
    }

    // ---- pages and files ----

    /** Small HTML pages for warnings, documents, tips and the about text. */
    private String page(String path) {
        String[] f = path.split("/");
        if (f.length != 2) return null;
        long now = now();
        String title = null, body = null;
        if (f[0].equals("warn")) {
            for (Map<String, Object> w : warnList(now)) {
                if (String.valueOf(w.get("id")).equals(f[1])) {
                    title = (String) w.get("title");
                    body = w.get("time") + "<br>" + w.get("content");
                }
            }
        } else if (f[0].equals("doc")) {
            for (JsonElement e : data.getAsJsonArray("documents")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(f[1])) {
                    title = o.get("title").getAsString();
                    body = o.get("content").getAsString();
                }
            }
        } else if (f[0].equals("tips")) {
            Weather.City c = weather.find(f[1]);
            if (c != null) {
                title = c.name + "天气提示";
                body = weather.tip(c, now);
            }
        } else if (f[0].equals("about")) {
            JsonObject a = data.getAsJsonObject("about").getAsJsonObject(f[1]);
            if (a != null) {
                title = a.get("title").getAsString();
                body = a.get("content").getAsString();
            }
        }
        if (title == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (uploads) {
            bytes = uploads.get(name);
        }
        if (bytes == null && !name.contains("..")) {
            InputStream in = StubServer.class.getResourceAsStream("files/" + name);
            if (in != null) bytes = readAll(in);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    // ---- helpers ----

    static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("update", false);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("update", false);
        m.put("msg", msg);
        return m;
    }

    static <T> List<T> page(List<T> list, int pageNum, int size) {
        int from = Math.max(0, (pageNum - 1) * size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static Map<String, Object> pageBean(int total, int pageNum, int size) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("currentPage", pageNum);
        m.put("pageSize", size);
        m.put("totalCount", total);
        m.put("totalPage", (total + size - 1) / size);
        return m;
    }

    /** Sorts rows by a numeric field, ascending or descending. */
    static void sortBy(List<Map<String, Object>> list, final String key, final boolean ascending) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Double.compare(((Number) a.get(key)).doubleValue(), ((Number) b.get(key)).doubleValue());
                return ascending ? c : -c;
            }
        });
    }

    private static InputStream resource(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("stubserver/" + name + " is not on the class path");
        return in;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Splits a multipart/form-data body into its fields and files. */
    static void parseMultipart(byte[] body, String contentType, Req r) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, "UTF-8");
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Upload u = new Upload();
                    u.name = file.group(1);
                    u.bytes = content;
                    r.files.put(name.group(1), u);
                } else {
                    r.params.put(name.group(1), new String(content, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
