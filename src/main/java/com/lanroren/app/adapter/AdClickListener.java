/*
 * Handles a tap on an ad card that PostListAdapter keys as "appnext": it first shows a please-wait
 * toast, then passes the stored ad to adClicked on the ad's getAppnextApi() object.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

class AdClickListener implements View.OnClickListener {

	final PostListAdapter adapter;
	final CustomNativeAd ad;

	AdClickListener(PostListAdapter parent, CustomNativeAd ad) {
		this.adapter = parent;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showToast(adapter.context,
				adapter.context.getString(R.string.please_wait_text), 3000);
		ad.getAppnextApi().adClicked(ad.getAppnextAd());
	}

}
