/*
 * Keeps IframeActivity's WebView navigation in the app, except for store links and links to
 * messaging or mail apps. When the main page fails to load, it closes the activity with a toast.
 * The API 23 error overload forwards to the legacy one, so both paths end in the same toast and
 * finish.
 */
package com.lanroren.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import static com.lanroren.Util.AppUtils.openUrl;
import static com.lanroren.Util.AppUtils.showToast;

public class IframeWebViewClient extends WebViewClient{

    final IframeActivity activity;
    Context context;

    public IframeWebViewClient(IframeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Shows the try-later toast for 3000 ms, then finishes, so the failed page is not left on
        // screen.
        showToast(activity,activity.getString(R.string.try_later_text),3000);
        activity.finish();
    }

    /**
     * On API 23+ this overload reports errors for every resource, not just the main page. Only a
     * main page error goes on to the legacy overload and closes the activity.
     */
    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame())
            onReceivedError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Store links, matched by market scheme or by Play Store path, go to openUrl instead of
        // the WebView.
        if (url != null && (url.startsWith("market://") || (url.contains("play.google.com/store/apps")))) {
            openUrl(context, url);
        } else if (url != null && (url.startsWith("whatsapp://") || url.startsWith("sms:") || url.startsWith("mailto:"))) {
            // An ACTION_VIEW intent hands the link to whichever app claims it. If starting it
            // throws, for example because no such app is installed, an app-not-found toast is
            // shown.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context, context.getResources().getString(R.string.app_not_found), 2000);
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the URL was handled here. Other URLs are loaded
        // explicitly by loadUrl above.
        return true;
    }

}
