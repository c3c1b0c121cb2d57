/*
 * Stand-in for the TT (Pangle) ad SDK's splash ad: a plain solid-colour view; once it is on screen it
 * reports the show, and its time is over after a short countdown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public static final long COUNTDOWN_MS = 3000;

    private final View mSplashView;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mSplashView = new View(context);
        mSplashView.setBackgroundColor(0xFFE53935);
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                mListener.onAdTimeOver();
            }
        };
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                mListener.onAdShow(view, 0);
                view.postDelayed(timeOver, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
