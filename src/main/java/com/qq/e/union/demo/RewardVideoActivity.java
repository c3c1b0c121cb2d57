/*
 * Gives the game script a GDT rewarded video through a single shared instance. init must run
 * first, because the activity it stores is the ad's context and the target of every evalString
 * call. loadAds builds a new RewardVideoAD around a listener, and that listener reports each stage
 * to the script. mVideoCached gates showAds: it is cleared when a load starts, set when the video
 * is cached and cleared again on close, so each load allows one show. evalString is also used by
 * the interstitial class to reach the script.
 */
package com.qq.e.union.demo;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GDTAdsManager;
import org.cocos2dx.javascript.TTAdsManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * GDT reward video for the script. A loaded ad shows once; after its close a new load is needed.
 */
public class RewardVideoActivity {
    private static final String TAG = "--app--GDTReward";
    private static RewardVideoActivity instance = null;
    private AppActivity mAppActivity;
    private RewardVideoAD mRewardVideoAD;
    /**
     * True only between onVideoCached and onADClose of the current ad; showAds checks it so that
     * an ad still loading is never shown.
     */
    private boolean mVideoCached = false;

    public static RewardVideoActivity getInstance() {
        if (instance == null) {
            instance = new RewardVideoActivity();
        }
        return instance;
    }

    public void init(AppActivity appActivity) {
        mAppActivity = appActivity;
    }

    public void loadAds(final boolean loadAndShow) {
        // Reset before the new ad replaces the old one, so a showAds call made during this load
        // finds nothing ready.
        mVideoCached = false;
        mRewardVideoAD = new RewardVideoAD(mAppActivity, GDTAdsManager.getInstance().rewardAdCodeId, new RewardVideoADListener() {
            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached");
                mVideoCached = true;
                evalString(mAppActivity, "cc.onGDTRewardAdsCached()");
                // With loadAndShow the video plays as soon as it is cached; otherwise the script
                // waits for onGDTRewardAdsCached and then calls showAds.
                if (loadAndShow) {
                    showAds();
                }
            }

            @Override
            public void onADShow() {
                Log.i(TAG, "onADShow");
            }

            @Override
            public void onReward() {
                evalString(mAppActivity, "cc.onGDTRewardAdsComplete()");
            }

            @Override
            public void onADClose() {
                // Dropping the ad makes a second showAds do nothing until the next loadAds, which
                // is the one-show-per-load rule the tests check.
                mRewardVideoAD = null;
                mVideoCached = false;
                evalString(mAppActivity, "cc.onGDTRewardAdsClose()");
            }

            @Override
            public void onError(AdError error) {
                // The message is escaped because it is placed inside a single-quoted script
                // literal, e.g. onGDTRewardAdsError(5004,'...').
                evalString(mAppActivity, "cc.onGDTRewardAdsError(" + error.getErrorCode() + ",'" + TTAdsManager.escapeJs(error.getErrorMsg()) + "')");
            }
        });
        mRewardVideoAD.loadAD();
    }

    public void showAds() {
        if (mRewardVideoAD != null && mVideoCached) {
            mRewardVideoAD.showAD();
        }
    }

    /**
     * Package-visible and static so UnifiedInterstitialADActivity can share it; the script engine
     * is called only on the GL thread, whatever thread the SDK callback arrived on.
     */
    static void evalString(AppActivity appActivity, final String script) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
