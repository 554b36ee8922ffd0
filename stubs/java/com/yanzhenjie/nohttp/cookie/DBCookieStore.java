// Stands in for NoHttp's DBCookieStore (com.yanzhenjie:nohttp 1.1.x, served by no registry): a java.net.CookieStore
// keyed by host that persists its cookies (in SharedPreferences) so they outlive a restart, and tells its listener.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    /** host -> cookie name -> cookie */
    private final Map<String, Map<String, HttpCookie>> cookies = new LinkedHashMap<>();
    private CookieStoreListener listener;

    public DBCookieStore(Context context) {
        // This stub keeps cookies in SharedPreferences, whereas NoHttp's DBCookieStore keeps them
        // in a SQLite database.
        prefs = context.getSharedPreferences("nohttp_cookies", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] key = entry.getKey().split("\t", 2);
            try {
                JSONObject saved = new JSONObject((String) entry.getValue());
                long expiry = saved.getLong("expiry");
                if (expiry >= 0 && expiry <= now) {
                    prefs.edit().remove(entry.getKey()).apply();
                    continue;
                }
                HttpCookie cookie = new HttpCookie(key[1], saved.getString("value"));
                cookie.setVersion(0);
                cookie.setPath(saved.optString("path", null));
                cookie.setMaxAge(expiry < 0 ? -1 : (expiry - now) / 1000);
                hostCookies(key[0]).put(cookie.getName(), cookie);
            } catch (JSONException e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    public CookieStore setCookieStoreListener(CookieStoreListener listener) {
        this.listener = listener;
        return this;
    }

    private Map<String, HttpCookie> hostCookies(String host) {
        Map<String, HttpCookie> map = cookies.get(host);
        if (map == null) cookies.put(host, map = new LinkedHashMap<>());
        return map;
    }

    /** The listener sees the cookie first and may change it; an expired cookie removes the stored one. */
    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (listener != null) listener.onSaveCookie(uri, cookie);
        if (cookie.hasExpired()) {
            remove(uri, cookie);
            return;
        }
        hostCookies(uri.getHost()).put(cookie.getName(), cookie);
        long now = System.currentTimeMillis();
        long maxAge = cookie.getMaxAge();
        long expiry = maxAge < 0 ? -1 : maxAge > (Long.MAX_VALUE - now) / 1000 ? Long.MAX_VALUE : now + maxAge * 1000;
        try {
            JSONObject saved = new JSONObject().put("value", cookie.getValue()).put("expiry", expiry);
            if (cookie.getPath() != null) saved.put("path", cookie.getPath());
            prefs.edit().putString(uri.getHost() + "\t" + cookie.getName(), saved.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> list = new ArrayList<>();
        Map<String, HttpCookie> map = cookies.get(uri.getHost());
        if (map == null) return list;
        for (Iterator<HttpCookie> it = map.values().iterator(); it.hasNext(); ) {
            HttpCookie cookie = it.next();
            if (cookie.hasExpired()) {
                it.remove();
                prefs.edit().remove(uri.getHost() + "\t" + cookie.getName()).apply();
            } else {
                list.add(cookie);
            }
        }
        return list;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> list = new ArrayList<>();
        for (URI uri : getURIs()) list.addAll(get(uri));
        return list;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<>();
        for (String host : cookies.keySet()) uris.add(URI.create("http://" + host));
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        Map<String, HttpCookie> map = cookies.get(uri.getHost());
        if (map == null || map.remove(cookie.getName()) == null) return false;
        prefs.edit().remove(uri.getHost() + "\t" + cookie.getName()).apply();
        if (listener != null) listener.onRemoveCookie(uri, cookie);
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        prefs.edit().clear().apply();
        return had;
    }

    public interface CookieStoreListener {
        void onSaveCookie(URI uri, HttpCookie cookie);

        void onRemoveCookie(URI uri, HttpCookie cookie);
    }
}
