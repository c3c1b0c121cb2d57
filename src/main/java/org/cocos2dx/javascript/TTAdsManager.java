/*
 * Lets script drive interstitial and reward-video ads from the TTAdManager SDK and receive their
 * events. init must run first: it initialises the SDK through TTAdManagerHolder and creates
 * mTTAdNative, which both load methods use. The static entry points post work to the UI thread.
 * SDK callbacks report back to script by evaluating cc.onTT… functions on the GL thread, with SDK
 * messages passed through escapeJs. An interstitial is loaded, gets its listeners, is rendered and
 * is shown only when rendering succeeds. A reward video is stored on load, played by
 * showRewardVideoAds and cleared on close, so it must be loaded again.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.union_test.toutiao.activity.TouTiaoSplashActivity;
import com.union_test.toutiao.config.TTAdManagerHolder;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTAdsManager {
    private String TAG = "--app--TTAds";
    /**
     * Shared singleton; the static methods read it, and its mAppActivity, without null checks, so
     * getInstance and init must have run first.
     */
    private static TTAdsManager instance = null;

    private AppActivity mAppActivity;
    public String appid =  "YOUR_TT_APP_ID";
    public String appname =  "中华美食家_android";
    public String splashCodeId =  "YOUR_TT_SPLASH_CODE_ID";
    public String rewardAdCodeId =  "YOUR_TT_REWARD_CODE_ID";
    public String iadCodeId =  "YOUR_TT_INTERSTITIAL_CODE_ID";
    public String bannerCodeId = "";

    public static TTAdsManager getInstance() {
        if (instance == null) {
            instance = new TTAdsManager();
        }
        return instance;
    }

    /**
     * Must run once before any ad call, since mTTAdNative is created only here and both load
     * methods dereference it.
     */
    public void init(AppActivity context){
        mAppActivity = context;

        //初始化穿山甲SDK
        TTAdManagerHolder.init(context);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // 创建TTAdNative对象,用于调用广告请求接口
        ttAdManager.requestPermissionIfNecessary(mAppActivity);
        mTTAdNative = ttAdManager.createAdNative(mAppActivity);
    }

    /**
     * Started straight from the calling thread, unlike the other entry points, which post to the
     * UI thread.
     */
    public static void showSplashAds(){
        instance.mAppActivity.startActivity(new Intent(instance.mAppActivity, TouTiaoSplashActivity.class));
    }

    /**
     * Each call starts a fresh load; nothing appears on screen until that load renders
     * successfully.
     */
    public static void showInterstitialAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdsManager.instance.loadExpressAd();
            }
        });
    }

    /**
     * Passes false, so the video is only cached and announced with cc.onTTRewardAdsCached;
     * showRewardAds plays it later.
     */
    public static void loadRewardAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdsManager.instance.loadRewardVideoAd(false);
            }
        });
    }
    /**
     * Does nothing when no video is stored, that is, before a load finishes or after the last
     * video was closed; script gets no callback in that case.
     */
    public static void showRewardAds(){
        instance.mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdsManager.instance.showRewardVideoAds();
            }
        });
    }

    // 转义后再拼入JS单引号字符串
    public static String escapeJs(String text) {
        // For the message bad 'id' the result is bad \'id\', so the quote cannot end the JS string
        // literal early. Backslashes are doubled before the other replacements so that the
        // backslashes those replacements add are not doubled again.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }













    // 插屏
    private TTNativeExpressAd mTTAd;
    /**
     * Created in init and null until then.
     */
    private TTAdNative mTTAdNative;
    //step4:创建广告请求参数AdSlot
    public void loadExpressAd() {
        //模板广告需要设置期望个性化模板广告的大小,单位dp
        float expressViewWidth = 500;
        float expressViewHeight = 500;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(iadCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320 )
                .build();
        //step5:请求插屏模板广告，加载结果在NativeExpressAdListener中回调
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // Load failures reach script as cc.onTTInterAdsError with the code quoted as a
                // string, for example ('5','msg'); the reward error callback passes its code as a
                // bare number instead.
                Log.i(TAG, "插屏广告失败 code,msg="+code+","+message);
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onTTInterAdsError('"+code+"','"+escapeJs(message)+"')");
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "插屏广告加载成功");
                // An empty result ends the flow here with no callback to script, so nothing is
                // shown and no error is reported.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // One ad was requested, so only the first is used. It replaces mTTAd, which
                // onRenderSuccess shows, and its listeners are bound before render so that the
                // render result reaches them.
                mTTAd  = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }

        });
    }

    /**
     * Set just before render; both render callbacks log the elapsed milliseconds since then.
     */
    private long startTime = 0;

    /**
     * Set on the first download-active event and not cleared anywhere in this class.
     */
    private boolean mHasShowDownloadActive = false;
    //绑定广告交互事件
    private void bindAdListener(TTNativeExpressAd ad) {
        // Closing the interstitial is reported to script through cc.onTTInterAdsClose, while shows
        // are only logged and clicks are ignored.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.i(TAG, "插屏广告关闭");
                TTAdsManager.this.mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onTTInterAdsClose()");
                    }
                });
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "插屏广告展示");
            }

            // A render failure uses the same cc.onTTInterAdsError callback as a load failure, with
            // the code quoted, so script cannot tell the two apart by function name.
            @Override
            public void onRenderFail(View view, final String msg, final int code) {
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
                TTAdsManager.this.mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onTTInterAdsError('"+code+"','"+escapeJs(msg)+"')");
                    }
                });
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                // The ad is shown only after rendering succeeds. A render failure is sent to the
                // script as an interstitial error.
                mTTAd.showInteractionExpressAd(mAppActivity);
            }
        });
        // Download-progress handlers are attached only to ads whose interaction type is a
        // download; all other ads return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    ///////////// 激励
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * 展示广告，关闭后对象被清空，需重新加载。
     */
    public void showRewardVideoAds() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mAppActivity);
        }
    }

    /**
     * 加载激励视频广告，load_and_show为true时缓存完成后直接展示
     */
    public void loadRewardVideoAd( boolean load_and_show) {
        int orientation = 1; // 竖屏
        // The reward name, amount, user id and media extra are fixed values sent with every
        // request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardAdCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here the code goes in unquoted, for example
                        // cc.onTTRewardAdsError(5,'msg').
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsError("+code+",'"+escapeJs(message)+"')");
                    }
                });
            }

            // Script is told the video is cached before any automatic show. With load_and_show
            // true, showRewardVideoAds plays it at once, but only if onRewardVideoAdLoad has
            // already stored the ad; otherwise it does nothing.
            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "onVideoCached");
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsCached()");
                    }
                });
                if(load_and_show){
                    showRewardVideoAds();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any earlier unplayed video. The listener below forwards each playback
                // event to a matching cc.onTTReward… callback on the GL thread.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onADShow");
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsShow()");
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "onADClick clickUrl: ");
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsClick()");
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "onADClose");
                        // After this, showRewardAds does nothing until a new load stores another
                        // video.
                        mttRewardVideoAd = null;
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsClose()");
                            }
                        });
                    }


                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete");
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsComplete()");
                            }
                        });

                    }

                    @Override
                    public void onVideoError() {
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fixed message that is not run through escapeJs. The doubled
                                // backslashes in the Java literal become \n escapes in the
                                // evaluated script, so script receives error code 1 with a
                                // three-line message.
                                Cocos2dxJavascriptJavaBridge.evalString("cc.onTTRewardAdsError(1,'"+"视频播放失败\\n请检查网络\\n或者手机内存不足"+"')");
                            }
                        });
                    }

                    // Reward verification and skips are not forwarded, so script learns that a
                    // video has finished only through onTTRewardAdsComplete and
                    // onTTRewardAdsClose.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Every download handler here is empty. They are attached to every reward video
                // whatever its interaction type, unlike in the interstitial case.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        });
    }
}
