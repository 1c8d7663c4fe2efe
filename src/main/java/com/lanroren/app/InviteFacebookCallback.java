package com.lanroren.app;

import android.content.Context;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lanroren.Util.AppUtils;

/**
 * Reports the outcome of a Facebook share. A null source means a plain invite, while a non-null
 * source means an offer share, which is also sent as an invite request.
 */
class InviteFacebookCallback implements FacebookCallback {
	final InviteScreenActivity activity;
	final String source;
	final Context context;
	final String campaign;
	final String message;
	final boolean trackingFlag;

	InviteFacebookCallback(InviteScreenActivity activity, String source, Context context, String campaign, String message, boolean trackingFlag) {
		this.activity = activity;
		this.source = source;
		this.context = context;
		this.campaign = campaign;
		this.message = message;
		this.trackingFlag = trackingFlag;
	}

	@Override
	public void onSuccess(Object obj) {
		// The callback is untyped, so the result is cast to Sharer.Result here.
		showShareResult((Sharer.Result) obj);
	}

	public void showShareResult(Sharer.Result result) {
		if (source == null) {
			AppUtils.trackEvent(context, "invite_share", "Facebook", "INVITE TO FRIENDS");
		} else {
			AppUtils.trackEvent(context, campaign + "_share", source + "_Facebook", message);
			AppUtils.sendInviteRequest(context, source, campaign, "Facebook", trackingFlag);
		}
		// A toast is shown for 2000 ms after every successful share, whether invite or offer.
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
