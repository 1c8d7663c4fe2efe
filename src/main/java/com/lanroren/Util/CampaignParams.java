package com.lanroren.Util;

import com.lanroren.app.CommonUtils;

public class CampaignParams {
    private static String referrer;

    /**
     * A non-empty referrer is cached. An empty one is read again from preferences on each call.
     */
    private static String getReferrer() {
        if (referrer == null || referrer.length() < 1) {
            // Get our campaign parameters stored in shared prefs
            referrer = CommonUtils.getPreferences().getString("referrer", "");
        }
        return referrer;
    }

    private static String getParam(String key)
    {
        String value = null;
        String referrer = getReferrer();
        // An empty referrer splits into one empty part, so every getter returns null.
        String[] parts = referrer.split("&");
        for (String part : parts) {
            // The key is looked for in the parameter's name only and the first match wins:
            // "utm_source=x&utm_medium=y" gives getSource "x". A part without '=' is returned
            // whole, since indexOf gives -1.
            if (part.split("=", 2)[0].contains(key)) {
                value = part.substring(part.indexOf("=") + 1);
                break;
            }
        }
        return value;
    }

    /**
     * This will extract the source campaign parameter
     */
    public static String getSource() {
        return getParam("source");
    }

    /**
     * This will extract the medium campaign parameter
     */
    public static String getMedium() {
        return getParam("medium");
    }

    /**
     * This will extract the term campaign parameter
     */
    public static String getTerm() {
        return getParam("term");
    }

    /**
     * This will extract the content campaign parameter
     */
    public static String getContent() {
        return getParam("content");
    }

    /**
     * This will extract the campaign campaign parameter
     */
    public static String getCampaign() {
        return getParam("campaign");
    }
}
