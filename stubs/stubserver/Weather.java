/*
 * Stand-in for the weather data of the app's server (city forecasts, hourly series, station
 * rankings, air quality), which can't be had. It computes every value from the compact data file
 * (a base row per city plus shared series shapes) for the time of the request, so dates and times
 * always lie around "now".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parses the data file once in the constructor into city rows, series shapes, weather-code names,
 * rain rates and wind names, and derives every answer from these and the requested time. Lookups
 * match a code, a station or a name to a city row. The model methods build on each other: codeAt
 * picks a pattern's day or night code by hour, tempAt blends daily means with the hourly shape,
 * and the rain, humidity, wind and air values all depend on that code. The answer methods gather
 * these results into insertion-ordered maps of strings under the keys the app reads. The same
 * city, time and JVM time zone give the same output.
 */
class Weather {

    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;
    static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** One row of the data file's city table. */
    static class City {
        String code, name, cityCode, province, station;
        int level, pattern, hum, windDir, windLevel, aqi;
        double lat, lng, temp;
        /** seed: shared by a city and its districts, so they have the same run of weather; local: the row's own. */
        int seed, local;

        /** The name as the air-quality pages show it. */
        String airName() {
            return name.equals("香港") || name.equals("澳门") || level == 3 ? name : name + "市";
        }
    }

    final List<City> cities = new ArrayList<>();
    private final Map<String, City> byCode = new HashMap<>();
    private final JsonObject d;
    private final double[] season, diurnal, shift;
    private final String[][] patterns;
    private final Map<Integer, String> codeNames = new HashMap<>();
    private final Map<Integer, Double> rainRate = new HashMap<>();
    private final String[] winds;

    Weather(JsonObject data) {
        d = data;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            String[] f = e.getAsString().split("\\|", -1);
            City c = new City();
            c.code = f[0];
            c.name = f[1];
            c.level = Integer.parseInt(f[2]);
            c.cityCode = f[3];
            c.province = f[4];
            c.station = f[5];
            c.lat = Double.parseDouble(f[6]);
            c.lng = Double.parseDouble(f[7]);
            c.temp = Double.parseDouble(f[8]);
            c.pattern = Integer.parseInt(f[9]);
            c.hum = Integer.parseInt(f[10]);
            c.windDir = Integer.parseInt(f[11]);
            c.windLevel = Integer.parseInt(f[12]);
            c.aqi = Integer.parseInt(f[13]);
            c.seed = Math.abs(c.cityCode.hashCode() % 97);
            c.local = Math.abs(c.code.hashCode() % 89);
            cities.add(c);
            byCode.put(c.code, c);
        }
        season = doubles(data.getAsJsonArray("season"));
        diurnal = doubles(data.getAsJsonArray("diurnal"));
        shift = doubles(data.getAsJsonArray("dayShift"));
        JsonArray ps = data.getAsJsonArray("patterns");
        patterns = new String[ps.size()][];
        for (int i = 0; i < ps.size(); i++) patterns[i] = ps.get(i).getAsString().split(" ");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("codes").entrySet()) {
            codeNames.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("rainRate").entrySet()) {
            rainRate.put(Integer.parseInt(e.getKey()), e.getValue().getAsDouble());
        }
        JsonArray w = data.getAsJsonArray("winds");
        winds = new String[w.size()];
        for (int i = 0; i < winds.length; i++) winds[i] = w.get(i).getAsString();
    }

    private static double[] doubles(JsonArray a) {
        double[] r = new double[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsDouble();
        return r;
    }

    /** A city by its target code, its station number, or (for a whole city) its city code. */
    City find(String code) {
        if (code == null) return null;
        code = code.trim();
        City c = byCode.get(code);
        if (c != null) return c;
        for (City x : cities) if (x.station.equals(code)) return x;
        for (City x : cities) if (x.level < 3 && x.cityCode.equals(code)) return x;
        return null;
    }

    /** A city by its name, with or without 市/区/县; a city before a district of the same name. */
    City findByName(String name) {
        if (name == null) return null;
        String n = name.trim();
        City hit = null;
        for (City x : cities) {
            if (x.name.equals(n) || (n.length() > 2 && (n.endsWith("市") || n.endsWith("区") || n.endsWith("县"))
                    && x.name.equals(n.substring(0, n.length() - 1)))) {
                if (hit == null || x.level < hit.level) hit = x;
            }
        }
        return hit;
    }

    // ---- time helpers (the JVM's time zone, the same one the app formats with) ----

    static long dayOf(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return (t + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY;
    }

    static long hourStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(hourStart(t));
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c.getTimeInMillis();
    }

    static int hourOf(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(t));
    }

    static String week(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- the model: codes, temperatures, rain, wind, humidity, air ----

    String codeName(int code) {
        String n = codeNames.get(code);
        return n == null ? "" : n;
    }

    static boolean isRain(int code) {
        return code == 3 || code == 4 || code == 5 || (code >= 7 && code <= 12) || code == 19
                || (code >= 21 && code <= 25) || code == 301;
    }

    static boolean isWet(int code) {
        return isRain(code) || code == 6 || (code >= 13 && code <= 17) || (code >= 26 && code <= 28) || code == 302;
    }

    private static int toSnow(int code) {
        switch (code) {
            case 3: case 4: return 13;
            case 7: case 19: return 14;
            case 8: case 21: return 15;
            case 9: case 22: return 16;
            case 10: case 11: case 12: case 23: case 24: case 25: return 17;
            case 301: return 302;
            default: return code;
        }
    }

    /** Daily mean temperature: the annual mean plus the season, wider further north. */
    private double dailyMean(City c, long day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day * DAY + 12 * HOUR);
        double m = cal.get(Calendar.MONTH) + (cal.get(Calendar.DAY_OF_MONTH) - 15) / 30.0;
        int m0 = (int) Math.floor(m);
        double f = m - m0;
        double s = season[(m0 + 12) % 12] * (1 - f) + season[(m0 + 13) % 12] * f;
        double amp = Math.max(0.35, (Math.abs(c.lat) - 14) / 18.0);
        return c.temp + s * amp + shift[(int) ((day + c.seed) % shift.length)];
    }

    /** {day code, night code} of a day. Rain turns to snow when that day is cold enough. */
    int[] dayCodes(City c, long day) {
        String[] p = patterns[c.pattern % patterns.length];
        String[] dn = p[(int) ((day + c.seed) % p.length)].split("/");
        int[] r = {Integer.parseInt(dn[0]), Integer.parseInt(dn[1])};
        double mean = dailyMean(c, day);
        if (mean + 2 < 2) r[0] = toSnow(r[0]);
        if (mean - 3 < 1) r[1] = toSnow(r[1]);
        return r;
    }

    int codeAt(City c, long t) {
        int h = hourOf(t);
        if (h < 6) return dayCodes(c, dayOf(t) - 1)[1];
        int[] dc = dayCodes(c, dayOf(t));
        return h < 18 ? dc[0] : dc[1];
    }

    /** Temperature at a time: the daily means (taken at noon, in between interpolated), the shared 24-hour shape, damped on wet hours. */
    double tempAt(City c, long t) {
        long day = dayOf(t);
        int h = hourOf(t);
        double noonFrac = (h + (t - hourStart(t)) / (double) HOUR - 12) / 24.0;
        double mean = noonFrac >= 0 ? dailyMean(c, day) * (1 - noonFrac) + dailyMean(c, day + 1) * noonFrac
                : dailyMean(c, day) * (1 + noonFrac) - dailyMean(c, day - 1) * noonFrac;
        double frac = (t - hourStart(t)) / (double) HOUR;
        double shape = diurnal[h] * (1 - frac) + diurnal[(h + 1) % 24] * frac;
        int code = codeAt(c, t);
        double damp = isWet(code) ? 0.5 : code == 2 ? 0.7 : 1.0;
        return mean + shape * damp - (isWet(code) ? 1.5 : 0) + (c.local % 10) / 10.0 - 0.5;
    }

    /** Highest and lowest of the hourly temperatures of a day. */
    int[] highLow(City c, long day) {
        double hi = -99, lo = 99;
        for (int h = 0; h < 24; h++) {
            double v = tempAt(c, day * DAY + h * HOUR - offset(day * DAY));
            hi = Math.max(hi, v);
            lo = Math.min(lo, v);
        }
        return new int[]{(int) Math.round(hi), (int) Math.round(lo)};
    }

    private static long offset(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
    }

    /** Rain of the hour ending at t, in mm: the code's rate, varied by hour; showers come and go. */
    double rainHour(City c, long t) {
        int code = codeAt(c, t);
        Double rate = rainRate.get(code);
        if (rate == null) return 0;
        long k = hourStart(t) / HOUR + c.local;
        if ((code == 3 || code == 4 || code == 13) && k % 2 == 0) return 0;
        return Math.round(rate * (0.4 + (k * 37 % 13) / 10.0) * 10) / 10.0;
    }

    double rain24(City c, long t) {
        double s = 0;
        for (int i = 0; i < 24; i++) s += rainHour(c, t - i * HOUR);
        return Math.round(s * 10) / 10.0;
    }

    int humidityAt(City c, long t) {
        int code = codeAt(c, t);
        int v = c.hum + (isWet(code) ? 18 : code == 2 ? 6 : 0) - (int) Math.round(diurnal[hourOf(t)] * 2.5);
        return Math.max(15, Math.min(98, v));
    }

    int windLevelAt(City c, long t) {
        long day = dayOf(t);
        int h = hourOf(t);
        int v = c.windLevel + ((day + c.seed) % 3 == 0 ? 1 : 0) + (h >= 12 && h < 18 ? 1 : 0);
        return Math.min(7, v);
    }

    String windDirAt(City c, long t) {
        return winds[(int) ((c.windDir + (dayOf(t) + c.seed) % 3 / 2) % winds.length)];
    }

    static double windSpeed(int level) {
        double[] mid = {0.1, 0.9, 2.5, 4.4, 6.7, 9.4, 12.3, 15.5};
        return mid[Math.min(level, mid.length - 1)];
    }

    int aqiAt(City c, long t) {
        long day = dayOf(t);
        double wave = Math.sin(2 * Math.PI * ((day * 0.37) + hourOf(t) / 24.0 + c.local / 89.0));
        double v = c.aqi * (1 + 0.25 * wave) * (isWet(codeAt(c, t)) ? 0.7 : 1.0);
        return Math.max(12, (int) Math.round(v));
    }

    JsonObject aqiLevel(int aqi) {
        for (JsonElement e : d.getAsJsonArray("aqiLevels")) {
            JsonObject o = e.getAsJsonObject();
            if (aqi <= o.get("max").getAsInt()) return o;
        }
        JsonArray a = d.getAsJsonArray("aqiLevels");
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** Apparent temperature from temperature, humidity and wind. */
    static double feelsLike(double temp, int hum, double ws) {
        double e = hum / 100.0 * 6.105 * Math.exp(17.27 * temp / (237.7 + temp));
        return temp + 0.33 * e - 0.70 * ws - 4.00;
    }

    /** Sunrise and sunset in Beijing time, {rise, set} in minutes after midnight. */
    static int[] sun(double lat, double lng, long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        int n = cal.get(Calendar.DAY_OF_YEAR);
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + n) / 365.0);
        double b = 2 * Math.PI * (n - 81) / 364.0;
        double eq = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double la = Math.toRadians(lat);
        double x = (Math.sin(Math.toRadians(-0.833)) - Math.sin(la) * Math.sin(decl)) / (Math.cos(la) * Math.cos(decl));
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x))));
        double noon = 720 + (120 - lng) * 4 - eq;
        return new int[]{(int) Math.round(noon - ha * 4), (int) Math.round(noon + ha * 4)};
    }

    static String hm(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The lunar date, as "乙巳年六月初八", from the data file's table of lunar years. */
    String lunar(long t) {
        JsonObject table = d.getAsJsonObject("lunar");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        long today = dayOf(t);
        for (int y = cal.get(Calendar.YEAR); y >= cal.get(Calendar.YEAR) - 1; y--) {
            JsonElement row = table.get(String.valueOf(y));
            if (row == null) continue;
            String[] f = row.getAsString().split(",");
            Calendar ny = Calendar.getInstance();
            ny.clear();
            ny.set(y, Integer.parseInt(f[0].substring(0, 2)) - 1, Integer.parseInt(f[0].substring(2)), 12, 0);
            long days = today - dayOf(ny.getTimeInMillis());
            if (days < 0) continue;
            int leap = Integer.parseInt(f[1]);
            String bits = f[2];
            for (int i = 0; i < bits.length(); i++) {
                int len = bits.charAt(i) == '1' ? 30 : 29;
                if (days < len) {
                    boolean isLeap = leap > 0 && i == leap;
                    int month = leap > 0 && i >= leap ? i : i + 1;
                    String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
                    String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
                    String[] months = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
                    String[] tens = {"初", "十", "廿", "三"};
                    String[] ones = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
                    int dd = (int) days + 1;
                    String day = dd == 10 ? "初十" : dd == 20 ? "二十" : dd == 30 ? "三十" : tens[dd / 10] + ones[(dd - 1) % 10];
                    return stems[(y - 4) % 10] + branches[(y - 4) % 12] + "年" + (isLeap ? "闰" : "") + months[month - 1] + "月" + day;
                }
                days -= len;
            }
        }
        return "";
    }

    // ---- answers ----

    /** The current conditions of a city as the weather page's "zdsk" reads them. */
    Map<String, Object> current(City c, long now) {
        double temp = tempAt(c, now);
        int code = codeAt(c, now);
        int hum = humidityAt(c, now);
        int wl = windLevelAt(c, now);
        int aqi = aqiAt(c, now);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("temperature", String.format(Locale.ROOT, "%.1f", temp));
        m.put("one_code", String.valueOf(code));
        m.put("one_code_cn", codeName(code));
        m.put("three_status", codeName(code));
        m.put("humidity", String.valueOf(hum));
        m.put("wind_direction", windDirAt(c, now));
        m.put("wind_direction_cn", windDirAt(c, now));
        m.put("wind", wl + "级");
        m.put("wind_speed", String.format(Locale.ROOT, "%.1f", windSpeed(wl)));
        m.put("rain", String.format(Locale.ROOT, "%.1f", rainHour(c, now)));
        m.put("rain24", String.format(Locale.ROOT, "%.1f", rain24(c, now)));
        m.put("press", String.format(Locale.ROOT, "%.1f", 1016 - c.lat / 10 + 4 * Math.cos(2 * Math.PI * dayOf(now) / 365.0) - (isWet(code) ? 5 : 0)));
        m.put("visibility", String.valueOf(code == 18 ? 1 : Math.max(2, 30 - aqi / 8 - (isWet(code) ? 10 : 0))));
        m.put("air_aqi", String.valueOf(aqi));
        m.put("air_qality", aqiLevel(aqi).get("level").getAsString());
        m.put("sory_temp", String.format(Locale.ROOT, "%.0f", feelsLike(temp, hum, windSpeed(wl))));
        m.put("time", fmt(hourStart(now), "yyyyMMddHHmmss"));
        return m;
    }

    /** Seven days from today: date yyyyMMdd, week day, high/low, day and night codes. */
    List<Map<String, Object>> forecast(City c, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        long today = dayOf(now);
        for (int i = 0; i < 7; i++) {
            long t = dayStart(now) + i * DAY + 12 * HOUR;
            int[] dc = dayCodes(c, today + i);
            int[] hl = highLow(c, today + i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", fmt(t, "yyyyMMdd"));
            m.put("week", week(t));
            m.put("highest", String.valueOf(hl[0]));
            m.put("lowest", String.valueOf(hl[1]));
            m.put("one_code", String.valueOf(dc[0]));
            m.put("two_code", String.valueOf(dc[1]));
            m.put("one_code_cn", codeName(dc[0]));
            m.put("two_code_cn", codeName(dc[1]));
            m.put("wind_direction", windDirAt(c, t));
            m.put("wind", windLevelAt(c, t) + "级");
            list.add(m);
        }
        return list;
    }

    /** Twenty-four hours from the current hour. */
    List<Map<String, Object>> hours(City c, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        long start = hourStart(now);
        for (int i = 0; i < 24; i++) {
            long t = start + i * HOUR;
            int code = codeAt(c, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", fmt(t, "yyyyMMddHHmmss"));
            m.put("temperature", String.valueOf(Math.round(tempAt(c, t))));
            m.put("one_code", String.valueOf(code));
            m.put("one_code_cn", codeName(code));
            m.put("wind_direction", windDirAt(c, t));
            m.put("wind", windLevelAt(c, t) + "级");
            m.put("rain", String.format(Locale.ROOT, "%.1f", rainHour(c, t)));
            list.add(m);
        }
        return list;
    }

    /** The six life indices, each chosen by its rule from the current conditions. */
    List<Map<String, Object>> lifeIndex(City c, long now) {
        double temp = tempAt(c, now);
        int code = codeAt(c, now);
        int[] today = dayCodes(c, dayOf(now));
        int[] tomorrow = dayCodes(c, dayOf(now) + 1);
        int[] hl = highLow(c, dayOf(now));
        int aqi = aqiAt(c, now);
        boolean wetToday = isWet(today[0]) || isWet(today[1]);
        int[] pick = new int[6];
        // 紫外线: clear skies in the warm part of the year give more
        pick[0] = isWet(code) || code == 2 ? 0 : code == 1 ? 1 : temp > 22 ? 3 : 2;
        // 穿衣: by the day's mean
        double mean = (hl[0] + hl[1]) / 2.0;
        pick[1] = mean >= 28 ? 0 : mean >= 23 ? 1 : mean >= 18 ? 2 : mean >= 12 ? 3 : mean >= 5 ? 4 : 5;
        // 感冒: a wide day range or cold, wet air
        int range = hl[0] - hl[1];
        pick[2] = range >= 10 || mean < 5 ? 2 : range >= 7 || wetToday ? 1 : 0;
        // 运动
        pick[3] = isWet(code) || aqi > 150 ? 2 : aqi > 100 || temp > 33 || temp < 0 ? 1 : 0;
        // 洗车: rain today or tomorrow
        pick[4] = wetToday || isWet(tomorrow[0]) ? 2 : isWet(tomorrow[1]) ? 1 : 0;
        // 晾晒
        pick[5] = isWet(code) || wetToday ? 2 : today[0] == 0 ? 0 : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray life = d.getAsJsonArray("life");
        for (int i = 0; i < life.size(); i++) {
            JsonObject o = life.get(i).getAsJsonObject();
            JsonArray levels = o.getAsJsonArray("levels");
            String[] lv = levels.get(Math.min(pick[i], levels.size() - 1)).getAsString().split("\\|");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", o.get("title").getAsString());
            m.put("attracted", lv[0]);
            m.put("content", lv[1]);
            m.put("suggest", lv[2]);
            list.add(m);
        }
        return list;
    }

    Map<String, Object> sunInfo(City c, long now) {
        int[] s = sun(c.lat, c.lng, now);
        int len = s[1] - s[0];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("upTime", hm(s[0]));
        m.put("downTime", hm(s[1]));
        m.put("mes", "日出" + hm(s[0]) + "，日落" + hm(s[1]) + "，昼长" + len / 60 + "小时" + len % 60 + "分钟");
        return m;
    }

    /** The air quality of a city at a time, as the air page reads it. */
    Map<String, Object> air(City c, long now) {
        int aqi = aqiAt(c, now);
        JsonObject lv = aqiLevel(aqi);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", c.airName());
        m.put("aqi", String.valueOf(aqi));
        m.put("level", lv.get("level").getAsString());
        m.put("msg", lv.get("msg").getAsString());
        m.put("pm25", String.valueOf(Math.round(aqi * 0.68)));
        m.put("pm10", String.valueOf(Math.round(aqi * 1.1 + 5)));
        m.put("so2", String.valueOf(Math.round(4 + aqi / 20.0)));
        m.put("no2", String.valueOf(Math.round(12 + aqi / 4.0)));
        m.put("o3", String.valueOf(Math.round(35 + aqi / 3.0 + diurnalPositive(now) * 8)));
        m.put("co", String.format(Locale.ROOT, "%.1f", 0.4 + aqi / 250.0));
        return m;
    }

    private double diurnalPositive(long t) {
        return Math.max(0, diurnal[hourOf(t)]);
    }

    /** A day's tip for the weather page. */
    String tip(City c, long now) {
        int[] dc = dayCodes(c, dayOf(now));
        int[] hl = highLow(c, dayOf(now));
        String s = c.name + "今天" + codeName(dc[0]) + (dc[0] != dc[1] ? "转" + codeName(dc[1]) : "")
                + "，气温" + hl[1] + "~" + hl[0] + "℃，" + windDirAt(c, now) + windLevelAt(c, now) + "级";
        if (isWet(dc[0]) || isWet(dc[1])) s += "，出门请带好雨具";
        else if (hl[0] >= 35) s += "，注意防暑降温";
        else if (hl[1] <= 0) s += "，注意防寒保暖";
        return s + "。";
    }
}
