/* Stand-in for the GDT ad SDK's reward video listener: the callbacks the project handles. */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onVideoCached();

    void onADShow();

    void onReward();

    void onADClose();

    void onError(AdError error);
}
