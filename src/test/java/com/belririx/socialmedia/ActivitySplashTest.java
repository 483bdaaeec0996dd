/*
 * Robolectric tests of the splash screen's start-up choices. With no network it only shows a
 * toast. On a first launch it saves default STARTAPP flags and shows a lock question dialog, whose
 * buttons lead to PasswordChange or MainActivity. On later launches it skips the dialog and goes
 * to PasswordChange only when all three password flags are true. Each test relies on launch()
 * draining the main looper, so the splash screen's posted work has run before the assertions.
 */
package com.belririx.socialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import password.PasswordChange;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, and idling the main looper then runs any work the
     * activity posted to it.
     */
    private void launch() {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutNetworkTheSplashToastsAndGoesNowhere() {
        // With no active network reported, a connectivity check finds nothing connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(app.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstLaunchSavesDefaultsAndAsksWhetherToLock() {
        launch();
        SharedPreferences startApp = app.getSharedPreferences("STARTAPP", 0);
        // Each value is read with a default opposite to the one expected (-1, true), which proves
        // the key was written rather than just absent.
        assertEquals(0, startApp.getInt("MainCount", -1));
        assertFalse(startApp.getBoolean("PasswordActivation", true));
        assertFalse(startApp.getBoolean("gcm_key", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.protect_question),
                ((TextView) dialog.findViewById(R.id.txtQuestion)).getText().toString());
        // Yes must start PasswordChange and dismiss the dialog. No is then clicked on the same
        // dismissed dialog's view and must start MainActivity.
        dialog.findViewById(R.id.btnYes).performClick();
        assertEquals(PasswordChange.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchesLockOnlyWhenAllThreeFlagsAreSet() {
        launch();
        // The first launch leaves its dialog as the latest one, so resetting makes the null check
        // below reflect only the second launch.
        ShadowDialog.reset();
        SharedPreferences.Editor flags = app.getSharedPreferences("STARTAPP", 0).edit();
        flags.putBoolean("PasswordActivation", true).putBoolean("PassEnable", true).putBoolean("PassEnableToggle", true).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PasswordChange.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.isPasswordProtected);

        // Clearing just one of the three flags is enough to send the next launch to MainActivity
        // and to clear isPasswordProtected.
        flags.putBoolean("PassEnableToggle", false).commit();
        launch();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MainActivity.isPasswordProtected);
    }
}
