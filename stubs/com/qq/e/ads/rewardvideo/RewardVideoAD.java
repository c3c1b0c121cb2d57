/*
 * Stand-in for the GDT ad SDK's reward video: a load answers on the main looper; showing a loaded ad fires
 * show, reward and close at once, as no video plays here.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.LoadableAD;

public class RewardVideoAD extends LoadableAD {
    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void showAD() {
        showLoaded();
    }

    @Override
    protected void onLoaded() {
        mListener.onVideoCached();
    }

    @Override
    protected void onNoAD(AdError error) {
        mListener.onError(error);
    }

    @Override
    protected void onShow() {
        mListener.onADShow();
        mListener.onReward();
        mListener.onADClose();
    }
}
