package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.union_test.toutiao.activity.TouTiaoSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdsManagerTest {
    @Test
    public void rewardLoadThenShowGivesShowCompleteCloseAndShowsOnce() {
        RunningApp.start();
        TTAdsManager.loadRewardAds();
        RunningApp.idle();
        assertEquals(List.of("cc.onTTRewardAdsCached()"), RunningApp.scripts());

        TTAdsManager.showRewardAds();
        RunningApp.idle();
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
            ads.iadCodeId = iadCodeId;
        }
        assertEquals("cc.onTTInterAdsError('" + TTAdNative.ERROR_EMPTY_CODE_ID + "','code id is empty')",
                RunningApp.scripts().get(1));
    }

    @Test
    public void splashShowsTheAdViewAndFinishesWhenItsTimeIsOver() {
        AppActivity activity = RunningApp.start();
        TTAdsManager.showSplashAds();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouTiaoSplashActivity.class.getName(), intent.getComponent().getClassName());

        TouTiaoSplashActivity splash = Robolectric.buildActivity(TouTiaoSplashActivity.class, intent).setup().get();
        RunningApp.idle();
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS));
        assertTrue(splash.isFinishing());
    }
}
