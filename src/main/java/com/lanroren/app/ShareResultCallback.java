/*
 * Reports the outcome of a Facebook share started from HomeScreen. Success logs a tracking event,
 * sends an invite request when an item was shared, and shows a success toast. Cancel shows a
 * cancelled toast, and errors give no feedback. The fields are fixed at construction and describe
 * the shared item.
 */
package com.lanroren.app;

import android.content.Context;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lanroren.Util.AppUtils;

import static com.lanroren.Util.AppUtils.showToast;

class ShareResultCallback implements FacebookCallback {

    final HomeScreen screen;
    final String itemId;
    final Context context;
    final String category;
    final String message;
    final boolean fromWishlist;

    ShareResultCallback(HomeScreen screen,
                        String itemId,
                        Context context,
                        String category,
                        String message,
                        boolean fromWishlist) {
        this.screen = screen;
        this.itemId = itemId;
        this.context = context;
        this.category = category;
        this.message = message;
        this.fromWishlist = fromWishlist;
    }


    @Override
    public void onSuccess(Object resultObj) {
        // The result must be a Sharer.Result; any other type throws ClassCastException here.
        showShareResult((Sharer.Result) resultObj);
    }

    public void showShareResult(Sharer.Result result) {
        // A null itemId logs a friend invite. Otherwise the event is named from category,
        // for example "news" gives "news_share" labelled "<itemId>_Facebook", and an invite
        // request is sent.
        if (itemId == null) {
            AppUtils.trackEvent(context, "invite_share", "Facebook", "INVITE TO FRIENDS");
        } else {
            AppUtils.trackEvent(context, category + "_share", itemId + "_Facebook", message);
            AppUtils.sendInviteRequest(context, itemId, category, "Facebook", fromWishlist);
        }
        // The toast follows either branch, so friend invites and item shares both confirm success.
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
