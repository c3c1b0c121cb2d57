/*
 * Stand-in for the GDT ad SDK's splash: the fetch answers on the main looper; the ad is one plain
 * solid-colour placeholder view in the container, dismissed after a short countdown.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long COUNTDOWN_MS = 3000;
    public static final int PLACEHOLDER_COLOR = 0xFF1E88E5;

    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final AdError error = AdError.whyNoAd(mPosId);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onNoAD(error);
                    return;
                }
                final View placeholder = new View(mActivity);
                placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onADPresent();
                // No skip button or countdown is drawn here, unlike the real splash, which shows
                // its own skip control. The placeholder is removed after COUNTDOWN_MS, 3000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(placeholder);
                        mListener.onADDismissed();
                    }
                }, COUNTDOWN_MS);
            }
        });
    }
}
