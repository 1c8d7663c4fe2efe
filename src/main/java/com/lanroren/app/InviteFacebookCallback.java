/*
 * Receives the Facebook SDK's share outcome for the invite screen. On success it logs an analytics
 * event, also sends an invite request when itemId is set, and shows a success toast; on cancel it
 * shows a cancelled toast. Toast strings come from the activity's resources and are shown through
 * the stored context.
 */
package com.lanroren.app;

import android.content.Context;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lanroren.Util.AppUtils;

/**
 * Reports the outcome of a Facebook share. A null itemId means a plain invite, while a non-null
 * itemId means an offer share, which is also sent as an invite request.
 */
class InviteFacebookCallback implements FacebookCallback {
	final InviteScreenActivity activity;
	final String itemId;
	final Context context;
	final String category;
	final String message;
	final boolean fromWishlist;

	InviteFacebookCallback(InviteScreenActivity activity, String itemId, Context context, String category, String message, boolean fromWishlist) {
		this.activity = activity;
		this.itemId = itemId;
		this.context = context;
		this.category = category;
		this.message = message;
		this.fromWishlist = fromWishlist;
	}

	@Override
	public void onSuccess(Object obj) {
		// The callback is declared without a type argument, so the result arrives as Object and is
		// cast to the share result.
		showShareResult((Sharer.Result) obj);
	}

	public void showShareResult(Sharer.Result result) {
		if (itemId == null) {
			AppUtils.trackEvent(context, "invite_share", "Facebook", "INVITE TO FRIENDS");
		} else {
			// For offers the event is named after the category, its label is the item id plus
			// "_Facebook", and message is the value.
			AppUtils.trackEvent(context, category + "_share", itemId + "_Facebook", message);
			AppUtils.sendInviteRequest(context, itemId, category, "Facebook", fromWishlist);
		}
		AppUtils.showToast(context, activity.getResources().getString(R.string.successfully_shared_text), 2000);
	}

	@Override
	public void onCancel() {
		AppUtils.showToast(context, activity.getResources().getString(R.string.cencelled_shared_text), 2000);
	}

	@Override
	public void onError(FacebookException exception) {
	}
}
