/*
 * Stand-in for the GDT ad SDK's reward video: a load answers on the main looper; showing a loaded ad fires
 * show, reward and close at once, as no video plays here.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mLoaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.whyNoAd(mPosId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onError(error);
                } else {
                    mLoaded = true;
                    mListener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mListener.onADShow();
        mListener.onReward();
        mListener.onADClose();
    }
}
