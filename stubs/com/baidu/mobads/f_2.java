package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Baidu ad SDK's interstitial: a load is always filled, and showing opens the
 * placeholder in a popup; a tap on it is a click, and its closing is reported as closed.
 */
public class f_2 {

    private g_2 listener;
    private boolean ready = false;
    private Dialog popup;

    public f_2(Context context, String posId) {
    }

    /** Sets the listener. */
    public void a(g_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.a();
            }
        });
    }

    /** Whether a loaded ad waits to be shown. */
    public boolean a() {
        return ready;
    }

    /** Shows the loaded ad over the activity. */
    public void a(Activity activity) {
        ready = false;
        popup = AdPlaceholder.popup(activity, 0xFF1565C0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(f_2.this);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.c();
            }
        });
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }

    /** Destroys the ad. */
    public void c() {
        ready = false;
        AdPlaceholder.discard(popup);
    }
}
