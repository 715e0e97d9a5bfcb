package com.health.femyo;

import android.content.Intent;

import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.common.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void theLauncherRouteEndsOnTheLoginScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        open(launch);

        LoginActivity login = follow(LoginActivity.class);
        assertTrue(visibleTexts(login).contains(login.getString(R.string.ls_login_google)));
    }
}
