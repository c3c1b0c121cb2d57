package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts AppActivity as Android does and reads what the app sent to the script. */
public final class RunningApp {
    public static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Starts the app on a fresh install and agrees to the consent dialog. */
    public static AppActivity startAgreed() {
        AppActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run a tenth of a second: the main looper, then its other loopers. A GPS fix, when given,
     * goes to every GPS listener as soon as it listens, then as often as it asks.
     */
    public static void runTenth(Location gpsFix) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleOtherLoopers();
        if (gpsFix != null) {
            reportGpsFix(gpsFix);
        }
    }

    /** Idles the app's loopers other than the main one (AMap's location thread among them). */
    public static void idleOtherLoopers() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            try {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            } catch (IllegalStateException e) {
                // the looper quit while it was being idled
            }
        }
    }

    /** The device reports this GPS fix now; each GPS listener takes it as often as it asks. */
    public static void reportGpsFix(Location fix) {
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        idleOtherLoopers();
    }

    /** The user grants or denies the whole permission request, as Android then tells the activity. */
    public static void answerPermissions(AppActivity activity, ShadowActivity.PermissionsRequest request, boolean grant) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The splash activity that the app started shows one ad view, then finishes once its countdown is over. */
    public static void assertSplashShowsThenFinishes(AppActivity activity, Class<? extends Activity> splashType,
                                                     long countdownMs) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(splashType.getName(), intent.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(splashType, intent).setup().get();
        idle();
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(countdownMs));
        assertTrue(splash.isFinishing());
    }

    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
