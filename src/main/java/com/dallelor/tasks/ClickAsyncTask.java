package com.dallelor.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.dallelor.constant.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to the given URL in the background and ignores the answer.
 */
public class ClickAsyncTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... urls) {
        try {
            get(urls[0]).close();
        } catch (IOException e) {
            Log.d(Constant.TAG, "Request to " + urls[0] + " failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Opens a GET request and returns the body's stream; any status but 2xx throws.
     */
    public static InputStream get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
