/*
 * Stand-in for the GDT ad SDK's error: a code and a message. whyNoAd holds the stand-in's one rule for
 * every load: no ad comes before the SDK is initialised or for an empty position id.
 */
package com.qq.e.comm.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class AdError {
    public static final int NOT_INITIALIZED = 101;
    public static final int EMPTY_POS_ID = 102;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /** The error a load for posId answers with, or null when an ad comes. */
    public static AdError whyNoAd(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(NOT_INITIALIZED, "SDK is not initialized");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(EMPTY_POS_ID, "posId is empty");
        }
        return null;
    }
}
