package com.sydero.feedbacklibrary.clients;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds request parameters in a HashMap, so a repeated key replaces the earlier value.
 */
public class ApiClient$Params {

        private HashMap params = new HashMap();

        /**
         * Entry order follows HashMap iteration and is not fixed. An empty map gives "".
         */
        public final String toQueryString(ApiClient$Type type) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean bool = true;
            Iterator iterator = this.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (bool) {
                    bool = false;
                    // Only GET gets a leading "?"; a POST body starts directly with the first
                    // pair.
                    if (type == ApiClient$Type.GET) {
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
