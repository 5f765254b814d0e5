package com.brarofen.wandoujiapaymentplugin.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP requests of the plugin: form parameters URL-encoded, optional extra headers, the
 * answer body as text (null unless the status is 200).
 */
public class HttpUtil {
    /**
     * Milliseconds, used for both connecting and reading: 15 s each.
     */
    private static final int TIMEOUT = 15000;

    public static String get(String url, Map<String, String> params, Map<String, String> headers)
            throws IOException {
        String query = encode(params);
        String fullUrl = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        HttpURLConnection conn = open(fullUrl, headers);
        return readBody(conn);
    }

    public static String post(String url, Map<String, String> params, Map<String, String> headers)
            throws IOException {
        HttpURLConnection conn = open(url, headers);
        conn.setRequestMethod("POST");
        // Must come before getOutputStream. The request only completes when readBody asks for the
        // response code, after the body has been written.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(encode(params).getBytes("UTF-8"));
        } finally {
            // Closing the stream ends the body; the response is read only after this.
            out.close();
        }
        return readBody(conn);
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        try {
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    body.write(buf, 0, len);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the null return and exceptions.
            conn.disconnect();
        }
    }

    /**
     * Pairs follow the map's iteration order. A null value gives an empty value, e.g. {a: null}
     * encodes as "a=". Null params give "".
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
                if (param.getValue() != null) {
                    sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }
}
