package ej.easyjoy.easymirror.utils;

import android.content.Context;

import ej.easyjoy.ads.AdFrequency;

/**
 * Screen size and the app's stored settings.
 */
public class MirrorUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returned as a short, as callers keep it; screen heights fit in one.
     */
    public static short getScreenHeight(Context context) {
        return (short) context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Settings are stored the same way as AdFrequency's, so its pair serves both.
     */
    public static Object getPreference(Context context, String key, Object defValue) {
        return AdFrequency.loadPreference(context, key, defValue);
    }

    public static void putPreference(Context context, String key, Object value) {
        AdFrequency.savePreference(context, key, value);
    }

    public static boolean isFaceCheckOpen(Context context) {
        return (boolean) getPreference(context, "face_check_open", false);
    }

    public static boolean isMirrorFaceCheckOpen(Context context) {
        return (boolean) getPreference(context, "mirror_face_check_open", false);
    }

    public static boolean isMirrorFaceAgeCheckOpen(Context context) {
        return (boolean) getPreference(context, "mirror_face_age_check_open", false);
    }

    public static boolean isMirrorWaterMarkOpen(Context context) {
        return (boolean) getPreference(context, "mirror_water_mark_open", false);
    }
}
