/*
 * On a click, this may report an offer click and then opens the action link. The link goes either
 * to the Play Store through an intent or to an in-app dialog WebView, and the shared
 * AppUtils.dialog is then closed. The report is a POST to ApiUrls.offerClickedUrl whose callback
 * is a NoOpCallback, so its response is never used.
 */
package com.lanroren.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.lanroren.app.CommonUtils;

import java.util.HashMap;

final class ActionClickListener implements View.OnClickListener {
    final HashMap params;
    final Context context;
    final WebView webView;

    ActionClickListener(HashMap params, Context context, WebView webView) {
        this.params = params;
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // The POST is sent only when params hold both the app key and the offer id. The link is
        // opened in either case.
        if (params.containsKey(CommonUtils.appKeyKey) && params.containsKey(CommonUtils.offerIdKey)) {
            HttpRequestTask task = new HttpRequestTask(context, new NoOpCallback(this),
                    ApiUrls.offerClickedUrl, "POST",
                    AppUtils.buildShareValues(context, (String) params.get(CommonUtils.appKeyKey)));
            task.execute(new String[0]);
        }

        String link = (String) params.get(CommonUtils.actionUrlKey);
        if (link != null && (link.startsWith("market://") || link.contains("play.google.com/store/apps"))) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else {
            AppUtils.loadPageInDialog(context, link, webView);
        }

        if (AppUtils.dialog != null) AppUtils.dialog.dismiss();
    }
}
