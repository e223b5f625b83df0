package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's splash ad: it fetches and shows at once, filling the container
 * with a placeholder. A tap on it is a click; a tap on the skip view removes it and dismisses.
 */
public class SplashAD {

    public SplashAD(Activity activity, final ViewGroup container, View skipView, String posId,
                    String appId, final SplashADListener listener, int fetchDelay) {
        final View ad = AdPlaceholder.create(activity, 0xFFEF6C00);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(ad);
                listener.onADDismissed();
            }
        });
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
    }
}
