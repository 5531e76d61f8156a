package com.sydero.feedbacklibrary.models;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Handles the negative choice by asking for written feedback.
 */
class Feedback$2 implements DialogInterface.OnClickListener {

            final Feedback feedback;

            Feedback$2(Feedback feedback) {
                this.feedback = feedback;
            }

            @Override
            public void onClick(final DialogInterface d, int i) {
                android.app.AlertDialog.Builder dialog2 = new android.app.AlertDialog.Builder(feedback.context);

                EditText editText = new EditText(feedback.context);
                // The field fills the dialog view so the whole area is available for typing.
                editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                dialog2.setView(editText);
                dialog2.setTitle(feedback.textContent.appNameAlias);
                // Only a send button is offered; the dialog has no negative button.
                dialog2.setPositiveButton(feedback.textContent.negativeRateSend, new Feedback$3(feedback, editText));
                dialog2.setMessage(feedback.textContent.negativeRateMessage);
                dialog2.create().show();
            }
        }
