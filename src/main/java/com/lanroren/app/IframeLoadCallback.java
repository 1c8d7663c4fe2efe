/*
 * Handles the response for loading an item into IframeActivity. A 200 parses the JSON, reveals the
 * action buttons and shows the content. A 204 shows the content without parsing, and any other
 * code closes the activity.
 */
package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.BundleCallback;

import org.json.JSONObject;

class IframeLoadCallback implements BundleCallback<String> {

    final IframeActivity activity;

    IframeLoadCallback(IframeActivity activity) {
        this.activity = activity;
    }

    public void onBundleResult(Bundle bundle) {
        activity.mainProgress.setVisibility(View.GONE);
        activity.connectionTimeoutLayout.setVisibility(View.GONE);

        String responseCode = bundle.getString(CommonUtils.statusCodeKey);
        String responseTxt = bundle.getString(CommonUtils.responseBodyKey);
        // Unlike the 204 path, only a parsed 200 makes the buttons layout and the share and flag
        // icons visible.
        if (responseCode.equalsIgnoreCase("200")) {
            try {
                JSONObject responseObject = new JSONObject(responseTxt);
                activity.parseJsonFields(responseObject);
                activity.buttonsLayout.setVisibility(View.VISIBLE);
                activity.shareIcon.setVisibility(View.VISIBLE);
                activity.flagIcon.setVisibility(View.VISIBLE);
                activity.showContent(activity);
                activity.updateLikeState();
            } catch (Exception e) {
                // A parse failure shows the timeout layout with its retry.
                activity.connectionTimeoutLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else if (responseCode.equalsIgnoreCase("204")) {
            activity.showContent(activity);
        } else {
            // Any code besides 200 and 204 finishes the activity with no message.
            activity.finish();
        }
    }

}
