/*
 * Checks the first-launch consent gate through the app's shared preferences and through whether
 * GDTAdsManager got the activity. Agreeing stores the flag and starts the GDT ads. Declining ends
 * the process and stores nothing. Back closes the dialog and does neither. A stored flag skips the
 * dialog and starts the ads at once.
 */
package com.bratelio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GDTAdsManager;
import org.cocos2dx.javascript.RunningApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    /**
     * The "base" file holds the isFirstStart flag; reading it with a default of true treats a
     * missing key as a first start.
     */
    private static SharedPreferences base() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeStoresConsentAndStartsGdtAds() {
        AppActivity activity = RunningApp.startAgreed();

        assertFalse(base().getBoolean("isFirstStart", true));
        assertSame(activity, GDTAdsManager.getInstance().mAppActivity);
    }

    @Test
    public void declineEndsTheProcessAndStoresNothing() {
        AppActivity activity = RunningApp.start();
        // Declining is the negative button; idle lets the posted work run so the process kill is
        // recorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RunningApp.idle();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(base().contains("isFirstStart"));
        // This compares with this run's activity rather than null, so it holds whatever an earlier
        // start left in the singleton.
        assertNotSame(activity, GDTAdsManager.getInstance().mAppActivity);
    }

    @Test
    public void backClosesTheDialogWithoutConsentOrInit() {
        AppActivity activity = RunningApp.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back cancels the dialog without pressing either button, so neither the consent path nor
        // the exit path runs.
        dialog.onBackPressed();
        RunningApp.idle();

        assertFalse(dialog.isShowing());
        assertFalse(base().contains("isFirstStart"));
        assertNotSame(activity, GDTAdsManager.getInstance().mAppActivity);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void returningUserGetsNoDialogAndInitRunsAtOnce() {
        // commit writes the flag at once, before the activity reads it in onCreate.
        base().edit().putBoolean("isFirstStart", false).commit();
        AppActivity activity = RunningApp.start();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertSame(activity, GDTAdsManager.getInstance().mAppActivity);
        assertEquals(false, base().getBoolean("isFirstStart", true));
    }
}
