// Stand-in for HttpParams of the kjframe library (org.kymjs.kjframe.http), which no registry here
// serves. Keeps the request's parameters in the order they were put; the app's DasHttp reads them
// back with getUrlParams() to send them.
package org.kymjs.kjframe.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public Map<String, String> getUrlParams() {
        return Collections.unmodifiableMap(urlParams);
    }
}
