// Stand-in for OkGo 2.x's cookie store (com.lzy.okgo.cookie.store.PersistentCookieStore): keeps the
// cookies servers set, by host, in SharedPreferences (in memory until OkGo.init has given a context),
// and sends the unexpired ones that match a request.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {
    private static final String PREFS = "okgo_cookie";
    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs == null) return;
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (!(e.getValue() instanceof Set)) continue;
            HttpUrl url = HttpUrl.parse("http://" + e.getKey() + "/");
            if (url == null) continue;
            List<Cookie> list = new ArrayList<>();
            for (Object s : (Set<?>) e.getValue()) {
                Cookie c = Cookie.parse(url, String.valueOf(s));
                if (c != null) list.add(c);
            }
            cookies.put(e.getKey(), list);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(url.host(), list);
        }
        for (Cookie c : received) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            if (c.expiresAt() > System.currentTimeMillis()) list.add(c);
        }
        persist(url.host(), list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (List<Cookie> list : cookies.values()) {
            for (Cookie c : list) {
                if (c.expiresAt() > now && c.matches(url)) result.add(c);
            }
        }
        return result;
    }

    private void persist(String host, List<Cookie> list) {
        if (prefs == null) return;
        Set<String> set = new HashSet<>();
        for (Cookie c : list) {
            if (c.persistent()) set.add(c.toString());
        }
        prefs.edit().putStringSet(host, set).apply();
    }
}
