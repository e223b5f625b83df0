/*
 * Loads a banner through the QQ SDK when AdFrequency allows it and hands the ready view to an
 * AdCallback. setIds must run before load, because loadQqBanner reads qqAppId and qqPosId when it
 * builds the BannerView.
 */
package ej.easyjoy.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import ej.easyjoy.callback.AdCallback;

public class BannerAd {

    private AdView baiduBannerView;
    private BannerView qqBannerView;

    private String baiduAppId;
    private String baiduPosId;
    private String qqAppId;
    private String qqPosId;
    private boolean adLoaded = false;

    /**
     * Takes the QQ app id before the position id, the reverse of the order used by
     * InterstitialAd.setIds and SplashAd.setIds.
     */
    public void setIds(String baiduAppId, String baiduPosId, String qqAppId, String qqPosId) {
        this.baiduAppId = baiduAppId;
        this.baiduPosId = baiduPosId;
        this.qqAppId = qqAppId;
        this.qqPosId = qqPosId;
    }

    public void load(final Context context, final AdCallback callback) {
        // If the frequency check says no, nothing is requested and the callback is never called.
        if (AdFrequency.shouldShowAd(context)) {
            loadQqBanner(context, callback);
        }
    }

    private void loadQqBanner(final Context context, final AdCallback callback) {
        adLoaded = false;
        // The context is cast to Activity, so any other Context throws ClassCastException here.
        qqBannerView = new BannerView((Activity) context, ADSize.BANNER, qqAppId, qqPosId);
        qqBannerView.setRefresh(30);
        qqBannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                // A failed request is only logged, and the callback is not told.
                Log.i("QQ Ad", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                adLoaded = true;
                if (callback != null) {
                    callback.onAdLoaded(qqBannerView);
                }
            }
        });
        qqBannerView.loadAD();
    }

    public void destroy(Context context) {
        if (baiduBannerView != null) {
            baiduBannerView.a();
        }
        if (qqBannerView != null) {
            qqBannerView.destroy();
        }
    }
}
