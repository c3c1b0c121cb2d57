/*
 * Starts the TT ad SDK once per process with TTAdsManager's appid and appname, and hands out its
 * manager through get().
 */
package com.union_test.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.TTAdsManager;

/**
 * Starts the TT SDK once per process, with TTAdsManager's appid and appname.
 */
public class TTAdManagerHolder {
    /**
     * Static, so later init calls in the same process do nothing.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // The app id and name are read only on the first call; later changes to TTAdsManager's
        // fields do not reach the SDK.
        if (!sInit) {
            TTAdsManager ads = TTAdsManager.getInstance();
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(ads.appid)
                    .appName(ads.appname)
                    .build());
            sInit = true;
        }
    }
}
