package com.lanroren.gcm;

import android.content.Context;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.GcmRegisterTask;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.Util.StringCallback;
import com.lanroren.app.CommonUtils;

/**
 * Registers the device with GCM. The token is kept as the device id together with the version
 * code it was made for, so checkAppVersion registers again only after an update, and is sent to
 * the server with the device data.
 */
public class GcmRegistrar implements StringCallback<String> {
	private final Context context;

	public GcmRegistrar(Context context) {
		this.context = context;
	}

	public void register() {
		new GcmRegisterTask(context, this, CommonUtils.gcmProjectNumber).execute(new String[0]);
	}

	@Override
	public void onStringResult(String token) {
		if (token != null) {
			PrefsUtil.putString(context, CommonUtils.deviceIdSnakeKey, token);
			PrefsUtil.putInt(context, CommonUtils.appVersionKey, AppUtils.getVersionCode(context));
			AppUtils.sendDeviceInfo(context);
		}
	}
}
