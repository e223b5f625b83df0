/*
 * Banner imitation: loadAD shows one 50 dp placeholder and posts a received callback, while
 * setRefresh ignores its interval.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's banner: a view that a load fills with one placeholder, 50 dp
 * high. It does not refresh.
 */
public class BannerView extends FrameLayout {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        removeAllViews();
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(AdPlaceholder.create(getContext(), 0xFF6A1B9A),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
