package com.sydero.feedbacklibrary.models;

import android.app.Activity;
import android.content.DialogInterface;

import hotchemi.android.rate.AppRate;

/**
 * Handles the positive choice on the first dialog by opening the rating dialog.
 */
class Feedback$1 implements DialogInterface.OnClickListener {

            final Feedback feedback;

            Feedback$1(Feedback feedback) {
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
