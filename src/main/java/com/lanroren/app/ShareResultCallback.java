package com.lanroren.app;

import android.content.Context;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lanroren.Util.AppUtils;

import static com.lanroren.Util.AppUtils.showToast;

/**
 * Raw FacebookCallback, so onSuccess receives Object and casts it to Sharer.Result.
 */
class ShareResultCallback implements FacebookCallback {

    final HomeScreen screen;
    final String shareTarget;
    final Context context;
    final String contentType;
    final String message;
    final boolean shouldLog;

    ShareResultCallback(HomeScreen screen,
                        String shareTarget,
                        Context context,
                        String contentType,
                        String message,
                        boolean shouldLog) {
        this.screen = screen;
        this.shareTarget = shareTarget;
        this.context = context;
        this.contentType = contentType;
        this.message = message;
        this.shouldLog = shouldLog;
    }


    @Override
    public void onSuccess(Object resultObj) {
        Sharer.Result result = (Sharer.Result) resultObj;
        showShareResult(result);
    }

    public void showShareResult(Sharer.Result result) {
        // A null shareTarget logs a friend invite. Otherwise the event is named from contentType,
        // for example "news" gives "news_share" labelled "<target>_Facebook", and an invite
        // request is sent.
        if (shareTarget == null) {
            AppUtils.trackEvent(context, "invite_share", "Facebook", "INVITE TO FRIENDS");
        } else {
            AppUtils.trackEvent(context, contentType + "_share", shareTarget + "_Facebook", message);
            AppUtils.sendInviteRequest(context, shareTarget, contentType, "Facebook", shouldLog);
        }
        // The success toast shows in both cases.
        showToast(context, screen.getResources().getString(R.string.successfully_shared_text), 2000);
    }

    @Override
    public void onCancel() {
        showToast(context, screen.getResources().getString(R.string.cencelled_shared_text), 2000);
    }

    @Override
    public void onError(FacebookException e) {
    }
}
