/*
 * Shows a QQ splash ad in views the caller supplies, or reports a failure when the frequency rule
 * blocks it. load goes through loadWithFrequencyCheck, which either builds the SplashAD or posts a
 * delayed failure, and in both cases raises the shared counter in AdFrequency. setIds and setViews
 * must run before load, because the container, skip view and QQ ids are read when the SplashAD is
 * built.
 */
package ej.easyjoy.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.h_2;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ej.easyjoy.callback.AdCallback;

public class SplashAd {

    private h_2 baiduSplash;
    private SplashAD qqSplash;

    private String baiduAppId;
    private String baiduPosId;
    private String qqPosId;
    private String qqAppId;
    private ViewGroup container;
    private View skipView;

    public void setIds(String baiduAppId, String baiduPosId, String qqPosId, String qqAppId) {
        this.baiduAppId = baiduAppId;
        this.baiduPosId = baiduPosId;
        this.qqPosId = qqPosId;
        this.qqAppId = qqAppId;
    }

    public void setViews(ViewGroup container, View skipView) {
        this.container = container;
        this.skipView = skipView;
    }

    /**
     * The count is read before it is raised, so the first six loads follow the date rule and later
     * ones always load. Load one reads 0 and saves 1, load six reads 5 and saves 6, and load seven
     * reads 6, which is above 5.
     */
    private void loadWithFrequencyCheck(final Context context, final AdCallback callback) {
        if (AdFrequency.shouldShowAd(context)) {
            loadQqSplash(context, callback);
        } else {
            // The failure is posted to the main looper 800 ms later instead of being called
            // directly, so load returns first and the callback runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdFailed("5 times");
                    }
                }
            }, 800);
        }
        AdFrequency.incrementShowCount(context);
    }

    public void load(final Context context, final AdCallback callback) {
        loadWithFrequencyCheck(context, callback);
    }

    private void loadQqSplash(final Context context, final AdCallback callback) {
        if (callback != null) {
            // onAdRequest(1) is sent before the SplashAD is built, so it comes before every other
            // callback for this load.
            callback.onAdRequest(1);
        }
        // The context is cast to Activity, so any other Context throws ClassCastException.
        qqSplash = new SplashAD((Activity) context, container, skipView, qqPosId, qqAppId, new SplashADListener() {

            @Override
            public void onADDismissed() {
                Log.i("qq ad", "---onADDismissed---");
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("qq ad", "---onNoAD---\n" + error.getErrorMsg());
                if (callback != null) {
                    callback.onAdFailed("qq ad" + error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                if (callback != null) {
                    callback.onAdExposed();
                }
            }

            @Override
            public void onADTick(long tick) {
                // Ticks are only logged, not forwarded to the callback.
                Log.i("qq ad", "---onADTick---" + tick);
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        }, 0);
    }

    public void destroy(Context context) {
        if (baiduSplash != null) {
            baiduSplash.a();
        }
    }
}
