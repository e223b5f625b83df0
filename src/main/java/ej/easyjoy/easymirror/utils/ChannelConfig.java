package ej.easyjoy.easymirror.utils;

import android.content.Context;

/**
 * Keys of the services the app reports to.
 */
public class ChannelConfig {

    public static class ChannelKeyHelper {
        /**
         * The analytics app key; a placeholder, like the ad ids in AdKeys.
         */
        public static String getAppKey(Context context) {
            return "YOUR_ANALYTICS_KEY";
        }
    }
}
