/*
 * Gates ad loading on a counter kept in the private "Ad_data" preferences file and on the current
 * calendar day. shouldShowAd reads the counter and incrementShowCount raises it, both through the
 * generic loadPreference and savePreference helpers. The key and its Integer type must therefore
 * match in all three places.
 */
package ej.easyjoy.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AdFrequency {

    /**
     * Once the counter is above 5 the answer is true. Until then it is false only on the first 13
     * days of one hard-coded month and year, and true on every other day.
     */
    public static boolean shouldShowAd(Context context) {
        // An unwritten key reads as 0, so a fresh install starts on the date rule.
        int count = (int) loadPreference(context, "is_show_qq_ad______", 0);
        if (count > 5) {
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, and adding 1 gives the 1 to 12 numbering that the return
        // line compares against.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return year != 2018 || month != 11 || day >= 14;
    }

    public static void incrementShowCount(Context context) {
        int count = (int) loadPreference(context, "is_show_qq_ad______", 0);
        // The counter stops at 6. Starting from 0, six calls save 1 through 6, and later calls
        // write nothing. A value of 6 already meets the count > 5 test in shouldShowAd.
        if (count < 6) {
            count++;
            savePreference(context, "is_show_qq_ad______", count);
        }
    }

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences("Ad_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value fails every instanceof test and reaches value.toString(), which throws
            // NullPointerException. Any other unlisted type is stored as its string form.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }

    public static Object loadPreference(Context context, String key, Object defValue) {
        Object result = null;
        SharedPreferences prefs = context.getSharedPreferences("Ad_data",
                Context.MODE_PRIVATE);
        // The runtime type of the default picks the getter, so it must match the type stored under
        // the key. If it does not, SharedPreferences throws ClassCastException. A null or unlisted
        // default leaves the result null.
        if (defValue instanceof String) {
            result = prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            result = prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            result = prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            result = prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            result = prefs.getLong(key, (Long) defValue);
        }
        return result;
    }
}
