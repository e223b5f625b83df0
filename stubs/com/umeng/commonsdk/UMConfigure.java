package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's set-up: it only logs what it is given.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
        Log.i("UMConfigure", "analytics stand-in: key " + appKey + ", channel " + channel);
    }
}
