/*
 * Makes blocking HTTP calls and returns the response body as a UTF-8 string. executeHttpGet and
 * executeHttpPost both go through openConnection, which sets 30-second timeouts, and through
 * readResponse. For status 400 and above, readResponse reads the error stream instead of throwing,
 * so callers get the server's error body as text.
 */
package com.PriviVia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

public class CustomHttpClient {
    /** Connect and read timeout in milliseconds */
    public static final int HTTP_TIMEOUT = 30 * 1000;

    /** A query parameter that holds a password or PIN. */
    private static final Pattern SECRET = Pattern.compile("(^|&)(pwd|password|pin|txnpwd)=");

    /** GETs the url; a query that holds a password or PIN is POSTed as a form body instead, out of the URL that servers and proxies log. */
    public static String executeHttpGet(String url) throws Exception {
        // Only the query part is tested. For "x?mob=1&pin=2" the pattern finds "&pin=", and the
        // call becomes a POST to "x" with body "mob=1&pin=2". A name like "spin=" does not match,
        // because the key must follow the start or "&".
        int query = url.indexOf('?');
        if (query >= 0 && SECRET.matcher(url.substring(query + 1)).find()) {
            return post(url.substring(0, query), url.substring(query + 1), "application/x-www-form-urlencoded");
        }
        return readResponse(openConnection(url));
    }

    public static String executeHttpPost(String url, String body) throws Exception {
        return post(url, body, "application/json; charset=UTF-8");
    }

    private static String post(String url, String body, String type) throws Exception {
        HttpURLConnection connection = openConnection(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        OutputStream out = connection.getOutputStream();
        try {
            // The stream is closed in finally even when the write fails, before the response is
            // read.
            out.write(body.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return readResponse(connection);
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        try {
            // getResponseCode sends the request if it has not been sent yet; codes of 400 or more
            // come from the error stream.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The error stream can be null when there is no error body; the method then returns an
            // empty string.
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Disconnect runs in finally, so the connection is released even when reading throws.
            connection.disconnect();
        }
    }
}
