/*
 * Completes registration once the HTTP request returns. The progress dialog is closed first. On
 * success the returned user id is saved and HomeScreen moves to nav item 0. On failure, from the
 * status or from parsing the body, a failure toast appears and HomeScreen shows its
 * connection-timeout layout.
 */
package com.lanroren.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanroren.app.CommonUtils;
import com.lanroren.app.HomeScreen;
import com.lanroren.app.R;

import org.json.JSONObject;

/**
 * Handles the register result. On "200" with CommonUtils.userIdKey in the body it stores userId, sets
 * stored and opens HomeScreen item 0. Any other status shows the failure toast.
 */
final class RegisterCallback implements BundleCallback<String> {
    final ProgressDialog dialog;
    final Context context;

    RegisterCallback(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onBundleResult(Bundle result) {
        String status = result.getString(CommonUtils.statusCodeKey);
        String body = result.getString(CommonUtils.responseBodyKey);

        // Closed before the status is checked, so it goes away on every outcome. A null dialog is
        // skipped.
        if (dialog != null) dialog.dismiss();

        if (status.equalsIgnoreCase("200")) {
            // The success toast appears before the body is parsed, so a malformed body shows both
            // the success and the failure toast.
            AppUtils.showToast(context, context.getResources().getString(R.string.register_successful_text), 3000);
            try {
                JSONObject json = new JSONObject(body);
                // A "200" body without the user id key saves nothing, shows only the success
                // toast, and leaves the screen as it was.
                if (json.has(CommonUtils.userIdKey)) {
                    PrefsUtil.putString(context, "userId", json.getString(CommonUtils.userIdKey));
                    // LaunchConfigCallback removes this flag when it gets a 401.
                    PrefsUtil.putBoolean(context, "stored", true);
                    ((HomeScreen) context).onNavItemClick(context, 0);
                    // If the launch config has not been applied yet, registerUser is called again
                    // with false.
                    if (!AppUtils.registrationChecked)
                        AppUtils.registerUser(context, false);
                }
            } catch (Exception e) {
                // context must be a HomeScreen on both failure paths, because it is cast to reach
                // connectionTimeoutLayout.
                AppUtils.showToast(context, context.getResources().getString(R.string.register_failed_text), 3000);
                ((HomeScreen) context).connectionTimeoutLayout.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.register_failed_text), 3000);
            ((HomeScreen) context).connectionTimeoutLayout.setVisibility(View.VISIBLE);
        }
    }
}
