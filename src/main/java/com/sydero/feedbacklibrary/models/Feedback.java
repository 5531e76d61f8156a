package com.sydero.feedbacklibrary.models;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Only the first call to show2 decides packageName, serverUrl and deviceId; later calls only
 * replace the context.
 */
public class Feedback {
    public static Feedback instance = null;
    Context context;

    DialogsTextContent textContent;

    private Feedback(Context context, String packageName, String serverUrl, String deviceId) {
        this.context = context;
        this.textContent = new DialogsTextContent(context, packageName, serverUrl, deviceId);
    }

    public static void show2(Context context, String packageName, String serverUrl, String deviceId) {
        if(instance == null) {
            instance = new Feedback(context, packageName, serverUrl, deviceId);
        }
        // The context is refreshed on every call so the dialogs attach to the current screen.
        instance.context = context;
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance.context);
        dialog.setTitle(instance.textContent.appName);
        dialog.setPositiveButton(instance.textContent.preRateYes, new Feedback$1(instance));
        dialog.setNegativeButton(instance.textContent.preRateNo, new Feedback$2(instance));
        dialog.setMessage(instance.textContent.preRateMessage);
        dialog.create().show();
    }
}
