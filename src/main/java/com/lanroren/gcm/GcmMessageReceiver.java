package com.lanroren.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanroren.Util.LanroRenDbHelper;
import com.lanroren.Util.PrefsUtil;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.model.NotificationRecord;

/**
 * Receives a push message: saves it for the notifications drawer, counts it as new and tells
 * HomeScreen to show the count.
 */
public class GcmMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationRecord record = new NotificationRecord();
		record.setMessage(intent.getStringExtra("message"));
		record.setTimestamp(String.valueOf(System.currentTimeMillis()));
		record.setUrl(intent.getStringExtra("url"));
		record.setNewsId(intent.getStringExtra(CommonUtils.newsIdKey));
		record.setType(intent.getStringExtra(CommonUtils.typeKey));
		new LanroRenDbHelper(context).saveNotification(record);
		PrefsUtil.putInt(context, "newnotification", PrefsUtil.getInt(context, "newnotification") + 1);
		context.sendBroadcast(new Intent("NOTIFICATION.RECEIVER"));
	}
}
