/*
 * Handles a broadcast carrying a "referrer" extra by URL-decoding it as UTF-8 and writing it under
 * the "referrer" preference key, where CampaignParams reads it back.
 */
package com.lanroren.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanroren.app.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stores the decoded install referrer in the shared preferences.
 */

public class CampaignReceiver extends BroadcastReceiver {
    static final String TAG = CampaignReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            // If decoding throws, the empty string is what gets stored, replacing any earlier
            // referrer; a broadcast without the extra leaves the stored value untouched.
            String decodedReferrer = "";
            try {
                decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            CommonUtils.getPreferences().edit().putString("referrer", decodedReferrer).commit();
        }
    }
}
