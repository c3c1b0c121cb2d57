/*
 * Lets script trigger ads through GDTADManager and the demo ad activity classes. init must run
 * first: it stores the activity, initialises GDTADManager with appid and sets up the
 * RewardVideoActivity singleton. The static methods then read the stored instance without a null
 * check. The splash ad starts as its own activity, while reward and interstitial calls are posted
 * to the UI thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.union.demo.RewardVideoActivity;
import com.qq.e.union.demo.SplashActivity;
import com.qq.e.union.demo.UnifiedInterstitialADActivity;

public class GDTAdsManager {
    private static GDTAdsManager instance = null;
    public AppActivity mAppActivity;

    public String appid = "YOUR_GDT_APP_ID";
    public String splashCodeId = "YOUR_GDT_SPLASH_POS_ID";
    public String rewardAdCodeId = "YOUR_GDT_REWARD_POS_ID";
    public String iadCodeId = "YOUR_GDT_INTERSTITIAL_POS_ID";
    public String bannerCodeId = "";

    public static GDTAdsManager getInstance() {
        if (instance == null) {
            instance = new GDTAdsManager();
        }
        return instance;
    }

    /**
     * Must run before any static method, because getInstance alone leaves mAppActivity null.
     */
    public void init(AppActivity appActivity){
        mAppActivity = appActivity;
        GDTADManager.getInstance().initWith(appActivity, appid);

        RewardVideoActivity.getInstance().init(appActivity);
    }

    public static void showSplashAds(){
        // Started directly from the calling thread, unlike the other methods, which post to the UI
        // thread.
        instance.mAppActivity.startActivity(new Intent(instance.mAppActivity, SplashActivity.class));
    }
    public static void loadRewardAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.getInstance().loadAds(false);
            }
        });

    }

    public static void showRewardAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.getInstance().showAds();
            }
        });

    }

    public static void showInterstitialAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialADActivity.getInstance().loadAndShow();
            }
        });
    }
}
