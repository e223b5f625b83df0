package ej.easyjoy.callback;

import android.view.View;

/**
 * Hears an ad wrapper's events; every method does nothing unless overridden. The wrappers report
 * a request, an exposure and a failure, which are handed on as a load of that source, a shown ad
 * and an error, so a listener may override either name.
 */
public class AdCallback {

    public void onAdLoaded(View adView) {
    }

    public void onAdLoaded(int adSource) {
    }

    public void onAdReceived() {
    }

    public void onAdExposed() {
        onAdShown();
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailed(String error) {
        onAdError(error);
    }

    public void onAdRequest(int adSource) {
        onAdLoaded(adSource);
    }

    public void onAdError(String error) {
    }

    public void onAdShown() {
    }
}
