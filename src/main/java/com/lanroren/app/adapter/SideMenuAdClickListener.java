/*
 * Handles a tap on a drawer ad keyed "appnext", as set on the ad container by SideMenuAdapter. It
 * shows the please-wait toast, then reports the click through the ad's getAppnextApi() object.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

class SideMenuAdClickListener implements View.OnClickListener{
	final CustomNativeAd ad;
	final SideMenuAdapter adapter;
	SideMenuAdClickListener(SideMenuAdapter adapter, CustomNativeAd ad){
		this.adapter = adapter;
		this.ad = ad;
	}
	@Override
	public void onClick(View view) {
		AppUtils.showToast(adapter.context, adapter.context.getString(R.string.please_wait_text), 3000);
		ad.getAppnextApi().adClicked(ad.getAppnextAd());
	}

}
