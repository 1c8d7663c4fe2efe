/*
 * Handles the response for an iframe item by parsing it into IframeActivity. It then shows either
 * the content or the connection timeout layout with its retry.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.BundleCallback;

import org.json.JSONObject;

class IframeDataCallback implements BundleCallback<String> {

    final IframeActivity activity;
    final Context context;

    IframeDataCallback(IframeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onBundleResult(Bundle bundle) {
        // Both are hidden first, so only the outcome below decides what ends up visible.
        activity.mainProgress.setVisibility(View.GONE);
        activity.connectionTimeoutLayout.setVisibility(View.GONE);

        String responseCode = bundle.getString(CommonUtils.statusCodeKey);
        String responseTxt = bundle.getString(CommonUtils.responseBodyKey);
        // The bundle must carry a status code. Any code other than 200 shows the timeout layout,
        // and so does a JSON or parse failure inside the try.
        if (responseCode.equalsIgnoreCase("200")) {
            try {
                JSONObject responseObject = new JSONObject(responseTxt);
                activity.parseJsonFields(responseObject);
                // Parsing can leave both url and htmlText null, meaning there is nothing to show.
                // Either one being set is enough to call showContent.
                if ((activity.url == null) &&
                        (activity.htmlText == null)) {
                    activity.connectionTimeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.showContent(context);
                    activity.updateLikeState();
                }
            } catch (Exception e) {
                activity.connectionTimeoutLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else {
            activity.connectionTimeoutLayout.setVisibility(View.VISIBLE);
        }

    }

}
