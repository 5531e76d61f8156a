/*
 * Sends a feedback message off the main thread by posting the message and an API key as parameters
 * to a URL through ApiClient; execute must receive message, URL and API key in that order.
 */
package com.sydero.feedbacklibrary.tasks;

import android.os.AsyncTask;

import com.sydero.feedbacklibrary.clients.ApiClient;

public class FeedbackTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... strings) {
        // Fewer than three arguments throw ArrayIndexOutOfBoundsException here.
        String message = strings[0];
        String url = strings[1];
        String apiKey = strings[2];

        ApiClient apiClient = new ApiClient();
        ApiClient.Params params = new ApiClient.Params();
        params.put("message", message);
        params.put("api_key", apiKey);
        apiClient.post(url, params);
        return null;
    }
}
