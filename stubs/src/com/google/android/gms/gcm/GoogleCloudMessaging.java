/* Stand-in for Google Cloud Messaging (no GCM service here): registration gives a token made from the
 * sender id and the app's package, and deliver() hands a push message to the app's receiver as GCM would. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) {
        return UUID.nameUUIDFromBytes((senderIds[0] + ":" + context.getPackageName()).getBytes()).toString();
    }

    /** Delivers a push message to the app's receiver of com.google.android.c2dm.intent.RECEIVE. */
    public void deliver(Bundle data) {
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(context.getPackageName()).putExtras(data));
    }
}
