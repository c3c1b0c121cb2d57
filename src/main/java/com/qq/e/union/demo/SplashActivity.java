/*
 * Shows one GDT splash ad for GDTAdsManager's splashCodeId in a full-screen container, then
 * finishes, both when the ad is dismissed and when no ad arrives.
 */
package com.qq.e.union.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.GDTAdsManager;

/**
 * Shows one GDT splash ad for GDTAdsManager's splashCodeId and finishes when it is dismissed or no ad
 * comes.
 */
public class SplashActivity extends Activity implements SplashADListener {
    private static final String TAG = "--app--GDTSplash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code, with no layout file, and the SDK fills it with the ad
        // view.
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        new SplashAD(this, GDTAdsManager.getInstance().splashCodeId, this).fetchAndShowIn(container);
    }

    @Override
    public void onADPresent() {
        Log.i(TAG, "onADPresent");
    }

    @Override
    public void onADDismissed() {
        finish();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, "onNoAD " + error.getErrorCode() + "," + error.getErrorMsg());
        // Finishing on no ad too means a failed fetch still returns the user to the activity that
        // started the splash.
        finish();
    }
}
