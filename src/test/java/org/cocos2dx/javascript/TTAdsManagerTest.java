package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.union_test.toutiao.activity.TouTiaoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdsManagerTest {
    @Test
    public void rewardLoadThenShowGivesShowCompleteCloseAndShowsOnce() {
        RunningApp.start();
        TTAdsManager.loadRewardAds();
        // The load answer is only posted to the main looper, so the cached script can appear only
        // after the looper runs.
        RunningApp.idle();
        assertEquals(List.of("cc.onTTRewardAdsCached()"), RunningApp.scripts());

        TTAdsManager.showRewardAds();
        RunningApp.idle();
        // The second show must add nothing: the expected list ends with a single show, complete
        // and close.
        TTAdsManager.showRewardAds();
        RunningApp.idle();
        assertEquals(List.of("cc.onTTRewardAdsCached()", "cc.onTTRewardAdsShow()", "cc.onTTRewardAdsComplete()",
                "cc.onTTRewardAdsClose()"), RunningApp.scripts());
    }

    @Test
    public void interstitialClosesAfterShowAndAnEmptyCodeIdGivesTheQuotedError() {
        RunningApp.start();
        TTAdsManager.showInterstitialAds();
        RunningApp.idle();
        assertEquals(List.of("cc.onTTInterAdsClose()"), RunningApp.scripts());

        TTAdsManager ads = TTAdsManager.getInstance();
        String iadCodeId = ads.iadCodeId;
        ads.iadCodeId = "";
        try {
            TTAdsManager.showInterstitialAds();
            RunningApp.idle();
        } finally {
            // getInstance hands back one shared manager, so the empty id would stay in place for
            // later calls if the show above threw.
            ads.iadCodeId = iadCodeId;
        }
        // The error is at index 1 because the close script from the first show stays at index 0.
        // The expected string holds the stub's code, 1001, and its message, each in single quotes.
        assertEquals("cc.onTTInterAdsError('" + TTAdNative.ERROR_EMPTY_CODE_ID + "','code id is empty')",
                RunningApp.scripts().get(1));
    }

    @Test
    public void splashShowsTheAdViewAndFinishesWhenItsTimeIsOver() {
        AppActivity activity = RunningApp.start();
        TTAdsManager.showSplashAds();
        RunningApp.assertSplashShowsThenFinishes(activity, TouTiaoSplashActivity.class, TTSplashAd.COUNTDOWN_MS);
    }
}
