/*
 * Forwards a drawer row tap to HomeScreen.onNavItemClick with the row's index among menu items.
 * Any exception, including a failed cast of the context, is printed and swallowed.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.app.HomeScreen;

class SideMenuItemClickListener implements View.OnClickListener{
	final int position;
	final SideMenuAdapter adapter;
	SideMenuItemClickListener(SideMenuAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		try{
			((HomeScreen)adapter.context).onNavItemClick(adapter.context, position);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
