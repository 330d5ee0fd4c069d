/*
 * Holds everything needed to build one HTTP request: charset, content type, URL, method, params
 * and headers, defaulting to utf-8, form-urlencoded, BASE_URL and POST. Setters return this for
 * chaining and ignore null or blank input, keeping the previous value, while setUrl turns relative
 * paths into full ones. Params and headers live in HashMaps, so iteration order is unspecified and
 * a repeated name replaces the earlier value.
 */
package com.renledex.game7724.hezi.business.entity;

import com.renledex.game7724.hezi.business.HttpMethod;
import com.renledex.game7724.hezi.business.ServerUrls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestBody {

    private String charset = "utf-8";


    private ContentType contentType = ContentType.X_WWW_FORM_URLENCODED;


    private String url = ServerUrls.BASE_URL;


    private HttpMethod method = HttpMethod.POST;

    /**
     * 请求的参数
     */
    private Map<String, Object> params = new HashMap<>();


    private HashMap<String, String> headerMap = new HashMap<>();

    public String getCharset() {
        return charset;
    }

    public RequestBody setCharset(String charset) {
        if (charset != null && !charset.trim().isEmpty()) {
            this.charset = charset;
        }
        return this;
    }


    /**
     * Copies charset, content type, URL, method and params into a new body; headers are not
     * copied, and param values are shared by reference, not cloned.
     */
    public RequestBody copy() {
        RequestBody newBody = new RequestBody();
        newBody.setCharset(this.getCharset())
                .setContentType(this.getContentType())
                .setUrl(this.getUrl())
                .setMethod(this.getMethod());

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            newBody.addParamObj(entry.getKey(), entry.getValue());
        }

        return newBody;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public RequestBody setContentType(ContentType contentType) {
        if (contentType != null) {
            this.contentType = contentType;
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RequestBody setUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            url = ServerUrls.BASE_URL;
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = ServerUrls.BASE_URL + url;
            }
        }
        this.url = url;
        return this;
    }

    public HttpMethod getMethod() {
        return method;
    }


    public RequestBody setMethod(HttpMethod method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }


    public RequestBody addHeader(String name, String value) {
        if (name == null || name.trim().isEmpty()) {
            return this;
        }

        headerMap.put(name, value);
        return this;
    }


    /**
     * A blank name returns an empty string, but a name with no stored header returns null, so
     * callers must handle both results.
     */
    public String removeHeader(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }

        return headerMap.remove(name);
    }


    public String getHeader(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }

        return headerMap.get(name);
    }


    public RequestBody clearHeaders() {
        headerMap.clear();
        return this;
    }


    public RequestBody addParam(String name, String value) {
        return addParamObj(name, value);
    }


    public RequestBody addParam(String name, int value) {
        return addParamObj(name, value);
    }


    public RequestBody addParam(String name, long value) {
        return addParamObj(name, value);
    }


    public RequestBody addParam(String name, float value) {
        return addParamObj(name, value);
    }

    /**
     * Null or blank names are dropped silently; values may be null, and a repeated name overwrites
     * the old value, which the type override in delThread and topThread depends on.
     */
    private RequestBody addParamObj(String name, Object obj) {
        if (name != null && !name.trim().isEmpty()) {
            params.put(name, obj);
        }
        return this;
    }

    public RequestBody removeParam(String name) {
        if (name != null && !name.trim().isEmpty()) {
            params.remove(name);
        }
        return this;
    }

    public RequestBody clearParams() {
        params.clear();
        return this;
    }


    /**
     * The iterator is backed by the map, so calling remove on it removes that param from this
     * body.
     */
    public Iterator<String> paramKeys() {
        return params.keySet().iterator();
    }


    public Iterator<Object> paramvalues() {
        return params.values().iterator();
    }


    public Iterator<String> headerKeys() {
        return headerMap.keySet().iterator();
    }


    /**
     * Returns false for null or blank keys, since addParamObj never stores them.
     */
    public boolean hasParam(String key) {
        return params.containsKey(key);
    }


    /**
     * Same split as getHeader: a blank key gives "", while an absent key or a stored null value
     * gives null.
     */
    public Object getValue(String key) {
        if (key == null || key.trim().isEmpty()) {
            return "";
        }

        return params.get(key);
    }

}
