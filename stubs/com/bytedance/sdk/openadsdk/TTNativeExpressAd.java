/*
 * Stand-in for the TT (Pangle) ad SDK's express (interstitial) ad: a plain solid-colour view; render
 * succeeds on the main looper with the slot's express size, and showing fires show then dismiss at once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    private final AdSlot mAdSlot;
    private final View mExpressView;
    private AdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mAdSlot = adSlot;
        mExpressView = new View(context);
        mExpressView.setBackgroundColor(0xFF43A047);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** A placeholder has no app to download, so it never has the download type. */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onRenderSuccess(mExpressView, mAdSlot.expressViewWidth, mAdSlot.expressViewHeight);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        mListener.onAdShow(mExpressView, getInteractionType());
        mListener.onAdDismiss();
    }

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
