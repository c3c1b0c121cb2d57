/*
 * Connects Cocos2d-x script to an AMap 2D map view and location client. init must run first: it
 * stores the activity, puts a hidden MapView behind the other children of the given FrameLayout
 * and sets the map's controls. The static methods that script calls then use the shared instance
 * to show or hide the map, move its camera and convert between coordinates and screen pixels.
 * getLocation checks permissions by reflection and then calls activate. The first non-null
 * location result stops the client and is sent to script as cc.mapGetLocationCallback on the GL
 * thread.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**	 * Need permission:
*   android.permission.ACCESS_COARSE_LOCATION
*   android.permission.ACCESS_FINE_LOCATION
*   android.permission.WRITE_EXTERNAL_STORAGE
*   android.permission.READ_EXTERNAL_STORAGE
*   android.permission.READ_PHONE_STATE
*    */
public class AMapHelper implements AMapLocationListener {

    /**
     * Shared singleton that every static method reads without a null check, so getInstance and
     * init must both have run before script calls any of them.
     */
    private static AMapHelper instance = null;
    private AppActivity mActivity = null;
    private FrameLayout mFrameLayout;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Non-null only while a location request is running; activate treats null as the cue to build
     * and start a client, and deactivate sets it back to null.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    AMapHelper() {};

    /**
     * Cleared once a permission request returns any denial; from then on checkPermissions stops
     * asking and goes straight to activate.
     */
    private boolean isNeedCheck = true;
    /**
     * On API 23 and above, with a target of 23 or more, this asks for any missing permission and
     * does not start locating in the same call. Otherwise, or when nothing is missing, it calls
     * activate at once. Any Throwable, including a failed reflective lookup, is caught and
     * dropped, so locating then never starts and script gets no callback.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && isNeedCheck) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = mActivity.getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(mActivity, array, PERMISSON_REQUESTCODE);
                }
                else {
                    // 权限检测通过
                    Log.i("--app--AMap", "权限检测通过，开始定位");
                    instance.activate();
                }
            } else {
                // 低版本手机直接开始定位
                Log.i("--app--AMap", "低版本安卓，直接开始定位");
                instance.activate();
            }
        } catch (Throwable e) {

        }
    }

    protected String [] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it. Below API 23, or with a lower
        // target, the list stays empty. An exception in the middle of the loop returns whatever
        // was collected so far.
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = mActivity.getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                    Method shouldShowRequestPermissionRationaleMethod = mActivity.getClass().getMethod("shouldShowRequestPermissionRationale",
                            new Class[]{String.class});
                    if ((Integer) checkSelfMethod.invoke(mActivity, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(mActivity, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return needRequestPermissonList;
    }

    /**
     * True only if every entry equals PERMISSION_GRANTED; an empty array also gives true, which
     * leaves isNeedCheck set.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //系统授权回调，有权限被拒绝时之后不再检查权限
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Nothing in this class calls it. For request code 0 it only clears isNeedCheck on a denial
     * and never starts locating, so after a grant it is the next getLocation call that reaches
     * activate.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
            }
        }
    }

    public static AMapHelper getInstance() {
        if (instance == null) {
            instance = new AMapHelper();
        }
        return instance;
    }

    /**
     * Must be called once before any static method. The MapView is added at index 0, so it is
     * drawn under the layout's other children, and it stays INVISIBLE until showMap. It receives
     * savedInstanceState through onCreate before its map and UI settings are read.
     */
    public void init(AppActivity activity, FrameLayout frameLayout, Bundle savedInstanceState) {
        mActivity = activity;
        mFrameLayout = frameLayout;
        mapView = new MapView(activity);
        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFrameLayout.addView(mapView, 0, framelayout_params);
        mapView.setVisibility(View.INVISIBLE);
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();

        //是否显示比例尺控件
        mUiSettings.setScaleControlsEnabled(true);
        //是否显示缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        //不显示默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
    }

    // 定位回调
    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        // Any non-null result, good or bad, first stops and destroys the client, so each activate
        // reports at most one location. On success script gets cc.mapGetLocationCallback(null,
        // latitude, longitude); on failure it gets the escaped error text with 0,0. Both calls are
        // posted with runOnGLThread because the script engine runs on that thread.
        if (null != amapLocation) {
            deactivate();
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.mapGetLocationCallback(null," + amapLocation.getLatitude() + "," + amapLocation.getLongitude() + ")");
                    }
                });
            } else {
                final String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("--app AmapErr", errText);
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.mapGetLocationCallback('" + escapeJs(errText) + "',0,0)");
                    }
                });
            }
        }
    }

    // 转义后再拼入JS单引号字符串
    private static String escapeJs(String text) {
        // Backslashes are doubled first so that the ones added for quotes and line breaks are not
        // doubled again. For example, a'b followed by a newline and then c becomes a\'b\nc, which
        // reads back as the original text inside a single-quoted JS string. A null argument
        // becomes the text null.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 激活定位
     */
    public void activate() {
        // Does nothing while a client exists, so repeated getLocation calls made before a result
        // arrives do not start a second request.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // GPS is tried first for up to 30000 ms. The 1000 ms interval applies only until the
            // first result, because onLocationChanged destroys the client then.
            mLocationOption.setGpsFirstTimeout(30000);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setInterval(1000);
            //设置定位回调监听
            mlocationClient.setLocationListener(this);

            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 按设定的间隔发起定位请求，收到定位结果后由deactivate()停止并销毁

            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    // 发生在cocos线程
    public static void showMap() {
        // Only the log reads the view on the calling thread. The visibility change and
        // setZOrderOnTop(true) on the GL surface view are posted to the UI thread, since Android
        // views may only be changed there; hideMap reverses both.
        Log.i("--app--AMap", "showMap:" + instance.mapView.getLayoutParams().width + "|" + instance.mapView.getLayoutParams().height);
        instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.mapView.setVisibility(View.VISIBLE);
                instance.mActivity.getGLSurfaceView().setZOrderOnTop(true);
                instance.mActivity.getGLSurfaceView().requestLayout();
            }
        });
    }

    public static void hideMap() {
        Log.i("--app--AMap", "hideMap:" + instance.mapView.getLayoutParams().width + "|" + instance.mapView.getLayoutParams().height);
        instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.mapView.setVisibility(View.INVISIBLE);
                instance.mActivity.getGLSurfaceView().setZOrderOnTop(false);
                instance.mActivity.getGLSurfaceView().requestLayout();
            }
        });
    }

    /**
     * zoom arrives as text such as "15". Float.parseFloat runs on the calling thread, so a
     * non-numeric value throws NumberFormatException there and nothing is posted.
     */
    public static void setMapZoom(String zoom) {
        Log.i("--app--AMap", "setMapZoom:"+zoom);
        // 缩放级别
        final CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(Float.parseFloat(zoom));
        // The script calls these on the engine thread; the map is moved on the UI thread.
        instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.aMap.moveCamera(cameraUpdate);
            }
        });
    }

    public static void setMapCenter(String lat, String lng) {
        Log.i("--app--AMap", "setMapCenter:"+lat+","+lng);
        final CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(Float.parseFloat(lat), Float.parseFloat(lng)));
        instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.aMap.moveCamera(cameraUpdate);
            }
        });
    }

    /**
     * offset is "dx|dy" in screen pixels. With "10|-20", the current centre is projected to a
     * screen point, moved 10 px right and 20 px up, and projected back to a LatLng that becomes
     * the new centre. A missing field throws on the calling thread.
     */
    public static void panBy(String offset) {
        Log.i("--app--AMap", "payBy:"+offset);
        String[] arr = offset.split("\\|");
        final int dx = Integer.parseInt(arr[0]);
        final int dy = Integer.parseInt(arr[1]);
        // The pan starts from the camera as the UI thread has it, after any move posted before it.
        instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LatLng target = instance.aMap.getCameraPosition().target;
                Projection projection = instance.aMap.getProjection();
                Point point = projection.toScreenLocation(target);
                point.offset(dx, dy);
                LatLng _target = projection.fromScreenLocation(point);

                CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(_target);
                instance.aMap.moveCamera(cameraUpdate);
            }
        });
    }

    public static void getLocation() {
        Log.i("--app--AMap", "getLocation");
        instance.checkPermissions(instance.needPermissions);
    }

    // 经纬度转换为像素坐标
    public static String getScreenPosByLnglat(String lnglat) {
        // The input is split as "latitude|longitude", latitude first (for example "39.9|116.4"),
        // and the result is "x|y" in screen pixels. The projection is read directly on the calling
        // thread rather than posted to the UI thread as the camera moves are.
        String[] arr = lnglat.split("\\|");
        LatLng latlng = new LatLng(Float.parseFloat(arr[0]), Float.parseFloat(arr[1]));
        Projection projection = instance.aMap.getProjection();
        Point point = projection.toScreenLocation(latlng);
        return point.x + "|" + point.y;
    }

    // 像素坐标转化为经纬度
    public static String getLnglatByScreenPos(String screenPos) {
        String[] arr = screenPos.split("\\|");
        Point point = new Point();
        point.x = Integer.parseInt(arr[0]);
        point.y = Integer.parseInt(arr[1]);
        Projection projection = instance.aMap.getProjection();
        LatLng latlng = projection.fromScreenLocation(point);
        // The leading "" makes the whole expression string concatenation, so '|' is appended as a
        // character rather than added to the double as a number.
        return "" + latlng.latitude + '|' + latlng.longitude;
    }

}
