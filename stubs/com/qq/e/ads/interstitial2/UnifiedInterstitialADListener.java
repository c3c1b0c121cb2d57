/* Stand-in for the GDT ad SDK's interstitial listener: the callbacks the project handles. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADOpened();

    void onADClosed();

    void onNoAD(AdError error);
}
