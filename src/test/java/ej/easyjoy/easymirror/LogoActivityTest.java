/*
 * Robolectric tests of the splash screen: the ad layout, the five-second countdown, blocking of
 * the back key, and the paths that open MirrorActivity. These are the countdown ending, an ad
 * failure, and the return from an ad click.
 */
package ej.easyjoy.easymirror;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ej.easyjoy.callback.AdCallback;
import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.utils.MirrorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /**
     * Draining the looper lets the posted ad load finish before any assertion.
     */
    private LogoActivity start() {
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void assertOpensMirror(Intent intent) {
        assertEquals(MirrorActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the expected 0.
        assertEquals(0, intent.getIntExtra("type", -1));
    }

    @Test
    public void splashShowsAdCountsDownFromFiveAndOpensTheMirrorOnce() {
        LogoActivity splash = start();
        int height = MirrorUtils.getScreenHeight(splash);
        ViewGroup ad = (ViewGroup) splash.findViewById(R.id.logo_ad);
        // The ad takes four fifths of the screen height and the logo area takes the rest; a height
        // of 800 gives 640 and 160.
        assertEquals(height * 4 / 5, ad.getLayoutParams().height);
        assertEquals(height / 5, splash.findViewById(R.id.bottom_logo_area).getLayoutParams().height);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());

        TextView countdown = (TextView) splash.findViewById(R.id.skip);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("5", countdown.getText().toString());
        // Back is consumed and the splash does not finish, so the user cannot leave during the
        // countdown.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds take the count from 5 to 3, one step per second.
        assertEquals("3", countdown.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The full five seconds open the mirror once and finish the splash, and ten more seconds
        // start nothing further.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpensMirror(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adFailureOpensTheMirrorAtOnce() {
        LogoActivity splash = start();
        // The private listener is read by reflection, so the failure can be fired without a real
        // ad source.
        AdCallback loader = ReflectionHelpers.getField(splash, "adListener");
        loader.onAdFailed("no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMirror(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adClickStopsTheCountdownAndComingBackOpensTheMirror() {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LogoActivity splash = controller.get();
        ((ViewGroup) splash.findViewById(R.id.logo_ad)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A click on the ad freezes the countdown at 5 and nothing opens, however long the clock
        // runs.
        assertEquals("5", ((TextView) splash.findViewById(R.id.skip)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Leaving the splash and coming back to it is what opens the mirror after a click.
        controller.pause().stop().restart().start().resume();
        assertOpensMirror(shadowOf(splash).getNextStartedActivity());
    }
}
