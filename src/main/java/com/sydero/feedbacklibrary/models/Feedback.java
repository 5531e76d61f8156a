package com.sydero.feedbacklibrary.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sydero.feedbacklibrary.tasks.FeedbackTask;

import hotchemi.android.rate.AppRate;

/**
 * Only the first call to show decides packageName, serverUrl and deviceId; later calls only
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

    public static void show(Context context, String packageName, String serverUrl, String deviceId) {
        if(instance == null) {
            instance = new Feedback(context, packageName, serverUrl, deviceId);
        }
        // The context is refreshed on every call so the dialogs attach to the current screen.
        instance.context = context;
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance.context);
        dialog.setTitle(instance.textContent.appName);
        dialog.setPositiveButton(instance.textContent.preRateYes, new RateClickListener(instance));
        dialog.setNegativeButton(instance.textContent.preRateNo, new FeedbackClickListener(instance));
        dialog.setMessage(instance.textContent.preRateMessage);
        dialog.create().show();
    }

    /**
     * Handles the positive choice on the first dialog by opening the rating dialog.
     */
    private static class RateClickListener implements DialogInterface.OnClickListener {

        final Feedback feedback;

        RateClickListener(Feedback feedback) {
            this.feedback = feedback;
        }

        @Override
        public void onClick(final DialogInterface d, int i) {
            AppRate appRate = AppRate.with(feedback.context);
            // feedback.context must be an Activity, or this cast throws.
            final Activity activity = (Activity) feedback.context;
            // The dialog is skipped while the activity is finishing, since it cannot be shown
            // then.
            if (!activity.isFinishing()) {
                appRate.showRateDialog(activity);
            }
        }
    }

    /**
     * Handles the negative choice by asking for written feedback.
     */
    private static class FeedbackClickListener implements DialogInterface.OnClickListener {

        final Feedback feedback;

        FeedbackClickListener(Feedback feedback) {
            this.feedback = feedback;
        }

        @Override
        public void onClick(final DialogInterface d, int i) {
            AlertDialog.Builder feedbackDialog = new AlertDialog.Builder(feedback.context);

            EditText editText = new EditText(feedback.context);
            // The field fills the dialog view so the whole area is available for typing.
            editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            feedbackDialog.setView(editText);
            feedbackDialog.setTitle(feedback.textContent.appNameAlias);
            // Only a send button is offered; the dialog has no negative button.
            feedbackDialog.setPositiveButton(feedback.textContent.negativeRateSend, new SendClickListener(feedback, editText));
            feedbackDialog.setMessage(feedback.textContent.negativeRateMessage);
            feedbackDialog.create().show();
        }
    }

    /**
     * Sends the typed text together with serverUrl and deviceId.
     */
    private static class SendClickListener implements DialogInterface.OnClickListener {

        final Feedback feedback;
        final EditText editText;

        SendClickListener(Feedback feedback, EditText editText) {
            this.feedback = feedback;
            this.editText = editText;
        }

        @Override
        public void onClick(final DialogInterface d, int i) {
            // The array order must match what FeedbackTask reads: text, then
            // serverUrl, then deviceId. Empty text is sent as well.
            new FeedbackTask().execute(new String[]{editText.getText().toString(), feedback.textContent.serverUrl, feedback.textContent.deviceId});
        }
    }
}
