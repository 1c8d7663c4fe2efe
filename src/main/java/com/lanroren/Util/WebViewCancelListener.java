/*
 * Blanks the given WebView when the dialog this listener is attached to is cancelled. The method
 * is chosen from CommonUtils.sdkVersion, not from Build.VERSION directly.
 */
package com.lanroren.Util;

import android.content.DialogInterface;
import android.os.Build;
import android.webkit.WebView;

import com.lanroren.app.CommonUtils;

final class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final WebView webView;

    /**
     * The WebView is held for the life of the listener, and each cancel blanks this same view.
     */
    WebViewCancelListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Above JELLY_BEAN_MR2 clearView is used. Otherwise about:blank is loaded.
        if (CommonUtils.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2)
            webView.clearView();
        else
            webView.loadUrl("about:blank");
    }
}
