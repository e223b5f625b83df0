package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's banner, of which the app only sets the app id and destroys.
 */
public class AdView {

    private static String appId;

    /**
     * Sets the app id that the SDK's ads are requested under.
     */
    public static void a(Context context, String appId) {
        AdView.appId = appId;
    }

    /**
     * Destroys the banner; the stand-in holds nothing to release.
     */
    public void a() {
    }
}
