/*
 * Opens a notification when its row is tapped, passing its index among notifications to
 * HomeScreen.openListItem. Any exception, including a failed cast of the context, is printed and
 * ignored.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.app.HomeScreen;

class NotificationClickListener implements View.OnClickListener{
	final int position;
	final NotificationAdapter adapter;
	NotificationClickListener(NotificationAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		try{
			((HomeScreen)adapter.context).openListItem(adapter.context, position);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
