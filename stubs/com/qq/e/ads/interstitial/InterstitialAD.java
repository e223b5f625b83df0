package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's interstitial: a load is always filled, and show opens the
 * placeholder in a popup; a tap on it is a click, and its closing is reported as closed.
 */
public class InterstitialAD {

    private AbstractInterstitialADListener listener;
    private Dialog popup;

    public InterstitialAD(Activity activity, String posId, String appId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void show(Activity activity) {
        popup = AdPlaceholder.popup(activity, 0xFFC62828, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onADClosed();
            }
        });
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
    }

    public void closePopupWindow() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void destroy() {
        AdPlaceholder.discard(popup);
    }
}
