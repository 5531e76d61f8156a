package com.sydero.feedbacklibrary.models;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sydero.feedbacklibrary.tasks.FeedbackTask;

/**
 * Sends the typed text together with serverUrl and deviceId.
 */
class Feedback$3 implements DialogInterface.OnClickListener {

                    final Feedback feedback;
                    final EditText editText;

                    Feedback$3(Feedback feedback, EditText editText) {
                        this.feedback = feedback;
                        this.editText = editText;
                    }

                    @Override
                    public void onClick(final DialogInterface d2, int i2) {
                        // The array order must match what FeedbackTask reads: text, then
                        // serverUrl, then deviceId. Empty text is sent as well.
                        new FeedbackTask().execute(new String[]{editText.getText().toString(), feedback.textContent.serverUrl, feedback.textContent.deviceId});
                    }
                }
