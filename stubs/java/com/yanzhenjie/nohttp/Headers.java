// Stands in for NoHttp's Headers (com.yanzhenjie:nohttp 1.1.x, served by no registry): a case-insensitive
// multi-map of header names to values, with Set-Cookie parsing.
package com.yanzhenjie.nohttp;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Headers {
    private final Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers() {
    }

    /** The headers of an okhttp3 response, values in their order. */
    public Headers(okhttp3.Headers source) {
        for (int i = 0; i < source.size(); i++) add(source.name(i), source.value(i));
    }

    public void add(String key, String value) {
        List<String> values = map.get(key);
        if (values == null) map.put(key, values = new ArrayList<>());
        values.add(value);
    }

    public void set(String key, String value) {
        map.remove(key);
        add(key, value);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public List<String> getValues(String key) {
        List<String> values = map.get(key);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The cookies of every Set-Cookie header, in header order. */
    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (String header : getValues("Set-Cookie")) {
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                cookie.setVersion(0);
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
