package com.dallelor.constant;

import java.util.Arrays;
import java.util.List;

public class Constant {
    public static String TAG = "Dallelor";
    public static String packageName = "com.dallelor";
    public static String vendorName = "Dallelor";
    public static String apiKey = "dallelor-locker";

    /**
     * Bundled themes, in the order of IOUtils.themeNames. The first one is selected on first run.
     */
    public static List defaultThemes = Arrays.asList("candiesdefault", "dogdefault", "wheatdefault");

    public static String rootDir = "Dallelor";
    public static String themesPath = rootDir + "/themes";
    public static String dailyAppPath = rootDir + "/dailyapp";
    public static String dailyAppUrl = "http://dailyapp.example/dailyapp";
}
