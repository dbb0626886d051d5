/*
 * Performs blocking HTTP GET and form-encoded POST requests over HttpURLConnection and returns the
 * whole response body decoded as a string. Both methods share the static timeouts, read the body
 * into memory in 512-byte chunks, and close streams and disconnect in finally. Exceptions raised
 * after the connection is opened are printed and swallowed, so callers see null instead. Only URL
 * parsing, opening the connection, parameter encoding and the final decode can throw. buildQuery
 * turns a parameter map into the body used by post and encodeParams.
 */
package com.zy.android;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /**
     * These are public and static, so a change applies to every later request from any thread.
     * Values are in milliseconds, 30 seconds by default.
     */
    public static int readTimeout = 30 * 1000;
    public static int connectTimeout = 30 * 1000;

    /**
     * Returns null when the request fails after the connection opens. This includes error statuses
     * of 400 and up, for which getInputStream throws.
     */
    public static String get(String url, String charset) throws IOException {
        final URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] data = null;
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();

            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();

            byte[] buff = new byte[512];

            int length = 0;
            while ((length = is.read(buff)) != -1) {
                baos.write(buff, 0, length);
            }

            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // charset names how the body is decoded; an unknown name throws
        // UnsupportedEncodingException here, even after a successful read.
        return data == null ? null : new String(data, charset);
    }

    public static String post(String url, Map<String, String> params, String charset) throws IOException {
        // The body is encoded before the connection is opened, so an unsupported charset fails
        // without any network traffic.
        String parameters = buildQuery(params, charset);

        final URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        OutputStream os = null;
        byte[] data = null;
        try {
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.connect();

            // write
            os = conn.getOutputStream();
            // the body may carry passwords, so only its size is logged
            Log.d("NetLog", "params length=" + parameters.length());
            os.write(parameters.getBytes(charset));
            os.flush();

            // Reading the status sends the request and waits for the reply. An error status then
            // makes getInputStream throw, which is caught below, so the method returns null.
            Log.d("NetLog", conn.getResponseCode() + "=" + conn.getResponseMessage());

            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[512];
            int length = 0;
            while ((length = is.read(buff)) != -1) {
                baos.write(buff, 0, length);
            }

            data = baos.toByteArray();
            Log.d("NetLog", data.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return data == null ? null : new String(data, charset);
    }

    /**
     * Returns the UTF-8 query string as bytes, or an empty array if encoding fails; a null or
     * empty map also gives an empty array.
     */
    public static byte[] encodeParams(Map<String, String> params) {
        byte[] buff = null;
        try {
            buff = buildQuery(params, "utf-8").getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            buff = new byte[0];
        }

        return buff;
    }

    private static String buildQuery(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        String parameters = "";
        // A null or empty map yields the empty string, so post then sends an empty body.
        if (params != null && !params.isEmpty()) {
            StringBuffer buff = new StringBuffer();
            // Pairs come out in HashMap iteration order, not insertion order. A null value becomes
            // the text null through String.valueOf. For example, {"mobile": null, "a": "x y"} can
            // give mobile=null&a=x+y, since URLEncoder writes spaces as plus signs.
            for (String key : params.keySet()) {
                String value = params.get(key);
                buff.append("&").append(URLEncoder.encode(key, charset))
                        .append("=").append(URLEncoder.encode(String.valueOf(value), charset));
            }
            // Drops the leading ampersand added before the first pair.
            parameters = buff.substring(1);
        }
        return parameters;
    }

}
