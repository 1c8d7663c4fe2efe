/*
 * Applies the config-sync response when the status is "200". Text settings from the JSON body are
 * saved, and ad settings too when the ads object is present. Ads and the exit interstitial for
 * CommonUtils.adNetwork are then set up. Last, the updateTime given at construction is stored as
 * synConfigUpdateTime. Other statuses change nothing, and any exception is printed.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;

import org.json.JSONObject;

final class SyncConfigCallback implements BundleCallback<String> {
    final Context context;
    final String updateTime;

    SyncConfigCallback(Context context, String updateTime) {
        this.context = context;
        this.updateTime = updateTime;
    }

    @Override
    public void onBundleResult(Bundle result) {
        try {
            String status = result.getString(CommonUtils.statusCodeKey);
            String body = result.getString(CommonUtils.responseBodyKey);

            if (status.equalsIgnoreCase("200")) {
                JSONObject json = new JSONObject(body);

                AppUtils.saveTextSettings(context, json);

                if (json.has(CommonUtils.adsDtoKey))
                    AppUtils.saveAdSettings(context, json.getJSONObject(CommonUtils.adsDtoKey));

                AppUtils.showAdsIfEnabled(context);
                AdManager.showExitInterstitialAd(context, CommonUtils.adNetwork);
                // Stored last, so a throw in any earlier step keeps the previous sync time, and
                // the next sync will not take this one as done.
                PrefsUtil.putString(context, "synConfigUpdateTime", updateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
