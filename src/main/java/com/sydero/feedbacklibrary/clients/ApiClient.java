package com.sydero.feedbacklibrary.clients;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiClient {

    /**
     * Selects how toQueryString formats the output: GET adds "?", POST does not.
     */
    public enum Type {
        GET,
        POST
    }

    /**
     * Holds request parameters in a HashMap, so a repeated key replaces the earlier value.
     */
    public static class Params {

        private HashMap params = new HashMap();

        /**
         * Entry order follows HashMap iteration and is not fixed. An empty map gives "".
         */
        public final String toQueryString(Type type) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean first = true;
            Iterator iterator = this.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (first) {
                    first = false;
                    // Only GET gets a leading "?"; a POST body starts directly with the first
                    // pair.
                    if (type == Type.GET) {
                        stringBuilder.append("?");
                    }
                } else {
                    stringBuilder.append("&");
                }
                try {
                    stringBuilder.append(URLEncoder.encode((String) entry.getKey(), "UTF-8"));
                    stringBuilder.append("=");
                    if (entry.getValue() instanceof String) {
                        stringBuilder.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                    } else {
                        stringBuilder.append(entry.getValue());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return stringBuilder.toString();
        }

        public final void put(String key, Object value) {
            this.params.put(key, value);
        }
    }

    protected HttpURLConnection connection;
    private String requestUrl;

    /**
     * readLine strips line terminators, so "a\nb" comes back as "ab". Bytes are decoded with the
     * platform default charset.
     */
    private static String readStream(InputStream inputStream) {
        StringBuilder result = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null)
                result.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Sends params as a form body. Returns the response text on HTTP 200, and "" on any other
     * status or on an IOException.
     */
    public final String post(String requestUrl, Params params) {
        try {
            URL url = new URL(requestUrl);
            this.requestUrl = url.toString();
            try {
                this.connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.connection.setRequestMethod("POST");
            this.connection.setDoInput(true);
            this.connection.setDoOutput(true);
            // Chunked mode and the timeout must be set before getOutputStream, because that call
            // opens the connection.
            this.connection.setChunkedStreamingMode(100000);
            // Only a 10 s connect timeout is set; reads have no limit here.
            this.connection.setConnectTimeout(10000);
            DataOutputStream outputStream = new DataOutputStream(this.connection.getOutputStream());
            outputStream.writeBytes(params.toQueryString(Type.POST));
            outputStream.flush();
            outputStream.close();
            this.connection.connect();
            if (this.connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";
            return readStream(this.connection.getInputStream());
        } catch (IOException e) {
        } finally {
            this.connection.disconnect();
        }
        return "";
    }
}
