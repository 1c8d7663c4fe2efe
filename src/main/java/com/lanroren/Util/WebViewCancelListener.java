package com.lanroren.Util;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.lanroren.app.CommonUtils;

final class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final WebView webView;

    WebViewCancelListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // When CommonUtils.sdkVersion exceeds 18 clearView is used. Otherwise about:blank is loaded.
        if (CommonUtils.sdkVersion > 18)
            webView.clearView();
        else
            webView.loadUrl("about:blank");
    }
}
