package com.sydero.feedbacklibrary.constants;

import java.util.HashMap;

/**
 * Keys here must equal the string resource names that DialogsTextContent looks up.
 */
public class Constant {
    public static String packageName = "com.sydero.feedbacklibrary";

    public static String appNameKey = "app_name";
    public static String preRateMessageKey = "pre_rate_dialog_message";
    public static String preRateYesKey = "pre_rate_dialog_yes";
    public static String preRateNoKey = "pre_rate_dialog_no";

    public static String rateTitleKey = "rate_dialog_title";
    public static String rateMessageKey = "rate_dialog_message";
    public static String rateCancelKey = "rate_dialog_cancel";
    public static String rateNoKey = "rate_dialog_no";
    public static String rateOkKey = "rate_dialog_ok";

    public static String negativeRateMessageKey = "negative_rate_dialog_message";
    public static String negativeRateSendKey = "negative_rate_dialog_send";

    /**
     * Fallback text for each key, used when the host package has no string resource with that
     * name.
     */
    public static HashMap defaultStrings = new HashMap();

    static {
        defaultStrings.put(appNameKey, "FeedbackLibrary");

        defaultStrings.put(preRateMessageKey, "How do you like this app so far?");
        defaultStrings.put(preRateYesKey, "Great App");
        defaultStrings.put(preRateNoKey, "So-so");

        defaultStrings.put(rateTitleKey, "Rate Next News");
        defaultStrings.put(rateMessageKey, "Would you rate us on Google Play?");
        defaultStrings.put(rateCancelKey, "Later");
        defaultStrings.put(rateNoKey, "No");
        defaultStrings.put(rateOkKey, "Yes");

        defaultStrings.put(negativeRateMessageKey, "Please tell us what do you think we can do better!");
        defaultStrings.put(negativeRateSendKey, "Send Feedback");


    }

}
