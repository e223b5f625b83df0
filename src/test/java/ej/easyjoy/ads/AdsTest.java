/*
 * Robolectric tests of the ad wrappers, the show counter and the key tables. The tests record
 * callbacks as strings in a list in the order they arrive. Most calls post their callbacks to the
 * main looper, so each test drains the looper before it compares the list.
 */
package ej.easyjoy.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ej.easyjoy.callback.AdCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * The banner's view is a ViewGroup whose first child is a TextView, so "loaded AD" shows which
     * view came back.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdLoaded(View adView) {
            events.add("loaded " + ((TextView) ((ViewGroup) adView).getChildAt(0)).getText());
        }

        @Override
        public void onAdReceived() {
            events.add("received");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }
    };

    /**
     * Runs every pending main-looper task, which delivers the posted ad callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerHandsItsViewToTheCallbackAndDestroyEmptiesIt() {
        BannerAd banner = new BannerAd();
        banner.setIds("baiduApp", "baiduPos", "qqApp", "qqPos");
        final ViewGroup[] view = new ViewGroup[1];
        // This wrapper keeps the view, so the test can check after destroy that the view has no
        // children left.
        banner.load(activity, new AdCallback() {
            @Override
            public void onAdLoaded(View adView) {
                view[0] = (ViewGroup) adView;
                callback.onAdLoaded(adView);
            }
        });
        idle();
        assertEquals("[loaded AD]", events.toString());
        banner.destroy(activity);
        assertEquals(0, view[0].getChildCount());
    }

    @Test
    public void interstitialShowsReportsAndReloadsAfterAClickClosesIt() {
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.setIds("baiduApp", "baiduPos", "qqPos", "qqApp");
        assertFalse(interstitial.isReady());
        interstitial.load(activity, callback);
        idle();
        // One load reports received twice, once for each of the wrapper's two ad sources.
        assertEquals("[received, received]", events.toString());
        assertTrue(interstitial.isReady());

        interstitial.show(activity, 0);
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("[received, received, shown]", events.toString());

        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Stepping one task at a time stops as soon as dismissal arrives, so tasks queued after it
        // stay pending for the next part of the test.
        while (!events.contains("dismissed")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(popup.isShowing());
        assertEquals("[received, received, shown, clicked, dismissed]", events.toString());

        // Before the reload arrives, the Baidu ad that waits is the one shown.
        interstitial.show(activity, 0);
        // Showing uses up the waiting ad, so the wrapper is not ready again until a reload
        // arrives.
        assertFalse(interstitial.isReady());
        idle();
        // Only one new received appears, followed by the show of that ad.
        assertEquals("[received, received, shown, clicked, dismissed, received, shown]", events.toString());
        interstitial.destroy(activity);
        // destroy closes the dialog that is still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showCountStopsAtSixAndTodayIsPastTheDateGate() {
        // Eight increments are made but the stored count stops at 6.
        for (int i = 0; i < 8; i++) {
            AdFrequency.incrementShowCount(activity);
        }
        assertEquals(6, AdFrequency.loadPreference(activity, "is_show_qq_ad______", 0));
        AdFrequency.savePreference(activity, "is_show_qq_ad______", 0);
        // With the count set back to zero, the call returns true, so the device's current date
        // also passes the wrapper's date check.
        assertTrue(AdFrequency.shouldShowAd(activity));
    }

    @Test
    public void appIdsFollowThePackageNameAndPositionIdsDoNot() {
        // The wrapper changes only the package name, which shows which ids depend on it.
        Context other = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "ej.easyjoy.easymirror";
            }
        };
        assertEquals("YOUR_AD_ID_2", AdKeys.AdKeysSetA.getAppId(activity));
        assertEquals("YOUR_AD_ID_3", AdKeys.AdKeysSetA.getAppId(other));
        // Position ids come out equal for both package names.
        assertEquals(AdKeys.AdKeysSetA.getPosId(activity), AdKeys.AdKeysSetA.getPosId(other));
        assertEquals("YOUR_AD_ID_11", AdKeys.AdKeysSetH.getAppId(activity));
        assertEquals("YOUR_AD_ID_6", AdKeys.AdKeysSetF.getAppId(other));
    }
}
