/*
 * Routes the navigation of a WebView. Play Store links close the progress dialog and open through
 * an ACTION_VIEW intent, and all other URLs load in the same WebView. A certificate error cancels
 * the page load.
 */
package com.lanroren.Util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SafeWebViewClient extends WebViewClient {
    final ProgressDialog dialog;
    final Context context;

    SafeWebViewClient(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("market://") || url.contains("play.google.com/store/apps"))) {
            dialog.dismiss();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView never runs its own navigation. The non-store branch
        // loads the URL itself.
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling makes any SSL error stop the load instead of going on to the page.
        handler.cancel();
        error.getCertificate();
    }
}
