package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;

/**
 * Counts the vote locally only after a "200". Other statuses return without touching the count.
 */
final class ActionCallback implements BundleCallback<String> {
    final Context context;
    final String text;
    final String subtitle;
    final boolean enabled;

    ActionCallback(Context context, String text, String subtitle, boolean enabled) {
        this.context = context;
        this.text = text;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    @Override
    public void onBundleResult(Bundle result) {
        String status = result.getString(CommonUtils.statusCodeKey);
        if (!status.equalsIgnoreCase("200")) return;
        try {
            // Exceptions are only logged.
            AppUtils.incrementVoteCount(context, text, subtitle, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
