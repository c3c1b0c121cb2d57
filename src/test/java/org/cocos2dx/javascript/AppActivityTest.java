/*
 * Checks what a fresh install shows at start: the map sits hidden under the GL view, and the
 * consent dialog is showing with its title.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void freshInstallStartsWithHiddenMapAndConsentDialog() {
        AppActivity activity = RunningApp.start();

        // The map is found through the GL view's parent, the same frame AMapHelperTest reads.
        ViewGroup frameLayout = (ViewGroup) activity.getGLSurfaceView().getParent();
        View first = frameLayout.getChildAt(0);
        assertTrue(first instanceof MapView);
        assertEquals(View.INVISIBLE, first.getVisibility());
        // The GL view is the second child, which keeps it drawn above the map.
        assertEquals(activity.getGLSurfaceView(), frameLayout.getChildAt(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私协议", shadowOf(dialog).getTitle());
    }
}
