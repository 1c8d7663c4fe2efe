/*
 * Listens for broadcasts on behalf of one HomeScreen and, whenever the device reports a network
 * connection, hides that screen's offline text and resends any feedback still saved in
 * preferences.
 */
package com.lanroren.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanroren.app.HomeScreen;

public class CheckInternetConnectionReceiver extends BroadcastReceiver
{
	final HomeScreen homeScreen;

	public CheckInternetConnectionReceiver(HomeScreen homeScreen)
	{
		this.homeScreen = homeScreen;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Any exception, including one from a null homeScreen, is printed and dropped rather than
		// thrown from onReceive.
		try
		{
			if(AppUtils.isNetworkConnected(context))
			{
				// The HomeScreen that registered this receiver hides its offline text.
				if(homeScreen.offlineText!=null)
				{
					homeScreen.offlineText.setVisibility(View.GONE);
				}
				if(PrefsUtil.hasKey(context, "prefsFeedbackValue"))
				{
					AppUtils.submitFeedback(context, PrefsUtil.getString(context, "prefsFeedbackValue"), true);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
