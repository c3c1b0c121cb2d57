/*
 * Stand-in for the GDT ad SDK's interstitial: a load answers on the main looper; showing a received ad
 * fires opened and closed at once.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private boolean mReceived;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.whyNoAd(mPosId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onNoAD(error);
                } else {
                    mReceived = true;
                    mListener.onADReceive();
                }
            }
        });
    }

    public void show() {
        if (!mReceived) {
            return;
        }
        mReceived = false;
        mListener.onADOpened();
        mListener.onADClosed();
    }
}
