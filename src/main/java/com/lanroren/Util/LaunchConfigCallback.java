/*
 * Handles the launch-config response and writes its settings into preferences and into static
 * fields of AppUtils and CommonUtils. On "200" it parses the JSON body and applies, in order: the
 * device-token check, app-of-the-day caching, showAds, rate-us, notification sound and config
 * update time. It then sets registrationChecked and either sends APP.LAUNCH.RESPONSE or shows
 * app-of-the-day on HomeScreen, depending on pendingFlag. A "401" clears the stored state and
 * restarts the launch and version checks. Any exception is printed.
 */
package com.lanroren.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;
import com.lanroren.app.HomeScreen;

import org.json.JSONObject;

/**
 * Applies the launch config response. fromHomeScreen controls whether CommonUtils.rateUsShown is updated
 * and how pendingFlag is handled.
 */
final class LaunchConfigCallback implements BundleCallback<String> {
    final Context context;
    final boolean fromHomeScreen;

    LaunchConfigCallback(Context context, boolean fromHomeScreen) {
        this.context = context;
        this.fromHomeScreen = fromHomeScreen;
    }

    @Override
    public void onBundleResult(Bundle result) {
        // Cleared first, so launchTask is null whether the body parses or throws.
        AppUtils.launchTask = null;
        try {
            String status = result.getString(CommonUtils.statusCodeKey);
            String body = result.getString(CommonUtils.responseBodyKey);

            if (status.equalsIgnoreCase("200")) {
                JSONObject json = new JSONObject(body);

                // Only an explicit false triggers this branch, and a missing key leaves the
                // version alone. Writing 0 makes the stored version differ from the installed
                // version code, unless that code is itself 0, which forces configUpdateTime to "0"
                // further down.
                if (json.has(CommonUtils.deviceTokenActiveKey) && json.getBoolean(CommonUtils.deviceTokenActiveKey) == false) {
                    PrefsUtil.putInt(context, "appVersion", 0);
                    AppUtils.checkAppVersion(context);
                }

                // promoCache is replaced only when the key is present. Otherwise the earlier value
                // stays and is checked again just below.
                if (json.has(CommonUtils.appOfTheDayDtoKey))
                    AppUtils.promoCache = AppUtils.parseAppOfDay(json.getJSONObject(CommonUtils.appOfTheDayDtoKey));

                // appOfDayData is kept only when promoCache has CommonUtils.popupEnableKey equal to "true",
                // ignoring case. Otherwise it is cleared.
                if (AppUtils.promoCache != null && AppUtils.promoCache.containsKey(CommonUtils.popupEnableKey)) {
                    if (AppUtils.promoCache.get(CommonUtils.popupEnableKey).equalsIgnoreCase("true"))
                        AppUtils.appOfDayData = AppUtils.promoCache;
                    else
                        AppUtils.appOfDayData = null;
                } else AppUtils.appOfDayData = null;

                if (json.has(CommonUtils.showAdsKey))
                    PrefsUtil.putBoolean(context, "showAds", json.getBoolean(CommonUtils.showAdsKey));

                // The rate-us flag is copied only when the callback did not come from HomeScreen.
                if (json.has(CommonUtils.rateUsEnableKey) && !fromHomeScreen)
                    CommonUtils.rateUsShown = json.getBoolean(CommonUtils.rateUsEnableKey);

                // A missing key resets notification sound to true instead of keeping the earlier
                // setting.
                if (json.has(CommonUtils.notificationSoundKey))
                    PrefsUtil.putBoolean(context, "notificationSound", json.getBoolean(CommonUtils.notificationSoundKey));
                else
                    PrefsUtil.putBoolean(context, "notificationSound", true);

                // The time from the response can still be overridden to "0" by the version check
                // just below.
                if (json.has(CommonUtils.synConfigUpdateTimeKey)) {
                    String updateTime = json.getString(CommonUtils.synConfigUpdateTimeKey);
                    if (updateTime != null)
                        CommonUtils.configUpdateTime = updateTime;
                }

                // A stored version that differs from the installed version code forces
                // CommonUtils.configUpdateTime to "0".
                if (PrefsUtil.getIntOrDefault(context, "appVersion", 0) != AppUtils.getVersionCode(context))
                    CommonUtils.configUpdateTime = "0";

                // Set on every "200" response. RegisterCallback reads this flag to decide whether
                // to call registerUser again.
                AppUtils.registrationChecked = true;

                // pendingFlag is cleared only on the broadcast path. The HomeScreen path leaves it
                // true.
                if (AppUtils.pendingFlag && !fromHomeScreen) {
                    AppUtils.pendingFlag = false;
                    Intent intent = new Intent("APP.LAUNCH.RESPONSE");
                    context.sendBroadcast(intent);
                } else if (AppUtils.pendingFlag && fromHomeScreen) {
                    // On this path context must be a HomeScreen, because it is cast to read
                    // imageOptions and backgroundWebView.
                    AppUtils.showAppOfDayIfReady(context, ((HomeScreen) context).imageOptions,
                            ((HomeScreen) context).backgroundWebView);
                }

            } else if (status.equalsIgnoreCase("401")) {
                // On 401 both the stored flag and appVersion are removed, and launch and version
                // checks run again. Other statuses do nothing.
                PrefsUtil.removeKey(context, "stored");
                AppUtils.handleLaunch(context);
                PrefsUtil.removeKey(context, "appVersion");
                AppUtils.checkAppVersion(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
