/*
 * Gives the game script a GDT interstitial: loadAndShow makes a new UnifiedInterstitialAD for
 * GDTAdsManager's iadCodeId and starts loading it, and the listener shows the ad as soon as it is
 * received. Only closing and failure reach the script, through RewardVideoActivity.evalString, so
 * the script gets either onGDTInterAdsClose or onGDTInterAdsError after each call.
 */
package com.qq.e.union.demo;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GDTAdsManager;
import org.cocos2dx.javascript.TTAdsManager;

/**
 * GDT interstitial for the script: each loadAndShow loads one ad and shows it once received.
 */
public class UnifiedInterstitialADActivity {
    private static final String TAG = "--app--GDTInter";
    private static UnifiedInterstitialADActivity instance = null;
    private UnifiedInterstitialAD mInterstitialAD;

    public static UnifiedInterstitialADActivity getInstance() {
        if (instance == null) {
            instance = new UnifiedInterstitialADActivity();
        }
        return instance;
    }

    public void loadAndShow() {
        // The activity comes from GDTAdsManager, so this works only after that manager has been
        // given the activity; the tests arrange this by accepting the consent dialog.
        final AppActivity appActivity = GDTAdsManager.getInstance().mAppActivity;
        mInterstitialAD = new UnifiedInterstitialAD(appActivity, GDTAdsManager.getInstance().iadCodeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Showing from the receive callback joins load and show into one step; there is no
                // separate show call for the script.
                mInterstitialAD.show();
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "onADOpened");
            }

            @Override
            public void onADClosed() {
                RewardVideoActivity.evalString(appActivity, "cc.onGDTInterAdsClose()");
            }

            @Override
            public void onNoAD(AdError error) {
                // Same error format as the reward video: the code, then the escaped message in
                // single quotes.
                RewardVideoActivity.evalString(appActivity, "cc.onGDTInterAdsError(" + error.getErrorCode() + ",'" + TTAdsManager.escapeJs(error.getErrorMsg()) + "')");
            }
        });
        mInterstitialAD.loadAD();
    }
}
