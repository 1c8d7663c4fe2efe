/*
 * Receives the response of the notification sound request. It reads the status code from the
 * bundle and does nothing further with it.
 */
package com.lanroren.app;

import android.os.Bundle;

class SettingsResponseCallback implements com.lanroren.Util.BundleCallback<String> {
    final SettingsFragment settingsFragment;

    SettingsResponseCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onBundleResult(Bundle bundle) {
        bundle.getString(CommonUtils.statusCodeKey);
    }
}
