/* Stand-in for the Facebook SDK (no Facebook service here): a share dialog answers its callback as shared, or as tests set it. */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** Set by tests only: null answers shared, "cancel" cancelled, any other text an error with that message. */
    public static String nextOutcome;
    /** The last content shown, as the Facebook app would have received it. */
    public static ShareLinkContent lastShared;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareLinkContent content) {
        final String outcome = nextOutcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (callback == null) return;
                if (outcome == null) {
                    lastShared = content;
                    callback.onSuccess(new Sharer.Result());
                } else if (outcome.equals("cancel")) callback.onCancel();
                else callback.onError(new FacebookException(outcome));
            }
        });
    }
}
