/*
 * Handles a tap on an "appnext" ad row in PostListAdapter2. It first shows the please-wait toast
 * through AppUtils, then reports the click for the ad through its getAppnextApi() object.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

class AdClickListener2 implements View.OnClickListener{
	final CustomNativeAd ad;
	final PostListAdapter2 adapter;
	AdClickListener2(PostListAdapter2 adapter, CustomNativeAd ad){
		this.adapter = adapter;
		this.ad = ad;
	}
	@Override
	public void onClick(View view) {
		AppUtils.showToast(adapter.context, adapter.context.getString(R.string.please_wait_text), 3000);
		ad.getAppnextApi().adClicked(ad.getAppnextAd());
	}

}
