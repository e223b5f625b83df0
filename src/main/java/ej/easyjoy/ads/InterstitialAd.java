/*
 * Requests interstitials from both Baidu and QQ at once and shows whichever is ready, preferring
 * QQ. load starts both requests behind the AdFrequency check. Each listener forwards events to the
 * shared AdCallback, and when its ad closes it starts a new request with the same callback, so an
 * ad stays loaded for later. The qqReady flag, set by the QQ listener, and a check on the Baidu
 * instance decide what show and isReady do. setIds must be called before load.
 */
package ej.easyjoy.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.f_2;
import com.baidu.mobads.g_2;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import ej.easyjoy.callback.AdCallback;

public class InterstitialAd {

    private f_2 baiduInterstitial;
    private InterstitialAD qqInterstitial;

    private String tag;
    private String baiduAppId;
    private String baiduPosId;
    private String qqPosId;
    private String qqAppId;
    private boolean qqReady = false;

    /**
     * Takes the QQ position id before the QQ app id, the opposite of BannerAd.setIds.
     */
    public void setIds(String baiduAppId, String baiduPosId, String qqPosId, String qqAppId) {
        this.baiduAppId = baiduAppId;
        this.baiduPosId = baiduPosId;
        this.qqPosId = qqPosId;
        this.qqAppId = qqAppId;
    }

    /**
     * The tag appears only in the log line written when QQ reports no ad.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void load(final Context context, final AdCallback callback) {
        // Both networks are requested on every allowed load. The callback can therefore get
        // onAdReceived or onAdFailed twice, once from each network. If the check says no, neither
        // request starts and show does nothing.
        if (AdFrequency.shouldShowAd(context)) {
            loadBaiduInterstitial(context, callback);
            loadQqInterstitial(context, callback);
        }
    }

    private void loadBaiduInterstitial(final Context context, final AdCallback callback) {
        AdView.a(context, baiduAppId);
        baiduInterstitial = new f_2(context, baiduPosId);

        baiduInterstitial.a(new g_2() {
            @Override
            public void a() {
                Log.i("Baidu Ad", "-----------BD onADReceive----------");
                if (callback != null) {
                    callback.onAdReceived();
                }
            }

            @Override
            public void b() {
                if (callback != null) {
                    callback.onAdExposed();
                }
            }

            @Override
            public void a(f_2 ad) {
                Log.i("Baidu Ad", "-----------onAdClick----------");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void c() {
                // Destroys the closed ad and starts a fresh request with the same callback as soon
                // as the listener's c() fires, before the dismissal is forwarded.
                baiduInterstitial.c();
                // Each close builds a new instance and listener and reassigns baiduInterstitial,
                // so the field always refers to the latest request.
                loadBaiduInterstitial(context, callback);
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void a(String reason) {
                Log.i("Baidu Ad", "-----------exit onAdFailed----------\n" + reason);
                if (callback != null) {
                    callback.onAdFailed(reason);
                }
            }
        });

        baiduInterstitial.b();
    }

    private void loadQqInterstitial(final Context context, final AdCallback callback) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        qqInterstitial = new InterstitialAD((Activity) context, qqPosId, qqAppId);
        qqInterstitial.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADReceive() {
                Log.i("QQ Ad", "-----------onADReceive----------");
                // Set back to false when the ad is closed, until the reload arrives.
                qqReady = true;
                if (callback != null) {
                    callback.onAdReceived();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("QQ Ad", "-----------onNoAD----------\n" + error.getErrorMsg());
                Log.i("InsAd", "tag:" + tag);
                if (callback != null) {
                    callback.onAdFailed(error.getErrorMsg());
                }
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                // Destroys the closed ad and replaces qqInterstitial with a new instance and
                // listener.
                qqReady = false;
                qqInterstitial.destroy();
                // qqInterstitial is reassigned inside this call. Afterwards the field refers to
                // the new ad that is still loading, and qqReady stays false until that ad's
                // onADReceive.
                loadQqInterstitial(context, callback);
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                // The popup is closed as soon as the ad is clicked, before the click is forwarded.
                qqInterstitial.closePopupWindow();
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                if (callback != null) {
                    callback.onAdExposed();
                }
            }
        });
        qqInterstitial.loadAD();
    }

    public void show(Context context, int type) {
        // The QQ ad takes priority whenever qqReady is true. Baidu is used only otherwise.
        if (qqReady) {
            qqInterstitial.show((Activity) context);
        } else if (baiduInterstitial != null && baiduInterstitial.a()) {
            baiduInterstitial.a((Activity) context);
        }
    }

    public boolean isReady() {
        // Uses the same test as show, so true means show will display one of the two ads.
        return qqReady || (baiduInterstitial != null && baiduInterstitial.a());
    }

    public void destroy(Context context) {
        // Only the current instances are released, because every close has already replaced the
        // fields.
        if (qqInterstitial != null) {
            qqInterstitial.destroy();
        }
        if (baiduInterstitial != null) {
            baiduInterstitial.c();
        }
    }
}
