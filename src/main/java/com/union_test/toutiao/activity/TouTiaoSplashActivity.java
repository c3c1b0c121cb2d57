/*
 * Shows one TT (Pangle) splash ad for TTAdsManager's splashCodeId in a container built in code,
 * and finishes the activity when the ad ends. The load callback attaches the ad's view and its
 * interaction listener. Skip, time-over, load error and load timeout each call finish, so the
 * activity does not stay open once the ad is gone.
 */
package com.union_test.toutiao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.union_test.toutiao.config.TTAdManagerHolder;

import org.cocos2dx.javascript.TTAdsManager;

/**
 * Shows one TT splash ad for TTAdsManager's splashCodeId and finishes on skip, time-over, error or
 * timeout.
 */
public class TouTiaoSplashActivity extends Activity {
    private static final String TAG = "--app--TTSplash";
    /**
     * Milliseconds passed to loadSplashAd; if no ad has loaded by then, onTimeout finishes the
     * activity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);

        // Asks for a portrait image of 1080 by 1920 pixels and allows deep links in the ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdsManager.getInstance().splashCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "开屏广告失败 code,msg=" + code + "," + message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "开屏广告超时");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The listener is set before the view is added, so a skip or the end of the
                // countdown is heard from the first frame.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
                // The container stays empty until an ad loads, so an error or timeout finishes an
                // activity that showed nothing.
                mSplashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }
}
