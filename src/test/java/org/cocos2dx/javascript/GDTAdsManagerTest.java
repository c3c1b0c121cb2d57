/*
 * Runs each GDT ad path against the scripts the app sends after consent: reward load, show,
 * complete and close; a reward error from an empty position id; an interstitial closed; and a
 * splash that shows one view and finishes after its countdown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.union.demo.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTAdsManagerTest {
    @Test
    public void rewardLoadThenShowGivesCachedCompleteCloseAndShowsOnce() {
        RunningApp.startAgreed();
        GDTAdsManager.loadRewardAds();
        RunningApp.idle();
        // Loading alone only reports the cache; the video is not shown without showRewardAds.
        assertEquals(List.of("cc.onGDTRewardAdsCached()"), RunningApp.scripts());

        GDTAdsManager.showRewardAds();
        RunningApp.idle();
        // The second show adds no scripts, because close dropped the ad and a new load is needed.
        GDTAdsManager.showRewardAds();
        RunningApp.idle();
        assertEquals(List.of("cc.onGDTRewardAdsCached()", "cc.onGDTRewardAdsComplete()", "cc.onGDTRewardAdsClose()"),
                RunningApp.scripts());
    }

    @Test
    public void rewardWithEmptyPositionGivesErrorAndNothingToShow() {
        RunningApp.startAgreed();
        GDTAdsManager ads = GDTAdsManager.getInstance();
        String rewardAdCodeId = ads.rewardAdCodeId;
        // An empty id makes the SDK report its empty-position error through onError.
        ads.rewardAdCodeId = "";
        try {
            GDTAdsManager.loadRewardAds();
            RunningApp.idle();
        } finally {
            // Restored in finally because the manager is a shared singleton that later code in the
            // process reads.
            ads.rewardAdCodeId = rewardAdCodeId;
        }
        GDTAdsManager.showRewardAds();
        RunningApp.idle();
        // After the error mVideoCached is still false, so the show adds nothing and the error is
        // the only script.
        assertEquals(List.of("cc.onGDTRewardAdsError(" + AdError.EMPTY_POS_ID + ",'posId is empty')"), RunningApp.scripts());
    }

    @Test
    public void interstitialIsShownAndClosed() {
        RunningApp.startAgreed();
        GDTAdsManager.showInterstitialAds();
        RunningApp.idle();
        assertEquals(List.of("cc.onGDTInterAdsClose()"), RunningApp.scripts());
    }

    @Test
    public void splashShowsPlaceholderAndFinishesAfterCountdown() {
        AppActivity activity = RunningApp.startAgreed();
        GDTAdsManager.showSplashAds();
        // SplashAD.COUNTDOWN_MS is how long the splash stays before it dismisses and the activity
        // finishes.
        RunningApp.assertSplashShowsThenFinishes(activity, SplashActivity.class, SplashAD.COUNTDOWN_MS);
    }
}
