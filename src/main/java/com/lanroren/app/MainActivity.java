/*
 * Splash screen: shows HTML splash text from the "splashText" preference or a default, and
 * registers the user when the "stored" key exists and AppUtils.registrationChecked is false. It
 * then runs SplashTask after splashDelay ms. The timer starts in onResume and is cancelled in
 * onPause, so leaving early stops it and returning restarts the full delay.
 */
package com.lanroren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.PrefsUtil;

import java.util.Timer;

public class MainActivity extends Activity {
	
	TextView logoText;
	Intent intent;
	private Timer timer;
	/**
	 * In milliseconds, so 3000 gives a three-second splash.
	 */
	private long splashDelay = 3000;
	String splashText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure here is only logged; onResume still schedules the splash task.
		try{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
			AppUtils.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.list_drawer_background));
			splashText = PrefsUtil.getStringOrDefault(MainActivity.this, "splashText", CommonUtils.appTitleHtml);
			logoText = (TextView)findViewById(R.id.logo_text);
			logoText.setText(Html.fromHtml(splashText), TextView.BufferType.SPANNABLE);
			
			if(PrefsUtil.hasKey(MainActivity.this, "stored") && !AppUtils.registrationChecked){
				try{
					AppUtils.registerUser(MainActivity.this, false);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void scheduleSplash(){
        SplashTask splashTask = new SplashTask(MainActivity.this);
        timer = new Timer();
        timer.schedule(splashTask, splashDelay);
    }
	
	@Override
	protected void onPause(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		scheduleSplash();
	}
}
