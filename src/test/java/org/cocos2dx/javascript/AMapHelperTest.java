/*
 * Drives AMapHelper's static bridge methods the way the script would and checks the map, camera,
 * screen projection and location callbacks. Tests start with a letter so that NAME_ASCENDING runs
 * them in the order their state needs. Camera calls are checked both from another thread, where
 * they wait for the main looper, and on the test thread, where they apply at once. Location
 * answers are read from the scripts the app sends, with runUntilScript letting loopers and GPS
 * fixes advance.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** A deny turns the permission check off for the rest of the process, so that test runs last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AMapHelperTest {
    /**
     * AppActivity puts the MapView at index 0 of the frame that holds the GL view, so the map is
     * drawn under the game.
     */
    private static MapView mapView(AppActivity activity) {
        return (MapView) ((ViewGroup) activity.getGLSurfaceView().getParent()).getChildAt(0);
    }

    @Test
    public void a_showMapAndHideMapFlipVisibilityAndGlZOrder() {
        AppActivity activity = RunningApp.startAgreed();
        AMapHelper.showMap();
        RunningApp.idle();
        assertEquals(View.VISIBLE, mapView(activity).getVisibility());
        // A visible map needs the GL view ordered on top; hideMap lowers it again and hides the
        // map.
        assertTrue(activity.getGLSurfaceView().isZOrderedOnTop());

        AMapHelper.hideMap();
        RunningApp.idle();
        assertEquals(View.INVISIBLE, mapView(activity).getVisibility());
        assertFalse(activity.getGLSurfaceView().isZOrderedOnTop());
    }

    @Test
    public void b_cameraCallsFromTheEngineThreadMoveTheMapOnTheUiThread() throws InterruptedException {
        AMap map = mapView(RunningApp.startAgreed()).getMap();
        CameraPosition before = map.getCameraPosition();
        // This thread stands in for the script engine's thread, which is not the UI thread.
        Thread engine = new Thread(() -> {
            AMapHelper.setMapZoom("15");
            AMapHelper.setMapCenter("39.9087", "116.3975");
            AMapHelper.panBy("100|-50");
        });
        engine.start();
        engine.join();
        // Nothing has moved yet after join, so these calls only post work to the main looper.
        assertEquals(before, map.getCameraPosition());

        // Idling the main looper applies the zoom, centre and pan in the order they were called.
        RunningApp.idle();
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        LatLng panned = map.getCameraPosition().target;
        // A pan of "100|-50" moves the centre east and north: positive x is right and negative y
        // is up, in screen pixels.
        assertTrue(panned.longitude > 116.3975 && panned.latitude > 39.9087);
    }

    @Test
    public void b_cameraZoomsCentresAndPansRightAndUp() {
        AMap map = mapView(RunningApp.startAgreed()).getMap();
        AMapHelper.setMapZoom("15");
        AMapHelper.setMapCenter("39.9087", "116.3975");
        // Called on the test's own thread, the changes show without idling.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        LatLng centre = map.getCameraPosition().target;
        assertEquals(39.9087, centre.latitude, 1e-5);
        assertEquals(116.3975, centre.longitude, 1e-5);

        AMapHelper.panBy("100|-50");
        LatLng panned = map.getCameraPosition().target;
        assertTrue(panned.longitude > centre.longitude);
        assertTrue(panned.latitude > centre.latitude);
        try {
            // A pan string without "|" has no second part and throws before the camera moves, as
            // the catch block checks.
            AMapHelper.panBy("100");
            fail("panBy needs both parts");
        } catch (ArrayIndexOutOfBoundsException expected) {
            assertEquals(panned, map.getCameraPosition().target);
        }
    }

    @Test
    public void c_centreIsTheMapViewsCentreAndPixelsMapBack() {
        MapView mapView = mapView(RunningApp.startAgreed());
        AMapHelper.setMapCenter("39.9087", "116.3975");
        assertTrue(mapView.getWidth() > 0 && mapView.getHeight() > 0);
        // The centre maps to half the view's size: for a 1080 by 1920 view the answer is
        // "540|960". Both strings are latitude first, separated by "|".
        assertEquals(mapView.getWidth() / 2 + "|" + mapView.getHeight() / 2, AMapHelper.getScreenPosByLnglat("39.9087|116.3975"));

        String[] lnglat = AMapHelper.getLnglatByScreenPos("10|20").split("\\|");
        String[] pixel = AMapHelper.getScreenPosByLnglat(lnglat[0] + "|" + lnglat[1]).split("\\|");
        // Pixel to coordinate and back lands within one pixel of the start, e.g. 10|20 comes back
        // as 9 to 11 and 19 to 21.
        assertEquals(10, Integer.parseInt(pixel[0]), 1);
        assertEquals(20, Integer.parseInt(pixel[1]), 1);
    }

    @Test
    public void d_getLocationAsksForPermissionsThenSendsTheGpsFixOnceGranted() {
        AppActivity activity = RunningApp.startAgreed();
        AMapHelper.getLocation();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first call finds the permissions missing and asks for exactly the helper's
        // needPermissions.
        assertEquals(Arrays.asList(AMapHelper.getInstance().needPermissions), Arrays.asList(request.requestedPermissions));

        RunningApp.answerPermissions(activity, request, true);
        // Granting alone sends nothing to the script; a location comes only from a later
        // getLocation.
        assertTrue(RunningApp.scripts().isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        AMapHelper.getLocation();
        List<String> scripts = runUntilScript(fix);
        // The same request object still being the last one shows that the second call did not ask
        // again.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // A success is sent as mapGetLocationCallback(null,lat,lng); the regex keeps the text
        // after null and splits it into latitude and longitude.
        String[] answer = scripts.get(0).replaceAll("^cc\\.mapGetLocationCallback\\(null,(.*)\\)$", "$1").split(",");
        assertEquals(39.9087, Double.parseDouble(answer[0]), 0.01);
        assertEquals(116.3975, Double.parseDouble(answer[1]), 0.01);
    }

    @Test
    public void e_afterADenyGetLocationStartsWithoutAskingAndSendsTheEscapedFailure() {
        AppActivity activity = RunningApp.startAgreed();
        AMapHelper.getLocation();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        RunningApp.answerPermissions(activity, request, false);

        AMapHelper.getLocation();
        // No fix is given, so only a failure can end the wait.
        List<String> scripts = runUntilScript(null);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // The error text logged under "--app AmapErr" starts with code 12, and the same text,
        // escaped, is the callback's first argument, with 0,0 for the position.
        String errText = ShadowLog.getLogsForTag("--app AmapErr").get(0).msg;
        assertTrue(errText.startsWith("定位失败,12: "));
        assertEquals("cc.mapGetLocationCallback('" + TTAdsManager.escapeJs(errText) + "',0,0)", scripts.get(0));
    }

    /** Runs the app a tenth of a second at a time, for at most five seconds, until it sends a script. */
    private static List<String> runUntilScript(Location gpsFix) {
        // Fifty tenths is five seconds; if no script comes, the list is returned empty and the
        // caller's get(0) fails the test.
        for (int tenth = 0; tenth < 50 && RunningApp.scripts().isEmpty(); tenth++) {
            RunningApp.runTenth(gpsFix);
        }
        return RunningApp.scripts();
    }
}
