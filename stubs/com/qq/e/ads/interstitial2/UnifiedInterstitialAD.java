/*
 * Stand-in for the GDT ad SDK's interstitial: a load answers on the main looper; showing a received ad
 * fires opened and closed at once.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.LoadableAD;

public class UnifiedInterstitialAD extends LoadableAD {
    private final UnifiedInterstitialADListener mListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void show() {
        showLoaded();
    }

    @Override
    protected void onLoaded() {
        mListener.onADReceive();
    }

    @Override
    protected void onNoAD(AdError error) {
        mListener.onNoAD(error);
    }

    @Override
    protected void onShow() {
        mListener.onADOpened();
        mListener.onADClosed();
    }
}
