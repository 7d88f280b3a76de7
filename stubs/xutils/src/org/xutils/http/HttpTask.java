// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One blocking HTTP exchange over HttpURLConnection (so the JVM's http(s).proxyHost / http(s).proxyPort
 * settings apply). Blanks and line breaks in a URL are percent-encoded before it is opened.
 */
public final class HttpTask {

    private static final int TIMEOUT = 15000;

    private HttpTask() {
    }

    /**
     * Runs the whole exchange on the calling thread with no response cache, retry or cancel,
     * whereas xUtils3's HttpTask is a task run by its task controller rather than a static helper.
     */
    public static String execute(String method, RequestParams params) throws IOException {
        String url = params.getUri();
        boolean get = "GET".equals(method);
        if (get && !params.getBodyParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + formBody(params);
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod(method);
        if (!get) {
            connection.setDoOutput(true);
            byte[] body;
            if (params.isMultipart()) {
                String boundary = "xutils" + Long.toHexString(System.nanoTime());
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipartBody(params, boundary);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                body = formBody(params).getBytes("UTF-8");
            }
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        return new String(read(connection), "UTF-8");
    }

    public static byte[] download(String url) throws IOException {
        return read(open(url));
    }

    private static HttpURLConnection open(String url) throws IOException {
        String safe = url.trim().length() == 0 ? url : url.replace(" ", "%20").replace("\n", "%0A").replace("\r", "%0D");
        HttpURLConnection connection = (HttpURLConnection) new URL(safe).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            // A status outside 200 to 299 becomes a plain IOException here, where xUtils3 throws
            // its HttpException carrying the response code, so an onError handler cannot read the
            // code from the error.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getURL());
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String formBody(RequestParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Object[] param : params.getBodyParams()) {
            if (param[1] instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) param[1], "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] multipartBody(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] param : params.getBodyParams()) {
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (param[1] instanceof File) {
                File file = (File) param[1];
                String type = param[2] == null ? "application/octet-stream" : (String) param[2];
                out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
                FileInputStream in = new FileInputStream(file);
                out.write(readAll(in));
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n").getBytes("UTF-8"));
                out.write(((String) param[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
