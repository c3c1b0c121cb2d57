/*
 * Stand-in for the GDT ad SDK's manager (the SDK is not served by any registry): it remembers the app id
 * it was initialised with. No network, no real ads.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        mAppId = appId;
        return isInitialized();
    }

    public boolean isInitialized() {
        return !TextUtils.isEmpty(mAppId);
    }
}
