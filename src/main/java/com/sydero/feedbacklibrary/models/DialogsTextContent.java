package com.sydero.feedbacklibrary.models;

import android.content.Context;

import com.sydero.feedbacklibrary.constants.Constant;

/**
 * Resolves all dialog text once, at construction; later resource changes are not picked up.
 */
public class DialogsTextContent {

    String appName;

    String preRateMessage;
    String preRateYes;
    String preRateNo;

    private String rateTitle;
    private String rateMessage;
    private String rateCancel;
    private String rateNo;
    private String rateOk;
    String appNameAlias;
    String negativeRateMessage;
    String negativeRateSend;

    private String packageName;
    String serverUrl;
    String deviceId;

    private Context context;

    public DialogsTextContent(Context context, String packageName, String serverUrl, String deviceId) {
        this.context = context;
        this.packageName = packageName;
        this.serverUrl = serverUrl;
        this.deviceId = deviceId;

        this.appName = resolveString(Constant.appNameKey);

        this.preRateMessage = resolveString(Constant.preRateMessageKey);
        this.preRateYes = resolveString(Constant.preRateYesKey);
        this.preRateNo = resolveString(Constant.preRateNoKey);

        this.rateTitle = resolveString(Constant.rateTitleKey);
        this.rateMessage = resolveString(Constant.rateMessageKey);
        this.rateCancel = resolveString(Constant.rateCancelKey);
        this.rateNo = resolveString(Constant.rateNoKey);
        this.rateOk = resolveString(Constant.rateOkKey);

        // Uses the same key as appName, so both fields always hold the same text.
        this.appNameAlias = resolveString(Constant.appNameKey);
        this.negativeRateMessage = resolveString(Constant.negativeRateMessageKey);
        this.negativeRateSend = resolveString(Constant.negativeRateSendKey);
    }

    /**
     * A string resource named key in packageName overrides the default; getIdentifier returns 0
     * when none exists.
     */
    private String resolveString(String key) {
        int resourceId = context.getResources().getIdentifier(key, "string", packageName);
        String result = "";
        if(resourceId == 0) {
            // Gives null if key has no default entry either.
            result = (String) Constant.defaultStrings.get(key);
        }
        else{
            result = context.getResources().getString(resourceId);
        }
        return result;
    }
}
