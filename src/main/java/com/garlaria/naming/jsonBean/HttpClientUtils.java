/*
 * Form-encoded POST helper: getURL joins a path to the server base, getParams turns a key and
 * value or a whole JSONObject into an a=b&c=d body, and post sends it on a new thread, reporting
 * either the UTF-8 reply body or an error text to the callback on that thread.
 */
package com.garlaria.naming.jsonBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Posts form text to the app's server on a background thread; the reply reaches the callback on
 * that thread, so callers redraw through a Handler.
 */
public class HttpClientUtils {
    /**
     * The server's address: this machine and the port the stand-in server listens on.
     */
    public static String server = "http://127.0.0.1:8080/";

    public interface OnRequestCallBack {
        void onSuccess(String result);

        void onError(String result);
    }

    public static String getURL(String path) {
        return server + path;
    }

    /**
     * Both sides are percent-encoded in UTF-8, so name=张 becomes name=%E5%BC%A0 and spaces become
     * +.
     */
    public static String getParams(String key, String value) {
        return encode(key) + "=" + encode(value);
    }

    /**
     * Every value is read with optString, so numbers go out as text: {"uid":"7","order_type":1}
     * gives uid=7&order_type=1 in the object's key order, and an empty object gives an empty body.
     */
    public static String getParams(JSONObject jsonObject) {
        StringBuilder params = new StringBuilder();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (params.length() > 0) params.append('&');
            params.append(getParams(key, jsonObject.optString(key)));
        }
        return params.toString();
    }

    public static void post(final String url, final String params, final OnRequestCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Five seconds to connect and ten to read before the attempt fails into
                    // onError.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(params.getBytes("UTF-8"));
                    os.close();
                    int responseCode = conn.getResponseCode();
                    // Any status but 200 is reported as, for example, "HTTP 500", without reading
                    // the body.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        callBack.onError("HTTP " + responseCode);
                        return;
                    }
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads in 4 KB chunks until read returns -1, so a reply of any length is
                    // collected whole before it is decoded.
                    for (int n; (n = is.read(buffer)) != -1; ) body.write(buffer, 0, n);
                    is.close();
                    callBack.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    // Exceptions from the connection, and from onSuccess itself, end here as the
                    // exception's text, so a callback may see onError after onSuccess.
                    callBack.onError(String.valueOf(e));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * String.valueOf makes a null value the text "null".
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
