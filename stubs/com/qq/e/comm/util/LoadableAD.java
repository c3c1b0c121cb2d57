/*
 * Stand-in for the GDT ad SDK: what its reward video and interstitial share here. A load answers on the main
 * looper, with the error from AdError.whyNoAd or with the ad; a loaded ad shows once.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAD {
    private final String mPosId;
    private boolean mLoaded;

    protected LoadableAD(String posId) {
        mPosId = posId;
    }

    public void loadAD() {
        final AdError error = AdError.whyNoAd(mPosId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    onNoAD(error);
                } else {
                    mLoaded = true;
                    onLoaded();
                }
            }
        });
    }

    /** Fires the show callbacks of a loaded ad; an ad not loaded, or shown already, shows nothing. */
    protected void showLoaded() {
        if (mLoaded) {
            mLoaded = false;
            onShow();
        }
    }

    protected abstract void onLoaded();

    protected abstract void onNoAD(AdError error);

    protected abstract void onShow();
}
