package com.lanroren.app;

import android.content.Intent;
import android.widget.TextView;

import com.lanroren.Util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    @Test
    public void splashShowsItsTextThenOpensHomeScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("GizmoHub", ((TextView) activity.findViewById(R.id.logo_text)).getText().toString());
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExistingUserSendsTheLaunchRequestFromTheSplash() throws Exception {
        launchRegistered();
        AppUtils.registrationChecked = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> AppUtils.registrationChecked);
    }
}
